/*
 * Loads one share group's join details and drives the join screen from them. handlePageInfo stores
 * the group id and requests a signed PinCardJoinBean. On success refreshViewData renders each
 * section and chooses between the countdown, the closed state and disabled buttons. Later taps
 * read the stored bean: the quantity stepper keeps mPinCardNumber between 1 and
 * remainPeopleNumber. Confirm and share both check login and the isTimeOver flag set by
 * recordTimeOver before they open order commit or WeChat sharing.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.pincard.model.bean.PinCardJoinBean;

import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.HashMap;
import java.util.Map;

/**
 * 拼卡详情 {@link PinCardDetailPresenter}
 */
public class PinCardDetailPresenter implements BasePresenter {

    /**
     * 拼卡Presenter提供数据的 model {@link #mModel}
     */
    private PinCardJoinRequest mModel;

    /**
     * Only clear uses it, to cancel its requests.
     */
    private PinCardSponsorApi mPinCardSponsorModel;

    private PinCardJoinView mView;

    /**
     * Group id stored by handlePageInfo and passed to order commit by handleConfirm.
     */
    private String mShareGroupId;

    /**
     * Starts as a fresh bean and is replaced by each successful load; refreshViewData and the tap
     * handlers all read from it.
     */
    private PinCardJoinBean mPinCardJoinBean = new PinCardJoinBean();

    /**
     * 拼卡份数
     */
    private int mPinCardNumber = 1;

    /**
     * 是否过期 {@link #isTimeOver}
     */
    private boolean isTimeOver = false;

    /**
     * 初始化{@link #mView}
     *
     * @param view
     *            {@link #mView} 的实例
     */
    public PinCardDetailPresenter(PinCardJoinView view) {
        mView = view;
        mModel = new PinCardJoinRequest();
        mPinCardSponsorModel = new PinCardSponsorApi();
    }

    /**
     * 取消拼卡 {@link #mModel} 的请求
     */
    @Override
    public void clear() {
        if (mModel != null) {
            mModel.cancel();
        }
        if (mPinCardSponsorModel != null) {
            mPinCardSponsorModel.cancelSponsorRequests();
        }
    }

    /**
     * 根据{@link #mPinCardJoinBean}刷新页面
     */
    private void refreshViewData() {
        // A load that delivers null leaves the screen untouched.
        if (mPinCardJoinBean == null) {
            return;
        }
        // Info
        mView.showJoinInfo(mPinCardJoinBean);
        // top
        if (mPinCardJoinBean.shareCardInfo != null) {
            mView.showJoinShareCard(mPinCardJoinBean.shareCardInfo);
            // Tags
            if (mPinCardJoinBean.userHeadPicList != null) {
                // Pads the avatar list with empty strings up to peopleNumber, so the view gets one
                // entry per seat: peopleNumber 5 with 2 avatars adds 3 blanks, and a difference of
                // zero or less adds none. The padding changes the bean's own list, so a second
                // pass over the same bean adds nothing more.
                int number = mPinCardJoinBean.shareCardInfo.peopleNumber - mPinCardJoinBean.userHeadPicList.size();
                for (int i = 0; i < number; i++) {
                    mPinCardJoinBean.userHeadPicList.add("");
                }
                mView.showMemberAvatars(mPinCardJoinBean.userHeadPicList);
            }
        }
        // store
        if (mPinCardJoinBean.storeInfo != null) {
            mView.showJoinStore(mPinCardJoinBean.storeInfo);
        }
        // instructions
        if (mPinCardJoinBean.instructionsInfo != null) {
            mView.showJoinInstructions(mPinCardJoinBean.instructionsInfo);
        }
        // Countdown(status 01,03)
        if ("01".equals(mPinCardJoinBean.status)) {
            if (mPinCardJoinBean.expireTime > 0) {
                mView.showJoinCountdown(mPinCardJoinBean.expireTime);
                return;
            }
        } else if (!"03".equals(mPinCardJoinBean.status)) {
            mView.showJoinClosed();
            return;
        }
        // 01 已到期或 03
        recordTimeOver();
    }

    /**
     * 点击商户信息
     */
    public void clickStoreLayout() {
        // skuCode comes from the last loaded bean.
        mView.openStoreList(mPinCardJoinBean.skuCode);
    }

