/*
 * Runs account login, confirmation-email resend, session refresh and logout against an AuthApi
 * client, and keeps credentials, the verified user id and session data in SessionStorage. Each
 * asynchronous operation posts a task to the TaskRunner. Its background step talks to the client,
 * and its post step maps the status code through the static tables and reports to the caller's
 * listener. requestSession turns a login response into a token, a user id and a status code, and
 * both login and getAuthState use it. getAuthState also renews the cached token when it is missing
 * or near expiry, and logout and rejected credentials clear storage and notify logout listeners.
 */
package net.brasaro.social;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import com.solvito.util.StreamUtils;

import net.brasaro.social.errors.AuthenticationLoginError;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;

import unnamed.SocialProvider;
import unnamed.TaskCallback;
import unnamed.TaskRunner;

final class AccountManager implements AuthService, AuthProvider
{
	private static final Placeholder log = new Placeholder();
	private final SessionStorage storage;
	private final TaskRunner<Void, Void> executor;
	private final AuthApi client;
	/**
	 * Maps status codes to login outcomes. 0 means no HTTP response and 1 means the client
	 * reported code 1. 4030 and 4031 are not HTTP codes: parseErrorCode derives them from a 403.
	 */
	private static final Map<Integer, LoginResult> loginResults = new HashMap<>();
	private static final Map<Integer, ResendEmailResult> resendResults;
	/**
	 * Holds 400 and 401. In login these codes fire the refresh listeners and clear storage; in
	 * getAuthState they end the session.
	 */
	private static final HashSet<Integer> retryCodes;
	private final ProviderLookup tokenRefresher;
	private final HashSet<TextCallback> listeners = new HashSet<>();
	private final HashSet<LogoutListener> logoutListeners = new HashSet<>();
	private final HashSet<Refreshable> refreshListeners = new HashSet<>();
	/**
	 * Last token from a login or refresh. getAuthState reads it to decide whether a new session
	 * request is needed.
	 */
	private TimedToken cachedSession;
	/**
	 * Set by logout before its background work starts and reset by login, so isLoggedIn turns
	 * false at once, even while storage still holds a session.
	 */
	private boolean loggingOut = false;

	public AccountManager(AuthApi client, TaskRunner<Void, Void> executor, SessionStorage storage, ProviderLookup tokenRefresher)
	{
		this.storage = storage;
		this.executor = executor;
		this.client = client;
		this.tokenRefresher = tokenRefresher;
	}

	@Override
	public final void login(final LoginCredentials credentials, final LoginResultListener listener)
	{
		// A new login lets isLoggedIn follow storage again.
		loggingOut = false;
		executor.execute(new TaskCallback()
		{
			private SessionResult result;

			@Override
			public final void onPreExecute()
			{
				// Credentials are saved in the pre-execute step, so storage holds them before the
				// request and even if the login fails; resendEmail and getAuthState read them back
				// from there.
				storage.saveCredentials(credentials);
			}

			@Override
			public final Object doInBackground(Object[] params)
			{
				result = requestSession(credentials);
				return null;
			}

			@Override
			public final void onPostExecute(Object o)
			{
				// The cache is overwritten even with null, so a failed login makes the next
				// getAuthState request a fresh session.
				cachedSession = result.session;
				final int statusCode = result.statusCode;
				// A code missing from the table, for example 404, is reported as unrecognised.
				if (loginResults.containsKey(statusCode)) {
					if (statusCode == HttpURLConnection.HTTP_OK)
					{
						// Only a 200 stores the user id and passes it to the text listeners.
						storage.saveVerifiedUserId(result.userId);
						for (TextCallback l : listeners) {
							l.onText(result.userId);
						}
					}
					// For 400 or 401 the refresh listeners run first, and then storage is cleared.
					if (retryCodes.contains(statusCode))
					{
						for (Refreshable l : refreshListeners) {
							l.refresh();
						}
						storage.clear();
					}
					LoginResult response = loginResults.get(statusCode);
					if (listener != null) listener.onLoginResult(response);
				} else {
					if (listener != null) listener.onLoginResult(LoginResult.unrecognised());
				}
			}
		}, new Void[0]);
	}

