/*
 * Keeps the signed-in user, the current camera, the device controllers, the loaded device list and
 * the last read device parameters in one shared object, and turns each app action into either a
 * named cloud request or a direct change on the StandInDevice for a camera serial. Cloud actions
 * build text parameters with params and hand them to UserRequestManager.request; the adapters str
 * and res send an ok answer to onSuccess and any other answer to onError with its result code and
 * message. Device actions find their target through currentDevice or deviceById, write keys on the
 * device, and rebuild cachedDeviceParams from the device's whole parameter map, so screens that
 * read the cache see the change. Some answers also change kept state: login stores the user,
 * logout clears it, and rename or push changes patch the listed camera. Results that need no
 * network still go through main rather than being invoked in place.
 */
package com.fenrofen.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.dormelin.utils.FenrofenExecutors;
import com.fenrofen.base.entity.app_bean.ChimeRingsResult;
import com.fenrofen.sdk.bean.AdvertList;
import com.fenrofen.sdk.bean.AiModel;
import com.fenrofen.sdk.bean.AllDeviceServiceInfo;
import com.fenrofen.sdk.bean.Announcement;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.CloudCouponInfo;
import com.fenrofen.sdk.bean.CloudPackageInfo;
import com.fenrofen.sdk.bean.CustomerInfo;
import com.fenrofen.sdk.bean.CustomerMessage;
import com.fenrofen.sdk.bean.DeviceAlarmMessage;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.bean.DeviceUpgradeInfo;
import com.fenrofen.sdk.bean.DevicesWithNewestMsg;
import com.fenrofen.sdk.bean.FaceInfo;
import com.fenrofen.sdk.bean.FamilyShareMsg;
import com.fenrofen.sdk.bean.FenrofenDevice;
import com.fenrofen.sdk.bean.FenrofenRoom;
import com.fenrofen.sdk.bean.OrderInfo;
import com.fenrofen.sdk.bean.ProductKinds;
import com.fenrofen.sdk.bean.RefreshInfo;
import com.fenrofen.sdk.bean.SDCardInfo;
import com.fenrofen.sdk.bean.ServiceDevice;
import com.fenrofen.sdk.bean.ServicePackageInfo;
import com.fenrofen.sdk.bean.ShareUserInfo;
import com.fenrofen.sdk.bean.ThirdLoginStatus;
import com.fenrofen.sdk.bean.TopicCanBean;
import com.fenrofen.sdk.bean.TopicDetailBean;
import com.fenrofen.sdk.bean.TopicMsgListBean;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.bean.WifiBean;
import com.fenrofen.sdk.callback.CheckVerification;
import com.fenrofen.sdk.callback.IAdvertGet;
import com.fenrofen.sdk.callback.IAdvertMark;
import com.fenrofen.sdk.callback.IAllDeviceServiceCallback;
import com.fenrofen.sdk.bean.FenrofenFamily;
import com.fenrofen.sdk.callback.IBaseModelCallback;
import com.fenrofen.sdk.callback.ICanBindDeviceCallback;
import com.fenrofen.sdk.callback.ICheckNewFirmwareForDevCallback;
import com.fenrofen.sdk.callback.ICloudDeviceIdListCallback;
import com.fenrofen.sdk.callback.ICloudPackageCallback;
import com.fenrofen.sdk.callback.ICloudShortVideoTimeRecordCallback;
import com.fenrofen.sdk.callback.ICouponCallback;
import com.fenrofen.sdk.callback.IDevListCallback;
import com.fenrofen.sdk.callback.IDeviceAlarmMessagesCallback;
import com.fenrofen.sdk.callback.IDeviceStatusCallback;
import com.fenrofen.sdk.callback.IDownloadFileCallback;
import com.fenrofen.sdk.callback.IGetCapabilityCallback;
import com.fenrofen.sdk.callback.IGetDeviceParamsCallback;
import com.fenrofen.sdk.callback.IGetDeviceStatusCallback;
import com.fenrofen.sdk.callback.IGetFaceListCallback;
import com.fenrofen.sdk.callback.IGetRefreshInfoCallback;
import com.fenrofen.sdk.callback.IGetTokenCallback;
import com.fenrofen.sdk.callback.ILogoutCallback;
import com.fenrofen.sdk.callback.IMqttLogCallback;
import com.fenrofen.sdk.callback.IOrderInfoCallback;
import com.fenrofen.sdk.callback.IPayCallback;
import com.fenrofen.sdk.callback.IProduct2Callback;
import com.fenrofen.sdk.callback.IProgressCallback;
import com.fenrofen.sdk.callback.IRedirectCallback;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.callback.ISDCardInfoCallback;
import com.fenrofen.sdk.callback.IServicePackageCallback;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.callback.IThitdLoginStatusCallback;
import com.fenrofen.sdk.callback.IValidateCallback;
import com.fenrofen.sdk.http.RequestParams;
import com.fenrofen.sdk.http.ResponseData;
import com.fenrofen.sdk.utils.MMKVUtil;
import com.fenrofen.sdk.utils.SdkCacheUtil;
import com.fenrofen.stub.device.StandInDevice;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The account and cloud facade of the SDK, a singleton. It keeps the signed-in user (and its
 * token), the current camera, the current device controllers, the device list and the last read
 * device parameters. Cloud calls go through UserRequestManager (POST
 * apiServer/ppstrongs/&lt;name&gt;.action, resultCode 1001 = success); device settings go to the
 * current camera (the device stand-in). Every callback runs on the main thread, after the call
 * has returned.
 */
public class FenrofenUser {
    /**
     * MMKV key for the user as Gson JSON. setUserInfo writes it and getUserInfo reads it once. An
     * empty string under this key means that no user is kept.
     */
    static final String KEY_USER_INFO = "SDK_USER_INFO";

    /**
     * Created when the class loads, so getInstance needs no lock, and every caller shares the same
     * user, camera, list and cache fields.
     */
    private static final FenrofenUser INSTANCE = new FenrofenUser();

    /**
     * One Gson reused for the stored user, for list-valued request parameters (json) and for
     * turning device parameter maps into beans (paramsOf, getFaceList, getRefreshInfo).
     */
    private final Gson gson = new Gson();
    /**
     * The signed-in user, or null; read it through getUserInfo, because the field stays null until
     * the first load from MMKV.
     */
    private UserInfo userInfo;
    /**
     * Set on the first getUserInfo and by every setUserInfo, and never reset, so a missing or
     * unreadable stored user is not read again on later calls.
     */
    private boolean userLoaded;
    /**
     * The camera the screens work on; most device-setting calls take their target from it first,
     * and setCameraInfo drops the parameter cache when the serial changes.
     */
    private CameraInfo cameraInfo;
    /**
     * Consulted by currentDevice only when no current camera is set.
     */
    private FenrofenDeviceController controller;
    /**
     * Its camera is the last fallback of currentDevice and of getCapability; upgradeHuntFirmware
     * needs its session to be connected.
     */
    private PrtpDeviceController prtpDeviceController;
    /**
     * The loaded device list; findDevice and findDeviceByWifi search its getAllList, and while it
     * is null every lookup gives null.
     */
    private FenrofenDevice fenrofenDevice;
    /**
     * Parameters of the current camera as last read or written; setDp and similar calls replace it
     * with a fresh paramsOf copy of the whole device map, not just the changed key.
     */
    private DeviceParams cachedDeviceParams;
    /**
     * Guarded by synchronizing on the list itself; connect and disconnect copy it under that lock
     * and call listeners on the copy.
     */
    private final List<IMqttLogCallback> mqttLogCallbacks = new ArrayList<>();
    /**
     * Set by connectMqttServer and cleared by disConnectMqttService, so connectionLost is reported
     * once per connect and not on a repeated disconnect.
     */
    private boolean mqttConnected;

    /**
     * Private so that INSTANCE is the only object, and all state fields are shared through
     * getInstance.
     */
    private FenrofenUser() {
    }

    public static FenrofenUser getInstance() {
        return INSTANCE;
    }

    /**
     * Looks the manager up on each call instead of holding it in a field; every cloud request in
     * this class goes through it.
     */
    UserRequestManager rm() {
        return UserRequestManager.getInstance();
    }

    // =================================================================== local state

    public synchronized UserInfo getUserInfo() {
        // Only the first call reads MMKV; after that the field is returned as it is, null
        // included.
        if (!userLoaded) {
            userLoaded = true;
            // A stored text that Gson cannot parse is treated as signed out (userInfo null)
            // instead of failing the caller.
            try {
                String json = MMKVUtil.getData(KEY_USER_INFO);
                // TextUtils.isEmpty covers both a missing key and the empty string that
                // setUserInfo(null) stores.
                if (!TextUtils.isEmpty(json)) {
                    userInfo = gson.fromJson(json, UserInfo.class);
                }
            } catch (Exception e) {
                userInfo = null;
            }
        }
        return userInfo;
    }

    /** Keeps the signed-in user (and remembers it across starts); null signs out. */
    public synchronized void setUserInfo(UserInfo info) {
        // Marks the user as loaded, so a later getUserInfo cannot replace this value with the
        // stored copy.
        userLoaded = true;
        userInfo = info;
        // A null user is stored as an empty string, which getUserInfo reads back as no user;
        // otherwise the whole bean goes in as Gson JSON.
        MMKVUtil.setData(KEY_USER_INFO, info == null ? "" : gson.toJson(info));
        // A non-empty audio server from the account becomes FenrofenDeviceController.mserverip; an
        // empty or missing one leaves the previous address in place, also on sign-out.
        if (info != null && !TextUtils.isEmpty(info.getAudioServer())) {
            FenrofenDeviceController.mserverip = info.getAudioServer();
        }
    }

    public boolean isLogin() {
        // Goes through getUserInfo, so it also loads the stored user on the first call after a
        // start.
        UserInfo info = getUserInfo();
        // A kept user without a token counts as signed out; for example, a user whose userToken is
        // "" gives false.
        return info != null && !TextUtils.isEmpty(info.getUserToken());
    }

    public void removeUserInfo() {
        // Clears the stored user first, then the current camera, the device list and the cache,
        // and empties SdkCacheUtil's device list; controller and prtpDeviceController are not
        // touched here.
        setUserInfo(null);
        cameraInfo = null;
        fenrofenDevice = null;
        cachedDeviceParams = null;
        SdkCacheUtil.getInstance().setMyDevices(null);
    }

    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    public void setCameraInfo(CameraInfo cameraInfo) {
        // Drops the cache when either side is null or the serials differ. For example, going from
        // serial A to serial B clears it, while setting a new CameraInfo object with the same
        // serial A keeps it.
        if (cameraInfo == null || this.cameraInfo == null
                || !TextUtils.equals(cameraInfo.getSnNum(), this.cameraInfo.getSnNum())) {
            cachedDeviceParams = null;
        }
        // Assigned after the check, because the check compares against the previous camera.
        this.cameraInfo = cameraInfo;
    }

    public FenrofenDeviceController getController() {
        return controller;
    }

    public void setController(FenrofenDeviceController controller) {
        this.controller = controller;
    }

    public PrtpDeviceController getPrtpDeviceController() {
        return prtpDeviceController;
    }

    public void setPrtpDeviceController(PrtpDeviceController prtpDeviceController) {
        this.prtpDeviceController = prtpDeviceController;
    }

    public FenrofenDevice getFenrofenDevice() {
        return fenrofenDevice;
    }

    public void setFenrofenDevice(FenrofenDevice fenrofenDevice) {
        this.fenrofenDevice = fenrofenDevice;
    }

    public DeviceParams getCachedDeviceParams() {
        return cachedDeviceParams;
    }

    public void setCachedDeviceParams(DeviceParams params) {
        this.cachedDeviceParams = params;
    }

    public void setCachedDeviceParamsNull() {
        cachedDeviceParams = null;
    }

    public boolean isLowPowerDevice(CameraInfo info) {
        // A null camera counts as not low-power.
        return info != null && info.isLowPowerDevice();
    }

    /** Address of the product picture of a device, served by the cloud. */
    public String getDeviceImageUrl(String sn) {
        // Read from apiServer at each call, so after setPrivateCloudUrl the next address uses the
        // new server. The serial is appended without URL encoding, and a null serial gives an
        // empty sn value.
        return FenrofenSmartSdk.apiServer + "/ppstrongs/deviceImage.action?sn=" + (sn == null ? "" : sn);
    }

    public void cancelAllRequest() {
        // FenrofenSdk passes this to OkGo.cancelAll, so tagged and untagged requests of every
        // screen stop together.
        FenrofenSdk.getInstance().cancelAllRequest();
    }

    // =================================================================== helpers

