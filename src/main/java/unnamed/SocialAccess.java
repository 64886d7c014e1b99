package unnamed;

/**
 * Lets the screens switch sign-in providers off when the remote configuration disables them.
 */
public interface SocialAccess {

    /**
     * Switches off the sign-in provider with this name.
     */
    void disableProvider(String providerName);
}
