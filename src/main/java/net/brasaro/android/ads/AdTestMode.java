/*
 * Reports whether ad requests should carry test-device settings.
 */
package net.brasaro.android.ads;

public interface AdTestMode
{
    boolean isTestMode();
}
