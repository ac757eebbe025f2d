/*
 * Drives the screen listing a user's cards at one store. It loads the cards, routes a tapped card
 * by its type, and runs a two-step payment in which the server first says whether a verification
 * code is needed. requestJoinPinCardList fills mCardList and mPinCardUseBean, and
 * onCardListItemClick stores mSelectedCard. checkPersonStatus then either calls handleVerifyCode,
 * which saves mSerialNo and opens the code dialog, or goes straight to submitPay. submitPay reads
 * mSelectedCard, mStoreId and mSerialNo, so initExtraData and a loaded list must come first.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.pincard.model.bean.LinkBean;
import cn.caltelio.mmd.pincard.model.bean.PinCardUseBean;
import cn.caltelio.utillib.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PinCardListPresenter implements BasePresenter
{
    private PinCardUseListView mView;

    private PinCardRepository mModel;

    /**
     * Last card-list response; it starts as an empty bean, not null, so storeName can be read
     * before any load.
     */
    private PinCardUseBean mPinCardUseBean = new PinCardUseBean();

    private String mMerchantId;
    /**
     * Serial number returned when a code is sent; submitPay sends it only together with the typed
     * code.
     */
    private String mSerialNo;
    private String mStoreId;
    /**
     * Set only from a non-empty response; onCardListItemClick indexes into it.
     */
    private List<PinCardUseBean.CardListBean> mCardList;
    /**
     * Card tapped last; submitPay sends its cardId, and showUseCard receives it.
     */
    private PinCardUseBean.CardListBean mSelectedCard;

    public PinCardListPresenter(PinCardUseListView view)
    {
        mView = view;
        mModel = new PinCardRepository();
    }

    public void checkPersonStatus()
    {
        VtCallback<Boolean> vtCallback = new VtCallback<Boolean>()
        {
            @Override
            public void onSuccess(Boolean result, String s)
            {
                // true means a code must be confirmed first, so one is requested and the dialog
                // opens; false pays at once with no code.
                Boolean verificationNeeded = result;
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

            // Does nothing. On success the loading view stays up into the follow-up request, whose
            // own onFinish closes it; the failure paths above close it themselves.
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

    public void handleBuyCard()
    {
        // With no merchant id from initExtraData there is nothing to open, so the call is ignored.
        if (StringUtils.isNull(mMerchantId))
        {
            return;
        }

        mView.openSponsor(mMerchantId);
    }

    /**
     * isVerify false, as sent from checkPersonStatus, opens the code dialog; with true the dialog
     * is not opened again and only the new serial number is stored.
     */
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
                // Replaces the serial from any earlier send, so submitPay always pairs the typed
                // code with the latest one.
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

    public void initExtraData(String merchantId, String storeId)
    {
        mStoreId = storeId;
        mMerchantId = merchantId;
    }

    /**
     * position must be valid for mCardList, which exists only after a non-empty list load. Type
     * "04" opens the card detail with the store name from the last response, type "05" starts
     * payment right away, and any other type only changes mSelectedCard.
     */
    public void onCardListItemClick(int position)
    {
        mSelectedCard = mCardList.get(position);

        if ("04".equals(mSelectedCard.cardType))
        {
            mView.showUseCardDetail(mPinCardUseBean.storeName, mStoreId, mSelectedCard);
        }
        else if ("05".equals(mSelectedCard.cardType))
        {
            checkPersonStatus();
        }
    }

    public void requestJoinPinCardList(final boolean isRefreshing)
    {
        // Every key except sign is put first because sign is computed from the map as it stands;
        // keys added after signing would not be covered.
        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
        map.put("merchantId", mMerchantId);
        map.put("storeId", mStoreId);
        map.put("sign", SignUtil.signParams(map));

        VtCallback<PinCardUseBean> vtCallback = new VtCallback<PinCardUseBean>()
        {
            @Override
            public void onSuccess(PinCardUseBean result, String s)
            {
                handleCardList(result, s);
            }

            @Override
            public void onFailure(String message)
            {
                mView.showErrorNetworkToast(message);
            }

            void handleCardList(PinCardUseBean result, String s)
            {
                mPinCardUseBean = result;

                // A null or empty list leaves mCardList as it was, and the empty view shows only
                // on a first load, not during a refresh.
                if (null != mPinCardUseBean.cardList && mPinCardUseBean.cardList.size() > 0)
                {
                    mCardList = mPinCardUseBean.cardList;
                    mView.showUseCards(mPinCardUseBean.cardList, false);
                }
                else
                {
                    if (!isRefreshing)
                    {
                        mView.showUseEmpty();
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

        mModel.queryUserCards(map, vtCallback);
    }

    public void submitPay(String validateCode)
    {
        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
        map.put("storeId", mStoreId);
        map.put("cardId", mSelectedCard.cardId);
        // A fixed value of 1 here, unlike the payment screen, which sends the typed amount in
        // cents.
        map.put("feePay", 1);

        // The serial and the code go in only as a pair: submitPay("") from checkPersonStatus, or a
        // missing serial, sends neither.
        if (!StringUtils.isNull(mSerialNo) && !StringUtils.isNull(validateCode))
        {
            map.put("serialNo", mSerialNo);
            map.put("verificationCode", validateCode);
        }

        // Signed last so the signature also covers the optional serial and code.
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
                // Only title "1000" counts as paid, and then url is the value handed to
                // showUseCard. For other titles url is the toast text, and the verify dialog stays
                // open only on "1005".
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
