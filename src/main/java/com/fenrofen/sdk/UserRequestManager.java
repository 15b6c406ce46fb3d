/*
 * Wraps each cloud endpoint as a method. request builds and sends the form post, the answer
 * helpers turn a ResponseData into a string, a bean or a list, and model joins the two for the
 * typed getters. Each typed getter passes its Gson target type through a small TypeToken subclass.
 * getDeviceList runs a two-step chain through DeviceListSource and DeviceListSleepModeCallback: it
 * fetches the devices and stores them on FenrofenUser, then queries data point 118 of the eligible
 * IoT cameras and writes it as their sleep mode before the list is parsed. The single instance
 * shares one Gson.
 */
package com.fenrofen.sdk;

import android.text.TextUtils;

import com.fenrofen.sdk.bean.AppUpdateVersion1;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.CameraIotsInfo;
import com.fenrofen.sdk.bean.CustomerMessage;
import com.fenrofen.sdk.bean.DevicesWithNewestMsg;
import com.fenrofen.sdk.bean.FamilyShareMsg;
import com.fenrofen.sdk.bean.FenrofenDevice;
import com.fenrofen.sdk.bean.RequestResult;
import com.fenrofen.sdk.bean.ShareUserInfo;
import com.fenrofen.sdk.bean.TopicCanBean;
import com.fenrofen.sdk.bean.TopicDetailBean;
import com.fenrofen.sdk.bean.TopicMsgListBean;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.bean.VideoTimeRecord;
import com.fenrofen.sdk.callback.IBaseModelCallback;
import com.fenrofen.sdk.callback.ICloudShortVideoTimeRecordCallback;
import com.fenrofen.sdk.callback.IDevListCallback;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.http.OkGo;
import com.fenrofen.sdk.http.RequestParams;
import com.fenrofen.sdk.http.ResponseData;
import com.fenrofen.sdk.http.StringCallback;
import com.fenrofen.sdk.http.request.PostRequest;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.FenrofenDeviceUtil;
import com.fenrofen.sdk.utils.GsonUtil;
import com.fenrofen.sdk.utils.JsonUtil;
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.SdkCacheUtil;
import com.fenrofen.sdk.utils.SdkUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * The cloud requests. Every request is a form POST to
 * {@code FenrofenSmartSdk.apiServer + "/ppstrongs/<name>.action"} carrying the user's token; the
 * JSON answer has resultCode 1001 on success and its payload under "data". Answers arrive on the
 * main thread, always after the call returned.
 */
public class UserRequestManager {
    public static final String TAG = "UserRequestManager";
    /**
     * The resultCode of a successful answer; isOk compares against it, and DeviceListSource checks
     * the same 1001 literally.
     */
    public static final int SUCCESS = 1001;
    /**
     * Takes the server address once, when the class loads. FenrofenSdk.setPrivateCloudUrl later
     * sets it to the untrimmed url, while request builds its address from
     * FenrofenSmartSdk.apiServer.
     */
    public static String apiUrl = FenrofenSmartSdk.apiServer;

    private static final UserRequestManager INSTANCE = new UserRequestManager();

    /**
     * Shared by parseData, dataList, getCamerasIots and getCloudShortVideoTimeRecord; one Gson can
     * be reused across calls.
     */
    final Gson gson = new Gson();

    /** Receives the answer of one request on the main thread. */
    public interface Answer {
        void onAnswer(ResponseData data);
    }

    private UserRequestManager() {
    }

    public static UserRequestManager getInstance() {
        return INSTANCE;
    }

    /**
     * request adds no token or userID when this returns null.
     */
    public UserInfo getUserInfo() {
        return FenrofenUser.getInstance().getUserInfo();
    }

    /**
     * Example: getPath("customerAck") gives "/ppstrongs/customerAck.action". request appends this
     * path to the server address and also hands it to SdkUtils.getOKHttpHeader.
     */
    public static String getPath(String name) {
        return "/ppstrongs/" + name + ".action";
    }

