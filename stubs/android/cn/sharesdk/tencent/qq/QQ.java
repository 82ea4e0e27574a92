// Stand-in for ShareSDK's QQ platform (cn.sharesdk), which no registry here serves. Written from
// the app's callers: only the platform's name, which ShareSDK.getPlatform takes.
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