	@Override
	public final void resendEmail(final ResendCallback callback)
	{
		executor.execute(new TaskCallback()
		{
			// Stays unspecifiedFailure when there are no stored credentials, no credential map, no
			// response, or a status code with no entry in resendResults, such as 500.
			private ResendEmailResult result = ResendEmailResult.unspecifiedFailure();

			@Override
			public final void onPreExecute()
			{
			}

			@Override
			public final Object doInBackground(Object[] params)
			{
				HttpResponse response;
				LoginCredentials cred = storage.loadCredentials();
				if (cred != null)
				{
					Map<String, String> map = cred.getCredentials();
					if (map != null)
					{
						String providerName = cred.getProvider();
						String email = map.get("Email");
						// When the credentials carry no Email entry, the last e-mail remembered
						// for that provider is used.
						if (email == null)
						{
							email = storage.getLastEmail(providerName);
						}
						response = client.send(email, providerName);
						if (response != null)
						{
							String.format("Status code : %d", response.getStatusLine().getStatusCode());
							String.format("Status      : %s", response.getStatusLine().getReasonPhrase());
							final int statusCode = response.getStatusLine().getStatusCode();
							if (resendResults.containsKey(statusCode)) {
								result = resendResults.get(statusCode);
							}
						}
					}
				}
				return null;
			}

			@Override
			public final void onPostExecute(Object response)
			{
				if (callback != null) callback.onResendResult(result);
			}
		}, new Void[0]);
	}

	@Override
	public final void loginAndResend(LoginCredentials credentials, ResendCallback callback)
	{
		// The save must come first, because resendEmail loads the credentials from storage in its
		// background step.
		storage.saveCredentials(credentials);
		resendEmail(callback);
	}

	@Override
	public final void fetchLoginError(final LoginErrorCallback callback)
	{
		executor.execute(new TaskCallback()
		{
			private String text = "";

			@Override
			public final void onPreExecute()
			{
			}

			@Override
			public final Object doInBackground(Object[] params)
			{
				// getAuthState can issue a blocking session request, so it is called in the
				// background step.
				LoginState state = getAuthState();
				if (state.session != null) {
					text = state.session.name;
				}
				return null;
			}

			@Override
			public final void onPostExecute(Object v)
			{
				// The error is always None; the text is the token name, or empty when there is no
				// session.
				if (callback != null) callback.onResult(new LoginErrorPair(text, AuthenticationLoginError.None));
			}
		}, new Void[0]);
	}

	@Override
	public final void logout()
	{
		loggingOut = true;
		executor.execute(new EmptyAsyncTask() {
			@Override
			public final Void runTask(Void... params) {
				// The session is read before clearSession empties storage, so its token name is
				// still available for the server-side logout.
				LoginState state = getAuthState();
				TimedToken session = state.session;
				clearSession(LogoutCause.DUE_TO_USER);
				if (session != null)
				{
					client.logout(session.name);
				}
				return null;
			}
		}, new Void[0]);
	}

	/**
	 * Logout listeners receive the provider name only when credentials are stored; storage is
	 * cleared either way.
	 */
	private void clearSession(LogoutCause cause) {
		if (storage.loadCredentials() != null) {
			for (LogoutListener l : logoutListeners) {
				l.onLogout(storage.loadCredentials().getProvider(), cause);
			}
		}
		storage.clear();
	}

