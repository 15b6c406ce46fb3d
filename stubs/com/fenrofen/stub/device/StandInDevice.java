// Device stand-in: one camera/doorbell/NVR/feeder/trail camera kept in memory (parameters, SD card, files, faces, sounds), answering the SDK's device calls.
package com.fenrofen.stub.device;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class StandInDevice {
    private static final Map<String, StandInDevice> DEVICES = new HashMap<>();

    /** A file on the SD card: record name, day (yyyyMMdd), video or photo, content. */
    public static class SdFile {
        public final String recordName;
        public final String day;
        public final boolean video;
        public final byte[] content;

        SdFile(String recordName, String day, boolean video, byte[] content) {
            this.recordName = recordName;
            this.day = day;
            this.video = video;
            this.content = content;
        }
    }

    /** A recorded span of one day, seconds from midnight, with its type (1 alarm, 0 plain). */
    public static class Record {
        public final int start;
        public final int end;
        public final int type;

        Record(int start, int end, int type) {
            this.start = start;
            this.end = end;
            this.type = type;
        }
    }

    public final String sn;
    private final Map<String, Object> params = new LinkedHashMap<>();
    private final TreeMap<String, List<Record>> records = new TreeMap<>();
    private final List<SdFile> files = new ArrayList<>();
    private final List<Map<String, Object>> faces = new ArrayList<>();
    private final List<Map<String, Object>> sounds = new ArrayList<>();
    private final Map<String, byte[]> soundData = new HashMap<>();
    private final Map<String, byte[]> facePictures = new HashMap<>();
    /** Networks the camera remembers: ssid, pwd (newest last). */
    private final List<Map<String, Object>> savedWifi = new ArrayList<>();
    /** Networks in the camera's reach: ssid, wpa (1 = locked), level (0..100), and the password that opens it. */
    private final List<Map<String, Object>> nearbyWifi = new ArrayList<>();
    private int wifiConnectState = 200;
    private int wifiStatePolls;
    private int ptzCalibrationCount;
    private long sdCapacityMb = 30 * 1024;
    private boolean sdPresent = true;
    private int formatPercent = -1;
    private boolean online = true;
    private int feedCount;
    private final List<String> petCalls = new ArrayList<>();
    private int patrolCount;
    private int rebootCount;
    private int nextId = 1;

    private StandInDevice(String sn) {
        this.sn = sn;
        resetParams();
        fillSdCard();
        nearbyWifi.add(wifi("HomeWiFi", 1, 90, "12345678"));
        nearbyWifi.add(wifi("Office-5G", 1, 65, "office123"));
        nearbyWifi.add(wifi("Guest", 0, 45, ""));
        nearbyWifi.add(wifi("Neighbour", 1, 30, "neighbour1"));
        savedWifi.add(wifi("HomeWiFi", 1, 90, "12345678"));
    }

    private static Map<String, Object> wifi(String ssid, int wpa, int level, String pwd) {
        Map<String, Object> w = new LinkedHashMap<>();
        w.put("ssid", ssid);
        w.put("wpa", wpa);
        w.put("level", level);
        w.put("pwd", pwd);
        return w;
    }

    /** The device with this serial, made on first use. */
    public static synchronized StandInDevice of(String sn) {
        String key = sn == null ? "" : sn;
        StandInDevice device = DEVICES.get(key);
        if (device == null) {
            device = new StandInDevice(key);
            DEVICES.put(key, device);
        }
        return device;
    }

    public static synchronized Collection<StandInDevice> all() {
        return new ArrayList<>(DEVICES.values());
    }

    // ------------------------------------------------------------------ parameters

    public synchronized void resetParams() {
        params.clear();
        params.put("snNum", sn);
        params.put("deviceName", "Camera " + (sn.length() > 4 ? sn.substring(sn.length() - 4) : sn));
        params.put("firmwareVersion", "1.0.0");
        params.put("firmwareCode", "100");
        params.put("ip", "192.168.1.20");
        params.put("mac", "00:11:22:33:44:55");
        params.put("wifiName", "HomeWiFi");
        params.put("wifiStrength", 80);
        params.put("timeZone", "UTC");
        params.put("batteryPercent", 85);
        params.put("chargeStatus", 0);
        params.put("temperature", 22);
        params.put("netMode", 0);
        params.put("language", 0);
        params.put("osdEnable", true);
        params.put("osdStyle", 0);
        params.put("infraredLight", 0);
        params.put("recordResolution", 0);
        params.put("microphone", 1);
        params.put("speaker", 1);
        params.put("speakVolume", 50);
        params.put("sdRecordType", 1);
        params.put("sdRecordDuration", 30);
        params.put("huntingRecordDuration", 10);
        params.put("huntingDoublePir", 22);
        params.put("shotNum", 1);
        params.put("shotResolution", 0);
        params.put("shotType", 0);
        params.put("timingShot", 60);
        params.put("timingShotSwitch", false);
        params.put("monitorTime", "");
        params.put("monitorTimeSwitch", false);
        params.put("pictureReversalSwitch", false);
        params.put("powerUpPasswordEnable", false);
        params.put("soundSwitch", true);
        params.put("soundSwitchData", 0);
        params.put("turnOffWifiDuration", 5);
        params.put("alarmFrequency", 0);
        params.put("remoteAwakeAvailable", 1);
        params.put("petFeedPlanList", "[]");
        params.put("polygonRoi", "[]");
        params.put("smartPolygonRoi", "[]");
        params.put("petSoundSetting", "");
        params.put("chimeRingUri", "chime/ding_dong.wav");
        params.put("chimeMotionUri", "chime/beep.wav");
        params.put("chimeRingVolume", 80);
        params.put("chimeMotionVolume", 60);
    }

    /** The parameters, with the SD card's photo and video counts (imageQuantity, videoQuantity) unless set. */
    public synchronized Map<String, Object> getParams() {
        Map<String, Object> copy = new LinkedHashMap<>(params);
        int images = 0;
        for (SdFile file : files) {
            images += file.video ? 0 : 1;
        }
        copy.putIfAbsent("imageQuantity", images);
        copy.putIfAbsent("videoQuantity", files.size() - images);
        return copy;
    }

    public synchronized Object get(String key) {
        return params.get(key);
    }

    public synchronized void set(String key, Object value) {
        params.put(key, value);
    }

    public synchronized void setAll(Map<String, ?> values) {
        params.putAll(values);
    }

    // ------------------------------------------------------------------ actions

    public synchronized boolean isOnline() {
        return online;
    }

    public synchronized void setOnline(boolean online) {
        this.online = online;
    }

    /** A wake-up call reaches the device only while it has power and network (see setUnreachable). */
    public synchronized void wakeUp() {
        if (!unreachable) {
            online = true;
        }
    }

    private boolean unreachable;

    /** Power or network cut: the device is offline and wake-up calls do not reach it. */
    public synchronized void setUnreachable(boolean unreachable) {
        this.unreachable = unreachable;
        if (unreachable) {
            online = false;
        }
    }

    public synchronized void feed() {
        feedCount++;
    }

    public synchronized int getFeedCount() {
        return feedCount;
    }

    /** The pet is called: the feeder plays its chosen call sound (petSoundSetting), kept in order. */
    public synchronized void callPet() {
        petCalls.add(String.valueOf(params.get("petSoundSetting")));
    }

    /** The call sounds played, oldest first. */
    public synchronized List<String> getPetCalls() {
        return new ArrayList<>(petCalls);
    }

    public synchronized void patrol() {
        patrolCount++;
    }

    public synchronized int getPatrolCount() {
        return patrolCount;
    }

    public synchronized void reboot() {
        rebootCount++;
    }

    public synchronized int getRebootCount() {
        return rebootCount;
    }

    /** Turns the PTZ head to both ends and back to the middle (a calibration run). */
    public synchronized void calibratePtz() {
        ptzCalibrationCount++;
    }

    public synchronized int getPtzCalibrationCount() {
        return ptzCalibrationCount;
    }

    // ------------------------------------------------------------------ SD card

    private void fillSdCard() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd", Locale.US);
        for (int d = 0; d < 3; d++) {
            String day = f.format(c.getTime());
            List<Record> list = new ArrayList<>();
            list.add(new Record(8 * 3600, 8 * 3600 + 300, 0));
            list.add(new Record(12 * 3600, 12 * 3600 + 60, 1));
            list.add(new Record(18 * 3600 + 1800, 18 * 3600 + 2400, 1));
            records.put(day, list);
            files.add(new SdFile("DCIM/IMG" + day + "_0800.JPG", day, false, new byte[2048]));
            files.add(new SdFile("DCIM/VID" + day + "_1200.mp4", day, true, new byte[8192]));
            c.add(Calendar.DAY_OF_MONTH, -1);
        }
    }

    /** Puts the card back as made: three days of records and files (tests start from it). */
    public synchronized void refillSdCard() {
        records.clear();
        files.clear();
        fillSdCard();
    }

    public synchronized boolean isSdPresent() {
        return sdPresent;
    }

    public synchronized void setSdPresent(boolean sdPresent) {
        this.sdPresent = sdPresent;
    }

    public synchronized long getSdCapacityMb() {
        return sdCapacityMb;
    }

    public synchronized long getSdUsedMb() {
        long bytes = 0;
        for (SdFile file : files) {
            bytes += file.content.length;
        }
        for (List<Record> list : records.values()) {
            for (Record r : list) {
                bytes += (r.end - r.start) * 64L * 1024;
            }
        }
        return bytes / (1024 * 1024);
    }

    public synchronized List<String> getRecordDays() {
        return new ArrayList<>(records.keySet());
    }

    public synchronized List<Record> getRecords(String day) {
        List<Record> list = records.get(day);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public synchronized boolean deleteRecordsOfDay(String day) {
        return records.remove(day) != null;
    }

    public synchronized List<SdFile> getFiles() {
        return new ArrayList<>(files);
    }

    public synchronized SdFile findFile(String recordName) {
        for (SdFile file : files) {
            if (file.recordName.equals(recordName)) {
                return file;
            }
        }
        return null;
    }

    /** Deletes the named files (by record name); answers how many went. */
    public synchronized int deleteFiles(List<String> recordNames) {
        int n = 0;
        for (Iterator<SdFile> it = files.iterator(); it.hasNext(); ) {
            if (recordNames.contains(it.next().recordName)) {
                it.remove();
                n++;
            }
        }
        return n;
    }

    /** Empties the card; it then reports formatting (see pollFormatPercent) until asked twice. */
    public synchronized void formatSd() {
        files.clear();
        records.clear();
        formatPercent = 0;
    }

    /**
     * The percent done while the card formats, moved on by half at each query; -1 when it is not
     * formatting (the second query after formatSd finds it done).
     */
    public synchronized int pollFormatPercent() {
        if (formatPercent < 0) {
            return -1;
        }
        formatPercent += 50;
        if (formatPercent >= 100) {
            formatPercent = -1;
        }
        return formatPercent;
    }

    // ------------------------------------------------------------------ faces and sounds

    public synchronized List<Map<String, Object>> getFaces() {
        return new ArrayList<>(faces);
    }

    public synchronized String addFace(String name) {
        return addFace(name, null);
    }

    /** Keeps a face under its name (the name is the face's id; a face of the same name is replaced); answers the id. */
    public synchronized String addFace(String name, byte[] picture) {
        deleteFace(name);
        Map<String, Object> face = new LinkedHashMap<>();
        face.put("faceID", name);
        face.put("name", name);
        faces.add(face);
        facePictures.put(name, picture == null ? new byte[0] : picture);
        return name;
    }

    public synchronized boolean deleteFace(String faceID) {
        facePictures.remove(faceID);
        for (Iterator<Map<String, Object>> it = faces.iterator(); it.hasNext(); ) {
            if (faceID != null && faceID.equals(it.next().get("faceID"))) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    /** Gives a face a new name (its id); false if there is no such face or the new name is taken by another. */
    public synchronized boolean renameFace(String faceID, String newName) {
        Map<String, Object> found = null;
        for (Map<String, Object> face : faces) {
            Object id = face.get("faceID");
            if (newName != null && newName.equals(id) && !newName.equals(faceID)) {
                return false;
            }
            if (faceID != null && faceID.equals(id)) {
                found = face;
            }
        }
        if (found == null || newName == null) {
            return false;
        }
        found.put("faceID", newName);
        found.put("name", newName);
        facePictures.put(newName, facePictures.remove(faceID));
        return true;
    }

    public synchronized byte[] getFacePicture(String faceID) {
        return facePictures.get(faceID);
    }

    public synchronized List<Map<String, Object>> getSounds() {
        return new ArrayList<>(sounds);
    }

    /** Keeps a sound (voice mail) and answers its id. */
    public synchronized String addSound(String name, byte[] data) {
        Map<String, Object> sound = new LinkedHashMap<>();
        String id = String.valueOf(nextId++);
        sound.put("id", id);
        sound.put("name", name);
        sound.put("url", "device://" + sn + "/sound/" + id + ".wav");
        sound.put("signedUrl", sound.get("url"));
        sounds.add(sound);
        soundData.put(id, data == null ? new byte[0] : data);
        return id;
    }

    public synchronized boolean deleteSound(String id) {
        soundData.remove(id);
        for (Iterator<Map<String, Object>> it = sounds.iterator(); it.hasNext(); ) {
            if (id != null && id.equals(it.next().get("id"))) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    public synchronized byte[] getSoundData(String id) {
        return soundData.get(id);
    }

    private final List<String> playedSounds = new ArrayList<>();

    /** Plays a kept sound (by id) through the device's speaker; false if there is no such sound. */
    public synchronized boolean playSound(String id) {
        if (!soundData.containsKey(id)) {
            return false;
        }
        playedSounds.add(id);
        return true;
    }

    /** The ids of the sounds played, oldest first. */
    public synchronized List<String> getPlayedSounds() {
        return new ArrayList<>(playedSounds);
    }

    // ------------------------------------------------------------------ Wi-Fi

    /** The networks the camera remembers: ssid, pwd, wpa, level (level 0 when out of reach). */
    public synchronized List<Map<String, Object>> getSavedWifi() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> saved : savedWifi) {
            Map<String, Object> near = nearby((String) saved.get("ssid"));
            Map<String, Object> w = wifi((String) saved.get("ssid"), near == null ? 1 : (Integer) near.get("wpa"),
                    near == null ? 0 : (Integer) near.get("level"), (String) saved.get("pwd"));
            list.add(w);
        }
        return list;
    }

    /** The networks in reach: ssid, wpa, level (no passwords). */
    public synchronized List<Map<String, Object>> scanWifi() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> near : nearbyWifi) {
            Map<String, Object> w = new LinkedHashMap<>(near);
            w.remove("pwd");
            list.add(w);
        }
        return list;
    }

    /** Puts a network in (or out of) the camera's reach; pwd is what opens it ("" = open). */
    public synchronized void setNearbyWifi(String ssid, int level, String pwd) {
        Map<String, Object> old = nearby(ssid);
        if (old != null) {
            nearbyWifi.remove(old);
        }
        if (level > 0) {
            nearbyWifi.add(wifi(ssid, pwd == null || pwd.isEmpty() ? 0 : 1, level, pwd == null ? "" : pwd));
        }
    }

    public synchronized boolean deleteSavedWifi(String ssid) {
        for (Iterator<Map<String, Object>> it = savedWifi.iterator(); it.hasNext(); ) {
            if (ssid != null && ssid.equals(it.next().get("ssid"))) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    private Map<String, Object> nearby(String ssid) {
        for (Map<String, Object> near : nearbyWifi) {
            if (near.get("ssid").equals(ssid)) {
                return near;
            }
        }
        return null;
    }

    /**
     * Moves the camera to another network. The outcome (see pollWifiConnectState): 200 connected (wifiName
     * follows; with save the network is remembered, at most maxSave, the oldest forgotten), 2021 wrong
     * password, 0 the network is not in reach. On failure the camera stays on its network.
     */
    public synchronized void switchWifi(String ssid, String pwd, boolean save, int maxSave) {
        Map<String, Object> near = nearby(ssid);
        String password = pwd == null ? "" : pwd;
        if (near == null) {
            wifiConnectState = 0;
        } else if ((Integer) near.get("wpa") == 1 && !near.get("pwd").equals(password)) {
            wifiConnectState = 2021;
        } else {
            wifiConnectState = 200;
            params.put("wifiName", ssid);
            params.put("wifiPassword", password);
            params.put("wifiStrength", near.get("level"));
            if (save) {
                deleteSavedWifi(ssid);
                savedWifi.add(wifi(ssid, (Integer) near.get("wpa"), (Integer) near.get("level"), password));
                while (savedWifi.size() > Math.max(maxSave, 1)) {
                    savedWifi.remove(0);
                }
            }
        }
        wifiStatePolls = 1;
    }

    /**
     * Network setup (over Bluetooth, the hotspot or a QR code): the camera joins the home network
     * with the password it was given and, once on it, reports the binding token to the cloud
     * stand-in ("deviceRegister"), which binds it to the account that asked for the token.
     * Returns the outcome as switchWifi: 200 joined, 2021 wrong password, 0 not in reach.
     */
    public int joinHomeWifi(String ssid, String pwd, String token, int devTypeID) {
        int state;
        synchronized (this) {
            switchWifi(ssid, pwd, true, 5);
            wifiStatePolls = 0;
            state = wifiConnectState;
        }
        if (state == 200) {
            reportToken(token, devTypeID);
        }
        return state;
    }

    /** The device reports a binding token to the cloud stand-in ("deviceRegister"), which binds it to the token's account. */
    public void reportToken(String token, int devTypeID) {
        com.fenrofen.stub.cloud.CloudServer cloud = com.fenrofen.stub.cloud.CloudServer.running();
        if (cloud != null) {
            setOnline(true);
            Map<String, String> report = new HashMap<>();
            report.put("sn", sn);
            report.put("token", token == null ? "" : token);
            report.put("devTypeID", String.valueOf(devTypeID));
            cloud.handle("deviceRegister", report);
        }
    }

    /** State of the last switch: 100 while still connecting (the first query after switchWifi), then its outcome. */
    public synchronized int pollWifiConnectState() {
        if (wifiStatePolls > 0) {
            wifiStatePolls--;
            return 100;
        }
        return wifiConnectState;
    }
}
