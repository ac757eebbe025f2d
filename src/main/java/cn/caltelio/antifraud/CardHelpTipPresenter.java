/*
 * Drives a card selection view by loading bank card limits and fetching repayment messages that
 * feed a special-channel tip. loadSpecialCardTip stores the first returned MessageBean in
 * mRepaymentMsgBean and shows its content. clickSpecialCardTip reads that stored bean, so a click
 * before a successful load does nothing. clear cancels both the limit request and the repayment
 * requests.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.wallet.walletcard.model.bean.BankCardInfo;
import cn.caltelio.utillib.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardHelpTipPresenter implements BasePresenter {

    /**
     * Stays null until loadSpecialCardTip gets a non-empty list. It is replaced only by a later
     * non-empty result.
     */
    private MessageBean mRepaymentMsgBean;          // 邦卡助手中的小信用卡头部的消息Bean
    private final WalletCardSelectView mCardHelpView;    // 绑卡相关的View的引用
    private final BankCardLimitRequest mCardHelpModel;       // 获取银行卡限额相关的Model的引用
    /**
     * Used only by loadSpecialCardTip and clear.
     */
    private RepayApi mWalletRepayDetailModel;       // 生成还款明细相关的Model的引用
    public CardHelpTipPresenter(WalletCardSelectView view) {
        mCardHelpView = view;
        mCardHelpModel = new BankCardLimitRequest();
        mWalletRepayDetailModel = new RepayApi();
    }

    @Override
    public void clear() {
        mCardHelpModel.cancelRequest();
        mWalletRepayDetailModel.cancelRepayRequests();
    }

    /**
     * 特殊通道的提示点击
     */
    public void clickSpecialCardTip(){
        // Returns quietly when no message has loaded yet or when its title is empty, as judged by
        // StringUtils.isNull.
        if (mRepaymentMsgBean == null || StringUtils.isNull(mRepaymentMsgBean.getMsgTitle())){
            return;
        }
        // The tip's title goes to openUrl, while loadSpecialCardTip shows its content through
        // showSpecialCardTip.
        mCardHelpView.openUrl(mRepaymentMsgBean.getMsgTitle());
    }

    /**
     * 加载绑卡列表
     */
    public void loadData() {
        Map<String, Object> params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        // The signature covers only the timestamp, since sign is added after signParams returns.
        params.put("sign", SignUtil.signParams(params));
        mCardHelpModel.requestBankCardLimit(params, new PusherStatusCallback<ArrayList<BankCardInfo>>() {
            @Override
            public void onSuccess(ArrayList<BankCardInfo> walletCardResponse, String desc) {
                // The desc argument is ignored; the view receives only the list.
                mCardHelpView.showWalletCards(walletCardResponse);
            }

            @Override
            public void onFailure(String url) {
                mCardHelpView.showErrorNetworkToast(url);
            }

            @Override
            public void onError(String desc, String code) {
                mCardHelpView.showToast(desc);
            }

            @Override
            public void onStart() {
                mCardHelpView.showLoadView();
            }

            @Override
            public void onFinish() {
                mCardHelpView.finishLoadView();
            }

            @Override
            public void onStatusChecked() {
                mCardHelpView.showErrorResponseSignToast();
            }
        });
    }

    /**
     * 加载特殊通道的提示
     */
    public void loadSpecialCardTip(){
        Map<String, Object> params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("location", 2);
        // The signature covers location as well as timestamp, because both are in the map when
        // signParams runs.
        params.put("sign", SignUtil.signParams(params));
        // 查询信用卡头部的消息
        mWalletRepayDetailModel.loadRepayMessages(params, new RequestCallback<List<MessageBean>>() {
            @Override
            public void onSuccess(List<MessageBean> repaymentMsgList, String desc) {
                // A null or empty list leaves both the stored bean and the shown tip unchanged.
                if (repaymentMsgList != null && repaymentMsgList.size() > 0) {
                    mRepaymentMsgBean = repaymentMsgList.get(0);
                    // Only the first message is kept; any further entries are dropped.
                    mCardHelpView.showSpecialCardTip(mRepaymentMsgBean.getMsgContent());
                }
            }

            // Errors and failures on this request are ignored, so a failed load leaves the tip
            // hidden and clicks inert.
            @Override
            public void onError(String desc, String code) {

            }

            @Override
            public void onFailure(String url) {

            }

            // No loading view is shown for this request; start and finish are ignored.
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

}
