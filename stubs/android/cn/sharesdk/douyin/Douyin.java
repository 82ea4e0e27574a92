// Stand-in for ShareSDK's Douyin platform (cn.sharesdk), which no registry here serves. Written from
// the app's callers: only the platform's name, which ShareSDK.getPlatform takes.
package cn.sharesdk.douyin;

public class Douyin {
    public static final String NAME = "Douyin";
}
