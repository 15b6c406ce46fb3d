/*
 * Wraps one SharedPreferences file behind a lazily created singleton, with a typed getter and
 * setter for each setting. Every accessor goes through sp(), which binds the file to the
 * application object from FenrofenApplication.getInstance() on first use if init was never called,
 * so init need not come first. Keys are fixed strings, or a fixed prefix joined to a user, device
 * or item id, giving a separate entry per id. Writes use apply(), so a read just after a write
 * sees the new value while the disk write finishes in the background.
 */
package com.fenrofen.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenrofen.base.app.FenrofenApplication;

/**
 * The app's own settings and "already shown" marks, kept in one SharedPreferences file.
 * {@link #init(Context)} binds it to a context; without it the application context is used.
 */
public class PreferenceUtils {

    /**
     * Name of the preferences file; changing it starts every setting over at its default.
     */
    private static final String NAME = "app_preference";
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static PreferenceUtils instance;
    /**
     * Null until init or the first sp() call. Once set, it is never replaced.
     */
    private SharedPreferences sp;

    private PreferenceUtils() {
    }

    /**
     * Synchronized so two threads calling for the first time cannot build two instances.
     */
    public static synchronized PreferenceUtils getInstance() {
        if (instance == null) {
            instance = new PreferenceUtils();
        }
        return instance;
    }

    public PreferenceUtils init(Context context) {
        // Binds only once, so a later init with another context is ignored. A null context leaves
        // the field unbound, and sp() tries again on its next call. The application context is
        // used, so no activity is held.
        if (sp == null && context != null) {
            sp = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }
        return this;
    }

    /**
     * Every accessor reads through this method, which is why callers need not call init first.
     */
    private SharedPreferences sp() {
        if (sp == null) {
            init(FenrofenApplication.getInstance());
        }
        return sp;
    }

