package cn.caltelio.antifraud;

import cn.caltelio.mmd.wallet.cashloan.model.bean.CashLoanPriceConf;
import cn.caltelio.mmd.wallet.cashloan.model.bean.LoanApplyInfo;
import cn.caltelio.mmd.wallet.cashloan.model.bean.OldMemberApplyInfoBean;

import java.util.List;

/**
 * Price screen view. Loading, empty, error and content are separate states. Terms are ints bounded
 * by min and max, and the price configs come with a flag for whether a fee applies.
 */
public interface CashLoanPriceView extends BaseActivityView{
    void showCoupons(List<LoanApplyInfo.Coupon> coupons);

    void showTags(List<String> channelTagList);

    void showPriceEmpty();

    void showPriceLoading();

    void hidePriceLoading();

    void showPriceError();

    void showPriceContent();

    void showAmountTip(String msg);

    void showTermTip(String msg);

    void showFeeTip(String msg);

    void showDefaultTerm(int term);

    void showMaxTerm(int maxTerm);

    void setRateEnabled(boolean isDisable);

    void showMinTerm(int minTerm);

    void setRange(int minTerm, int maxTerm);

    void showPriceConfigs(List<CashLoanPriceConf> priceConfigs, boolean isHasFee);

    void showConfigError();

    void initView();

    void setAmount(String amount);

    void startOldMemberApplyInfoActivity(OldMemberApplyInfoBean oldMemberApplyInfoBean);
}
