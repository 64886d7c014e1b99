/*
 * Builds a WeiboSdk from a Weibo application key.
 */
package net.brasaro.social.weibo;

public interface WeiboSdkFactory {
    WeiboSdk newInstance(String appKey);
}
