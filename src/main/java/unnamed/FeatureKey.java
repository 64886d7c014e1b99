package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * Names a feature switch of the remote configuration by its path, e.g. "SocialProviders", "Google".
 */
public final class FeatureKey {

    private final List<String> path;

    public FeatureKey(String... path) {
        // Arrays.asList shares the caller's array, so changing that array later changes this key
        // and its hash.
        this.path = Arrays.asList(path);
    }

    @Override
    public final boolean equals(Object o) {
        // Order counts: ("A", "B") is not equal to ("B", "A").
        return o instanceof FeatureKey && path.equals(((FeatureKey) o).path);
    }

    @Override
    public final int hashCode() {
        return path.hashCode();
    }

    @Override
    public final String toString() {
        return path.toString();
    }
}
