package net.brasaro.social;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashMap;
import java.util.Map;

import unnamed.AuthContext;
import unnamed.EmailActions;
import unnamed.EmailView;
import unnamed.LoginActions;
import unnamed.LoginView;
import unnamed.SocialLoginListener;
import unnamed.SocialLoginManager;
import unnamed.SocialProvider;
import unnamed.ManageAccountPresenter;
import unnamed.ManageAccountView;
import unnamed.PromoAction;
import unnamed.PromoView;
import unnamed.LoginHandler;
import unnamed.RegistrationActions;
import unnamed.RegistrationView;
import unnamed.TaskRunner;
import unnamed.VerificationListener;
import unnamed.VerificationView;

/**
 * Provide stable singleton interface to accounts functionality.
 */
public final class SocialSession implements ProviderLookup {

    private static SocialSession instance;

    final Tracker tracker;
    private final RecordSource recordSource;
    private final AppConfig config;
    private final Checkable networkChecker;
    private final UrlBuilder urlBuilder;
    private final PreferencesSessionStorage sessionStorage;
    private final AuthCallback authCallback;
    private final AccountManager accountManager;
    private final HistoryLoader historyLoader;
    private final Map<String, SocialProvider> providers = new HashMap<>();

    private final ProxyRegistry proxies = new ProxyRegistry(new HandlerProvider() {
        @Override
        public final DeferredHandler getHandler() {
            return new DeferredInvocationHandler();
        }
    });

    private SocialSession(TaskRunner<Void, Void> taskRunner,
                          SharedPreferences sharedPreferences, AppConfig config,
                          Tracker tracker, RecordSource recordSource,
                          Settings2 settings, Checkable networkChecker) {
        this.tracker = tracker;
        this.recordSource = recordSource;
        this.config = config;
        this.networkChecker = networkChecker;

        CookieFactory cookieFactory = new DefaultCookieFactory();
        HttpFactory httpFactory = new DefaultHttpFactory(config);
        urlBuilder = new UrlBuilder(settings, config);
        CookieAccess cookieAccess = new ApacheCookieJar(cookieFactory);
        HttpAuthApi authApi = new HttpAuthApi(httpFactory, urlBuilder, config, cookieAccess);
        PreferencesSessionStorage sessionStorage = new PreferencesSessionStorage(new DecryptingPreferences(sharedPreferences, new XorDecryptor()));
        this.sessionStorage = sessionStorage;
        this.accountManager = new AccountManager(authApi, taskRunner, sessionStorage, this);
        this.accountManager.addListener(new LoginTask(httpFactory, cookieAccess, urlBuilder, recordSource, accountManager, taskRunner));

        final TrackingSessionListener trackingSessionListener = new TrackingSessionListener(tracker);
        this.accountManager.addListener(trackingSessionListener);
        this.accountManager.addLogoutListener(trackingSessionListener);

        this.authCallback = new HttpAuthCallback(taskRunner, authApi);
        HttpHistoryApi historyApi = new HttpHistoryApi(httpFactory, cookieAccess, urlBuilder, this.accountManager);
        this.historyLoader = new HistoryLoader(historyApi, taskRunner);
    }

    public static void init(Context context, AppConfig config, Tracker tracker, RecordSource recordSource) {
        TaskRunner<Void, Void> taskRunner = new SingleThreadTaskRunner();
        SharedPreferences sharedPreferences = context.getSharedPreferences("Social", Context.MODE_PRIVATE);
        final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Checkable networkChecker = new Checkable() {
            @Override
            public final boolean isReady() {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                return networkInfo != null && networkInfo.isConnectedOrConnecting();
            }
        };

        SocialSession.instance = new SocialSession(taskRunner, sharedPreferences, config, tracker, recordSource, new Settings2("www.flightsearch.example:80", "https://secure.flightsearch.example"), networkChecker);
    }

    public static SocialSession get() {
        return SocialSession.instance;
    }

