// Stand-in for ShareSDK's WeChat friends platform (cn.sharesdk), which no registry here serves. Written from
// the app's callers: only the platform's name, which ShareSDK.getPlatform takes.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
