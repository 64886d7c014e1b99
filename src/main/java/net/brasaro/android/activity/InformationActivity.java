/*
 * Runs the about screen. It fills in a description, a version label, and the terms, privacy,
 * email, rate and social buttons. Their clicks go to analytics and then to an intent, AppRater or
 * the PolicyLinkOpener. In debug mode the options menu gains entries that open numbered managed
 * dialogs, built in onCreateDialog, for choosing the API base URL, orchestration host and account
 * host or for typing custom ones. Picking the last entry of a host list chains into a text prompt
 * dialog. The InfoView methods show, hide or size the button groups of the loaded layout.
 */
package net.brasaro.android.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.solvito.android.ui.AppRater;
import com.solvito.android.ui.AutoResizeTextButton;
import com.solvito.android.ui.TextSizeMatcher;
import com.solvito.util.Logs;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.brasaro.android.AppSettings;
import net.brasaro.android.LocaleSettings;
import net.brasaro.android.R;
import net.brasaro.android.SocialLinks;
import net.brasaro.android.activity.plugin.PluginActivity;
import net.brasaro.android.analytics.ActionBarEvents;
import net.brasaro.android.api.Analytics;
import net.brasaro.android.api.ApiUrlProvider;
import net.brasaro.android.api.SearchResultsCache;
import net.brasaro.android.api.ServiceLocator;
import net.brasaro.android.api.analytics.UserContext;
import net.brasaro.android.ui.DrawerControllerFactory;
import net.brasaro.android.utility.ActivityNavigatorImpl;

import unnamed.AppPackageInfo;
import unnamed.DateFormatter;
import unnamed.PolicyLinkOpener;
import unnamed.AppTracker;
import unnamed.InfoView;
import unnamed.BundleWrapper;
import unnamed.IntentFactory;
import unnamed.UriParser;
import unnamed.UrlOpener;
import unnamed.AnalyticsTrackingListener;
import unnamed.ModalActivityCloseListener;
import unnamed.SettingsMenuFinishListener;
import unnamed.DialogFactoryProvider;
import unnamed.ServerConfigHolder;
import unnamed.ServerSettings;

/**
 * Implements InfoView so code holding it as an InfoView can toggle the email, rate and social
 * sections without knowing layout ids.
 */
public class InformationActivity extends SkyscannerFragmentActivity implements InfoView {

    /**
     * Built in onCreate and used only by the terms and privacy click handlers, so those handlers
     * rely on onCreate having run.
     */
    private PolicyLinkOpener policyLinkOpener;

	@Override
	protected final String getTitleText() {
		// The title shown for this screen is the menu_about string, the same one handed to the
		// drawer controller.
		return getString(R.string.menu_about);
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Every listener is added before super.onCreate so all are registered before the base
        // class's onCreate runs; the drawer controller gets the support action bar and the
        // menu_about title.
        getLifecycleDispatcher().addListener(DrawerControllerFactory.create(this, getSupportActionBar(), R.string.menu_about));
        getLifecycleDispatcher().addListener(new ModalActivityCloseListener(this));
        getLifecycleDispatcher().addListener(new SettingsMenuFinishListener(this));
        getLifecycleDispatcher().addListener(new AnalyticsTrackingListener(this){

            @Override
            public final void onStart() {
                // The base tracking listener's onStart runs first, then a page view for /info/ is
                // recorded on each start.
                super.onStart();
                AppTracker.getInstance().trackPageView("/info/");
            }

        });

        // The opener gets app settings and a dialog factory wired with a navigator for this
        // activity, a wrapper around a fresh empty Bundle, and a URL opener built from its own
        // intent factory and URI parser.
        policyLinkOpener = new PolicyLinkOpener(AppSettings.getInstance(), DialogFactoryProvider.getInstance().withDependencies(new ActivityNavigatorImpl(this), new BundleWrapper(new Bundle()), new UrlOpener(this, new IntentFactory(), new UriParser())));

        super.onCreate(savedInstanceState);
    }


