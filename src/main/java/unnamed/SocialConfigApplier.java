/*
 * Applies evaluated remote-config flags to the social feature. Both onConfigLoaded variants reduce
 * config entries to a flag map, either from one entry or as changes between two, and pass it to
 * one routine. That routine stores the social flag globally, posts it on the event bus, and warns
 * signed-in users when the feature turns off. It also disables one sign-in provider whose flag is
 * false.
 */
package unnamed;

import java.util.Map;

import net.brasaro.android.api.ServiceLocator;
import net.brasaro.android.api.remoteconfig.ConfigEntry;
import net.brasaro.android.events.EventBusHolder;
import net.brasaro.android.ui.dialog.DialogPresenter;
import net.brasaro.android.ui.dialog.FeatureDisabledForCountryDialog;
import net.brasaro.social.SessionInfo;

/**
 * This class is concerned with the behaviour of disabling/enabling the Social feature
 * depending on the remote config
 */
public final class SocialConfigApplier {

    private RemoteConfigEvaluator flagRepository;
    private final SessionInfo loginState;
    private final DialogPresenter dialogs;
    private SocialAccess googleAuth;

    public SocialConfigApplier(
            RemoteConfigEvaluator flagRepository,
            SessionInfo loginState,
            DialogPresenter dialogs,
            SocialAccess googleAuth) {
        
        this.flagRepository = flagRepository;
        this.loginState = loginState;
        this.dialogs = dialogs;
        this.googleAuth = googleAuth;
    }

    public void onConfigLoaded(ConfigEntry newEntry) {

        Map<FeatureKey, Boolean> flags = flagRepository.evaluate(newEntry);
        applyFlags(flags);
    }

    public void onConfigLoaded(ConfigEntry oldEntry, ConfigEntry newEntry) {

        Map<FeatureKey, Boolean> flags = flagRepository.evaluateChanges(oldEntry, newEntry);
        applyFlags(flags);
    }

    private void applyFlags(Map<FeatureKey, Boolean> flags) {

        // The old state is read before any change so that a true-to-false transition can be
        // detected below.
        boolean wasEnabled = ServiceLocator.initialized;

        FeatureKey socialFeatureKey = new FeatureKey("Social");
        if (flags.containsKey(socialFeatureKey)) {
            Boolean enable = flags.get(socialFeatureKey);
            ServiceLocator.initialized = enable;
            EventBusHolder.getBus().post(new EventBusHolder.BooleanEvent(enable), EventBusHolder.BooleanEvent.class);
        }

        // The dialog appears only on a change from enabled to disabled for a signed-in user. A
        // flag map without the social key leaves the field unchanged, so it never triggers this.
        if (wasEnabled && !ServiceLocator.initialized && loginState.isLoggedIn()) {
            dialogs.show(FeatureDisabledForCountryDialog.dialogTag);
        }

        FeatureKey googleFeatureKey = new FeatureKey("SocialProviders", "Google");
        // The provider is disabled only while social stays enabled and its flag is present and
        // false; an absent flag leaves the provider alone.
        if (ServiceLocator.initialized && flags.containsKey(googleFeatureKey) && !flags.get(googleFeatureKey)) {
            googleAuth.disableProvider("Google");
        }
    }
}
