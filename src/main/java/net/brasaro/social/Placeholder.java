/*
 * An empty final class with no members, state or behaviour.
 */
package net.brasaro.social;

final class Placeholder {
}
