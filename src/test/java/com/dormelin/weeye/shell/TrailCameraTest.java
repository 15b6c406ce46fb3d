/*
 * Tests tapping the trail camera's preview on the home list. Before each test, a server is set up,
 * location and Bluetooth permissions are granted and location mode is set to high accuracy. The
 * phone's reported SSID decides the branch. On the camera's hotspot, HuntingPlayActivity starts
 * with the camera's CameraInfo. Elsewhere, with the camera in the BLE nearby list, the Wi-Fi
 * settings open with a toast naming the hotspot. Resuming Main once the SSID is the hotspot then
 * opens the live view. The nearby list is cleared after each test.
 */
package com.dormelin.weeye.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.dormelin.weeye.R;
import com.dormelin.weeye.Screens;
import com.dormelin.weeye.view.activity.MainActivity;
import com.dormelin.weeye.view.activity.device.HuntingPlayActivity;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.ble.DeviceNetConfigBle;
import com.fenrofen.sdk.ble.FenrofenBleDevice;
import com.fenrofen.stub.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Collections;

/** J9: the trail camera tapped on the home list: over its hotspot when the phone is on it, else found over BLE. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class TrailCameraTest {
    private static final String ACCOUNT = Screens.ACCOUNT;
    private static final String PASSWORD = Screens.PASSWORD;
    /**
     * The hotspot name is "STRN_" followed by the camera serial TRL000001, which the CameraInfo
     * assertions check without the prefix.
     */
    private static final String HOTSPOT = "STRN_TRL000001";

    private CloudServer server;

    @Before
    public void startCloud() {
        server = Screens.demoCloud();
        Context app = RuntimeEnvironment.getApplication();
        // Granted up front, so the location and Bluetooth checks find these permissions already
        // held.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        // Location is turned on in secure settings with high-accuracy mode.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        Screens.routeFromThisApp();
    }

    @After
    public void stopCloud() {
        // The nearby list is set through a static call, so it is emptied here to keep the camera
        // out of later tests.
        DeviceNetConfigBle.setNearbyDevices(Collections.emptyList());
        server.stop();
    }

    /** The phone's Wi-Fi joins the given network. */
    private static void phoneOnWifi(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        Shadows.shadowOf(info).setSSID(ssid); // reported quoted, as Android does
        // The connection info set on the WifiManager shadow is the current network the app reads.
        // Each call replaces the previous one.
        Shadows.shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    @Test
    public void onTheCameraHotspotTheLiveViewOpens() {
        phoneOnWifi(HOTSPOT);
        Activity main = HomeListTest.home();
        HomeListTest.row(main, R.id.tvDeviceName, "Trail camera").findViewById(R.id.ivPreview).performClick();
        Intent live = HomeListTest.startedOf(HuntingPlayActivity.class);
        CameraInfo info = (CameraInfo) live.getSerializableExtra("cameraInfo");
        assertEquals("TRL000001", info.getSnNum());
        assertEquals(4, info.getVtk());
    }

    @Test
    public void elsewhereTheCameraIsFoundOverBleAndTheHotspotOffered() {
        phoneOnWifi("HomeNet");
        // A single nearby BLE device whose serial, TRL000001, matches the camera row.
        DeviceNetConfigBle.setNearbyDevices(Collections.singletonList(new FenrofenBleDevice("Trail camera", "02:00:00:00:00:16", "TRL000001")));
        Screens.startAndSignIn(ACCOUNT, PASSWORD);
        // The controller is kept so the test can drive Main's lifecycle later, when the phone
        // returns from the settings.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Activity main = controller.get();
        assertTrue(Screens.waitFor(() -> HomeListTest.row(main, R.id.tvDeviceName, "Trail camera") != null));
        HomeListTest.startedIntents();
        HomeListTest.row(main, R.id.tvDeviceName, "Trail camera").findViewById(R.id.ivPreview).performClick();
        Intent[] settings = new Intent[1];
        // The loop keeps the last ACTION_WIFI_SETTINGS intent among those started since the
        // earlier startedIntents() call.
        assertTrue("Wi-Fi settings opened", Screens.waitFor(() -> {
            for (Intent intent : HomeListTest.startedIntents()) {
                if (Settings.ACTION_WIFI_SETTINGS.equals(intent.getAction())) {
                    settings[0] = intent;
                }
            }
            return settings[0] != null;
        }));
        // The expected toast is the connect tip, a space and the hotspot name, e.g. "…
        // STRN_TRL000001".
        assertEquals(main.getString(R.string.device_add_wifi_connect_tip) + " " + HOTSPOT, ShadowToast.getTextOfLatestToast());

        // Back from the Wi-Fi settings on the camera's hotspot: the live view opens.
        phoneOnWifi(HOTSPOT);
        // Pausing, stopping, starting and resuming Main mimics returning from the system settings.
        // On resume the app sees the hotspot SSID set just above.
        controller.pause().stop().start().resume();
        // The same CameraInfo as on the direct hotspot path: serial TRL000001 and vtk 4.
        CameraInfo info = (CameraInfo) HomeListTest.startedOf(HuntingPlayActivity.class).getSerializableExtra("cameraInfo");
        assertEquals("TRL000001", info.getSnNum());
        assertEquals(4, info.getVtk());
    }
}
