/*
 * Declares a single no-argument refresh operation with no result.
 */
package net.brasaro.social;

interface Refreshable {
    void refresh();
}
