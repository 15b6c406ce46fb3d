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
import com.elvifen.module_add_device.view.Camera4GHelpSelectSimTypeActivity;
import com.elvifen.module_add_device.view.DealICCIDActivity;
import com.fenrofen.base.entity.add_device.GetScanCodeDeviceStatus;
import com.fenrofen.stub.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J17, J18, J19: 4G camera help by SIM type, APN entry, ICCID check (screens started as their callers build them). */
@RunWith(RobolectricTestRunner.class)
public class AddDevice4GTest {
    static final String SN = "4G0000002";

    private CloudServer server;

    @Before
    public void up() throws Exception {
        server = startCloud();
        server.state().addUnboundDevice(SN, 7, false, 0);
        Screens.startAndSignIn(ACCOUNT, PASSWORD);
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

    private static Activity start(Class<?> screen, Bundle extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(extras);
        return Screens.launch(i);
    }

    /** J17: "my own SIM" → help for that SIM type: APN row shown, scan hidden; APN row opens APN entry. */
    @Test
    public void ownSimHelpOffersApn() {
        Activity sim = start(Camera4GHelpSelectSimTypeActivity.class, scanned4g());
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
