package com.dormelin.weeye.live;

import static com.dormelin.weeye.live.LiveSteps.*;
import static org.junit.Assert.*;

import android.content.Context;

import com.dormelin.weeye.Screens;
import com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity;
import com.dormelin.weeye.view.fragment.LiveFragment;
import com.dormelin.weeye.view.fragment.PlaybackCloudFragmentNew;
import com.dormelin.weeye.view.fragment.PlaybackSdFragment;
import com.fenrofen.base.view.widget.playcontrolview.BasePlayControlView;
import com.fenrofen.base.view.widget.playcontrolview.PlayControlViewUtil;
import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.stub.cloud.CloudServer;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The rules the live-view jobs rest on: switching between the live, SD and cloud pages, and the control grid by capability. */
@RunWith(RobolectricTestRunner.class)
public class LiveRulesTest {
    private CloudServer server;

    @After
    public void down() {
        stopAndRestore(server);
    }

    /** Live -> Playback stops the live stream and plays the SD card; back to Live streams again. */
    @Test
    public void switchingPages_changesWhatTheCameraStreams() throws Exception {
        // An empty edit leaves the camera's record as the demo cloud seeds it, including an SD
        // card.
        server = cloud(d -> { });
        SingleVideoPlayActivity live = openPlayingLive();
        // Kept from the first page; its status is a bit set, so each check masks STATUS_PLAYBACK
        // or STATUS_PREVIEW with & rather than comparing the whole value.
        FenrofenDeviceController controller = live.getPresenter().getDeviceController();

        tapTab(live, "Playback");
        assertEquals(1, live.getCurrentPosition());
        // The stream changes after the page's delayed work, so until polls every 100 ms for up to
        // 10 s before the absence of preview is checked.
        assertTrue(until(() -> (controller.getStatus() & FenrofenDeviceController.STATUS_PLAYBACK) != 0));
        assertEquals(0, controller.getStatus() & FenrofenDeviceController.STATUS_PREVIEW);
        assertTrue(live.getPresenter().getPlayModeAdapter().getItem(1) instanceof PlaybackSdFragment);

        tapTab(live, "Live");
        assertEquals(0, live.getCurrentPosition());
        assertTrue(until(() -> (controller.getStatus() & FenrofenDeviceController.STATUS_PREVIEW) != 0));
        assertEquals(0, controller.getStatus() & FenrofenDeviceController.STATUS_PLAYBACK);
        assertTrue(until(() -> playing(live)));
    }

    /** Leaving the live page ends a two-way talk that is going on. */
    @Test
    public void leavingLive_endsTwoWayTalk() throws Exception {
        // vtk 4 gives the two-way intercom control (see controlGrid_followsCapabilities), whose
        // button shows the intercom text tapped below.
        server = cloud(d -> d.addProperty("vtk", 4));
        SingleVideoPlayActivity live = openPlayingLive();
        // The talk records audio, so the permission is granted before the tap.
        org.robolectric.Shadows.shadowOf(live.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        tap(control(live, live.getString(com.dormelin.weeye.R.string.device_preview_intercom)));
        assertTrue(live.getPresenter().getDeviceController().getTalkSink().isOpen());
        tapTab(live, "Playback");
        assertTrue(until(() -> !live.getPresenter().getDeviceController().getTalkSink().isOpen()));
    }

    /** A camera without SD card has two pages: the second is the cloud page, and the live stream stops there. */
    @Test
    public void withoutSdCard_secondPageIsCloud() throws Exception {
        // sd 0 records a camera without a card, which drops the Playback tab.
        server = cloud(d -> d.addProperty("sd", 0));
        SingleVideoPlayActivity live = openPlayingLive();
        assertEquals(2, live.getPresenter().getPlayModeAdapter().getCount());
        assertNull(Screens.viewWithText(live, "Playback"));
        tapTab(live, "Cloud");
        assertTrue(live.getPresenter().getPlayModeAdapter().getItem(1) instanceof PlaybackCloudFragmentNew);
        // The position names the page kind, not the adapter index: Playback reported 1 and Live 0
        // above, and Cloud reports 2 here although its fragment is adapter item 1.
        assertEquals(2, live.getCurrentPosition());
        FenrofenDeviceController controller = live.getPresenter().getDeviceController();
        assertTrue(until(() -> (controller.getStatus() & FenrofenDeviceController.STATUS_PREVIEW) == 0));
    }

    /** Which buttons the live page offers follows the device type and its capabilities. */
    @Test
    public void controlGrid_followsCapabilities() {
        // Gson reads these unquoted keys because its fromJson parses leniently.
        List<String> plain = tags("{devTypeID:2, allowControl:true, ptz:1, vtk:3}");
        assertTrue(plain.contains("ScreenshotView") && plain.contains("RecordVideoView") && plain.contains("PtzControlView"));
        assertTrue(plain.contains("IntercomView"));
        assertFalse(plain.contains("BellIntercomView") || plain.contains("LightSwitchView") || plain.contains("SirenView"));

        List<String> twoWay = tags("{devTypeID:2, allowControl:true, vtk:4}");
        assertTrue(twoWay.contains("BellIntercomView") && twoWay.contains("SoundTouchView"));
        assertFalse(twoWay.contains("PtzControlView"));

        // old firmware: the flood-light capability gives light and siren; newer firmware asks lgl/lgh and sir
        List<String> oldLight = tags("{devTypeID:8, allowControl:true, flt:1, ver:40}");
        assertTrue(oldLight.contains("LightSwitchView") && oldLight.contains("SirenView") && oldLight.contains("LightScheduleView"));
        List<String> newLight = tags("{devTypeID:8, allowControl:true, flt:1, ver:56}");
        assertFalse(newLight.contains("LightSwitchView") || newLight.contains("SirenView"));
        List<String> newLightSiren = tags("{devTypeID:8, allowControl:true, lgh:1, sir:1, ver:56}");
        assertTrue(newLightSiren.contains("LightSwitchView") && newLightSiren.contains("SirenView"));

        // a shared camera (no control) offers no light or siren
        assertFalse(tags("{devTypeID:8, allowControl:false, flt:1}").contains("LightSwitchView"));

        // the door relay belongs to doorbells
        assertTrue(tags("{devTypeID:4, allowControl:true, rel:1}").contains("relayOnView"));
        // Both checks follow from the first: the relay control needs devTypeID 4 and rel 1
        // together.
        assertFalse(tags("{devTypeID:2, allowControl:true, rel:1}").contains("relayOnView"));
        assertFalse(tags("{devTypeID:4, allowControl:true, rel:0}").contains("relayOnView"));
    }

    /**
     * Builds the live grid for a camera made from JSON and returns each control's feature tag, in
     * the grid's own order; tests check membership only.
     */
    private static List<String> tags(String cameraJson) {
        Context context = RuntimeEnvironment.getApplication();
        CameraInfo camera = new Gson().fromJson(cameraJson, CameraInfo.class);
        List<String> tags = new ArrayList<>();
        for (BasePlayControlView view : PlayControlViewUtil.getPlayLiveControlView(context, camera, null)) {
            tags.add(view.getFeaturesTag());
        }
        return tags;
    }
}
