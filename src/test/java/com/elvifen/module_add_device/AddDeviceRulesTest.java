package com.elvifen.module_add_device;

import static org.junit.Assert.*;

import com.fenrofen.base.common.DeviceSeriesTypeHelper;
import com.fenrofen.base.common.Distribution;
import com.fenrofen.sdk.utils.SdkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rules the add flows rest on: reading a device's QR text, series → device type → config mode. */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceRulesTest {
    static final String UID = "LWCN123456789120AB";

    /** A QR text is a bare UID, a link whose first path part is the UID, or "xx//" + 4 characters + UID; anything else is no UID. */
    @Test
    public void uidFromQrText() {
        assertEquals(UID, SdkUtils.dealUUiD(UID));
        assertEquals(UID, SdkUtils.dealUUiD("https://qr.example/" + UID + "?v=2"));
        assertEquals(UID, SdkUtils.dealUUiD("pp//ABCD" + UID));
        assertEquals("a UID is read again unchanged", UID, SdkUtils.dealUUiD(SdkUtils.dealUUiD(UID)));
        assertEquals("", SdkUtils.dealUUiD("WIFI:S:Home;P:x;"));
        assertEquals("", SdkUtils.dealUUiD("https://qr.example"));
        assertEquals("123456789", Distribution.getSn(UID));
        assertEquals("LWC", Distribution.getDeviceType(UID));
        assertTrue(SdkUtils.dealUUiDisNew(UID));
        assertFalse("16 characters are an old-style UID", SdkUtils.dealUUiDisNew("LWCN123456789120"));
        assertEquals("", Distribution.getSn("LWCN123456789120"));
        assertTrue(SdkUtils.dealUUiDisMatchNew(UID));
        assertFalse(SdkUtils.dealUUiDisMatchNew("LWCN12345678912XAB"));
    }

    /** The model code gives the series, the series the device type (hunting BBE → 16, 4G BSC → 7, NVR LLR → 11). */
    @Test
    public void seriesAndDeviceTypeFromModel() {
        String[][] cases = {{"LWC", "1", "2"}, {"BWB", "2", "4"}, {"BWC", "3", "5"}, {"BSC", "10", "7"}, {"LLR", "11", "11"},
                {"BBE", "18", "16"}, {"LLA", "21", "17"}, {"LLC", "19", "104"}, {"LBC", "23", "2"}};
        for (String[] c : cases) {
            int series = DeviceSeriesTypeHelper.getDeviceType(c[0] + "N123456789120AB");
            assertEquals(c[0], Integer.parseInt(c[1]), series);
            assertEquals(c[0], Integer.parseInt(c[2]), DeviceSeriesTypeHelper.getDeviceTypeBySeriesId(series));
        }
        assertEquals("an old-style UID is series 10", 10, DeviceSeriesTypeHelper.getDeviceType("LWCN123456789120"));
    }

    /** The first mode digit (14th character) decides the config mode; a preferred mode picks among the three digits. */
    @Test
    public void configModeFromUid() {
        assertEquals(Distribution.DISTRIBUTION_AP, Distribution.dealUUiDistribution("LWCN123456789100AB", -1));
        assertEquals(Distribution.DISTRIBUTION_WIRED, Distribution.dealUUiDistribution("LWCN123456789300AB", -1));
        assertEquals(Distribution.DISTRIBUTION_BT, Distribution.dealUUiDistribution("LWCN123456789400AB", -1));
        assertEquals(Distribution.DISTRIBUTION_SCAN, Distribution.dealUUiDistribution("LWCN123456789500AB", -1));
        assertEquals(Distribution.DISTRIBUTION_SOUND, Distribution.dealUUiDistribution("LWCN123456789600AB", -1));
        assertEquals(Distribution.DISTRIBUTION_QR, Distribution.dealUUiDistribution("LWCN123456789000AB", -1));
        assertEquals("an old UID is QR", Distribution.DISTRIBUTION_QR, Distribution.dealUUiDistribution("LWCN123456789120", 2));
        // digits "120": AP by default, QR as the second mode: with AP in use the next mode is QR, and the other way round
        assertEquals(Distribution.DISTRIBUTION_QR, Distribution.dealUUiDistribution(UID, Distribution.DISTRIBUTION_AP));
        assertEquals(Distribution.DISTRIBUTION_AP, Distribution.dealUUiDistribution(UID, Distribution.DISTRIBUTION_QR));
        int modes = Distribution.support(Distribution.support(0, Distribution.DISTRIBUTION_QR), Distribution.DISTRIBUTION_AP);
        assertTrue(Distribution.isSupport(modes, Distribution.DISTRIBUTION_AP));
        assertFalse(Distribution.isSupport(modes, Distribution.DISTRIBUTION_BT));
    }
}
