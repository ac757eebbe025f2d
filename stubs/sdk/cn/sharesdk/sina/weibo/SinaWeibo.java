// Stand-in for ShareSDK (cn.sharesdk), which no registry serves: the SinaWeibo platform, served by the client app com.sina.weibo.
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
    public static final String NAME = "SinaWeibo";

    public SinaWeibo() {
        super("com.sina.weibo");
    }

    @Override
    public String getName() {
        return NAME;
    }
}
