/*
 * Supplies string identifiers; UuidGenerator returns a random UUID each call.
 */
package net.brasaro.android.utility;

public interface IdGenerator {

    String generateId();
}
