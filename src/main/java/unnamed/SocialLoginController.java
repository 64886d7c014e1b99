package unnamed;

public interface SocialLoginController {
    /**
     * Builds the handler for one config; context is passed through as given.
     */
    SocialActionHandler create(SocialLoginConfig socialLoginConfig, String context);
}
