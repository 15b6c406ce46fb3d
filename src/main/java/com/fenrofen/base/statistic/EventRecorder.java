/*
 * Turns named user steps and results into flat maps and passes each one to StatInterface. Every
 * public method pairs a fixed event name with its arguments as alternating key and value strings,
 * all funneled through record. Numeric arguments are first turned into text with String.valueOf.
 * No state is kept between calls.
 */
package com.fenrofen.base.statistic;

import com.fenrofen.base.util.statistic.StatInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * Usage statistics: each user step or result is turned into a record and handed to
 * {@link StatInterface} (which only keeps it when statistics are enabled).
 */
public class EventRecorder {

    /**
     * Builds a new map on each call, holding the event name under "event" followed by the pairs.
     * For example, record("net_changed", "info", "wifi") yields {event=net_changed, info=wifi}.
     */
    private static void record(String event, String... keyValues) {
        Map<String, Object> map = new HashMap<>();
        map.put("event", event);
        // The i + 1 bound drops a trailing key that has no value, so ("a","b","c") stores only
        // a=b. A later equal key overwrites an earlier one, and a key named "event" would replace
        // the event name.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        // The event name goes both inside the map and as the second argument.
        StatInterface.getInstance().addData(map, event);
    }

    public static void recordEnterMain() { record("enter_main"); }

    public static void recordEnterDeviceMsg() { record("enter_device_msg"); }

    public static void recordActionNetChanged(String info) { record("net_changed", "info", info); }

    public static void recordEnterSelectDeviceToAdd() { record("enter_select_device_to_add"); }

    public static void recordEnterPowerOn() { record("enter_power_on"); }

    public static void recordEnterResetDevice() { record("enter_reset_device"); }

    public static void recordEnterDeviceAdd() { record("enter_device_add"); }

    public static void recordEnterApConfigFailToAddDevice() { record("enter_ap_config_fail"); }

    public static void recordEnterApConfigToAddDevice() { record("enter_ap_config"); }

    public static void recordActionSelectDeviceAddWay(String way) { record("select_add_way", "way", way); }

    public static void recordActionScanDeviceCode(String scanResult, String sn) {
        record("scan_device_code", "scan", scanResult, "sn", sn);
    }

    public static void recordAction4GDeviceStatus(String uuid, String result) {
        record("4g_device_status", "uuid", uuid, "result", result);
    }

    public static void recordActionAddDevice1(String uuid, String step, int code) {
        // The code is stored as text, so 0 becomes "0". A null uuid or step is put into the map as
        // a null value.
        record("add_device", "uuid", uuid, "step", step, "code", String.valueOf(code));
    }

    public static void recordAction4GInputAPN(String sn, String apn) { record("4g_input_apn", "sn", sn, "apn", apn); }

    public static void recordAction4GInputSimId(String sn, String simId) {
        record("4g_input_sim_id", "sn", sn, "sim", simId);
    }

    public static void recordAction4GQuerySimIdResult(String sn, String result) {
        record("4g_query_sim_id", "sn", sn, "result", result);
    }

    public static void recordActionPayCloudStorageOrder(String way, String info, String extra, String status) {
        record("pay_cloud_order", "way", way, "info", info, "extra", extra, "status", status);
    }

    public static void recordActionCreateOrderCloudStorage(int type, String info, String deviceId, int code) {
        record("create_cloud_order", "type", String.valueOf(type), "info", info, "deviceId", deviceId, "code", String.valueOf(code));
    }

    /**
     * Five values give five pairs. The three ints are stringified, so payType 2 becomes "2".
     */
    public static void recordActionGetCloudStorageInfo(int type, int payType, int code, String info, String err) {
        record("get_cloud_info", "type", String.valueOf(type), "payType", String.valueOf(payType),
                "code", String.valueOf(code), "info", info, "err", err);
    }

    public static void recordActionActiveCloudStorage(String code, String deviceId, int result) {
        record("active_cloud", "code", code, "deviceId", deviceId, "result", String.valueOf(result));
    }

    public static void recordActionPayResultCloudStorage(String result, String way) {
        record("pay_cloud_result", "result", result, "way", way);
    }

    public static void recordActionGetCloudStorageGoogleQuery(String result, int size, String info) {
        record("google_query", "result", result, "size", String.valueOf(size), "info", info);
    }
}
