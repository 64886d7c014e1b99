/*
 * Creates a SocialActionHandler from a login configuration and a context string.
 */
package unnamed;

public interface SocialLoginController {
    SocialActionHandler createSocialLogin(SocialLoginConfig socialLoginConfig, String context);
}