    public final void setSettings(Settings2 Settings2) {
        urlBuilder.setSettings(Settings2);
    }

    /**
     * Register a provider with the SocialSession.
     * Enables providers to be looked up by their key to operate on it generically.
     */
    public final void registerProvider(final SocialProvider provider) {
        providers.put(provider.getName(), provider);
        accountManager.addLogoutListener(new LogoutListener() {
            @Override
            public void onLogout(String providerKey, LogoutCause cause) {
                provider.logout();
            }
        });
        accountManager.addRefreshListener(new Refreshable() {
            @Override
            public void refresh() {
                provider.logout();
            }
        });
    }

    public final LoginActions createLoginPresenter(LoginView view) {
        return new LoginPresenter(proxies.createProxy(view, LoginView.class), accountManager, new EmailValidator(), tracker, urlBuilder, config);
    }

    public final PromoAction createPromoAction(PromoView view) {
        return new RecentSearchesMenu(proxies.createProxy(view, PromoView.class), tracker);
    }

    public final RegistrationActions createRegistrationPresenter(RegistrationView view) {
        return new RegistrationPresenter(authCallback, proxies.createProxy(view, RegistrationView.class), tracker, new EmailValidator(), config, accountManager);
    }

    public final ManageAccountPresenter createManageAccountPresenter(ManageAccountView view) {
        LoginCredentials credentials = sessionStorage.loadCredentials();
        String idType = credentials != null ? credentials.getProvider() : "";

        SocialProvider provider = null;
        if (providers.containsKey(idType)) {
            provider = providers.get(idType);
        }
        return new AccountMenuPresenter(proxies.createProxy(view, ManageAccountView.class), recordSource, tracker, urlBuilder, accountManager, provider);
    }

    public final LoginHandler createLoginHandler(final AuthContext view, final String category, final String action, String provider) {
        return new ProviderPresenter(accountManager, providers.get(provider), proxies.createProxyWithKey(view, AuthContext.class, provider), new MessageSink() {
            @Override
            public final void showMessage(String label) {
                tracker.trackEvent(category, action, label);
            }
        }, networkChecker);
    }

    public final EmailActions createAuthErrorHandler(EmailView view) {
        return new EmailPresenter(proxies.createProxy(view, EmailView.class), accountManager, sessionStorage, new EmailValidator());
    }

    public final SocialLoginManager createSocialLoginManager(SocialLoginListener view) {
        return new AuthLinkHandler(proxies.createProxy(view, SocialLoginListener.class), tracker, config);
    }

    public final VerificationListener createVerificationListener(VerificationView listener) {
        return new VerifiedUserListener(proxies.createProxy(listener, VerificationView.class), accountManager);
    }

    public final void attach(Object view, Class type) {
        proxies.attach(view, type);
    }

    public final void attachWithKey(AuthContext view, String key) {
        proxies.attachWithKey(view, AuthContext.class, key);
    }

    public final void detach(Object proxy) {
        proxies.detach(proxy);
    }

    public final HistoryLoaderContract getHistoryOperations() {
        return historyLoader;
    }

    public final void addLogoutListener(LogoutListener listener) {
        accountManager.addLogoutListener(listener);
    }

    @Deprecated
    public final SessionStorage getSessionStorage() {
        return instance.sessionStorage;
    }

    public final SessionInfo getSessionInfo() {
        return new SessionInfo() {
            @Override
            public final boolean isLoggedIn() {
                return accountManager.isLoggedIn();
            }

            @Override
            public final String getEmail() {
                return sessionStorage.loadCredentials() != null ? sessionStorage.loadCredentials().getCredentials().get("Email") : "";
            }

            @Override
            public final String getUserId() {
                return accountManager.getUserId();
            }

            @Override
            public final String getSocialNetwork() {
                return sessionStorage.getProvider();
            }
        };
    }

    @Override
    public final SocialProvider findProvider(String provider) {
        return providers.get(provider);
    }
}
