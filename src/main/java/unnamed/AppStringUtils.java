package unnamed;

import com.solvito.util.StringUtils;

/**
 * Provides access to StringUtils through inheritance.
 */
public final class AppStringUtils extends StringUtils {
}
