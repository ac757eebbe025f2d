/*
 * Drives an amount-and-term application screen: it loads the allowed amount range and terms for
 * the stored apply data, turns a typed whole-unit amount into cents, validates it, previews the
 * per-period repayment and finally submits the order. Call saveAmountApplyInfo first, then
 * getAppleAmtAndTerms; calcRepayAmount and handleTermChosen act only once the range has arrived,
 * and submitOrder needs a loaded preview and a chosen term. The fields are the state these steps
 * share: the range bounds every amount check, selectedTerm feeds both the preview and the order,
 * and the preview result turns the next button on and supplies the rates sent with the order.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.model.bean.AmountApplyBean;
import cn.caltelio.mmd.model.bean.TermInfoBean;
import cn.caltelio.mmd.model.bean.ApplyResultBean;
import cn.caltelio.mmd.model.bean.ProductStageBean;
import cn.caltelio.utillib.StringUtils;

public class ApplyAmountPresenter implements BasePresenter {
    /**
     * Apply ids set by saveAmountApplyInfo; while this is null the range, preview and submit
     * requests are all skipped.
     */
    private AmountApplyBean mApplyBean;
    /**
     * Amount bounds in cents and the term list from the server; null until the range reply
     * arrives, and every amount check waits for it.
     */
    private TermInfoBean mApplyRangeBean;
    private RepayAmountModel mApplyModel;
    private MerchandiseAmountApplyView mView;
    /**
     * Latest repayment preview; cleared on each new in-range amount and required by submitOrder.
     */
    private ProductStageBean mRepayInfo;
    /**
     * Term used for both preview and submit; 0 means none chosen yet, which blocks both requests.
     */
    private int selectedTerm = 0;

    private void handleSubmitResponse(ApplyResultBean subBean) {
        mView.showApplyResult(subBean);
    }

    /**
     * Rejects zero and negative amounts even when min is 0 or below, then checks inclusive bounds;
     * with min 50000 and max 2000000, 60000 passes and 2000001 fails.
     */
    private boolean isInRange(int num, int min, int max) {
        if (num <= 0) {
            return false;
        }
        return num >= min && num <= max;
    }

    /**
     * Returns the screen to its no-preview state, so the next button stays off until a fresh
     * preview loads.
     */
    private void resetInfos() {
        mRepayInfo = null;
        mView.showRepayAmount("0.00");
        mView.setNextEnabled(false);
    }

    public ApplyAmountPresenter(MerchandiseAmountApplyView mallAmountApplyView) {
        this.mApplyModel = new RepayAmountModel();
        this.mView = mallAmountApplyView;
    }

    /**
     * Empty input clears the preview, and input typed before the range loads is ignored. For
     * example "350" becomes 35000 cents and, if in range, replaces the old preview with a new
     * request; "0" or an amount above max shows the tip with the max; "12.5" fails parsing and
     * shows the amount tip.
     */
    public void calcRepayAmount(String numStr) {
        if (StringUtils.isEmpty(numStr)) {
            resetInfos();
            return;
        }
        if (mApplyRangeBean == null) {
            return;
        }
        try {
            // Amounts are handled in cents
            int num = Integer.parseInt(numStr) * 100;
            boolean inRange = isInRange(num, mApplyRangeBean.getMinAmount(), mApplyRangeBean.getMaxAmount());
            if (inRange) {
                mApplyModel.cancelRepayAmountRequest();
                resetInfos();
                requestRepayAmt(num);
                return;
            }
            mView.showAmountRangeTip(StringUtils.formatMoney(mApplyRangeBean.getMaxAmount()));
            mView.setNextEnabled(false);
        } catch (NumberFormatException e) {
            mView.showRightAmountTip();
            mView.setNextEnabled(false);
        }
    }

    /**
     * The contract string is the amount text that submitOrder parses again; only a result code of
     * 1 goes on to submission, any other shows the returned description. onFinish does nothing
     * here, so each outcome closes the loading view itself.
     */
    public void checkPreApplyRight(final String contract) {
        WalletApi.preApplyRight(3, new PusherStatusCallback() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            public void onPreApplyResult(cn.caltelio.mmd.wallet.common.model.bean.ApplyResultBean result, String contractUrl) {
                if(result.getResult() == 1) {
                    submitOrder(contract);
                } else {
                    mView.showToast(result.getDesc());
                }
                mView.finishLoadView();
            }

            @Override
            public void onSuccess(Object result, String code) {
                // Cast to the wallet package's ApplyResultBean, a different type from the one
                // imported under the same simple name.
                onPreApplyResult((cn.caltelio.mmd.wallet.common.model.bean.ApplyResultBean) result, code);
            }

            @Override
            public void onStatusChecked() {
                mView.showErrorResponseSignToast();
                mView.finishLoadView();
            }

            @Override
            public void onFailure(String msg) {
                mView.showErrorNetworkToast(msg);
                mView.finishLoadView();
            }

            @Override
            public void onError(String errorDes, String errorCode) {
                // Error code "111" routes to the login flow instead of a toast; every onError
                // handler in this class treats it the same way.
                if ("111".equals(errorCode)) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(errorDes);
                }
                mView.finishLoadView();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    @Override
    public void clear() {
        mApplyModel.cancelRepayAmountRequest();
        mApplyModel.cancelAmountRangeRequest();
        WalletApi.cancelApplyRightRequest();
    }


    /**
     * Needs mApplyBean; on success the first term in the list becomes the default, so a preview
     * can be requested right after without the user choosing a term.
     */
    public void getAppleAmtAndTerms() {
        if (mApplyBean != null) {
            mApplyModel.queryAmountRange(mApplyBean.getMerchandiseId(), mApplyBean.getMerchantId(), mApplyBean.getStoreId(), new PusherStatusCallback() {
                @Override
                public void onStart() {
                    mView.showLoadView();
                }

                public void onApplyRangeLoaded(TermInfoBean result, String code) {
                    mApplyRangeBean = result;
                    mView.showTerm(mApplyRangeBean.getTermList().get(0));
                    selectedTerm = mApplyRangeBean.getTermList().get(0);
                    mView.showRepayAmount("0.00");
                }

                @Override
                public void onSuccess(Object result, String code) {
                    onApplyRangeLoaded((TermInfoBean) result, code);
                }

                @Override
                public void onStatusChecked() {
                    mView.showErrorResponseSignToast();
                }

                @Override
                public void onFailure(String msg) {
                    mView.showErrorNetworkToast(msg);
                }

                @Override
                public void onError(String errorDes, String code) {
                    if ("111".equals(code)) {
                        mView.startToLoginTransToMainActivity();
                    } else {
                        mView.showToast(errorDes);
                    }
                }

                @Override
                public void onFinish() {
                    mView.finishLoadView();
                }
            });
        }
    }

    /**
     * position indexes the same term list handed to showTermOptions; the current amount text is
     * then recalculated for the new term.
     */
    public void handleTermChosen(int position, String num) {
        if(mApplyRangeBean != null) {
            selectedTerm = mApplyRangeBean.getTermList().get(position);
            mView.showTerm(selectedTerm);
            calcRepayAmount(num);
        }
    }

    public void initTermsDialog() {
        if (mApplyRangeBean != null) {
            mView.showTermOptions(mApplyRangeBean.getTermList());
        }
    }

    /**
     * Takes the amount already in cents and repeats the guards so it can be called directly; with
     * no term chosen (0) nothing is sent.
     */
    public void requestRepayAmt(int merchandiseAmt) {
        if (mApplyBean == null) return;
        if (mApplyRangeBean == null) return;

        boolean isInRange = isInRange(merchandiseAmt, mApplyRangeBean.getMinAmount(), mApplyRangeBean.getMaxAmount());
        if (!isInRange) return;

        if (selectedTerm == 0) return;
        // Drops any preview still pending for an earlier amount or term before querying the new
        // one.
        mApplyModel.cancelRepayAmountRequest();
        mApplyModel.queryRepayPreview(mApplyBean.getApplyId(), merchandiseAmt, mApplyBean.getMerchandiseId(), mApplyBean.getRepayMethodId(), selectedTerm, new PusherStatusCallback() {

            @Override
            public void onStart() {
                mView.showLoadView();
            }

            // The only place the next button is enabled, so moving on requires a successful
            // preview for the current amount and term.
            public void onRepayAmountLoaded(ProductStageBean result, String code) {
                mRepayInfo = result;
                mView.showRepayAmount(StringUtils.formatMoney(mRepayInfo.getPeriodAmount()));
                mView.setNextEnabled(true);
            }

            @Override
            public void onSuccess(Object result, String code) {
                onRepayAmountLoaded((ProductStageBean) result, code);
            }

            @Override
            public void onStatusChecked() {
                mView.showErrorResponseSignToast();
            }

            @Override
            public void onFailure(String msg) {
                mView.showErrorNetworkToast(msg);
            }

            @Override
            public void onError(String errorDes, String code) {
                if ("111".equals(code)) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(errorDes);
                }
            }

            @Override
            public void onFinish() {
                mView.finishLoadView();
            }
        });
    }

    public void saveAmountApplyInfo(AmountApplyBean bean) {
        mApplyBean = bean;
    }

    /**
     * Without a loaded preview all three values are shown as "0.00".
     */
    public void showRepaymentInfo() {
        String termAmt = "0.00";
        String feeAmt = "0.00";
        String repayAmt = "0.00";
        if (mRepayInfo != null) {
            termAmt = StringUtils.formatMoney(mRepayInfo.getTermCount());
            feeAmt = StringUtils.formatMoney(mRepayInfo.getTermDays());
            repayAmt = StringUtils.formatMoney(mRepayInfo.getPeriodAmount());
        }
        mView.showRepaymentInfo(termAmt, feeAmt, repayAmt);
    }

    /**
     * Re-checks every precondition because it is public and runs after an async check; each failed
     * guard closes the loading view that the pre-apply check opened. The amount is the contract
     * text times 100, as in calcRepayAmount, e.g. "350" gives 35000.
     */
    public void submitOrder(String contract) {
        int num = Integer.parseInt(contract) * 100;
        if (mApplyBean == null) {
            mView.finishLoadView();
            return;
        }
        if (mApplyRangeBean == null) {
            mView.finishLoadView();
            return;
        }
        boolean isInRange = isInRange(num, mApplyRangeBean.getMinAmount(), mApplyRangeBean.getMaxAmount());
        if (!isInRange) {
            mView.finishLoadView();
            return;
        }
        if (mRepayInfo == null) {
            mView.finishLoadView();
            return;
        }
        if (selectedTerm == 0) {
            mView.finishLoadView();
            return;
        }
        // The rates come from the loaded preview, the term from selectedTerm and the product type
        // from the apply bean.
        ApplyApi.submitMerchantOrder(mApplyBean.getApplyId(), mApplyBean.getMerchantId(), mApplyBean.getStoreId(), mApplyBean.getMerchandiseId(), num, selectedTerm, mApplyBean.getMerchandiseName(), mApplyBean.getMerchantClType(), mApplyBean.getRepayMethodId(), mRepayInfo.getProductApr(), mRepayInfo.getProductLoanFeeApr(), mApplyBean.getProductType(), new PusherStatusCallback() {

            @Override
            public void onStart() {
            }

            public void onSubmitResult(ApplyResultBean subBean, String code) {
                handleSubmitResponse(subBean);
            }

            @Override
            public void onSuccess(Object result, String code) {
                onSubmitResult((ApplyResultBean) result, code);
            }

            @Override
            public void onStatusChecked() {
                mView.showErrorResponseSignToast();
            }

            @Override
            public void onFailure(String msg) {
                mView.showErrorNetworkToast(msg);
            }

            @Override
            public void onError(String errorDes, String code) {
                if ("111".equals(code)) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(errorDes);
                }
            }

            @Override
            public void onFinish() {
                mView.finishLoadView();
            }
        });
    }
}
