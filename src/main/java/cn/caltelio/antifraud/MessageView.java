/*
 * Message screen contract: showing a detail or a list of ActiveMsgBean items, stopping refresh,
 * clearing and posting an event.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.model.bean.ActiveMsgBean;

import java.util.ArrayList;

public interface MessageView extends LoginAwareView {
    void showMessageDetail(String title, String content);

    void showMessageList(ArrayList<ActiveMsgBean> list);

    void stopRefreshing();

    void clearMessages();

    void postActiveMsgEvent();

}
