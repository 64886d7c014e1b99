/*
 * Keeps a process-wide breadcrumb list capped at 20 entries and saves it through the object
 * serializer to a private file named "persistedBreadcrumbPath". The single instance is created
 * lazily from a context and restores any saved list when created. The static addCrumbIfPresent
 * lets code without a context add crumbs, and does nothing before the instance exists. Each second
 * crumb added since the last successful save triggers a write.
 */
package net.brasaro.android.analytics;

import android.content.Context;

import com.solvito.util.Logs;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import unnamed.Breadcrumbs;
import unnamed.ObjectSerializer;

/**
 * This class extends Breadcrumbs to include logic for persisting
 * the crumbs to internal storage.
 */
public class BreadcrumbTracker extends Breadcrumbs {
    private final static String LOG_TAG = Logs.buildTag("travelapp", BreadcrumbTracker.class);

    private static BreadcrumbTracker instance;

    public synchronized static BreadcrumbTracker getInstance(Context context) {
        if (instance == null) {
            instance = new BreadcrumbTracker(context);
        }
        return instance;
    }

    /**
     * Reads the field directly instead of calling getInstance, so it never creates the tracker.
     */
    public static void addCrumbIfPresent(String breadcrumb) {
        BreadcrumbTracker breadcrumbTracker = instance;
        if (breadcrumbTracker != null) {
            breadcrumbTracker.addCrumb(breadcrumb);
        }
    }

    public synchronized static BreadcrumbTracker peekInstance() {
        return instance;
    }

    private final Context context;
    /**
     * Counts crumbs added since the last successful save. It is reset only when persist succeeds,
     * so after a failed write the next add tries to save again.
     */
    int pendingWrites = 0;

    @Override
    public void addCrumb(String breadcrumb) {
        super.addCrumb(breadcrumb);
        if ((++pendingWrites) >= 2) {
            persist();
        }
    }

    @Override
    public boolean persist() {
        final FileOutputStream outputStream = openOutput();
        try {

            ObjectSerializer.writeToStream(getCrumbs(), outputStream);
            pendingWrites = 0;
            return true;
        }
        catch (IOException e) {
            // ignored, the crumbs stay pending
        }

        return false;
    }

    private BreadcrumbTracker(Context context) {
        this.context = context;
        setMaxSize(20);

        // Each restored crumb passes through the overriding addCrumb, so saves can happen while
        // the list is being restored.
        final FileInputStream inputStream = openInput();

        if (inputStream != null) {
            try {
                List<String> breadcrumbs = (List<String>) ObjectSerializer.readFromStream(inputStream);
                for (String breadcrumb : breadcrumbs) {
                    addCrumb(breadcrumb);
                }
            }
            catch (IOException e) {
                // ignored, persisted crumbs are not restored
            }
            catch (ClassNotFoundException e) {
                // ignored, persisted crumbs are not restored
            }
        }
    }

    /**
     * Returns null when no saved file exists yet, which the constructor treats as nothing to
     * restore.
     */
    private FileInputStream openInput() {
        try {
            return context.openFileInput("persistedBreadcrumbPath");
        }
        catch (FileNotFoundException e) {
            // ignored
        }

        return null;
    }

    private FileOutputStream openOutput() {
        try {
            return context.openFileOutput("persistedBreadcrumbPath", 0);
        }
        catch (FileNotFoundException e) {
            // ignored
        }

        return null;
    }
}
