package com.dormelin.weeye.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.Screens;
import com.dormelin.weeye.SplashActivity;
import com.dormelin.weeye.view.activity.MainActivity;
import com.dormelin.weeye.view.activity.user.InputAccountActivity;
import com.dormelin.weeye.view.activity.user.LoginActivity;
import com.dormelin.weeye.view.activity.user.PasswordActivity;
import com.dormelin.weeye.view.activity.user.SetServerActivity;
import com.dormelin.weeye.view.activity.user.UserPolicyActivity;
import com.fenrofen.sdk.FenrofenSmartSdk;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.stub.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J2 sign in, J3 register / recover through InputAccountActivity, J4 agreement page, J5 choose the server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * The seeded account's credentials, the same ones the settings tests sign in with.
     */
    private static final String ACCOUNT = Screens.ACCOUNT;
    private static final String PASSWORD = Screens.PASSWORD;

    private CloudServer server;
    private String url;

    @Before
    public void startCloud() {
        server = Screens.demoCloud();
        // Kept so the server tests can compare it with what the app stores.
        url = server.baseUrl();
    }

    @After
    public void stopCloud() {
        // Stopped after each test, since each test starts its own cloud.
        server.stop();
    }

    /** The launcher with nobody signed in: Splash, then Login. */
    private static Activity startAtLogin() {
        // A launcher intent aimed at SplashActivity reproduces a start from the home screen;
        // Splash must move on by itself.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        Activity splash = Screens.launch(launcher);
        Activity[] next = new Activity[1];
        // next[0] is assigned inside the polled lambda, so the activity found on the successful
        // poll is kept; the array gets round the effectively-final rule.
        assertTrue("Splash goes on", Screens.waitFor(() -> (next[0] = Screens.next(splash)) != null));
        assertTrue("Login reached: " + Screens.describe(next[0]), next[0] instanceof LoginActivity);
        return next[0];
    }

    /**
     * Used where the next screen starts only after a cloud reply, whereas Screens.next is read
     * right after a click.
     */
    private static Activity waitNext(Activity from) {
        Activity[] next = new Activity[1];
        assertTrue("goes on from " + Screens.describe(from), Screens.waitFor(() -> (next[0] = Screens.next(from)) != null));
        return next[0];
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Fills the code the cloud sent and the new password twice, then confirms. */
    private void setPassword(Activity password, String account, String newPassword) {
        // codeFor returns the code the cloud recorded when the previous screen asked for one, or
        // null if none was sent.
        type(password, R.id.et_code, server.state().codeFor(account));
        type(password, R.id.et_new_pwd, newPassword);
        type(password, R.id.et_confirm_pwd, newPassword);
        password.findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void registersANewAccountFromLoginAndSignsInWithIt() throws Exception {
        Activity login = startAtLogin();
        login.findViewById(R.id.tv_register).performClick();
        Activity input = Screens.next(login);
        assertTrue(input instanceof InputAccountActivity);
        type(input, R.id.et_account, "new@example.com");
        ((CheckBox) input.findViewById(R.id.cbx_user_policy)).setChecked(true);
        input.findViewById(R.id.tv_next).performClick();
        Activity password = waitNext(input);
        assertTrue(password instanceof PasswordActivity);
        assertEquals("new@example.com", ((TextView) password.findViewById(R.id.tv_account)).getText().toString());

        setPassword(password, "new@example.com", "secret99");
        assertTrue("registered", Screens.waitFor(password::isFinishing));
        assertEquals(password.getString(R.string.user_register_success), ShadowToast.getTextOfLatestToast());
        // A non-null login shows that the cloud holds the new account with this password.
        assertNotNull(server.state().login("new@example.com", "secret99"));

        // Login still sits beneath the finished screens, so signing in on it reaches Main.
        Screens.signIn(login, "new@example.com", "secret99");
        assertTrue(waitNext(login) instanceof MainActivity);
    }

    @Test
    public void registerNeedsTheAgreementAccepted() {
        // Launched directly with the activityType extra, skipping Login.
        Activity input = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), InputAccountActivity.class)
                .putExtra("activityType", 0));
        type(input, R.id.et_account, "new@example.com");
        input.findViewById(R.id.tv_next).performClick();
        Screens.idle(100);
        assertEquals(input.getString(R.string.user_agree_policy_tip), ShadowToast.getTextOfLatestToast());
        // The check is on the cloud state, so it proves no code request was made, not just that
        // nothing was shown.
        assertNull("no code sent", server.state().codeFor("new@example.com"));
        assertNull(Screens.next(input));
    }

    @Test
    public void recoversAForgottenPasswordFromLogin() throws Exception {
        Activity login = startAtLogin();
        // The account typed on Login must be carried over to InputAccountActivity; this is checked
        // below.
        type(login, R.id.et_account, ACCOUNT);
        login.findViewById(R.id.tv_forget_password).performClick();
        Activity input = Screens.next(login);
        assertTrue(input instanceof InputAccountActivity);
        assertEquals("account carried over", ACCOUNT, ((EditText) input.findViewById(R.id.et_account)).getText().toString());
        input.findViewById(R.id.tv_next).performClick();
        Activity password = waitNext(input);

        setPassword(password, ACCOUNT, "fresh5678");
        assertTrue("password reset", Screens.waitFor(password::isFinishing));
        assertEquals(password.getString(R.string.user_pwd_changed), ShadowToast.getTextOfLatestToast());
        assertNotNull(server.state().login(ACCOUNT, "fresh5678"));
    }

    @Test
    public void wrongCodeShowsTheErrorAndKeepsThePassword() throws Exception {
        Activity input = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), InputAccountActivity.class)
                .putExtra("activityType", 11).putExtra("userAccount", ACCOUNT));
        input.findViewById(R.id.tv_next).performClick();
        Activity password = waitNext(input);
        // Picks a code certain to differ from the recorded one: 111111 if the real code is 000000,
        // otherwise 000000.
        type(password, R.id.et_code, "000000".equals(server.state().codeFor(ACCOUNT)) ? "111111" : "000000");
        type(password, R.id.et_new_pwd, "fresh5678");
        type(password, R.id.et_confirm_pwd, "fresh5678");
        // Clears earlier toasts, so the wait below sees only a toast caused by this click.
        ShadowToast.reset();
        password.findViewById(R.id.tv_confirm).performClick();
        assertTrue("error toast", Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        assertFalse(password.isFinishing());
        // The old password still signing in shows the reset was not applied.
        assertNotNull("old password still works", server.state().login(ACCOUNT, PASSWORD));
    }

    @Test
    public void wrongPasswordShowsTheCloudsErrorAndStaysOnLogin() {
        Activity login = startAtLogin();
        ShadowToast.reset();
        Screens.signIn(login, ACCOUNT, "wrong999");
        // The expected toast is the app's failure string followed by the code the cloud returns,
        // in parentheses.
        String error = login.getString(R.string.base2_request_failed) + "(1007)";
        assertTrue("error shown", Screens.waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(login.isFinishing());
        assertNull("nothing opened", Screens.next(login));
        // The SDK's user singleton must not hold a session after the failed sign-in.
        assertFalse(FenrofenUser.getInstance().isLogin());
    }

    @Test
    public void agreementPageOpensFromRegister() {
        Activity login = startAtLogin();
        login.findViewById(R.id.tv_register).performClick();
        Activity input = Screens.next(login);
        input.findViewById(R.id.tv_user_policy).performClick();
        Activity policy = Screens.next(input);
        assertTrue(policy instanceof UserPolicyActivity);
        String text = ((TextView) policy.findViewById(R.id.tv_policy)).getText().toString();
        assertTrue(text, text.startsWith("Service Agreement of"));
    }

    @Test
    public void choosesTheServerFromLoginThenSignsInThere() {
        // The app starts pointed elsewhere; the developer screen behind Login points it at the cloud.
        Screens.useCloud("http://127.0.0.1:9");
        Activity login = startAtLogin();
        login.findViewById(R.id.btn_change_server).performClick();
        Activity setServer = Screens.next(login);
        assertTrue(setServer instanceof SetServerActivity);
        type(setServer, R.id.edt_custom, url);
        setServer.findViewById(R.id.btn_custom).performClick();
        // Both the stored base_url and the SDK's live apiServer must change, so the next sign-in
        // uses the new server without a restart.
        assertEquals(url, setServer.getSharedPreferences("sp_common", 0).getString("base_url", null));
        assertEquals(url, FenrofenSmartSdk.apiServer);

        // Login stays beneath SetServerActivity, so the sign-in happens there.
        Screens.signIn(login, ACCOUNT, PASSWORD);
        assertTrue(waitNext(login) instanceof MainActivity);
    }

    @Test
    public void customServerMustBeAnHttpAddress() {
        Activity setServer = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), SetServerActivity.class));
        // Only addresses with the http scheme are accepted, so this one is refused.
        type(setServer, R.id.edt_custom, "ftp://127.0.0.1");
        setServer.findViewById(R.id.btn_custom).performClick();
        Screens.idle(100);
        // Compared with a literal string rather than a resource.
        assertEquals("请输入有效的服务器地址", ShadowToast.getTextOfLatestToast());
        // The stored base_url is still the cloud's URL from setup.
        assertEquals(url, setServer.getSharedPreferences("sp_common", 0).getString("base_url", null));
    }

    @Test
    public void signInRemembersTheAccountAndOnRequestThePassword() {
        Activity login = startAtLogin();
        ((CheckBox) login.findViewById(R.id.checkbox_pwd)).setChecked(true);
        Screens.signIn(login, ACCOUNT, PASSWORD);
        assertTrue(waitNext(login) instanceof MainActivity);

        // A new Login screen reads the stored account, password and checkbox state back.
        Activity again = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        assertEquals(ACCOUNT, ((EditText) again.findViewById(R.id.et_account)).getText().toString());
        assertEquals(PASSWORD, ((EditText) again.findViewById(R.id.et_password)).getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.checkbox_pwd)).isChecked());
    }
}