    /** Posts params (plus token, and userID where the caller gave none, when logged in) to the named endpoint. */
    public void request(String name, RequestParams params, Object tag, final Answer answer) {
        // A null params is replaced with an empty one, so the token step below always has a map to
        // write into.
        if (params == null) {
            params = new RequestParams();
        }
        UserInfo userInfo = getUserInfo();
        // If the caller already set a token, neither token nor userID is added. Otherwise the
        // user's token is put, and userID only when the caller gave none; for example, params
        // {userID: 7} keeps 7.
        if (userInfo != null && !params.getParams().containsKey("token")) {
            params.put("token", userInfo.getUserToken());
            params.getParams().putIfAbsent("userID", String.valueOf(userInfo.getUserID()));
        }
        final String path = getPath(name);
        Logger.i(TAG, "--->" + name + " start: " + FenrofenSmartSdk.apiServer + path);
        // The headers depend only on the path. The tag is the one FenrofenSdk.cancelRequestByTag
        // matches against.
        OkGo.post(FenrofenSmartSdk.apiServer + path)
                .headers(SdkUtils.getOKHttpHeader(path))
                .params(params.getParams())
                .tag(tag)
                .execute(new StringCallback((data, httpCode) -> {
                    Logger.i(TAG, "--->" + name + ": " + data.getResultCode() + " " + data.getResult());
                    // Every answer, success or failure, goes to the Answer, which tells them apart
                    // with isOk.
                    answer.onAnswer(data);
                }));
    }

    // ---------------------------------------------------------------- answer helpers

    public static boolean isOk(ResponseData data) {
        // Any resultCode other than 1001 counts as a failure.
        return data.getResultCode() == SUCCESS;
    }

    public static String errorMessage(ResponseData data) {
        String msg = data.getErrorMessage();
        // Never returns null, so callbacks can pass the message straight on to the user.
        return msg == null ? "" : msg;
    }

    /** The "data" payload: a string as it is, an object or array as JSON text, null when it is null, else the whole answer. */
    public static String dataString(ResponseData data) {
        // When the answer has no parsed JSON object or no data key, the whole answer text is
        // returned; parseData relies on this to read bare answers.
        JSONObject json = data.getJsonAnswer();
        if (json == null || !json.has("data")) {
            return data.getResult();
        }
        // An explicit data: null gives null here, which dataAs turns into a null bean and dataList
        // into an empty list.
        if (json.isNull("data")) {
            return null;
        }
        Object value = json.opt("data");
        // opt returns org.json values: a JSONObject or JSONArray prints as compact JSON, and a
        // number or boolean as its text, so data 5 gives "5".
        return value instanceof String ? (String) value : String.valueOf(value);
    }

    /** The "data" payload parsed into the given type (null when absent). */
    public <T> T dataAs(ResponseData data, Type type) {
        // model hands the null from a failed parse to onSuccess, so a success callback can still
        // receive null.
        try {
            return parseData(data, type);
        } catch (RuntimeException e) {
            // not the expected shape: no bean (as GsonUtil.fromJson)
            Logger.e(TAG, "bad data: " + e.getMessage());
            return null;
        }
    }

    private <T> T parseData(ResponseData data, Type type) {
        String text = dataString(data);
        // text is null only when data was null. parseString throws on malformed text, and dataAs
        // catches that.
        JsonElement element = text == null ? null : JsonParser.parseString(text);
        if (element == null || element.isJsonNull()) {
            return null;
        }
        // The has("data") check confines the stripping to whole-answer fallbacks, so a real
        // payload object that carries its own resultCode field keeps it.
        if (element.isJsonObject() && data.getJsonAnswer() != null && !data.getJsonAnswer().has("data")) {
            // no payload: the answer itself minus its envelope
            JsonObject obj = element.getAsJsonObject();
            obj.remove("resultCode");
            obj.remove("errorMessage");
        }
        // Because the Type comes from a TypeToken subclass, the generic element type survives,
        // e.g. List<CustomerMessage> instead of a list of maps.
        return gson.fromJson(element, type);
    }

