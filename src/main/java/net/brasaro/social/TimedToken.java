/*
 * Holds a token value with its name and an expiry time, all set once at construction and never
 * changed.
 */
package net.brasaro.social;

final class TimedToken {
    public final String value;

    public final long expiresAt;

    public final String name;

    public TimedToken(String value, long expiresAt, String name) {
        this.value = value;
        this.expiresAt = expiresAt;
        this.name = name;
    }
}
