/*
 * View callbacks for a list of ActivityInfoBean items: refresh or append them, end loading, and
 * show empty or network error states.
 */
package cn.caltelio.antifraud;

import java.util.ArrayList;

import cn.caltelio.mmd.talent.model.bean.ActivityInfoBean;

public interface TalentListView extends BaseActivityView {
    void showEmptyTip();

    void finishLoading(boolean isRefresh);

    void showNetError();

    void showTalents(boolean refreshing, ArrayList<ActivityInfoBean> talents);
}
