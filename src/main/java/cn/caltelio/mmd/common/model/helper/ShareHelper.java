/*
 * Builds a share request for one of five social platforms from title, URL, text and image fields
 * set beforehand, hands it to ShareSDK, and relays the outcome to a single ShareCallback. The
 * instance registers itself as the platform's action listener. Its onComplete, onError and
 * onCancel pack the outcome into a Message, and the Handler delivers it so the callback runs on
 * the thread whose Looper created this object. Setters must be called before share, because share
 * reads the fields at call time. Platform codes 0 to 4 mean the same platforms in share and in
 * isPlatformAvailable.
 */
package cn.caltelio.mmd.common.model.helper;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.caltelio.mmd.common.R;
import cn.caltelio.utillib.StringUtils;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

public class ShareHelper implements PlatformActionListener {
    private Context context;
    private ShareCallback callback;
    private String title, url, text, imageUrl, site, siteUrl;

    /**
     * Rejects a null context up front and keeps only the application context, so a long-lived
     * helper does not hold on to an activity.
     */
    public ShareHelper(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("The context can not be null.");
        }
        this.context = context.getApplicationContext();
    }

    /**
     * The callback is read when the message is handled, not when the share finished; if it has
     * been set to null by then, the result is dropped silently.
     */
    private void notifyError(String platform, int action, String msg) {
        if (callback != null) {
            callback.onError(platform, action, msg);
        }
    }

    private void notifyComplete(String platform, int action) {
        if (callback != null) {
            callback.onComplete(platform, action);
        }
    }

    private void notifyCancel(String platform, int action) {
        if (callback != null) {
            callback.onCancel(platform, action);
        }
    }

    public void setCallback(ShareCallback callback) {
        this.callback = callback;
    }

    /**
     * Codes: 0 WeChat chat, 1 WeChat Moments, 2 Sina Weibo, 3 QQ, 4 QZone. Any other code returns
     * without sharing and without calling back.
     */
    public void share(int sharePlatform) {
        String platform = null;
        Platform.ShareParams shareParams = null;
        switch (sharePlatform) {
            case 0:
                shareParams = new Platform.ShareParams();
                shareParams.setShareType(Platform.SHARE_WEBPAGE);
                shareParams.setTitle(title);
                shareParams.setText(text);
                // When StringUtils.isNull reports no image URL, the launcher icon is decoded and
                // attached as image data instead, so every share carries a picture.
                if (!StringUtils.isNull(imageUrl)) {
                    shareParams.setImageUrl(imageUrl);
                } else {
                    shareParams.setImageData(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
                }
                shareParams.setUrl(url);
                shareParams.setSite(site);
                shareParams.setSiteUrl(siteUrl);
                platform = Wechat.NAME;
                break;
            case 1:
                shareParams = new Platform.ShareParams();
                shareParams.setShareType(Platform.SHARE_WEBPAGE);
                shareParams.setTitle(title);
                shareParams.setText(text);
                if (!StringUtils.isNull(imageUrl)) {
                    shareParams.setImageUrl(imageUrl);
                } else {
                    shareParams.setImageData(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
                }
                shareParams.setUrl(url);
                shareParams.setSite(site);
                shareParams.setSiteUrl(siteUrl);
                platform = WechatMoments.NAME;
                break;
            case 2:
                shareParams = new Platform.ShareParams();
                // Weibo has no separate link field here, so the URL is appended directly to the
                // text: text "Look " and url "u" give "Look u". A null text becomes the literal
                // prefix "null".
                shareParams.setText(text + url);
                if (!StringUtils.isNull(imageUrl)) {
                    shareParams.setImageUrl(imageUrl);
                } else {
                    shareParams.setImageData(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
                }
                platform = SinaWeibo.NAME;
                break;
            case 3:
                shareParams = new Platform.ShareParams();
                shareParams.setTitle(title);
                // QQ and QZone take the URL as the title link rather than as a page URL.
                shareParams.setTitleUrl(url);
                shareParams.setText(text);
                if (!StringUtils.isNull(imageUrl)) {
                    shareParams.setImageUrl(imageUrl);
                } else {
                    shareParams.setImageData(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
                }
                shareParams.setSite(site);
                shareParams.setSiteUrl(siteUrl);
                platform = QQ.NAME;
                break;
            case 4:
                shareParams = new Platform.ShareParams();
                shareParams.setTitle(title);
                shareParams.setTitleUrl(url);
                shareParams.setText(text);
                if (!StringUtils.isNull(imageUrl)) {
                    shareParams.setImageUrl(imageUrl);
                } else {
                    shareParams.setImageData(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
                }
                shareParams.setSite(site);
                shareParams.setSiteUrl(siteUrl);
                platform = QZone.NAME;
                break;
            default:
                return;
        }
        // Holds whichever platform the switch picked, despite the variable name; the listener is
        // set before share so that results come back to this object.
        Platform weChat = ShareSDK.getPlatform(platform);
        weChat.setPlatformActionListener(this);
        weChat.share(shareParams);
    }

    /**
     * Uses the same code mapping as share; it returns false for unknown codes and otherwise
     * returns the platform's isClientValid answer.
     */
    public boolean isPlatformAvailable(int sharePlatform) {
        String platformName = null;
        switch (sharePlatform) {
            case 0:
                platformName = Wechat.NAME;
                break;
            case 1:
                platformName = WechatMoments.NAME;
                break;
            case 2:
                platformName = SinaWeibo.NAME;
                break;
            case 3:
                platformName = QQ.NAME;
                break;
            case 4:
                platformName = QZone.NAME;
                break;
            default:
                return false;
        }
        Platform platform = ShareSDK.getPlatform(platformName);
        return platform.isClientValid();
    }

    /**
     * Created with the no-argument constructor, so it binds to the Looper of the thread that
     * constructs this ShareHelper, and that thread must have one, such as the main thread.
     * Whatever thread the ShareSDK listener methods run on, the callback is reached on that
     * thread. The what values are 0 for complete, 1 for error and 2 for cancel, and they must
     * match the senders below.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            switch (msg.what) {
                case 0:
                    notifyComplete(bundle.getString("platform"), bundle.getInt("action"));
                    break;
                case 1:
                    notifyError(bundle.getString("platform"), bundle.getInt("action"), bundle.getString("msg"));
                    break;
                case 2:
                    notifyCancel(bundle.getString("platform"), bundle.getInt("action"));
                    break;
            }
        }
    };

    @Override
    public void onCancel(Platform platform, int action) {
        Message message = new Message();
        message.what = 2;
        Bundle bundle = new Bundle();
        bundle.putString("platform", platform.getName());
        bundle.putInt("action", action);
        bundle.putString("msg", null);
        message.setData(bundle);
        handler.sendMessage(message);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        Message message = new Message();
        message.what = 0;
        Bundle bundle = new Bundle();
        bundle.putString("platform", platform.getName());
        bundle.putInt("action", action);
        bundle.putString("msg", null);
        message.setData(bundle);
        handler.sendMessage(message);
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        Message message = new Message();
        message.what = 1;
        Bundle bundle = new Bundle();
        bundle.putString("platform", platform.getName());
        bundle.putInt("action", action);
        // getMessage may return null, and the callback then receives null as the message.
        bundle.putString("msg", throwable.getMessage());
        message.setData(bundle);
        handler.sendMessage(message);
    }

    public void setImageUrl(String url) {
        this.imageUrl = url;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public interface ShareCallback {
        void onCancel(String platform, int action);

        void onComplete(String platform, int action);

        void onError(String platform, int action, String msg);
    }
}
