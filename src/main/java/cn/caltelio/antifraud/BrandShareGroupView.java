package cn.caltelio.antifraud;

import cn.caltelio.mmd.pincard.model.bean.BrandShareGroupListBean;

import java.util.ArrayList;

/**
 * Share group list screen. addShareGroup takes a single entry, while showShareGroups takes a whole
 * list.
 */
public interface BrandShareGroupView extends BaseActivityView{

    void showShareGroups(ArrayList<BrandShareGroupListBean> groupListBeans);

    void setNoMoreData(boolean isNoMoreData);

    void addShareGroup(BrandShareGroupListBean groupListBean);
}
