/*
 * Drives a cash-loan form where the user picks an amount, a repayment term, a purpose and an
 * optional coupon, then submits. Limits and purposes load first. The term list is fetched for a
 * clamped amount and then cached. Picking a term clears the coupons and fetches a new coupon list,
 * and when that fetch finishes the monthly payment is requested. Selections are stored as indexes
 * into the cached lists, with -1 meaning nothing chosen, and each change re-checks whether submit
 * is enabled; clear cancels whatever the client has in flight.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.wallet.cashloan.model.bean.LoanApplyInfo;
import cn.caltelio.mmd.wallet.cashloan.model.bean.LoanQuotaBean;
import cn.caltelio.mmd.wallet.cashloan.model.bean.MonthlyPayBean;
import cn.caltelio.mmd.wallet.cashloan.model.bean.OptionListBean;
import cn.caltelio.utillib.StringUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CashLoanCouponPresenter implements PresenterContract {

    private CashLoanSelectView mView;
    private CashLoanRouteClient mModel;
    /**
     * Term list cached by requestTerms; while it is non-null it is reused instead of being fetched
     * again, and only resetTermSelection sets it back to null.
     */
    private List<Integer> mTermList;
    /**
     * Coupons for the current amount, term and route; dropped whenever the term changes.
     */
    private List<LoanApplyInfo.Coupon> mCouponList;
    /**
     * Purpose labels taken from the keys of mUsageMap in that map's iteration order;
     * mUsageSelection indexes this list, and the chosen label is looked up in the map again at
     * submit time.
     */
    private List<String> mUsageList;
    private Map<String, String> mUsageMap;
    private String mDefaultPurposesLabel;
    /**
     * Set by each successful month-pay response and opened after a successful submit, so it
     * reflects the last term and coupon combination that was priced.
     */
    private String mNextPageUrl;
    private int mMoney;
    private int mMonthPay;
    /**
     * Stored from the terms response and sent with the coupon, month-pay and submit requests; back
     * to 0 after resetTermSelection.
     */
    private int mRouteId;
    private int mMinLimit;
    private int mMaxLimit;
    /**
     * -1 means nothing selected, for term, purpose and coupon alike.
     */
    private int mTermSelection = -1;
    private int mUsageSelection = -1;
    private int mCouponSelection = -1;

    public CashLoanCouponPresenter(CashLoanSelectView view) {
        mView = view;
        mModel = new CashLoanRouteClient();
    }

    public int getMinLimit() {
        return mMinLimit;
    }

    public int getMaxLimit() {
        return mMaxLimit;
    }

    /**
     * Loads the amount limits and purpose map, then preselects the purpose whose label equals the
     * returned statement text; indexOf gives -1 when that label is absent, which
     * onUsageItemSelected treats as clearing the purpose.
     */
    public void requestLimitAndUsage() {
        mModel.fetchLimitAndUsage(new VtCallback<LoanQuotaBean>() {
            @Override
            public void onSuccess(LoanQuotaBean quota, String message) {
                mMinLimit = quota.getMinLimit();
                mMaxLimit = quota.getMaxLimit();
                mUsageMap = quota.getStringMap();
                mUsageList = new ArrayList<>(mUsageMap.keySet());
                mView.showMoneyLimits(mMinLimit, mMaxLimit);
                mDefaultPurposesLabel = quota.getStatement();
                // The default is applied only when purposes exist and the label is non-null;
                // resetUsageSelection repeats the same rule.
                if (mUsageList != null && mUsageList.size() > 0 && !StringUtils.isNull(mDefaultPurposesLabel)) {
                    onUsageItemSelected(mUsageList.indexOf(mDefaultPurposesLabel));
                }
            }

            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onFinish() {
                mView.finishLoadView();
            }

            @Override
            public void onFailure(String message) {
                mView.showErrorNetworkToast(message);
            }

            @Override
            public void onCompleted() {
                mView.showErrorNoNetwork();
            }

            @Override
            public void onError(String errMsg, String errCode) {
                mView.showToast(errMsg);
            }
        });
    }

    /**
     * Requires mTermList and a valid mTermSelection, which onTermItemSelected has set before it
     * calls this.
     */
    public void requestCouponList() {
        mModel.fetchCouponList(mMoney, mTermList.get(mTermSelection), mRouteId, new VtCallback<List<LoanApplyInfo.Coupon>>() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            // Instead of hiding the loader, onFinish chains into a coupon-free month-pay request,
            // whose own onFinish hides it, so the first price shown for a new term is the one
            // without a coupon.
            @Override
            public void onFinish() {
                requestMonthPay(null);
            }

            @Override
            public void onFailure(String message) {
                mView.showErrorNetworkToast(message);
            }

            @Override
            public void onCompleted() {
                mView.showErrorNoNetwork();
            }

            @Override
            public void onError(String errMsg, String errCode) {
                mView.showToast(errMsg);
            }

            @Override
            public void onSuccess(List<LoanApplyInfo.Coupon> couponList, String message) {
                mCouponList = couponList;
                // The coupon section is shown only when at least one coupon came back.
                mView.setCouponSectionVisible(mCouponList != null && !mCouponList.isEmpty());
            }
        });
    }

    /**
     * Shows the term dialog, fetching terms only while none are cached; once cached, the list is
     * reused with the current selection highlighted, whatever amount is passed.
     */
    public void requestTerms(int money) {
        if (mTermList != null) {
            List<String> terms = new ArrayList<>();
            for (Integer term : mTermList) {
                // Each term number gets a fixed suffix appended for display, the same one
                // onTermItemSelected uses.
                terms.add(term + "\u671f");
            }
            mView.showTermDialog(terms, mTermSelection);
            return;
        }
        // clamp the amount into the allowed range
        if (money < mMinLimit || money > mMaxLimit) {
            // With limits 1000 to 5000, an amount of 200 becomes 1000 and 9000 becomes 5000; only
            // the value sent for the terms changes, mMoney is left alone.
            money = money < mMinLimit ? mMinLimit : mMaxLimit;
        }
        mModel.fetchPeriodsByAmount(money, new VtCallback<OptionListBean>() {
            @Override
            public void onSuccess(OptionListBean optionList, String message) {
                // The fetched list becomes the cache, so later calls skip the network.
                mTermList = optionList.getIntegerList();
                mRouteId = optionList.getCount();
                List<String> terms = new ArrayList<>();
                for (Integer term : mTermList) {
                    terms.add(term + "\u671f");
                }
                mView.showTermDialog(terms, mTermSelection);
            }

            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onFinish() {
                mView.finishLoadView();
            }

            @Override
            public void onFailure(String message) {
                mView.showErrorNetworkToast(message);
            }

            @Override
            public void onCompleted() {
                mView.showErrorNoNetwork();
            }

            @Override
            public void onError(String errMsg, String errCode) {
                mView.showToast(errMsg);
            }
        });
    }

    /**
     * Sends nothing until a term list exists; otherwise prices the current amount and selected
     * term, where a null couponId means no coupon.
     */
    public void requestMonthPay(String couponId) {
        if (mTermList == null) {
            return;
        }
        mModel.fetchLoanInfo(mMoney, mTermList.get(mTermSelection), mRouteId, couponId, new VtCallback<MonthlyPayBean>() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onFinish() {
                mView.finishLoadView();
            }

            @Override
            public void onFailure(String message) {
                mView.showErrorNetworkToast(message);
            }

            @Override
            public void onCompleted() {
                mView.showErrorNoNetwork();
            }

            @Override
            public void onError(String errMsg, String errCode) {
                mView.showToast(errMsg);
            }

            @Override
            public void onSuccess(MonthlyPayBean monthPay, String message) {
                mMonthPay = monthPay.getMonthPay();
                mNextPageUrl = monthPay.getPayDate();
                mView.showMonthPay(mMonthPay);
            }
        });
    }

    /**
     * Only records the amount and refreshes the submit button; terms, coupons and price are not
     * fetched again here.
     */
    public void setMoney(int amount) {
        mMoney = amount;
        checkHasChooseAllData();
    }

    /**
     * Choosing the position already selected, or any position before terms load, does nothing.
     * Otherwise the coupon list and choice are dropped, and a real term triggers the coupon fetch,
     * which in turn reprices.
     */
    public void onTermItemSelected(int pos) {
        if (pos != mTermSelection && mTermList != null) {
            mTermSelection = pos;
            resetCouponSelection();
            if (pos == -1) {
                mView.showTerm(null);
            } else {
                mView.showTerm(String.valueOf(mTermList.get(pos)) + "\u671f");
                requestCouponList();
            }
            checkHasChooseAllData();
        }
    }

    /**
     * Unlike term selection, the same position is applied again; pos must be -1 or a valid index
     * into mUsageList.
     */
    public void onUsageItemSelected(int pos) {
        mUsageSelection = pos;
        if (pos == -1) {
            mView.showUsage(null);
        } else {
            mView.showUsage(mUsageList.get(pos));
        }
        checkHasChooseAllData();
    }

    public void onCouponItemSelected(int pos) {
        // the entry after the last coupon stands for no coupon
        if (pos == mCouponList.size()) {
            mCouponSelection = -1;
            mView.showCoupon("null");
        } else if (pos < 0 || pos >= mCouponList.size()) {
            mCouponSelection = -1;
            mView.showCoupon(null);
        } else {
            mCouponSelection = pos;
            mView.showCoupon(mCouponList.get(pos).getCouponName());
            requestMonthPay(mCouponList.get(pos).getCouponId());
            // Returning here keeps the coupon-free repricing below from also running.
            return;
        }
        requestMonthPay(null);
    }

    public void onChooseTermClick(int money) {
        requestTerms(money);
    }

    /**
     * Ignored until the purpose map has loaded and is non-empty.
     */
    public void onChooseUsageClick() {
        if (mUsageMap == null || mUsageMap.isEmpty()) {
            return;
        }
        mView.showUsageDialog(mUsageList, mUsageSelection);
    }

    /**
     * A term must be chosen first because the coupon list depends on it; a missing or empty list
     * shows a prompt instead of an empty dialog.
     */
    public void onChooseCouponClick() {
        if (mTermSelection == -1) {
            mView.showChooseTermPrompt();
            return;
        }
        if (mCouponList == null || mCouponList.isEmpty()) {
            mView.showNoCouponPrompt();
            return;
        }

        List<String> couponNames = new ArrayList<>();
        for (LoanApplyInfo.Coupon coupon : mCouponList) {
            couponNames.add(coupon.getCouponName());
        }
        mView.showCouponDialog(couponNames, mCouponSelection);
    }

    /**
     * Repeats the checks that enable the submit button, so a click with an out-of-range amount or
     * a missing term or purpose sends nothing.
     */
    public void handlerSubmitClick() {
        if (mMoney < mMinLimit || mMoney > mMaxLimit ||
                (mTermSelection == -1 || mTermSelection >= mTermList.size()) ||
                (mUsageSelection == -1 || mUsageSelection >= mUsageList.size())) {
            return;
        }

        String couponCode = null;
        String couponId  = null;
        // The coupon is optional: code and id stay null unless the selection is a valid index.
        if (mCouponSelection >= 0 && mCouponSelection < mCouponList.size()) {
            couponCode = mCouponList.get(mCouponSelection).getCouponCode();
            couponId = mCouponList.get(mCouponSelection).getCouponId();
        }

        String usage = mUsageList.get(mUsageSelection);
        // The request carries both the chosen label and the value it maps to.
        String value = mUsageMap.get(usage);

        mModel.submitLoan(mMoney, mTermList.get(mTermSelection), couponCode, couponId, usage, value, mRouteId, new VtCallback<String>() {

            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onFinish() {
                mView.finishLoadView();
            }

            @Override
            public void onFailure(String message) {
                mView.showErrorNetworkToast(message);
            }

            @Override
            public void onCompleted() {
                mView.showErrorNoNetwork();
            }

            @Override
            public void onError(String errMsg, String errCode) {
                mView.showToast(errMsg);
            }

            @Override
            public void onSuccess(String result, String message) {
                // Opens the page stored by the last month-pay response, not the submit result.
                mView.openPage(mNextPageUrl);
            }

        });
    }

    /**
     * Clearing mTermList makes the next requestTerms fetch again for whatever amount it is given.
     */
    public void resetTermSelection() {
        mRouteId = 0;
        mTermList = null;
        mTermSelection = -1;
        mView.showTerm(null);
    }

    /**
     * Restores the default purpose when one is known, otherwise clears the purpose.
     */
    public void resetUsageSelection() {
        if (mUsageList != null && mUsageList.size() > 0 && !StringUtils.isNull(mDefaultPurposesLabel)) {
            onUsageItemSelected(mUsageList.indexOf(mDefaultPurposesLabel));
        } else {
            mUsageSelection = -1;
            mView.showUsage(null);
        }
    }

    /**
     * With the list gone, onChooseCouponClick shows the no-coupon prompt until the next coupon
     * fetch succeeds.
     */
    public void resetCouponSelection() {
        mCouponList = null;
        mCouponSelection = -1;
        mView.showCoupon(null);
    }

    public void resetMonthPay() {
        mMonthPay = 0;
        mView.showMonthPay(mMonthPay);
    }

    /**
     * Leaves the submit state untouched; the next selection change recomputes it.
     */
    public void resetMoney() {
        mMoney = 0;
    }

    /**
     * Submit is enabled only when the amount lies within the limits and both the term and purpose
     * indexes point into their lists; because && stops at the first false, each list is read only
     * after the earlier checks pass.
     */
    private void checkHasChooseAllData() {
        mView.setCommitEnabled(mMoney >= mMinLimit && mMoney <= mMaxLimit &&
                mTermSelection >= 0 && mTermSelection < mTermList.size() &&
                mUsageSelection >= 0 && mUsageSelection < mUsageList.size());
    }

    @Override
    public void clear() {
        mModel.cancelRequests();
    }

}
