// Stand-in for the cloud server: its endpoints, each answering from CloudState.
package com.fenrofen.stub.cloud;

import com.fenrofen.stub.cloud.CloudServer.CloudError;
import com.fenrofen.stub.cloud.CloudServer.Request;
import com.fenrofen.stub.cloud.CloudState.Account;
import com.fenrofen.stub.device.StandInDevice;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

/** Registers the endpoints of the cloud stand-in. */
final class CloudEndpoints {
    private CloudEndpoints() {
    }

    static void register(CloudServer server) {
        account(server);
        devices(server);
        adding(server);
        messages(server);
        sharing(server);
        services(server);
        support(server);
        DeviceModuleEndpoints.register(server);
    }

    // ================================================================== answer helpers

    static JsonObject data(JsonElement value) {
        JsonObject answer = new JsonObject();
        answer.add("data", value);
        return answer;
    }

    static JsonObject data(String value) {
        JsonObject answer = new JsonObject();
        answer.addProperty("data", value);
        return answer;
    }

    static JsonObject ok() {
        return new JsonObject();
    }

    static JsonObject result(JsonElement value) {
        JsonObject o = new JsonObject();
        o.add("result", value);
        return o;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static JsonObject strip(JsonObject o, String... keys) {
        JsonObject copy = o.deepCopy();
        for (String key : keys) {
            copy.remove(key);
        }
        return copy;
    }

    static boolean mine(JsonObject o, Account account) {
        return o.get("userID").getAsLong() == account.userID;
    }

    // ================================================================== account, login, token

    static void account(CloudServer server) {
        CloudState state = server.state();

        server.onPublic("login", r -> {
            Account account = state.login(r.param("userAccount"), r.param("password"));
            if (!r.param("countryCode", "").isEmpty()) {
                account.profile.addProperty("countryCode", r.param("countryCode", ""));
            }
            if (!r.param("phoneCode", "").isEmpty()) {
                account.profile.addProperty("phoneCode", r.param("phoneCode", ""));
            }
            return data(state.userInfo(account));
        });

        server.onPublic("register", r -> {
            String userAccount = r.param("userAccount");
            state.checkCode(userAccount, r.param("code"), true);
            Account account = state.register(userAccount, r.param("password"));
            if (!r.param("countryCode", "").isEmpty()) {
                account.profile.addProperty("countryCode", r.param("countryCode", ""));
            }
            if (!r.param("phoneCode", "").isEmpty()) {
                account.profile.addProperty("phoneCode", r.param("phoneCode", ""));
            }
            account.profile.addProperty("promotion", r.intParam("promotion", 0));
            if (userAccount.contains("@")) {
                account.profile.addProperty("emailAuthFlag", 1);
            }
            JsonObject o = new JsonObject();
            o.addProperty("userID", account.userID);
            o.addProperty("userAccount", account.userAccount);
            return data(o);
        });

        server.onPublic("resetPassword", r -> {
            Account account = state.accountByName(r.param("userAccount"));
            if (account == null) {
                throw new CloudError(CloudState.NOT_FOUND, "no such account");
            }
            state.checkCode(r.param("userAccount"), r.param("code"), true);
            account.password = r.param("password");
            account.token = null;
            return data("");
        });

        server.on("modifyPassword", r -> {
            if (!r.account.password.equals(r.param("oldPassword"))) {
                throw new CloudError(CloudState.ACCOUNT_OR_PASSWORD_WRONG, "old password wrong");
            }
            r.account.password = r.param("newPassword");
            return data("");
        });

        server.on("logout", r -> {
            state.logout(r.account);
            return ok();
        });

        server.onPublic("redirect", r -> data(new JsonObject()));

        // The signed-in user approves another client's QR-code login: encryptCode is the QR
        // payload (Base64 JSON {sourceApp, expireAt (ms), phoneType}); an expired one answers 1207.
        server.on("authorizedLogin", r -> {
            String code = r.param("encryptCode");
            JsonObject qr;
            try {
                // Only the Base64 JSON shape and the expiry are checked. A payload without
                // expireAt never expires. The approval is only appended to state.authorizedLogins,
                // with no other effect here.
                qr = com.google.gson.JsonParser.parseString(new String(java.util.Base64.getDecoder().decode(code.trim()),
                        java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new CloudError(CloudState.PARAM_ERROR, "not a login QR code");
            }
            if (qr.has("expireAt") && qr.get("expireAt").getAsLong() < System.currentTimeMillis()) {
                throw new CloudError(CloudState.QR_CODE_EXPIRED, "QR code expired");
            }
            JsonObject approval = new JsonObject();
            approval.addProperty("encryptCode", code);
            approval.addProperty("userID", r.account.userID);
            state.authorizedLogins.add(approval);
            return data("");
        });

        server.on("bindThirdLoginEmail", r -> {
            String email = r.param("email");
            state.checkCode(email, r.param("code"), true);
            Account other = state.accountByName(email);
            if (other != null && other != r.account) {
                throw new CloudError(CloudState.ACCOUNT_EXISTS, "e-mail already used");
            }
            r.account.profile.addProperty("emailAccount", email);
            r.account.password = r.param("password");
            return data("");
        });

        server.on("changeEmailVerificationStatus", r -> {
            state.checkCode(r.account.userAccount, r.param("code"), true);
            r.account.profile.addProperty("emailAuthFlag", 1);
            return data("1");
        });

        server.on("checkThirdLoginEmailCode", r -> {
            state.checkCode(r.param("email"), r.param("code"), false);
            return data("");
        });

        server.on("checkThirdLoginEmailPwd", r -> {
            Account account = state.accountByName(r.param("email"));
            if (account == null || !account.password.equals(r.param("password"))) {
                throw new CloudError(CloudState.ACCOUNT_OR_PASSWORD_WRONG, "account or password wrong");
            }
            return data("");
        });

        server.on("checkThirdLoginEmailStatus", r -> {
            Account account = r.account;
            try {
                Account asked = state.accountById(Long.parseLong(r.param("userId", "")));
                if (asked != null) {
                    account = asked;
                }
            } catch (NumberFormatException ignored) {
                // the signed-in account
            }
            String email = str(account.profile, "emailAccount");
            if (email.isEmpty() && account.userAccount.contains("@")) {
                email = account.userAccount;
            }
            JsonObject o = new JsonObject();
            o.addProperty("bindEnable", email.isEmpty());
            o.addProperty("bindState", !email.isEmpty());
            o.addProperty("emailAccount", email);
            return data(o);
        });

        server.on("getAccountMoveStatus", r -> {
            JsonObject status = new JsonObject();
            status.addProperty("status", str(r.account.profile, "moveStatus"));
            return data(result(status));
        });

        server.on("migrateData", r -> {
            if (!r.param("countryCode", "").isEmpty()) {
                r.account.profile.addProperty("countryCode", r.param("countryCode", ""));
            }
            r.account.profile.addProperty("moveStatus", "0");
            return data("");
        });

        // The audit check is a fixed "0" whatever is asked.
        server.onPublic("getAuditCheck", r -> data("0"));

        server.on("getS3Token", r -> {
            JsonObject o = new JsonObject();
            // The storage credentials are made up on the spot. The endpoint is this server's own
            // base URL, the region is "local", the bucket and access key come from the user ID,
            // and the session token serves as both secret key and token.
            o.addProperty("endpoint", server.baseUrl());
            o.addProperty("region", "local");
            o.addProperty("bucket", "user-" + r.account.userID);
            o.addProperty("ak", "ak" + r.account.userID);
            o.addProperty("sk", r.account.token);
            o.addProperty("token", r.account.token);
            return data(result(o));
        });

        server.on("getToken", r -> {
            JsonObject t = state.newBindToken(r.account, r.intParam("deviceTypeID", 2));
            JsonObject o = new JsonObject();
            o.addProperty("token", t.get("token").getAsString());
            // leftTime is always the full CloudState.TOKEN_SECONDS, however old the token is, and
            // smartSwitch is fixed at 0.
            o.addProperty("leftTime", CloudState.TOKEN_SECONDS);
            o.addProperty("smartSwitch", 0);
            return data(o);
        });

        server.onPublic("getValidateCodeNew", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("leftTime", state.sendCode(r.param("email")));
            return data(o);
        });

        server.on("setChangeLanguage", r -> {
            r.account.profile.addProperty("language", r.param("language"));
            return data("");
        });

        server.on("setPromotionMessage", r -> {
            r.account.profile.addProperty("promotion", r.intParam("promotion", 0));
            return data("");
        });

        server.on("setNickName", r -> {
            r.account.profile.addProperty("nickName", r.param("nickName"));
            return data(state.userInfo(r.account));
        });

        server.on("getUserInfo", r -> data(state.userInfo(r.account)));

        // the account goes with its own devices (and their shares) and the shares it was given
        server.on("deleteAccount", r -> {
            for (String id : new ArrayList<>(state.devices.keySet())) {
                if (state.isOwner(state.devices.get(id), r.account)) {
                    state.deleteDevice(r.account, id);
                }
            }
            for (List<Long> sharedWith : state.shares.values()) {
                sharedWith.remove(Long.valueOf(r.account.userID));
            }
            state.accounts.remove(r.account.userAccount);
            state.logout(r.account);
            return ok();
        });

        server.on("pullPush", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject p : state.takePushes(r.account.userID)) {
                list.add(p);
            }
            return data(list);
        });
    }

    // ================================================================== devices

