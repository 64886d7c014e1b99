/*
 * Wraps an accessibility record behind an untyped reference and forwards each setter to an
 * operations object picked once from the running SDK level. The static block picks the operations
 * class; obtain creates the underlying record through it, and every setter passes the wrapped
 * record back to it. Below API 14 every call is a no-op and obtain wraps null. On API 14 and 15,
 * setSource does nothing; only API 16 and above forward it. Equality and hashing go by the wrapped
 * record.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.accessibility.AccessibilityRecord;

public final class AccessibilityRecordCompat {

    /**
     * Typed as Object so this class never names AccessibilityRecord directly; only the chosen
     * operations class casts it. It may be null when obtain runs below API 14.
     */
    private final Object record;

    /**
     * Shared by all instances and set once during class initialisation, before any constructor or
     * obtain call can run.
     */
    private static RecordOps impl;

    static {
        final int sdkVersion = Build.VERSION.SDK_INT;
        // Checks go from the highest level down, so each device gets the most capable class: SDK
        // 15 fails the first test and gets RecordOpsApi15, and SDK 20 stops at the first test and
        // gets RecordOpsApi16.
        if (sdkVersion >= 16) {
            impl = new RecordOpsApi16();
        } else if (sdkVersion >= 15) {
            impl = new RecordOpsApi15();
        } else if (sdkVersion >= 14) {
            impl = new RecordOpsBase();
        } else {
            // Below API 14 every operation is a no-op and obtain yields null.
            impl = new RecordOpsStub();
        }
    }

    public AccessibilityRecordCompat(Object record) {
        this.record = record;
    }

    /**
     * The result always wraps whatever the selected ops returns, so below API 14 it is a non-null
     * wrapper around a null record.
     */
    public static AccessibilityRecordCompat obtain() {
        Object record = impl.obtain();
        return new AccessibilityRecordCompat(record);
    }

    /**
     * Takes effect only on API 16 and above; on lower levels the inherited stub ignores it.
     */
    public final void setSource(View source, int virtualDescendantId) {
        impl.setSource(record, source, virtualDescendantId);
    }

    public final void setScrollable(boolean scrollable) {
        impl.setScrollable(record, scrollable);
    }

    public final void setItemCount(int itemCount) {
        impl.setItemCount(record, itemCount);
    }

    public final void setFromIndex(int fromIndex) {
        impl.setFromIndex(record, fromIndex);
    }

    public final void setToIndex(int toIndex) {
        impl.setToIndex(record, toIndex);
    }

    @Override
    public final int hashCode() {
        // Returns 0 for a null record, so two wrappers around null hash alike, matching equals,
        // which treats them as equal.
        return (record == null) ? 0 : record.hashCode();
    }

    @Override
    public final boolean equals(Object other) {
        // Two wrappers are equal when they have the same class and their records are both null or
        // equal by the record's own equals.
        boolean result = true;

        if (this == other) {
            result = true;
        } else if (other == null) {
            result = false;
        } else if (getClass() != other.getClass()) {
            result = false;
        } else {
            AccessibilityRecordCompat that = (AccessibilityRecordCompat) other;
            if (record == null) {
                if (that.record != null) {
                    result = false;
                }
            } else if (!record.equals(that.record)) {
                result = false;
            }
        }

        return result;
    }

    interface RecordOps {
        Object obtain();

        void setSource(Object record, View source, int virtualDescendantId);

        void setFromIndex(Object record, int fromIndex);

        void setItemCount(Object record, int itemCount);

        void setScrollable(Object record, boolean scrollable);

        void setToIndex(Object record, int toIndex);
    }

    /**
     * Does nothing for every operation and gives a null record, so callers on the oldest platforms
     * never touch the platform type.
     */
    static class RecordOpsStub
            implements RecordOps {
        @Override
        public void setSource(Object record, View source,
                              int virtualDescendantId) {
        }

        @Override
        public void setFromIndex(Object record, int fromIndex) {
        }

        @Override
        public void setItemCount(Object record, int itemCount) {
        }

        @Override
        public void setScrollable(Object record, boolean scrollable) {
        }

        @Override
        public void setToIndex(Object record, int toIndex) {
        }

        @Override
        public Object obtain() {
            return null;
        }
    }

    /**
     * Casts the untyped record to AccessibilityRecord and forwards to it. A null record throws
     * NullPointerException, and a record of another type throws ClassCastException. setSource is
     * not overridden, so it stays a no-op here.
     */
    static class RecordOpsBase
            extends RecordOpsStub {
        @Override
        public final void setFromIndex(Object record, int fromIndex) {
            final AccessibilityRecord recordOps = (AccessibilityRecord) record;
            recordOps.setFromIndex(fromIndex);
        }

        @Override
        public final void setItemCount(Object record, int itemCount) {
            final AccessibilityRecord recordOps = (AccessibilityRecord) record;
            recordOps.setItemCount(itemCount);
        }

        @Override
        public final void setScrollable(Object record,
                                        boolean scrollable) {
            final AccessibilityRecord recordOps = (AccessibilityRecord) record;
            recordOps.setScrollable(scrollable);
        }

        @Override
        public final void setToIndex(Object record, int toIndex) {
            final AccessibilityRecord recordOps = (AccessibilityRecord) record;
            recordOps.setToIndex(toIndex);
        }

        @Override
        public final Object obtain() {
            return AccessibilityRecord.obtain();
        }
    }

    /**
     * Adds nothing to the base behaviour, so API 15 acts exactly like API 14.
     */
    static class RecordOpsApi15 extends RecordOpsBase {
    }

    /**
     * Adds setSource with a virtual descendant id, which the platform record has only from API 16.
     */
    static final class RecordOpsApi16 extends RecordOpsApi15 {
        @Override
        public final void setSource(Object record, View source,
                                    int virtualDescendantId) {
            final AccessibilityRecord recordOps = (AccessibilityRecord) record;
            recordOps.setSource(source, virtualDescendantId);
        }
    }
}
