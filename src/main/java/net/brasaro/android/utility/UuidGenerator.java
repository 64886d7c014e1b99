/*
 * Generates each id as a random version-4 UUID in its 36-character string form.
 */
package net.brasaro.android.utility;

import java.util.UUID;

public final class UuidGenerator implements IdGenerator {

    @Override
    public final String generateId() {
        return UUID.randomUUID().toString();
    }
}
