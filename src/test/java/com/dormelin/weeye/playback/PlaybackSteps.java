package com.dormelin.weeye.playback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormelin.weeye.Screens;
import com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity;
import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.FenrofenDevice;
import com.fenrofen.sdk.callback.IDevListCallback;
import com.fenrofen.sdk.utils.JsonUtil;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** Steps shared by the playback tests: sign in, open a device's player as the home list does, find views in any window. */
final class PlaybackSteps {
    static final String ACCOUNT = Screens.ACCOUNT;
    static final String PASSWORD = Screens.PASSWORD;
    static final String CAMERA = "CAM000001";
    static final String CAMERA_NAME = "Living room";
    static final String FEEDER_NAME = "Pet feeder";
    static final String TRAIL_NAME = "Trail camera";
    static final String FEEDER = "PET000001";
    static final String TRAIL = "TRL000001";

    private PlaybackSteps() {
    }

    /** The device as the cloud lists it to the signed-in account (the home list's CameraInfo). */
    static CameraInfo device(String sn) {
        final CameraInfo[] found = new CameraInfo[1];
        final boolean[] done = new boolean[1];
        FenrofenUser.getInstance().getDeviceList(new IDevListCallback() {
            @Override
            public void onSuccess(FenrofenDevice d) {
                for (CameraInfo c : JsonUtil.FenrofenDeviceToCameraInfo(d)) {
                    if (sn.equals(c.getSnNum())) {
                        found[0] = c;
                    }
                }
                done[0] = true;
            }

            @Override
            public void onError(int code, String msg) {
                done[0] = true;
            }
        });
        Screens.waitFor(() -> done[0]);
        return found[0];
    }

