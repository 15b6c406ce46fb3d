package com.dormelin.weeye.live;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.weeye.R;
import com.dormelin.weeye.Screens;
import com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.stub.cloud.CloudServer;
import com.fenrofen.stub.device.StandInDevice;
import com.google.gson.JsonObject;

import java.util.function.Consumer;

/** Steps of the live-view jobs: the cloud with the demo account, the way to the live page, its controls. */
final class LiveSteps {
    static final String SN = "CAM000001";
    static final String ACCOUNT = Screens.ACCOUNT;
    static final String PASSWORD = Screens.PASSWORD;

    private LiveSteps() {
    }

    /** Starts the cloud stand-in with the demo account; capabilities edits the camera's cloud record. */
    static CloudServer cloud(Consumer<JsonObject> capabilities) throws Exception {
        // a fresh app run: signed out, no open device connection, the camera as made
        FenrofenUser.getInstance().removeUserInfo();
        FenrofenUser.getInstance().setController(null);
        StandInDevice.of(SN).resetParams();
        StandInDevice.of(SN).setUnreachable(false);
        StandInDevice.of(SN).setOnline(true);
        CloudServer server = Screens.demoCloud();
        capabilities.accept(server.state().deviceBySn(SN));
        return server;
    }

    /** After a test: the cloud stopped (if started), the cameras these tests change back as made (stand-ins outlive a test). */
    static void stopAndRestore(CloudServer server) {
        if (server != null) {
            server.stop();
        }
        for (String sn : new String[]{SN, "DBL000001"}) {
            StandInDevice d = StandInDevice.of(sn);
            d.resetParams();
            d.setUnreachable(false);
            d.setOnline(true);
        }
        StandInDevice.of(SN).set("deviceName", "Living room");
        StandInDevice.of("DBL000001").set("deviceName", "Front door");
    }

    static StandInDevice device() {
        return StandInDevice.of(SN);
    }

    /** From the launcher: sign in, tap the camera "Living room" on the home list; returns its live page. */
    static SingleVideoPlayActivity openLiveFromHome() {
        return openLiveFromHome("Living room");
    }

    /** From the launcher: sign in, tap the named device on the home list; returns its live page. */
    static SingleVideoPlayActivity openLiveFromHome(String name) {
        Activity main = Screens.startAndSignIn(ACCOUNT, PASSWORD);
        View[] preview = new View[1];
        assertTrue("home list shows " + name + ": " + Screens.describe(main), Screens.waitFor(
                () -> (preview[0] = scrollTo(main.getWindow().getDecorView(), name)) != null));
        preview[0].performClick();
        Activity live = Screens.next(main);
        assertTrue(String.valueOf(live), live instanceof SingleVideoPlayActivity);
        return (SingleVideoPlayActivity) live;
    }

    /** Opens the live page and waits for the picture. */
    static SingleVideoPlayActivity openPlayingLive() {
        return openPlayingLive("Living room");
    }

    static SingleVideoPlayActivity openPlayingLive(String name) {
        SingleVideoPlayActivity live = openLiveFromHome(name);
        assertTrue("live video plays", until(() -> playing(live)));
        return live;
    }

    /** Scrolls the lists of the screen (as a person swipes) until the device's row shows; its preview button. */
    private static View scrollTo(View root, String name) {
        View found = previewButton(root, name);
        java.util.List<androidx.recyclerview.widget.RecyclerView> lists = new java.util.ArrayList<>();
        collectLists(root, lists);
        for (androidx.recyclerview.widget.RecyclerView list : lists) {
            for (int i = 0; found == null && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                Screens.idle(50);
                found = previewButton(root, name);
            }
        }
        return found;
    }

