package net.brasaro.android.activity;

/**
 * Shows the progress indicator and counts one more outstanding progress request.
 */
final class DestinationSearchActivity$9 implements Runnable {

    final DestinationSearchActivity activity;
    
    DestinationSearchActivity$9(DestinationSearchActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        synchronized (this) {
            activity.progressCount++;
            new StringBuilder("progressIndicator :: show :: new progress count value : ").append(activity.progressCount);
            // 0 is View.VISIBLE.
            activity.progressIndicator.setVisibility(0);
            activity.refreshProgress();
        }
    }
}
