// Stand-in for the WeChat SDK (com.tencent.mm.sdk), which no registry serves: a WeChat pay request.
package com.tencent.mm.sdk.modelpay;

import android.text.TextUtils;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;

    /** A pay request is complete when every field that WeChat signs is filled. */
    @Override
    public boolean checkArgs() {
        for (String value : new String[]{appId, partnerId, prepayId, packageValue, nonceStr, timeStamp, sign}) {
            if (TextUtils.isEmpty(value)) {
                return false;
            }
        }
        return true;
    }
}
