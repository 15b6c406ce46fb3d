package com.dormelin.weeye;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Runs screens as Android would under Robolectric: starts what the app starts and reads what each shows. */
public final class Screens {
    private Screens() {
    }

    /** Lets the main looper run its posted and delayed work for the given time. */
    public static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Runs the main looper (and lets network threads answer) until the condition holds, at most 10 s. */
    public static boolean waitFor(java.util.function.BooleanSupplier condition) {
        return waitFor(condition, 10_000);
    }

    /** Runs the main looper (and lets network threads answer) until the condition holds, at most the given time. */
    public static boolean waitFor(java.util.function.BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return true;
    }

    /** Starts the activity that the given intent names, through create, start, resume. */
    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The next activity that the given one started, launched; null when it started none. */
    public static Activity next(Activity from) {
        Intent intent = Shadows.shadowOf(from).peekNextStartedActivity();
        if (intent != null) {
            intent = Shadows.shadowOf(from).getNextStartedActivity();
        }
        if (intent == null) {
            intent = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return intent == null ? null : launch(intent);
    }

    /** The texts that a person sees on the screen, in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** One line per screen: its class, its title and what it shows. */
    public static String describe(Activity activity) {
        return activity.getClass().getSimpleName() + " | title: " + activity.getTitle() + " | shows: " + visibleTexts(activity);
    }
    /** Points the app at the given cloud as the SetServer screen does; a sign-in kept from another test is dropped. */
    public static void useCloud(String url) {
        com.fenrofen.sdk.FenrofenUser.getInstance().removeUserInfo();
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        context.getSharedPreferences("sp_common", 0).edit().putString("base_url", url).commit();
        com.fenrofen.sdk.FenrofenSdk.getInstance().setPrivateCloudUrl(url);
    }

    /** The demo account (CloudState.seedDemo gives it its devices) and its password. */
    public static final String ACCOUNT = "demo@example.com";
    public static final String PASSWORD = "demo1234";

    /** A cloud stand-in, started and used by the app, holding the demo account; stop it after the test. */
    public static com.fenrofen.stub.cloud.CloudServer demoCloud() {
        try {
            com.fenrofen.stub.cloud.CloudServer server = new com.fenrofen.stub.cloud.CloudServer();
            useCloud(server.start());
            server.state().seedDemo(ACCOUNT, PASSWORD);
            return server;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A person's taps are seconds apart: the app's double-tap guard (NoDoubleClickUtil, half a second) lets the next one pass. */
    public static void tapsApart() {
        try {
            java.lang.reflect.Field last = com.fenrofen.base.util.NoDoubleClickUtil.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The start as a person goes through it: the launcher (Splash), Login, sign in with the account; returns Main. */
    public static Activity startAndSignIn(String account, String password) {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(org.robolectric.RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        Activity splash = launch(launcher);
        Activity[] next = new Activity[1];
        if (!waitFor(() -> (next[0] = next(splash)) != null)) {
            throw new AssertionError("Splash goes nowhere: " + describe(splash));
        }
        Activity login = next[0];
        if (login instanceof com.dormelin.weeye.view.activity.MainActivity) {
            return login;
        }
        signIn(login, account, password);
        if (!waitFor(() -> (next[0] = next(login)) != null)) {
            throw new AssertionError("sign-in goes nowhere: " + describe(login));
        }
        return next[0];
    }

    /** Types into LoginActivity's account and password fields and clicks its login button. */
    public static void signIn(Activity login, String account, String password) {
        ((android.widget.EditText) login.findViewById(R.id.et_account)).setText(account);
        ((android.widget.EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.tv_login).performClick();
    }

    /** The first visible view that shows the given text (a row, a button), or null. */
    public static View viewWithText(Activity activity, String text) {
        return viewWithText(activity.getWindow().getDecorView(), text);
    }

    /** The first shown TextView under view (itself included) whose trimmed text is text, or null. */
    public static View viewWithText(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = viewWithText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
    /** ARouter keeps the Application of the first test in the JVM; screens it starts by path go to this test's one. */
    public static void routeFromThisApp() {
        try {
            java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, org.robolectric.RuntimeEnvironment.getApplication());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
