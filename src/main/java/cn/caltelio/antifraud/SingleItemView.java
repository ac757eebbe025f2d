/*
 * View that binds one StoreDetail to a store screen.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.mall.model.bean.StoreDetail;

public interface SingleItemView extends BaseActivityView {
    void bindStoreDetail(StoreDetail store);
}
