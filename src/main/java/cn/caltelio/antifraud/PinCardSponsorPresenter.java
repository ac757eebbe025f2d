/*
 * Drives a screen where the user picks a sponsor card from a banner, one of up to two share-card
 * options and a count, then confirms. handlePageInfo loads the sponsor list, selects its first
 * entry and rebuilds the banner. changeCardSelected switches sponsor, and refreshViewData resets
 * the count to 1 and selects the first option. mSelectShareCard and mPinCardNumber are shared by
 * the handlers, and each change to either goes through refreshBottomMoney so the totals stay in
 * step.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.pincard.model.bean.PinCardSponsorBean;
import cn.caltelio.utillib.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PinCardSponsorPresenter implements BasePresenter {
    private ArrayList<String> mBannerList;
    private ArrayList<PinCardSponsorBean> mPinCardSponsorList;
    private PinCardSponsorBean mSelectPinCardSponsor;
    private PinCardSponsorView mView;
    /**
     * Starts as an empty bean so the handlers can read it before any list loads. Its fields keep
     * their defaults until a real option is selected.
     */
    private PinCardSponsorBean.ShareCardListBean mSelectShareCard = new PinCardSponsorBean.ShareCardListBean();
    private PinCardSponsorApi mModel = new PinCardSponsorApi();
    /**
     * Number of cards to buy. The add and reduce handlers keep it between 1 and the selected
     * option's peopleNumber.
     */
    private int mPinCardNumber = 1;

    public PinCardSponsorPresenter(PinCardSponsorView view) {
        this.mPinCardSponsorList = new ArrayList<>();
        this.mBannerList = new ArrayList<>();
        this.mSelectPinCardSponsor = new PinCardSponsorBean();
        this.mView = view;
    }

    /**
     * Reuses mBannerList, clearing it first, and fills it with each sponsor's brandCardPic in list
     * order. Banner positions therefore match the indexes that changeCardSelected takes.
     */
    private ArrayList getScaleBannerData() {
        this.mBannerList.clear();
        Iterator<PinCardSponsorBean> it = this.mPinCardSponsorList.iterator();
        while (it.hasNext()) {
            this.mBannerList.add(it.next().brandCardPic);
        }
        return this.mBannerList;
    }

    /**
     * Totals are the count times the unit values; for example, count 3 with amount 20 shows 60.
     * Type "04" also shows the acquire total and "05" the times total, while other types show only
     * the pay amount.
     */
    private void refreshBottomMoney() {
        this.mView.showPayMoney(this.mPinCardNumber * this.mSelectShareCard.amount);
        if ("04".equals(this.mSelectShareCard.cardType)) {
            this.mView.showGetMoney(this.mPinCardNumber * this.mSelectShareCard.acquireAmount);
        } else if ("05".equals(this.mSelectShareCard.cardType)) {
            this.mView.showGetTimes(this.mPinCardNumber * this.mSelectShareCard.times);
        }
    }

    private void refreshViewData() {
        // Without an option list nothing is reset, so the count, the selection and the images keep
        // their earlier state.
        if (this.mSelectPinCardSponsor == null || this.mSelectPinCardSponsor.shareCardList == null) {
            return;
        }
        this.mPinCardNumber = 1;
        this.mView.showCardNumber(String.valueOf(this.mPinCardNumber));
        // Only the first two options are ever shown; any beyond index 1 are ignored.
        if (this.mSelectPinCardSponsor.shareCardList.size() > 1) {
            this.mView.showFirstType(this.mSelectPinCardSponsor.shareCardList.get(0));
            this.mView.showSecondType(this.mSelectPinCardSponsor.shareCardList.get(1));
            this.mView.selectFirstType();
            this.mSelectShareCard = this.mSelectPinCardSponsor.shareCardList.get(0);
            refreshBottomMoney();
        } else if (this.mSelectPinCardSponsor.shareCardList.size() == 1) {
            this.mView.showFirstType(this.mSelectPinCardSponsor.shareCardList.get(0));
            this.mView.hideSecondType();
            this.mView.selectFirstType();
            this.mSelectShareCard = this.mSelectPinCardSponsor.shareCardList.get(0);
            refreshBottomMoney();
        } else {
            // mSelectShareCard is not changed on this path, so it keeps whatever option was
            // selected before.
            this.mView.hideFirstType();
            this.mView.hideSecondType();
            this.mView.clearMoneyTexts();
        }
        if (!StringUtils.isNull(this.mSelectPinCardSponsor.rightsPic)) {
            this.mView.showCardPowerImage(this.mSelectPinCardSponsor.rightsPic);
        } else {
            this.mView.hideCardPowerImage();
        }
        if (!StringUtils.isNull(this.mSelectPinCardSponsor.buyInstructionPic)) {
            this.mView.showCardDetailImage(this.mSelectPinCardSponsor.buyInstructionPic);
        } else {
            this.mView.hideCardDetailImage();
        }
    }

    /**
     * position must be a valid index into the loaded list. The count resets to 1 through
     * refreshViewData.
     */
    public void changeCardSelected(int position) {
        this.mSelectPinCardSponsor = this.mPinCardSponsorList.get(position);
        refreshViewData();
    }

    @Override
    public void clear() {
        PinCardSponsorApi pinCardSponsorApi = this.mModel;
        if (pinCardSponsorApi != null) {
            pinCardSponsorApi.cancelSponsorRequests();
        }
    }

    public void handleConfirm() {
        // Request code 1024 lets the view match the result when login returns. A logged-in user
        // goes straight to order commit with the selected sku and count.
        if (!AppConfig.getInstance().getUser().hasLogin()) {
            this.mView.openLoginForResult(1024);
        } else {
            this.mView.openOrderCommit(this.mSelectShareCard.shareSkuId, this.mPinCardNumber);
        }
    }

    public void handleFirstType() {
        this.mView.selectFirstType();
        // Needs at least one option on the current sponsor, otherwise get(0) throws.
        this.mSelectShareCard = this.mSelectPinCardSponsor.shareCardList.get(0);
        this.mPinCardNumber = 1;
        this.mView.showCardNumber(String.valueOf(this.mPinCardNumber));
        refreshBottomMoney();
    }

    public void handleNumberAdd() {
        // Example: with peopleNumber 4 and count 4, the tip is shown and the count stays at 4.
        if (this.mPinCardNumber >= this.mSelectShareCard.peopleNumber) {
            this.mView.showNotAddTip();
            return;
        }
        this.mPinCardNumber++;
        this.mView.showCardNumber(String.valueOf(this.mPinCardNumber));
        refreshBottomMoney();
    }

    public void handleNumberReduce() {
        // The count never drops below 1; at 1, only the tip is shown.
        if (this.mPinCardNumber <= 1) {
            this.mView.showNotReduceTip();
            return;
        }
        this.mPinCardNumber--;
        this.mView.showCardNumber(String.valueOf(this.mPinCardNumber));
        refreshBottomMoney();
    }

    public void handlePageInfo(String brandId, String pageId) {
        Map<String, Object> params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("brandId", brandId);
        params.put("brandCardId", pageId);
        // The sign is computed over the three entries already in the map, before "sign" itself is
        // added, so this order of steps must stay.
        params.put("sign", SignUtil.signParams(params));
        this.mModel.querySponsorList(params, new VtCallback<ArrayList<PinCardSponsorBean>>() {
            @Override
            public void onCompleted() {
                PinCardSponsorPresenter.this.mView.showErrorNoNetwork();
            }

            @Override
            public void onFailure(String message) {
                PinCardSponsorPresenter.this.mView.showErrorNetworkToast(message);
            }

            @Override
            public void onFinish() {
                PinCardSponsorPresenter.this.mView.finishLoadView();
            }

            @Override
            public void onStart() {
                PinCardSponsorPresenter.this.mView.showLoadView();
            }

            @Override
            public void onError(String message, String errorCode) {
                if (errorCode.equals("111")) {
                    PinCardSponsorPresenter.this.mView.startToLoginTransToMainActivity();
                } else {
                    PinCardSponsorPresenter.this.mView.showToast(message);
                }
            }

            public void onSponsorListLoaded(ArrayList<PinCardSponsorBean> beans, String message) {
                // A null or empty response keeps the previous list and selection untouched.
                if (beans == null || beans.size() == 0) {
                    return;
                }
                PinCardSponsorPresenter.this.mPinCardSponsorList = beans;
                // The first sponsor becomes the selection, matching banner position 0.
                PinCardSponsorPresenter.this.mSelectPinCardSponsor = beans.get(0);
                PinCardSponsorPresenter.this.mView.showSponsorCards(PinCardSponsorPresenter.this.getScaleBannerData());
                PinCardSponsorPresenter.this.refreshViewData();
            }

            @Override
            public void onSuccess(ArrayList<PinCardSponsorBean> shareCardBeans, String message) {
                onSponsorListLoaded(shareCardBeans, message);
            }
        });
    }

    public void handleSecondType() {
        this.mView.selectSecondType();
        // Needs at least two options, otherwise get(1) throws.
        this.mSelectShareCard = this.mSelectPinCardSponsor.shareCardList.get(1);
        this.mPinCardNumber = 1;
        this.mView.showCardNumber(String.valueOf(this.mPinCardNumber));
        refreshBottomMoney();
    }
}
