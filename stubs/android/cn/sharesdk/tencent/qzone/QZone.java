// Stand-in for ShareSDK's QZone platform (cn.sharesdk), which no registry here serves. Written from
// the app's callers: only the platform's name, which ShareSDK.getPlatform takes.
package cn.sharesdk.tencent.qzone;

public class QZone {
    public static final String NAME = "QZone";
}
