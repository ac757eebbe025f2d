package cn.caltelio.antifraud;

/**
 * The name that the image grid uses for DensityUtil.
 */
public class DensityUtils extends DensityUtil {
}
