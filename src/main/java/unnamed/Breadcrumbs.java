package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The last few steps the user took, oldest first; once full, each new crumb drops the oldest.
 */
public abstract class Breadcrumbs {

    private final ArrayList<String> crumbs = new ArrayList<String>();
    private int maxSize = Integer.MAX_VALUE;

    public synchronized void addCrumb(String breadcrumb) {
        crumbs.add(breadcrumb);
        // A loop, not one removal, so a lowered maxSize is met here. At maxSize 3 with four old
        // crumbs, adding one drops the two oldest.
        while (crumbs.size() > maxSize) {
            crumbs.remove(0);
        }
    }

    /**
     * A copy, so it can be written out while new crumbs arrive.
     */
    public synchronized List<String> getCrumbs() {
        return new ArrayList<String>(crumbs);
    }

    /**
     * Existing crumbs are not trimmed until the next addCrumb.
     */
    public synchronized void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    /**
     * Saves the crumbs; true when they were written.
     */
    public abstract boolean persist();
}
