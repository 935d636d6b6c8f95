// Stand-in for the app-wide title holder that ships in ShareSDK's onekeyshare package.
package cn.sharesdk.onekeyshare;

public class F {
    public static String title1 = "全部";
    public static String title2 = "全部";
    public static String title3 = "全部";
}
