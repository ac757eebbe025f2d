package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.LocationBean;

/**
 * 位置回调接口
 */
public interface LocationCallback {
    public void onLocationReceived(LocationBean location);

    public void onLocationError(int errorCode, String errorMsg);
}
