/*
 * Receives a marketing image URL, or null after an error code, a failed sign check or a failed
 * call.
 */
package cn.caltelio.antifraud;

public interface MarketInfoView extends BaseActivityView {
    void showMarketInfo(String imgUrl);
}
