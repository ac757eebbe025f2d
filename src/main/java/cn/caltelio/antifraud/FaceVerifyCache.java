/*
 * Reads and removes the FaceVerifyBean stored in the shared object cache under "face_verify_bean";
 * cancelRequest does nothing.
 */
package cn.caltelio.antifraud;

import cn.caltelio.cache.ObjectCache;
import cn.caltelio.mmd.wallet.activation.model.bean.FaceVerifyBean;

public class FaceVerifyCache {
    public void cancelRequest() {
    }

    public void clearFaceVerifyBean() {
        ObjectCache.getInstance().remove("face_verify_bean");
    }

    public FaceVerifyBean getFaceVerifyBean() {
        return (FaceVerifyBean) ObjectCache.getInstance().getSerializable("face_verify_bean");
    }
}
