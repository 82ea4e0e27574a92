// Stand-in for ShareSDK's Sina Weibo platform (cn.sharesdk), which no registry here serves. Written from
// the app's callers: only the platform's name, which ShareSDK.getPlatform takes.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
