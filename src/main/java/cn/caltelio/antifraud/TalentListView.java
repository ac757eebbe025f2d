package cn.caltelio.antifraud;

import java.util.ArrayList;

import cn.caltelio.mmd.talent.model.bean.ActivityInfoBean;

public interface TalentListView extends BaseActivityView {
    void hideLoading();

    void setRefreshing(boolean refreshing);

    void showLoading();

    void showTalents(boolean refreshing, ArrayList<ActivityInfoBean> talents);
}