    static void devices(CloudServer server) {
        CloudState state = server.state();

        server.on("getDevice", r -> {
            JsonObject o = new JsonObject();
            o.add("allList", state.devicesOf(r.account));
            return data(o);
        });

        server.on("getCamerasIots", r -> {
            JsonObject map = new JsonObject();
            for (JsonElement e : JsonParser.parseString(r.param("iots")).getAsJsonArray()) {
                JsonObject iot = e.getAsJsonObject();
                String sn = str(iot, "sn");
                // The looked-up record is not used here. Only the call itself is made for each
                // serial.
                state.deviceBySn(r.account, sn);
                StandInDevice device = StandInDevice.of(sn);
                JsonObject values = new JsonObject();
                if (iot.has("dpGetParas")) {
                    for (JsonElement key : iot.getAsJsonArray("dpGetParas")) {
                        Object v = device.get("dp" + key.getAsString());
                        if (v == null && "118".equals(key.getAsString())) {
                            v = device.get("sleep");
                        }
                        values.addProperty(key.getAsString(), v == null ? 0 : toInt(v));
                    }
                }
                map.add(sn, values);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("result", map.toString());
            return answer;
        });

        server.on("remoteWakeUp", r -> {
            JsonObject d = state.device(r.account, r.param("deviceID"), true);
            StandInDevice.of(str(d, "snNum")).wakeUp();
            return ok();
        });

        server.on("renameDevice", r -> {
            JsonObject d = state.device(r.account, r.param("deviceID"), false);
            String name = r.param("deviceName");
            if (name.trim().isEmpty()) {
                throw new CloudError(CloudState.PARAM_ERROR, "empty name");
            }
            d.addProperty("deviceName", name);
            if (d.has("nvrChannelList")) {
                for (JsonElement ch : d.getAsJsonArray("nvrChannelList")) {
                    ch.getAsJsonObject().addProperty("deviceName", name);
                }
            }
            StandInDevice.of(str(d, "snNum")).set("deviceName", name);
            return ok();
        });

        server.on("deleteDevice", r -> {
            String id = r.param("deviceID");
            JsonObject d = state.device(r.account, id, true);
            if (state.isOwner(d, r.account)) {
                state.deleteDevice(r.account, id);
            } else {
                state.shares.get(id).remove(r.account.userID);
            }
            return ok();
        });

        server.on("setDeviceClosePush", r -> {
            JsonObject d = state.device(r.account, r.param("deviceID"), true);
            d.addProperty("closePush", r.intParam("closePush", 0));
            return ok();
        });

        server.on("getCapability", r -> {
            JsonObject d = state.deviceBySn(r.account, r.param("sn"));
            JsonObject view = state.view(d, r.account);
            int channel = r.intParam("channel", 0);
            if (channel > 0 && view.has("nvrChannelList")) {
                for (JsonElement ch : view.getAsJsonArray("nvrChannelList")) {
                    if (ch.getAsJsonObject().get("nvrChannelId").getAsInt() == channel) {
                        view.addProperty("nvrChannelId", channel);
                        view.addProperty("nvrChannelName", str(ch.getAsJsonObject(), "nvrChannelName"));
                    }
                }
            }
            return data(view);
        });

        server.on("checkNewFirmwareForDev", r -> {
            String sn = r.param("sn");
            JsonObject d = state.deviceBySn(r.account, sn);
            String current = r.param("version", "");
            if (current.isEmpty()) {
                Object v = StandInDevice.of(sn).get("firmwareVersion");
                current = v == null ? "" : String.valueOf(v);
            }
            String tp = r.param("tp", "");
            String newest = state.firmware.get(tp.isEmpty() ? str(d, "tp") : tp);
            boolean newer = newest != null && compareVersions(newest, current) > 0;
            JsonObject o = new JsonObject();
            o.addProperty("appProtocolVer", "1");
            o.addProperty("newVersion", newer ? newest : current);
            o.addProperty("upgradeDescription", newer ? "Firmware " + newest : "");
            o.addProperty("upgradeStatus", newer ? 1 : 0);
            // The upgrade URL points back at this server's firmware action, built from the
            // record's tp and the newest version.
            o.addProperty("upgradeUrl", newer ? server.baseUrl() + "/ppstrongs/firmware.action?tp=" + str(d, "tp") + "&version=" + newest : "");
            return data(o);
        });

        server.on("getDeviceFirmwareVersion", r -> {
            String sn = r.param("sn");
            state.deviceBySn(r.account, sn);
            Object v = StandInDevice.of(sn).get("firmwareVersion");
            JsonObject o = new JsonObject();
            o.addProperty("devVersion", v == null ? "" : String.valueOf(v));
            return data(result(o));
        });

        server.on("getPromotion", r -> {
            JsonArray list = new JsonArray();
            for (String tp : r.listParam("tps")) {
                boolean cloud = false;
                boolean ai = false;
                for (JsonObject d : state.devices.values()) {
                    if (tp.equals(str(d, "tp"))) {
                        cloud = canBuyCloud(d);
                        ai = cloud && d.get("evt").getAsInt() > 0;
                    }
                }
                JsonObject o = new JsonObject();
                o.addProperty("tp", tp);
                o.addProperty("cloudOpen", cloud);
                o.addProperty("aiOpen", ai);
                JsonObject sale = new JsonObject();
                sale.addProperty("email", "");
                sale.addProperty("phone", "");
                sale.addProperty("facebook", "");
                o.add("afterSaleInfo", state.afterSales.containsKey(tp) ? state.afterSales.get(tp).deepCopy() : sale);
                list.add(o);
            }
            return data(list);
        });

        server.on("setFaceRecognitionSwitch", r -> {
            JsonObject d = state.deviceBySn(r.account, r.param("snNum"));
            d.addProperty("fcr", "1".equals(r.param("enable")) ? 1 : 0);
            return data("");
        });

        server.on("getCustomerServiceInfo", r -> {
            JsonObject d = state.deviceBySn(r.account, r.param("sn"));
            JsonObject o = new JsonObject();
            o.addProperty("brand", str(d, "tp"));
            o.addProperty("cloudType", state.cloudEndTime(str(d, "deviceID")) > System.currentTimeMillis() ? "1" : "0");
            o.addProperty("customerId", String.valueOf(r.account.userID));
            o.addProperty("woNo", "");
            return data(o);
        });
    }

    static int toInt(Object v) {
        if (v instanceof Boolean) {
            return (Boolean) v ? 1 : 0;
        }
        try {
            return Integer.parseInt(String.valueOf(v).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Compares dotted versions part by part as numbers. A missing part counts as 0, and so does a
     * non-numeric one, through toInt. For example, "1.10" against "1.9" compares 1=1 and then
     * 10-9=1, so the result is positive. "1.2" against "1.2.0" gives 0.
     */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? toInt(x[i]) : 0;
            int q = i < y.length ? toInt(y[i]) : 0;
            if (p != q) {
                return p - q;
            }
        }
        return 0;
    }

    /** Cloud service can be bought for cameras, doorbells and feeders (not chimes, NVRs or base stations). */
    static boolean canBuyCloud(JsonObject d) {
        int type = d.get("devTypeID").getAsInt();
        return type != 9 && type != 11 && type != 17;
    }

    // ================================================================== adding devices

    /** The serial inside a QR uuid (model 3 letters, one character, 9-character serial, 3 digits), or a known device's uuid. */
    static String snOfUuid(CloudState state, String uuid) {
        String u = uuid == null ? "" : uuid.trim();
        for (JsonObject d : state.unbound.values()) {
            if (u.equalsIgnoreCase(str(d, "deviceUUID"))) {
                return str(d, "snNum");
            }
        }
        for (JsonObject d : state.devices.values()) {
            if (u.equalsIgnoreCase(str(d, "deviceUUID"))) {
                return str(d, "snNum");
            }
        }
        // A uuid not recorded on any device is read as a QR code. For "ABCX123456789012", the 3
        // letters ABC and the character X are followed by the serial, which characters 4 to 12
        // give as "123456789", and then the trailing digits "012". A uuid of any other shape is
        // returned trimmed, as the serial itself.
        if (u.matches("[A-Za-z]{3}[A-Za-z0-9][A-Za-z0-9]{9}[0-9]{3}[A-Za-z0-9]*")) {
            return u.substring(4, 13);
        }
        return u;
    }

    /** What the cloud knows of a serial: the bound record, the unbound record, or null. */
    static JsonObject known(CloudState state, String sn) {
        JsonObject d = state.deviceBySn(sn);
        return d != null ? d : state.unbound.get(sn);
    }

    /** The device type of a serial: from the cloud's record, else from its device stand-in ("devTypeID"), else 2 (camera). */
    static int devTypeOf(String sn, JsonObject known) {
        if (known != null) {
            return known.get("devTypeID").getAsInt();
        }
        for (StandInDevice device : StandInDevice.all()) {
            if (device.sn.equalsIgnoreCase(sn) && device.get("devTypeID") != null) {
                return toInt(device.get("devTypeID"));
            }
        }
        return 2;
    }

    static boolean knownOnline(String sn) {
        for (StandInDevice device : StandInDevice.all()) {
            if (device.sn.equalsIgnoreCase(sn)) {
                return device.isOnline();
            }
        }
        return false;
    }

    static void adding(CloudServer server) {
        CloudState state = server.state();

        server.onPublic("deviceRegister", r -> {
            JsonObject d = state.deviceReportsToken(r.param("sn"), r.param("token"), r.intParam("devTypeID", 0));
            JsonObject o = new JsonObject();
            o.addProperty("deviceID", str(d, "deviceID"));
            return data(o);
        });

        server.on("add4GDeviceNew", r -> {
            String sn = snOfUuid(state, r.param("uuid"));
            JsonObject k = known(state, sn);
            if (k == null) {
                throw new CloudError(CloudState.UNSUPPORTED_CODE, "unknown device");
            }
            if (k.get("devTypeID").getAsInt() != 7) {
                throw new CloudError(CloudState.UNSUPPORTED_CODE, "not a 4G device");
            }
            JsonObject d = state.bindDevice(r.account, sn, 7, null);
            return data(state.view(d, r.account));
        });

        server.on("addDeviceServerSendToken", r -> {
            String sn = r.param("sn");
            JsonObject k = known(state, sn);
            if (!knownOnline(sn)) {
                throw new CloudError(CloudState.NOT_FOUND, "device not online");
            }
            Object pwd = StandInDevice.of(sn).get("safePwd");
            if (pwd != null && !String.valueOf(pwd).isEmpty() && !String.valueOf(pwd).equals(r.param("safePwd", ""))) {
                throw new CloudError(CloudState.NOT_ALLOWED, "device password wrong");
            }
            JsonObject d = state.bindDevice(r.account, sn, devTypeOf(sn, k), null);
            return data(str(d, "snNum"));
        });

        server.on("checkDeviceStatusNew", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : JsonParser.parseString(r.param("devices")).getAsJsonArray()) {
                JsonObject cam = e.getAsJsonObject();
                String sn = str(cam, "snNum");
                JsonObject bound = state.deviceBySn(sn);
                cam.addProperty("status", knownOnline(sn) ? 1 : 0);
                if (bound == null) {
                    cam.addProperty("addStatus", 3);
                } else {
                    cam.addProperty("addStatus", state.isOwner(bound, r.account) ? 1 : 2);
                    cam.addProperty("userAccount", str(bound, "userAccount"));
                }
                // A bindingType sent by the app is kept. Only a missing one is set to 0.
                if (!cam.has("bindingType")) {
                    cam.addProperty("bindingType", 0);
                }
                list.add(cam);
            }
            return data(list);
        });

        server.on("getCommonDpValue", r -> {
            String sn = r.param("snNum");
            StandInDevice device = StandInDevice.of(sn);
            boolean free = state.deviceBySn(sn) == null;
            JsonObject o = new JsonObject();
            for (String key : r.param("dpKeys").split(",")) {
                String k = key.trim();
                if (k.isEmpty()) {
                    continue;
                }
                Object v = device.get("dp" + k);
                o.addProperty(k, v != null ? toInt(v) : free ? 1 : 0);
            }
            return data(o);
        });

        server.on("getDeviceStatus", r -> {
            String sn = snOfUuid(state, r.param("uuid"));
            JsonObject k = known(state, sn);
            JsonObject bound = state.deviceBySn(sn);
            JsonObject o = new JsonObject();
            o.addProperty("sn", sn);
            o.addProperty("licenseID", sn);
            // wifiName, bleMac, cmd and deviceMode are fixed here. The BLE name is simply "STRN_"
            // followed by the serial.
            o.addProperty("wifiName", "");
            o.addProperty("bleMac", "");
            o.addProperty("bleName", "STRN_" + sn);
            o.addProperty("cmd", "");
            o.addProperty("deviceMode", 0);
            int devTypeID = devTypeOf(sn, k);
            o.addProperty("devTypeID", devTypeID);
            String model = k == null ? CloudState.modelOf(devTypeID, false) : str(k, "tp");
            o.addProperty("model", model);
            o.addProperty("deviceTypeName", server.baseUrl() + "/ppstrongs/deviceImage.action?sn=" + model);
            if (bound != null) {
                o.addProperty("status", 8);
                Account owner = state.accountById(bound.get("ownerID").getAsLong());
                o.addProperty("userAccount", owner == null ? "" : owner.userAccount);
                o.addProperty("nickName", owner == null ? "" : CloudState.nick(owner));
            } else {
                o.addProperty("status", knownOnline(sn) ? 1 : 0);
                o.addProperty("userAccount", "");
                o.addProperty("nickName", "");
            }
            return data(o);
        });

        server.on("getDeviceStatusGet", r -> {
            String sn = r.param("sn");
            JsonObject bound = state.deviceBySn(sn);
            int status;
            if (bound != null) {
                // A bound device reads as 1 only for its owner, so a sharer or stranger sees 0.
                status = state.isOwner(bound, r.account) ? 1 : 0;
            } else {
                status = knownOnline(sn) ? 1 : 0;
            }
            JsonObject o = new JsonObject();
            o.addProperty("status", status);
            return data(o);
        });

        server.on("getMainAddProductList", r -> {
            JsonObject kinds = new JsonObject();
            kinds.addProperty("ossPath", server.baseUrl());
            JsonArray productKind = new JsonArray();
            // "model" is the 3-letter model code of the devices' QR codes (the app maps it to its series).
            productKind.add(kind("Cameras", "1", product("LWC", 2, "Camera", "AP"), product("BWC", 5, "Battery camera", "BLE"),
                    product("BSC", 7, "4G camera", "QR"), product("LDP", 2, "Pet feeder", "AP")));
            productKind.add(kind("Doorbells", "2", product("BWB", 4, "Doorbell", "AP"), product("CH1", 9, "Chime", "AP")));
            productKind.add(kind("Recorders", "3", product("LLR", 11, "NVR", "WIRED"), product("LLA", 17, "Base station", "WIRED")));
            productKind.add(kind("Trail cameras", "4", product("BBE", 16, "Trail camera", "BLE")));
            kinds.add("productKind", productKind);
            return data(kinds);
        });

        server.on("setAddResult", r -> {
            // The reported cause is only recorded in state.addResults, and nothing reads it in
            // these endpoints.
            state.addResults.add(r.param("cause", ""));
            return ok();
        });

        server.on("get4GDeviceFlowV3", r -> {
            String sn = snOfUuid(state, r.param("uuid"));
            JsonObject k = known(state, sn);
            if (k == null || k.get("devTypeID").getAsInt() != 7) {
                throw new CloudError(CloudState.UNSUPPORTED_CODE, "not a 4G device");
            }
            // An iccid parameter overrides the SIM recorded for the device. Only when both are
            // empty is NO_SIM raised.
            String iccid = r.param("iccid", "").isEmpty() ? str(k, "simID") : r.param("iccid", "");
            if (iccid.isEmpty()) {
                throw new CloudError(CloudState.NO_SIM, "no SIM");
            }
            String deviceID = str(k, "deviceID");
            // A 4G device known only as unbound has no deviceID yet, so its end time is 0 and its
            // status 0.
            long end = deviceID.isEmpty() ? 0 : state.serviceEndTime(deviceID, 2);
            JsonObject o = new JsonObject();
            o.addProperty("uuid", r.param("uuid"));
            o.addProperty("sn", sn);
            o.addProperty("iccid", iccid);
            o.addProperty("deviceID", deviceID);
            o.addProperty("endTime", end);
            o.addProperty("status", end > System.currentTimeMillis() ? 1 : 0);
            JsonArray packages = new JsonArray();
            for (JsonObject p : state.servicePackages) {
                if (p.get("servicePackageType").getAsInt() == 2) {
                    JsonObject v = state.packageView(p, r.account);
                    v.addProperty("trafficPackage", str(p, "trafficPackage"));
                    packages.add(v);
                }
            }
            o.add("packageList", packages);
            return data(o);
        });

        server.on("getICCIDStatus", r -> {
            JsonObject k = known(state, r.param("sn"));
            JsonObject o = new JsonObject();
            // The status is 1 only when the recorded SIM is non-empty and equals the iccid given.
            o.addProperty("status", k != null && !str(k, "simID").isEmpty() && str(k, "simID").equals(r.param("iccid")) ? 1 : 0);
            return data(o);
        });
    }

