package com.dormelin.weeye.me;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.Screens;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Steps a person takes on the message and Me screens: tabs, rows, dialogs. */
final class MeSteps {
    static final String ACCOUNT = Screens.ACCOUNT;
    static final String PASSWORD = Screens.PASSWORD;

    private MeSteps() {
    }

    /**
     * The app as on a fresh install: no signed-in user left over from an earlier test (the SDK
     * keeps its user in a process-wide singleton).
     */
    static void freshStart() {
        com.fenrofen.sdk.FenrofenUser.getInstance().disConnectMqttService();
        com.fenrofen.sdk.FenrofenUser.getInstance().removeUserInfo();
        // The push stand-in is a process-wide singleton too: a fresh one, as in a new process.
        try {
            java.lang.reflect.Field push = com.fenrofen.base.push.FenrofenPushManager.class.getDeclaredField("instance");
            push.setAccessible(true);
            push.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Screens.routeFromThisApp();
    }

    static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Clicks the bottom tab at the index (0 home, 1 messages, 2 me) of Main. */
    static void clickTab(Activity main, int index) {
        List<View> tabs = new ArrayList<>();
        collectById(main.getWindow().getDecorView(), R.id.tab_text_tv, tabs);
        ((View) tabs.get(index).getParent().getParent()).performClick();
        Screens.idle(1500); // the alarm page loads 1.2 s after it is made
    }

    /** From the start: Me tab, then the menu row with that text; returns the screen it opens. */
    static Activity fromMe(int text) {
        return fromMe(Screens.startAndSignIn(ACCOUNT, PASSWORD), text);
    }

    /** From Main: Me tab, then the menu row with that text; returns the screen it opens. */
    static Activity fromMe(Activity main, int text) {
        clickTab(main, 2);
        assertTrue(Screens.waitFor(() -> Screens.viewWithText(main, str(text)) != null));
        tap(main, str(text));
        return Screens.next(main);
    }

    static void collectById(View view, int id, List<View> out) {
        if (view.getId() == id) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectById(group.getChildAt(i), id, out);
            }
        }
    }

    /** The fragment of that exact class that the activity holds (also inside other fragments). */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        return (T) find(activity.getSupportFragmentManager().getFragments(), type);
    }

    private static Fragment find(List<Fragment> list, Class<?> type) {
        for (Fragment f : list) {
            if (f.getClass() == type) {
                return f;
            }
            Fragment inner = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The texts shown inside the view, in layout order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view != null) {
            collectTexts(view, out);
        }
        return out;
    }

    private static void collectTexts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            String text = String.valueOf(((TextView) view).getText()).trim();
            if (!text.isEmpty()) {
                out.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }

    /** The first visible view inside the given one that shows the text. */
    static View withText(View view, String text) {
        return Screens.viewWithText(view, text);
    }

    /** The list row (direct child of its RecyclerView) that holds the view. */
    static View rowOf(View view) {
        View v = view;
        while (v.getParent() instanceof View && !(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The row of a list inside the given view that shows the text (null when none shows it). */
    static View row(View root, String text) {
        View v = withText(root, text);
        return v == null ? null : rowOf(v);
    }

    /**
     * Taps the view as a finger would: the nearest view (itself or a parent) that takes clicks;
     * then lets the main looper run (click handlers ignore a second tap until it has).
     */
    static void tap(View view) {
        View v = view;
        while (!v.hasOnClickListeners() && !v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        Screens.idle(100);
    }

    /** Taps the first view of the activity that shows the text. */
    static void tap(Activity activity, String text) {
        View v = Screens.viewWithText(activity, text);
        if (v == null) {
            throw new AssertionError("no '" + text + "' on " + Screens.describe(activity));
        }
        tap(v);
    }

    /** Clicks the button with the given text in the newest dialog. */
    static void clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null) {
            throw new AssertionError("no dialog");
        }
        View button = withText(dialog.getWindow().getDecorView(), text);
        if (button == null) {
            throw new AssertionError("dialog has no '" + text + "': " + texts(dialog.getWindow().getDecorView()));
        }
        button.performClick();
        Screens.idle(300);
    }
}
