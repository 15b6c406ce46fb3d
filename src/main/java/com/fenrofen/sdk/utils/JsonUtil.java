/*
 * Whole beans (the device list, a camera, an order, the cached trail cameras) are parsed by
 * GsonUtil. Schedule arrays are walked by hand with org.json, and capability objects are copied
 * onto CameraInfo fields by reflection. getFenrofenDevice never returns null lists, and it derives
 * the chimes from allList when the answer has none. dealPackageInfo needs allPackageList to be
 * filled first, and it rebuilds the eight lists on every call, so running it twice does not
 * duplicate entries. Parse errors from Gson are not caught here, except in getCameraCapability,
 * which logs them.
 */
package com.fenrofen.sdk.utils;

import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.CloudPackageInfo;
import com.fenrofen.sdk.bean.FenrofenDevice;
import com.fenrofen.sdk.bean.OrderInfo;
import com.fenrofen.sdk.bean.ServicePackageBean;
import com.fenrofen.sdk.bean.SingleTimeInfo;
import com.fenrofen.sdk.bean.SleepTimeInfo;
import com.fenrofen.sdk.json.BaseJSONArray;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Turns the cloud's and the devices' JSON answers into beans. Bean field names are the JSON keys.
 */
public class JsonUtil {

    /** The device list answer: {"allList":[camera...], "chimes":[camera...]}. */
    public static FenrofenDevice getFenrofenDevice(Object json) {
        // The argument's toString is what gets parsed, so a String and a JSONObject both work. A
        // null argument or a null Gson result both lead to an empty FenrofenDevice.
        FenrofenDevice device = json == null ? null : GsonUtil.fromJson(json.toString(), FenrofenDevice.class);
        if (device == null) {
            device = new FenrofenDevice();
        }
        if (device.getAllList() == null) {
            device.setAllList(new ArrayList<CameraInfo>());
        }
        // This happens only when the answer gave no chimes or an empty list. The chimes are then
        // the same instances as in allList, so the contains check in
        // FenrofenDeviceUtil.ParsingDevice finds and skips them.
        if (device.getChimes() == null || device.getChimes().isEmpty()) {
            List<CameraInfo> chimes = new ArrayList<>();
            for (CameraInfo info : device.getAllList()) {
                if (info.isChime()) {
                    chimes.add(info);
                }
            }
            device.setChimes(chimes);
        }
        return device;
    }

    /**
     * Only allList is copied; unlike ParsingDevice, the chimes list is not added.
     */
    public static List<CameraInfo> FenrofenDeviceToCameraInfo(FenrofenDevice fenrofenDevice) {
        List<CameraInfo> list = new ArrayList<>();
        if (fenrofenDevice != null && fenrofenDevice.getAllList() != null) {
            list.addAll(fenrofenDevice.getAllList());
        }
        return list;
    }

    public static CameraInfo getCameraInfo(String json) {
        return GsonUtil.fromJson(json, CameraInfo.class);
    }

    /**
     * json must not be null, because toString is called on it.
     */
    public static OrderInfo getOrderInfo(JSONObject json) {
        return GsonUtil.fromJson(json.toString(), OrderInfo.class);
    }

