/*
 * Builds a FacebookSdk from an application id and namespace.
 */
package net.brasaro.social.facebook;

public interface FacebookSdkFactory {
    FacebookSdk newInstance(String applicationId, String namespace);
}
