package cn.caltelio.antifraud;

/**
 * Marker interface that only carries a type parameter.
 */
public interface TypedMarker<T> {
}
