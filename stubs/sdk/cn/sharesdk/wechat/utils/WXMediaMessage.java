// Stand-in for ShareSDK's WeChat utilities (cn.sharesdk.wechat.utils), which no registry serves: a message
// from WeChat, with its media object.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public IMediaObject mediaObject;

    public interface IMediaObject {
    }
}
