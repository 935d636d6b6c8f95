// Stand-in for ShareSDK's share platform type (only a parameter type of the share callback).
package cn.sharesdk.framework;

public class Platform {
    public static class ShareParams {
    }
}
