// Stand-in for ShareSDK (cn.sharesdk), which no registry serves: the QZone platform, served by the client app com.tencent.mobileqq.
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {
    public static final String NAME = "QZone";

    public QZone() {
        super("com.tencent.mobileqq");
    }

    @Override
    public String getName() {
        return NAME;
    }
}
