package com.elvifen.module_add_device;

import static com.elvifen.module_add_device.AddDeviceSteps.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dormelin.weeye.Screens;
import com.elvifen.module_add_device.view.PowerOnActivity;
import com.elvifen.module_add_device.view.ScanSearchDeviceFailedActivity;
import com.elvifen.module_add_device.view.SmartWiFiActivity;
import com.fenrofen.base.entity.add_device.GetScanCodeDeviceStatus;
import com.fenrofen.sdk.utils.HotspotClient;
import com.fenrofen.stub.cloud.CloudServer;
import com.fenrofen.stub.device.HotspotServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J9 (timeout), J20, J21: the device does not come online: failure pages, the report, other method, the device's own cause. */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceFailTest {
    static final String SN = "AP0000002";

    private CloudServer server;

    @Before
    public void up() throws Exception {
        server = startCloud();
        server.state().addUnboundDevice(SN, 2, false, 0);
        phoneOnWifi("HomeWiFi");
    }

    @After
    public void down() {
        HotspotServer.close();
        server.stop();
    }

    /** J3 + J4 + J6 + J9 + J20 from the start: camera (QR mode) → power-on → reset → home Wi-Fi and password → the camera
     *  never shows up (the screen that shows the phone's code to the camera is not in the first commit): after the countdown
     *  the failure page reports it; "other method" is AP; help explains a code not read. */
    @Test
    public void timeoutShowsFailurePageThenOtherMethodIsHotspot() {
        Activity add = openAddDevice();
        tapRow(add.findViewById(R.id.rv_device), 0);   // camera 2.4G: series 1, QR mode
        Activity router = pastPowerOnAndReset(Screens.next(add));
        assertEquals("the phone's network", "HomeWiFi", ((android.widget.EditText) router.findViewById(R.id.wifi_name_et)).getText().toString());
        ((android.widget.EditText) router.findViewById(R.id.pwd_et)).setText("12345678");
        clickId(router, R.id.btn_connect);
        Activity progress = Screens.next(router);
        assertEquals(SmartWiFiActivity.class, progress.getClass());
        assertEquals("12345678", progress.getIntent().getStringExtra("wifi_pwd"));
        assertEquals(1, progress.getIntent().getIntExtra("DistributionType", -1));
        Activity failed = nextWithin(progress, 140_000, 500);
        assertEquals("SearchDeviceFailedActivity", failed.getClass().getSimpleName());
        // the report waits behind the page's polling requests: give it longer than a plain answer
        assertTrue(Screens.waitFor(() -> { synchronized (server.state()) { return server.state().addResults.stream().anyMatch(c -> c.contains("2000")); } }, 30_000));
        clickId(failed, R.id.tv_other_method);
        Intent other = started(failed);
        assertEquals(PowerOnActivity.class.getName(), other.getComponent().getClassName());
        assertEquals(2, other.getIntExtra("DistributionType", -1));
        org.robolectric.Shadows.shadowOf(failed).getNextStartedActivity();
        assertEquals(View.VISIBLE, failed.findViewById(R.id.tv_help).getVisibility());
        clickId(failed, R.id.tv_help);                    // help: why a code was not read
        assertEquals(com.elvifen.module_add_device.view.ScanQRFailedActivity.class.getName(), started(failed).getComponent().getClassName());
    }

    /** J21: a scanned AP camera failed: "check" joins its hotspot, reads its own cause (wrong password) and reports it. */
    @Test
    public void scanFailureReadsTheDevicesOwnCause() throws Exception {
        Screens.startAndSignIn(ACCOUNT, PASSWORD);
        HotspotServer hotspot = HotspotServer.open(SN);
        HotspotClient.request(HotspotClient.SEND_WIFI_AND_BIND, "{\"s\":\"HomeWiFi\",\"p\":\"wrong\",\"t\":\"\"}", null);
        assertTrue(Screens.waitFor(() -> !hotspot.lastJoin().isEmpty()));
        Bundle b = new Bundle(); // as SmartWiFiActivity hands a scan failure on
        b.putInt("deviceTypeID", 2);
        b.putInt("DistributionType", 2);
        b.putInt("SCAN_CODE", 1);
        b.putInt("SCAN_SET_CODE", 2);
        b.putString("SCAN_CODE_UUID", "LWCN" + SN + "100AB");
        b.putSerializable("SCAN_DEVICE_STATUS", new GetScanCodeDeviceStatus(SN, "", "", "", "", "", 1, 2, SN));
        b.putString("wifi_name", "HomeWiFi");
        b.putString("wifi_pwd", "wrong");
        Activity failed = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), ScanSearchDeviceFailedActivity.class).putExtras(b));
        assertEquals(View.VISIBLE, failed.findViewById(R.id.ll_to_ap).getVisibility());
        assertFalse("the failure text waits for the device's cause", failed.findViewById(R.id.tv_fail_des).isShown());
        clickId(failed, R.id.tv_check);
        phoneOnWifi("STRN_" + SN); // the phone joins the camera's hotspot
        assertTrue(Screens.waitFor(() -> { Screens.idle(500); synchronized (server.state()) { return server.state().addResults.stream().anyMatch(c -> c.contains("2021")); } }));
        assertTrue(((TextView) failed.findViewById(R.id.tv_fail_des)).getText().toString().contains("2021"));
        assertTrue(failed.findViewById(R.id.tv_fail_des).isShown());
        assertFalse(failed.findViewById(R.id.tv_check).isShown());
    }
}