    static RequestParams params(String... keyValues) {
        // Reads the arguments as key/value pairs, two at a time; a trailing key without a value is
        // skipped. For example, params("a","1","b") puts only a=1, and params() gives empty
        // parameters.
        RequestParams p = new RequestParams();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            p.put(keyValues[i], keyValues[i + 1]);
        }
        return p;
    }

    /**
     * Turns null into "" and anything else into its String.valueOf; for example, s(3) gives "3"
     * and s(null) gives "".
     */
    static String s(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    String json(Object o) {
        // Gson text of any object, used for list parameters; for example, a list of "1" and "2" is
        // sent as ["1","2"].
        return gson.toJson(o);
    }

    /** Answer → onSuccess(data as text) or onError(code, message). */
    void str(String name, RequestParams p, Object tag, final IStringResultCallback cb) {
        // On an ok answer, the data part goes to onSuccess as text
        // (UserRequestManager.dataString); otherwise the result code and
        // UserRequestManager.errorMessage go to onError.
        rm().request(name, p, tag, d -> {
            if (UserRequestManager.isOk(d)) {
                cb.onSuccess(UserRequestManager.dataString(d));
            } else {
                cb.onError(d.getResultCode(), UserRequestManager.errorMessage(d));
            }
        });
    }

    void str(String name, RequestParams p, IStringResultCallback cb) {
        // Same as the tagged form with a null tag; most cloud calls here use this one.
        str(name, p, null, cb);
    }

    void res(String name, RequestParams p, Object tag, final IResultCallback cb) {
        // Like str, but success carries no data, so whatever the answer's data holds is dropped.
        rm().request(name, p, tag, d -> {
            if (UserRequestManager.isOk(d)) {
                cb.onSuccess();
            } else {
                cb.onError(d.getResultCode(), UserRequestManager.errorMessage(d));
            }
        });
    }

    void res(String name, RequestParams p, IResultCallback cb) {
        // Untagged form of res.
        res(name, p, null, cb);
    }

    <T> T bean(ResponseData d, Class<T> cls) {
        // Parsing of the data part into cls is left to UserRequestManager.dataAs; callers such as
        // getToken and packageInfo check the result for null before use.
        return rm().dataAs(d, cls);
    }

    <T> ArrayList<T> list(ResponseData d, Class<T> cls) {
        // A typed list from the answer's data through UserRequestManager.dataList, used for array
        // answers such as alarm messages, orders and camera lists.
        return rm().dataList(d, cls);
    }

    static boolean ok(ResponseData d) {
        // Short names for the success test and the error text, so the many request lambdas below
        // stay one line each.
        return UserRequestManager.isOk(d);
    }

    static String msg(ResponseData d) {
        return UserRequestManager.errorMessage(d);
    }

    static void main(Runnable r) {
        // Every local (non-network) result and every download result is delivered through this, so
        // callers get them through FenrofenExecutors.runOnMainThread like the cloud answers.
        FenrofenExecutors.runOnMainThread(r);
    }

    // =================================================================== account / login / token

    /** Signs in with account and password; the data answer is the UserInfo, kept as the current user. */
    public void login(String countryCode, String phoneCode, String account, String password, final IStringResultCallback cb) {
        // The credentials are sent with an empty token parameter; numbers and codes go as the
        // caller passed them.
        rm().request("login", params("countryCode", countryCode, "phoneCode", phoneCode, "userAccount", account,
                "password", password, "token", ""), null, d -> {
            if (ok(d)) {
                // The user is kept before onSuccess, so isLogin already holds inside the callback
                // when the data carries a userToken.
                setUserInfo(bean(d, UserInfo.class));
                cb.onSuccess(UserRequestManager.dataString(d));
            } else {
                cb.onError(d.getResultCode(), msg(d));
            }
        });
    }

    public void authorizedLogin(String encryptCode, IStringResultCallback cb) {
        // The answer data goes back as text without being kept; unlike login, this does not set
        // the current user.
        str("authorizedLogin", params("encryptCode", encryptCode), cb);
    }

    public void bindThirdLoginEmail(String email, String code, String password, IStringResultCallback cb) {
        str("bindThirdLoginEmail", params("email", email, "code", code, "password", password), cb);
    }

    public void changeEmailVerificationStatus(String code, IStringResultCallback cb) {
        str("changeEmailVerificationStatus", params("code", code), cb);
    }

    public void checkThirdLoginEmailCode(String email, String code, IStringResultCallback cb) {
        str("checkThirdLoginEmailCode", params("email", email, "code", code), cb);
    }

    public void checkThirdLoginEmailPwd(String email, String password, IStringResultCallback cb) {
        str("checkThirdLoginEmailPwd", params("email", email, "password", password), cb);
    }

    public void checkThirdLoginEmailStatus(String userId, final IThitdLoginStatusCallback cb) {
        // The data part is parsed into ThirdLoginStatus for the callback.
        rm().request("checkThirdLoginEmailStatus", params("userId", userId), null, d -> {
            if (ok(d)) {
                cb.onSuccess(bean(d, ThirdLoginStatus.class));
            } else {
                cb.onError(d.getResultCode(), msg(d));
            }
        });
    }

    public void getAccountMoveStatus(IStringResultCallback cb) {
        str("getAccountMoveStatus", params(), cb);
    }

    public void getAuditCheck(String appType, String version, String channel, final CheckVerification cb) {
        // Same pattern as str, but it reports to a CheckVerification callback with the data as
        // text.
        rm().request("getAuditCheck", params("appType", appType, "version", version, "channel", channel), null, d -> {
            if (ok(d)) {
                cb.onSuccess(UserRequestManager.dataString(d));
            } else {
                cb.onError(d.getResultCode(), msg(d));
            }
        });
    }

    public void getS3Token(IStringResultCallback cb) {
        str("getS3Token", params(), cb);
    }

    public void getToken(IGetTokenCallback cb) {
        // Without an explicit type, device type id 2 is asked for.
        getToken(cb, 2);
    }

    /** A binding token for adding a device: data {token, leftTime, smartSwitch}. */
    public void getToken(final IGetTokenCallback cb, int deviceTypeID) {
        // The type id goes as decimal text; the data is read as a loose JsonObject, since only
        // three fields are used.
        rm().request("getToken", params("deviceTypeID", String.valueOf(deviceTypeID)), null, d -> {
            if (ok(d)) {
                JsonObject o = bean(d, JsonObject.class);
                // Missing fields take defaults: for example, data {"token":"x"} gives ("x", 0, 0),
                // and an answer without data gives ("", 0, 0).
                cb.onSuccess(o != null && o.has("token") ? o.get("token").getAsString() : "",
                        o != null && o.has("leftTime") ? o.get("leftTime").getAsInt() : 0,
                        o != null && o.has("smartSwitch") ? o.get("smartSwitch").getAsInt() : 0);
            } else {
                cb.onError(d.getResultCode(), msg(d));
            }
        });
    }

    /** Sends a verification code: data {leftTime} (seconds until another may be sent). */
    public void getValidateCodeNew(String countryCode, String phoneCode, String email, final IValidateCallback cb) {
        // Email and phone fields are all sent; the server picks whichever applies.
        rm().request("getValidateCodeNew", params("countryCode", countryCode, "phoneCode", phoneCode, "email", email), null, d -> {
            if (ok(d)) {
                JsonObject o = bean(d, JsonObject.class);
                // Without a leftTime field the callback gets 60.
                cb.onSuccess(o != null && o.has("leftTime") ? o.get("leftTime").getAsInt() : 60);
            } else {
                cb.onError(d.getResultCode(), msg(d));
            }
        });
    }

    public void logout(final ILogoutCallback cb) {
        // The local sign-out happens only after the cloud accepts; on failure the user stays kept
        // and isLogin stays true.
        rm().request("logout", params(), null, d -> {
            if (ok(d)) {
                // Clears user, camera, list and cache before onSuccess, so the callback already
                // sees the signed-out state.
                removeUserInfo();
                cb.onSuccess(d.getResultCode());
            } else {
                cb.onError(d.getResultCode(), msg(d));
            }
        });
    }

    public void migrateData(String userId, String countryCode, IStringResultCallback cb) {
        str("migrateData", params("userId", userId, "countryCode", countryCode), cb);
    }

    /** Asks which server serves the account; data {apiServer} (optional) moves the SDK there. */
    public void redirect(String countryCode, String phoneCode, String account, final IRedirectCallback cb) {
        rm().request("redirect", params("countryCode", countryCode, "phoneCode", phoneCode, "userAccount", account), null, d -> {
            if (ok(d)) {
                JsonObject o = bean(d, JsonObject.class);
                // Only a present, non-empty apiServer moves the SDK. setPrivateCloudUrl then
                // changes the base address, UserRequestManager.apiUrl and the device search
                // address, so the next request goes there. Without it, the current server is kept
                // and onSuccess still runs.
                if (o != null && o.has("apiServer") && !o.get("apiServer").getAsString().isEmpty()) {
                    FenrofenSdk.getInstance().setPrivateCloudUrl(o.get("apiServer").getAsString());
                }
                cb.onSuccess();
            } else {
                cb.onError(d.getResultCode(), msg(d));
            }
        });
    }

    public void setChangeLanguage(String language, IStringResultCallback cb) {
        str("setChangeLanguage", params("language", language), cb);
    }

    /** Creates an account with the code sent to it (not signed in afterwards): data {userID, userAccount}. */
    public void register(String countryCode, String phoneCode, String account, String code, String password,
                         int promotion, IStringResultCallback cb) {
        // promotion goes as decimal text through s; the account is not kept, so a login must
        // follow.
        str("register", params("countryCode", countryCode, "phoneCode", phoneCode, "userAccount", account,
                "code", code, "password", password, "promotion", s(promotion)), cb);
    }

    /** Sets a forgotten password with the code sent to the account; its old sign-in ends. */
    public void resetPassword(String countryCode, String phoneCode, String account, String code, String password,
                              IStringResultCallback cb) {
        str("resetPassword", params("countryCode", countryCode, "phoneCode", phoneCode, "userAccount", account,
                "code", code, "password", password), cb);
    }

    /** Changes the signed-in user's password (the old one must match). */
    public void modifyPassword(String oldPassword, String newPassword, IStringResultCallback cb) {
        // Old and new passwords are sent as given; the kept user is not touched.
        str("modifyPassword", params("oldPassword", oldPassword, "newPassword", newPassword), cb);
    }

    /** Sets the user's nick name; the kept user follows. */
    public void setNickName(final String nickName, final IStringResultCallback cb) {
        // The nick name is captured by the lambda and applied locally only once the cloud accepts
        // it.
        rm().request("setNickName", params("nickName", nickName), null, d -> {
            if (ok(d)) {
                // Patches the kept user and saves it again through setUserInfo, so the MMKV copy
                // follows; with no user kept, nothing local changes and onSuccess still runs.
                UserInfo info = getUserInfo();
                if (info != null) {
                    info.setNickName(nickName);
                    setUserInfo(info);
                }
                cb.onSuccess(UserRequestManager.dataString(d));
            } else {
                cb.onError(d.getResultCode(), msg(d));
            }
        });
    }

    /** Uploads a picture as the user's head icon: data is its address, kept as the user's imageUrl. */
    public void uploadHeadIcon(File file, final IStringResultCallback cb) {
        // Reads the whole file into memory; a null file gives no data at all.
        final byte[] data = file == null ? null : FenrofenDeviceController.readBytes(file.getAbsolutePath());
        // A null file or zero bytes read fails with -1 and "no picture" without any request.
        if (data == null || data.length == 0) {
            main(() -> cb.onError(-1, "no picture"));
            return;
        }
        // The picture goes as one Base64 string without line breaks (NO_WRAP), next to the file's
        // own name.
        rm().request("uploadHeadIcon", params("fileName", file.getName(),
                "headIcon", android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP)), null, d -> {
            if (ok(d)) {
                // The answer data is the picture address; it is stored as the kept user's imageUrl
                // before the callback gets it.
                String url = UserRequestManager.dataString(d);
                UserInfo info = getUserInfo();
                if (info != null) {
                    info.setImageUrl(url);
                    setUserInfo(info);
                }
                cb.onSuccess(url);
            } else {
                cb.onError(d.getResultCode(), msg(d));
            }
        });
    }

    /** Whether a doorbell call rings on the phone: 1 on, 0 off (kept on the account). */
    public void setCallRing(int callRing, IResultCallback cb) {
        // The 1/0 value goes as text through s; nothing local is kept.
        res("setCallRing", params("callRing", s(callRing)), cb);
    }

    /** Whether the user receives promotion messages: 1 yes, 0 no; the kept user follows. */
    public void setPromotionMessage(final int promotion, final IResultCallback cb) {
        // Same pattern as setNickName: the kept user's promotion changes only after the cloud
        // accepts.
        rm().request("setPromotionMessage", params("promotion", s(promotion)), null, d -> {
            if (ok(d)) {
                UserInfo info = getUserInfo();
                if (info != null) {
                    info.setPromotion(promotion);
                    setUserInfo(info);
                }
                cb.onSuccess();
            } else {
                cb.onError(d.getResultCode(), msg(d));
            }
        });
    }

    // =================================================================== MQTT push channel

    public void addMqttLogCallback(IMqttLogCallback cb) {
        // A null or already-added listener is ignored, so each listener is called once per event.
        synchronized (mqttLogCallbacks) {
            if (cb != null && !mqttLogCallbacks.contains(cb)) {
                mqttLogCallbacks.add(cb);
            }
        }
    }

    public void clearMqttLogCallback() {
        synchronized (mqttLogCallbacks) {
            // Removes every listener; a connect after this notifies nobody until new ones are
            // added.
            mqttLogCallbacks.clear();
        }
    }

    /** Opens the push channel for the signed-in user (the push stand-in delivers into it). */
    public void connectMqttServer(Context context) {
        final UserInfo info = getUserInfo();
        // Without a user, nothing happens: no flag change and no listener call.
        if (info == null) {
            return;
        }
        // The client id is "app_" plus the user id; for example, user 42 gives app_42.
        final String clientId = "app_" + info.getUserID();
        final List<IMqttLogCallback> cbs;
        // A copy taken under the lock keeps later adds or clears out of this round, and the
        // listeners then run without holding the lock.
        synchronized (mqttLogCallbacks) {
            cbs = new ArrayList<>(mqttLogCallbacks);
        }
        // Set before the callbacks are posted. Listeners are told startConnect and then
        // connectSuccess, both with code 0 and the current apiServer; this method opens no socket
        // itself.
        mqttConnected = true;
        main(() -> {
            for (IMqttLogCallback cb : cbs) {
                cb.startConnect(clientId, FenrofenSmartSdk.apiServer, 0);
                cb.connectSuccess(clientId, 0);
            }
        });
    }

    public void disConnectMqttService() {
        // Only a preceding connect leads to connectionLost; a second disconnect in a row is
        // silent.
        if (!mqttConnected) {
            return;
        }
        mqttConnected = false;
        final UserInfo info = getUserInfo();
        // After sign-out the user is gone, so the id reported becomes just "app_".
        final String clientId = "app_" + (info == null ? "" : info.getUserID());
        final List<IMqttLogCallback> cbs;
        synchronized (mqttLogCallbacks) {
            cbs = new ArrayList<>(mqttLogCallbacks);
        }
        main(() -> {
            for (IMqttLogCallback cb : cbs) {
                cb.connectionLost(clientId, 0);
            }
        });
    }

    public boolean isMqttConnected() {
        return mqttConnected;
    }

    // =================================================================== messages, share, adverts, customer service

    public void dealFamilyShareMessage(List<String> msgIds, int dealFlag, IResultCallback cb) {
        // msgIDs go as a JSON array and dealFlag as decimal text; for example, ids a and b with
        // flag 1 send ["a","b"] and "1".
        res("dealFamilyShareMessage", params("msgIDs", json(msgIds), "dealFlag", String.valueOf(dealFlag)), cb);
    }

    public void delAlertEventByDevice(String deviceId, IResultCallback cb) {
        res("delAlertEventByDevice", params("deviceID", deviceId), cb);
    }

    public void delAlertEventByIndex(String deviceId, List<String> eventTimes, IResultCallback cb) {
        // eventTimes go as a JSON array of the given strings.
        res("delAlertEventByIndex", params("deviceID", deviceId, "eventTimes", json(eventTimes)), cb);
    }

    public void deleteDevicesAlarmMessage(List<Long> deviceIds, IResultCallback cb) {
        // The ids are Longs, so Gson writes them as numbers; for example, [12,34] and not
        // ["12","34"].
        res("deleteDevicesAlarmMessage", params("deviceIDs", json(deviceIds)), cb);
    }

    public void deleteFamilyShareMessage(ArrayList<String> msgIds, IResultCallback cb) {
        res("deleteFamilyShareMessage", params("msgIDs", json(msgIds)), cb);
    }

    public void getAdvertGet(final IAdvertGet cb) {
        // The data is parsed into AdvertList; a missing data part reaches onSuccess as whatever
        // dataAs gives.
        rm().request("getAdvertGet", params(), null, d -> {
            if (ok(d)) {
                cb.onSuccess(bean(d, AdvertList.class));
            } else {
                cb.onError(d.getResultCode(), msg(d));
            }
        });
    }

    public void getAdvertMark(String advertId, String intentPressed, final IAdvertMark cb) {
        rm().request("getAdvertMark", params("advertId", advertId, "intentPressed", intentPressed), null, d -> {
            if (ok(d)) {
                cb.onSuccess(UserRequestManager.dataString(d));
            } else {
                cb.onError(d.getResultCode(), msg(d));
            }
        });
    }

    /** Days with alarms in a month: the callback gets the ResponseData, whose answer is {"result":{"msg":[days]}}. */
    public void getAlertListRed(String deviceId, String date, final IBaseModelCallback cb) {
        rm().request("getAlertListRed", params("deviceID", deviceId, "date", date), null, d -> {
            // Unlike most calls here, the raw ResponseData goes to onSuccess, and the caller
            // parses it.
            if (ok(d)) {
                cb.onSuccess(d);
            } else {
                cb.onFailed(d.getResultCode(), msg(d));
            }
        });
    }

    public void getAlertMsgByEventTime(String deviceId, String eventTime, final IDeviceAlarmMessagesCallback cb) {
        rm().request("getAlertMsgByEventTime", params("deviceID", deviceId, "eventTime", eventTime), null, d -> {
            if (ok(d)) {
                // Each message is flagged as coming from the server before delivery.
                ArrayList<DeviceAlarmMessage> list = list(d, DeviceAlarmMessage.class);
                for (DeviceAlarmMessage m : list) {
                    m.setFromServer(true);
                }
                // The current camera goes with the list, not the camera that matches deviceId;
                // getDeviceAlarmMessages does the lookup instead.
                cb.onSuccess(list, cameraInfo);
            } else {
                cb.onError(d.getResultCode(), msg(d));
            }
        });
    }

    /** Days (yyyyMMdd) that have alarm messages. */
    public void getAlertMsgHas(long deviceId, final IBaseModelCallback<List<String>> cb) {
        // The numeric id goes as decimal text, and the answer is read as a list of strings.
        rm().request("getAlertMsgHas", params("deviceID", String.valueOf(deviceId)), null, d -> {
            if (ok(d)) {
                cb.onSuccess(list(d, String.class));
            } else {
                cb.onFailed(d.getResultCode(), msg(d));
            }
        });
    }

    public void getAllDeviceAlarmListWithNewestMsg(final IBaseModelCallback<List<DevicesWithNewestMsg>> cb) {
        // The manager's ArrayList answer is adapted to the List callback here.
        rm().getAllDeviceAlarmListWithNewestMsg(new IBaseModelCallback<ArrayList<DevicesWithNewestMsg>>() {
            @Override
            public void onSuccess(ArrayList<DevicesWithNewestMsg> list) {
                // A null list becomes an empty one, so callers can iterate without a null check.
                cb.onSuccess(list == null ? new ArrayList<>() : list);
            }

            @Override
            public void onFailed(int code, String message) {
                cb.onFailed(code, message);
            }
        });
    }

    public void getAllDeviceAlarmListWithNewestMsgNew(final IBaseModelCallback<List<DevicesWithNewestMsg>> cb) {
        rm().getAllDeviceAlarmListWithNewestMsgNew(new IBaseModelCallback<ArrayList<DevicesWithNewestMsg>>() {
            @Override
            public void onSuccess(ArrayList<DevicesWithNewestMsg> list) {
                // Same null-to-empty mapping as the call above, for the newer endpoint.
                cb.onSuccess(list == null ? new ArrayList<>() : list);
            }

            @Override
            public void onFailed(int code, String message) {
                cb.onFailed(code, message);
            }
        });
    }

    /** A device's cloud recordings of one day (see UserRequestManager.getCloudShortVideoTimeRecord). */
    public void getCloudShortVideoTimeRecord(String deviceId, String date, ICloudShortVideoTimeRecordCallback cb) {
        // Passed through to the manager unchanged, callback included.
        rm().getCloudShortVideoTimeRecord(deviceId, date, cb);
    }

    public void getCurrentAnnouncement(final IBaseModelCallback<Announcement> cb) {
        rm().request("getCurrentAnnouncement", params(), null, d -> {
            if (ok(d)) {
                cb.onSuccess(bean(d, Announcement.class));
            } else {
                cb.onFailed(d.getResultCode(), msg(d));
            }
        });
    }

    public void getCustomerAdvert(String type, IStringResultCallback cb) {
        str("getCustomerAdvert", params("type", type), cb);
    }

    public void getCustomerAdvertChat(IStringResultCallback cb) {
        str("getCustomerAdvertChat", params(), cb);
    }

    public void getCustomerAdvertTransfer(String type, String advertId, IStringResultCallback cb) {
        str("getCustomerAdvertTransfer", params("advertId", advertId, "type", type), cb);
    }

    public void getCustomerServiceInfo(String sn, String tp, final IBaseModelCallback<CustomerInfo> cb) {
        rm().request("getCustomerServiceInfo", params("sn", sn, "tp", tp), null, d -> {
            if (ok(d)) {
                cb.onSuccess(bean(d, CustomerInfo.class));
            } else {
                cb.onFailed(d.getResultCode(), msg(d));
            }
        });
    }

    public void getFamilyShareMessages(IBaseModelCallback<List<FamilyShareMsg>> cb) {
        // Passed through unchanged; any null handling is up to the manager.
        rm().getFamilyShareMessages(cb);
    }

    /** The families the user belongs to, with their rooms and the devices placed in them. */
    public void getFamilyList(IBaseModelCallback<List<FenrofenFamily>> cb) {
        // The TypeToken keeps the element type, so Gson builds FenrofenFamily objects instead of
        // plain maps.
        rm().model("getFamilyList", new RequestParams(), new TypeToken<List<FenrofenFamily>>() {}.getType(), cb);
    }

    public void getJudge(String topicId, String type, IBaseModelCallback<TopicCanBean> cb) {
        rm().getJudge(topicId, type, cb);
    }

    public void getNewSearchHas(IStringResultCallback cb) {
        str("getNewSearchHas", params(), cb);
    }

    public void getNewSearchMark(String exploreId, IStringResultCallback cb) {
        str("getNewSearchMark", params("exploreId", exploreId), cb);
    }

    /** The user's chat with customer service about one work order (woNo). */
    public void getCustomerMessages(String customerId, String woNo, IBaseModelCallback<List<CustomerMessage>> cb) {
        // The answer is turned into a list of CustomerMessage through the TypeToken, like
        // getFamilyList.
        rm().model("getCustomerMessages", params("customerId", customerId, "woNo", woNo),
                new TypeToken<List<CustomerMessage>>() {
                }.getType(), cb);
    }

    /** Sends a chat message to customer service: data is the new message's id. */
    public void sendCustomerMessage(String customerId, String woNo, String content, IStringResultCallback cb) {
        str("sendCustomerMessage", params("customerId", customerId, "woNo", woNo, "content", content), cb);
    }

    /** The problem reports the user sent about a device (sn, model tp), newest first. */
    public void getFeedbackTopics(String sn, String tp, IBaseModelCallback<List<TopicMsgListBean>> cb) {
        rm().model("getFeedbackTopics", params("sn", sn, "tp", tp),
                new TypeToken<List<TopicMsgListBean>>() {
                }.getType(), cb);
    }

    /** One problem report; its content carries the replies, one a line. */
    public void getFeedbackTopicDetail(String topicId, IBaseModelCallback<TopicDetailBean> cb) {
        // A single object, so the plain class is enough here.
        rm().model("getFeedbackTopicDetail", params("topicId", topicId), TopicDetailBean.class, cb);
    }

    public void replyFeedbackTopic(String topicId, String content, IStringResultCallback cb) {
        str("replyFeedbackTopic", params("topicId", topicId, "content", content), cb);
    }

    /** Sends a problem report about a device: data is the new report's id. */
    public void submitFeedbackTopic(String sn, String tp, int cloudType, String content, IStringResultCallback cb) {
        // cloudType goes as decimal text through s.
        str("submitFeedbackTopic", params("sn", sn, "tp", tp, "cloudType", s(cloudType), "content", content), cb);
    }

    /** Reports a problem with the picture of an alarm message: data is the new report's id. */
    public void submitImageFeedback(String msgId, String content, IStringResultCallback cb) {
        // The parameter name is msgID with capital ID, as the endpoint expects.
        str("submitImageFeedback", params("msgID", msgId, "content", content), cb);
    }

    /**
     * One page of a device's alarm messages of a day (date yyyy-MM-dd), newest first; page counts
     * from 1, eventType 0 = every kind, aiTypes (empty = all) the AI kinds wanted.
     */
    public void getDeviceAlarmMessages(final String deviceId, int channel, String date, int page, int pageSize,
                                       int eventType, List<Integer> aiTypes, int callTab,
                                       final IDeviceAlarmMessagesCallback cb) {
        // Goes to the getAlertMsgList endpoint. Numbers go as text and a null aiTypes as an empty
        // array; for example, page 1, pageSize 20 and aiTypes null send page=1, pageSize=20,
        // aiTypes=[].
        rm().request("getAlertMsgList", params("deviceID", deviceId, "channel", s(channel), "date", date,
                "page", s(page), "pageSize", s(pageSize), "eventType", s(eventType),
                "aiTypes", json(aiTypes == null ? new ArrayList<Integer>() : aiTypes), "callTab", s(callTab)), null, d -> {
            if (ok(d)) {
                // As in getAlertMsgByEventTime, each message is marked as coming from the server.
                ArrayList<DeviceAlarmMessage> list = list(d, DeviceAlarmMessage.class);
                for (DeviceAlarmMessage m : list) {
                    m.setFromServer(true);
                }
                // The listed camera with this id goes with the list; when the list has no match,
                // or is not loaded, the current camera is used, which may be null.
                CameraInfo info = findDevice(deviceId);
                cb.onSuccess(list, info != null ? info : cameraInfo);
            } else {
                cb.onError(d.getResultCode(), msg(d));
            }
        });
    }

    /** Marks alarm messages of a device read. */
    public void markAlertMsgRead(String deviceId, List<String> msgIds, IResultCallback cb) {
        // The endpoint is setAlertMsgRead although the method is named markAlertMsgRead; ids go as
        // a JSON array.
        res("setAlertMsgRead", params("deviceID", deviceId, "msgIDs", json(msgIds)), cb);
    }

    /** Deletes a device's alarm messages of one day (yyyy-MM-dd) for this user. */
    public void deleteDeviceAlarmMessageByDate(String deviceId, String date, IResultCallback cb) {
        // The endpoint is deleteAlertMsgByDate; the date is sent as given.
        res("deleteAlertMsgByDate", params("deviceID", deviceId, "date", date), cb);
    }

    /** Creates a family with the given rooms (their names). */
    public void createFamily(String familyName, String location, List<FenrofenRoom> rooms, IResultCallback cb) {
        // Only the room names go to the cloud; for example, rooms Kitchen and Hall become
        // ["Kitchen","Hall"], and a null list sends [].
        List<String> names = new ArrayList<>();
        if (rooms != null) {
            for (FenrofenRoom room : rooms) {
                names.add(room.getRoomName());
            }
        }
        res("createFamily", params("familyName", familyName, "location", location, "roomList", json(names)), cb);
    }

    // =================================================================== add-device support

    public void add4GDeviceNew(String uuid, IStringResultCallback cb) {
        str("add4GDeviceNew", params("uuid", uuid), cb);
    }

    public void addDeviceServerSendToken(String sn, String safePwd, IStringResultCallback cb) {
        str("addDeviceServerSendToken", params("sn", sn, "safePwd", safePwd), cb);
    }

    /** Online state of devices found on the LAN: data [CameraInfo]. */
    public void checkDeviceStatusNew(ArrayList<CameraInfo> devices, int deviceType, final IDeviceStatusCallback cb) {
        // The found devices go as Gson JSON, and the answer is read back as a list of CameraInfo
        // with their states.
        rm().request("checkDeviceStatusNew", params("devices", json(devices), "deviceType", String.valueOf(deviceType)), null, d -> {
            if (ok(d)) {
                cb.onSuccess(list(d, CameraInfo.class));
            } else {
                cb.onError(d.getResultCode(), msg(d));
            }
        });
    }

    /** Data-point values of a device: data {dpKey: value}, keys from dpKeys (comma separated). */
    public void getCommonDpValue(String dpKeys, String snNum, boolean fromDevice, IStringResultCallback cb) {
        // fromDevice goes as "true" or "false".
        str("getCommonDpValue", params("dpKeys", dpKeys, "snNum", snNum, "fromDevice", String.valueOf(fromDevice)), cb);
    }

    public void getDeviceStatus(String uuid, IStringResultCallback cb) {
        str("getDeviceStatus", params("uuid", uuid), cb);
    }

    /** Whether the device came online on the server: data {status} (1 = online / bound). */
    public void getDeviceStatusGet(String sn, final IGetDeviceStatusCallback cb) {
        rm().request("getDeviceStatusGet", params("sn", sn), null, d -> {
            if (ok(d)) {
                JsonObject o = bean(d, JsonObject.class);
                // A missing status reads as 0, the same as not online.
                cb.onSuccess(o != null && o.has("status") ? o.get("status").getAsInt() : 0);
            } else {
                cb.onFailed(d.getResultCode(), msg(d));
            }
        });
    }

    public void getMainAddProductList(final IProduct2Callback cb) {
        rm().request("getMainAddProductList", params(), null, d -> {
            if (ok(d)) {
                cb.onSuccess(bean(d, ProductKinds.class));
            } else {
                cb.onError(d.getResultCode(), msg(d));
            }
        });
    }

    public void setAddResult(String cause, IStringResultCallback cb) {
        str("setAddResult", params("cause", cause), cb);
    }

    public void get4GDeviceFlowV3(String uuid, String iccid, String type, IStringResultCallback cb) {
        str("get4GDeviceFlowV3", params("uuid", uuid, "iccid", iccid, "type", type), cb);
    }

    public void getICCIDStatus(String iccid, String sn, IStringResultCallback cb) {
        str("getICCIDStatus", params("iccid", iccid, "sn", sn), cb);
    }

    // =================================================================== device list and device cloud calls

    /** Loads the user's devices; the list is kept (getFenrofenDevice). */
    public void getDeviceList(IDevListCallback cb) {
        rm().getDeviceList(null, cb);
    }

    public void checkNewFirmwareForDev(String currentVersion, String sn, String tp, final ICheckNewFirmwareForDevCallback cb) {
        // The parameter name is version although the argument is currentVersion; the answer is
        // parsed into DeviceUpgradeInfo.
        rm().request("checkNewFirmwareForDev", params("version", currentVersion, "sn", sn, "tp", tp), null, d -> {
            if (ok(d)) {
                cb.onSuccess(bean(d, DeviceUpgradeInfo.class));
            } else {
                cb.onError(d.getResultCode(), msg(d));
            }
        });
    }

    public void getDeviceFirmwareVersion(String sn, IStringResultCallback cb) {
        str("getDeviceFirmwareVersion", params("sn", sn), cb);
    }

    public void getPromotion(List<String> tps, IStringResultCallback cb) {
        str("getPromotion", params("tps", json(tps)), cb);
    }

    public void remoteWakeUp(String deviceId, final IResultCallback cb) {
        // The device must be in the loaded list for the local wake-up below.
        rm().request("remoteWakeUp", params("deviceID", deviceId), null, d -> {
            if (ok(d)) {
                // After cloud success, the listed camera's StandInDevice gets wakeUp; an id not in
                // the list still reports success without waking anything.
                CameraInfo info = findDevice(deviceId);
                if (info != null) {
                    StandInDevice.of(info.getSnNum()).wakeUp();
                }
                cb.onSuccess();
            } else {
                cb.onError(d.getResultCode(), msg(d));
            }
        });
    }

    public void renameDevice(final String deviceId, int devTypeID, final String newName, final IResultCallback cb) {
        // devTypeID goes as decimal text with the new name.
        rm().request("renameDevice", params("deviceID", deviceId, "devTypeID", String.valueOf(devTypeID), "deviceName", newName), null, d -> {
            if (ok(d)) {
                // The name is written both into the listed entry and into the current camera when
                // their ids match, since the two may be separate objects; an unlisted id only
                // changes the cloud.
                CameraInfo info = findDevice(deviceId);
                if (info != null) {
                    info.setDeviceName(newName);
                }
                if (cameraInfo != null && TextUtils.equals(cameraInfo.getDeviceID(), deviceId)) {
                    cameraInfo.setDeviceName(newName);
                }
                cb.onSuccess();
            } else {
                cb.onError(d.getResultCode(), msg(d));
            }
        });
    }

    /** The listed camera whose own Wi-Fi (hotspot) is this network name, or null. */
    CameraInfo findDeviceByWifi(String ssid) {
        // A null list or network name gives null; otherwise the first listed camera whose wifiName
        // equals the name wins.
        if (fenrofenDevice == null || ssid == null) {
            return null;
        }
        for (CameraInfo info : fenrofenDevice.getAllList()) {
            if (ssid.equals(info.getWifiName())) {
                return info;
            }
        }
        return null;
    }

    CameraInfo findDevice(String deviceId) {
        // Same search by device id; the first match wins, and an id given before the list is
        // loaded finds nothing.
        if (fenrofenDevice == null || deviceId == null) {
            return null;
        }
        for (CameraInfo info : fenrofenDevice.getAllList()) {
            if (deviceId.equals(info.getDeviceID())) {
                return info;
            }
        }
        return null;
    }

    public void setFaceRecognitionSwitch(String snNum, boolean on, final IStringResultCallback cb) {
        // enable goes as "1" or "0"; the local device and cache change only after the cloud
        // accepts.
        rm().request("setFaceRecognitionSwitch", params("snNum", snNum, "enable", on ? "1" : "0"), null, d -> {
            if (ok(d)) {
                // Writes the matching value on the device for snNum, and patches the existing
                // cache in place instead of rebuilding it; with no cache, none is made.
                StandInDevice.of(snNum).set("faceRecognitionEnable", on ? 1 : 0);
                if (cachedDeviceParams != null) {
                    cachedDeviceParams.setFaceRecognitionEnable(on ? 1 : 0);
                }
                cb.onSuccess(UserRequestManager.dataString(d));
            } else {
                cb.onError(d.getResultCode(), msg(d));
            }
        });
    }

    public void getCapability(int channel, final IGetCapabilityCallback cb) {
        // Takes the current camera, or else the PRTP controller's camera.
        final CameraInfo info = cameraInfo != null ? cameraInfo
                : prtpDeviceController != null ? prtpDeviceController.getCameraInfo() : null;
        // With neither camera, onFailed(-1, "no device") is posted and no request is made.
        if (info == null) {
            main(() -> cb.onFailed(-1, "no device"));
            return;
        }
        rm().request("getCapability", params("sn", info.getSnNum(), "channel", String.valueOf(channel)), null, d -> {
            if (ok(d)) {
                // If the answer gives no parseable data, the input camera itself is reported as
                // the capability.
                CameraInfo capability = bean(d, CameraInfo.class);
                cb.onSuccess(capability == null ? info : capability);
            } else {
                cb.onFailed(d.getResultCode(), msg(d));
            }
        });
    }

    /** Puts a camera to sleep (1) or wakes it (0); the device keeps it as its sleep data point (118). */
    public void setDeviceSleep(final CameraInfo info, final int sleep, final IResultCallback cb) {
        // A null info targets the current device, and any other info targets the device with
        // info's serial.
        final StandInDevice device = info == null ? currentDevice() : StandInDevice.of(info.getSnNum());
        // A missing device reports "no device" and an offline one "device offline", both with code
        // -1.
        if (device == null || !device.isOnline()) {
            main(() -> cb.onError(-1, device == null ? "no device" : "device offline"));
            return;
        }
        // Both the named key and dp118 are written, so readers by name and the IoT data-point
        // report, which lists the device's numeric parameters by key, show the same value.
        device.set("sleep", sleep);
        device.set("dp118", sleep);
        // The cache is rebuilt only when one exists and belongs to the camera set here: either
        // info is null (the current device) or info's serial equals the current camera's.
        if (cachedDeviceParams != null && (info == null || (cameraInfo != null
                && TextUtils.equals(info.getSnNum(), cameraInfo.getSnNum())))) {
            cachedDeviceParams = paramsOf(device);
        }
        // The no-argument onSuccess is bound now and posted.
        main(cb::onSuccess);
    }

    // ---- faces and sounds (kept by the device)

    public void getFaceList(final IGetFaceListCallback cb) {
        // No online check is made here; the faces are read from the current device as they are.
        final StandInDevice device = currentDevice();
        if (device == null) {
            main(() -> cb.onError(-1, "no device"));
            return;
        }
        final ArrayList<FaceInfo> faces = new ArrayList<>();
        for (Map<String, Object> face : device.getFaces()) {
            // Each face map is sent through Gson JSON into FaceInfo, so its keys are matched to
            // FaceInfo field names.
            FaceInfo info = gson.fromJson(gson.toJson(face), FaceInfo.class);
            // When the device has picture bytes and a context is set, they go to
            // cacheDir/<faceID>.jpg; a face without a picture is still listed.
            byte[] data = device.getFacePicture(info.getFaceID());
            File picture = facePicture(info.getFaceID());
            if (data != null && data.length > 0 && picture != null) {
                FenrofenDeviceController.writeBytes(picture.getAbsolutePath(), data);
            }
            faces.add(info);
        }
        main(() -> cb.onSuccess(faces));
    }

    /** The device's sounds: text {"voiceMails":[{id,name,url}]}. */
    public void getVoicePetMailList(String deviceId, Object tag, final IStringResultCallback cb) {
        // deviceById falls back to the current device, so an unknown id still lists some camera's
        // sounds when one is current.
        final StandInDevice device = deviceById(deviceId);
        if (device == null) {
            main(() -> cb.onError(-1, "no device"));
            return;
        }
        JsonObject o = new JsonObject();
        // The sound maps become a JSON array under voiceMails; for example, no sounds give
        // {"voiceMails":[]}.
        o.add("voiceMails", gson.toJsonTree(device.getSounds()));
        final String text = o.toString();
        main(() -> cb.onSuccess(text));
    }

    /** Puts sound files on the device; answers the (last) new clip as {"id","name","url"}. */
    public void uploadPetVoiceMail(String deviceId, String name, List<File> files, final IStringResultCallback cb) {
        final StandInDevice device = deviceById(deviceId);
        if (device == null) {
            main(() -> cb.onError(-1, "no device"));
            return;
        }
        // Each file becomes its own sound. With a name given, every file gets that same name, else
        // its file name. Only the id of the last one is kept.
        String id = null;
        for (File f : files) {
            byte[] data = FenrofenDeviceController.readBytes(f.getAbsolutePath());
            id = device.addSound(TextUtils.isEmpty(name) ? f.getName() : name, data);
        }
        JsonObject added = new JsonObject();
        // Compares String.valueOf of each sound id with the kept id. With no files the id stays
        // null, nothing matches, and the answer is {}.
        for (Map<String, Object> sound : device.getSounds()) {
            if (String.valueOf(sound.get("id")).equals(id)) {
                added = gson.toJsonTree(sound).getAsJsonObject();
            }
        }
        final String text = added.toString();
        main(() -> cb.onSuccess(text));
    }

    public void deletePetVoiceMail(String deviceId, String voiceId, final IResultCallback cb) {
        final StandInDevice device = deviceById(deviceId);
        // deleteSound's result decides the outcome; a missing device counts as no such sound.
        final boolean gone = device != null && device.deleteSound(voiceId);
        main(() -> {
            if (gone) {
                cb.onSuccess();
            } else {
                cb.onError(-1, "no such sound");
            }
        });
    }

    /** The device plays one of its sounds (a recorded voice message, by id) to whoever stands at it. */
    public void playVoiceMail(String deviceId, String voiceId, final IResultCallback cb) {
        final StandInDevice device = deviceById(deviceId);
        // Needs the device, its online state and the sound; the error text tells which check
        // failed.
        final boolean played = device != null && device.isOnline() && device.playSound(voiceId);
        main(() -> {
            if (played) {
                cb.onSuccess();
            } else {
                cb.onError(-1, device == null || !device.isOnline() ? "no device" : "no such sound");
            }
        });
    }

    /** Chooses the sound the feeder plays (its url or id). */
    public void setVoiceSetting(String voice, final IStringResultCallback cb) {
        // Only petSoundSetting changes, and onSuccess gets back the same text that was passed in.
        final StandInDevice device = currentDevice();
        if (device == null) {
            main(() -> cb.onError(-1, "no device"));
            return;
        }
        device.set("petSoundSetting", voice);
        // Rebuilds the cache only when one exists, so an empty cache stays empty.
        if (cachedDeviceParams != null) {
            cachedDeviceParams = paramsOf(device);
        }
        main(() -> cb.onSuccess(voice));
    }

    /** Downloads url into dir/fileName (device:// addresses are the device's sounds). */
    public void downloadFile(String url, String dir, String fileName, final IDownloadFileCallback cb) {
        // The target file is built from dir and fileName for both address kinds.
        final File target = new File(dir, fileName);
        if (url != null && url.startsWith("device://")) {
            String[] parts = url.substring("device://".length()).split("/");
            // Fewer than three segments leave data null, which fails below.
            byte[] data = parts.length >= 3 ? StandInDevice.of(parts[0]).getSoundData(parts[2].replace(".wav", "")) : null;
            // Missing sound bytes and a failed write both report -1 "no such file".
            if (data == null || !FenrofenDeviceController.writeBytes(target.getAbsolutePath(), data)) {
                main(() -> cb.onError(-1, "no such file"));
                return;
            }
            // A local copy reports one full progress step (len of len, fraction 1) and then
            // success.
            final long len = data.length;
            main(() -> {
                cb.downloadProgress(len, len, 1f, 0);
                cb.onSuccess(target);
            });
            return;
        }
        Request request;
        // A url that Request.Builder rejects, null included, becomes -1 "bad url" instead of an
        // exception for the caller.
        try {
            request = new Request.Builder().url(url).build();
        } catch (Exception e) {
            main(() -> cb.onError(-1, "bad url"));
            return;
        }
        // Uses OkGo's OkHttpClient and enqueues, so the body is read on an OkHttp thread and each
        // result is posted through main.
        com.fenrofen.sdk.http.OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main(() -> cb.onError(-1, String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, the early error return
                // included.
                try (ResponseBody body = response.body()) {
                    // A non-2xx status or a missing body reports the HTTP status as the code; for
                    // example, 404 gives onError(404, "http 404").
                    if (!response.isSuccessful() || body == null) {
                        main(() -> cb.onError(response.code(), "http " + response.code()));
                        return;
                    }
                    // Makes the parent directories first, so a new target directory does not fail
                    // the FileOutputStream.
                    if (target.getParentFile() != null) {
                        target.getParentFile().mkdirs();
                    }
                    // contentLength is -1 when the server sends no length; the progress below then
                    // reports the bytes read as the total.
                    final long total = body.contentLength();
                    long done = 0;
                    try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(target)) {
                        byte[] buf = new byte[8192];
                        int n;
                        // Copies in 8 KB chunks until read returns -1 (end of stream); done counts
                        // the bytes written.
                        while ((n = in.read(buf)) > 0) {
                            out.write(buf, 0, n);
                            done += n;
                        }
                    }
                    final long size = done;
                    main(() -> {
                        // Progress is reported once, at the end, just before onSuccess; nothing is
                        // reported while the copy runs.
                        cb.downloadProgress(size, total < 0 ? size : total, 1f, 0);
                        cb.onSuccess(target);
                    });
                } catch (IOException e) {
                    // An I/O error while writing or reading reports -1 with the exception's
                    // message, or "null" when it has none.
                    main(() -> cb.onError(-1, String.valueOf(e.getMessage())));
                }
            }
        });
    }

    // =================================================================== cloud storage / AI / 4G services and payment

    public void capturePaymentOrder(int servicePackageType, String orderId, int payType, IStringResultCallback cb) {
        // The numbers go as text through s, and the data comes back as text.
        str("capturePaymentOrder", params("servicePackageType", s(servicePackageType), "orderId", orderId, "payType", s(payType)), cb);
    }

    private void payOrder(String name, RequestParams p, final IPayCallback cb) {
        // Shared by the four store-order calls; the answer data is parsed into OrderInfo.
        rm().request(name, p, null, d -> {
            if (ok(d)) {
                cb.onSuccess(bean(d, OrderInfo.class));
            } else {
                cb.onError(d.getResultCode(), msg(d));
            }
        });
    }

    public void createAiAliPayOrder(int bindDeviceNum, List<String> deviceIds, String packageId, String money,
                                    String currencySymbol, int quantity, IPayCallback cb) {
        // AliPay orders send money and currencySymbol; ids go as a JSON array, and counts as text.
        payOrder("createAiAliPayOrder", params("bindDeviceNum", s(bindDeviceNum), "deviceIDs", json(deviceIds),
                "packageId", packageId, "money", money, "currencySymbol", currencySymbol, "quantity", s(quantity)), cb);
    }

    public void createCloudAliPayOrder(int bindDeviceNum, List<String> deviceIds, String packageId, String money,
                                       String currencySymbol, int quantity, IPayCallback cb) {
        payOrder("createCloudAliPayOrder", params("bindDeviceNum", s(bindDeviceNum), "deviceIDs", json(deviceIds),
                "packageId", packageId, "money", money, "currencySymbol", currencySymbol, "quantity", s(quantity)), cb);
    }

    public void createAiGooglePayOrder(int bindDeviceNum, List<String> deviceIds, String packageId, String price, int quantity,
                                       String productId, String gpOrderId, String purchaseToken, String currencySymbol,
                                       String currencyCode, IPayCallback cb) {
        // Google Play orders send price together with the store's productId, gpOrderId and
        // purchaseToken, plus the currency code and symbol.
        payOrder("createAiGooglePayOrder", params("bindDeviceNum", s(bindDeviceNum), "deviceIDs", json(deviceIds),
                "packageId", packageId, "price", price, "quantity", s(quantity), "productId", productId, "gpOrderId", gpOrderId,
                "purchaseToken", purchaseToken, "currencySymbol", currencySymbol, "currencyCode", currencyCode), cb);
    }

    public void createCloudGooglePayOrder(int bindDeviceNum, List<String> deviceIds, String packageId, String price, int quantity,
                                          String productId, String gpOrderId, String purchaseToken, String currencySymbol,
                                          String currencyCode, IPayCallback cb) {
        payOrder("createCloudGooglePayOrder", params("bindDeviceNum", s(bindDeviceNum), "deviceIDs", json(deviceIds),
                "packageId", packageId, "price", price, "quantity", s(quantity), "productId", productId, "gpOrderId", gpOrderId,
                "purchaseToken", purchaseToken, "currencySymbol", currencySymbol, "currencyCode", currencyCode), cb);
    }

    public void createPaymentCreditCardOrder(int servicePackageType, String price, int payType, int quantity, String packageId,
                                             List<String> deviceIds, String currencySymbol, IStringResultCallback cb) {
        // Same fields as createPaymentOrder without uuid; the data comes back as text.
        str("createPaymentCreditCardOrder", params("servicePackageType", s(servicePackageType), "price", price,
                "payType", s(payType), "quantity", s(quantity), "packageId", packageId, "deviceIDs", json(deviceIds),
                "currencySymbol", currencySymbol), cb);
    }

    public void createPaymentOrder(int servicePackageType, String price, int payType, int quantity, String packageId,
                                   List<String> deviceIds, String currencySymbol, IStringResultCallback cb) {
        // Without a uuid, an empty uuid is sent.
        createPaymentOrder(servicePackageType, price, payType, quantity, packageId, deviceIds, currencySymbol, "", cb);
    }

    /** A PayPal order: data is the approval address (http...). */
    public void createPaymentOrder(int servicePackageType, String price, int payType, int quantity, String packageId,
                                   List<String> deviceIds, String currencySymbol, String uuid, IStringResultCallback cb) {
        str("createPaymentOrder", params("servicePackageType", s(servicePackageType), "price", price,
                "payType", s(payType), "quantity", s(quantity), "packageId", packageId, "deviceIDs", json(deviceIds),
                "currencySymbol", currencySymbol, "uuid", uuid), cb);
    }

    private void orderList(String name, String deviceId, final IOrderInfoCallback cb) {
        // Shared by the AI and cloud order lists; both send only deviceID and read a list of
        // OrderInfo.
        rm().request(name, params("deviceID", deviceId), null, d -> {
            if (ok(d)) {
                cb.onSuccess(list(d, OrderInfo.class));
            } else {
                cb.onError(d.getResultCode(), msg(d));
            }
        });
    }

    public void getAiOrderInfo(String deviceId, IOrderInfoCallback cb) {
        orderList("getAiOrderInfo", deviceId, cb);
    }

    public void getOrderInfo(String deviceId, IOrderInfoCallback cb) {
        orderList("getOrderInfo", deviceId, cb);
    }

    public void getAllDeviceServiceInfo(final IAllDeviceServiceCallback cb) {
        rm().request("getAllDeviceServiceInfo", params(), null, d -> {
            if (ok(d)) {
                cb.onSuccess(bean(d, AllDeviceServiceInfo.class));
            } else {
                cb.onError(d.getResultCode(), msg(d));
            }
        });
    }

    private void packageInfo(String name, RequestParams p, final IServicePackageCallback cb) {
        // Shared by the three package calls; the answer is parsed into ServicePackageInfo.
        rm().request(name, p, null, d -> {
            if (ok(d)) {
                ServicePackageInfo info = bean(d, ServicePackageInfo.class);
                // Null package lists become empty ones, so callers can iterate both without null
                // checks; a null info itself still goes to onSuccess.
                if (info != null && info.getDiscountsPackageList() == null) {
                    info.setDiscountsPackageList(new ArrayList<>());
                }
                if (info != null && info.getPackageList() == null) {
                    info.setPackageList(new ArrayList<>());
                }
                cb.onSuccess(info);
            } else {
                cb.onError(d.getResultCode(), msg(d));
            }
        });
    }

    public void getAllServerPackageInfo(int servicePackageType, IServicePackageCallback cb) {
        packageInfo("getAllServerPackageInfo", params("servicePackageType", s(servicePackageType)), cb);
    }

    public void getServerPackageInfo(int servicePackageType, int payType, String countryCode, IServicePackageCallback cb) {
        packageInfo("getServerPackageInfo", params("servicePackageType", s(servicePackageType), "payType", s(payType),
                "countryCode", countryCode), cb);
    }

    public void switchingPackage(int servicePackageType, String packageId, int payType, String countryCode, IServicePackageCallback cb) {
        packageInfo("switchingPackage", params("servicePackageType", s(servicePackageType), "packageId", packageId,
                "payType", s(payType), "countryCode", countryCode), cb);
    }

    public void getCanBindDevice(final ICanBindDeviceCallback cb) {
        rm().request("getCanBindDevice", params(), null, d -> {
            if (ok(d)) {
                cb.onSuccess(list(d, ServiceDevice.class));
            } else {
                cb.onError(d.getResultCode(), msg(d));
            }
        });
    }

    private void cameraList(String name, RequestParams p, final ICloudDeviceIdListCallback cb) {
        // Shared by the two bindable-device lists; the answer is a list of CameraInfo.
        rm().request(name, p, null, d -> {
            if (ok(d)) {
                cb.onSuccess(list(d, CameraInfo.class));
            } else {
                cb.onError(d.getResultCode(), msg(d));
            }
        });
    }

    public void getCanBindDeviceList(int servicePackageType, ICloudDeviceIdListCallback cb) {
        cameraList("getCanBindDeviceList", params("servicePackageType", s(servicePackageType)), cb);
    }

    public void getCanBindOrder(String orderNum, int servicePackageType, ICloudDeviceIdListCallback cb) {
        cameraList("getCanBindOrder", params("orderNum", orderNum, "servicePackageType", s(servicePackageType)), cb);
    }

    public void getCloud1PackageInfo(int payType, String deviceId, final ICloudPackageCallback cb) {
        rm().request("getCloud1PackageInfo", params("payType", s(payType), "deviceID", deviceId), null, d -> {
            if (ok(d)) {
                // The parsed info goes through JsonUtil.dealPackageInfo before delivery; a null
                // info skips that step and reaches onSuccess as null.
                CloudPackageInfo info = bean(d, CloudPackageInfo.class);
                if (info != null) {
                    com.fenrofen.sdk.utils.JsonUtil.dealPackageInfo(info);
                }
                cb.onSuccess(info);
            } else {
                cb.onError(d.getResultCode(), msg(d));
            }
        });
    }

    public void getCloudCouponInfo(int servicePackageType, String deviceId, final ICouponCallback cb) {
        rm().request("getCloudCouponInfo", params("servicePackageType", s(servicePackageType), "deviceID", deviceId), null, d -> {
            if (ok(d)) {
                cb.onSuccess(bean(d, CloudCouponInfo.class));
            } else {
                cb.onError(d.getResultCode(), msg(d));
            }
        });
    }

    /** data: JSON array of DiscountsInfo (as text). */
    public void getDiscountsInfo(IStringResultCallback cb) {
        str("getDiscountsInfo", params(), cb);
    }

    public void getTrafficReminder(String sn, IStringResultCallback cb) {
        str("getTrafficReminder", params("sn", sn), cb);
    }

    public void postTrafficPayOrderV2(String deviceId, String uuid, String packageId, String price, String currencySymbol,
                                      String payType, IStringResultCallback cb) {
        // Both overloads take only Strings, so the argument count picks one: seven arguments for
        // this form, ten for the one with store purchase fields. Note that payType comes last here
        // but after price in the other.
        str("postTrafficPayOrderV2", params("deviceID", deviceId, "uuid", uuid, "packageId", packageId, "price", price,
                "currencySymbol", currencySymbol, "payType", payType), cb);
    }

    public void postTrafficPayOrderV2(String deviceId, String uuid, String packageId, String price, String payType,
                                      String currencyCode, String purchaseToken, String gpOrderId, String currencySymbol,
                                      IStringResultCallback cb) {
        str("postTrafficPayOrderV2", params("deviceID", deviceId, "uuid", uuid, "packageId", packageId, "price", price,
                "payType", payType, "currencyCode", currencyCode, "purchaseToken", purchaseToken, "gpOrderId", gpOrderId,
                "currencySymbol", currencySymbol), cb);
    }

    /** An activation code for cloud service; tag cancels it with its screen. */
    public void requestActive(String actCode, String deviceId, IResultCallback cb, Object tag) {
        // The tag is passed to res, so FenrofenSdk.cancelRequestByTag with the same tag stops this
        // request.
        res("requestActive", params("actCode", actCode, "deviceID", deviceId), tag, cb);
    }

    public void serviceBindDevice(String orderNum, List<String> deviceIds, IStringResultCallback cb) {
        str("serviceBindDevice", params("orderNum", orderNum, "deviceIDs", json(deviceIds)), cb);
    }

    public void setUploadVideoEnable(String snNum, boolean enable, IStringResultCallback cb) {
        // enable goes as "1" or "0"; nothing local is changed.
        str("setUploadVideoEnable", params("snNum", snNum, "enable", enable ? "1" : "0"), cb);
    }

    // =================================================================== device settings (the current camera)

    StandInDevice currentDevice() {
        // Order of lookup: the current camera, then the FenrofenDeviceController's camera, then
        // the PRTP controller's. For example, with no current camera but a PRTP controller, its
        // camera is used; the result is null only when all three give none.
        CameraInfo info = cameraInfo;
        if (info == null && controller != null) {
            info = controller.getCameraInfo();
        }
        if (info == null && prtpDeviceController != null) {
            info = prtpDeviceController.getCameraInfo();
        }
        return info == null ? null : StandInDevice.of(info.getSnNum());
    }

    StandInDevice deviceById(String deviceId) {
        CameraInfo info = findDevice(deviceId);
        // An id missing from the list still matches the current camera when it equals that
        // camera's id, and a null id takes the current camera.
        if (info == null && cameraInfo != null && (deviceId == null || deviceId.equals(cameraInfo.getDeviceID()))) {
            info = cameraInfo;
        }
        // When nothing matched, currentDevice is used, so an unknown id acts on whatever camera is
        // current.
        return info == null ? currentDevice() : StandInDevice.of(info.getSnNum());
    }

    DeviceParams paramsOf(StandInDevice device) {
        // Sends the device's parameter map through Gson JSON into DeviceParams; keys without a
        // matching field are ignored by Gson.
        return gson.fromJson(gson.toJson(device.getParams()), DeviceParams.class);
    }

    /** Sets one parameter on the current camera; the cached parameters follow. */
    void setDp(String key, Object value, final ISetDeviceParamsCallback cb) {
        // Common path for single-key settings: resolve the current device, require it online,
        // write, rebuild the cache, then post success.
        final StandInDevice device = currentDevice();
        if (device == null || !device.isOnline()) {
            main(() -> cb.onFailed(-1, device == null ? "no device" : "device offline"));
            return;
        }
        device.set(key, value);
        // The cache is set even when it was empty before, so after a successful set it holds the
        // whole current map of this device.
        cachedDeviceParams = paramsOf(device);
        main(cb::onSuccess);
    }

    /** Reads the current camera's parameters (kept as the cached ones). */
    public void getDeviceParams(IGetDeviceParamsCallback cb) {
        // Passes the current camera; when that is null, the overload falls back to currentDevice.
        getDeviceParams(cameraInfo, cb);
    }

    public void getDeviceParams(CameraInfo info, final IGetDeviceParamsCallback cb) {
        final StandInDevice device = info != null ? StandInDevice.of(info.getSnNum()) : currentDevice();
        if (device == null || !device.isOnline()) {
            main(() -> cb.onFailed(-1, device == null ? "no device" : "device offline"));
            return;
        }
        // The copy is made now, before posting, so the callback sees the device as it was at the
        // time of the call.
        final DeviceParams params = paramsOf(device);
        main(() -> {
            // The cache is replaced when the read is for the current camera: info null, no current
            // camera, or the same serial. Reading another camera leaves the cache alone. This
            // check runs when the posted task runs.
            if (info == null || cameraInfo == null || TextUtils.equals(info.getSnNum(), cameraInfo.getSnNum())) {
                cachedDeviceParams = params;
            }
            if (info != null) {
                // The read camera also keeps its own copy, so its screen can use it without the
                // cache.
                info.setDeviceParams(params);
            }
            cb.onSuccess(params);
        });
    }

    public void getSDCardInfo(final ISDCardInfoCallback cb) {
        final StandInDevice device = currentDevice();
        if (device == null) {
            main(() -> cb.onFailed(-1, "no device"));
            return;
        }
        final SDCardInfo info = new SDCardInfo();
        // A negative poll means no format is running. For example, a present card with 40 gives
        // status 3 and formatPercent 40; a present card with -1 gives status 1 and formatPercent
        // 0; no card gives status 0 and formatPercent 0.
        int formatPercent = device.isSdPresent() ? device.pollFormatPercent() : -1;
        // 0 no card, 1 ready, 3 formatting (formatPercent done)
        info.setSdStatus(!device.isSdPresent() ? 0 : formatPercent >= 0 ? 3 : 1);
        info.setFormatPercent(Math.max(formatPercent, 0));
        info.setSdCapacity(String.valueOf(device.getSdCapacityMb()));
        // Free space is capacity minus used, in MB, sent as text; for example, 32000 and 1200 give
        // "30800".
        info.setSdRemainingCapacity(String.valueOf(device.getSdCapacityMb() - device.getSdUsedMb()));
        main(() -> cb.onSuccess(info));
    }

    /** State of the last SD-record delete (0 = done, else still deleting); the device deletes at once. */
    public void getSdRecordDeleteState(final IProgressCallback cb) {
        final StandInDevice device = currentDevice();
        // With a device found, the state is 0 at every call.
        main(() -> {
            if (device == null) {
                cb.onFailed(-1, "no device");
            } else {
                cb.onSuccess(0);
            }
        });
    }

    public void getRefreshInfo(final IGetRefreshInfoCallback cb) {
        final StandInDevice device = currentDevice();
        if (device == null) {
            main(() -> cb.onFailed(-1, "no device"));
            return;
        }
        // RefreshInfo is built from the same parameter map as DeviceParams, matched by field
        // names.
        final RefreshInfo info = gson.fromJson(gson.toJson(device.getParams()), RefreshInfo.class);
        main(() -> cb.onSuccess(info));
    }

    /** Deletes SD files (record names) from the current camera. */
    public void deleteSdFiles(List<String> recordNames, int channel, final ISetDeviceParamsCallback cb) {
        final StandInDevice device = currentDevice();
        if (device == null) {
            main(() -> cb.onFailed(-1, "no device"));
            return;
        }
        // Deletes on the device right away; unlike most setters, there is no online check and the
        // cache is left as it is.
        device.deleteFiles(recordNames);
        main(cb::onSuccess);
    }

    /** Formats the current camera's SD card (all files and records go). */
    public void formatSdCard(int channel, final ISetDeviceParamsCallback cb) {
        final StandInDevice device = currentDevice();
        // Here offline and missing both report "no device" with -1; a missing card reports -3.
        if (device == null || !device.isOnline()) {
            main(() -> cb.onFailed(-1, "no device"));
            return;
        }
        if (!device.isSdPresent()) {
            main(() -> cb.onFailed(-3, "no SD card"));
            return;
        }
        device.formatSd();
        main(cb::onSuccess);
    }

    public void setAlarmFrequency(int value, ISetDeviceParamsCallback cb) {
        setDp("alarmFrequency", value, cb);
    }

    public void setCryDetection(int value, ISetDeviceParamsCallback cb) {
        setDp("cryDetection", value, cb);
    }

    public void setDeviceLanguage(int value, int channel, ISetDeviceParamsCallback cb) {
        setDp("language", value, cb);
    }

    public void setDeviceName(String name, int channel, ISetDeviceParamsCallback cb) {
        setDp("deviceName", name, cb);
    }

    /** Front and side PIR sensitivity; kept as front*10+side. */
    public void setDoublePir(int front, int side, int channel, ISetDeviceParamsCallback cb) {
        // Front goes in the tens and side in the units; for example, front 3 and side 2 are stored
        // as 32. The split holds only while side stays within 0..9.
        setDp("huntingDoublePir", front * 10 + side, cb);
    }

    public void setFeedSoundEnable(int value, ISetDeviceParamsCallback cb) {
        setDp("petTrowSound", value, cb);
    }

    public void setFeedTimes(String plans, ISetDeviceParamsCallback cb) {
        setDp("petFeedPlanList", plans, cb);
    }

    public void setIrLed(int value, int channel, ISetDeviceParamsCallback cb) {
        setDp("infraredLight", value, cb);
    }

    public void setMicSwitch(boolean on, int channel, ISetDeviceParamsCallback cb) {
        // Same key as setMicroPhone; a boolean here becomes 1 or 0.
        setDp("microphone", on ? 1 : 0, cb);
    }

    public void setMicroPhone(int value, ISetDeviceParamsCallback cb) {
        setDp("microphone", value, cb);
    }

    public void setMirror(int value, ISetDeviceParamsCallback cb) {
        setDp("mirrorEnable", value, cb);
    }

    public void setMonitorTime(String value, int channel, ISetDeviceParamsCallback cb) {
        setDp("monitorTime", value, cb);
    }

    public void setMonitorTimeSwitch(boolean on, int index, ISetDeviceParamsCallback cb) {
        // The boolean is stored as it is; the IoT data-point report turns Boolean values into 1 or
        // 0.
        setDp("monitorTimeSwitch", on, cb);
    }

    public void setOSDEnable(boolean on, int channel, ISetDeviceParamsCallback cb) {
        setDp("osdEnable", on, cb);
    }

    public void setOSDStyle(int value, int channel, ISetDeviceParamsCallback cb) {
        setDp("osdStyle", value, cb);
    }

    public void setPetDogAlarmEnable(int value, ISetDeviceParamsCallback cb) {
        setDp("petDogAlarm", value, cb);
    }

    /** Feeds once now. */
    public void setPetFeed(final ISetDeviceParamsCallback cb) {
        final StandInDevice device = currentDevice();
        if (device == null || !device.isOnline()) {
            main(() -> cb.onFailed(-1, "no device"));
            return;
        }
        // No parameter changes, so the cache is not rebuilt.
        device.feed();
        main(cb::onSuccess);
    }

    /** Calls the pet: the feeder plays its chosen call sound (petSoundSetting). */
    public void setPetCall(final ISetDeviceParamsCallback cb) {
        final StandInDevice device = currentDevice();
        if (device == null || !device.isOnline()) {
            main(() -> cb.onFailed(-1, "no device"));
            return;
        }
        device.callPet();
        main(cb::onSuccess);
    }

    public void setPictureReversalSwitch(boolean on, int channel, ISetDeviceParamsCallback cb) {
        setDp("pictureReversalSwitch", on, cb);
    }

    public void setPlaybackRecordVideo(int sdRecordType, int value, final ISetDeviceParamsCallback cb) {
        final StandInDevice device = currentDevice();
        if (device == null || !device.isOnline()) {
            main(() -> cb.onFailed(-1, "no device"));
            return;
        }
        // The two keys are written one after the other and the cache is rebuilt once.
        device.set("sdRecordType", sdRecordType);
        device.set("sdRecordDuration", value);
        cachedDeviceParams = paramsOf(device);
        main(cb::onSuccess);
    }

    public void setPowerUpPassword(String password, int channel, ISetDeviceParamsCallback cb) {
        setDp("powerUpPassword", password, cb);
    }

    public void setPowerUpPasswordEnable(boolean on, int channel, ISetDeviceParamsCallback cb) {
        setDp("powerUpPasswordEnable", on, cb);
    }

    public void setRae(int value, ISetDeviceParamsCallback cb) {
        setDp("rae", value, cb);
    }

    public void setRecordDuration(int value, int channel, ISetDeviceParamsCallback cb) {
        setDp("huntingRecordDuration", value, cb);
    }

    public void setRecordResolution(int value, int channel, ISetDeviceParamsCallback cb) {
        setDp("recordResolution", value, cb);
    }

    public void setRecordVoiceSwitch(boolean on, int channel, ISetDeviceParamsCallback cb) {
        setDp("rec_audio_en", on ? 1 : 0, cb);
    }

    public void setRemoteAwake(int value, ISetDeviceParamsCallback cb) {
        setDp("remoteAwakeAvailable", value, cb);
    }

    public void setRemoveProtectAlert(int value, ISetDeviceParamsCallback cb) {
        setDp("removeProtectAlert", value, cb);
    }

    /** Puts the camera back to its factory parameters. */
    public void setRestoreFactory(boolean restore, int channel, final ISetDeviceParamsCallback cb) {
        final StandInDevice device = currentDevice();
        if (device == null || !device.isOnline()) {
            main(() -> cb.onFailed(-1, "no device"));
            return;
        }
        // With restore false nothing is reset, but the cache is still rebuilt and success is
        // posted.
        if (restore) {
            device.resetParams();
        }
        cachedDeviceParams = paramsOf(device);
        main(cb::onSuccess);
    }

    public void setShotNum(int value, int channel, ISetDeviceParamsCallback cb) {
        setDp("shotNum", value, cb);
    }

    public void setShotResolution(int value, int channel, ISetDeviceParamsCallback cb) {
        setDp("shotResolution", value, cb);
    }

    public void setShotType(int value, int channel, ISetDeviceParamsCallback cb) {
        setDp("shotType", value, cb);
    }

    public void setSoundDate(int value, int channel, ISetDeviceParamsCallback cb) {
        setDp("soundSwitchData", value, cb);
    }

    public void setSoundLightSelectSong(int value, ISetDeviceParamsCallback cb) {
        setDp("lightSoundSelectSong", value, cb);
    }

    public void setSoundSwitch(boolean on, int channel, ISetDeviceParamsCallback cb) {
        setDp("soundSwitch", on, cb);
    }

    public void setSpeakVolume(int value, ISetDeviceParamsCallback cb) {
        setDp("speakVolume", value, cb);
    }

    public void setSpeaker(int value, ISetDeviceParamsCallback cb) {
        setDp("speaker", value, cb);
    }

    /** Sets the camera clock: json {"time": epoch seconds, "timezone": ...}. */
    public void setSyncTime(String json, int channel, final ISetDeviceParamsCallback cb) {
        final StandInDevice device = currentDevice();
        if (device == null || !device.isOnline()) {
            main(() -> cb.onFailed(-1, "no device"));
            return;
        }
        // A value that is not JSON text fails with -2 "bad time" before any key is written.
        try {
            JSONObject o = new JSONObject(json);
            // optLong gives 0 when time is missing, and timezone is written only when present; for
            // example, {"time":100} sets syncTime to 100 and leaves timeZone unchanged.
            device.set("syncTime", o.optLong("time"));
            if (o.has("timezone")) {
                device.set("timeZone", o.optString("timezone"));
            }
        } catch (Exception e) {
            main(() -> cb.onFailed(-2, "bad time"));
            return;
        }
        cachedDeviceParams = paramsOf(device);
        main(cb::onSuccess);
    }

    public void setTimingShot(int value, int channel, ISetDeviceParamsCallback cb) {
        setDp("timingShot", value, cb);
    }

    public void setTimingShotSwitch(boolean on, int channel, ISetDeviceParamsCallback cb) {
        setDp("timingShotSwitch", on, cb);
    }

    /** Sets the camera's Wi-Fi: json {"ssid": ..., "pwd" (or "psk"): ...}; with "save" (and "max_save") the camera moves to that network. */
    public void setWifiAccountAndPassword(String json, int channel, final ISetDeviceParamsCallback cb) {
        final StandInDevice device = currentDevice();
        if (device == null || !device.isOnline()) {
            main(() -> cb.onFailed(-1, "no device"));
            return;
        }
        try {
            JSONObject o = new JSONObject(json);
            // The network name comes from ssid, else from wifiName; the password falls back from
            // pwd to password to psk, else "".
            String ssid = o.optString("ssid", o.optString("wifiName", ""));
            // With save present, the camera is asked to move: the save flag is true only when save
            // is 1, and max_save defaults to 1. The cache is not rebuilt on this path.
            if (o.has("save")) {
                // a move to another network: the outcome is read with getDeviceWifiConnectState
                device.switchWifi(ssid, o.optString("pwd", o.optString("password", o.optString("psk", ""))),
                        o.optInt("save") == 1, o.optInt("max_save", 1));
                main(cb::onSuccess);
                return;
            }
            // Without save, wifiName changes only when a name is given, but the password is always
            // written; for example, {"ssid":"Home"} sets wifiName to Home and wifiPassword to "".
            if (!ssid.isEmpty()) {
                device.set("wifiName", ssid);
            }
            device.set("wifiPassword", o.optString("pwd", o.optString("password", o.optString("psk", ""))));
        } catch (Exception e) {
            main(() -> cb.onFailed(-2, "bad wifi"));
            return;
        }
        cachedDeviceParams = paramsOf(device);
        main(cb::onSuccess);
    }

    public void setWifiDuration(int value, int channel, ISetDeviceParamsCallback cb) {
        setDp("turnOffWifiDuration", value, cb);
    }

    /** The floodlight of the current camera on or off. */
    public void setLightSwitch(boolean on, ISetDeviceParamsCallback cb) {
        setDp("lightSwitch", on ? 1 : 0, cb);
    }

    /** Floodlight brightness (0..100), kept as flightParams.brightness. */
    public void setLightBrightness(int brightness, ISetDeviceParamsCallback cb) {
        // The value written is a new map holding only brightness; for example, 80 stores
        // flightParams as {"brightness":80}.
        Map<String, Object> flight = new java.util.LinkedHashMap<>();
        flight.put("brightness", brightness);
        setDp("flightParams", flight, cb);
    }

    public void setRgbLightSwitch(boolean on, ISetDeviceParamsCallback cb) {
        setDp("rgbLightSwitch", on ? 1 : 0, cb);
    }

    public void setMotionDetEnable(int value, ISetDeviceParamsCallback cb) {
        setDp("motionDetEnable", value, cb);
    }

    public void setTamperAlarmEnable(int value, ISetDeviceParamsCallback cb) {
        setDp("tamperAlarmEnable", value, cb);
    }

    public void setWirelessChimeEnable(int value, ISetDeviceParamsCallback cb) {
        setDp("wirelessChimeEnable", value, cb);
    }

    /** Sounds (on) or silences the current camera's siren. */
    public void setSiren(boolean on, ISetDeviceParamsCallback cb) {
        setDp("sirenOn", on ? 1 : 0, cb);
    }

    /** Switches an accessory paired with the current device over 433 MHz ("gate", "doorlock", "light"), kept as associated433_<type>. */
    public void setAssociated433(String type, boolean on, ISetDeviceParamsCallback cb) {
        // The type is joined into the key as it is; for example, "gate" gives associated433_gate.
        setDp("associated433_" + type, on ? 1 : 0, cb);
    }

    /** Opens (closes) the door relay of the current device. */
    public void setRelayOpen(boolean open, ISetDeviceParamsCallback cb) {
        setDp("relayOpen", open ? 1 : 0, cb);
    }

    /** Plays the lullaby song (index) on the current camera, or stops it. */
    public void setMusicPlay(boolean play, int song, final ISetDeviceParamsCallback cb) {
        final StandInDevice device = currentDevice();
        if (device == null || !device.isOnline()) {
            main(() -> cb.onFailed(-1, device == null ? "no device" : "device offline"));
            return;
        }
        // Playing first selects the song, then sets musicPlaying to 1; stopping sets it to 0 and
        // leaves the song as it was.
        if (play) {
            device.set("lightSoundSelectSong", song);
        }
        device.set("musicPlaying", play ? 1 : 0);
        cachedDeviceParams = paramsOf(device);
        main(cb::onSuccess);
    }

    /** Lullaby play mode of the current camera: 0 in order, 1 repeat one, 2 random. */
    public void setMusicPlayMode(int mode, ISetDeviceParamsCallback cb) {
        setDp("musicPlayMode", mode, cb);
    }

    /** Runs one patrol round of a PTZ camera. */
    public void startPatrol(final ISetDeviceParamsCallback cb) {
        final StandInDevice device = currentDevice();
        if (device == null || !device.isOnline()) {
            main(() -> cb.onFailed(-1, "no device"));
            return;
        }
        // No parameter changes, so the cache is left as it is.
        device.patrol();
        main(cb::onSuccess);
    }

    // ---- day/night, alarms, detection, chime (device settings screens)

    public void setDayNightMode(int value, ISetDeviceParamsCallback cb) {
        setDp("dayNightMode", value, cb);
    }

    public void setFullColorMode(int value, ISetDeviceParamsCallback cb) {
        setDp("fullColorMode", value, cb);
    }

    public void setSoundLightEnable(int value, ISetDeviceParamsCallback cb) {
        setDp("soundLightEnable", value, cb);
    }

    /** 0 = sound and light, 1 = light only. */
    public void setSoundLightType(int value, ISetDeviceParamsCallback cb) {
        setDp("soundLightType", value, cb);
    }

    /** Turns the siren alarm's own plan on (1) or off (0). */
    public void setSoundLightPlanEnable(int value, ISetDeviceParamsCallback cb) {
        setDp("soundLightPlanEnable", value, cb);
    }

    public void setTempHumidityAlarmEnable(int value, ISetDeviceParamsCallback cb) {
        setDp("tempHumidityAlarmEnable", value, cb);
    }

    /** Degrees Celsius x 1000. */
    public void setTemperatureMin(int value, ISetDeviceParamsCallback cb) {
        // For example, 25.5 °C is sent as 25500.
        setDp("temperatureMin", value, cb);
    }

    /** Degrees Celsius x 1000. */
    public void setTemperatureMax(int value, ISetDeviceParamsCallback cb) {
        setDp("temperatureMax", value, cb);
    }

    /** Relative humidity (%) x 1000. */
    public void setHumidityMin(int value, ISetDeviceParamsCallback cb) {
        // For example, 40 % is sent as 40000.
        setDp("humidityMin", value, cb);
    }

    /** Relative humidity (%) x 1000. */
    public void setHumidityMax(int value, ISetDeviceParamsCallback cb) {
        setDp("humidityMax", value, cb);
    }

    public void setH265Enable(int value, ISetDeviceParamsCallback cb) {
        setDp("h265Enable", value, cb);
    }

    public void setHumanTrackEnable(int value, ISetDeviceParamsCallback cb) {
        setDp("humanTrackEnable", value, cb);
    }

    public void setHumanFrameEnable(int value, ISetDeviceParamsCallback cb) {
        setDp("humanFrameEnable", value, cb);
    }

    /** Lets a PTZ camera run its calibration (head to both ends and back). */
    public void setPtzCalibration(final ISetDeviceParamsCallback cb) {
        final StandInDevice device = currentDevice();
        if (device == null || !device.isOnline()) {
            main(() -> cb.onFailed(-1, device == null ? "no device" : "device offline"));
            return;
        }
        // The device runs the calibration; no parameter or cache change is made.
        device.calibratePtz();
        main(cb::onSuccess);
    }

    public void setSmartDetEnable(int value, ISetDeviceParamsCallback cb) {
        setDp("smartDetEnable", value, cb);
    }

    /** Detection areas, json [{"type":1,"points":[x%,y%,...]}]. */
    public void setPolygonRoi(String json, ISetDeviceParamsCallback cb) {
        setDp("polygonRoi", json, cb);
    }

    /** The smart-detection area, same json as setPolygonRoi. */
    public void setSmartPolygonRoi(String json, ISetDeviceParamsCallback cb) {
        setDp("smartPolygonRoi", json, cb);
    }

    public void setSmartDetFrameEnable(int value, ISetDeviceParamsCallback cb) {
        setDp("smartDetFrameEnable", value, cb);
    }

    public void setSmartDetSensitivity(int value, ISetDeviceParamsCallback cb) {
        setDp("smartDetSensitivity", value, cb);
    }

    /** One object class of smart detection on or off: smartDetPersonEnable, smartDetPetEnable, ... */
    public void setSmartDetModelEnable(AiModel model, int value, ISetDeviceParamsCallback cb) {
        String type = model.getStringType();
        // The first letter of the model's string type is upper-cased; for example, "person" gives
        // smartDetPersonEnable. An empty type throws StringIndexOutOfBoundsException at charAt(0).
        setDp("smartDet" + Character.toUpperCase(type.charAt(0)) + type.substring(1) + "Enable", value, cb);
    }

    /** The arming period, json [{"start_time":"HH:mm","stop_time":"HH:mm"}]. */
    public void setSmartDetDeploymentTime(String json, ISetDeviceParamsCallback cb) {
        setDp("smartDetDeploymentTime", json, cb);
    }

    public void setPirDetEnable(int value, ISetDeviceParamsCallback cb) {
        setDp("pirDetEnable", value, cb);
    }

    public void setPlugLowPowerMode(int value, ISetDeviceParamsCallback cb) {
        setDp("plugLowPowerMode", value, cb);
    }

    /** Whether the camera can be found on the local network. */
    public void setAllowDiscover(int value, ISetDeviceParamsCallback cb) {
        setDp("allowDiscover", value, cb);
    }

    /** The tone (uri from getChimeRings) a chime plays on a ring. */
    public void setChimeRingUri(String uri, ISetDeviceParamsCallback cb) {
        setDp("chimeRingUri", uri, cb);
    }

    /** The tone a chime plays on motion. */
    public void setChimeMotionUri(String uri, ISetDeviceParamsCallback cb) {
        setDp("chimeMotionUri", uri, cb);
    }

    /** Ring volume of a chime, 0..100. */
    public void setChimeRingVolume(int volume, ISetDeviceParamsCallback cb) {
        setDp("chimeRingVolume", volume, cb);
    }

    /** Motion alert volume of a chime, 0..100. */
    public void setChimeMotionVolume(int volume, ISetDeviceParamsCallback cb) {
        setDp("chimeMotionVolume", volume, cb);
    }

    /** The tones the current chime can play: data {rings: [{name, uri}]}. */
    public void getChimeRings(final IBaseModelCallback<ChimeRingsResult> cb) {
        final CameraInfo info = cameraInfo;
        // Uses the current camera's id; with none, an empty deviceID is sent.
        rm().request("getChimeRings", params("deviceID", info == null ? "" : s(info.getDeviceID())), null, d -> {
            if (ok(d)) {
                cb.onSuccess(bean(d, ChimeRingsResult.class));
            } else {
                cb.onFailed(d.getResultCode(), msg(d));
            }
        });
    }

    // ---- faces of the current camera (the face id is its name; pictures go to the app cache as <faceID>.jpg)

    /** Deletes faces (by id) from the current camera. */
    public void deleteFaces(final List<String> faceIds, final IResultCallback cb) {
        final StandInDevice device = currentDevice();
        if (device == null || !device.isOnline()) {
            main(() -> cb.onError(-1, device == null ? "no device" : "device offline"));
            return;
        }
        // Each id is removed from the device and then its cached picture is deleted; the results
        // of both are not checked, and success is posted after the loop.
        for (String id : faceIds) {
            device.deleteFace(id);
            File picture = facePicture(id);
            if (picture != null) {
                picture.delete();
            }
        }
        main(cb::onSuccess);
    }

    /** Gives a face of the current camera a new name (its new id). */
    public void renameFace(final String faceId, final String name, final IResultCallback cb) {
        final StandInDevice device = currentDevice();
        if (device == null || !device.isOnline()) {
            main(() -> cb.onError(-1, device == null ? "no device" : "device offline"));
            return;
        }
        // A false result from the device, meaning a missing face or a taken name, fails with -2
        // before any file is touched.
        if (!device.renameFace(faceId, name)) {
            main(() -> cb.onError(-2, "no such face or name taken"));
            return;
        }
        // The cached picture follows the new id by a rename, when it exists and a context is set.
        File old = facePicture(faceId);
        File renamed = facePicture(name);
        if (old != null && renamed != null && old.exists()) {
            old.renameTo(renamed);
        }
        main(cb::onSuccess);
    }

    /** Puts a face picture (file) on the camera sn under the given name. */
    public void addFace(final String sn, final String name, final File file, final IResultCallback cb) {
        // An empty or null sn targets the current device.
        final StandInDevice device = TextUtils.isEmpty(sn) ? currentDevice() : StandInDevice.of(sn);
        if (device == null || !device.isOnline()) {
            main(() -> cb.onError(-1, device == null ? "no device" : "device offline"));
            return;
        }
        // A null file or no bytes read fails with -2; the device check before this uses -1.
        final byte[] data = file == null ? null : FenrofenDeviceController.readBytes(file.getAbsolutePath());
        if (data == null || data.length == 0) {
            main(() -> cb.onError(-2, "no picture"));
            return;
        }
        // The same bytes go to the device and to cacheDir/<name>.jpg, so getFaceList and the
        // screens find the picture under the new id.
        device.addFace(name, data);
        File picture = facePicture(name);
        if (picture != null) {
            FenrofenDeviceController.writeBytes(picture.getAbsolutePath(), data);
        }
        main(cb::onSuccess);
    }

    /** Where the picture of a face is kept for the screens: cacheDir/&lt;faceID&gt;.jpg. */
    static File facePicture(String faceId) {
        Context context = com.dormelin.DeviceSdkContext.getInstance().getContext();
        // Without a context or an id there is no path; callers then skip their picture work.
        return context == null || faceId == null ? null : new File(context.getCacheDir(), faceId + ".jpg");
    }

    // ---- device sharing (cloud)

    /** The accounts a device is shared with. */
    public void getDeviceShareUsers(String deviceId, final IBaseModelCallback<List<ShareUserInfo>> cb) {
        rm().getShareUsers(deviceId, new IBaseModelCallback<ArrayList<ShareUserInfo>>() {
            @Override
            public void onSuccess(ArrayList<ShareUserInfo> list) {
                // A null list becomes empty, as in the alarm-list calls.
                cb.onSuccess(list == null ? new ArrayList<>() : list);
            }

            @Override
            public void onFailed(int code, String message) {
                cb.onFailed(code, message);
            }
        });
    }

    /** Shares an own device with another account (by its account name). */
    public void shareDevice(String deviceId, String account, IResultCallback cb) {
        res("shareDevice", params("deviceID", deviceId, "userAccount", account), cb);
    }

    /** Takes a device's share away from the account userId. */
    public void cancelDeviceShare(String deviceId, String userId, IResultCallback cb) {
        // The endpoint is deleteShareUser, sent with device and user ids.
        res("deleteShareUser", params("deviceID", deviceId, "userID", userId), cb);
    }

    // ---- Wi-Fi of the current camera

    private static ArrayList<WifiBean> wifiBeans(List<Map<String, Object>> list) {
        // Builds one WifiBean for each map; ssid and pwd are cast as they are, and non-numeric wpa
        // or level become 0.
        ArrayList<WifiBean> beans = new ArrayList<>();
        for (Map<String, Object> w : list) {
            WifiBean bean = new WifiBean();
            bean.setSsid((String) w.get("ssid"));
            bean.setPwd((String) w.get("pwd"));
            bean.setWpa(w.get("wpa") instanceof Number ? ((Number) w.get("wpa")).intValue() : 0);
            bean.setLevel(w.get("level") instanceof Number ? ((Number) w.get("level")).intValue() : 0);
            beans.add(bean);
        }
        return beans;
    }

    /** The networks the current camera remembers. */
    public void getDeviceSavedWifiList(final IBaseModelCallback<List<WifiBean>> cb) {
        final StandInDevice device = currentDevice();
        if (device == null || !device.isOnline()) {
            main(() -> cb.onFailed(-1, device == null ? "no device" : "device offline"));
            return;
        }
        // Reads the remembered networks each time; nothing is kept here.
        final ArrayList<WifiBean> list = wifiBeans(device.getSavedWifi());
        main(() -> cb.onSuccess(list));
    }

    /** The networks in the current camera's reach. */
    public void getDeviceScanWifiList(final IBaseModelCallback<List<WifiBean>> cb) {
        final StandInDevice device = currentDevice();
        if (device == null || !device.isOnline()) {
            main(() -> cb.onFailed(-1, device == null ? "no device" : "device offline"));
            return;
        }
        final ArrayList<WifiBean> list = wifiBeans(device.scanWifi());
        main(() -> cb.onSuccess(list));
    }

    /** Makes the current camera forget a network; answers the networks it still remembers. */
    public void deleteDeviceSavedWifi(String ssid, final IBaseModelCallback<List<WifiBean>> cb) {
        final StandInDevice device = currentDevice();
        if (device == null || !device.isOnline()) {
            main(() -> cb.onFailed(-1, device == null ? "no device" : "device offline"));
            return;
        }
        // A network the device does not remember fails with -2; otherwise the updated list is
        // returned.
        if (!device.deleteSavedWifi(ssid)) {
            main(() -> cb.onFailed(-2, "no such network"));
            return;
        }
        final ArrayList<WifiBean> list = wifiBeans(device.getSavedWifi());
        main(() -> cb.onSuccess(list));
    }

    /** How the last Wi-Fi switch went: 100 still connecting, 200 connected, 2021 wrong password, 0 failed. */
    public void getDeviceWifiConnectState(final IBaseModelCallback<Integer> cb) {
        final StandInDevice device = currentDevice();
        if (device == null) {
            main(() -> cb.onFailed(-1, "no device"));
            return;
        }
        // Polled at each call; the caller repeats it while the state is 100.
        final int state = device.pollWifiConnectState();
        // On 200 the camera has moved, so the cache is rebuilt to show the new network.
        if (state == 200) {
            cachedDeviceParams = paramsOf(device);
        }
        main(() -> cb.onSuccess(state));
    }

    // ---- account

    /** Deletes the signed-in account (with its devices and shares) on the cloud. */
    public void deleteAccount(IResultCallback cb) {
        // Only the cloud is asked; the local user stays kept, since removeUserInfo is not called
        // here.
        res("deleteAccount", params(), cb);
    }

    // =================================================================== device module: NVR, chime (jingle), IoT bind (area-e)

    /** Removes the device from the account (a shared device: only this account's share). */
    public void deleteDevice(String deviceId, IResultCallback cb) {
        // Only the cloud is asked; the loaded list and the current camera keep the device until
        // they are reloaded or changed.
        res("deleteDevice", params("deviceID", deviceId), cb);
    }

    /** Alarm push of one device: closePush 1 = off, 0 = on; the kept device follows. */
    public void setDeviceClosePush(final String deviceId, final int closePush, final IResultCallback cb) {
        rm().request("setDeviceClosePush", params("deviceID", deviceId, "closePush", String.valueOf(closePush)), null, d -> {
            if (ok(d)) {
                // Same local patch as renameDevice: both the listed entry and a matching current
                // camera get the new closePush.
                CameraInfo info = findDevice(deviceId);
                if (info != null) {
                    info.setClosePush(closePush);
                }
                if (cameraInfo != null && TextUtils.equals(cameraInfo.getDeviceID(), deviceId)) {
                    cameraInfo.setClosePush(closePush);
                }
                cb.onSuccess();
            } else {
                cb.onError(d.getResultCode(), msg(d));
            }
        });
    }

    /**
     * The chimes a device can ring and the one it is bound to: data {preBindDeviceId,
     * devices: [{deviceId, deviceName, deviceIcon, snNum}]}.
     */
    public void getIoTBindInfo(String deviceId, int deviceTypeId, IStringResultCallback cb) {
        // deviceTypeID goes as decimal text, and the data comes back as text.
        str("getIoTBindInfo", params("deviceID", deviceId, "deviceTypeID", String.valueOf(deviceTypeId)), cb);
    }

    /** Binds the device to ring the chime bindDeviceId. */
    public void preBindIoTDevice(String deviceId, String bindDeviceId, IResultCallback cb) {
        res("preBindIoTDevice", params("deviceID", deviceId, "bindDeviceID", bindDeviceId), cb);
    }

    /** Unbinds the device from the chime bindDeviceId. */
    public void unBindIoTDevice(String deviceId, String bindDeviceId, IResultCallback cb) {
        res("unBindIoTDevice", params("deviceID", deviceId, "bindDeviceID", bindDeviceId), cb);
    }

    /** Doorbells bound to a chime: data [{sn, name, deviceIcon}]. */
    public void getJingleBindDevices(String deviceId, IStringResultCallback cb) {
        str("getJingleBindDevices", params("deviceID", deviceId), cb);
    }

    /** Unbinds doorbells (serials) from a chime. */
    public void deleteJingleBindDevices(String deviceId, List<String> sns, IResultCallback cb) {
        // sns go as a JSON array.
        res("deleteJingleBindDevices", params("deviceID", deviceId, "sns", json(sns)), cb);
    }

    /** Puts a chime in pairing mode; a doorbell paired now goes into the given family and room. */
    public void startJinglePair(String deviceId, String familyId, String roomId, IResultCallback cb) {
        // Null ids become "" through s.
        res("startJinglePair", params("deviceID", deviceId, "familyId", s(familyId), "roomId", s(roomId)), cb);
    }

    public void setLedEnable(int value, ISetDeviceParamsCallback cb) {
        setDp("ledEnable", value, cb);
    }

    public void setAntiJamming(int value, ISetDeviceParamsCallback cb) {
        setDp("antiJamming", value, cb);
    }

    public void setAllAlarmsEnable(int value, ISetDeviceParamsCallback cb) {
        setDp("allAlarmsEnable", value, cb);
    }

    /** Restarts the current device. */
    public void rebootDevice(final ISetDeviceParamsCallback cb) {
        final StandInDevice device = currentDevice();
        if (device == null || !device.isOnline()) {
            main(() -> cb.onFailed(-1, "no device"));
            return;
        }
        // No parameter changes, so the cache is left as it is.
        device.reboot();
        main(cb::onSuccess);
    }

    /**
     * Sends a trail camera's firmware file over the open PRTP session and lets the camera install
     * it and restart. Progress 0..100 overall: up to 33 the transfer, to 66 the install, then the
     * restart; 100 = running the new version. Fails with -5 when the battery is below 20 %.
     */
    public void upgradeHuntFirmware(final String filePath, final String version, final IProgressCallback cb) {
        // The controller is read once into a local, so a later change of the field does not affect
        // this upgrade.
        final PrtpDeviceController prtp = prtpDeviceController;
        final StandInDevice device = prtp == null ? null : prtp.device();
        // A missing controller, device or session fails with -1 before the file is checked.
        if (device == null || !prtp.isConnected()) {
            main(() -> cb.onFailed(-1, "not connected"));
            return;
        }
        final File file = new File(filePath);
        if (!file.isFile()) {
            main(() -> cb.onFailed(-2, "no firmware file"));
            return;
        }
        // Low battery blocks the upgrade only when the value is a number below 20 and chargeStatus
        // is not the Integer 1. For example, 15 while charging proceeds and 15 while not charging
        // fails with -5; a battery value that is not a number skips the check.
        Object battery = device.get("batteryPercent");
        if (battery instanceof Number && ((Number) battery).intValue() < 20 && !Integer.valueOf(1).equals(device.get("chargeStatus"))) {
            main(() -> cb.onFailed(-5, "low battery"));
            return;
        }
        // The transfer runs on the IO thread, and each progress step is posted through main.
        FenrofenExecutors.runOnIoThread(() -> {
            try (InputStream in = new java.io.FileInputStream(file)) {
                // The total is at least 1, so an empty file does not divide by zero; such a file
                // gives no transfer steps and goes straight to 34.
                long total = Math.max(1, file.length());
                long sent = 0;
                byte[] buf = new byte[4096];
                int n;
                int last = -1;
                while ((n = in.read(buf)) > 0) {
                    sent += n;
                    // Transfer progress is sent*33/total; for example, 4096 of 8192 bytes gives
                    // 16. A step is posted only when this whole number changes.
                    final int p = (int) (sent * 33 / total);
                    if (p != last) {
                        last = p;
                        main(() -> cb.onSuccess(p));
                    }
                }
                // The install phase posts 34, 38 and so on up to 98, 17 steps about 20 ms apart.
                for (int p = 34; p < 100; p += 4) {
                    final int q = p;
                    Thread.sleep(20);
                    main(() -> cb.onSuccess(q));
                }
                // The new version is written before the reboot, so a read after the restart shows
                // it; 100 is posted last.
                device.set("firmwareVersion", version);
                device.reboot();
                main(() -> cb.onSuccess(100));
            } catch (IOException | InterruptedException e) {
                // Read errors and interruption of the sleep both report -3 with the message; any
                // steps already posted stay posted.
                main(() -> cb.onFailed(-3, String.valueOf(e.getMessage())));
            }
        });
    }
}
