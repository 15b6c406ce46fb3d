package com.fenrofen.device;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dormelin.weeye.Screens;
import com.fenrofen.device.nvr.NvrMainSettingActivity;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.stub.cloud.CloudServer;
import com.fenrofen.stub.device.StandInDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.fenrofen.device.HuntSteps.confirm;
import static com.fenrofen.device.HuntSteps.settle;
import static com.fenrofen.device.HuntSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** NVR / base settings (N1), opened as the home list's NVR settings icon does: the device set on the SDK, no extras. */
@RunWith(RobolectricTestRunner.class)
public class NvrSettingsTest {
    private static final String NVR = "NVR000001";
    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        StandInDevice.of(NVR).resetParams();
        server = HuntSteps.cloud();
        server.state().deviceBySn(NVR).addProperty("rbt", 1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Activity openNvrSettings() {
        Screens.startAndSignIn(HuntSteps.ACCOUNT, HuntSteps.PASSWORD);
        CameraInfo nvr = HuntSteps.homeDevice(NVR);
        FenrofenUser.getInstance().setCameraInfo(nvr);
        Activity settings = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), NvrMainSettingActivity.class));
        assertTrue(settle(() -> settings.findViewById(R.id.layout_parent).isShown()));
        return settings;
    }

    @Test
    public void nvrSettingsSwitchesPushRebootAndDelete() {
        Activity settings = openNvrSettings();
        assertEquals("Garage NVR", ((TextView) settings.findViewById(R.id.tv_device_name_info)).getText().toString());
        tap(settings, R.id.switch_led);
        assertTrue(Screens.waitFor(() -> "1".equals(String.valueOf(StandInDevice.of(NVR).get("ledEnable")))));
        tap(settings, R.id.switch_alarm_push);
        confirm();
        assertTrue(settle(() -> server.state().deviceBySn(NVR).get("closePush").getAsInt() == 1));
        tap(settings, R.id.btn_reset);
        confirm();
        assertTrue(settle(() -> StandInDevice.of(NVR).getRebootCount() == 1));
        tap(settings, R.id.btn_delete);
        confirm();
        assertTrue(settle(settings::isFinishing));
        assertNull(server.state().deviceBySn(NVR));
    }
}
