package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.model.bean.NewsMsgBean;
import cn.caltelio.utillib.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Loads the personal messages in pages of 10, marks a tapped message read and keeps the unread
 * badge of the active messages.
 */
public class MsgPresenter implements BasePresenter {

    private static final int PAGE_SIZE = 10;

    private final NewsView mNewsView;
    private final MessageModel mMessageModel = new MessageModel();
    private final HomeRequests mHomeRequests = new HomeRequests();
    /**
     * Next page to request: back to 1 on every load that is not a load-more.
     */
    private int mPageNo = 1;

    public MsgPresenter(NewsView newsView) {
        mNewsView = newsView;
    }

    /**
     * Messages are kept per push client id, so nothing is asked for before push has given one.
     */
    public static boolean checkGeTuiClientId() {
        return !StringUtils.isNull(MessageModel.getAppId());
    }

    @Override
    public void clear() {
        mMessageModel.cancelMsgData();
    }

    public void handleUnReadMsgNumTxtChange(int unreadNum) {
        mNewsView.setUnreadBadgeVisible(unreadNum > 0);
        mNewsView.setUnreadBadgeStyle(unreadNum > 9);
        mNewsView.setUnreadNum(unreadNum > 99, unreadNum);
    }

    public void handleGetActiveUnreadNum(boolean refresh) {
        if (refresh) {
            mHomeRequests.clearUnreadMsgCaches();
        }
        mHomeRequests.requestUnreadActiveMsgNum(new PusherStatusCallback<Integer>() {
            @Override
            public void onSuccess(Integer unreadNum, String code) {
                handleUnReadMsgNumTxtChange(unreadNum == null ? 0 : unreadNum);
            }

            @Override
            public void onError(String message, String code) {
            }

            @Override
            public void onFailure(String error) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onStatusChecked() {
            }
        });
    }

    public void handleGetMsgData(final boolean showLoadView, final boolean loadMore) {
        if (!checkGeTuiClientId()) {
            mNewsView.finishRefresh();
            return;
        }
        if (!loadMore) {
            mPageNo = 1;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("appId", MessageModel.getAppId());
        params.put("pageNo", mPageNo);
        params.put("pageSize", PAGE_SIZE);
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("sign", SignUtil.signParams(params));
        MessageModel.getMsgList(params, new RequestCallback<ArrayList<NewsMsgBean>>() {
            @Override
            public void onSuccess(ArrayList<NewsMsgBean> list, String code) {
                if (!loadMore) {
                    mNewsView.clearAdapter();
                }
                mNewsView.onMsgDataLoaded(list);
                if (!list.isEmpty()) {
                    mPageNo++;
                }
            }

            @Override
            public void onError(String message, String code) {
                if ("111".equals(code)) {
                    mNewsView.startToLoginTransToMainActivity();
                } else {
                    mNewsView.showToast(message);
                }
            }

            @Override
            public void onFailure(String error) {
                mNewsView.showErrorNetworkToast(error);
            }

            @Override
            public void onStart() {
                if (showLoadView) {
                    mNewsView.showLoadView();
                }
            }

            @Override
            public void onFinish() {
                mNewsView.finishLoadView();
                mNewsView.finishRefresh();
            }
        });
    }

    /**
     * An unread message turns read at once; the server is told, and the others are asked to
     * reload their counts when it agrees.
     */
    public void handleClickItem(List<NewsMsgBean> items, String msgId) {
        for (NewsMsgBean item : items) {
            if (item.getMsgId().equals(msgId) && "0".equals(item.getMsgStatus())) {
                item.setMsgStatus(String.valueOf(NewsMsgBean.FLAG_MSG_HAS_READ));
                mNewsView.notifyAdapterChanged();
                mMessageModel.setMessageRead(msgId, new RequestCallback<String>() {
                    @Override
                    public void onSuccess(String data, String code) {
                        mNewsView.postMsgRefreshEvent();
                    }

                    @Override
                    public void onError(String message, String code) {
                    }

                    @Override
                    public void onFailure(String error) {
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
            }
        }
    }

    public void checkSkipUrl(String skipUrl) {
        if (!StringUtils.isNull(skipUrl)) {
            mNewsView.openUrl(skipUrl);
        }
    }
}