    /** The "data" list parsed into the given element type (empty when absent). */
    public <T> ArrayList<T> dataList(ResponseData data, Class<T> cls) {
        // The list is created outside the try, so a failure part-way returns the elements parsed
        // so far, never null.
        ArrayList<T> list = new ArrayList<>();
        try {
            String text = dataString(data);
            JsonElement element = text == null ? null : JsonParser.parseString(text);
            // A payload that is an object, a primitive or null yields an empty list.
            if (element != null && element.isJsonArray()) {
                JsonArray array = element.getAsJsonArray();
                for (JsonElement e : array) {
                    list.add(gson.fromJson(e, cls));
                }
            }
        } catch (RuntimeException e) {
            Logger.e(TAG, "bad list: " + e.getMessage());
        }
        return list;
    }

    /**
     * Joins request and dataAs for the typed getters. No tag is passed, and onFailed gets the
     * server's resultCode plus a non-null message.
     */
    public <T> void model(String name, RequestParams params, final Type type, final IBaseModelCallback<T> callback) {
        request(name, params, null, data -> {
            if (isOk(data)) {
                callback.onSuccess(dataAs(data, type));
            } else {
                callback.onFailed(data.getResultCode(), errorMessage(data));
            }
        });
    }

    // ---------------------------------------------------------------- device list

    /** Loads the device list (see DeviceListSource) and hands it to the callback. */
    public void getDeviceList(Object tag, final IDevListCallback callback) {
        // No scheduler is set, so subscribing runs DeviceListSource on the calling thread; the
        // result is emitted later from the request callbacks.
        Observable.create(new DeviceListSource(this, tag)).subscribe(result -> {
            if (result.isSuccess()) {
                // The cache gets all devices, or null when no FenrofenDevice came back, before the
                // caller is told.
                SdkCacheUtil.getInstance().setMyDevices(result.getFenrofenDevice() == null ? null
                        : result.getFenrofenDevice().getAllList());
                callback.onSuccess(result.getFenrofenDevice());
            } else {
                // The message is fixed; the code is the resultCode that DeviceListSource recorded.
                callback.onError(result.getResultCode(), "getDeviceList failed");
            }
        }, e -> callback.onError(-1, String.valueOf(e.getMessage())));
    }

    /**
     * Asks the data points of IoT cameras (sn, iotType, thingName, dp keys); the callback gets the
     * whole answer text, whose "result" is a JSON map sn to {dpKey: value}.
     */
    public void getCamerasIots(ArrayList<CameraIotsInfo> iotsInfos, Object tag, final IStringResultCallback callback) {
        RequestParams params = new RequestParams();
        // The whole list goes as one JSON text field named iots.
        params.put("iots", gson.toJson(iotsInfos));
        request("getCamerasIots", params, tag, data -> {
            if (isOk(data)) {
                // Unlike model, this passes on the whole answer text, not the data payload;
                // DeviceListSleepModeCallback reads its result key.
                callback.onSuccess(data.getResult());
            } else {
                callback.onError(data.getResultCode(), errorMessage(data));
            }
        });
    }

    // ---------------------------------------------------------------- typed lists and beans

    public void getCustomerMessages(IBaseModelCallback<List<CustomerMessage>> callback) {
        // Each typed getter creates a fresh TypeToken subclass whose getType carries the full
        // generic type to Gson.
        model("getCustomerMessages", new RequestParams(), new CustomerMessagesType(this).getType(), callback);
    }

    public void getTopicMsgList(IBaseModelCallback<List<TopicMsgListBean>> callback) {
        model("getTopicMsgList", new RequestParams(), new TopicMsgListType(this).getType(), callback);
    }

    public void getJudge(String topicId, String type, IBaseModelCallback<TopicCanBean> callback) {
        RequestParams params = new RequestParams();
        params.put("topicId", topicId);
        params.put("type", type);
        model("getJudge", params, new JudgeType(this).getType(), callback);
    }

    public void getTopicDetail(String topicId, IBaseModelCallback<TopicDetailBean> callback) {
        RequestParams params = new RequestParams();
        params.put("topicId", topicId);
        model("getTopicDetail", params, new TopicDetailType(this).getType(), callback);
    }

