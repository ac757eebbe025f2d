// Stand-in for ShareSDK (cn.sharesdk), which no registry serves: the WechatMoments platform, served by the client app com.tencent.mm.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    public WechatMoments() {
        super("com.tencent.mm");
    }

    @Override
    public String getName() {
        return NAME;
    }
}
