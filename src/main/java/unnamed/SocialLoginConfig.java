/*
 * Holds the fixed settings for each social login provider. These are its availability check,
 * message and dialog maps, the action name, the button container id and the spacer views beside
 * it. The static createLoginRegistry builds one config each for Weibo, Google and Facebook. It
 * wraps them in a lookup keyed by the same names that the visibility and presenter code later ask
 * for.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import net.brasaro.android.R;
import net.brasaro.android.activity.social.FacebookAvailability;
import net.brasaro.android.activity.social.FacebookLoginMessages;
import net.brasaro.android.activity.social.GenericLoginMessages;
import net.brasaro.android.activity.social.GoogleLoginMessages;
import net.brasaro.android.activity.social.GooglePlusAvailability;
import net.brasaro.android.activity.social.SocialCondition;
import net.brasaro.android.activity.social.LoginErrorDialogs;
import net.brasaro.android.activity.social.WeiboAvailability;
import net.brasaro.android.activity.social.WeiboLoginMessages;
import net.brasaro.android.ads.AdConfig;

public final class SocialLoginConfig {

	/**
	 * The two dialog maps are handed on to the sign-in and error dialog providers when the login
	 * is wired.
	 */
	public final Map<Integer, Object> loginButtons;
	public final Map<Integer, Object> loginContainers;
	public final Map<Object, Object> extras;
	public final String loginAction;

	public final String socialName;
	public final int containerId;
	/**
	 * Availability check whose result decides whether this provider's button and neighbouring
	 * spacers are shown.
	 */
	public final SocialCondition socialProvider;
	/**
	 * Ids of the spacers that sit next to this provider's button; Facebook has none, so nothing is
	 * hidden on its account.
	 */
	public final int[] spacerIds;

	/**
	 * Parameters do not line up with field names: availability goes to socialProvider, loginGoals
	 * to extras, and loginName to socialName.
	 */
	private SocialLoginConfig(
			SocialCondition availability,
			Map<Object, Object> loginGoals,
			Map<Integer, Object> loginButtons,
			Map<Integer, Object> loginContainers,
			String loginAction,
			int containerId,
			String loginName,
			int[] spacerIds) {
		socialProvider = availability;
		extras = loginGoals;
		this.loginButtons = loginButtons;
		this.loginContainers = loginContainers;
		this.loginAction = loginAction;
		this.containerId = containerId;
		socialName = loginName;
		this.spacerIds = spacerIds;
	}

	/**
	 * Only the Google availability check needs the ad config and context. The Weibo and Facebook
	 * checks are created without arguments.
	 */
	public static Lookup createLoginRegistry(AdConfig adConfig, Context context) {
		Map<String, SocialLoginConfig> callbacks = new HashMap<String, SocialLoginConfig>();

		// The map key and the socialName passed here are the same string, so a config found by
		// name reports that name back.
		callbacks.put("Weibo", new SocialLoginConfig(
				new WeiboAvailability(), WeiboLoginMessages.messages, LoginErrorDialogs.dialogsThird,
				GenericLoginMessages.dialogsThird,
				"LoginWithWeibo",
				R.id.activity_login_weibo,
				"Weibo", new int[]{R.id.login_choice_social_container_spacer_between_facebook_and_weibo}
		));

		callbacks.put("Google", new SocialLoginConfig(
				new GooglePlusAvailability(adConfig, context), GoogleLoginMessages.messages, LoginErrorDialogs.dialogsSecond,
				GenericLoginMessages.dialogsSecond,
				"LoginWithGoogle",
				R.id.activity_login_google_plus,
				"Google", new int[]{R.id.login_choice_social_container_spacer_between_google_and_facebook}
		));

		callbacks.put("Facebook", new SocialLoginConfig(
				new FacebookAvailability(), FacebookLoginMessages.messages, LoginErrorDialogs.dialogsFirst,
				GenericLoginMessages.dialogsFirst,
				"LoginWithFacebook",
				R.id.activity_login_facebook,
				"Facebook", new int[]{}
		));

		return new SocialConfigLookupImpl(callbacks);
	}

	public interface Lookup {

		SocialLoginConfig findConfig(String socialName);
	}
}
