// Stand-in for the cloud server: the device module's endpoints (chime / jingle bindings, IoT bind).
package com.fenrofen.stub.cloud;

import com.fenrofen.stub.cloud.CloudServer.CloudError;
import com.fenrofen.stub.cloud.CloudState.Account;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers the endpoints of the device module. A doorbell (or camera) rings a chime when its
 * "relayLicenseID" is the chime's serial (as CloudState.seedChime sets it).
 */
final class DeviceModuleEndpoints {
    /** Length of a chime's pairing window, ms. */
    static final long PAIR_WINDOW_MS = 130_000L;
    /** Device type of a picture doorbell paired to a chime. */
    static final int PIC_DOOR_BELL_TYPE = 15;

    /** Chime serial -> {"since": ms, "familyId", "roomId", "userID"} while it is in pairing mode. */
    static final Map<String, JsonObject> PAIRING = new HashMap<>();

    private DeviceModuleEndpoints() {
    }

    static void register(CloudServer server) {
        CloudState state = server.state();

        // ---- IoT bind: which chime a device rings
        server.on("getIoTBindInfo", r -> {
            JsonObject device = state.device(r.account, r.param("deviceID"), true);
            String boundSn = str(device, "relayLicenseID");
            String preBindDeviceId = "";
            JsonArray list = new JsonArray();
            for (JsonObject d : state.devices.values()) {
                if (d.get("devTypeID").getAsInt() != 9 || d.get("deviceID").getAsString().equals(device.get("deviceID").getAsString())) {
                    continue;
                }
                if (!state.isOwner(d, r.account) && !state.isSharedWith(d.get("deviceID").getAsString(), r.account)) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.addProperty("deviceId", d.get("deviceID").getAsString());
                row.addProperty("deviceName", str(d, "deviceName"));
                row.addProperty("deviceIcon", str(d, "deviceIcon"));
                row.addProperty("snNum", str(d, "snNum"));
                list.add(row);
                if (!boundSn.isEmpty() && boundSn.equalsIgnoreCase(str(d, "snNum"))) {
                    preBindDeviceId = d.get("deviceID").getAsString();
                }
            }
            JsonObject info = new JsonObject();
            info.addProperty("preBindDeviceId", preBindDeviceId);
            info.add("devices", list);
            return data(info);
        });

        server.on("preBindIoTDevice", r -> {
            JsonObject device = state.device(r.account, r.param("deviceID"), false);
            JsonObject chime = chime(state, r.account, r.param("bindDeviceID"));
            device.addProperty("relayLicenseID", str(chime, "snNum"));
            return new JsonObject();
        });

        server.on("unBindIoTDevice", r -> {
            JsonObject device = state.device(r.account, r.param("deviceID"), false);
            JsonObject chime = chime(state, r.account, r.param("bindDeviceID"));
            if (!str(chime, "snNum").equalsIgnoreCase(str(device, "relayLicenseID"))) {
                throw new CloudError(CloudState.NOT_FOUND, "not bound to this chime");
            }
            device.addProperty("relayLicenseID", "");
            return new JsonObject();
        });

        // ---- jingle: the doorbells bound to a chime
        server.on("getJingleBindDevices", r -> {
            JsonObject chime = state.device(r.account, r.param("deviceID"), true);
            String chimeSn = str(chime, "snNum");
            JsonArray list = new JsonArray();
            for (JsonObject d : state.devices.values()) {
                if (!chimeSn.isEmpty() && chimeSn.equalsIgnoreCase(str(d, "relayLicenseID"))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("sn", str(d, "snNum"));
                    row.addProperty("name", str(d, "deviceName"));
                    row.addProperty("deviceIcon", str(d, "deviceIcon"));
                    list.add(row);
                }
            }
            return data(list);
        });

        server.on("deleteJingleBindDevices", r -> {
            JsonObject chime = state.device(r.account, r.param("deviceID"), false);
            String chimeSn = str(chime, "snNum");
            for (String sn : r.listParam("sns")) {
                JsonObject d = state.deviceBySn(sn);
                if (d != null && chimeSn.equalsIgnoreCase(str(d, "relayLicenseID"))) {
                    d.addProperty("relayLicenseID", "");
                }
            }
            return new JsonObject();
        });

        server.on("startJinglePair", r -> {
            JsonObject chime = state.device(r.account, r.param("deviceID"), false);
            JsonObject pairing = new JsonObject();
            pairing.addProperty("since", System.currentTimeMillis());
            pairing.addProperty("familyId", r.param("familyId", ""));
            pairing.addProperty("roomId", r.param("roomId", ""));
            pairing.addProperty("userID", r.account.userID);
            PAIRING.put(str(chime, "snNum").toUpperCase(), pairing);
            return new JsonObject();
        });

        // Sent by a chime (no user token) when a doorbell button was pressed during pairing:
        // sn = chime serial, pairSn = the doorbell's serial.
        server.onPublic("jinglePairReport", r -> {
            String chimeSn = r.param("sn").toUpperCase();
            JsonObject pairing = PAIRING.get(chimeSn);
            if (pairing == null || System.currentTimeMillis() - pairing.get("since").getAsLong() > PAIR_WINDOW_MS) {
                PAIRING.remove(chimeSn);
                throw new CloudError(CloudState.NOT_ALLOWED, "chime not pairing");
            }
            Account owner = state.accountById(pairing.get("userID").getAsLong());
            JsonObject doorbell = state.bindDevice(owner, r.param("pairSn"), PIC_DOOR_BELL_TYPE, null);
            doorbell.addProperty("relayLicenseID", chimeSn);
            String familyId = str(pairing, "familyId");
            if (!familyId.isEmpty() && state.families.containsKey(familyId)) {
                JsonObject family = state.families.get(familyId);
                String id = doorbell.get("deviceID").getAsString();
                if (!CloudState.containsString(family.getAsJsonArray("deviceIDs"), id)) {
                    family.getAsJsonArray("deviceIDs").add(id);
                }
                for (JsonElement room : family.getAsJsonArray("roomList")) {
                    JsonObject o = room.getAsJsonObject();
                    if (str(o, "roomId").equals(str(pairing, "roomId"))
                            && !CloudState.containsString(o.getAsJsonArray("deviceIDs"), id)) {
                        o.getAsJsonArray("deviceIDs").add(id);
                    }
                }
            }
            PAIRING.remove(chimeSn);
            return data(str(doorbell, "deviceID"));
        });
    }

    static JsonObject chime(CloudState state, Account account, String deviceID) throws CloudError {
        JsonObject chime = state.device(account, deviceID, true);
        if (chime.get("devTypeID").getAsInt() != 9) {
            throw new CloudError(CloudState.PARAM_ERROR, "not a chime");
        }
        return chime;
    }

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

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
