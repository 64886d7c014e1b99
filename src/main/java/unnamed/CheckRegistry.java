package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import net.brasaro.android.ads.AdEligibilityCheck;
import net.brasaro.android.api.ServiceLocator;

/**
 * Registry of the checks that decide whether ads are shown.
 */
public final class CheckRegistry {

    private static final ArrayList<ActivityCheck> checks = new ArrayList<>();

    static {
        // Service lookups run once, on first use of this class.
        checks.add(new ApiFlagCheck(ServiceLocator.getLocaleService()));
        checks.add(new AdEligibilityCheck(
                ServiceLocator.getNetworkService(), ServiceLocator.getLocaleService()));
        checks.add(new TabletCheck());
        checks.add(new OrientationCheck());
        checks.add(new AdsEnabledCheck());
    }

    /**
     * Gets all the registered checks.
     *
     * @return A collection with all the checks.
     */
    public static Collection<ActivityCheck> getChecks() {
        // A read-only view over the shared list; the checks themselves are shared, not copied.
        return Collections.unmodifiableCollection(checks);
    }

}
