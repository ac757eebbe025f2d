// Stand-in for ShareSDK's WeChat utilities (cn.sharesdk.wechat.utils), which no registry serves: an app
// extension payload carried by a WeChat message.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;
}