    /**
     * The layout is set before the base implementation runs and before any lookups; every
     * findViewById here expects activity_info_drawer to define that id, except the version label,
     * which is checked for null.
     */
    @Override
	protected final void loadActivityViews() {
        setContentView(R.layout.activity_info_drawer);
        super.loadActivityViews();
        TextView info = (TextView)this.findViewById(R.id.info_description);
        // info_description_new_china is used when the network service reports useChinaHosts(),
        // otherwise info_description_new.
        int infoTextId = (ServiceLocator.getNetworkService().useChinaHosts()) ?
            R.string.info_description_new_china :
            R.string.info_description_new;

		final StringBuilder descriptionBuilder = new StringBuilder();
		descriptionBuilder.append(getString(infoTextId));
		// In debug mode a block is appended with the build date as day/month/year hour:minute, or
		// Unknown when no date is found, followed by the translations update date from the user
		// service.
		if(ServiceLocator.getNetworkService().isDebug()) {
			descriptionBuilder.append("\n\n--- Debug Information ---\n\n");
			final Date date = AppPackageInfo.getBuildDate(this);
			final String dateStr = date != null?DateFormatter.formatWithPattern("dd/MM/yyyy HH:mm", date) : "Unknown";
			descriptionBuilder.append("Build date: ").append(dateStr);
			descriptionBuilder.append("\nTranslations updated date: ").append(ServiceLocator.getUserService().getTranslationsUpdatedDate());
		}

		info.setText(descriptionBuilder.toString());

        DialogFactoryProvider.getInstance().forActivity(this).create();

        //terms and privacy buttons
        AutoResizeTextButton termsOfUseButton = (AutoResizeTextButton)this.findViewById(R.id.info_terms_button);
        AutoResizeTextButton privacyPolicyButton = (AutoResizeTextButton)this.findViewById(R.id.info_privacy_button);
        termsOfUseButton.setText(getString(R.string.screen_register_links_terms_of_use));
        privacyPolicyButton.setText(getString(R.string.screen_register_links_privacy_policy));
        // Called after both labels are set, so the size match works on the final text.
        TextSizeMatcher.matchSizes(termsOfUseButton, privacyPolicyButton);

        // set version
        TextView version = (TextView)findViewById(R.id.full_application_version);
        if (version != null) {
            // The label is v + versionName + . + versionCode; for example versionName 5.2 and
            // versionCode 120 give v5.2.120, and with no package info it reads v.-1.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append('v');
            PackageInfo packageInfo = AppPackageInfo.getPackageInfo2(this);
            stringBuilder.append(packageInfo != null ? packageInfo.versionName : "");
            stringBuilder.append('.');
            packageInfo = AppPackageInfo.getPackageInfo2(this);
            stringBuilder.append(packageInfo != null ? packageInfo.versionCode : -1);
            version.setText(stringBuilder.toString());
        }
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The base menu is built first; everything below is added only in debug mode, and true is
		// returned either way so the menu is shown.
		super.onCreateOptionsMenu(menu);

		if(ServiceLocator.getNetworkService().isDebug()){
            // The server_url resource supplies the menuitem_server_url item, which
            // onOptionsItemSelected maps to the preset URL list, dialog 1432.
            getSupportMenuInflater().inflate(R.menu.server_url, menu);

			MenuItem item = menu.add("Set Skyscanner Server URL Manual");
			item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
				@Override
				public boolean onMenuItemClick(MenuItem menuItem) {
					// Each number passed to showDialog is a dialog id matched by the switch in
					// onCreateDialog; 1433 is the custom base URL prompt.
					showDialog(1433);
					return true;
				}
			});
			MenuItem orchestrationItem = menu.add("Set Orchestration Host");
			// SHOW_AS_ACTION_NEVER keeps the two host entries in the overflow; the other added
			// items keep their default action flags.
			orchestrationItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER);
			orchestrationItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
				@Override
				public boolean onMenuItemClick(MenuItem menuItem) {
					// Opens the orchestration host list, which can chain into the custom host
					// prompt.
					showDialog(1434);
					return true;
				}
			});
			MenuItem webHostItem = menu.add("Set Account Host");
			webHostItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER);
			webHostItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
				@Override
				public boolean onMenuItemClick(MenuItem menuItem) {
					// Opens the account host list, which can chain into its own custom host
					// prompt.
					showDialog(1436);
					return true;
				}
			});
			MenuItem adConfig = menu.add("Ad Configuration");
			adConfig.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

				@Override
				public boolean onMenuItemClick(MenuItem item) {
					// Both debug screens below are started with no extras.
					Intent showAdConfig = new Intent(InformationActivity.this, AdConfigActivity.class);
					startActivity(showAdConfig);
					return true;
				}
			});

			MenuItem pluginUpdate = menu.add("Update Plugins");
			pluginUpdate.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

				@Override
				public boolean onMenuItemClick(MenuItem item) {
					Intent showPluginUpdateScreen = new Intent(InformationActivity.this, PluginActivity.class);
					startActivity(showPluginUpdateScreen);
					return true;
				}
			});
		}

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	boolean result = false;
    	// Only menuitem_server_url is handled here; any other item goes to the base class and its
    	// result is returned.
    	if (item.getItemId() == R.id.menuitem_server_url) {

            showDialog(1432);
            result = true;

    	} else {
    		result = super.onOptionsItemSelected(item);
    	}

        return result;
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Delegates with an empty Bundle so both overloads build dialogs from the same switch; the
        // switch never reads args.
        return onCreateDialog(id, new Bundle());
    }

    private static final String logTag = Logs.buildTag("skyscanner", InformationActivity.class);

    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        // Stays null for any id the switch does not know, and that null is what gets returned.
        Dialog dialog = null;

        // The settings, inflater and server settings are fetched on every call, whichever dialog
        // id is asked for.
        final AppSettings settings = AppSettings.getInstance();
        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final ServerSettings serverSettings = ServerConfigHolder.getInstance();

        switch (id) {
            // pick a predefined server URL
            case 1432:
                // The row shown as selected is the saved debug base URL index. Choosing a row
                // stores that index, switches ApiUrlProvider to it and clears all cached search
                // results, so results fetched from the previous server are not shown again.
                dialog = new AlertDialog.Builder(this)
                        .setTitle("Select Skyscanner Server URL")
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setSingleChoiceItems(ServiceLocator.getVersionService().getUrlLabels(), settings.getDebugBaseUrlIndex(), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                settings.setDebugBaseUrlIndex(which);
                                ApiUrlProvider.getInstance().selectUrl(which);
                                SearchResultsCache.getInstance(InformationActivity.this).clearAll();
                                dialog.dismiss();
                            }
                        })
                        .create();
                break;
            // enter a custom server URL
            case 1433: {
                View layout = li.inflate(R.layout.dialog_url_debug_prompt, (ViewGroup) findViewById(R.id.layout_root));

                final EditText text = (EditText)layout.findViewById(R.id.dialog_text);
                // The prompt starts with the saved custom base URL so it can be edited rather than
                // retyped.
                text.setText(settings.getDebugBaseUrlCustom());

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setView(layout);
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton("Accept", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // Accept saves the typed text as the custom base URL, sets it as
                        // ApiUrlProvider's override and clears cached search results, in that
                        // order, before closing.
                        String basePath = text.getText().toString();
                        settings.setDebugBaseUrlCustom(basePath);
                        ApiUrlProvider.getInstance().setOverrideUrl(basePath);
                        SearchResultsCache.getInstance(InformationActivity.this).clearAll();
                        dialog.dismiss();
                    }
                });


                dialog = builder.create();
                break;
            }
            // pick the orchestration host
            case 1434: {
                // Example: hosts {a, b, custom} with current host b stop the loop at index 1; with
                // current host z it stops at 2 without comparing the last entry. An empty array
                // leaves index at 0.
                final String[] mobileHosts = serverSettings.getMobileHosts();
                final String selectedMobileHost = serverSettings.getMobileHost();
                int index = 0;
                // When the current host does not appear in mobileHosts, the last entry (the
                // custom host) is preselected.
                while (index < mobileHosts.length - 1 && !mobileHosts[index].equals(selectedMobileHost)) {
                    ++index;
                }

                dialog = new AlertDialog.Builder(this)
                        .setTitle("Select Orchestration URL")
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Unlike dismiss, removeDialog drops the managed dialog, so the
                                // next showDialog(1434) rebuilds it and preselects the host that
                                // is current at that point.
                                InformationActivity.this.removeDialog(1434);
                            }
                        }).setSingleChoiceItems(mobileHosts, index, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                //the last entry of mobileHosts opens the custom host prompt
                                if (i == mobileHosts.length -1) {
                                    // if user wants to set a custom value, go to new prompt and wait
                                    InformationActivity.this.showDialog(1435);
                                } else {
                                    // if not, set another mobile host and apply
                                    serverSettings.setMobileHost(mobileHosts[i]);
                                }

                                // Removed in both branches, so choosing the custom entry replaces
                                // the list with the prompt instead of leaving both open.
                                InformationActivity.this.removeDialog(1434);
                            }
                        })
                        .create();

                break;
            }
            // enter a custom orchestration host
            case 1435: {
                View layout = li.inflate(R.layout.dialog_url_debug_prompt, (ViewGroup) findViewById(R.id.layout_root));

                final EditText text = (EditText)layout.findViewById(R.id.dialog_text);
                text.setText(settings.getDebugBaseUrlCustom());

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setView(layout);
                // setMobileHost receives the text exactly as typed, which is why the message asks
                // for a host without a scheme.
                builder.setMessage("do not put in the http://");
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel removes both the prompt and the host list it came from.
                        InformationActivity.this.removeDialog(1434);
                        InformationActivity.this.removeDialog(1435);
                    }
                });
                builder.setPositiveButton("Accept", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        String basePath = text.getText().toString();
                        // Accept stores the typed host and removes only the prompt, since the list
                        // was already removed when the custom entry was chosen.
                        serverSettings.setMobileHost(basePath);
                        InformationActivity.this.removeDialog(1435);
                    }
                });
                dialog = builder.create();
                break;
            }
            // pick the social account host
            case 1436: {
                // Same preselection scheme as the orchestration list: for example, web hosts {x,
                // y, custom} with current host x preselect index 0.
                final String[] webHosts = serverSettings.getWebHosts();
                final String selectedWebHost = serverSettings.getWebHost();
                int index = 0;
                // When the current web host does not appear in webHosts, the last entry (the
                // custom host) is preselected.
                while (index < webHosts.length - 1 && !webHosts[index].equals(selectedWebHost)) {
                    ++index;
                }

                dialog = new AlertDialog.Builder(this)
                        .setTitle("Select Social Account HostName")
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                InformationActivity.this.removeDialog(1436);
                            }
                        }).setSingleChoiceItems(webHosts, index, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                //the last entry of webHosts opens the custom host prompt
                                if (i == webHosts.length -1) {
                                    // if user wants to set a custom value, go to new prompt and wait
                                    InformationActivity.this.showDialog(1437);
                                } else {
                                    // if not, set another web host and apply
                                    serverSettings.setWebHost(webHosts[i]);
                                }

                                InformationActivity.this.removeDialog(1436);
                            }
                        })
                        .create();
                break;
            }
            // enter a custom social account host
            case 1437: {
                View layout = li.inflate(R.layout.dialog_url_debug_prompt, (ViewGroup) findViewById(R.id.layout_root));

                final EditText text = (EditText)layout.findViewById(R.id.dialog_text);
                text.setText(settings.getDebugBaseUrlCustom());

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setView(layout);
                // Unlike the orchestration prompt, this value is expected to carry its scheme,
                // because setWebHost receives the text as typed.
                builder.setMessage("please specify the scheme, ie, https://");
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel removes this prompt and the account host list it came from.
                        InformationActivity.this.removeDialog(1437);
                        InformationActivity.this.removeDialog(1436);
                    }
                });
                builder.setPositiveButton("Accept", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        String basePath = text.getText().toString();
                        // The typed text becomes the web host unchanged, and only this prompt is
                        // removed afterwards.
                        serverSettings.setWebHost(basePath);
                        InformationActivity.this.removeDialog(1437);
                    }
                });
                dialog = builder.create();
                break;
            }
            default:
                break;
        }

        // Returned as null for unknown ids, which the managed dialog machinery gets as no dialog
        // to show.
        return dialog;
    }

	@Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only the hardware menu key is tracked; every key still goes on to the base class.
        if(keyCode == KeyEvent.KEYCODE_MENU) {
        	ActionBarEvents.trackMenuClick(UserContext.Info);
        }
        return super.onKeyUp(keyCode, event);
    }
	
	@Override
	public void onBackPressed() {
		ActionBarEvents.trackBackClick(UserContext.Info);
		Map<String, String> params = new HashMap<String, String>();
		params.put("ActivityName", "InformationActivity");
		// Orientation is reported only as Landscape or Not Landscape, so portrait and undefined
		// are not told apart.
		params.put("Orientation", getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE?"Landscape":"Not Landscape");
		Analytics.sendEvent("HardwareBackPressed", params);
		super.onBackPressed();
	}

    public void onClickEmail(View view) {
        // The tap is recorded through both analytics APIs before an ACTION_SEND intent with the
        // feedback address and the localized subject is started; startActivity throws
        // ActivityNotFoundException when no app handles it.
        Analytics.trackEvent("InfoFeedbackEmailSend");
        net.brasaro.android.analytics.Analytics.track("Info", "Feedback", "Email");

        String[] to = { "feedback@support.example" };
        String subject = getResources().getString(R.string.info_feedback_title);
        Intent feedbackIntent = new Intent(Intent.ACTION_SEND);
        feedbackIntent.setType("plain/text");
        feedbackIntent.putExtra(Intent.EXTRA_EMAIL, to);
        feedbackIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        startActivity(feedbackIntent);

    }

    public void onClickRate(View view) {
        // The rate tap is recorded through both analytics APIs before control passes to AppRater.
        Analytics.trackEvent("InfoRateAppSelected");
        net.brasaro.android.analytics.Analytics.track("Info", "Rate", "Click");
        AppRater.rate(this);
    }

    public void onClickTwitter(View view) {
        Analytics.trackEvent("InfoTwitterSelected");
        net.brasaro.android.analytics.Analytics.track("Info", "Link", "Twitter");

        Intent in = new Intent(Intent.ACTION_VIEW);
        // The link comes from SocialLinks for the current locale's language and country; the
        // Facebook handler below does the same with getFacebookUrl.
        in.setData(Uri.parse(SocialLinks.findLink(LocaleSettings.getLanguage(), LocaleSettings.getCountry()).getTwitterUrl()));
        startActivity(in);
    }

    public void onClickFacebook(View view) {
        Analytics.trackEvent("InfoFacebookSelected");
        net.brasaro.android.analytics.Analytics.track("Info", "Link", "Facebook");

        Intent in = new Intent(Intent.ACTION_VIEW);
        in.setData(Uri.parse(SocialLinks.findLink(LocaleSettings.getLanguage(), LocaleSettings.getCountry()).getFacebookUrl()));
        startActivity(in);
    }

    public void onClickTerms(View view) {
      // Relies on the opener built in onCreate; the privacy handler below does the same.
      policyLinkOpener.openTermsOfService();
    }

    public void onClickPrivacy(View view) {
      policyLinkOpener.openPrivacyPolicy();
    }

    /**
     * The InfoView callbacks below assume activity_info_drawer contains each referenced
     * view. A missing id throws a NullPointerException.
     */
    @Override
    public final void showEmailButton() {
        findViewById(R.id.info_email_button).setVisibility(View.VISIBLE);
    }

    @Override
    public final void setupEmailRateButtons() {
        AutoResizeTextButton button1 = (AutoResizeTextButton)this.findViewById(R.id.info_email_button);
        AutoResizeTextButton button2 = (AutoResizeTextButton)this.findViewById(R.id.info_rate_button);
        // Gives the email and rate buttons matching text sizes so neither label is drawn larger
        // than the other.
        TextSizeMatcher.matchSizes(button1, button2);
    }

    @Override
    public final void hideRateButton() {
        findViewById(R.id.info_rate_button).setVisibility(View.GONE);
    }

    @Override
    public final void showRateButton() {
        findViewById(R.id.info_rate_button).setVisibility(View.VISIBLE);
    }

    @Override
    public final void hideSocialMedia() {
        findViewById(R.id.info_social_media_container).setVisibility(View.GONE);
    }

    @Override
    public final void hideEmailRateContainer() {
        findViewById(R.id.info_email_rate_container).setVisibility(View.GONE);
    }

    @Override
    public final void setupSocialButtons() {
        AutoResizeTextButton button1 = (AutoResizeTextButton)this.findViewById(R.id.info_facebook_button);
        button1.setText(getString(R.string.about_skyscanner_facebook));
        AutoResizeTextButton button2 = (AutoResizeTextButton)this.findViewById(R.id.info_twitter_button);
        button2.setText(getString(R.string.about_skyscanner_twitter));
        // Both social labels are set before the sizes are matched, so the match uses the final
        // text.
        TextSizeMatcher.matchSizes(button1, button2);
    }
}
