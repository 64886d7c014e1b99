/*
 * Supplies a DeferredHandler instance.
 */
package net.brasaro.social;

interface HandlerProvider {
    DeferredHandler getHandler();
}
