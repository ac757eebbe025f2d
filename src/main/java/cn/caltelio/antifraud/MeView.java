/*
 * Callbacks for pusher registration, a real-name prompt and a fetched image URL.
 */
package cn.caltelio.antifraud;

public interface MeView extends BaseActivityView{
    void onPusherApplied();

    void showNeedRealName();

    void showImgUrl(String url);
}
