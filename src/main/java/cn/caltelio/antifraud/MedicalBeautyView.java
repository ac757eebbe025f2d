/*
 * View that shows MedicalBeautyUnit lists, with isLoadMore telling whether the list is a further
 * page, and that sets the refresh, load-more and no-more-data states.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.configcomponent.bean.unit.MedicalBeautyUnit;

import java.util.List;

public interface MedicalBeautyView extends BaseActivityView {
    void showUnits(boolean isLoadMore, List<MedicalBeautyUnit> list);

    void setRefreshing(boolean isRefreshing);

    void setLoadingMore(boolean isLoadingMore);

    void setNoMoreData(boolean isNoMoreData);
}