    /** Copies the capability values of a JSON object ({"ptz":1,"sd":1,...}) onto the camera. */
    public static void getCameraCapability(CameraInfo cameraInfo, String capability) {
        if (cameraInfo == null || capability == null || capability.isEmpty()) {
            return;
        }
        // Parse errors and reflection errors are both only logged. If a failure happens midway,
        // the fields copied before it stay set.
        try {
            JSONObject json = new JSONObject(capability);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Each key names the CameraInfo field it fills, e.g. {"ptz":1,"sd":1} sets ptz to
                // 1 and sd to 1.
                setField(cameraInfo, key, json.get(key));
            }
        } catch (Exception e) {
            Logger.e("JsonUtil", "getCameraCapability: " + e.getMessage());
        }
    }

    /** Same as getCameraCapability, for the capability answer of a PRTP device. */
    public static void getCameraCapabilityPrtp(CameraInfo cameraInfo, String capability) {
        getCameraCapability(cameraInfo, capability);
    }

    private static void setField(CameraInfo cameraInfo, String key, Object value) throws IllegalAccessException {
        Field field;
        try {
            // Only fields declared on CameraInfo itself are found; keys that match no field are
            // ignored.
            field = CameraInfo.class.getDeclaredField(key);
        } catch (NoSuchFieldException e) {
            return;
        }
        field.setAccessible(true);
        Class<?> type = field.getType();
        // A number stored into an int field is truncated, e.g. 1.9 becomes 1. A boolean field
        // takes true/false, or a number where any non-zero value is true, e.g. 2 means true. A
        // String field takes the text of any non-null value, e.g. 3 becomes "3". Any other
        // pairing, such as text into an int field, a JSON null, or a field of another type, leaves
        // the field unchanged.
        if (type == int.class && value instanceof Number) {
            field.setInt(cameraInfo, ((Number) value).intValue());
        } else if (type == long.class && value instanceof Number) {
            field.setLong(cameraInfo, ((Number) value).longValue());
        } else if (type == boolean.class && value instanceof Boolean) {
            field.setBoolean(cameraInfo, (Boolean) value);
        } else if (type == boolean.class && value instanceof Number) {
            field.setBoolean(cameraInfo, ((Number) value).intValue() != 0);
        } else if (type == String.class && value != JSONObject.NULL) {
            field.set(cameraInfo, String.valueOf(value));
        }
    }

    /** The trail cameras cached on the phone, as written by GsonUtil.toJson(List<CameraInfo>). */
    public static List<CameraInfo> getHuntCameraINfo(BaseJSONArray array) {
        List<CameraInfo> list = GsonUtil.fromJson(array.toString(), new TypeToken<List<CameraInfo>>() {
        });
        // A null result becomes an empty list, so callers can always iterate over it.
        return list == null ? new ArrayList<CameraInfo>() : list;
    }

    /** Monitoring periods: [{"start_time":seconds,"stop_time":seconds}, ...]. */
    public static ArrayList<SleepTimeInfo> getHuntMonitor(BaseJSONArray array) {
        ArrayList<SleepTimeInfo> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // Entries that are not objects are skipped rather than failing the whole list.
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            SleepTimeInfo info = new SleepTimeInfo();
            // Seconds are kept as decimal text, e.g. start_time 3600 becomes "3600", and a missing
            // time becomes "0". A missing enable counts as 1, so only an explicit 0 turns a period
            // off.
            info.setStartTime(String.valueOf(item.optInt("start_time")));
            info.setEndTime(String.valueOf(item.optInt("stop_time")));
            info.setEnable(item.optInt("enable", 1) != 0);
            list.add(info);
        }
        return list;
    }

    /**
     * Feeding plan entries: {"enable":bool,"time":"HH:mm","count":n,"msg_enable":bool} plus
     * either "once":1 or "repeat":[days].
     */
    public static ArrayList<SingleTimeInfo> getSingleTimeInfos(BaseJSONArray array) {
        ArrayList<SingleTimeInfo> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            SingleTimeInfo info = new SingleTimeInfo();
            // A missing field reads as false, "" or 0.
            info.setEnable(item.optBoolean("enable"));
            info.setTime(item.optString("time"));
            info.setCount(item.optInt("count"));
            info.setMsg_enable(item.optBoolean("msg_enable"));
            // Only once == 1 marks a one-off entry; any other value, or no value, means a
            // repeating entry.
            info.setSingle(item.optInt("once") == 1);
            ArrayList<Integer> repeat = new ArrayList<>();
            JSONArray days = item.optJSONArray("repeat");
            if (days != null) {
                for (int j = 0; j < days.length(); j++) {
                    // Days are kept in order, and a non-numeric day reads as 0. repeat is always
                    // set, and it is empty when the key is absent.
                    repeat.add(days.optInt(j));
                }
            }
            info.setRepeat(repeat);
            list.add(info);
        }
        return list;
    }

    /**
     * Sorts the packages of allPackageList into the eight lists: storage type 0 event / 1
     * continuous; subscriptions, then one-off plans by meal type M month, S quarter, Y year.
     */
    public static void dealPackageInfo(CloudPackageInfo info) {
        List<ServicePackageBean> all = info.getAllPackageList();
        // The lists are created before the null check, so an absent allPackageList still leaves
        // eight empty lists. info itself must not be null.
        info.setEventSubscribeList(new ArrayList<ServicePackageBean>());
        info.setEventMonthList(new ArrayList<ServicePackageBean>());
        info.setEventQuarterList(new ArrayList<ServicePackageBean>());
        info.setEventYearList(new ArrayList<ServicePackageBean>());
        info.setContinueSubscribeList(new ArrayList<ServicePackageBean>());
        info.setContinueMonthList(new ArrayList<ServicePackageBean>());
        info.setContinueQuarterList(new ArrayList<ServicePackageBean>());
        info.setContinueYearList(new ArrayList<ServicePackageBean>());
        if (all == null) {
            return;
        }
        for (ServicePackageBean bean : all) {
            // Any storage type other than 0, e.g. 1 or 2, goes to the continuous lists.
            // Subscription is tested first, so a subscribed "M" package lands only in a subscribe
            // list. An unsubscribed package whose meal type is not M, S or Y, or is null, lands in
            // no list.
            boolean event = bean.getStorageType() == 0;
            if (bean.isSubscribe()) {
                (event ? info.getEventSubscribeList() : info.getContinueSubscribeList()).add(bean);
            } else if ("M".equals(bean.getMealType())) {
                (event ? info.getEventMonthList() : info.getContinueMonthList()).add(bean);
            } else if ("S".equals(bean.getMealType())) {
                (event ? info.getEventQuarterList() : info.getContinueQuarterList()).add(bean);
            } else if ("Y".equals(bean.getMealType())) {
                (event ? info.getEventYearList() : info.getContinueYearList()).add(bean);
            }
        }
    }
}
