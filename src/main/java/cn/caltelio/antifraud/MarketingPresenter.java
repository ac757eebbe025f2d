/*
 * Passes a marketing id and description to the view, but only when both are present; clear does
 * nothing.
 */
package cn.caltelio.antifraud;

import cn.caltelio.utillib.StringUtils;

/**
 * 营销信息 presenter
 */
public class MarketingPresenter implements BasePresenter {

    CashLoanCodeView mMarketingView;

    /**
     * 构造函数
     * @param view view
     */
    public MarketingPresenter(CashLoanCodeView view) {
        mMarketingView = view;
    }

    @Override
    public void clear() {

    }

    /**
     * If either value is empty by StringUtils.isNull, nothing is shown.
     */
    public void initMarketingInfo(String marketingId, String marketingDesc) {
        if (StringUtils.isNull(marketingId) || StringUtils.isNull(marketingDesc)) {
            return;
        }
        mMarketingView.showMarketingInfo(marketingId, marketingDesc);
    }
}
