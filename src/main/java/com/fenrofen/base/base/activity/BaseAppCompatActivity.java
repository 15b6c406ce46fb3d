package com.fenrofen.base.base.activity;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.fenrofen.sdk.FenrofenUser;

/**
 * Root of the app's activities. It only knows what to do when the session ends: checkLogout()
 * sends a screen whose user is no longer signed in to the login screen.
 */
public class BaseAppCompatActivity extends AppCompatActivity {

    /** The sign-in screen (app module), named here because the base module cannot import it. */
    public static final String LOGIN_ACTIVITY = "com.dormelin.weeye.view.activity.user.LoginActivity";

    /** Called by FenrofenApplication.tokenChange() on the screen in front. */
    public void onTokenChanged() {
        checkLogout();
    }

    /**
     * When the user is no longer signed in, opens the login screen as a new task and closes this
     * screen. Screens that run before sign-in (the splash) override it with nothing.
     */
    protected void checkLogout() {
        if (FenrofenUser.getInstance().isLogin()) {
            return;
        }
        try {
            Intent intent = new Intent(this, Class.forName(LOGIN_ACTIVITY));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        finish();
    }
}