    /**
     * Each kind wraps all its products in a single detail entry, as detail[0].devices.
     */
    static JsonObject kind(String name, String value, JsonObject... products) {
        JsonObject kind = new JsonObject();
        kind.addProperty("name", name);
        kind.addProperty("value", value);
        JsonArray devices = new JsonArray();
        for (JsonObject p : products) {
            devices.add(p);
        }
        JsonObject data = new JsonObject();
        data.add("devices", devices);
        JsonArray detail = new JsonArray();
        detail.add(data);
        kind.add("detail", detail);
        return kind;
    }

    static JsonObject product(String model, int deviceType, String name, String configMode) {
        JsonObject p = new JsonObject();
        p.addProperty("model", model);
        p.addProperty("deviceType", deviceType);
        p.addProperty("deviceName", name);
        p.addProperty("deviceUrl", "/ppstrongs/deviceImage.action?sn=" + model);
        p.addProperty("configMode", configMode);
        p.addProperty("configModeName", configMode);
        // Only products with configMode "BLE" report Bluetooth support, and every route list is
        // empty.
        p.addProperty("supportBluetooth", "BLE".equals(configMode));
        p.add("route", new JsonArray());
        return p;
    }

    // ================================================================== messages, alarms, adverts

    static boolean visibleAlarm(JsonObject a, Account account) {
        // Deleting an alarm is per user. hideAlarm adds the user's ID to deletedBy, so the alarm
        // stays visible to the other accounts that share the device.
        return !CloudState.containsString(a.getAsJsonArray("deletedBy"), String.valueOf(account.userID));
    }