    /**
     * 点击确认按钮，需要判断登录情况和 {@link #mPinCardJoinBean} 的状态确定下一步操作
     *
     * @param shareGroupId
     *            未使用，使用的是 {@link #mShareGroupId}
     * @param api
     *            {@link IWXAPI}
     */
    public void handleConfirm(String shareGroupId, IWXAPI api) {
        // Login is checked before any status check; 1024 is the request code passed to the login
        // screen.
        if (!AppConfig.getInstance().getUser().hasLogin()) {
            mView.openLoginForResult(1024);
            return;
        }
        // 获取详情判断status
        if (!"01".equals(mPinCardJoinBean.status)) {
            // Any status other than "01" routes by brandId when shareCardInfo is present.
            if (mPinCardJoinBean.shareCardInfo != null) {
                mView.openBrandDetail(mPinCardJoinBean.shareCardInfo.brandId);
            }
            return;
        }
        // 倒计时非零才可以操作
        if (isTimeOver) {
            return;
        }
        // 订单确认
        mView.openOrderCommit(mShareGroupId, mPinCardNumber);
    }

    /**
     * 拼卡份数增加
     */
    public void handleNumberAdd() {
        // remainPeopleNumber caps the count: with a cap of 3 and a count of 3 the tip shows and
        // the count stays at 3.
        if (mPinCardNumber >= mPinCardJoinBean.remainPeopleNumber) {
            mView.showNotAddTip();
            return;
        }
        mPinCardNumber += 1;
        mView.showJoinNotice(String.valueOf(mPinCardNumber));
        // The total is the count times shareCardAmount, e.g. 2 × 15 gives 30; shareCardInfo must
        // be non-null here and in handleNumberReduce.
        mView.showTotalMoney(mPinCardNumber * mPinCardJoinBean.shareCardInfo.shareCardAmount);
    }

    /**
     * 拼卡减少，最小为1 不可减少
     */
    public void handleNumberReduce() {
        if (mPinCardNumber <= 1) {
            mView.showNotReduceTip();
            return;
        }
        mPinCardNumber -= 1;
        mView.showJoinNotice(String.valueOf(mPinCardNumber));
        mView.showTotalMoney(mPinCardNumber * mPinCardJoinBean.shareCardInfo.shareCardAmount);
    }

    /**
     * 请求拼卡初始化信息
     *
     * @param shareGroupId
     *            传入 shareGroupId
     */
    public void handlePageInfo(String shareGroupId) {
        // 初始化Id
        mShareGroupId = shareGroupId;

        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
        map.put("shareGroupId", shareGroupId);
        // sign goes in last so the map passed to signParams already holds timestamp and
        // shareGroupId.
        map.put("sign", SignUtil.signParams(map));

        mModel.loadPinCardJoin(map, new VtCallback<PinCardJoinBean>() {
            @Override
            public void onStart() {
                // 加载数据时的等待动画
                mView.showLoadView();
            }

            @Override
            public void onSuccess(PinCardJoinBean cardJoinBean, String message) {
                // The whole bean is replaced before rendering, so the stepper, confirm and share
                // all use the new data; mPinCardNumber is kept from before.
                mPinCardJoinBean = cardJoinBean;
                refreshViewData();
            }

            @Override
            public void onError(String message, String code) {
                if (code.equals("111")) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(message);
                }
            }

            @Override
            public void onFailure(String e) {
                mView.showErrorNetworkToast(e);
            }

            @Override
            public void onCompleted() {
                mView.showErrorNoNetwork();
            }

            @Override
            public void onFinish() {
                // 数据加载完成时的动画
                mView.finishLoadView();
            }
        });
    }

    /**
     * 分享功能
     */
    public void handleShare() {
        if (!AppConfig.getInstance().getUser().hasLogin()) {
            mView.openLoginForResult(1024);
            return;
        }
        // 倒计时非零才可以操作
        if (isTimeOver) {
            return;
        }
        // Shares by the bean's shareGroupId, not by mShareGroupId.
        mView.shareToWechat(mPinCardJoinBean.shareGroupId);
    }

    /**
     * 记录过期
     */
    public void recordTimeOver() {
        // Public, so callers other than refreshViewData can mark expiry. The flag is never cleared
        // in this class, so confirm and share stay blocked for the rest of this presenter's life.
        isTimeOver = true;
        mView.showButtonsDisabled();
    }
}