    private static void collectLists(View v, java.util.List<androidx.recyclerview.widget.RecyclerView> lists) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof androidx.recyclerview.widget.RecyclerView) {
            lists.add((androidx.recyclerview.widget.RecyclerView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectLists(((ViewGroup) v).getChildAt(i), lists);
            }
        }
    }

    private static View previewButton(View v, String name) {
        if (v instanceof TextView && name.equals(String.valueOf(((TextView) v).getText()))) {
            for (View p = v; p.getParent() instanceof View; p = (View) p.getParent()) {
                View button = p.findViewById(R.id.ivPreview);
                if (button != null) {
                    return button;
                }
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = previewButton(((ViewGroup) v).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits (at most 10 s) for the condition, letting the page's delayed work (100 ms steps) run meanwhile. */
    static boolean until(java.util.function.BooleanSupplier condition) {
        return Screens.waitFor(() -> {
            Screens.idle(100);
            return condition.getAsBoolean();
        });
    }

    /** The video surface of the page (the renderer stand-in), or null. */
    static PPSGLSurfaceView surface(Activity live) {
        ViewGroup holder = live.findViewById(R.id.ll_video_view);
        for (int i = 0; i < holder.getChildCount(); i++) {
            if (holder.getChildAt(i) instanceof PPSGLSurfaceView) {
                return (PPSGLSurfaceView) holder.getChildAt(i);
            }
        }
        return null;
    }

    /** Frames reach the surface and the loading cover is gone. */
    static boolean playing(Activity live) {
        PPSGLSurfaceView surface = surface(live);
        return surface != null && surface.getFrameCount() > 0
                && live.findViewById(R.id.preview_loading_view).getVisibility() != View.VISIBLE;
    }

    /** The button of the live page's control grid that shows this text. */
    static View control(SingleVideoPlayActivity live, String text) {
        View page = live.getPresenter().getPlayModeAdapter().getItem(0).getView();
        assertNotNull("live page", page);
        View found = find(page, text);
        assertNotNull("live page control " + text, found);
        return found;
    }

    /** The control buttons of the live page's grid (all its pages). */
    static java.util.List<com.fenrofen.base.view.widget.playcontrolview.BasePlayControlView> liveControls(SingleVideoPlayActivity live) {
        java.util.List<com.fenrofen.base.view.widget.playcontrolview.BasePlayControlView> found = new java.util.ArrayList<>();
        collectControls(live.getPresenter().getPlayModeAdapter().getItem(0).getView(), found);
        return found;
    }

    /** The button of the live page's control grid with this feature tag. */
    static View controlTagged(SingleVideoPlayActivity live, String tag) {
        for (com.fenrofen.base.view.widget.playcontrolview.BasePlayControlView v : liveControls(live)) {
            if (tag.equals(v.getFeaturesTag())) {
                return v.tvPlayControl;
            }
        }
        throw new AssertionError("live page control " + tag);
    }

    private static void collectControls(View v, java.util.List<com.fenrofen.base.view.widget.playcontrolview.BasePlayControlView> found) {
        if (v instanceof com.fenrofen.base.view.widget.playcontrolview.BasePlayControlView) {
            found.add((com.fenrofen.base.view.widget.playcontrolview.BasePlayControlView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectControls(((ViewGroup) v).getChildAt(i), found);
            }
        }
    }

    static View find(View v, String text) {
        return Screens.viewWithText(v, text);
    }

    /** A tap on the video picture (it shows or hides the tool bar). */
    static void tapVideo(Activity live) {
        View video = live.findViewById(R.id.ll_video_view);
        long t = android.os.SystemClock.uptimeMillis();
        video.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 40, 40, 0));
        video.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 60, android.view.MotionEvent.ACTION_UP, 40, 40, 0));
        Screens.idle(400);
    }

    /** The portrait tool bar under the video, shown by a tap on the video when it has hidden itself. */
    static View tools(SingleVideoPlayActivity live) {
        View tools = live.getSupportFragmentManager().findFragmentById(R.id.fl_tools_l).getView();
        if (!tools.findViewById(R.id.ll_tool).isShown()) {
            tapVideo(live);
        }
        return tools;
    }

    /** Taps a page tab (Live, Playback, Cloud) at a person's pace (the tabs drop taps 100 ms apart); the pager moves. */
    static void tapTab(SingleVideoPlayActivity live, String title) throws InterruptedException {
        Thread.sleep(120);
        View tab = Screens.viewWithText(live, title);
        assertNotNull("tab " + title, tab);
        tap(tab);
    }

    /** Taps a view as a person can: only when it is shown and enabled. */
    static void tap(View v) {
        assertTrue("shown: " + v, v.isShown());
        assertTrue("enabled: " + v, v.isEnabled());
        v.performClick();
        Screens.idle(100);
    }

    /** The shown dialog whose texts hold this text, or null. */
    static Dialog dialogWith(String text) {
        for (Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && dialogTexts(d).contains(text)) {
                return d;
            }
        }
        return null;
    }

    /** The texts of a dialog, joined. */
    static String dialogTexts(Dialog dialog) {
        StringBuilder sb = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append(" | ");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}
