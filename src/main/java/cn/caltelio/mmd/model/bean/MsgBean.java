/*
 * Holds two message lists, news and active, each with its own count, and is Serializable so the
 * whole set can be stored or passed as one object.
 */
package cn.caltelio.mmd.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MsgBean implements Serializable {
    /**
     * Written as 20 + 1, which gives 21; the lists in this class are not capped by it.
     */
    public static final int MAX_MSG_SIZE = 20 + 1;
    private static final long serialVersionUID = -298470398938329901L;
    /**
     * Both counts start at -1 rather than 0, so an unset count differs from a count of zero.
     */
    private int newsMsgNum = -1;
    private int activeMsgNum = -1;
    /**
     * Both lists start empty rather than null, but the setters accept null, which is why the clear
     * methods check for null before clearing.
     */
    private ArrayList<NewsMsgBean> newsListData = new ArrayList<>();
    private ArrayList<ActiveMsgBean> activeListData = new ArrayList<>();

    /**
     * Empties the list in place, so any caller holding the list from getActiveListData sees it
     * emptied too; the matching count field is not reset.
     */
    public void clearActiveListData() {
        if (activeListData != null) {
            activeListData.clear();
        }
    }

    public void clearNewsListData() {
        if (newsListData != null) {
            newsListData.clear();
        }
    }

    public ArrayList<ActiveMsgBean> getActiveListData() {
        return activeListData;
    }

    public int getActiveMsgNum() {
        return activeMsgNum;
    }

    public ArrayList<NewsMsgBean> getNewsListData() {
        return newsListData;
    }

    public int getNewsMsgNum() {
        return newsMsgNum;
    }

    public void setActiveListData(ArrayList<ActiveMsgBean> activeListData) {
        this.activeListData = activeListData;
    }

    public void setActiveMsgNum(int activeMsgNum) {
        this.activeMsgNum = activeMsgNum;
    }

    public void setNewsListData(ArrayList<NewsMsgBean> newsListData) {
        this.newsListData = newsListData;
    }

    public void setNewsMsgNum(int newsMsgNum) {
        this.newsMsgNum = newsMsgNum;
    }
}