    public void setJudge(String topicId, String judge, IBaseModelCallback<TopicCanBean> callback) {
        RequestParams params = new RequestParams();
        params.put("topicId", topicId);
        params.put("judge", judge);
        // setJudge and getJudge both parse into TopicCanBean, each through its own type class.
        model("setJudge", params, new SetJudgeType(this).getType(), callback);
    }

    public void getFamilyShareMessages(IBaseModelCallback<List<FamilyShareMsg>> callback) {
        model("getFamilyShareMessages", new RequestParams(), new FamilyShareMessagesType(this).getType(), callback);
    }

    public void getShareUsers(String deviceId, IBaseModelCallback<ArrayList<ShareUserInfo>> callback) {
        RequestParams params = new RequestParams();
        // The id is sent under the key deviceID, the same spelling getCloudShortVideoTimeRecord
        // uses.
        params.put("deviceID", deviceId);
        model("getShareUsers", params, new ShareUsersType(this).getType(), callback);
    }

    public void getAllDeviceAlarmListWithNewestMsg(IBaseModelCallback<ArrayList<DevicesWithNewestMsg>> callback) {
        model("getAllDeviceAlarmListWithNewestMsg", new RequestParams(), new NewestAlarmsType(this).getType(), callback);
    }

    public void getAppUpdateVersion(String appType, String version, IBaseModelCallback<AppUpdateVersion1> callback) {
        RequestParams params = new RequestParams();
        params.put("appType", appType);
        params.put("version", version);
        // The answer becomes an AppUpdateVersion1, or null when data is missing or malformed.
        model("getAppUpdateVersion", params, new AppUpdateVersionType(this).getType(), callback);
    }

    public void getAllDeviceAlarmListWithNewestMsgNew(IBaseModelCallback<ArrayList<DevicesWithNewestMsg>> callback) {
        // Same element type as getAllDeviceAlarmListWithNewestMsg but a different endpoint.
        model("getAllDeviceAlarmListWithNewestMsgNew", new RequestParams(), new NewestAlarmsNewType(this).getType(), callback);
    }

    /**
     * Cloud short-video time records of one device and day: data {qMin, qMax, startDate, endDate,
     * timeRecords: [VideoTimeRecord], cmdTimeList: [VideoTimeRecord]}.
     */
    public void getCloudShortVideoTimeRecord(String deviceId, String date, ICloudShortVideoTimeRecordCallback callback) {
        // Errors and successes both go through this relay to the caller's callback.
        final ICloudShortVideoTimeRecordCallback cb = new ShortVideoTimeRecordForwarder(this, callback);
        RequestParams params = new RequestParams();
        params.put("deviceID", deviceId);
        params.put("date", date);
        request("getCloudShortVideoTimeRecord", params, null, data -> {
            if (!isOk(data)) {
                cb.onError(data.getResultCode(), errorMessage(data));
                return;
            }
            // dataAs gives null for a missing or malformed payload; an empty object then makes
            // every field below take its default.
            JsonObject obj = dataAs(data, JsonObject.class);
            if (obj == null) {
                obj = new JsonObject();
            }
            Type listType = new com.google.gson.reflect.TypeToken<ArrayList<VideoTimeRecord>>() {
            }.getType();
            ArrayList<VideoTimeRecord> records = obj.has("timeRecords") ? gson.fromJson(obj.get("timeRecords"), listType) : new ArrayList<>();
            ArrayList<VideoTimeRecord> cmd = obj.has("cmdTimeList") ? gson.fromJson(obj.get("cmdTimeList"), listType) : new ArrayList<>();
            // Each field is read only when present. For example, data {qMin: 5, timeRecords: []}
            // gives qMin 5, qMax 0, empty start and end dates and two empty lists.
            cb.onSuccess(obj.has("qMin") ? obj.get("qMin").getAsLong() : 0L,
                    obj.has("qMax") ? obj.get("qMax").getAsLong() : 0L,
                    obj.has("startDate") ? obj.get("startDate").getAsString() : "",
                    obj.has("endDate") ? obj.get("endDate").getAsString() : "",
                    records, cmd);
        });
    }

