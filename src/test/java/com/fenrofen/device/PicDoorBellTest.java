package com.fenrofen.device;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.dormelin.weeye.Screens;
import com.fenrofen.device.picdoorbell.PicDoorBellMainActivity;
import com.fenrofen.device.picdoorbell.PicDoorBellPreviewActivity;
import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.stub.cloud.CloudServer;
import com.fenrofen.stub.device.StandInDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import static com.fenrofen.device.HuntSteps.next;
import static com.fenrofen.device.HuntSteps.settle;
import static com.fenrofen.device.HuntSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Picture doorbell: its home (P1) and live preview with talk (P2), from the start through its row on the home list. */
@RunWith(RobolectricTestRunner.class)
public class PicDoorBellTest {
    private static final String BELL = "PDB000001";
    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so parameters such as batteryPercent or videoPassword set by an
        // earlier test are gone before the screens read them.
        StandInDevice.of(BELL).resetParams();
        server = HuntSteps.cloud();
        // The bell goes into the shared test account under the name "Porch", which is the row
        // openBellHome taps.
        server.state().seedDevice(server.state().accountByName(HuntSteps.ACCOUNT), BELL, 15, "Porch");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static StandInDevice bell() {
        return StandInDevice.of(BELL);
    }

    /** From the start: the home list's simple rows, the picture doorbell's row. */
    private static Activity openBellHome() {
        Activity home = HuntSteps.openFromHome("Porch", 0, true);
        assertTrue(home instanceof PicDoorBellMainActivity);
        // Gives the home screen time to load the bell's state before tests read its views; tests
        // still poll with settle for values that may show up later.
        Screens.idle(200);
        return home;
    }

    @Test
    public void bellHomeShowsBatteryWarningAndOpensMessagesAndPreview() {
        // Set before the screen opens, so the home screen's first load reads 15: the label must
        // then say "15%" and the charge warning must be visible.
        bell().set("batteryPercent", 15);
        Activity home = openBellHome();
        assertTrue(settle(() -> "15%".equals(((TextView) home.findViewById(R.id.tv_battery_percent)).getText().toString())));
        assertTrue(home.findViewById(R.id.tv_charge_warning).isShown());
        tap(home, R.id.card_msg);
        // next returns the screen started by the tap. The message screen must get the bell's
        // status under the "msgInfo" extra, carrying the same serial.
        Activity messages = next(home);
        assertEquals(BELL, ((com.fenrofen.sdk.bean.DeviceMessageStatus) messages.getIntent().getSerializableExtra("msgInfo")).getSnNum());
        // The home screen must still show its preview card after it has started the message
        // screen.
        assertTrue(home.findViewById(R.id.card_preview).isShown());
        tap(home, R.id.card_preview);
        assertTrue(next(home) instanceof PicDoorBellPreviewActivity);
    }

    private static Activity openPreview() {
        Activity home = openBellHome();
        // The preview card may appear only after the bell's state loads, so the tap waits until it
        // is shown.
        assertTrue(settle(() -> home.findViewById(R.id.card_preview).isShown()));
        tap(home, R.id.card_preview);
        return next(home);
    }

    @Test
    public void previewTalksWithVoiceChangerAndSound() {
        // Granted before the preview opens, so the preview can open the talk sink that the next
        // lines wait for.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity preview = openPreview();
        FenrofenDeviceController controller = FenrofenUser.getInstance().getController();
        assertTrue(settle(() -> controller.getTalkSink() != null && controller.getTalkSink().isOpen()));
        assertFalse(preview.findViewById(R.id.loading_view).isShown());
        // One tap on the voice changer must both select sound-touch type 2 and mute the
        // controller; the mute box then turns the sound back on.
        tap(preview, R.id.ll_joker);
        assertEquals(2, controller.getSoundTouchType());
        assertTrue(controller.isMute());
        tap(preview, R.id.cbx_mute);
        assertFalse(controller.isMute());
        // Hanging up must close the talk sink and finish the preview screen.
        tap(preview, R.id.iv_hangup);
        assertFalse(controller.getTalkSink().isOpen());
        assertTrue(preview.isFinishing());
    }

    @Test
    public void previewAsksTheVideoPasswordAndPlaysWithIt() {
        // With a video password on the device, the preview must ask for it in a dialog before it
        // plays.
        bell().set("videoPassword", "a1b2c3");
        Activity preview = openPreview();
        assertTrue(settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_password)).setText("a1b2c3");
        dialog.findViewById(R.id.positiveButton).performClick();
        // After the matching password is entered, loading must end without the refresh icon. The
        // password must be stored under DEVICE_VIDEO_PASSWORD followed by the serial.
        assertTrue(settle(() -> !preview.findViewById(R.id.loading_view).isShown()));
        assertFalse(preview.findViewById(R.id.iv_refresh).isShown());
        assertEquals("a1b2c3", com.fenrofen.sdk.utils.MMKVUtil.getData(com.fenrofen.sdk.utils.MMKVUtil.DEVICE_VIDEO_PASSWORD + BELL));
    }
}
