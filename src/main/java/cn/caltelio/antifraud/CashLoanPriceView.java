package cn.caltelio.antifraud;

import cn.caltelio.mmd.wallet.cashloan.model.bean.CashLoanPriceConf;
import cn.caltelio.mmd.wallet.cashloan.model.bean.LoanApplyInfo;
import cn.caltelio.mmd.wallet.cashloan.model.bean.OldMemberApplyInfoBean;

import java.util.List;

/**
 * The cash loan apply form: the amount and its range, the terms, the use types, the coupons, the
 * month repayment, and where the apply leads.
 */
public interface CashLoanPriceView extends BaseActivityView{
    void showCoupons(List<LoanApplyInfo.Coupon> coupons);

    void setAmount(String amount);

    void startOldMemberApplyInfoActivity(OldMemberApplyInfoBean oldMemberApplyInfoBean);

    void showContent();

    void showNetError();

    void setApplyButtonEnabled(boolean isEnabled);

    void showTerms(List<CashLoanPriceConf> timeLimitList, boolean isMonth);

    void setAmountHint(int amountHint);

    void showMonthRepayAmount(String monthRepayAmount);

    void selectCoupon(int position);

    void setAmountMaxLength(int maxLength);

    void updateAmountLineStyle();

    void dismissCouponDialog();

    void resetCouponSelection();

    void openBankCardChoose();

    void showCouponText(String couponText);

    void showAmountRange(int minValue, int maxValue);

    void showUseTypeText(String useType);

    void showAmountMustHundredTip();

    void showUseTypes(List<String> useTypes);
}
