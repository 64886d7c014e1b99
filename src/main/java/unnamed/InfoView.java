package unnamed;

/**
 * The about screen as its presenter sees it: the feedback, rate and social media buttons.
 */
public interface InfoView {
    void showEmailButton();

    void setupEmailRateButtons();

    /**
     * Paired with showRateButton; InfoPresenter calls exactly one of the two.
     */
    void hideRateButton();

    void showRateButton();

    void hideSocialMedia();

    void hideEmailRateContainer();

    void setupSocialButtons();
}
