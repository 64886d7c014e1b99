/*
 * Tests for the social screens: email login, registration with a resent confirmation,
 * Google-account sign-in, account management, and a history clear that fails. Each test runs
 * against the account endpoints of StubServer. confirmedAccount() registers and confirms a user
 * over plain HTTP, so a test can log in at once. type(), dialogText() and press() act on the
 * screen's fields and its latest dialog, and follow() starts whatever activity the previous screen
 * launched. The login state the tests check is the process-wide SocialSession, read through
 * session().
 */
package net.brasaro.android.activity.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import net.brasaro.android.R;
import net.brasaro.android.activity.RealSearchActivity;
import net.brasaro.android.activity.SettingsActivity;
import net.brasaro.android.host.AppTestBase;
import net.brasaro.social.SessionInfo;
import net.brasaro.social.SocialSession;

import stubserver.StubServer;

/** The social screens as the app starts them, against the account API of the server stand-in. */
public class SocialScreensTest extends AppTestBase {

    /**
     * Email and password are spliced into the JSON without escaping, so they must not contain
     * quotes or backslashes.
     */
    void confirmedAccount(String email, String password) throws Exception {
        // Writing to the output stream turns this connection into a POST to the registration
        // endpoint.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/account/registration").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"email\":\"" + email + "\",\"password\":\"" + password + "\",\"passwordretype\":\"" + password + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        // A 201 response means the account was created. Only after that is the confirmation link
        // that the server records for this email opened.
        assertEquals(201, c.getResponseCode());
        // Opening the stream performs a GET on the link, which confirms the account; the body is
        // not read.
        new URL(server.confirmationLink(email)).openStream().close();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * This throws if no dialog has been shown yet or if the dialog has no R.id.dialog_message
     * view.
     */
    static String dialogText() {
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message);
        return message.getText().toString();
    }

