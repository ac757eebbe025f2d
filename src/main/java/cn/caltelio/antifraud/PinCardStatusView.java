/*
 * Contract that shows a StoreDetailBean and opens the dialer for a given phone number.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.pincard.model.bean.StoreDetailBean;

public interface PinCardStatusView extends BaseActivityView{
    void showStatusDetail(StoreDetailBean storeDetailBean);

    void openDialer(String phone);
}