    /**
     * getType returns the type argument of this class, List<CustomerMessage>, which model hands to
     * Gson; the other Type classes below work the same way.
     */
    static class CustomerMessagesType extends TypeToken<List<CustomerMessage>> {
        final UserRequestManager manager;

        CustomerMessagesType(UserRequestManager manager) {
            this.manager = manager;
        }
    }

    static class TopicMsgListType extends TypeToken<List<TopicMsgListBean>> {
        final UserRequestManager manager;

        TopicMsgListType(UserRequestManager manager) {
            this.manager = manager;
        }
    }

    static class JudgeType extends TypeToken<TopicCanBean> {
        final UserRequestManager manager;

        JudgeType(UserRequestManager manager) {
            this.manager = manager;
        }
    }

    static class TopicDetailType extends TypeToken<TopicDetailBean> {
        final UserRequestManager manager;

        TopicDetailType(UserRequestManager manager) {
            this.manager = manager;
        }
    }

    static class SetJudgeType extends TypeToken<TopicCanBean> {
        final UserRequestManager manager;

        SetJudgeType(UserRequestManager manager) {
            this.manager = manager;
        }
    }

    /**
     * Sends the device-list request when subscribed. The answer handler itself emits on failure or
     * when no camera needs a sleep-mode query; otherwise DeviceListSleepModeCallback emits.
     */
    static class DeviceListSource implements ObservableOnSubscribe<RequestResult> {
        final UserRequestManager manager;
        final Object tag;

        DeviceListSource(UserRequestManager manager, Object tag) {
            this.manager = manager;
            this.tag = tag;
        }

        @Override
        public void subscribe(final ObservableEmitter<RequestResult> observableEmitter) throws Exception {
            final RequestResult requestResult = new RequestResult();
            RequestParams requestParams = new RequestParams();
            // The request carries these fixed values. It bypasses request, so no token or userID
            // is added to the params here.
            requestParams.put("deviceTypeID", "2");
            requestParams.put("funSwitch", "1");
            Logger.i(manager.TAG, "--->getDeviceList--start: " + FenrofenSmartSdk.apiServer + "/ppstrongs/getDevice.action");
            ((PostRequest) ((PostRequest) OkGo.post(FenrofenSmartSdk.apiServer + "/ppstrongs/getDevice.action").headers(SdkUtils.getOKHttpHeader("/ppstrongs/getDevice.action"))).params(requestParams.getParams()).tag(tag)).execute(new StringCallback((data, i) -> {
                Logger.i("tag", "--->getDeviceList:", data.getResult());
                // The code is recorded first, so a failed emission carries the server's resultCode
                // on to getDeviceList.
                requestResult.setResultCode(data.getResultCode());
                if (data.getResultCode() == 1001) {
                    FenrofenDevice fenrofenDevice = JsonUtil.getFenrofenDevice(data.getJsonResult());
                    // Stored on FenrofenUser before the sleep-mode query, so it is kept even when that
                    // query fails.
                    FenrofenUser.getInstance().setFenrofenDevice(fenrofenDevice);
                    // These CameraInfo objects are the ones the sleep-mode callback later updates,
                    // so ParsingDevice sees the modes it writes.
                    List<CameraInfo> allList = fenrofenDevice.getAllList();
                    ArrayList<CameraIotsInfo> iotsInfos = new ArrayList<>();
                    ArrayList<String> dpGetParas = new ArrayList<>();
                    // Only data point 118 is requested, and the callback reads the same key back
                    // as the sleep mode; every query entry shares this one list.
                    dpGetParas.add("118");
                    for (CameraInfo cameraInfo : allList) {
                        // Only IoT cameras that are not low-power, not friends' devices and not
                        // chimes are queried; the other devices get no sleep mode written.
                        if (cameraInfo.isIot() && !cameraInfo.isLowPowerDevice() && !cameraInfo.isAsFriend() && !cameraInfo.isChime()) {
                            CameraIotsInfo cameraIotsInfo = new CameraIotsInfo();
                            cameraIotsInfo.setIotType(cameraInfo.getIotType());
                            cameraIotsInfo.setThingName(cameraInfo.getAwsThingName());
                            cameraIotsInfo.setSn(cameraInfo.getSnNum());
                            cameraIotsInfo.setDpGetParas(dpGetParas);
                            iotsInfos.add(cameraIotsInfo);
                        }
                        // Separately from the IoT filter, a device with a relay license ID becomes
                        // a sub-device of the chime whose serial equals that ID. The first match
                        // wins, and without a match the device stays unattached.
                        if (!TextUtils.isEmpty(cameraInfo.getRelayLicenseID())) {

                            for (CameraInfo chime : fenrofenDevice.getChimes()) {
                                if (chime.getSnNum().equals(cameraInfo.getRelayLicenseID())) {
                                    chime.addChimeSub(cameraInfo);
                                    break;
                                }
                            }
                        }
                    }
                    // With no camera to query, the result is emitted at once.
                    if (iotsInfos.size() == 0) {
                        requestResult.setSuccess(true);
                        requestResult.setResult(data.getResult());
                        requestResult.setDeviceList(FenrofenDeviceUtil.ParsingDevice(fenrofenDevice));
                        requestResult.setFenrofenDevice(fenrofenDevice);
                        observableEmitter.onNext(requestResult);
                        return;
                    }
                    // Inside the lambda, this is the enclosing DeviceListSource. The callback
                    // does the emitting, so the return prevents a second emission.
                    manager.getCamerasIots(iotsInfos, this,
                            new DeviceListSleepModeCallback(this, requestResult, data, fenrofenDevice, observableEmitter, allList));
                    return;
                }
                Logger.i("tag", "--->getDeviceList failed ,code:" + data.getResultCode() + " ;message:" + data.getErrorMessage());
                // Any other resultCode emits a failed result, which getDeviceList reports through
                // onError.
                requestResult.setSuccess(false);
                observableEmitter.onNext(requestResult);
            }));
        }
    }