    /** A fresh app run: signed out, no device connection kept by the SDK. */
    static void freshRun() {
        FenrofenUser.getInstance().removeUserInfo();
        FenrofenUser.getInstance().setController(null);
        FenrofenUser.getInstance().setPrtpDeviceController(new com.fenrofen.sdk.PrtpDeviceController());
        Screens.routeFromThisApp();
        // A click debounced at the end of an earlier test leaves ButterKnife's shared guard shut
        // (its re-opening post is dropped with that test's looper).
        try {
            java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A fresh run and the cloud stand-in with the demo account; stop it after the test. */
    static com.fenrofen.stub.cloud.CloudServer cloud() {
        freshRun();
        return Screens.demoCloud();
    }

    /**
     * From the launcher: signs in, then taps the device's row on the home list at its live (type 0,
     * the row's ivPreview), SD playback (type 1, ivScreenShot) or cloud playback (type 2,
     * ivPlayCloud) button; returns the player it opens.
     */
    static SingleVideoPlayActivity openFromHome(String name, int type) {
        Activity main = Screens.startAndSignIn(ACCOUNT, PASSWORD);
        int id = type == 0 ? com.dormelin.weeye.R.id.ivPreview
                : type == 1 ? com.dormelin.weeye.R.id.ivScreenShot : com.dormelin.weeye.R.id.ivPlayCloud;
        View[] button = new View[1];
        if (!Screens.waitFor(() -> (button[0] = scrollToRow(main.getWindow().getDecorView(), name, id)) != null)) {
            throw new AssertionError("home list shows " + name + ": " + Screens.describe(main));
        }
        button[0].performClick();
        Activity player = Screens.next(main);
        if (!(player instanceof SingleVideoPlayActivity)) {
            throw new AssertionError("the row opens " + player);
        }
        return (SingleVideoPlayActivity) player;
    }

    /** The row's button, scrolling the lists down to it as a person would. */
    static View scrollToRow(View root, String name, int id) {
        View found = rowButton(root, name, id);
        List<androidx.recyclerview.widget.RecyclerView> lists = new ArrayList<>();
        lists(root, lists);
        for (androidx.recyclerview.widget.RecyclerView list : lists) {
            int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
            for (int i = 0; found == null && i < count; i++) {
                list.scrollToPosition(i);
                Screens.idle(10);
                found = rowButton(root, name, id);
            }
        }
        return found;
    }

    private static void lists(View v, List<androidx.recyclerview.widget.RecyclerView> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof androidx.recyclerview.widget.RecyclerView) {
            out.add((androidx.recyclerview.widget.RecyclerView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                lists(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The button (by id) of the home row that shows the name. */
    static View rowButton(View v, String name, int id) {
        if (v instanceof TextView && name.equals(String.valueOf(((TextView) v).getText()))) {
            for (View p = v; p.getParent() instanceof View; p = (View) p.getParent()) {
                View button = p.findViewById(id);
                if (button != null) {
                    return button;
                }
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = rowButton(((ViewGroup) v).getChildAt(i), name, id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static SingleVideoPlayActivity openPlayer(CameraInfo info, int type) {
        if (type == 2) {
            FenrofenUser.getInstance().setCameraInfo(info);
        }
        Bundle b = new Bundle();
        b.putSerializable("cameraInfo", info);
        b.putInt("type", type);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleVideoPlayActivity.class).putExtras(b);
        return (SingleVideoPlayActivity) Screens.launch(intent);
    }

    /** Whether the player's device connection streams the kind (FenrofenDeviceController.STATUS_PREVIEW, STATUS_PLAYBACK). */
    static boolean streams(SingleVideoPlayActivity player, int status) {
        FenrofenDeviceController c = player.getPresenter().getDeviceController();
        return c != null && (c.getStatus() & status) != 0;
    }

    /** Drags the ruler by the given number of ruler milliseconds (later = leftwards). */
    static void dragRuler(View ruler, long ms) {
        float spanPerPx = (float) (86400000L / 8) / ruler.getWidth();
        float dx = -ms / spanPerPx;
        long t = SystemClock.uptimeMillis();
        float x = ruler.getWidth() / 2f;
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + dx, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx, 10, 0));
    }

    /** Root views of every window shown (activities, dialogs, pop-ups), newest last. */
    @SuppressWarnings("unchecked")
    static List<View> windows() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            java.lang.reflect.Field f = global.getDeclaredField("mViews");
            f.setAccessible(true);
            return new ArrayList<>((List<View>) f.get(instance));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The first visible view showing the text, looking in the newest window first. */
    static View viewInWindows(String text) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = find(roots.get(i), text);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    static View viewInWindows(int id) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = roots.get(i).findViewById(id);
            if (v != null && v.isShown()) {
                return v;
            }
        }
        return null;
    }

    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) {
            out.add(String.valueOf(((TextView) v).getText()));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    static boolean windowShows(int id) {
        return viewInWindows(id) != null;
    }

    private static View find(View view, String text) {
        return Screens.viewWithText(view, text);
    }

    /**
     * From the launcher: signs in, opens the message tab, taps the device's row of the alarm
     * overview and, in its alarm list, the event of the given time; returns the screen that opens.
     */
    static Activity openEventFromMessages(String deviceName, String createDate) {
        androidx.fragment.app.FragmentActivity main = (androidx.fragment.app.FragmentActivity) Screens.startAndSignIn(ACCOUNT, PASSWORD);
        List<View> tabs = new ArrayList<>();
        withId(main.getWindow().getDecorView(), com.dormelin.weeye.R.id.tab_text_tv, tabs);
        ((View) tabs.get(1).getParent().getParent()).performClick();
        Screens.idle(1500); // the alarm page loads 1.2 s after it is made
        androidx.fragment.app.Fragment overview = fragment(main.getSupportFragmentManager().getFragments(),
                com.dormelin.weeye.view.fragment.MainMsgAlarmFragment_1.class);
        View[] device = new View[1];
        if (!Screens.waitFor(() -> (device[0] = rowButton(overview.getView(), deviceName, com.dormelin.weeye.R.id.layout)) != null)) {
            throw new AssertionError("alarm overview shows " + deviceName + ": " + Screens.describe(main));
        }
        clickable(device[0]).performClick();
        Screens.idle(100);
        Activity messages = Screens.next(main);
        View[] event = new View[1];
        if (!Screens.waitFor(() -> (event[0] = Screens.viewWithText(messages, createDate)) != null)) {
            throw new AssertionError("alarm list shows " + createDate + ": " + Screens.describe(messages));
        }
        clickable(rowOf(event[0])).performClick();
        Activity[] opened = new Activity[1];
        if (!Screens.waitFor(() -> (opened[0] = Screens.next(messages)) != null)) {
            throw new AssertionError("the event opens nothing");
        }
        return opened[0];
    }

    /** The fragment of the type among these and their children. */
    private static androidx.fragment.app.Fragment fragment(List<androidx.fragment.app.Fragment> list, Class<?> type) {
        for (androidx.fragment.app.Fragment f : list) {
            if (f.getClass() == type) {
                return f;
            }
            androidx.fragment.app.Fragment inner = f.isAdded() ? fragment(f.getChildFragmentManager().getFragments(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    private static void withId(View v, int id, List<View> out) {
        if (v.getId() == id) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                withId(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }

    /** The list row (child of a RecyclerView) that holds the view. */
    private static View rowOf(View view) {
        View v = view;
        while (v.getParent() instanceof View && !(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The view or the nearest parent that takes clicks. */
    private static View clickable(View view) {
        View v = view;
        while (!v.hasOnClickListeners() && !v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        return v;
    }
}
