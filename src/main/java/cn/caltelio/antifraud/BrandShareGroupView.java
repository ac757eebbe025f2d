package cn.caltelio.antifraud;

import cn.caltelio.mmd.pincard.model.bean.BrandShareGroupListBean;

import java.util.ArrayList;

/**
 * Share group list screen. showShareGroups takes a whole list, while openPinCardJoin opens the join
 * screen for a single entry.
 */
public interface BrandShareGroupView extends BaseActivityView{

    void showShareGroups(ArrayList<BrandShareGroupListBean> groupListBeans);

    void setNoMoreData(boolean isNoMoreData);

    void openPinCardJoin(BrandShareGroupListBean shareGroup);
}
