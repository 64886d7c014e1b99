/*
 * Builds and starts a share chooser from the sorted intent list. One intent becomes the chooser's
 * main target, chosen from those whose package is not in preferredPackages when there is one. The
 * rest go into EXTRA_INITIAL_INTENTS, with preferred-package intents moved to the front.
 * launchChooser changes the stored list, so a second call works on the intents the first call
 * left.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class ShareChooserLauncher {
    private final String shareMessage;
    private final ChooserIntentFactory chooser;
    private List<Intent> intents;
    private final List<String> preferredPackages = Arrays.asList("com.facebook.katana", "com.sina.weibo");

    public ShareChooserLauncher(String message, List<Intent> intents,
                                ChooserIntentFactory chooser, IntentSorter intentSorter) {
        this.shareMessage = message == null ? "" : message;
        this.chooser = chooser;
        // The list the sorter returns is kept and later changed with remove and add, so it must be
        // a mutable list.
        this.intents = intentSorter.sortIntents(intents);
    }

    public void launchChooser(Context context) {
        // With no intents, nothing is started.
        boolean hasIntents = intents.size() != 0;
        if (hasIntents) {
            Intent mainIntent = null;
            if (preferredPackages.size() != 0) {
                // the first intent outside the preferred packages becomes the chooser's main intent
                Iterator<Intent> iterator = intents.iterator();
                while (iterator.hasNext()) {
                    Intent intent = iterator.next();
                    String pkg = intent.getPackage();
                    if (!preferredPackages.contains(pkg)) {
                        mainIntent = intent;
                        break;
                    }
                }
                // This happens when every intent belongs to a preferred package; the first one
                // then becomes the main intent.
                if (mainIntent == null) { mainIntent = intents.get(0); }
                intents.remove(mainIntent);
            } else {
                mainIntent = intents.remove(0);
            }
            // preferred packages are moved to the front of the initial intents
            List<Intent> moved = new ArrayList<>();
            for (Intent intent : intents) {
                String pkg = intent.getPackage();
                if (preferredPackages.contains(pkg)) { moved.add(intent); }
            }
            // Each moved intent is inserted at index 0, so they end up in reverse order; for
            // example, [A, fb, B, weibo] becomes [weibo, fb, A, B].
            for (Intent intent : moved) {
                intents.remove(intent);
                intents.add(0, intent);
            }
            Intent chooserIntent = chooser.createChooserIntent(mainIntent, shareMessage);
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                    intents.toArray(new Parcelable[0]));
            context.startActivity(chooserIntent);
        }
    }
}
