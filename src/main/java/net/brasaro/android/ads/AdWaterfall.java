package net.brasaro.android.ads;

import android.view.View;
import android.widget.ProgressBar;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Stack;

import unnamed.TaskCallback;
import unnamed.TaskRunner;

/**
 * Tries the added ad vendors one after another until one of them loads.
 */
public final class AdWaterfall implements AdViewListener, AdChainBuilder
{
    private final Stack<VendorAdEntry> vendorStack = new Stack<>();
    private final HashMap<VendorType, AdPlacement> vendorMap = new HashMap<>();
    /**
     * Sizes are queued in request order and taken off on failure for logging; a failure with no
     * queued size is not logged.
     */
    private final Queue<AdPoint> pendingPoints = new LinkedList<>();

    private VendorAdEntry currentEntry;
    private final TaskCallback<Runnable, Void> taskRunner;
    /**
     * Despite the names, handler is the runner and taskRunner is the callback; both are passed to
     * handler.execute.
     */
    private final TaskRunner<Runnable, Void> handler;
    private final AdEnvironment environment;

    private ProgressBar progressBar;

    public AdWaterfall(TaskRunner<Runnable, Void> handler, TaskCallback<Runnable, Void> taskRunner, AdEnvironment adEnv)
    {
        this.handler = handler;
        this.taskRunner = taskRunner;
        environment = adEnv;
    }

    /**
     * Use to declare named ad slots in the views
     * Several vendors can fill the same ad slot
     */
    @Override
    public AdChainBuilder registerSlot(VendorType vendorType, AdPlacement placement)
    {
        vendorMap.put(vendorType, placement);
        return this;
    }

    /**
     * Pushes a vendor onto the stack; the vendor added last is tried first.
     * The vendor type is used to look up the slot of the vendor.
     */
    @Override
    public AdChainBuilder addVendor(VendorType vendorType, AdVendor vendor)
    {
        // A null vendor is still pushed; it reaches createView and throws.
        vendorStack.add(new VendorAdEntry(vendorType, vendor));
        if(vendor != null) vendor.setListener(this);
        return this;
    }

    /**
     * Loads the next vendor from the stack
     */
    @Override
    public void start()
    {
        loadNextVendor();
    }

    private void loadNextVendor()
    {
        // pull off the next vendor component from the list
        currentEntry = vendorStack.empty() ? null : vendorStack.pop();

        if (currentEntry != null)
        {
            final VendorAdEntry entry = currentEntry;
            final AdPlacement placement = vendorMap.get(entry.vendorType);

            // With no slot for this type, the vendor is treated as failed.
            if(placement != null && placement.isWideScreen())
            {
                // calculate the desired size of the ad
                AdPoint desiredAdSize = placement.computeAdPoint(environment.getDisplayMetrics());

                environment.logAdRequest(entry.ad.getVendorName(), desiredAdSize.x, desiredAdSize.y);

                pendingPoints.add(desiredAdSize);

                View adView;
                try
                {
                    adView = entry.ad.createView(desiredAdSize);
                    progressBar = environment.createAdContainer(entry, placement, desiredAdSize, adView);
                }
                catch(FailedToCreateAdView e)
                {
                    // mark it as failed and, therefore, 'ok' to request another vendor
                    onAdShown(entry.ad);
                }
            }
            else
            {
                // mark it as failed and, therefore, 'ok' to request another vendor
                onAdShown(entry.ad);
            }
        }
    }

    @Override
    public void showCurrentVendor()
    {
        if(currentEntry != null && currentEntry.ad != null) {
            // The refresh runs on the callback and checks again, since currentEntry may have
            // changed before it runs.
            handler.execute(taskRunner, new Runnable()
            {
                @Override
                public void run()
                {
                    if(currentEntry != null && currentEntry.ad != null) {
                        currentEntry.ad.refresh();
                    }
                }
            });
        }
    }

    /**
     * Pauses the current vendor
     */
    @Override
    public void pause()
    {
        if (currentEntry != null)
        {
            currentEntry.ad.pause();
        }
    }

    /**
     * Resumes the current vendor
     */
    @Override
    public void resume()
    {
        if (currentEntry != null)
        {
            currentEntry.ad.resume();
        }
    }

    /**
     * Cleans up the current vendor
     */
    @Override
    public void destroy()
    {
        if (currentEntry != null)
        {
            currentEntry.ad.destroy();
            // The listener is removed so late callbacks from a destroyed vendor don't move the
            // chain on.
            currentEntry.ad.setListener(null);
            currentEntry = null;
        }
    }

    @Override
    public boolean isAvailable()
    {
        return true;
    }

    /**
     * Called when a vendor could not show an ad: logs the failure and moves on to the next vendor.
     */
    @Override
    public void onAdShown(final AdVendor ad)
    {
        // The size is removed first so each failure logs against its own request.
        AdPoint desiredAdSize = pendingPoints.poll();
        if (desiredAdSize != null)
        {
            environment.logAdFailure(ad.getVendorName(), desiredAdSize.x, desiredAdSize.y);
        }
        handler.execute(taskRunner, new Runnable()
        {
            @Override
            public void run()
            {
                // If Ad has failed to load - clean up the current ad
                if (currentEntry != null)
                {
                    currentEntry.ad.destroy();
                    currentEntry.ad.setListener(null);
                    AdPlacement placement = vendorMap.get(currentEntry.vendorType);
                    if(placement != null)
                    {
                        placement.hide();
                    }
                }

                // Runs after the cleanup on the same task, so the next vendor only starts once the
                // failed one is gone.
                loadNextVendor();
            }
        });
    }

    @Override
    public void onAdHidden(final AdVendor ad)
    {
        // The spinner is hidden right away, outside the task.
        if(progressBar != null)
        {
            progressBar.setVisibility(View.GONE);
            progressBar.clearAnimation();
        }

        handler.execute(taskRunner, new Runnable()
        {
            @Override
            public void run()
            {
                if (currentEntry != null)
                {
                    AdPlacement placement = vendorMap.get(currentEntry.vendorType);
                    if(placement != null)
                    {
                        placement.show();
                    }
                }
            }
        });
    }
}