	/**
	 * Status code results: 1 when the client returns code 1, 0 when there is no HTTP response, and
	 * any other code as received, except that a 403 becomes 4030 or 4031. For example, a 403 whose
	 * body has IpBlocked set to true becomes 4031, which login maps to blocked.
	 */
	private SessionResult requestSession(LoginCredentials credentials)
	{
		AuthResponse2 authResponse = client.login(credentials);
		TimedToken session = null;
		String userId = null;
		int statusCode = 1;
		if (authResponse.code == 1)
		{
			return new SessionResult(null, null, 1);
		}
		if (authResponse.response != null)
		{
			StatusLine status = authResponse.response.getStatusLine();
			statusCode = status.getStatusCode();
			String.format("Status code : %d", statusCode);
			String.format("Status      : %s", status.getReasonPhrase());
			if (statusCode == HttpURLConnection.HTTP_OK)
			{
				try
				{
					HttpEntity entity = authResponse.response.getEntity();
					if (entity != null)
					{
						InputStream content = entity.getContent();
						String text = StreamUtils.readString(content);
						ObjectMapper mapper = new ObjectMapper();
						JsonNode blob = mapper.readTree(text);
						JsonNode token = blob.get("Token");
						JsonNode access = token.get("AccessToken");
						JsonNode expiry = token.get("UnixExpiry");
						// A session is built only when both AccessToken and UnixExpiry are
						// present, and it carries the response body along.
						if (access != null && expiry != null)
						{
							session = new TimedToken(access.getTextValue(), expiry.getLongValue(), authResponse.body);
						}
						JsonNode uid = blob.get("UserId");
						if (uid != null)
						{
							userId = uid.getTextValue();
						}
					}
				} catch (IOException e)
				{
					// A read or parse failure still returns status 200, but with no user id; the
					// session stays null if the failure came before it was built.
					userId = null;
				}
			}
			else if (statusCode == HttpURLConnection.HTTP_FORBIDDEN)
			{
				statusCode = parseErrorCode(authResponse.response);
			}
		} else {
			statusCode = 0;
		}
		return new SessionResult(session, userId, statusCode);
	}

	// 403 responses: 4031 if the body marks the IP as blocked, else 4030
	private int parseErrorCode(HttpResponse response)
	{
		// This default is also kept when there is no entity, the body is empty or reading throws.
		int statusCode = 4030;
		try
		{
			HttpEntity entity = response.getEntity();
			if (entity != null)
			{
				InputStream content = entity.getContent();
				String text = StreamUtils.readString(content);
				if (text.length() > 0) {
					String.format("Response  : %s", text);
					ObjectMapper mapper = new ObjectMapper();
					JsonNode blob = mapper.readTree(text);
					if (blob != null)
					{
						JsonNode ipBlocked = blob.get("IpBlocked");
						if (ipBlocked != null && ipBlocked.getBooleanValue())
						{
							statusCode = 4031;
						}
					}
				}
			}
		} catch (IOException e)
		{
			// keep the default code
		}
		return statusCode;
	}

	@Override
	public final String getCredentialEmail()
	{
		LoginCredentials credentials = storage.loadCredentials();
		// Reads the Email entry of the stored credential map.
		return credentials.getCredentials().get("Email");
	}

	public final String getUserId()
	{
		return storage.getVerifiedUserId();
	}

	@Override
	public final String getStoredEmail()
	{
		return storage.getLastEmail(storage.getProvider());
	}

	public final boolean isLoggedIn()
	{
		// Turns false while a logout is in progress, even though storage may still hold the
		// session.
		return storage.hasSession() && !loggingOut;
	}

