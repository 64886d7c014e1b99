package unnamed;

/**
 * Marks the point where the settings screen builds its language list; it holds no state.
 */
public final class ConfigLoader {
}