    void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idling lets the work that the button started, such as a network reply or a toast, finish
        // before the test goes on.
        idle();
    }

    <T extends Activity> T follow(Activity from, Class<T> screen) {
        // The next started intent is consumed here, and the new activity is built from it and
        // taken through setup().
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T started = Robolectric.buildActivity(screen, next).setup().get();
        idle();
        return started;
    }

    /**
     * The same screen is returned, so a test can log in again on it after a failed attempt.
     */
    Activity login(Activity screen, String email, String password) {
        type(screen, R.id.activity_entry_email, email);
        type(screen, R.id.activity_entry_password, password);
        screen.findViewById(R.id.activity_login_btn_submit).performClick();
        idle();
        return screen;
    }

    SessionInfo session() {
        return SocialSession.get().getSessionInfo();
    }

    @Test
    public void emailLoginFromTheChoiceScreen() throws Exception {
        confirmedAccount("ann@mail.example", "sunny-days-1");
        Activity choice = open(SocialLoginChoiceActivity.class, new Intent()).get();
        choice.findViewById(R.id.activity_login_choice_btn_login).performClick();
        // A peek leaves the intent queued for follow(). The same intent is kept as the request the
        // login result answers.
        Intent loginIntent = shadowOf(choice).peekNextStartedActivity();
        Activity login = login(follow(choice, SocialLoginActivity.class), "ann@mail.example", "wrong-password");
        // A wrong password must produce the mismatch dialog and leave the session logged out.
        assertEquals(app.getString(R.string.screen_login_dialog_error_email_and_password_missmatch), dialogText());
        assertFalse(session().isLoggedIn());

        login(login, "ann@mail.example", "sunny-days-1");
        // A successful login finishes the screen with RESULT_OK, and the choice screen then
        // finishes once it receives that result.
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(session().isLoggedIn());
        shadowOf(choice).receiveResult(loginIntent, Activity.RESULT_OK, null);
        assertTrue(choice.isFinishing());
    }

    @Test
    public void registerThenResendTheConfirmation() throws Exception {
        Activity choice = open(SocialLoginChoiceActivity.class, new Intent()).get();
        TextView link = choice.findViewById(R.id.activity_login_choice_new_register_link_textview);
        Spanned text = (Spanned) link.getText();
        // The register link is a clickable span inside the text, so its first ClickableSpan is
        // invoked directly, as a tap would.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(link);
        Activity register = follow(choice, SocialRegisterActivity.class);
        type(register, R.id.activity_entry_email, "bob@mail.example");
        type(register, R.id.activity_entry_password, "bright-sky-22");
        type(register, R.id.activity_entry_password_confirm, "bright-sky-22");
        register.findViewById(R.id.activity_register_btn_submit).performClick();
        idle();
        assertTrue(dialogText().contains("bob@mail.example"));
        // The first confirmation link is kept so the test can show that the resend produced a
        // different one.
        String link1 = server.confirmationLink("bob@mail.example");

        // Registering the unconfirmed address again offers to resend the link.
        register.findViewById(R.id.activity_register_btn_submit).performClick();
        idle();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(app.getString(R.string.toasts_social_resend_email_success), ShadowToast.getTextOfLatestToast());
        assertNotEquals(link1, server.confirmationLink("bob@mail.example"));
    }

    @Test
    public void providerSignInAsksForTheMissingEmail() throws Exception {
        // Robolectric's account manager gets a Google-type account, which the sign-in button can
        // offer.
        shadowOf(AccountManager.get(app)).addAccount(new Account("gina", "com.google"));
        Activity choice = open(SocialLoginChoiceActivity.class, new Intent()).get();
        choice.findViewById(R.id.activity_login_google_plus).performClick();
        idle();
        // Confirming the account dialog finishes the choice screen and starts the screen that asks
        // for the missing email.
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(choice.isFinishing());
        Activity email = follow(choice, SocialEmailRegisterActivity.class);
        type(email, R.id.activity_entry_email, "gina@mail.example");
        email.findViewById(R.id.activity_email_register_button_ok).performClick();
        idle();
        assertTrue(dialogText().contains("gina@mail.example"));

        // After the email is confirmed, a second sign-in with the same account goes straight to a
        // logged-in session without asking again.
        new URL(server.confirmationLink("gina@mail.example")).openStream().close();
        choice = open(SocialLoginChoiceActivity.class, new Intent()).get();
        choice.findViewById(R.id.activity_login_google_plus).performClick();
        idle();
        assertTrue(choice.isFinishing());
        assertEquals(app.getString(R.string.screen_google_login_toast_success), ShadowToast.getTextOfLatestToast());
        assertTrue(session().isLoggedIn());
    }

    @Test
    public void manageAccountLogsOut() throws Exception {
        confirmedAccount("cid@mail.example", "sunny-days-1");
        login(open(SocialLoginActivity.class, new Intent()).get(), "cid@mail.example", "sunny-days-1");
        Activity manage = open(SocialManageAccountActivity.class, new Intent()).get();
        // The manage screen shows the email of the account that just logged in.
        assertEquals("cid@mail.example", ((TextView) manage.findViewById(R.id.social_account_email)).getText().toString());
        manage.findViewById(R.id.social_logout_button).performClick();
        idle();
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(manage.isFinishing());
        assertEquals(app.getString(R.string.toasts_social_logout_complete), ShadowToast.getTextOfLatestToast());
        assertFalse(session().isLoggedIn());
    }

    @Test
    public void historyClearThatFailsSendsToTheSearchForm() throws Exception {
        confirmedAccount("dee@mail.example", "sunny-days-1");
        login(open(SocialLoginActivity.class, new Intent()).get(), "dee@mail.example", "sunny-days-1");
        // A server that is started and then stopped leaves an address where nothing answers.
        // Pointing the app at it makes the clear-history request fail.
        StubServer gone = StubServer.start();
        gone.stop();
        pointAt(app, gone);
        Activity settings = open(SettingsActivity.class, new Intent()).get();
        settings.findViewById(R.id.settings_clear_history).performClick();
        idle();
        press(DialogInterface.BUTTON_POSITIVE);
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(RealSearchActivity.class.getName(), next.getComponent().getClassName());
        // The mask keeps only the CLEAR_TOP bit, so other flags on the intent do not affect the
        // check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
}
