package com.elvifen.module_add_device;

import static com.elvifen.module_add_device.AddDeviceSteps.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.dormelin.weeye.Screens;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.utils.MangerCameraScanUtils;
import com.fenrofen.stub.cloud.CloudServer;
import com.fenrofen.stub.device.StandInDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** J14, J16: a wired NVR found by LAN search, its password, bound; the NVR and its channels listed. */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceWiredTest {
    static final String NVR_SN = "NVR000009";

    private CloudServer server;

    @Before
    public void up() throws Exception {
        server = startCloud();
        // Type 11 here is the same value set as devTypeID on the LAN entry below and the series
        // nvrKitSearchPage taps.
        server.state().addUnboundDevice(NVR_SN, 11, false, 3);
        StandInDevice.of(NVR_SN).set("ip", "127.0.0.2");
        // The search page's password dialog is checked against this value: the test first enters
        // "wrong", then "admin123".
        StandInDevice.of(NVR_SN).set("commPassword", "admin123");
        CameraInfo lan = new CameraInfo();
        lan.setSnNum(NVR_SN);
        lan.setDeviceID(NVR_SN);
        lan.setDeviceName("NVR");
        lan.setDevTypeID(11);
        lan.setIp("127.0.0.2");
        lan.setWireDevice(true);
        lan.setWireConfigIp("127.0.0.2");
        lan.setCommMode(2);
        // The LAN search returns only this entry, so row 0 of the search list is the NVR.
        MangerCameraScanUtils.setLanDevices(Collections.singletonList(lan));
    }

    @After
    public void down() {
        server.stop();
    }

    /** J14 + J16: NVR kind → power-on → LAN search → password (wrong, then right) → bound → its three channels listed. */
    @Test
    public void nvrFoundOnLanWithPasswordIsBound() {
        Activity search = nvrKitSearchPage();
        // The waitFor result is not asserted; if the list stays empty, tapRow fails with "no row
        // 0".
        Screens.waitFor(() -> { Screens.idle(200); return ((androidx.recyclerview.widget.RecyclerView) search.findViewById(R.id.rv_device)).getAdapter().getItemCount() > 0; });
        tapRow(search.findViewById(R.id.rv_device), 0);
        Dialog pwd = ShadowDialog.getLatestDialog();
        ((EditText) pwd.findViewById(R.id.edtPassword)).setText("wrong");
        pwd.findViewById(R.id.positiveButton).performClick();
        Screens.idle(100);
        // started only peeks at the next intent without consuming it, so null here means the wrong
        // password launched nothing; the same dialog is then reused.
        assertNull("a wrong password goes nowhere", started(search));
        ((EditText) pwd.findViewById(R.id.edtPassword)).setText("admin123");
        pwd.findViewById(R.id.positiveButton).performClick();
        Screens.idle(100);
        Activity wired = Screens.next(search);
        clickId(wired, R.id.tv_next);
        Activity progress = Screens.next(wired);
        // Binding goes through the server, so looper time runs on for up to 15000 ms in 50 ms
        // steps until the result page starts.
        Activity result = nextWithin(progress, 15000);
        assertNotNull("the NVR is bound to the account", ownedDevice(server, NVR_SN));
        assertEquals("AddNvrResultActivity", result.getClass().getSimpleName());
        androidx.recyclerview.widget.RecyclerView rows = ((com.fenrofen.base.view.pullToRefresh.PullToRefreshRecyclerView)
                result.findViewById(R.id.ptr_recycler_view)).getRefreshableView();
        java.util.List<String> names = new java.util.ArrayList<>();
        // Names are gathered afresh on each poll until four rows exist: the NVR row at index 0
        // plus three channels, which is why subList(1, 4) compares only the channels.
        assertTrue("the NVR and its three channels are listed", Screens.waitFor(() -> {
            names.clear();
            for (int i = 0; i < rows.getChildCount(); i++) {
                names.add(((TextView) rows.getChildAt(i).findViewById(R.id.tv_channel_name)).getText().toString());
            }
            return names.size() == 4;
        }));
        assertEquals("each channel by its own name", java.util.Arrays.asList("Channel 1", "Channel 2", "Channel 3"), names.subList(1, 4));
        clickId(result, R.id.tv_back_home);
        assertTrue("home list shows the NVR", homeListShows(server, NVR_SN));
    }

    /** J30: chime pro (type 9; the add page lists no chime, so it starts as the live view's "reset to add" builds it): power-on → chime network guide → LAN search → bound → home list. */
    @Test
    public void chimeProFoundOnLanIsBound() {
        String chime = "CHM000009";
        server.state().addUnboundDevice(chime, 9, false, 0);
        CameraInfo lan = new CameraInfo();
        lan.setSnNum(chime);
        lan.setDeviceID(chime);
        lan.setDevTypeID(9);
        lan.setIp("127.0.0.3");
        lan.setWireDevice(true);
        lan.setWireConfigIp("127.0.0.3");
        MangerCameraScanUtils.setLanDevices(Collections.singletonList(lan));
        // openAddDevice is skipped here, so home is set directly; homeListShows reads it at the
        // end.
        home = Screens.startAndSignIn(ACCOUNT, PASSWORD);
        android.os.Bundle b = new android.os.Bundle(); // as the live view's "reset to add" builds it for a chime pro
        b.putInt("deviceTypeID", 9);
        // The distribution type is derived from type 9 by the helper, rather than fixed, so it
        // matches what the caller would pass.
        b.putInt("DistributionType", com.fenrofen.base.common.DeviceSeriesTypeHelper.getDistributionTypeByDevTypeId(9));
        b.putString("ADD_DEVICE_RESET_STATUS", chime);
        Activity powerOn = Screens.launch(new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                com.elvifen.module_add_device.view.PowerOnActivity.class).putExtras(b));
        tick(powerOn);
        clickId(powerOn, R.id.tv_next);
        Activity guide = Screens.next(powerOn);
        clickId(guide, R.id.tv_next);
        Activity search = Screens.next(guide);
        // Unlike the NVR, no password dialog follows the tap; Screens.next opens the wired page
        // straight away.
        Screens.waitFor(() -> { Screens.idle(200); return ((androidx.recyclerview.widget.RecyclerView) search.findViewById(R.id.rv_device)).getAdapter().getItemCount() > 0; });
        tapRow(search.findViewById(R.id.rv_device), 0);
        Activity wired = Screens.next(search);
        clickId(wired, R.id.tv_next);
        Activity progress = Screens.next(wired);
        Activity done = nextWithin(progress, 15000);
        assertNotNull("the chime is bound to the account", ownedDevice(server, chime));
        backHome(done);
        assertTrue("home list shows the chime", homeListShows(server, chime));
    }
}
