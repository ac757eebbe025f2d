/*
 * Drives a simpler cash-loan form. One signed request loads the amount limits, purposes and terms
 * together, and choosing a term fetches the monthly payment for the current amount. Selections are
 * indexes into the loaded lists, with -1 meaning none, and each change re-checks whether submit is
 * enabled. Every request builds a parameter map and adds a signature computed over the other
 * entries, and submit opens the page named by the server's result.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.wallet.cashloan.model.bean.LoanLimitBean;
import cn.caltelio.mmd.wallet.cashloan.model.bean.RemarkBean;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CashLoanPresenter implements PresenterContract {

    private CashLoanPickerView mView;
    private CashLoanMarketClient mModel;
    private List<Integer> mTermList;
    private List<String> mUsageList;
    private Map<String, String> mUsageMap;
    private int mMoney;
    private int mMonthPay;
    private int mMinLimit;
    private int mMaxLimit;
    private int mTermSelection = -1;
    private int mUsageSelection = -1;

    public CashLoanPresenter(CashLoanPickerView view) {
        mView = view;
        mModel = new CashLoanMarketClient();
    }

    public int getMinLimit() {
        return mMinLimit;
    }

    public int getMaxLimit() {
        return mMaxLimit;
    }

    public void requestInitData() {
        Map<String, Object> params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("type", "cps");
        // The signature is computed before "sign" is added, so it covers only the timestamp and
        // type entries.
        params.put("sign", SignUtil.signParams(params));

        mModel.loadLimitAndUse(params, new VtCallback<LoanLimitBean>() {
            @Override
            public void onSuccess(LoanLimitBean limit, String message) {
                mMinLimit = limit.getMinLimit();
                mMaxLimit = limit.getMaxLimit();
                mUsageMap = limit.getStringMap();
                // Purpose labels follow the map's key iteration order; mUsageSelection indexes
                // this list.
                mUsageList = new ArrayList<>(mUsageMap.keySet());
                mTermList = limit.getIntegerList();
                // The amount starts at the upper limit, so with limits 1000 to 5000 the form opens
                // at 5000.
                mMoney = mMaxLimit;
                mView.showLimitRange(mMinLimit, mMaxLimit);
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
     * Records the amount and refreshes submit; the month pay shown is recomputed only when a
     * different term is selected.
     */
    public void setMoney(int amount) {
        mMoney = amount;
        checkHasChooseAllData();
    }

    public void onUsageItemSelected(int pos) {
        mUsageSelection = pos;
        if (pos == -1) {
            mView.showUsageText(null);
        } else {
            mView.showUsageText(mUsageList.get(pos));
        }
        checkHasChooseAllData();
    }

    /**
     * Ignored for the current position or before terms load. Submit state is refreshed before the
     * month-pay request, which needs a real index because requestMonthPay reads mTermList at
     * mTermSelection.
     */
    public void onTermItemSelected(int pos) {
        if (pos != mTermSelection && mTermList != null) {
            mTermSelection = pos;
            if (pos == -1) {
                mView.showTermText(null);
            } else {
                mView.showTermText(String.valueOf(mTermList.get(pos)) + "\u671f");
            }
            checkHasChooseAllData();
            if (pos != -1) {
                requestMonthPay();
            }
        }
    }

    public void onChooseUsageClick() {
        if (mUsageList == null || mUsageList.isEmpty()) {
            return;
        }
        mView.showUsagePicker(mUsageList, mUsageSelection);
    }

    /**
     * No request is made because the terms arrived with the initial data; each one gets a fixed
     * suffix for display.
     */
    public void onChooseTermClick() {
        if (mTermList == null || mTermList.isEmpty()) {
            return;
        }
        List<String> terms = new ArrayList<>();
        for (Integer term: mTermList) {
            terms.add(term + "\u671f");
        }
        mView.showTermPicker(terms, mTermSelection);
    }

    /**
     * Uses the same guard as the submit button; the request is signed over amount, period, purpose
     * label and mapped value plus timestamp and type.
     */
    public void handlerSubmitClick() {
        if (mMoney < mMinLimit || mMoney > mMaxLimit ||
                (mTermSelection == -1 || mTermSelection >= mTermList.size()) ||
                (mUsageSelection == -1 || mUsageSelection >= mUsageList.size())) {
            return;
        }

        String label = mUsageList.get(mUsageSelection);
        String value = mUsageMap.get(label);
        Map<String, Object> params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("amount", mMoney);
        params.put("period", mTermList.get(mTermSelection));
        params.put("purposeLabel", label);
        params.put("purposeValue", value);
        params.put("type", "cps");
        params.put("sign", SignUtil.signParams(params));

        mModel.commitLoanData(params, new VtCallback<String>() {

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
                // The next page is whatever string the submit call returns.
                mView.openNextPage(result);
            }
        });
    }

    /**
     * Requires a loaded mTermList and a valid mTermSelection; prices the current mMoney for that
     * term.
     */
    public void requestMonthPay() {
        Map<String, Object> params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("loanAmount", mMoney);
        params.put("period", mTermList.get(mTermSelection));
        params.put("type", "cps");
        params.put("sign", SignUtil.signParams(params));

        mModel.loadLoanInfo(params, new VtCallback<RemarkBean>() {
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
            public void onSuccess(RemarkBean remark, String message) {
                // The response's process-status number is the value shown as the monthly payment.
                mMonthPay = remark.getProcessStatus();
                mView.showMonthPay(mMonthPay);
            }
        });
    }

    /**
     * Only the selection is cleared; the term list stays loaded, so the picker opens again without
     * a request.
     */
    public void resetTermSelection() {
        mTermSelection = -1;
        mView.showTermText(null);
    }

    public void resetUsageSelection() {
        mUsageSelection = -1;
        mView.showUsageText(null);
    }

    public void resetMonthPay() {
        mMonthPay = 0;
        mView.showMonthPay(mMonthPay);
    }

    public void resetMoney() {
        mMoney = 0;
    }

    /**
     * Submit is enabled only for an in-range amount with valid term and purpose indexes; && stops
     * at the first false, so the lists are read only after the amount check passes.
     */
    private void checkHasChooseAllData() {
        mView.setSubmitEnabled(mMoney >= mMinLimit && mMoney <= mMaxLimit &&
                mTermSelection >= 0 && mTermSelection < mTermList.size() &&
                mUsageSelection >= 0 && mUsageSelection < mUsageList.size());
    }

    /**
     * Cancels in-flight requests through the client; the view reference is kept.
     */
    @Override
    public void clear() {
        mModel.cancelRequests();
    }

}
