/*
 * Marker interface with no methods; implementing it only tags a type.
 */
package cn.caltelio.antifraud;

public interface Marker {
}
