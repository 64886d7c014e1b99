/*
 * Implements the method-less PushHandler interface and adds no behaviour.
 */
package net.brasaro.android.api.plugins.push;

public final class DefaultPushHandler implements PushHandler
{
}