    /**
     * Completes the device list after the sleep-mode query. Each of its paths (empty result,
     * parsed result, query error) emits a successful result, so a sleep-mode failure never fails
     * getDeviceList.
     */
    static class DeviceListSleepModeCallback implements IStringResultCallback {
        final DeviceListSource owner;
        final RequestResult requestResult;
        final ResponseData data;
        final FenrofenDevice fenrofenDevice;
        final ObservableEmitter emitter;
        /**
         * Holds the same objects as fenrofenDevice.getAllList(), so a matching serial updates the
         * very device that ParsingDevice reads later.
         */
        final List list;

        DeviceListSleepModeCallback(DeviceListSource owner, RequestResult requestResult, ResponseData responseData, FenrofenDevice fenrofenDevice, ObservableEmitter observableEmitter, List list) {
            this.owner = owner;
            this.requestResult = requestResult;
            this.data = responseData;
            this.fenrofenDevice = fenrofenDevice;
            this.emitter = observableEmitter;
            this.list = list;
        }

        @Override
        public void onSuccess(String str) {
            BaseJSONObject baseJSONObject;
            try {
                baseJSONObject = new BaseJSONObject(str);
            } catch (JSONException e) {
                e.printStackTrace();
                baseJSONObject = null;
            }
            // An unparsable response is treated like an empty result
            String string = baseJSONObject == null ? null : baseJSONObject.getString("result");
            if (string == null || string.isEmpty()) {
                requestResult.setSuccess(true);
                requestResult.setResult(data.getResult());
                requestResult.setDeviceList(FenrofenDeviceUtil.ParsingDevice(fenrofenDevice));
                requestResult.setFenrofenDevice(fenrofenDevice);
                emitter.onNext(requestResult);
                return;
            }
            // The result maps each serial to its data points, e.g. a serial mapped to {"118": 2}.
            Map dpMap = (Map) GsonUtil.fromJson(string, Map.class);
            // Serials that match no camera in the list are skipped.
            for (String sn : (Set<String>) dpMap.keySet()) {
                for (CameraInfo cameraInfo : (List<CameraInfo>) list) {
                    if (sn.equals(cameraInfo.getSnNum())) {
                        int sleepMode = 0;
                        // The value may arrive as a Double, a String or an Integer; 2.0 gives 2
                        // and "3" gives 3, while any other type or a missing 118 leaves 0.
                        Object obj = ((Map) dpMap.get(sn)).get("118");
                        if (obj instanceof Double) {
                            sleepMode = ((Double) obj).intValue();
                        } else if (obj instanceof String) {
                            sleepMode = Integer.valueOf((String) obj);
                        } else if (obj instanceof Integer) {
                            sleepMode = (Integer) obj;
                        }
                        // Every matched camera gets a mode, 0 when the value was missing or of
                        // another type.
                        cameraInfo.setSleepModeByCode(sleepMode);
                    }
                }
            }
            // Sleep modes are written into the CameraInfo objects of the list from
            // fenrofenDevice.getAllList() before fenrofenDevice is parsed.
            requestResult.setSuccess(true);
            requestResult.setResult(data.getResult());
            requestResult.setDeviceList(FenrofenDeviceUtil.ParsingDevice(fenrofenDevice));
            requestResult.setFenrofenDevice(fenrofenDevice);
            emitter.onNext(requestResult);
        }

