// Stand-in for ShareSDK (cn.sharesdk), which no registry serves: the platforms by name.
package cn.sharesdk.framework;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {
    private static final Map<String, Platform> PLATFORMS = new HashMap<>();

    public static synchronized Platform getPlatform(String name) {
        if (PLATFORMS.isEmpty()) {
            for (Platform p : new Platform[]{new Wechat(), new WechatMoments(), new SinaWeibo(), new QQ(), new QZone()}) {
                PLATFORMS.put(p.getName(), p);
            }
        }
        return PLATFORMS.get(name);
    }
}
