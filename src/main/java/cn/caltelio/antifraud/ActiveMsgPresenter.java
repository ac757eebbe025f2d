/*
 * Loads paged activity messages for a message view. The first screen comes from a locally cached
 * list when one exists; otherwise pages are requested from the network. Each non-empty page
 * advances mPageNo and is appended to the activity list in the MsgBean that MessageModel loads and
 * saves, so the cache and the page counter move together. A request that does not append resets
 * the counter to 1 and empties the cache before it is sent. handleReadMsgList separately asks the
 * model to mark messages read and notifies the view when that request finishes.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.model.bean.ActiveMsgBean;
import cn.caltelio.mmd.model.bean.MsgBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActiveMsgPresenter implements BasePresenter {

    private final ActiveMsgManager mActiveModel;
    private final MessageView mActiveView;
    /**
     * Next page to request, starting at 1. It is reset only by a request that does not append, and
     * it is incremented only after a non-empty page arrives.
     */
    private int mPageNo = 1;
    /**
     * Sent as pageSize on every request.
     */
    private static final int PAGE_SIZE = 10;

    public ActiveMsgPresenter(MessageView activeView) {
        mActiveView = activeView;
        mActiveModel = new ActiveMsgManager();
    }

    @Override
    public void clear() {
        // Hands cancellation to the model's cancelRequests; the view is not told.
        mActiveModel.cancelRequests();
    }

    /**
     清除活动消息在本地缓存
     */
    private void clearCacheActiveMsgData() {
        MsgBean msgBean = MessageModel.getMsgBean();
        // The bean is loaded, its activity list cleared, and the bean written back with
        // saveMsgBean, so the cleared state is stored.
        msgBean.clearActiveListData();
        MessageModel.saveMsgBean(msgBean);
    }

    /**
     从本地获取活动消息数据

     @return 活动消息列表
     */
    private ArrayList<ActiveMsgBean> getActiveMsgDataFromCache() {
        return MessageModel.getMsgBean().getActiveListData();
    }

    /**
     网络获取活动消息列表数据

     @param isShowLoadView 是否显示加载框
     @param appendList 是否向本地列表追加获取的数据
     */
    private void getActiveMsgDataFromNetwork(final boolean isShowLoadView, boolean appendList) {

        // Returns before any callback exists, so no load view is shown or finished and the view
        // hears nothing.
        if (!MsgPresenter.checkGeTuiClientId()) return;

        if (!appendList) {
            // A fresh load starts at page 1 and drops the cached list, so the pages appended
            // afterwards rebuild the cache from scratch.
            mPageNo = 1;
            this.clearCacheActiveMsgData(); // 清除本地活动消息列表数据缓存
        }

        HashMap<String, Object> params = new HashMap<>();

        params.put("appId", MessageModel.getAppId());
        params.put("pageNo", mPageNo);
        params.put("pageSize", PAGE_SIZE);
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        // signParams receives the map holding appId, pageNo, pageSize and timestamp; its result is
        // then added under sign.
        params.put("sign", SignUtil.signParams(params));

        //获取消息列表数据
        mActiveModel.loadActiveMessages(params, new PusherStatusCallback<ArrayList<ActiveMsgBean>>(){

            @Override
            public void onSuccess(ArrayList<ActiveMsgBean> activeMsgBeen, String msg) {
                // mPageNo is read when the response arrives. On page 1 the response replaces
                // whatever the view held instead of adding to it.
                if (mPageNo == 1) {
                    mActiveView.clearMessages();
                }
                mActiveView.showMessageList(activeMsgBeen);

                // An empty page neither caches anything nor advances the counter, so the next
                // append asks for the same page again. For example, after pages 1 and 2 succeed
                // mPageNo is 3, and an empty reply leaves it at 3.
                if (activeMsgBeen.size() != 0) {
                    mPageNo++;
                    saveActiveMsgDataToCache(activeMsgBeen);
                }
            }

            @Override
            public void onFailure(String errMsg) {
                mActiveView.showErrorNetworkToast(errMsg);
            }

            @Override
            public void onError(String error_msg, String error_code) {
                // Code 111 sends the user to login, 222 is ignored, and any other code shows
                // error_msg as a toast.
                switch (error_code) {
                    case "111":
                        mActiveView.startToLoginTransToMainActivity();
                        break;
                    case "222":
                        break;
                    default:
                        mActiveView.showToast(error_msg);
                        break;
                }
            }

            @Override
            public void onStart() {
                if (isShowLoadView) {
                    mActiveView.showLoadView();
                }
            }

            @Override
            public void onFinish() {
                // With a load view it is closed; without one the view's postActiveMsgEvent fires
                // instead, whether the request succeeded or not.
                if (isShowLoadView) {
                    mActiveView.finishLoadView();
                } else {
                    mActiveView.postActiveMsgEvent();
                }
            }

            @Override
            public void onStatusChecked() {
                mActiveView.showErrorResponseSignToast();
            }
        });
    }

    /**
     向本地保存活动消息数据

     @param activeMsgBeans 活动消息列表
     */
    private void saveActiveMsgDataToCache(ArrayList<ActiveMsgBean> activeMsgBeans) {
        ArrayList<ActiveMsgBean> msgList = this.getActiveMsgDataFromCache();
        // The merged list holds the previously cached items followed by the new page, in server
        // order.
        msgList.addAll(activeMsgBeans);

        MsgBean msgBean = MessageModel.getMsgBean();
        msgBean.setActiveListData(msgList);
        // The bean is reloaded and the merged list set on it before saving, so the stored list
        // grows by one page per success.
        MessageModel.saveMsgBean(msgBean);
    }

    /**
     处理活动消息列表数据

     @param isShowLoadView 是否显示加载框
     @param isAppendList 是否向本地列表追加获取的数据
     */
    public void handleActiveMsgData(boolean isShowLoadView, boolean isAppendList) {

        // 若第一次请求（不追加列表）且不显示加载框，则直接向网络请求数据
        if (isShowLoadView || isAppendList) {
            ArrayList<ActiveMsgBean> msgList = this.getActiveMsgDataFromCache();
            // 是否没有缓存数据或是滚动加载数据（追加列表）时向网络请求数据
            if (msgList.size() > 0 && !isAppendList) {
                // Cached items are shown without a network request, and mPageNo is left unchanged.
                mActiveView.showMessageList(msgList);
            } else {
                this.getActiveMsgDataFromNetwork(isShowLoadView, isAppendList);
            }
        } else {
            // Neither flag set: the cache is skipped and page 1 is fetched silently, with
            // postActiveMsgEvent fired when the request finishes.
            this.getActiveMsgDataFromNetwork(false, false);
        }

    }

    /**
     处理点击活动消息列表某一项的响应事件

     @param activeMsgBeanList 活动消息列表数据
     @param activeSn 活动消息SN
     @param title 活动消息标题
     @param url 活动消息H5链接
     */
    public void handleClickItem(List<ActiveMsgBean> activeMsgBeanList, String activeSn,
            String title, String url) {
        // A null or empty activeSn, or a null or empty list, ends the call without opening
        // anything.
        if (activeSn == null || "".equals(activeSn) || activeMsgBeanList == null
                || activeMsgBeanList.size() == 0) {
            return;
        }
        if (url.contains("component-event.html?") || url.contains("receive-coupons.html?")) {
            // The suffix begins with & because both matched page names end in ?. For example,
            // receive-coupons.html?id=5 becomes receive-coupons.html?id=5&channel=1.
            url = url + "&channel=1";
        }

        mActiveView.showMessageDetail(title, url);
    }

    /**
     处理标记消息列表已读

     */
    public void handleReadMsgList() {
        // With zero unread, no request is sent and postActiveMsgEvent is never called.
        if (HomeRequests.getUnreadActiveMsgNum() == 0) {
            return;
        }

        // Apart from onFinish, every callback here does nothing, so failures give no feedback.
        mActiveModel.markMessagesRead(new PusherStatusCallback<String>() {

            @Override
            public void onSuccess(String s, String msg) {
                onReadError(s, msg);
            }

            public void onReadError(String hint, String msg) {
            }
            @Override
            public void onFailure(String errMsg) {}
            @Override
            public void onError(String error_msg, String error_code) {}
            @Override
            public void onStart() {
            }
            @Override
            public void onFinish() {
                // postActiveMsgEvent is called from onFinish rather than onSuccess.
                if (mActiveView != null)
                    mActiveView.postActiveMsgEvent();
            }
            @Override
            public void onStatusChecked() {}
        });
    }

}
