/*
 * Connects a social provider's login flow to the auth service and the auth screen. Provider
 * callbacks become login requests, and activity lifecycle events are forwarded to the provider.
 * Login and resend results are then looked up in two static tables of handlers that drive the view
 * and message sink. A result with no entry in its table gets no handling beyond what onLoginResult
 * does before the lookup.
 */
package net.brasaro.social;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import com.solvito.util.StringUtils;

import unnamed.AuthContext;
import unnamed.HostActivity;
import unnamed.LoginCallback;
import unnamed.LoginHandler;
import unnamed.SocialProvider;

/* package */ final class ProviderPresenter implements LoginResultListener, ResendCallback, LoginHandler, LoginCallback
{
	/**
	 * Keyed by LoginResult, so a lookup matches only when the result equals one of the keys built
	 * in the static block.
	 */
	private static final Map<LoginResult, ActionHandler> actionHandlers;
	/**
	 * Resend outcomes with handlers; badRequest and userNotFound are not keys here.
	 */
	private static final Map<ResendEmailResult, ResendHandler> resendHandlers;
	private final AuthContext view;
	private final SocialProvider provider;
	private final MessageSink messages;
	private final AuthService auth;
	private final Checkable emailValidator;

	private interface ActionHandler
	{
		void handle(AuthContext view, MessageSink messages, SocialProvider provider);
	}

	private interface ResendHandler
	{
		void handle(AuthContext view);
	}

	ProviderPresenter(AuthService auth, SocialProvider provider, AuthContext view, MessageSink messages, Checkable emailValidator)
	{
		this.view = view;
		this.provider = provider;
		this.messages = messages;
		this.auth = auth;
		this.emailValidator = emailValidator;
	}

	@Override
	public final void onLogin()
	{
		view.showPrimaryAction();
		// The primary action is shown before the provider starts its login, and it is hidden again
		// when a result, a validation or a cancel arrives.
		provider.login(this, view);
	}

	@Override
	public final void onResend()
	{
		auth.resendEmail(this);
	}

	@Override
	public final void handleProviderCallback(Map<String, String> credentials, String identifier)
	{
		view.showPrimaryAction();
		// Logs in with the provider's name and the credential map the provider returned.
		auth.login(new LoginCredentials(provider.getName(), credentials), this);
	}

	@Override
	public final void validateFields(String identifier, String errorMessage)
	{
		view.hidePrimaryAction();
		// Checks run in order: a validator that is not ready shows the octonary action; otherwise
		// a non-blank error message is passed to the view; otherwise the nonary action is shown.
		if (!emailValidator.isReady()) {
			view.showOctonaryAction();
		} else if (!StringUtils.isBlank(errorMessage)) {
			view.onEmailChanged(errorMessage);
		} else {
			view.showNonaryAction();
		}
	}

	@Override
	public final void onCancel()
	{
		AuthContext viewCopy = view;
		viewCopy.hidePrimaryAction();
	}

	@Override
	public final void onActivityResult(HostActivity activity, int requestCode, int resultCode, Intent data)
	{
		provider.onActivityResult(activity, requestCode, resultCode, data);
	}

	@Override
	public final void onCreate(HostActivity activity)
	{
		provider.attachHost(activity);
	}

	@Override
	public final void onDestroy(HostActivity activity)
	{
		provider.detachHost(activity);
	}

	@Override
	public final void onLoginResult(LoginResult result)
	{
		view.hidePrimaryAction();
		// The primary action is hidden for every result; emailSent and blocked are not keys in the
		// table.
		if (actionHandlers.containsKey(result))
		{
			actionHandlers.get(result).handle(view, messages, provider);
		}
	}

	@Override
	public final void onResendResult(ResendEmailResult result)
	{
		if (resendHandlers.containsKey(result)) {
			resendHandlers.get(result).handle(view);
		}
	}

	static
	{
		actionHandlers = new HashMap<>();
		resendHandlers = new HashMap<>();
		// Success shows a message, finishes the activity and passes the provider name to the
		// view's onError.
		actionHandlers.put(LoginResult.none(), new ActionHandler()
		{
			@Override
			public void handle(AuthContext view, MessageSink messages, SocialProvider provider)
			{
				messages.showMessage("Success");
				view.finishActivity();
				view.onError(provider.getName());
			}
		});
		// Rejected credentials show the quaternary action and a BadRequest message.
		actionHandlers.put(LoginResult.invalidCredentials(), new ActionHandler()
		{
			@Override
			public void handle(AuthContext view, MessageSink messages, SocialProvider provider)
			{
				view.showQuaternaryAction();
				messages.showMessage("BadRequest");
			}
		});
		// invalidEmail shows the secondary action and asks for an e-mail.
		actionHandlers.put(LoginResult.invalidEmail(), new ActionHandler()
		{
			@Override
			public void handle(AuthContext view, MessageSink messages, SocialProvider provider)
			{
				view.showSecondaryAction();
				messages.showMessage("ProvideEmail");
			}
		});
		// An unverified e-mail shows only the quinary action, with no message.
		actionHandlers.put(LoginResult.emailNotYetVerified(), new ActionHandler()
		{
			@Override
			public void handle(AuthContext view, MessageSink messages, SocialProvider provider)
			{
				view.showQuinaryAction();
			}
		});
		// A conflict shows the senary action and a Conflict message.
		actionHandlers.put(LoginResult.conflict(), new ActionHandler()
		{
			@Override
			public void handle(AuthContext view, MessageSink messages, SocialProvider provider)
			{
				view.showSenaryAction();
				messages.showMessage("Conflict");
			}
		});
		// A server error shows the septenary action; the resend table uses the same action for its
		// server error.
		actionHandlers.put(LoginResult.serverError(), new ActionHandler()
		{
			@Override
			public void handle(AuthContext view, MessageSink messages, SocialProvider provider)
			{
				view.showSeptenaryAction();
				messages.showMessage("ServerError");
			}
		});
		// An unrecognised result shows only the nonary action.
		actionHandlers.put(LoginResult.unrecognised(), new ActionHandler()
		{
			@Override
			public void handle(AuthContext view, MessageSink messages, SocialProvider provider)
			{
				view.showNonaryAction();
			}
		});
		// No connection shows only the octonary action, the same action validateFields uses when
		// the validator is not ready.
		actionHandlers.put(LoginResult.noConnection(), new ActionHandler()
		{
			@Override
			public void handle(AuthContext view, MessageSink messages, SocialProvider provider)
			{
				view.showOctonaryAction();
			}
		});
		// Resend outcomes: success notifies the view, server error shows the septenary action, and
		// an unspecified failure shows the nonary action.
		resendHandlers.put(ResendEmailResult.success(), new ResendHandler()
		{
			@Override
			public void handle(AuthContext view)
			{
				view.onResendEmailSuccess();
			}
		});
		resendHandlers.put(ResendEmailResult.serverError(), new ResendHandler()
		{
			@Override
			public void handle(AuthContext view)
			{
				view.showSeptenaryAction();
			}
		});
		resendHandlers.put(ResendEmailResult.unspecifiedFailure(), new ResendHandler()
		{
			@Override
			public void handle(AuthContext view)
			{
				view.showNonaryAction();
			}
		});
	}
}
