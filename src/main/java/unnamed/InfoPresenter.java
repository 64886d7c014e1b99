package unnamed;

import net.brasaro.android.api.ServiceLocator;

/**
 * Sets up the about screen's buttons. China builds have no store rating or social media links,
 * so only the email button shows there.
 */
public final class InfoPresenter {
    private final InfoView view;

    public InfoPresenter(InfoView view) {
        this.view = view;
    }

    public final void create() {
        view.showEmailButton();
        // Done before the branch, because both cases keep the email button.
        view.setupEmailRateButtons();
        // Checked on each create, so the buttons follow the current host setting.
        if (ServiceLocator.getNetworkService().useChinaHosts()) {
            view.hideRateButton();
            view.hideSocialMedia();
        } else {
            view.showRateButton();
            view.setupSocialButtons();
        }
    }
}
