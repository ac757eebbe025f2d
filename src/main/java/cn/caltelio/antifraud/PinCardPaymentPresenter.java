/*
 * Handles paying an amount the user types, from one selected card, and checks the input against
 * the card's remaining balance before enabling the confirm button. initExtraData must run first:
 * judgeAmountAvailable returns early without a card, and checkSubmitStatus and submitPay read
 * mSelectedCard directly. judgeAmountAvailable turns the text into cents in
 * mInputAmountMoneyValue, clamps or trims it, and refreshes the button. submitPay sends that value
 * as feePay. Payment follows the card list's steps: checkPersonStatus, then optionally
 * handleVerifyCode storing mSerialNo, then a signed submitPay.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.pincard.model.bean.LinkBean;
import cn.caltelio.mmd.pincard.model.bean.PinCardUseBean;
import cn.caltelio.utillib.StringUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class PinCardPaymentPresenter implements BasePresenter
{
    private PinCardUseView mView;

    private PinCardRepository mModel;
    private PinCardUseBean.CardListBean mSelectedCard;
    private String mStoreId;
    /**
     * Amount in cents; after judgeAmountAvailable it is never above the card's remainAmount, and
     * it is 0 after resetRepayView.
     */
    private int mInputAmountMoneyValue;
    private String mSerialNo;

    public PinCardPaymentPresenter(PinCardUseView view)
    {
        mView = view;
        mModel = new PinCardRepository();
    }

    private void checkSubmitStatus()
    {
        // Confirm is enabled only for a positive amount on a card whose cardNumber
        // StringUtils.isNull does not reject; for example, an input of "0" keeps it disabled.
        boolean isRefreshing = mInputAmountMoneyValue > 0
                && !StringUtils.isNull(mSelectedCard.cardNumber);
        mView.setConfirmEnabled(isRefreshing);
    }

    public void checkPersonStatus()
    {
        VtCallback<Boolean> vtCallback = new VtCallback<Boolean>()
        {
            @Override
            public void onSuccess(Boolean result, String s)
            {
                Boolean verificationNeeded = result;
                // true fetches a code and opens the dialog; false pays at once without a code.
                if (verificationNeeded)
                {
                    handleVerifyCode(false);
                }
                else
                {
                    submitPay("");
                }
            }

            @Override
            public void onFailure(String message)
            {
                mView.finishLoadView();
                mView.showErrorNetworkToast(message);
            }

            @Override
            public void onError(String message, String code)
            {
                mView.finishLoadView();
                mView.showToast(message);
            }

            @Override
            public void onStart()
            {
                mView.showLoadView();
            }

            // Does nothing, so after a success the loading view stays until the follow-up
            // request's onFinish closes it.
            @Override
            public void onFinish()
            {

            }

            @Override
            public void onCompleted()
            {
                mView.finishLoadView();
                mView.showErrorNoNetwork();
            }
        };

        mModel.checkVerificationNeeded(vtCallback);
    }

    @Override
    public void clear()
    {
        if (null != mModel)
        {
            mModel.cancelAllRequests();
        }
    }

    public void handleVerifyCode(final boolean isVerify)
    {
        VtCallback<String> vtCallback = new VtCallback<String>()
        {
            @Override
            public void onSuccess(String result, String s)
            {
                handleVerifyCodeResult(result, s);
            }

            @Override
            public void onFailure(String message)
            {
                mView.showErrorNetworkToast(message);
            }

            void handleVerifyCodeResult(String result, String s)
            {
                // Replaces any earlier serial; submitPay sends whichever one was stored last.
                mSerialNo = result;

                if (!isVerify)
                {
                    mView.showVerifyDialog();
                }

                mView.showUseError(result);
            }

            @Override
            public void onError(String message, String code)
            {
                mView.showToast(message);
            }

            @Override
            public void onStart()
            {
                mView.showLoadView();
            }

            @Override
            public void onFinish()
            {
                mView.finishLoadView();
            }

            @Override
            public void onCompleted()
            {
                mView.showErrorNoNetwork();
            }
        };

        mModel.sendVerificationCode(vtCallback);
    }

    public void initExtraData(String storeName, String storeId, PinCardUseBean.CardListBean selectedCard)
    {
        mView.showStoreName(storeName);
        mSelectedCard = selectedCard;
        mStoreId = storeId;
    }

    /**
     * inputNum must parse with Double.valueOf, which throws NumberFormatException on non-numeric
     * text.
     */
    public void judgeAmountAvailable(String inputNum)
    {
        if (null == mSelectedCard)
        {
            return;
        }

        // The input is in yuan; the amount is kept in cents
        mInputAmountMoneyValue = (int) Math.round(Double.valueOf(inputNum) * 100);

        // The balance check runs before the decimal check, so an over-balance input becomes the
        // full balance whatever its decimals.
        if (mInputAmountMoneyValue > mSelectedCard.amountInfo.remainAmount)
        {
            // The notice keeps the cents, e.g. remainAmount 1050 shows "10.50".
            // The amount itself is capped at the full 1050.
            mView.fillAmount(BigDecimal.valueOf(mSelectedCard.amountInfo.remainAmount, 2).toPlainString());
            mInputAmountMoneyValue = mSelectedCard.amountInfo.remainAmount;
        }
        else if (inputNum.contains("."))
        {
            // More than two decimal places: cut the input down to two
            String decimal = inputNum.substring(inputNum.indexOf("."), inputNum.length() - 1);
            // decimal runs from the dot up to, but not including, the last character. For "12.345"
            // it is ".34", length 3, so the input becomes "12.34" and the amount 1234 cents. For
            // "12.34" it is ".3", and nothing changes.
            if (decimal.length() > 2)
            {
                inputNum = inputNum.substring(0, inputNum.indexOf(".") + 3);
                mView.fillAmount(inputNum);
                mInputAmountMoneyValue = (int) Math.round(Double.valueOf(inputNum) * 100);
            }
        }

        // Runs on every path, including the clamped one, so the button always follows the stored
        // amount.
        checkSubmitStatus();
    }

    /**
     * Zeroing the amount disables confirm through checkSubmitStatus.
     */
    public void resetRepayView()
    {
        mInputAmountMoneyValue = 0;
        checkSubmitStatus();
    }

    public void submitPay(String validateCode)
    {
        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
        map.put("storeId", mStoreId);
        map.put("cardId", mSelectedCard.cardId);
        // Sent as a string of cents; for example, an input of 12.5 sends "1250".
        map.put("feePay", String.valueOf(mInputAmountMoneyValue));

        if (!StringUtils.isNull(mSerialNo) && !StringUtils.isNull(validateCode))
        {
            map.put("serialNo", mSerialNo);
            map.put("verificationCode", validateCode);
        }

        // Signed after the optional serial and code are added, so the signature covers them too.
        map.put("sign", SignUtil.signParams(map));

        VtCallback<LinkBean> vtCallback = new VtCallback<LinkBean>()
        {
            @Override
            public void onSuccess(LinkBean result, String s)
            {
                handlePayResult(result, s);
            }

            @Override
            public void onFailure(String message)
            {
                mView.showErrorNetworkToast(message);
            }

            void handlePayResult(LinkBean result, String s)
            {
                LinkBean linkBean = result;
                // Only title "1000" counts as paid. On "1005" the toast shows but the verify
                // dialog stays open.
                if ("1000".equals(linkBean.title))
                {
                    mView.showUseCard(linkBean.url, mSelectedCard);
                }
                else
                {
                    mView.showToast(linkBean.url);
                    if (!"1005".equals(linkBean.title))
                    {
                        mView.dismissVerifyDialog();
                    }
                }
            }

            @Override
            public void onError(String message, String code)
            {
                mView.showToast(message);
            }

            @Override
            public void onStart()
            {
                mView.showLoadView();
            }

            @Override
            public void onFinish()
            {
                mView.finishLoadView();
            }

            @Override
            public void onCompleted()
            {
                mView.showErrorNoNetwork();
            }
        };

        mModel.submitPay(map, vtCallback);
    }
}