    private boolean getBool(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    private void putBool(String key, boolean value) {
        // apply() returns at once: the in-memory value changes now and the file is written later.
        sp().edit().putBoolean(key, value).apply();
    }

    // ---- app settings ----

    public boolean getForceKeepAlive() {
        // Off until set; KeepUtils.isKeepAlive reads this value.
        return getBool("force_keep_alive", false);
    }

    public void setForceKeepAlive(boolean value) {
        putBool("force_keep_alive", value);
    }

    public boolean getPopMessageSwitch() {
        // Reads true when never written, so a fresh install starts with it on.
        return getBool("pop_message_switch", true);
    }

    public void setPopMessageSwitch(boolean value) {
        putBool("pop_message_switch", value);
    }

    public boolean getOpenWindow() {
        return getBool("open_window", false);
    }

    public void setOpenWindow(boolean value) {
        putBool("open_window", value);
    }

    /**
     * The caller supplies the default, so each call site picks its own for when the key was never
     * written.
     */
    public boolean getHardDecoding(boolean def) {
        return getBool("hard_decoding", def);
    }

    public void setHardDecoding(boolean value) {
        putBool("hard_decoding", value);
    }

    /** True once a doorbell has been added to the account on this phone. */
    public boolean getHaveBell() {
        return getBool("have_bell", false);
    }

    public void setHaveBell(boolean value) {
        putBool("have_bell", value);
    }

    public boolean getOpenCallRing() {
        // Reads true when never written, like the pop-message switch.
        return getBool("open_call_ring", true);
    }

    public void setOpenCallRing(boolean value) {
        putBool("open_call_ring", value);
    }

    public boolean getFingerprintLock() {
        return getBool("fingerprint_lock", false);
    }

    public void setFingerprintLock(boolean value) {
        putBool("fingerprint_lock", value);
    }

    public boolean getConsentPolicy() {
        return getBool("consent_policy", false);
    }

    public void setConsentPolicy(boolean value) {
        putBool("consent_policy", value);
    }

    public boolean getOpenNotification() {
        return getBool("open_notification", false);
    }

    public void setOpenNotification(boolean value) {
        putBool("open_notification", value);
    }

    public boolean getOpenNotificationOppo() {
        return getBool("open_notification_oppo", false);
    }

    public void setOpenNotificationOppo(boolean value) {
        putBool("open_notification_oppo", value);
    }

    /** 1 when times are shown in the 12-hour format, else 0. */
    public int getOpen12HourFormat() {
        return sp().getInt("open_12_hour_format", 0);
    }

    public void setOpen12HourFormat(int value) {
        sp().edit().putInt("open_12_hour_format", value).apply();
    }

    // ---- rating prompt ----

    public int getPreViewCount() {
        return sp().getInt("preview_count", 0);
    }

    public void addPreViewCount() {
        // Read and write are separate steps: the count is read, one is added and the sum is
        // stored, so after 3 previews the next call stores 4.
        sp().edit().putInt("preview_count", getPreViewCount() + 1).apply();
    }

    public boolean getHasAlarmMsg() {
        return getBool("has_alarm_msg", false);
    }

    public void setHasAlarmMsg(boolean value) {
        putBool("has_alarm_msg", value);
    }

    public int getScoreCount() {
        return sp().getInt("score_count", 0);
    }

    public void addScoreCount() {
        // Counts up the same way as the preview count, starting from 0.
        sp().edit().putInt("score_count", getScoreCount() + 1).apply();
    }

    // ---- guides shown once ----

    public boolean getFirstPreview() {
        // Read-and-clear: only the first call ever returns true, because that call writes false.
        // Calling it just to check uses up the flag.
        boolean first = getBool("first_preview", true);
        if (first) {
            putBool("first_preview", false);
        }
        return first;
    }

    /** Serials (",sn,") of cameras whose setup hint has not been shown yet. */
    public String getFirstShowSetupHint() {
        // Stored as one string, empty when never written.
        return sp().getString("first_show_setup_hint", "");
    }

    public void setFirstShowSetupHint(String value) {
        sp().edit().putString("first_show_setup_hint", value).apply();
    }

    public boolean getOpenPreviewGuide() {
        return getBool("open_preview_guide", false);
    }

    public void setOpenPreviewGuide(boolean value) {
        putBool("open_preview_guide", value);
    }

    public boolean getOpenPreviewGuideSliding() {
        return getBool("open_preview_guide_sliding", false);
    }

    public void setOpenPreviewGuideSliding(boolean value) {
        putBool("open_preview_guide_sliding", value);
    }

    public boolean getOpenMultiViewGuide() {
        // Starts true until set false, unlike the other preview guide flags.
        return getBool("open_multi_view_guide", true);
    }

    public void setOpenMultiViewGuide(boolean value) {
        putBool("open_multi_view_guide", value);
    }

    public boolean getShowMineGuide() {
        return getBool("show_mine_guide", false);
    }

    public void setShowMineGuide(boolean value) {
        putBool("show_mine_guide", value);
    }

    public boolean getShowDoorBellLockScreenGuide() {
        return getBool("show_door_bell_lock_screen_guide", true);
    }

    public void setShowDoorBellLockScreenGuide(boolean value) {
        putBool("show_door_bell_lock_screen_guide", value);
    }

    public boolean getShowAnnouncementDialog(String id) {
        // One key per announcement: "show_announcement_" + id gives each id its own flag, and a
        // null id becomes the text "null" in the key.
        return getBool("show_announcement_" + id, false);
    }

    public void setShowAnnouncementDialog(String id, boolean value) {
        putBool("show_announcement_" + id, value);
    }

    public boolean getShowAlarmDialog(String deviceId) {
        return getBool("show_alarm_dialog_" + deviceId, false);
    }

    public void setShowAlarmDialog(String deviceId, boolean value) {
        putBool("show_alarm_dialog_" + deviceId, value);
    }

    public long getShowAlarmDialogTime(String deviceId) {
        // Stored per device as a long alongside the boolean flag; reads 0 when never set.
        return sp().getLong("show_alarm_dialog_time_" + deviceId, 0);
    }

    public void setShowAlarmDialogTime(String deviceId, long time) {
        sp().edit().putLong("show_alarm_dialog_time_" + deviceId, time).apply();
    }

    // ---- cloud promotion cards, per user ----

    public boolean getCloudPromotionShow(String userId) {
        // These per-user flags read true for a user id never written, so a new account starts with
        // each one set.
        return getBool("cloud_promotion_show_" + userId, true);
    }

    public void setCloudPromotionShow(String userId, boolean value) {
        putBool("cloud_promotion_show_" + userId, value);
    }

    public boolean getCloudPromotionCardShow(String userId) {
        return getBool("cloud_promotion_card_show_" + userId, true);
    }

    public boolean getCloudFreeShow(String userId) {
        return getBool("cloud_free_show_" + userId, true);
    }

    public boolean getCloudAdCardShow(String userId) {
        return getBool("cloud_ad_card_show_" + userId, true);
    }

    public void setCloudAdCardShow(String userId, boolean value) {
        putBool("cloud_ad_card_show_" + userId, value);
    }

    public boolean getCloudAdCardShowed(String userId) {
        // Defaults to false, the opposite of the show flag above, so the two are separate per-user
        // values.
        return getBool("cloud_ad_card_showed_" + userId, false);
    }

    public void setCloudAdCardShowed(String userId, boolean value) {
        putBool("cloud_ad_card_showed_" + userId, value);
    }

    // ---- discounts, per user ----

    public String getDiscountsInfo(String userId) {
        // JSON text per user, empty when none is stored.
        return sp().getString("discounts_info_" + userId, "");
    }

    public void setDiscountsInfo(String userId, String json) {
        sp().edit().putString("discounts_info_" + userId, json).apply();
    }

    public boolean getShowDiscountsDialog(String key) {
        // The suffix is whatever key the caller passes; reads true when never written.
        return getBool("show_discounts_dialog_" + key, true);
    }

    public void setShowDiscountsDialog(String key, boolean value) {
        putBool("show_discounts_dialog_" + key, value);
    }

    public boolean getShowDiscountsBanner(String key) {
        return getBool("show_discounts_banner_" + key, true);
    }

    public void setShowDiscountsBanner(String key, boolean value) {
        putBool("show_discounts_banner_" + key, value);
    }

    // ---- per device ----

    /** Whether the camera's privacy mode (lens covered) is on, as last set on this phone. */
    public boolean getPrivacyStatus(String deviceKey) {
        // Local copy only: returns what was last stored here, or false if never set.
        return getBool("privacy_status_" + deviceKey, false);
    }

    public void setPrivacyStatus(String deviceKey, boolean value) {
        putBool("privacy_status_" + deviceKey, value);
    }

    /** The NVR channel opened first for an NVR (0 is the first channel). */
    public int getNvrDefaultChannel(String sn) {
        // Channel index per serial, 0 when never set.
        return sp().getInt("nvr_default_channel_" + sn, 0);
    }

    public void setNvrDefaultChannel(String sn, int channel) {
        sp().edit().putInt("nvr_default_channel_" + sn, channel).apply();
    }

    public boolean getNvrExpand(String sn) {
        // Per-serial expanded flag, false when never set.
        return getBool("nvr_expand_" + sn, false);
    }

    public void setNvrExpand(String sn, boolean value) {
        putBool("nvr_expand_" + sn, value);
    }
}
