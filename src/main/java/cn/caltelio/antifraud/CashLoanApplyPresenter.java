/*
 * Runs a cash loan application screen. requestCashLoanApplyInfo loads the loan configuration, init
 * sets up terms, purposes and the default amount, and then the coupon list is requested. Amount
 * edits, term changes, coupon picks and purpose picks update the shared amount, period, price
 * configuration and chosen coupon. Each of these recomputes the per-term repayment and the apply
 * button state through setViewEnable. handleToApply sends the signed application, and on success
 * requestOldMemberApplyInfo chooses between bank card selection and the supplementary info screen.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.wallet.cashloan.model.bean.CashLoanApplyBean;
import cn.caltelio.mmd.wallet.cashloan.model.bean.CashLoanPriceConf;
import cn.caltelio.mmd.wallet.cashloan.model.bean.CreditRange;
import cn.caltelio.mmd.wallet.cashloan.model.bean.LoanApplyInfo;
import cn.caltelio.mmd.wallet.cashloan.model.bean.OldMemberApplyInfoBean;
import cn.caltelio.utillib.StringUtils;

import java.util.HashMap;
import java.util.List;

public class CashLoanApplyPresenter implements BasePresenter {
    // 当前请求额度
    private int mApplyAmount;
    // 当前还款期数
    private int mApplyRepayPeriod;

    /**
     * Shown as the per-term repayment when the amount is invalid or the page is reset.
     */
    private static final String DEFAULT_REPAY_AMOUNT = "0.00";
    // 当前额度是否可用
    private boolean mApplyAmountStatus = false;
    // 当前使用途
    private int mUseTypePosition = -1;
    // 使用涂列表
    private List<String> mUseTypeList;
    // 当前的还款配置
    private CashLoanPriceConf mPriceConf;

    private final CashLoanPriceView mView;
    private CashLoanApi mCashLoanApplyModel;
    /**
     * Null until init runs, and judgeAmountAvailable ignores input while it is null. Its
     * getLoanStatus and getLoanType act as the lower and upper amount bounds.
     */
    private CashLoanApplyBean mCashLoanApplyBean;

    /**
     * Holds a coupon only after its quote succeeded. It is cleared whenever the repayment is
     * recomputed locally.
     */
    private LoanApplyInfo.Coupon mSelectCouponBean;

    public CashLoanApplyPresenter(CashLoanPriceView view) {
        mView = view;
        mCashLoanApplyModel = new CashLoanApi();
    }

    /**
     * 请求优惠券列表
     */
    private void handleCouponList() {
        HashMap<String,Object> params = new HashMap<>();
        params.put("timestamp",String.valueOf(System.currentTimeMillis()));
        params.put("sign", SignUtil.signParams(params));
        // Called right after init. Its onStart is empty, and its onFinish hides the loader shown
        // by requestCashLoanApplyInfo.
        mCashLoanApplyModel.getCouponList(params, new PusherStatusCallback() {
            public void showCouponList(List<LoanApplyInfo.Coupon> couponLists, String code) {
                // A null or empty list leaves the coupon area untouched.
                if (couponLists != null && couponLists.size() > 0) {
                    mView.showCoupons(couponLists);
                }
            }

            @Override
            public void onStart() {}

            @Override
            public void onFailure(String s) {
                mView.showErrorNetworkToast(s);
            }

            @Override
            public void onStatusChecked() {
                mView.showErrorResponseSignToast();
            }

            @Override
            public void onError(String s, String s2) {
                if(s2.equals("111")) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(s);
                }
            }

            @Override
            public void onFinish() {
                mView.finishLoadView();
            }

            @Override
            public void onSuccess(Object o, String s) {
                showCouponList((List<LoanApplyInfo.Coupon>) o , s);
            }
        });
    }

    /**
     * 请求老会员的增信资料
     */
    private void requestOldMemberApplyInfo() {
        mCashLoanApplyModel.getPatchInfo(new PusherStatusCallback() {
            @Override
            public void onFailure(String s) {
                mView.showErrorNetworkToast(s);
            }

            public void handleOldMemberApplyInfo(OldMemberApplyInfoBean bean, String msg) {
                // Old members, and anyone with nothing to supplement, go straight to bank card
                // selection and the wallet limit is written. Everyone else gets the supplementary
                // info screen with the bean.
                if (bean.isOldMember() || bean.getInfoDetailList().isEmpty()) {
                    mView.openBankCardChoose();
                    WalletLimitRequester writeFile = new WalletLimitRequester();
                    writeFile.writeWalletLimit();
                } else {
                    mView.startOldMemberApplyInfoActivity(bean);
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                // Hides the loader that handleToApply left visible on success.
                mView.finishLoadView();
            }

            @Override
            public void onError(String s, String s2) {
                if ("111".equals(s2)) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(s);
                }
            }

            @Override
            public void onSuccess(Object o, String s) {
                handleOldMemberApplyInfo((OldMemberApplyInfoBean) o, s);
            }

            @Override
            public void onStatusChecked() {
                mView.showErrorResponseSignToast();
            }
        });
    }

    /**
     * 更新额度范围的提示
     */
    private void updateAmountTipView(int minAmount, int maxAmount) {
        mView.showAmountRange(minAmount, maxAmount);
    }

    /**
     * 更新额度,同时显示借款期数的还款金额
     *
     * @param amount 借款金额
     */
    private void updateAmountView(int amount) {
        // Treats the amount as valid without any range or hundreds check.
        mView.setAmountHint(amount);
        mApplyAmount = amount;
        mView.setAmount(String.valueOf(amount));
        mView.updateAmountLineStyle();
        updateMonthRepayAmount();
        mApplyAmountStatus = true;
        setViewEnable();
        // The digit count of the amount caps the input length; for example, 5000 allows at most 4
        // digits.
        int cursorPosition = String.valueOf(amount).length();
        mView.setAmountMaxLength(cursorPosition);
    }

    /**
     * 更新借款期数还款金额 和 选择优惠券的当前金额
     */
    private void updateMonthRepayAmount() {
        // 本金 / 期数 + 本金 * 费率
        final double perTermAmount = mApplyAmount * 1.0 / mApplyRepayPeriod
                + mApplyAmount * mPriceConf.getRate();
        // Worked value for the formula above: amount 1000, period 5, rate 0.01 gives 1000 / 5 +
        // 1000 * 0.01 = 200 + 10 = 210.0. mPriceConf must be set, because its rate is read without
        // a null check.
        DebugLogger.logInfo("method [updateMonthRepayAmount], update the repayment money for every month,now the repayment money = ["
                + perTermAmount + "]");
        mView.showMonthRepayAmount(StringUtils.formatAmount(perTermAmount));
        // A coupon quote was priced for the amount and period sent with it, so every local
        // recompute drops the chosen coupon and resets the view's selection.
        if (mSelectCouponBean != null) {
            mSelectCouponBean = null;
            mView.resetCouponSelection();
        }
    }

    @Override
    public void clear() {
        DebugLogger.logInfo("method [clear], where the activity is going to destroy, will cancel the existing request.");
        // Cancels the loan config, apply and coupon-list requests.
        mCashLoanApplyModel.cancelLoanConfRequest();
        mCashLoanApplyModel.cancelLoanConfRequest();
        mCashLoanApplyModel.cancelApplySubmitRequest();
        mCashLoanApplyModel.cancelCouponRequest();
    }

    public void handleCouponSelected(final LoanApplyInfo.Coupon coupon, final int applyCouponId, final int currSelectCouponId) {
        if (StringUtils.isNull(coupon.getCouponId())) {
            // updateMonthRepayAmount also drops any stored coupon, so the plain repayment is
            // shown.
            updateMonthRepayAmount();
            // 没有使用优惠券,关闭优惠券的弹框即可
            mView.resetCouponSelection();
            mView.dismissCouponDialog();
            return;
        }

        // Stored only once the quote succeeds, so handleToApply sends only a quoted coupon.
        HashMap<String, Object> request = new HashMap<>();
        request.put("timestamp", String.valueOf(System.currentTimeMillis()));
        request.put("amt", mApplyAmount);
        request.put("couponId", coupon.getCouponId());
        request.put("period", mApplyRepayPeriod);
        request.put("sign", SignUtil.signParams(request));
        mCashLoanApplyModel.chooseCoupon(request, new PusherStatusCallback() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onFinish() {
                mView.finishLoadView();
            }

            @Override
            public void onStatusChecked() {
                mView.showErrorResponseSignToast();
            }

            @Override
            public void onFailure(String msg) {
                mView.showErrorNetworkToast(msg);
                // Puts the view back on the previously selected coupon, because the new one was
                // not applied.
                mView.selectCoupon(currSelectCouponId);
            }

            @Override
            public void onError(String msg, String code) {
                if (code.equals("111")) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(msg);
                    mView.selectCoupon(currSelectCouponId);
                }
            }

            @Override
            public void onSuccess(Object object, String code) {
                onCreditRangeLoaded((CreditRange) object, code);
            }

            public void onCreditRangeLoaded(CreditRange creditRange, String code){
                mSelectCouponBean = coupon;
                // The quoted figure is divided by 100 (for example, 21000 becomes 210.0) and
                // replaces the locally computed repayment.
                mView.showMonthRepayAmount(StringUtils.formatAmount(((double) creditRange.getMinAmount()) / 100));
                mView.showCouponText(coupon.getCouponName());
                mView.selectCoupon(applyCouponId);
                mView.dismissCouponDialog();
            }
        });
    }

    /**
     * 期数变化,更新还款计划
     */
    public void handleTermChange(final CashLoanPriceConf priceConf) {
        this.mPriceConf = priceConf;
        if (priceConf != null) {
            // A null config keeps the previous period.
            mApplyRepayPeriod = priceConf.getTerm();
        }
        updateMonthRepayAmount();
    }

    /**
     * 申请借款
     */
    public void handleToApply(String input) {
        HashMap<String, Object> request = new HashMap<>();
        request.put("timestamp", String.valueOf(System.currentTimeMillis()));
        // Coupon fields are sent only when a quoted coupon with an id is held.
        if (mSelectCouponBean != null && !StringUtils.isNull(mSelectCouponBean.getCouponId())) {
            request.put("couponCode", mSelectCouponBean.getCouponCode());
            request.put("couponId", mSelectCouponBean.getCouponId());
        }
        request.put("amount", mApplyAmount);
        request.put("period", mApplyRepayPeriod);
        // Purpose is sent only when text is given and a use type has been picked.
        if (!StringUtils.isNull(input) && mUseTypePosition != -1) {
            request.put("purpose", input);
        }
        request.put("sign", SignUtil.signParams(request));
        mCashLoanApplyModel.submitApply(request, new PusherStatusCallback() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            // The loader is not hidden here. Failure paths hide it themselves, and on success it
            // stays up through requestOldMemberApplyInfo, whose onFinish hides it.
            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(String msg) {
                mView.showErrorNetworkToast(msg);
                mView.finishLoadView();
            }

            @Override
            public void onStatusChecked() {
                mView.showErrorResponseSignToast();
                mView.finishLoadView();
            }

            @Override
            public void onError(String msg, String code) {
                if ("111".equals(code)) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(msg);
                }
                mView.finishLoadView();
            }

            @Override
            public void onSuccess(Object object, String code) {
                onApplySuccess(( String) object,code);
            }

            public void onApplySuccess(String orderId, String code){
                requestOldMemberApplyInfo();
            }
        });
    }

    public void handleUseTypeSelected(int purpose) {
        // 表示所选的使用途的位置
        mUseTypePosition = purpose;
        if (mUseTypeList != null && mUseTypeList.size() > 0) {
            // purpose is used as an index into mUseTypeList. The position is stored even when
            // there is no list.
            mView.showUseTypeText(mUseTypeList.get(purpose));
        }
        setViewEnable();
    }

    /**
     * 请求额度的相关信息
     */
    public void init(final CashLoanApplyBean applyBean) {
        mCashLoanApplyBean = applyBean;
        mView.showContent();
        // The default amount is getLoanType, which is the upper bound in judgeAmountAvailable.
        // showAmountRange receives getLoanStatus then getLoanType, which are the lower and upper
        // bounds.
        int minAmount = applyBean.getLoanType();
        int maxAmount = applyBean.getLoanStatus();

        List<CashLoanPriceConf> datas = applyBean.getPriceConfList();
        // The second flag is true only when there are exactly five term configurations.
        mView.showTerms(datas, datas.size() == 5);

        List<String> useTypeList = applyBean.getUseTypeList();
        if (useTypeList != null && useTypeList.size() > 0) {
            mUseTypeList = useTypeList;
            mView.showUseTypes(useTypeList);
        }
        // 更新默认额度
        updateAmountView(minAmount);
        // 更新提示状态
        updateAmountTipView(maxAmount, minAmount);
    }

    /**
     * 借款的金额是否可用,能否处理借款操作
     */
    public void judgeAmountAvailable(String input) {
        // 没有获取到授信信息时不处理
        if (mCashLoanApplyBean == null) {
            return;
        }

        int amount = -1;
        try {
            // For example, input "00100" parses to 100, whose string differs, so the field is
            // rewritten to "100" before the checks.
            amount = Integer.valueOf(input);
            // 避免输入 00100 的情况出现
            String amountStr = String.valueOf(amount);
            if (!amountStr.equals(input)) {
                mView.setAmount(amountStr);
            }

            // With bounds 500 and 5000: 1200 is accepted; 250 and -5 become 500; 9000 becomes
            // 5000; 1250 shows the hundreds tip. Clamped values are taken from the bean as given.
            if (amount >= mCashLoanApplyBean.getLoanStatus() && amount <= mCashLoanApplyBean.getLoanType() &&
                    amount % 100 == 0) {
                mApplyAmount = amount;
                updateMonthRepayAmount();
                mApplyAmountStatus = true;
            } else if (amount < mCashLoanApplyBean.getLoanStatus()) {
                mApplyAmount = mCashLoanApplyBean.getLoanStatus();
                mView.setAmount(String.valueOf(mApplyAmount));
                updateMonthRepayAmount();
                mApplyAmountStatus = true;
            } else if (amount > mCashLoanApplyBean.getLoanType()) {
                mApplyAmount = mCashLoanApplyBean.getLoanType();
                mView.setAmount(String.valueOf(mApplyAmount));
                updateMonthRepayAmount();
                mApplyAmountStatus = true;
            } else if (amount % 100 != 0) {
                // 额度不是100的整数倍,初始化的设置
                mView.showAmountMustHundredTip();
                mView.showMonthRepayAmount(DEFAULT_REPAY_AMOUNT);
                // mApplyAmount keeps its previous value here; only the status blocks applying.
                mApplyAmountStatus = false;
            }
            setViewEnable();
        } catch (NumberFormatException e) {
            // Empty or non-numeric input such as "" or "12a" lands here and disables applying.
            DebugLogger.logWarn("method [judgeAmountAvailable],format apply Amount number error : " + e.getMessage());
            mView.showAmountMustHundredTip();
            mApplyAmountStatus = false;
            setViewEnable();
            return;
        }
    }

    /**
     * 请求当前借款的亲求数据
     */
    public void requestCashLoanApplyInfo() {
        mCashLoanApplyModel.getLoanConf(new PusherStatusCallback() {
            public void handleCashLoanApplyBean(CashLoanApplyBean bean, String msg) {
                init(bean);
                // Coupons are requested only after init. Because this onFinish is empty, the
                // loader shown in onStart stays up until the coupon request finishes.
                handleCouponList();
            }

            @Override
            public void onError(String s, String s2) {
                mView.finishLoadView();
                if ("111".equals(s2)) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(s);
                    mView.showNetError();
                }
            }

            @Override
            public void onFailure(String s) {
                mView.finishLoadView();
                mView.showErrorNetworkToast(s);
                mView.showNetError();
            }

            @Override
            public void onSuccess(Object o, String s) {
                handleCashLoanApplyBean((CashLoanApplyBean) o, s);
            }

            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStatusChecked() {
                mView.finishLoadView();
                mView.showErrorResponseSignToast();
                mView.showNetError();
            }
        });
    }

    /**
     * 重置借款的页面金额 和 按钮状态
     */
    public void resetRepayView() {
        // Zeroes the amount and disables applying until a valid amount is entered again.
        mApplyAmount = 0;
        mApplyAmountStatus = false;
        setViewEnable();
        mView.showMonthRepayAmount(DEFAULT_REPAY_AMOUNT);
    }

    /**
     * Replaces the API used by every later request from this presenter.
     */
    public void setModel(CashLoanApi cashLoanApplyModel) {
        this.mCashLoanApplyModel = cashLoanApplyModel;
    }

    public void setViewEnable() {
        // 判断使用途的列表是否存在,如果存在需要所选的进行判断,不存在,不校验
        boolean enable;
        if (mUseTypeList != null && mUseTypeList.size() > 0) {
            // 有使用途
            enable = mApplyAmountStatus && mUseTypePosition != -1;
        } else {
            // 无使用途
            enable = mApplyAmountStatus;
        }
        mView.setApplyButtonEnabled(enable);
    }

}
