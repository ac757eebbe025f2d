package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.wallet.cashloan.model.bean.LoanLimitBean;
import cn.caltelio.mmd.wallet.cashloan.model.bean.RemarkBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter of the mall cash loan apply screen: the loan is the whole limit over the longest term
 * for the default use, so the screen only shows it and commits it.
 */
public class MallCashLoanApplyPresenter implements PresenterContract {
    private static final String TYPE = "mall";
    private CashLoanSubmitView mView;
    private CashLoanMarketClient mModel = new CashLoanMarketClient();
    private LoanLimitBean mLimit;
    private int mPeriod;
    private String mPurpose;

    public MallCashLoanApplyPresenter(CashLoanSubmitView view) {
        mView = view;
    }

    private Map<String, Object> newParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("type", TYPE);
        return params;
    }

    public void requestInitData() {
        Map<String, Object> params = newParams();
        params.put("sign", SignUtil.signParams(params));
        mModel.loadLimitAndUse(params, new ViewStatusCallback<LoanLimitBean>(mView) {
            @Override
            public void onSuccess(LoanLimitBean limit, String code) {
                List<Integer> periods = limit.getIntegerList();
                if (periods == null || periods.isEmpty()) {
                    return;
                }
                mLimit = limit;
                mPeriod = periods.get(periods.size() - 1);
                // The server's default use, else the first one it offers.
                mPurpose = limit.getDesc();
                if (mPurpose == null && limit.getStringMap() != null && !limit.getStringMap().isEmpty()) {
                    mPurpose = limit.getStringMap().keySet().iterator().next();
                }
                requestLoanInfo();
            }
        });
    }

    private void requestLoanInfo() {
        Map<String, Object> params = newParams();
        params.put("loanAmount", mLimit.getMaxLimit());
        params.put("period", mPeriod);
        params.put("sign", SignUtil.signParams(params));
        mModel.loadLoanInfo(params, new ViewStatusCallback<RemarkBean>(mView) {
            @Override
            public void onSuccess(RemarkBean remark, String code) {
                mView.showSubmit(mLimit, remark);
            }
        });
    }

    public int getPeriod() {
        return mPeriod;
    }

    public String getPurpose() {
        return mPurpose;
    }

    public void handleSubmitClick() {
        // Nothing to commit until the limit and its loan info have arrived.
        if (mLimit == null) {
            return;
        }
        Map<String, Object> params = newParams();
        params.put("amount", mLimit.getMaxLimit());
        params.put("period", mPeriod);
        params.put("purposeLabel", mPurpose);
        params.put("purposeValue", mLimit.getStringMap() == null ? null : mLimit.getStringMap().get(mPurpose));
        params.put("sign", SignUtil.signParams(params));
        mModel.commitLoanData(params, new ViewStatusCallback<String>(mView) {
            @Override
            public void onSuccess(String nextPage, String code) {
                mView.openNextPage(nextPage);
            }
        });
    }

    @Override
    public void clear() {
        mModel.cancelRequests();
    }
}
