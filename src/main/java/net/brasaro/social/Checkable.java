/*
 * Declares a single check that reports whether the implementer is ready.
 */
package net.brasaro.social;

interface Checkable {
    boolean isReady();
}