	@Override
	public final LoginState getAuthState()
	{
		// Blocking; callers in this class run it on a background step. Without a stored session
		// the result is InvalidCredentials; with one, the state starts as Unrecognised until a
		// token is available.
		LoginState state = new LoginState(null, AuthenticationLoginError.InvalidCredentials);
		if (storage.hasSession())
		{
			state = new LoginState(null, AuthenticationLoginError.Unrecognised);
			// The cached token is renewed when it is missing or when fewer than 300000 ms (5
			// minutes) are left, measured against the current time in milliseconds. For example,
			// 200000 ms left means a refresh.
			boolean needsRefresh = cachedSession == null || (cachedSession.expiresAt - (new Date()).getTime()) < 300000L;
			if (needsRefresh) {
				// When the provider is known, its decorated parameters replace the stored
				// credentials, and the verified user id is written back after that save.
				SocialProvider provider = tokenRefresher.findProvider(storage.loadCredentials().getProvider());
				if (provider != null) {
					String uid = storage.getVerifiedUserId();
					Map<String, String> oldCreds = storage.loadCredentials().getCredentials();
					storage.saveCredentials(new LoginCredentials(provider.getName(), provider.decorateParameters(oldCreds)));
					storage.saveVerifiedUserId(uid);
				}
				SessionResult result = requestSession(storage.loadCredentials());
				// A 400 or 401 ends the session with DUE_TO_ERROR and yields InvalidCredentials;
				// the cache then takes the result's session, which may be null.
				if (retryCodes.contains(result.statusCode)) {
					clearSession(LogoutCause.DUE_TO_ERROR);
					state = new LoginState(result.session, AuthenticationLoginError.InvalidCredentials);
				}
				cachedSession = result.session;
			}
			// Any token in the cache, fresh or still inside the window, yields None; a failed
			// refresh that returned no token leaves the state set above.
			if (cachedSession != null) {
				state = new LoginState(cachedSession, AuthenticationLoginError.None);
			}
		}
		return state;
	}

	/**
	 * Carries requestSession's token, user id and status code from the background step to the code
	 * that maps them.
	 */
	private final class SessionResult
	{
		public final TimedToken session;
		private final int statusCode;
		public final String userId;

		private SessionResult(final TimedToken session, final String userId, int statusCode)
		{
			this.session = session;
			this.userId = userId;
			this.statusCode = statusCode;
		}
	}

	/**
	 * The listener sets are HashSets, so registering the same listener twice notifies it only
	 * once.
	 */
	public final void addListener(TextCallback textCallback) {
		listeners.add(textCallback);
	}

	public final void addLogoutListener(LogoutListener listener) {
		logoutListeners.add(listener);
	}

	public final void addRefreshListener(Refreshable refreshable) {
		refreshListeners.add(refreshable);
	}

	/**
	 * Fills the lookup tables once, when the class is loaded.
	 */
	static
	{
		loginResults.put(0, LoginResult.noConnection());
		loginResults.put(1, LoginResult.unrecognised());
		loginResults.put(HttpURLConnection.HTTP_OK, LoginResult.none());
		loginResults.put(HttpURLConnection.HTTP_CREATED, LoginResult.emailSent());
		loginResults.put(HttpURLConnection.HTTP_ACCEPTED, LoginResult.invalidEmail());
		loginResults.put(HttpURLConnection.HTTP_BAD_REQUEST, LoginResult.invalidCredentials());
		loginResults.put(HttpURLConnection.HTTP_UNAUTHORIZED, LoginResult.invalidCredentials());
		loginResults.put(4030, LoginResult.emailNotYetVerified());
		loginResults.put(4031, LoginResult.blocked());
		loginResults.put(HttpURLConnection.HTTP_CONFLICT, LoginResult.conflict());
		loginResults.put(HttpURLConnection.HTTP_UNAVAILABLE, LoginResult.serverError());
		resendResults = new HashMap<>();
		resendResults.put(HttpURLConnection.HTTP_OK, ResendEmailResult.success());
		resendResults.put(HttpURLConnection.HTTP_BAD_REQUEST, ResendEmailResult.badRequest());
		resendResults.put(HttpURLConnection.HTTP_NOT_FOUND, ResendEmailResult.userNotFound());
		resendResults.put(HttpURLConnection.HTTP_UNAVAILABLE, ResendEmailResult.serverError());
		retryCodes = new HashSet<>();
		retryCodes.add(HttpURLConnection.HTTP_BAD_REQUEST);
		retryCodes.add(HttpURLConnection.HTTP_UNAUTHORIZED);
	}
}
