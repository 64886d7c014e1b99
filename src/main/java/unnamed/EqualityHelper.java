package unnamed;

/**
 * Equality that lets either side be null.
 */
final class EqualityHelper {

    private EqualityHelper() {
    }

    static boolean equal(Object a, Object b) {
        // Two nulls are equal; null and a non-null value never are.
        return a == null ? b == null : a.equals(b);
    }
}
