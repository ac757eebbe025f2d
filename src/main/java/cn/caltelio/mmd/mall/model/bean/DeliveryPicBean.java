package cn.caltelio.mmd.mall.model.bean;

import android.net.Uri;

/**
 * A picture picked for a return or its logistics: a file path, a content uri, or both.
 */
public class DeliveryPicBean {
    private String path;
    private Uri uri;

    public DeliveryPicBean(String path, Uri uri) {
        this.path = path;
        this.uri = uri;
    }

    public String getPath() {
        return path;
    }

    public Uri getUri() {
        return uri;
    }
}
