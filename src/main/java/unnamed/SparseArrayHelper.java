package unnamed;

/**
 * Array sizing and key search for the sparse arrays.
 */
final class SparseArrayHelper {

    private SparseArrayHelper() {
    }

    /**
     * Rounds the capacity up to a power of two, at least 4, so that growing doubles the arrays.
     */
    static int idealIntArraySize(int need) {
        // For example, need 5 gives 8, and need 0 gives 4.
        int size = 4;
        while (size < need) {
            size <<= 1;
        }
        return size;
    }

    /**
     * Searches the first size keys, which are sorted; gives the index of the key, or the
     * complement of the index where it would be inserted.
     */
    static int binarySearch(int[] keys, int size, int key) {
        int low = 0;
        int high = size - 1;
        while (low <= high) {
            // The unsigned shift keeps the midpoint right even when low + high overflows int.
            final int mid = (low + high) >>> 1;
            final int value = keys[mid];
            if (value < key) {
                low = mid + 1;
            } else if (value > key) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
        // ~low is at most -1, so a miss is always negative; a key that belongs at index 2 gives
        // -3.
        return ~low;
    }
}
