package com.elvifen.module_add_device;

import static com.elvifen.module_add_device.AddDeviceSteps.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dormelin.weeye.Screens;
import com.elvifen.module_add_device.view.ApnInfoActivity;
import com.elvifen.module_add_device.view.DealICCIDActivity;
import com.fenrofen.base.entity.add_device.GetScanCodeDeviceStatus;
import com.fenrofen.stub.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J17, J18, J19: 4G camera help by SIM type (from the start, after a failed scan add), APN entry, ICCID check (nothing starts it). */
@RunWith(RobolectricTestRunner.class)
public class AddDevice4GTest {
    static final String SN = "4G0000002";

    private CloudServer server;

    @Before
    public void up() throws Exception {
        server = startCloud();
        server.state().addUnboundDevice(SN, 7, false, 0);
    }

    @After
    public void down() {
        server.stop();
    }

    private static Bundle scanned4g() {
        Bundle b = new Bundle();
        b.putInt("deviceTypeID", 7);
        b.putInt("SCAN_CODE", 1);
        b.putSerializable("SCAN_DEVICE_STATUS", new GetScanCodeDeviceStatus(SN, "", "", "", "", "", 1, 7, SN));
        return b;
    }

    /** J10 + J11 + J9 + J21 + J17 from the start: a 4G camera that never comes online: scanned → its status page → power-on →
     *  the wait times out → the scan failure page's help → "my own SIM" → help for that SIM type: APN row shown, scan hidden;
     *  the APN row opens APN entry. */
    @Test
    public void ownSimHelpOffersApn() {
        com.fenrofen.stub.device.StandInDevice.of(SN).setOnline(false);
        Activity add = openAddDevice();
        tapRow(add.findViewById(R.id.rv_order_list), 4); // 4G cameras
        tapRow(add.findViewById(R.id.rv_device), 0);
        Activity scanner = Screens.next(add);
        AddDeviceOtherKindsTest.showToCamera("BSCN" + SN + "500AB");
        Activity status = nextWithin(scanner, 5000);
        assertTrue(Screens.visibleTexts(status).contains("S/N: " + SN));
        clickId(status, R.id.tv_set);
        Activity powerOn = Screens.next(status);
        tick(powerOn);
        clickId(powerOn, R.id.tv_next);
        Activity progress = Screens.next(powerOn);
        Activity failed = nextWithin(progress, 140_000, 500);
        assertEquals("ScanSearchDeviceFailedActivity", failed.getClass().getSimpleName());
        assertNull("not bound", ownedDevice(server, SN));
        clickId(failed, R.id.tv_feedback);                 // "help" for a 4G camera
        Activity sim = Screens.next(failed);
        clickId(sim, R.id.tv_other);
        Activity help = Screens.next(sim);
        assertEquals(View.VISIBLE, help.findViewById(R.id.rl_apn).getVisibility());
        assertEquals(View.GONE, help.findViewById(R.id.tv_scan).getVisibility());
        clickId(help, R.id.rl_apn);
        assertEquals(ApnInfoActivity.class.getName(), started(help).getComponent().getClassName());
    }

    private static void typeApnField(Activity apn, int row, String value) {
        clickId(apn, row);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_password)).setText(value);
        d.findViewById(R.id.positiveButton).performClick();
        Screens.idle(300);
    }

    /** J18: MCC, MNC and APN are needed; OK then hands the APN JSON to the device step. */
    @Test
    public void apnEntryBuildsApnJson() {
        Screens.startAndSignIn(ACCOUNT, PASSWORD);
        Activity apn = start(ApnInfoActivity.class, scanned4g());
        typeApnField(apn, R.id.layout_mcc, "460");
        typeApnField(apn, R.id.layout_mnc, "01");
        clickId(apn, R.id.tv_ok);
        assertNull("no APN yet: OK goes nowhere", started(apn));
        typeApnField(apn, R.id.layout_apn, "cmnet");
        clickId(apn, R.id.tv_ok);
        Intent next = started(apn);
        assertTrue(next.getComponent().getClassName().endsWith(".DeviceOperationActivity"));
        String json = next.getStringExtra("apn_info");
        assertTrue(json, json.contains("\"-mcc\": \"460\"") && json.contains("\"-mnc\": \"01\"") && json.contains("\"-apn\": \"cmnet\""));
    }

    /** J19: a wrong ICCID is "not active" (dialog); the camera's own SIM passes without a dialog. */
    @Test
    public void iccidCheckedAgainstTheCloud() {
        Screens.startAndSignIn(ACCOUNT, PASSWORD);
        Activity iccid = start(DealICCIDActivity.class, scanned4g());
        ((EditText) iccid.findViewById(R.id.et_iccid)).setText("1234567890");
        clickId(iccid, R.id.tv_search);
        assertTrue(Screens.waitFor(() -> iccid.getString(R.string.device_alert_card_no_active).equals(dialogMessage())));
        ShadowDialog.getLatestDialog().dismiss();
        ((EditText) iccid.findViewById(R.id.et_iccid)).setText("8986" + SN);
        clickId(iccid, R.id.tv_search);
        settle(1500);
        assertNull("an active SIM shows no dialog", dialogMessage());
    }
}
