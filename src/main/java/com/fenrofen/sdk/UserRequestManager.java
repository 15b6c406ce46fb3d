package com.fenrofen.sdk;

import com.fenrofen.sdk.bean.AppUpdateVersion1;
import com.fenrofen.sdk.bean.CameraIotsInfo;
import com.fenrofen.sdk.bean.CustomerMessage;
import com.fenrofen.sdk.bean.DevicesWithNewestMsg;
import com.fenrofen.sdk.bean.FamilyShareMsg;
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
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.SdkCacheUtil;
import com.fenrofen.sdk.utils.SdkUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * The cloud requests. Every request is a form POST to
 * {@code FenrofenSmartSdk.apiServer + "/ppstrongs/<name>.action"} carrying the user's token; the
 * JSON answer has resultCode 1001 on success and its payload under "data". Answers arrive on the
 * main thread, always after the call returned.
 */
public class UserRequestManager {
    public static final String TAG = "UserRequestManager";
    public static final int SUCCESS = 1001;
    public static String apiUrl = FenrofenSmartSdk.apiServer;

    private static final UserRequestManager INSTANCE = new UserRequestManager();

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

    public UserInfo getUserInfo() {
        return FenrofenUser.getInstance().getUserInfo();
    }

    public static String getPath(String name) {
        return "/ppstrongs/" + name + ".action";
    }

    /** Posts params (plus token, and userID where the caller gave none, when logged in) to the named endpoint. */
    public void request(String name, RequestParams params, Object tag, final Answer answer) {
        if (params == null) {
            params = new RequestParams();
        }
        UserInfo userInfo = getUserInfo();
        if (userInfo != null && !params.getParams().containsKey("token")) {
            params.put("token", userInfo.getUserToken());
            params.getParams().putIfAbsent("userID", String.valueOf(userInfo.getUserID()));
        }
        final String path = getPath(name);
        Logger.i(TAG, "--->" + name + " start: " + FenrofenSmartSdk.apiServer + path);
        OkGo.post(FenrofenSmartSdk.apiServer + path)
                .headers(SdkUtils.getOKHttpHeader(path))
                .params(params.getParams())
                .tag(tag)
                .execute(new StringCallback((data, httpCode) -> {
                    Logger.i(TAG, "--->" + name + ": " + data.getResultCode() + " " + data.getResult());
                    answer.onAnswer(data);
                }));
    }

    // ---------------------------------------------------------------- answer helpers

    public static boolean isOk(ResponseData data) {
        return data.getResultCode() == SUCCESS;
    }

    public static String errorMessage(ResponseData data) {
        String msg = data.getErrorMessage();
        return msg == null ? "" : msg;
    }

    /** The "data" payload: a string as it is, an object or array as JSON text, null when it is null, else the whole answer. */
    public static String dataString(ResponseData data) {
        JSONObject json = data.getJsonAnswer();
        if (json == null || !json.has("data")) {
            return data.getResult();
        }
        if (json.isNull("data")) {
            return null;
        }
        Object value = json.opt("data");
        return value instanceof String ? (String) value : String.valueOf(value);
    }