        @Override
        public void onError(int i, String str) {
            // A failed query still reports success, with the device list parsed without any sleep
            // modes from this query.
            requestResult.setSuccess(true);
            requestResult.setResult(data.getResult());
            requestResult.setDeviceList(FenrofenDeviceUtil.ParsingDevice(fenrofenDevice));
            requestResult.setFenrofenDevice(fenrofenDevice);
            emitter.onNext(requestResult);
        }
    }

    static class FamilyShareMessagesType extends TypeToken<List<FamilyShareMsg>> {
        final UserRequestManager manager;

        FamilyShareMessagesType(UserRequestManager manager) {
            this.manager = manager;
        }
    }

    static class ShareUsersType extends TypeToken<ArrayList<ShareUserInfo>> {
        final UserRequestManager manager;

        ShareUsersType(UserRequestManager manager) {
            this.manager = manager;
        }
    }

    static class NewestAlarmsType extends TypeToken<ArrayList<DevicesWithNewestMsg>> {
        final UserRequestManager manager;

        NewestAlarmsType(UserRequestManager manager) {
            this.manager = manager;
        }
    }

    static class AppUpdateVersionType extends TypeToken<AppUpdateVersion1> {
        final UserRequestManager manager;

        AppUpdateVersionType(UserRequestManager manager) {
            this.manager = manager;
        }
    }

    /**
     * Same type as NewestAlarmsType, in its own class for the newer endpoint.
     */
    static class NewestAlarmsNewType extends TypeToken<ArrayList<DevicesWithNewestMsg>> {
        final UserRequestManager manager;

        NewestAlarmsNewType(UserRequestManager manager) {
            this.manager = manager;
        }
    }

    /**
     * Relays each call unchanged to the caller's callback.
     */
    static class ShortVideoTimeRecordForwarder implements ICloudShortVideoTimeRecordCallback {
        final UserRequestManager manager;
        final ICloudShortVideoTimeRecordCallback callback;

        ShortVideoTimeRecordForwarder(UserRequestManager manager, ICloudShortVideoTimeRecordCallback callback) {
            this.manager = manager;
            this.callback = callback;
        }

        @Override
        public void onSuccess(long qMin, long qMax, String startDate, String endDate, ArrayList<VideoTimeRecord> timeRecords, ArrayList<VideoTimeRecord> cmdTimeList) {
            callback.onSuccess(qMin, qMax, startDate, endDate, timeRecords, cmdTimeList);
        }

        @Override
        public void onError(int code, String message) {
            callback.onError(code, message);
        }
    }
}
