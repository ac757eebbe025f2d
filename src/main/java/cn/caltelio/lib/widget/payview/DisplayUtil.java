package cn.caltelio.lib.widget.payview;

import cn.caltelio.antifraud.DensityUtil;

/**
 * The name that MoneyView uses for DensityUtil.
 */
public class DisplayUtil extends DensityUtil {
}