    /** The "data" payload parsed into the given type (null when absent). */
    public <T> T dataAs(ResponseData data, Type type) {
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
        JsonElement element = text == null ? null : JsonParser.parseString(text);
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonObject() && data.getJsonAnswer() != null && !data.getJsonAnswer().has("data")) {
            // no payload: the answer itself minus its envelope
            JsonObject obj = element.getAsJsonObject();
            obj.remove("resultCode");
            obj.remove("errorMessage");
        }
        return gson.fromJson(element, type);
    }

    /** The "data" list parsed into the given element type (empty when absent). */
    public <T> ArrayList<T> dataList(ResponseData data, Class<T> cls) {
        ArrayList<T> list = new ArrayList<>();
        try {
            String text = dataString(data);
            JsonElement element = text == null ? null : JsonParser.parseString(text);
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

    /** Loads the device list (see UserRequestManager$148) and hands it to the callback. */
    public void getDeviceList(Object tag, final IDevListCallback callback) {
        Observable.create(new UserRequestManager$148(this, tag)).subscribe(result -> {
            if (result.isSuccess()) {
                SdkCacheUtil.getInstance().setMyDevices(result.getFenrofenDevice() == null ? null
                        : result.getFenrofenDevice().getAllList());
                callback.onSuccess(result.getFenrofenDevice());
            } else {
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
        params.put("iots", gson.toJson(iotsInfos));
        request("getCamerasIots", params, tag, data -> {
            if (isOk(data)) {
                callback.onSuccess(data.getResult());
            } else {
                callback.onError(data.getResultCode(), errorMessage(data));
            }
        });
    }

    // ---------------------------------------------------------------- typed lists and beans

    public void getCustomerMessages(IBaseModelCallback<List<CustomerMessage>> callback) {
        model("getCustomerMessages", new RequestParams(), new UserRequestManager$134(this).getType(), callback);
    }

    public void getTopicMsgList(IBaseModelCallback<List<TopicMsgListBean>> callback) {
        model("getTopicMsgList", new RequestParams(), new UserRequestManager$135(this).getType(), callback);
    }

    public void getJudge(String topicId, String type, IBaseModelCallback<TopicCanBean> callback) {
        RequestParams params = new RequestParams();
        params.put("topicId", topicId);
        params.put("type", type);
        model("getJudge", params, new UserRequestManager$136(this).getType(), callback);
    }

    public void getTopicDetail(String topicId, IBaseModelCallback<TopicDetailBean> callback) {
        RequestParams params = new RequestParams();
        params.put("topicId", topicId);
        model("getTopicDetail", params, new UserRequestManager$137(this).getType(), callback);
    }

    public void setJudge(String topicId, String judge, IBaseModelCallback<TopicCanBean> callback) {
        RequestParams params = new RequestParams();
        params.put("topicId", topicId);
        params.put("judge", judge);
        model("setJudge", params, new UserRequestManager$144(this).getType(), callback);
    }

    public void getFamilyShareMessages(IBaseModelCallback<List<FamilyShareMsg>> callback) {
        model("getFamilyShareMessages", new RequestParams(), new UserRequestManager$149(this).getType(), callback);
    }

    public void getShareUsers(String deviceId, IBaseModelCallback<ArrayList<ShareUserInfo>> callback) {
        RequestParams params = new RequestParams();
        params.put("deviceID", deviceId);
        model("getShareUsers", params, new UserRequestManager$150(this).getType(), callback);
    }

    public void getAllDeviceAlarmListWithNewestMsg(IBaseModelCallback<ArrayList<DevicesWithNewestMsg>> callback) {
        model("getAllDeviceAlarmListWithNewestMsg", new RequestParams(), new UserRequestManager$151(this).getType(), callback);
    }

    public void getAppUpdateVersion(String appType, String version, IBaseModelCallback<AppUpdateVersion1> callback) {
        RequestParams params = new RequestParams();
        params.put("appType", appType);
        params.put("version", version);
        model("getAppUpdateVersion", params, new UserRequestManager$152(this).getType(), callback);
    }

    public void getAllDeviceAlarmListWithNewestMsgNew(IBaseModelCallback<ArrayList<DevicesWithNewestMsg>> callback) {
        model("getAllDeviceAlarmListWithNewestMsgNew", new RequestParams(), new UserRequestManager$157(this).getType(), callback);
    }

    /**
     * Cloud short-video time records of one device and day: data {qMin, qMax, startDate, endDate,
     * timeRecords: [VideoTimeRecord], cmdTimeList: [VideoTimeRecord]}.
     */
    public void getCloudShortVideoTimeRecord(String deviceId, String date, ICloudShortVideoTimeRecordCallback callback) {
        final ICloudShortVideoTimeRecordCallback cb = new UserRequestManager$158(this, callback);
        RequestParams params = new RequestParams();
        params.put("deviceID", deviceId);
        params.put("date", date);
        request("getCloudShortVideoTimeRecord", params, null, data -> {
            if (!isOk(data)) {
                cb.onError(data.getResultCode(), errorMessage(data));
                return;
            }
            JsonObject obj = dataAs(data, JsonObject.class);
            if (obj == null) {
                obj = new JsonObject();
            }
            Type listType = new com.google.gson.reflect.TypeToken<ArrayList<VideoTimeRecord>>() {
            }.getType();
            ArrayList<VideoTimeRecord> records = obj.has("timeRecords") ? gson.fromJson(obj.get("timeRecords"), listType) : new ArrayList<>();
            ArrayList<VideoTimeRecord> cmd = obj.has("cmdTimeList") ? gson.fromJson(obj.get("cmdTimeList"), listType) : new ArrayList<>();
            cb.onSuccess(obj.has("qMin") ? obj.get("qMin").getAsLong() : 0L,
                    obj.has("qMax") ? obj.get("qMax").getAsLong() : 0L,
                    obj.has("startDate") ? obj.get("startDate").getAsString() : "",
                    obj.has("endDate") ? obj.get("endDate").getAsString() : "",
                    records, cmd);
        });
    }

}