    static List<JsonObject> alarmsOf(CloudState state, Account account, String deviceID) throws CloudError {
        // Called for its device check before the alarm list is filtered.
        state.device(account, deviceID, true);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : state.alarms) {
            if (deviceID.equals(str(a, "deviceID")) && visibleAlarm(a, account)) {
                list.add(a);
            }
        }
        return list;
    }

    static JsonObject alarmView(JsonObject a, Account account) {
        JsonObject v = strip(a, "readBy", "deletedBy", "channel");
        v.addProperty("isRead", CloudState.containsString(a.getAsJsonArray("readBy"), String.valueOf(account.userID)) ? "Y" : "N");
        return v;
    }

    static void hideAlarm(JsonObject a, Account account) {
        if (!a.has("deletedBy")) {
            a.add("deletedBy", new JsonArray());
        }
        a.getAsJsonArray("deletedBy").add(String.valueOf(account.userID));
    }

    static void messages(CloudServer server) {
        CloudState state = server.state();

        server.on("getFamilyShareMessages", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject m : state.messages) {
                if (mine(m, r.account)) {
                    list.add(strip(m, "userID", "receiverID", "familyId"));
                }
            }
            return data(list);
        });

        server.on("dealFamilyShareMessage", r -> {
            int dealFlag = r.intParam("dealFlag", 0);
            for (String id : r.listParam("msgIDs")) {
                for (JsonObject m : new ArrayList<>(state.messages)) {
                    if (!id.equals(str(m, "msgID")) || !mine(m, r.account)) {
                        continue;
                    }
                    // Only an incoming message (direction 1) still pending (dealFlag 2) may be
                    // dealt with. A second answer to the same message is refused.
                    if (m.get("direction").getAsInt() != 1 || m.get("dealFlag").getAsInt() != 2) {
                        throw new CloudError(CloudState.NOT_ALLOWED, "message already dealt with");
                    }
                    // The new dealFlag goes onto every message the caller received for the same
                    // family and date, not just the one named.
                    for (JsonObject other : state.messages) {
                        if (str(other, "familyId").equals(str(m, "familyId")) && str(other, "date").equals(str(m, "date"))
                                && other.get("receiverID").getAsLong() == r.account.userID) {
                            other.addProperty("dealFlag", dealFlag);
                        }
                    }
                    JsonObject family = state.families.get(str(m, "familyId"));
                    if (dealFlag == 1 && family != null && !state.isMember(family, r.account)) {
                        // Accepting (dealFlag 1) makes the caller a family member, once, and only
                        // while the family still exists.
                        family.getAsJsonArray("members").add(r.account.userID);
                    }
                }
            }
            return ok();
        });

        server.on("deleteFamilyShareMessage", r -> {
            List<String> ids = r.listParam("msgIDs");
            state.messages.removeIf(m -> mine(m, r.account) && ids.contains(str(m, "msgID")));
            return ok();
        });

        server.on("getAlertMsgList", r -> {
            // date yyyyMMdd or yyyy-MM-dd; optional channel, eventType (alarmType, 0 = all), aiTypes
            // (imageAlertType values), page (from 1) and pageSize (0 = all); newest first
            String date = r.param("date", "").replace("-", "");
            int channel = r.intParam("channel", -1);
            int eventType = r.intParam("eventType", 0);
            List<String> aiTypes = r.listParam("aiTypes");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject a : alarmsOf(state, r.account, r.param("deviceID"))) {
                if (!date.isEmpty() && !str(a, "eventTime").startsWith(date)) {
                    continue;
                }
                if (channel >= 0 && a.has("channel") && a.get("channel").getAsInt() != channel) {
                    continue;
                }
                if (eventType > 0 && a.get("alarmType").getAsInt() != eventType) {
                    continue;
                }
                if (!aiTypes.isEmpty() && !aiTypes.contains(str(a, "imageAlertType"))) {
                    continue;
                }
                // Inserting at the front reverses the stored order, so the alarm stored last comes
                // first.
                found.add(0, a);
            }
            int pageSize = r.intParam("pageSize", 0);
            // Pages count from 1, and a page below 1 is treated as page 1. For example, pageSize
            // 20 and page 3 give from 40 and to min(size, 60). A page past the end gives an empty
            // list.
            int from = pageSize > 0 ? (Math.max(1, r.intParam("page", 1)) - 1) * pageSize : 0;
            int to = pageSize > 0 ? Math.min(found.size(), from + pageSize) : found.size();
            JsonArray list = new JsonArray();
            for (int i = from; i < to; i++) {
                list.add(alarmView(found.get(i), r.account));
            }
            return data(list);
        });

        server.on("deleteAlertMsgByDate", r -> {
            String date = r.param("date").replace("-", "");
            if (date.isEmpty()) {
                throw new CloudError(CloudState.PARAM_ERROR, "empty date");
            }
            for (JsonObject a : alarmsOf(state, r.account, r.param("deviceID"))) {
                if (str(a, "eventTime").startsWith(date)) {
                    hideAlarm(a, r.account);
                }
            }
            return ok();
        });

        server.on("setAlertMsgRead", r -> {
            List<String> ids = r.listParam("msgIDs");
            for (JsonObject a : state.alarms) {
                if (ids.contains(str(a, "msgID")) && state.devices.containsKey(str(a, "deviceID"))) {
                    state.device(r.account, str(a, "deviceID"), true);
                    if (!CloudState.containsString(a.getAsJsonArray("readBy"), String.valueOf(r.account.userID))) {
                        a.getAsJsonArray("readBy").add(String.valueOf(r.account.userID));
                    }
                }
            }
            return ok();
        });

        server.on("delAlertEventByDevice", r -> {
            for (JsonObject a : alarmsOf(state, r.account, r.param("deviceID"))) {
                hideAlarm(a, r.account);
            }
            return ok();
        });

        server.on("delAlertEventByIndex", r -> {
            List<String> times = r.listParam("eventTimes");
            for (JsonObject a : alarmsOf(state, r.account, r.param("deviceID"))) {
                if (times.contains(str(a, "eventTime"))) {
                    hideAlarm(a, r.account);
                }
            }
            return ok();
        });

        server.on("deleteDevicesAlarmMessage", r -> {
            for (String id : r.listParam("deviceIDs")) {
                for (JsonObject a : alarmsOf(state, r.account, id)) {
                    hideAlarm(a, r.account);
                }
            }
            return ok();
        });

        server.on("getAlertListRed", r -> {
            String date = r.param("date");
            // The month is the first six characters, yyyyMM. A shorter date is used whole as the
            // prefix.
            String month = date.length() >= 6 ? date.substring(0, 6) : date;
            TreeSet<String> days = new TreeSet<>();
            for (JsonObject a : alarmsOf(state, r.account, r.param("deviceID"))) {
                String t = str(a, "eventTime");
                if (t.startsWith(month)) {
                    days.add(t.substring(0, 8));
                }
            }
            JsonArray msg = new JsonArray();
            for (String day : days) {
                msg.add(day);
            }
            JsonObject res = new JsonObject();
            res.add("msg", msg);
            return result(res);
        });

        server.on("getAlertMsgHas", r -> {
            TreeSet<String> days = new TreeSet<>();
            for (JsonObject a : alarmsOf(state, r.account, r.param("deviceID"))) {
                // The day is the first eight characters of eventTime, and the TreeSet keeps the
                // days unique and sorted.
                days.add(str(a, "eventTime").substring(0, 8));
            }
            JsonArray list = new JsonArray();
            for (String day : days) {
                list.add(day);
            }
            return data(list);
        });

        server.on("getAlertMsgByEventTime", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject a : alarmsOf(state, r.account, r.param("deviceID"))) {
                if (str(a, "eventTime").equals(r.param("eventTime"))) {
                    list.add(alarmView(a, r.account));
                }
            }
            return data(list);
        });

        CloudServer.Endpoint newest = r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : state.devicesOf(r.account)) {
                JsonObject d = e.getAsJsonObject();
                String id = str(d, "deviceID");
                String last = "";
                boolean unread = false;
                for (JsonObject a : alarmsOf(state, r.account, id)) {
                    // last ends as the eventTime of the last matching alarm in stored order.
                    // unread turns true if any one of them lacks the caller in readBy.
                    last = str(a, "eventTime");
                    unread |= !CloudState.containsString(a.getAsJsonArray("readBy"), String.valueOf(r.account.userID));
                }
                JsonObject o = new JsonObject();
                o.addProperty("deviceID", id);
                o.addProperty("deviceUUID", str(d, "snNum"));
                o.addProperty("deviceName", str(d, "deviceName"));
                o.addProperty("deviceImg", server.baseUrl() + "/ppstrongs/deviceImage.action?sn=" + str(d, "tp"));
                o.addProperty("channel", "0");
                o.addProperty("evt", d.get("evt").getAsInt());
                o.addProperty("devLocalTime", last);
                o.addProperty("hasMsgFlag", unread ? "Y" : "N");
                // A device the caller reached through a share, rather than as its master record,
                // is flagged isShare.
                o.addProperty("isShare", !d.get("master").getAsBoolean());
                list.add(o);
            }
            return data(list);
        };
        server.on("getAllDeviceAlarmListWithNewestMsg", newest);
        server.on("getAllDeviceAlarmListWithNewestMsgNew", newest);

        server.onPublic("getCurrentAnnouncement", r -> {
            long now = System.currentTimeMillis();
            JsonObject current = null;
            for (JsonObject a : state.announcements) {
                // When several announcements are running at once, the last one in the list wins.
                // When none is running, the data is JSON null.
                if (a.get("start").getAsLong() <= now && now < a.get("end").getAsLong()) {
                    current = a;
                }
            }
            return data(current == null ? com.google.gson.JsonNull.INSTANCE : current);
        });

        server.on("getAdvertGet", r -> {
            long now = System.currentTimeMillis();
            JsonArray list = new JsonArray();
            for (JsonObject a : state.adverts) {
                if (a.get("endTime").getAsLong() > now && !CloudState.containsString(a.getAsJsonArray("closedBy"), String.valueOf(r.account.userID))) {
                    list.add(strip(a, "closedBy"));
                }
            }
            JsonObject o = new JsonObject();
            o.add("advertList", list);
            return data(o);
        });

        server.on("getAdvertMark", r -> {
            for (JsonObject a : state.adverts) {
                if (str(a, "id").equals(r.param("advertId"))) {
                    // Closing is recorded per user, so getAdvertGet stops listing this advert for
                    // the caller. The answer just echoes intentPressed.
                    a.getAsJsonArray("closedBy").add(String.valueOf(r.account.userID));
                    return data(r.param("intentPressed", ""));
                }
            }
            throw new CloudError(CloudState.NOT_FOUND, "no such advert");
        });

        server.on("getCustomerAdvert", r -> data(state.customerAdvert == null ? new JsonObject() : strip(state.customerAdvert, "openedBy")));
        // The advert chat always answers an empty string here.
        server.on("getCustomerAdvertChat", r -> data(""));
        server.on("getCustomerAdvertTransfer", r -> {
            JsonObject a = state.customerAdvert;
            if (a == null || !str(a, "advertId").equals(r.param("advertId"))) {
                throw new CloudError(CloudState.NOT_FOUND, "no such advert");
            }
            a.getAsJsonArray("openedBy").add(String.valueOf(r.account.userID));
            JsonObject o = new JsonObject();
            o.addProperty("customerId", String.valueOf(r.account.userID));
            o.addProperty("woNo", "WO" + str(a, "advertId"));
            o.addProperty("brand", "");
            o.addProperty("msgId", "");
            return data(o);
        });

        server.on("getNewSearchHas", r -> {
            JsonObject o = new JsonObject();
            // No new search content is offered, since exploreID is always empty. getNewSearchMark
            // only echoes the id it is given.
            o.addProperty("exploreID", "");
            return data(o);
        });
        server.on("getNewSearchMark", r -> data(r.param("exploreId", "")));

        server.on("customerAck", r -> {
            List<String> acked = new ArrayList<>();
            JsonElement ack = JsonParser.parseString(r.param("ack"));
            // An ack without a msgId, or one that is not a JSON object, acknowledges every
            // customer message of the caller.
            String id = ack.isJsonObject() ? str(ack.getAsJsonObject(), "msgId") : "";
            for (JsonObject m : state.customerMessages) {
                if (mine(m, r.account) && (id.isEmpty() || id.equals(str(m, "msgId")))) {
                    m.addProperty("acked", true);
                    acked.add(str(m, "msgId"));
                }
            }
            return data(String.join(",", acked));
        });

        server.on("getCustomerMessages", r -> {
            // woNo (optional): only that work order's messages and those of no work order
            String woNo = r.param("woNo", "");
            JsonArray list = new JsonArray();
            for (JsonObject m : state.customerMessages) {
                // With a woNo given, messages of other work orders are left out, but messages with
                // no work order are always included.
                if (mine(m, r.account) && (woNo.isEmpty() || str(m, "woNo").isEmpty() || woNo.equals(str(m, "woNo")))) {
                    list.add(strip(m, "userID", "acked", "woNo", "customerId"));
                }
            }
            return data(list);
        });

        server.on("getTopicMsgList", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject t : state.topics) {
                list.add(strip(t, "judges"));
            }
            return data(list);
        });

        server.on("getTopicDetail", r -> {
            JsonObject t = topic(state, r.param("topicId"));
            return data(strip(t, "judges", "createTime"));
        });

        server.on("getJudge", r -> {
            JsonObject o = new JsonObject();
            String id = r.param("topicId");
            if (state.topics.stream().noneMatch(t -> str(t, "id").equals(id))) {
                // The help pages ask with a device (sn, tp): 1 when this user already reported on it.
                o.addProperty("status", state.feedbacks.stream().anyMatch(f -> str(f, "sn").equals(id)
                        && f.get("userID").getAsLong() == r.account.userID) ? 1 : 0);
                return data(o);
            }
            JsonObject t = topic(state, id);
            o.addProperty("status", t.getAsJsonObject("judges").has(String.valueOf(r.account.userID)) ? 1 : 0);
            return data(o);
        });

        server.on("setJudge", r -> {
            JsonObject t = topic(state, r.param("topicId"));
            t.getAsJsonObject("judges").addProperty(String.valueOf(r.account.userID), r.param("judge"));
            JsonObject o = new JsonObject();
            o.addProperty("status", 1);
            return data(o);
        });

        server.onPublic("getAppUpdateVersion", r -> {
            String latest = state.appVersion;
            boolean newer = latest != null && compareVersions(latest, r.param("version", "")) > 0;
            JsonObject o = new JsonObject();
            o.addProperty("version", newer ? latest : r.param("version", ""));
            o.addProperty("url", newer ? server.baseUrl() + "/app/" + latest : "");
            o.addProperty("description", newer ? "Version " + latest : "");
            o.addProperty("forceUpdate", 0);
            return data(o);
        });

        server.on("getCloudShortVideoTimeRecord", r -> {
            String deviceID = r.param("deviceID");
            String date = r.param("date").replace("-", "");
            JsonArray records = new JsonArray();
            long qMin = 0;
            long qMax = 0;
            // Records are built only while the device's cloud service runs. Each alarm on the
            // given day becomes a clip from its eventTime lasting 10 seconds.
            if (state.cloudEndTime(deviceID) > System.currentTimeMillis()) {
                for (JsonObject a : alarmsOf(state, r.account, deviceID)) {
                    String t = str(a, "eventTime");
                    if (!t.startsWith(date) || t.length() < 14) {
                        continue;
                    }
                    int h = toInt(t.substring(8, 10));
                    int m = toInt(t.substring(10, 12));
                    int s = toInt(t.substring(12, 14));
                    // The end is counted in seconds of the day. For example, 101530 gives 36930 +
                    // 10 = 36940, which is 10:15:40.
                    int end = h * 3600 + m * 60 + s + 10;
                    JsonObject rec = new JsonObject();
                    rec.addProperty("StartHour", h);
                    rec.addProperty("StartMinute", m);
                    rec.addProperty("StartSecond", s);
                    rec.addProperty("EndHour", end / 3600);
                    rec.addProperty("EndMinute", end / 60 % 60);
                    rec.addProperty("EndSecond", end % 60);
                    rec.addProperty("recordType", 1);
                    records.add(rec);
                    long at = java.time.LocalDateTime.of(toInt(t.substring(0, 4)), toInt(t.substring(4, 6)), toInt(t.substring(6, 8)), h, m, s)
                            .atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
                    // qMin and qMax are epoch milliseconds in the system time zone. qMin is the
                    // earliest alarm start, and qMax is the latest start plus 10 seconds.
                    qMin = qMin == 0 ? at : Math.min(qMin, at);
                    qMax = Math.max(qMax, at + 10_000L);
                }
            } else {
                // Without a running cloud service, the only effect is the device check, and the
                // answer has empty records and zero times.
                state.device(r.account, deviceID, true);
            }
            JsonObject o = new JsonObject();
            o.addProperty("qMin", qMin);
            o.addProperty("qMax", qMax);
            o.addProperty("startDate", date);
            o.addProperty("endDate", date);
            o.add("timeRecords", records);
            o.add("cmdTimeList", new JsonArray());
            return data(o);
        });
    }

    // ================================================================== profile extras, customer service, problem reports

    static void support(CloudServer server) {
        CloudState state = server.state();

        server.on("setCallRing", r -> {
            r.account.profile.addProperty("callRing", r.intParam("callRing", 1));
            return ok();
        });

        server.on("uploadHeadIcon", r -> {
            byte[] picture;
            try {
                picture = java.util.Base64.getDecoder().decode(r.param("headIcon"));
            } catch (IllegalArgumentException e) {
                throw new CloudError(CloudState.PARAM_ERROR, "bad picture");
            }
            if (picture.length == 0) {
                throw new CloudError(CloudState.PARAM_ERROR, "empty picture");
            }
            state.headIcons.put(r.account.userID, picture);
            // The v parameter is a new ID for each upload, so the picture URL changes every time.
            String url = server.baseUrl() + "/ppstrongs/headIcon.action?userID=" + r.account.userID + "&v=" + state.newId("");
            r.account.profile.addProperty("imageUrl", url);
            return data(url);
        });

        server.on("sendCustomerMessage", r -> {
            String content = r.param("content");
            if (content.trim().isEmpty()) {
                throw new CloudError(CloudState.PARAM_ERROR, "empty message");
            }
            JsonObject m = state.addCustomerMessage(r.account, content);
            m.addProperty("customerId", r.param("customerId", ""));
            m.addProperty("woNo", r.param("woNo", ""));
            return data(str(m, "msgId"));
        });

        server.on("submitFeedbackTopic", r -> data(str(newFeedback(state, r, r.param("sn", ""), ""), "id")));

        server.on("submitImageFeedback", r -> {
            String msgID = r.param("msgID");
            JsonObject alarm = null;
            for (JsonObject a : state.alarms) {
                if (msgID.equals(str(a, "msgID")) && visibleAlarm(a, r.account)) {
                    alarm = a;
                }
            }
            if (alarm == null) {
                throw new CloudError(CloudState.NOT_FOUND, "no such message");
            }
            state.device(r.account, str(alarm, "deviceID"), true);
            return data(str(newFeedback(state, r, str(alarm, "snNum"), msgID), "id"));
        });

        server.on("getFeedbackTopics", r -> {
            String sn = r.param("sn", "");
            JsonArray list = new JsonArray();
            // Walking the list backwards returns the newest reports first.
            for (int i = state.feedbacks.size() - 1; i >= 0; i--) {
                JsonObject f = state.feedbacks.get(i);
                if (mine(f, r.account) && (sn.isEmpty() || sn.equalsIgnoreCase(str(f, "sn")))) {
                    JsonObject t = new JsonObject();
                    t.addProperty("id", str(f, "id"));
                    t.addProperty("title", str(f, "title"));
                    t.addProperty("content", str(f, "content"));
                    t.addProperty("createTime", f.get("createTime").getAsLong());
                    list.add(t);
                }
            }
            return data(list);
        });

        server.on("getFeedbackTopicDetail", r -> {
            JsonObject f = feedback(state, r);
            StringBuilder content = new StringBuilder(str(f, "content"));
            for (JsonElement reply : f.getAsJsonArray("replies")) {
                // Replies are folded into the content, one per line after the original text.
                content.append('\n').append(reply.getAsString());
            }
            JsonObject t = new JsonObject();
            t.addProperty("id", str(f, "id"));
            t.addProperty("title", str(f, "title"));
            t.addProperty("content", content.toString());
            return data(t);
        });

        server.on("replyFeedbackTopic", r -> {
            String content = r.param("content");
            if (content.trim().isEmpty()) {
                throw new CloudError(CloudState.PARAM_ERROR, "empty reply");
            }
            feedback(state, r).getAsJsonArray("replies").add(content);
            return data("");
        });
    }

    /** A new problem report of the signed-in user (content required; its first line, cut to 30 characters, is the title). */
    static JsonObject newFeedback(CloudState state, Request r, String sn, String msgID) throws CloudError {
        String content = r.param("content");
        if (content.trim().isEmpty()) {
            throw new CloudError(CloudState.PARAM_ERROR, "empty report");
        }
        // The title is the first line of the trimmed content, cut to 30 characters. For example,
        // "Camera offline\nsince..." gives "Camera offline".
        String title = content.trim().split("\n")[0];
        JsonObject f = new JsonObject();
        f.addProperty("id", state.newId("FB"));
        f.addProperty("userID", r.account.userID);
        f.addProperty("sn", sn);
        f.addProperty("tp", r.param("tp", ""));
        f.addProperty("cloudType", r.intParam("cloudType", 1));
        f.addProperty("msgID", msgID);
        f.addProperty("title", title.length() > 30 ? title.substring(0, 30) : title);
        f.addProperty("content", content);
        f.addProperty("createTime", System.currentTimeMillis());
        f.add("replies", new JsonArray());
        state.feedbacks.add(f);
        return f;
    }

    static JsonObject feedback(CloudState state, Request r) throws CloudError {
        String id = r.param("topicId");
        for (JsonObject f : state.feedbacks) {
            if (id.equals(str(f, "id")) && mine(f, r.account)) {
                return f;
            }
        }
        throw new CloudError(CloudState.NOT_FOUND, "no such report");
    }

    static JsonObject topic(CloudState state, String id) throws CloudError {
        for (JsonObject t : state.topics) {
            if (str(t, "id").equals(id)) {
                return t;
            }
        }
        throw new CloudError(CloudState.NOT_FOUND, "no such topic");
    }

    // ================================================================== device sharing, families and rooms

    static void sharing(CloudServer server) {
        CloudState state = server.state();

        server.on("getShareUsers", r -> {
            String id = r.param("deviceID");
            state.device(r.account, id, false);
            JsonArray list = new JsonArray();
            for (long user : state.shares.getOrDefault(id, new ArrayList<>())) {
                Account a = state.accountById(user);
                if (a != null) {
                    JsonObject o = new JsonObject();
                    o.addProperty("userID", String.valueOf(a.userID));
                    o.addProperty("userAccount", a.userAccount);
                    o.addProperty("nickName", CloudState.nick(a));
                    list.add(o);
                }
            }
            return data(list);
        });

        server.on("shareDevice", r -> {
            state.share(r.account, r.param("deviceID"), r.param("userAccount"));
            return ok();
        });

        server.on("deleteShareUser", r -> {
            try {
                state.unshare(r.account, r.param("deviceID"), Long.parseLong(r.param("userID")));
            } catch (NumberFormatException e) {
                throw new CloudError(CloudState.PARAM_ERROR, "bad userID");
            }
            return ok();
        });

        // the tones a chime can play (the device keeps the chosen uri as chimeRingUri / chimeMotionUri)
        server.on("getChimeRings", r -> {
            state.device(r.account, r.param("deviceID"), true);
            JsonArray rings = new JsonArray();
            // The tone list is fixed, and the same four tones go to every chime.
            String[][] tones = {{"Ding Dong", "chime/ding_dong.wav"}, {"Westminster", "chime/westminster.wav"},
                    {"Melody", "chime/melody.wav"}, {"Beep", "chime/beep.wav"}};
            for (String[] tone : tones) {
                JsonObject ring = new JsonObject();
                ring.addProperty("name", tone[0]);
                ring.addProperty("uri", tone[1]);
                rings.add(ring);
            }
            JsonObject o = new JsonObject();
            o.add("rings", rings);
            return data(o);
        });

        server.on("getShareDeviceList", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject d : state.devices.values()) {
                // Chimes (type 9) are never offered for sharing.
                if (state.isOwner(d, r.account) && d.get("devTypeID").getAsInt() != 9) {
                    JsonObject o = new JsonObject();
                    o.addProperty("deviceID", str(d, "deviceID"));
                    o.addProperty("deviceName", str(d, "deviceName"));
                    o.addProperty("shareCount", state.shares.getOrDefault(str(d, "deviceID"), new ArrayList<>()).size());
                    list.add(o);
                }
            }
            return data(list);
        });

        server.on("getFamilyList", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject f : state.families.values()) {
                if (state.isMember(f, r.account)) {
                    list.add(state.familyView(f, r.account));
                }
            }
            return data(list);
        });

        server.on("createFamily", r -> {
            String name = r.param("familyName");
            if (name.trim().isEmpty()) {
                throw new CloudError(CloudState.PARAM_ERROR, "empty family name");
            }
            List<String> rooms = new ArrayList<>();
            String roomList = r.param("roomList", "");
            if (!roomList.trim().isEmpty()) {
                for (JsonElement e : JsonParser.parseString(roomList).getAsJsonArray()) {
                    // Room entries may be plain names or objects carrying roomName.
                    rooms.add(e.isJsonObject() ? str(e.getAsJsonObject(), "roomName") : e.getAsString());
                }
            }
            JsonObject f = state.createFamily(r.account, name, r.param("location", ""), rooms);
            return data(state.familyView(f, r.account));
        });

        server.on("updateFamily", r -> {
            JsonObject f = state.family(r.account, r.param("familyId"), true);
            if (!r.param("familyName", "").isEmpty()) {
                f.addProperty("familyName", r.param("familyName", ""));
            }
            // The location is changed whenever the key is sent, even to an empty value. An empty
            // familyName leaves the name unchanged.
            if (r.params.containsKey("location")) {
                f.addProperty("location", r.param("location", ""));
            }
            return data(state.familyView(f, r.account));
        });

        server.on("deleteFamily", r -> {
            JsonObject f = state.family(r.account, r.param("familyId"), true);
            state.families.remove(str(f, "familyId"));
            return ok();
        });

        server.on("addRoom", r -> {
            JsonObject f = state.family(r.account, r.param("familyId"), true);
            JsonObject room = state.newRoom(r.param("roomName"));
            f.getAsJsonArray("roomList").add(room);
            JsonObject o = new JsonObject();
            o.addProperty("roomId", str(room, "roomId"));
            o.addProperty("roomName", str(room, "roomName"));
            o.add("roomDeviceList", new JsonArray());
            return data(o);
        });

        server.on("renameRoom", r -> {
            JsonObject room = room(state.family(r.account, r.param("familyId"), true), r.param("roomId"));
            room.addProperty("roomName", r.param("roomName"));
            return ok();
        });

        server.on("deleteRoom", r -> {
            JsonObject f = state.family(r.account, r.param("familyId"), true);
            JsonObject room = room(f, r.param("roomId"));
            f.getAsJsonArray("roomList").remove(room);
            return ok();
        });

        server.on("setRoomDevices", r -> {
            JsonObject f = state.family(r.account, r.param("familyId"), true);
            JsonObject room = room(f, r.param("roomId"));
            JsonArray ids = new JsonArray();
            for (String id : r.listParam("deviceIDs")) {
                state.device(r.account, id, false);
                for (JsonElement other : f.getAsJsonArray("roomList")) {
                    // Each listed device is first taken out of every room of the family, so it
                    // ends in this room only. The room's old list is then replaced by exactly the
                    // given IDs.
                    CloudState.removeString(other.getAsJsonObject().getAsJsonArray("deviceIDs"), id);
                }
                ids.add(id);
                if (!CloudState.containsString(f.getAsJsonArray("deviceIDs"), id)) {
                    f.getAsJsonArray("deviceIDs").add(id);
                }
            }
            room.add("deviceIDs", ids);
            return ok();
        });

        server.on("inviteFamilyMember", r -> {
            JsonObject m = state.inviteToFamily(r.account, r.param("familyId"), r.param("userAccount"));
            return data(str(m, "msgID"));
        });

        server.on("removeFamilyMember", r -> {
            JsonObject f = state.family(r.account, r.param("familyId"), false);
            long user;
            try {
                user = Long.parseLong(r.param("userID", String.valueOf(r.account.userID)));
            } catch (NumberFormatException e) {
                throw new CloudError(CloudState.PARAM_ERROR, "bad userID");
            }
            long owner = f.get("ownerID").getAsLong();
            // The owner can never be removed. Anyone else may only remove themself, and with no
            // userID parameter the caller leaves.
            if (user == owner || (r.account.userID != owner && user != r.account.userID)) {
                throw new CloudError(CloudState.NOT_ALLOWED, "not allowed");
            }
            for (Iterator<JsonElement> it = f.getAsJsonArray("members").iterator(); it.hasNext(); ) {
                if (it.next().getAsLong() == user) {
                    it.remove();
                }
            }
            return ok();
        });
    }

    static JsonObject room(JsonObject family, String roomId) throws CloudError {
        for (JsonElement e : family.getAsJsonArray("roomList")) {
            if (roomId.equals(str(e.getAsJsonObject(), "roomId"))) {
                return e.getAsJsonObject();
            }
        }
        throw new CloudError(CloudState.NOT_FOUND, "no such room");
    }

    // ================================================================== cloud storage / AI / 4G services and payment

    static JsonObject packageInfo(List<JsonObject> packages) {
        return packageInfo(packages, null);
    }

    /**
     * The packages and, when a discount offer of their service type is running, the discounted
     * copies of the yearly ones (originalPackageId = the package, discountMoney = money x discount).
     */
    static JsonObject packageInfo(List<JsonObject> packages, CloudState state) {
        JsonObject info = new JsonObject();
        JsonArray list = new JsonArray();
        JsonArray discounted = new JsonArray();
        long now = System.currentTimeMillis();
        long expires = 0;
        for (JsonObject p : packages) {
            list.add(p);
            // Discounted copies are made only for yearly packages ("Y") and only when state is
            // given. The one-argument form never adds discounts.
            if (state == null || !"Y".equals(str(p, "mealType"))) {
                continue;
            }
            for (JsonObject offer : state.discounts) {
                if (offer.get("packageType").getAsInt() == p.get("packageType").getAsInt()
                        && offer.get("startTime").getAsLong() < now && now < offer.get("endTime").getAsLong()) {
                    JsonObject d = p.deepCopy();
                    // The price is money times the offer's discount, rounded half up to 2 places.
                    // For example, 29.99 × 0.8 = 23.992, which becomes 23.99.
                    java.math.BigDecimal price = p.get("money").getAsBigDecimal()
                            .multiply(new java.math.BigDecimal(str(offer, "discount")))
                            .setScale(2, java.math.RoundingMode.HALF_UP);
                    d.addProperty("id", str(p, "id") + "-" + str(offer, "id"));
                    d.addProperty("originalPackageId", str(p, "id"));
                    d.addProperty("discountProductId", str(p, "productId") + "_" + str(offer, "id"));
                    d.addProperty("discountMoney", price);
                    d.addProperty("discount", str(offer, "discount"));
                    d.addProperty("discountSale", true);
                    d.addProperty("discountSaleNew", true);
                    d.addProperty("startTime", offer.get("startTime").getAsLong());
                    d.addProperty("endTime", offer.get("endTime").getAsLong());
                    discounted.add(d);
                    expires = Math.max(expires, offer.get("endTime").getAsLong());
                }
            }
        }
        info.add("packageList", list);
        info.add("discountsPackageList", discounted);
        info.addProperty("discountSale", discounted.size() > 0);
        info.addProperty("discountExpirationDate", expires);
        return info;
    }

    /** The packages of a service type (cloud: the 2.0 catalogue), for one pay type or all (payType 0). */
    static List<JsonObject> packages(CloudState state, Account account, int servicePackageType, int payType) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : state.servicePackages) {
            if (p.get("servicePackageType").getAsInt() != servicePackageType) {
                continue;
            }
            // For cloud packages (type 0), only the 2.0 catalogue is listed. The 1.0 packages go
            // through getCloud1PackageInfo.
            if (servicePackageType == 0 && p.get("cloudVersion").getAsInt() != 2) {
                continue;
            }
            if (payType != 0 && p.get("payType").getAsInt() != payType) {
                continue;
            }
            JsonObject v = state.packageView(p, account);
            if (p.has("trafficPackage")) {
                v.addProperty("trafficPackage", str(p, "trafficPackage"));
            }
            list.add(v);
        }
        return list;
    }

    /** The devices of the account a service of this type can be bought for. */
    static JsonArray eligible(CloudState state, Account account, int servicePackageType) {
        JsonArray list = new JsonArray();
        for (JsonObject d : state.devices.values()) {
            if (!state.isOwner(d, account)) {
                continue;
            }
            int type = d.get("devTypeID").getAsInt();
            // 4G service (type 2) is for 4G devices only. AI (type 1) needs a cloud-capable device
            // with evt above 0. Any other type needs only a cloud-capable device.
            boolean ok = servicePackageType == 2 ? type == 7
                    : servicePackageType == 1 ? canBuyCloud(d) && d.get("evt").getAsInt() > 0
                    : canBuyCloud(d);
            if (ok) {
                list.add(state.view(d, account));
            }
        }
        return list;
    }

    static JsonObject orderView(JsonObject o) {
        return strip(o, "userID", "servicePackageType", "packageId", "deviceIDs", "payType", "quantity", "price");
    }

    static JsonObject pkg(CloudState state, String packageId, int servicePackageType) throws CloudError {
        JsonObject p = state.packageById(packageId);
        // An ID of the form "<package id>-<offer id>" that is not a plain package is resolved as a
        // discounted copy.
        if (p == null && packageId.contains("-")) {
            p = discountedPackage(state, packageId);
        }
        if (p == null || (servicePackageType >= 0 && p.get("servicePackageType").getAsInt() != servicePackageType)) {
            throw new CloudError(CloudState.CREATE_ORDER_FAILED, "no such package");
        }
        return p;
    }

    /** A discounted copy ("<package id>-<offer id>") while its offer runs, else null. */
    static JsonObject discountedPackage(CloudState state, String id) {
        // The limit of 2 splits only at the first "-". An ID without "-" never reaches here from
        // pkg.
        String[] parts = id.split("-", 2);
        JsonObject p = state.packageById(parts[0]);
        if (p == null) {
            return null;
        }
        long now = System.currentTimeMillis();
        for (JsonObject offer : state.discounts) {
            if (str(offer, "id").equals(parts[1]) && offer.get("startTime").getAsLong() < now && now < offer.get("endTime").getAsLong()) {
                JsonObject d = p.deepCopy();
                d.addProperty("money", p.get("money").getAsBigDecimal()
                        .multiply(new java.math.BigDecimal(str(offer, "discount"))).setScale(2, java.math.RoundingMode.HALF_UP));
                d.addProperty("id", id);
                return d;
            }
        }
        return null;
    }

    static List<String> orderDevices(CloudState state, Account account, Request r, JsonObject pkg) throws CloudError {
        List<String> ids = r.listParam("deviceIDs");
        for (String id : ids) {
            state.device(account, id, false);
        }
        // Each device is checked before the count, so an unknown device fails before an oversized
        // list does.
        if (ids.size() > pkg.get("bindDeviceNum").getAsInt()) {
            throw new CloudError(CloudState.CREATE_ORDER_FAILED, "more devices than the package allows");
        }
        return ids;
    }

    static void services(CloudServer server) {
        CloudState state = server.state();

        server.on("getAllServerPackageInfo", r ->
                data(packageInfo(packages(state, r.account, r.intParam("servicePackageType", 0), 0), state)));

        server.on("getServerPackageInfo", r ->
                data(packageInfo(packages(state, r.account, r.intParam("servicePackageType", 0), r.intParam("payType", 2)), state)));

        server.on("switchingPackage", r -> {
            JsonObject from = pkg(state, r.param("packageId"), r.intParam("servicePackageType", -1));
            int payType = r.intParam("payType", 2);
            List<JsonObject> match = new ArrayList<>();
            for (JsonObject p : state.servicePackages) {
                // The alternatives are the packages with the same service type, cloud version,
                // storage, binding count, meal and subscription, differing only in pay type.
                if (p.get("payType").getAsInt() == payType
                        && p.get("servicePackageType").equals(from.get("servicePackageType"))
                        && p.get("cloudVersion").equals(from.get("cloudVersion"))
                        && p.get("storageType").equals(from.get("storageType"))
                        && p.get("storageTime").equals(from.get("storageTime"))
                        && p.get("bindDeviceNum").equals(from.get("bindDeviceNum"))
                        && p.get("mealType").equals(from.get("mealType"))
                        && p.get("subscribe").equals(from.get("subscribe"))) {
                    match.add(state.packageView(p, r.account));
                }
            }
            if (match.isEmpty()) {
                throw new CloudError(CloudState.NOT_FOUND, "no package for this pay type");
            }
            return data(packageInfo(match));
        });

        server.on("getCloud1PackageInfo", r -> {
            String deviceID = r.param("deviceID", "");
            if (!deviceID.isEmpty()) {
                state.device(r.account, deviceID, false);
            }
            int payType = r.intParam("payType", 2);
            JsonArray all = new JsonArray();
            JsonArray subs = new JsonArray();
            for (JsonObject p : state.servicePackages) {
                if (p.get("servicePackageType").getAsInt() == 0 && p.get("cloudVersion").getAsInt() == 1
                        && p.get("payType").getAsInt() == payType) {
                    JsonObject v = state.packageView(p, r.account);
                    all.add(v);
                    if (p.get("subscribe").getAsBoolean()) {
                        JsonObject s = new JsonObject();
                        s.addProperty("productId", str(p, "productId"));
                        s.addProperty("status", v.get("subState").getAsInt());
                        subs.add(s);
                    }
                }
            }
            JsonObject o = new JsonObject();
            o.add("allPackageList", all);
            o.add("subscriptionStatusList", subs);
            return data(o);
        });

        server.on("getCloudCouponInfo", r -> {
            String deviceID = r.param("deviceID", "");
            if (!deviceID.isEmpty()) {
                state.device(r.account, deviceID, true);
            }
            JsonObject o = new JsonObject();
            // No coupon is ever issued. The device, when given, is only checked.
            o.addProperty("coupon", "");
            return data(o);
        });

        server.on("getCanBindDevice", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : eligible(state, r.account, 0)) {
                JsonObject d = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("deviceId", str(d, "deviceID"));
                o.addProperty("deviceName", str(d, "deviceName"));
                o.addProperty("snNum", str(d, "snNum"));
                o.addProperty("bindStatus", d.get("cloudStatus").getAsInt() == 3 ? 1 : 0);
                o.addProperty("unbindStatus", 0);
                list.add(o);
            }
            return data(list);
        });

        server.on("getCanBindDeviceList", r -> data(eligible(state, r.account, r.intParam("servicePackageType", 0))));

        server.on("getCanBindOrder", r -> {
            String orderNum = r.param("orderNum", "");
            int type = r.intParam("servicePackageType", 0);
            JsonArray list = eligible(state, r.account, type);
            if (!orderNum.isEmpty()) {
                JsonObject order = state.orderByNum(r.account, orderNum);
                for (Iterator<JsonElement> it = list.iterator(); it.hasNext(); ) {
                    if (CloudState.containsString(order.getAsJsonArray("deviceIDs"), str(it.next().getAsJsonObject(), "deviceID"))) {
                        it.remove();
                    }
                }
            }
            return data(list);
        });

        server.on("getAllDeviceServiceInfo", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject o : state.orders) {
                if (!mine(o, r.account) || o.get("payStatus").getAsInt() != 1) {
                    continue;
                }
                String packageId = str(o, "packageId");
                // A discounted order's packageId carries the offer after "-", so only the part
                // before it names the base package.
                JsonObject p = state.packageById(packageId.split("-")[0]);
                JsonObject s = new JsonObject();
                s.addProperty("orderNum", str(o, "orderNum"));
                s.addProperty("serverTime", o.get("serverTime").getAsInt());
                s.addProperty("unlimited", p != null && "unlimited".equals(str(p, "trafficPackage")) ? 1 : 0);
                s.addProperty("startTime", o.has("serverStartTime") ? o.get("serverStartTime").getAsLong() : 0L);
                s.addProperty("endTime", o.get("serverEndTime").getAsLong());
                JsonArray bound = new JsonArray();
                JsonArray all = new JsonArray();
                JsonArray boundIds = new JsonArray();
                for (JsonElement e : eligible(state, r.account, o.get("servicePackageType").getAsInt())) {
                    JsonObject d = e.getAsJsonObject();
                    boolean in = CloudState.containsString(o.getAsJsonArray("deviceIDs"), str(d, "deviceID"));
                    JsonObject sd = new JsonObject();
                    sd.addProperty("deviceId", str(d, "deviceID"));
                    sd.addProperty("deviceName", str(d, "deviceName"));
                    sd.addProperty("snNum", str(d, "snNum"));
                    sd.addProperty("bindStatus", in ? 1 : 0);
                    sd.addProperty("unbindStatus", 0);
                    all.add(sd);
                    if (in) {
                        bound.add(sd);
                        boundIds.add(Long.parseLong(str(d, "deviceID")));
                    }
                }
                s.addProperty("bindedNum", bound.size());
                s.addProperty("bindDeviceNum", o.get("bindDeviceNum").getAsInt());
                s.add("bindedDeviceList", bound);
                s.add("deviceList", all);
                s.addProperty("packageType", o.get("servicePackageType").getAsInt());
                s.addProperty("mealType", str(o, "mealType"));
                s.addProperty("trafficPackage", p == null ? "" : str(p, "trafficPackage"));
                s.addProperty("quantity", o.get("quantity").getAsInt());
                s.addProperty("money", o.get("payMoney").getAsBigDecimal().toPlainString());
                s.addProperty("currencySymbol", str(o, "currencySymbol"));
                s.addProperty("isSubPackage", o.get("subscription").getAsBoolean() ? 1 : 0);
                s.add("bindDeviceIDList", boundIds);
                s.addProperty("storageType", p == null ? 0 : p.get("storageType").getAsInt());
                s.addProperty("mealQuantity", String.valueOf(o.get("quantity").getAsInt()));
                s.addProperty("trialDays", 0);
                list.add(s);
            }
            JsonObject info = new JsonObject();
            info.add("orderList", list);
            return data(info);
        });

        server.on("serviceBindDevice", r -> {
            JsonObject order = state.orderByNum(r.account, r.param("orderNum"));
            if (order.get("payStatus").getAsInt() != 1 || order.get("serverEndTime").getAsLong() <= System.currentTimeMillis()) {
                throw new CloudError(CloudState.ORDER_NOT_PAID, "order not paid");
            }
            JsonArray ids = order.getAsJsonArray("deviceIDs");
            for (String id : r.listParam("deviceIDs")) {
                state.device(r.account, id, false);
                if (!CloudState.containsString(ids, id)) {
                    // A device already in the order is not counted again. A new one is refused
                    // once bindDeviceNum places are taken.
                    if (ids.size() >= order.get("bindDeviceNum").getAsInt()) {
                        throw new CloudError(CloudState.NOT_ALLOWED, "no free place in this service");
                    }
                    ids.add(id);
                }
            }
            return data(String.valueOf(ids.size()));
        });

        server.on("requestActive", r -> {
            state.device(r.account, r.param("deviceID"), false);
            // The code is read but never compared.
            r.param("actCode");
            // no activation codes are issued here: every code is refused
            throw new CloudError(CloudState.CODE_WRONG, "activation code invalid");
        });

        server.on("setUploadVideoEnable", r -> {
            JsonObject d = state.deviceBySn(r.account, r.param("snNum"));
            if (!state.isOwner(d, r.account)) {
                throw new CloudError(CloudState.NOT_ALLOWED, "not your device");
            }
            if (d.get("evt2").getAsInt() < 1) {
                throw new CloudError(CloudState.NOT_ALLOWED, "device has no basic cloud");
            }
            int on = "1".equals(r.param("enable")) ? 1 : 0;
            d.addProperty("uploadVideo", on);
            StandInDevice.of(str(d, "snNum")).set("uploadVideo", on);
            return data(String.valueOf(on));
        });

        CloudServer.Endpoint cloudOrders = orderList(state, 0);
        server.on("getOrderInfo", cloudOrders);
        server.on("getAiOrderInfo", orderList(state, 1));

        server.on("createPaymentOrder", r -> {
            int type = r.intParam("servicePackageType", 0);
            JsonObject p = pkg(state, r.param("packageId"), type);
            if (type == 2 && eligible(state, r.account, 2).size() == 0) {
                throw new CloudError(CloudState.TRAFFIC_ORDER_REFUSED, "no 4G device");
            }
            JsonObject o = state.createOrder(r.account, p, orderDevices(state, r.account, r, p), r.intParam("quantity", 1),
                    r.intParam("payType", 2), r.param("price", ""), r.param("currencySymbol", ""));
            // The pay URL only leads back to this server with the order number. Payment is not
            // confirmed here, and capturePaymentOrder accepts only an order whose payStatus is
            // already 1.
            String url = server.baseUrl() + "/paypal/checkoutnow?token=" + str(o, "orderNum");
            o.addProperty("payUrl", url);
            return data(url);
        });

        server.on("createPaymentCreditCardOrder", r -> {
            JsonObject p = pkg(state, r.param("packageId"), r.intParam("servicePackageType", 0));
            JsonObject o = state.createOrder(r.account, p, orderDevices(state, r.account, r, p), r.intParam("quantity", 1),
                    r.intParam("payType", 2), r.param("price", ""), r.param("currencySymbol", ""));
            return data(str(o, "orderNum"));
        });

        server.on("capturePaymentOrder", r -> {
            JsonObject o = state.orderByNum(r.account, r.param("orderId"));
            if (o.get("payStatus").getAsInt() != 1) {
                throw new CloudError(CloudState.ORDER_NOT_PAID, "payment not approved");
            }
            return data(str(o, "orderNum"));
        });

        CloudServer.Endpoint aliCloud = aliOrder(state, 0);
        server.on("createCloudAliPayOrder", aliCloud);
        server.on("createAiAliPayOrder", aliOrder(state, 1));

        server.on("createCloudGooglePayOrder", r -> {
            pkg(state, r.param("packageId"), 0);
            // the purchase token cannot be verified with the store: no order
            throw new CloudError(CloudState.CREATE_ORDER_FAILED, "purchase not verified");
        });

        server.on("createAiGooglePayOrder", r -> {
            pkg(state, r.param("packageId"), 1);
            throw new CloudError(CloudState.AI_ORDER_FAILED, "purchase not verified");
        });

        server.on("postTrafficPayOrderV2", r -> {
            JsonObject d = state.device(r.account, r.param("deviceID"), false);
            if (d.get("devTypeID").getAsInt() != 7) {
                throw new CloudError(CloudState.TRAFFIC_ORDER_REFUSED, "not a 4G device");
            }
            // Any purchase token is refused. Only an order without one is created.
            if (!r.param("purchaseToken", "").isEmpty()) {
                throw new CloudError(CloudState.TRAFFIC_ORDER_REFUSED, "purchase not verified");
            }
            JsonObject p = pkg(state, r.param("packageId"), 2);
            List<String> ids = new ArrayList<>();
            ids.add(str(d, "deviceID"));
            JsonObject o = state.createOrder(r.account, p, ids, 1, toInt(r.param("payType", "1")), r.param("price", ""),
                    r.param("currencySymbol", ""));
            o.addProperty("payUrl", "out_trade_no=" + str(o, "orderNum") + "&total_amount=" + o.get("payMoney").getAsBigDecimal().toPlainString());
            return data(orderView(o));
        });

        server.on("getDiscountsInfo", r -> {
            long now = System.currentTimeMillis();
            JsonArray list = new JsonArray();
            for (JsonObject d : state.discounts) {
                if (d.get("endTime").getAsLong() > now) {
                    list.add(d);
                }
            }
            return data(list);
        });

        server.on("getTrafficReminder", r -> {
            JsonObject d = state.deviceBySn(r.account, r.param("sn"));
            long end = state.serviceEndTime(str(d, "deviceID"), 2);
            long now = System.currentTimeMillis();
            JsonObject o = new JsonObject();
            // The reminder is shown only for a 4G device whose service is still running but ends
            // within 7 days, that is 604,800,000 ms.
            o.addProperty("reminder", d.get("devTypeID").getAsInt() == 7 && end > now && end - now < 7L * 24 * 3600 * 1000);
            o.addProperty("endTime", end);
            return data(o);
        });
    }

    static CloudServer.Endpoint orderList(CloudState state, int servicePackageType) {
        return r -> {
            String deviceID = r.param("deviceID", "");
            if (!deviceID.isEmpty()) {
                state.device(r.account, deviceID, true);
            }
            JsonArray list = new JsonArray();
            for (JsonObject o : state.orders) {
                if (mine(o, r.account) && o.get("servicePackageType").getAsInt() == servicePackageType
                        && (deviceID.isEmpty() || CloudState.containsString(o.getAsJsonArray("deviceIDs"), deviceID))) {
                    list.add(orderView(o));
                }
            }
            return data(list);
        };
    }

    static CloudServer.Endpoint aliOrder(CloudState state, int servicePackageType) {
        return r -> {
            JsonObject p = pkg(state, r.param("packageId"), servicePackageType);
            // The pay type is fixed at 1, and the price comes from the "money" parameter rather
            // than "price".
            JsonObject o = state.createOrder(r.account, p, orderDevices(state, r.account, r, p), r.intParam("quantity", 1), 1,
                    r.param("money", ""), r.param("currencySymbol", ""));
            o.addProperty("payUrl", "out_trade_no=" + str(o, "orderNum") + "&total_amount=" + o.get("payMoney").getAsBigDecimal().toPlainString());
            return data(orderView(o));
        };
    }
}
