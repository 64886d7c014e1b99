package unnamed;

import com.solvito.util.DateUtils;

/**
 * Provides access to DateUtils through inheritance.
 */
public final class AppDateUtils extends DateUtils {
}
