// Stand-in for the cloud server: the state it keeps in memory (accounts, devices, shares, families, messages, orders ...).
package com.fenrofen.stub.cloud;

import com.fenrofen.stub.device.StandInDevice;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;

/** What the cloud stand-in knows. Every record is a JSON object whose keys are the SDK beans' field names. */
public final class CloudState {
    public static final int SUCCESS = 1001;
    public static final int PARAM_ERROR = 1002;
    public static final int TOKEN_INVALID = 1005;
    public static final int ACCOUNT_EXISTS = 1006;
    public static final int ACCOUNT_OR_PASSWORD_WRONG = 1007;
    public static final int NOT_FOUND = 1008;
    public static final int NOT_ALLOWED = 1009;
    public static final int CODE_WRONG = 1010;
    public static final int ALREADY_BOUND = 1013;
    public static final int TRAFFIC_ORDER_REFUSED = 1052;
    public static final int NO_SIM = 1201;
    public static final int QR_CODE_EXPIRED = 1207;
    public static final int UNSUPPORTED_CODE = 1202;
    public static final int CREATE_ORDER_FAILED = 1205;
    public static final int ORDER_NOT_PAID = 1210;
    public static final int AI_ORDER_FAILED = 1211;
    public static final int UNKNOWN_ENDPOINT = 1404;
    public static final int SERVER_ERROR = 1500;

    /** Seconds a binding token or a verification code stays valid. */
    public static final int TOKEN_SECONDS = 600;
    public static final int CODE_RESEND_SECONDS = 60;

    /** One account: its sign-in data and its profile (UserInfo fields). */
    public static final class Account {
        public final long userID;
        public final String userAccount;
        public String password;
        public String token;
        public final JsonObject profile = new JsonObject();

        Account(long userID, String userAccount, String password) {
            this.userID = userID;
            this.userAccount = userAccount;
            this.password = password;
        }
    }

    private long nextUserId = 10001;
    private long nextId = 1;
    private long nextDeviceId = 100001;
    private final Random random = new Random();
    public final Map<String, Account> accounts = new LinkedHashMap<>();
    /** deviceID -> device record (CameraInfo fields) plus "ownerID". */
    public final Map<String, JsonObject> devices = new LinkedHashMap<>();
    /** deviceID -> accounts it is shared with. */
    public final Map<String, List<Long>> shares = new LinkedHashMap<>();
    /** familyId -> family record (FenrofenFamily fields, rooms hold deviceIDs) plus "ownerID", "members", "location". */
    public final Map<String, JsonObject> families = new LinkedHashMap<>();
    /** Family share messages (FamilyShareMsg fields) plus "userID" (who sees it) and "familyId". */
    public final List<JsonObject> messages = new ArrayList<>();
    /** Alarm records (DeviceAlarmMessage fields) plus "readBy" (user ids that marked it read). */
    public final List<JsonObject> alarms = new ArrayList<>();
    /** Orders (OrderInfo fields) plus "userID", "servicePackageType", "packageId", "deviceIDs", "payType", "quantity". */
    public final List<JsonObject> orders = new ArrayList<>();
    /** The service package catalogue (ServicePackageBean fields) plus "servicePackageType", "cloudVersion". */
    public final List<JsonObject> servicePackages = new ArrayList<>();
    /** Device model (tp) -> newest firmware version. */
    public final Map<String, String> firmware = new LinkedHashMap<>();
    /** Device model (tp) -> the after-sales contact the cloud gives for it (email, phone, facebook). */
    public final Map<String, JsonObject> afterSales = new LinkedHashMap<>();
    /** Account / email -> the verification code last sent to it. */
    public final Map<String, String> verificationCodes = new LinkedHashMap<>();
    /** Account / email -> when (ms) the last code was sent. */
    public final Map<String, Long> codeSentAt = new LinkedHashMap<>();
    /** Binding token -> {userID, deviceTypeID, expires}. */
    public final Map<String, JsonObject> bindTokens = new LinkedHashMap<>();
    /** Devices the cloud knows but nobody has bound yet: sn -> {snNum, devTypeID, tp, deviceUUID, relayLicenseID, ...}. */
    public final Map<String, JsonObject> unbound = new LinkedHashMap<>();
    /** Push messages waiting for each user (taken by the push stand-in). */
    public final Map<Long, List<JsonObject>> pushes = new LinkedHashMap<>();
    /** Announcements, adverts and discount offers the server publishes (empty unless added). */
    public final List<JsonObject> announcements = new ArrayList<>();
    public final List<JsonObject> adverts = new ArrayList<>();
    /** The customer-service advert shown at start ({advertId, advertTitle, advertText, advertImage, state, openedBy}); null: none. */
    public JsonObject customerAdvert;
    public final List<JsonObject> discounts = new ArrayList<>();
    /** Reports of failed device additions (setAddResult). */
    public final List<String> addResults = new ArrayList<>();
    /** Customer-service messages (CustomerMessage fields) plus "userID". */
    public final List<JsonObject> customerMessages = new ArrayList<>();
    /** Topics (TopicMsgListBean fields) plus "judges" (userID -> judge). */
    public final List<JsonObject> topics = new ArrayList<>();
    /** Newest app version published (null: none newer than any). */
    public String appVersion;
    /**
     * Problem reports sent to customer service: {id, userID, sn, tp, cloudType, msgID (an alarm
     * message for a picture report, else ""), title, content, createTime, replies: [text]}.
     */
    public final List<JsonObject> feedbacks = new ArrayList<>();
    /** QR-code logins of other clients approved by a user: {encryptCode, userID}. */
    public final List<JsonObject> authorizedLogins = new ArrayList<>();
    /** userID -> the picture uploaded as that user's head icon. */
    public final Map<Long, byte[]> headIcons = new LinkedHashMap<>();

    public CloudState() {
        addServicePackages();
    }

    public synchronized String newId(String prefix) {
        return prefix + (nextId++);
    }

    // ================================================================== accounts

    public synchronized Account register(String userAccount, String password) throws CloudServer.CloudError {
        if (accounts.containsKey(userAccount)) {
            throw new CloudServer.CloudError(ACCOUNT_EXISTS, "account already registered");
        }
        Account account = new Account(nextUserId++, userAccount, password);
        account.profile.addProperty("userAccount", userAccount);
        account.profile.addProperty("nickName", userAccount.contains("@") ? userAccount.substring(0, userAccount.indexOf('@')) : userAccount);
        account.profile.addProperty("imageUrl", "");
        account.profile.addProperty("countryCode", "US");
        account.profile.addProperty("phoneCode", "1");
        account.profile.addProperty("audioServer", "127.0.0.1");
        account.profile.addProperty("emailAuthFlag", 0);
        account.profile.addProperty("loginType", 0);
        account.profile.addProperty("promotion", 0);
        account.profile.addProperty("language", "en");
        account.profile.addProperty("moveStatus", "0");
        accounts.put(userAccount, account);
        return account;
    }

    public synchronized Account login(String userAccount, String password) throws CloudServer.CloudError {
        Account account = accounts.get(userAccount);
        if (account == null || !account.password.equals(password)) {
            throw new CloudServer.CloudError(ACCOUNT_OR_PASSWORD_WRONG, "account or password wrong");
        }
        account.token = UUID.randomUUID().toString().replace("-", "");
        return account;
    }

    public void logout(Account account) {
        account.token = null;
    }

    /** The UserInfo of a signed-in account. */
    public JsonObject userInfo(Account account) {
        JsonObject info = account.profile.deepCopy();
        info.remove("language");
        info.remove("moveStatus");
        info.remove("emailAccount");
        info.addProperty("userID", account.userID);
        info.addProperty("userToken", account.token);
        return info;
    }

    public synchronized Account accountByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (Account account : accounts.values()) {
            if (token.equals(account.token)) {
                return account;
            }
        }
        return null;
    }

    public synchronized Account accountById(long userID) {
        for (Account account : accounts.values()) {
            if (account.userID == userID) {
                return account;
            }
        }
        return null;
    }

    /** The account with this account name or bound e-mail. */
    public synchronized Account accountByName(String name) {
        Account account = accounts.get(name);
        if (account != null) {
            return account;
        }
        for (Account a : accounts.values()) {
            if (a.profile.has("emailAccount") && name.equals(a.profile.get("emailAccount").getAsString())) {
                return a;
            }
        }
        return null;
    }

    // ================================================================== verification codes

    /** Makes a new code for the address and keeps it (nothing is mailed); answers the seconds until another may be sent. */
    public int sendCode(String address) {
        Long last = codeSentAt.get(address);
        long now = System.currentTimeMillis();
        if (last != null && now - last < CODE_RESEND_SECONDS * 1000L && verificationCodes.containsKey(address)) {
            return (int) (CODE_RESEND_SECONDS - (now - last) / 1000);
        }
        verificationCodes.put(address, String.format(Locale.US, "%06d", random.nextInt(1000000)));
        codeSentAt.put(address, now);
        return CODE_RESEND_SECONDS;
    }

    /** The code last sent to the address (for a test or a run), or null. */
    public synchronized String codeFor(String address) {
        return verificationCodes.get(address);
    }

    /** Checks the code (valid for TOKEN_SECONDS); when consume is set it cannot be used again. */
    public void checkCode(String address, String code, boolean consume) throws CloudServer.CloudError {
        String kept = verificationCodes.get(address);
        Long sent = codeSentAt.get(address);
        if (kept == null || code == null || !kept.equals(code.trim())
                || sent == null || System.currentTimeMillis() - sent > TOKEN_SECONDS * 1000L) {
            throw new CloudServer.CloudError(CODE_WRONG, "verification code wrong");
        }
        if (consume) {
            verificationCodes.remove(address);
            codeSentAt.remove(address);
        }
    }

    // ================================================================== devices

    /** The model string (tp) and defaults of each kind of device. */
    static String modelOf(int devTypeID, boolean petFeeder) {
        if (petFeeder) {
            return "PF1";
        }
        switch (devTypeID) {
            case 4:
                return "DB1";
            case 5:
                return "BC1";
            case 7:
                return "G41";
            case 9:
                return "CH1";
            case 11:
                return "NV1";
            case 16:
                return "TC1";
            case 17:
                return "BS1";
            default:
                return "IP1";
        }
    }

    /** A device as the cloud describes it (CameraInfo fields) before anyone binds it. */
    public JsonObject describeDevice(String sn, int devTypeID, boolean petFeeder, int channels) {
        JsonObject d = new JsonObject();
        String tp = modelOf(devTypeID, petFeeder);
        d.addProperty("snNum", sn);
        d.addProperty("devTypeID", devTypeID);
        d.addProperty("tp", tp);
        d.addProperty("ttp", 0);
        d.addProperty("deviceUUID", tp + "A" + sn + "001");
        d.addProperty("deviceVersionID", "1.0.0");
        d.addProperty("relayLicenseID", "");
        d.addProperty("awsThingName", "");
        if (devTypeID == 16) {
            // A trail camera is reached over its own hotspot (the name its BLE answer gives).
            d.addProperty("wifiName", "STRN_" + sn);
        }
        d.addProperty("iotType", devTypeID == 16 ? 3 : 0);
        boolean lowPower = devTypeID == 4 || devTypeID == 5 || devTypeID == 16;
        d.addProperty("lowPowerDevice", lowPower);
        d.addProperty("wireDevice", devTypeID == 11 || devTypeID == 17);
        boolean noSd = devTypeID == 9 || devTypeID == 11 || devTypeID == 17;
        d.addProperty("sd", noSd ? 0 : 1);
        d.addProperty("evt", devTypeID == 2 || devTypeID == 4 || devTypeID == 5 || devTypeID == 7 ? 1 : 0);
        d.addProperty("evt2", 0);
        d.addProperty("cst", 0);
        d.addProperty("cs2", devTypeID == 2 || devTypeID == 7 ? 3 : 1);
        d.addProperty("mtn", devTypeID == 9 ? 0 : 1);
        d.addProperty("pir", lowPower ? 1 : 0);
        d.addProperty("ptz", devTypeID == 2 && !petFeeder ? 1 : 0);
        d.addProperty("svl", devTypeID == 9 ? 0 : 1);
        d.addProperty("mbl", devTypeID == 4 ? 1 : 0);
        d.addProperty("wbl", devTypeID == 4 ? 1 : 0);
        d.addProperty("pws", lowPower ? 1 : 0);
        d.addProperty("pet", petFeeder ? 1 : 0);
        d.addProperty("pfp", petFeeder ? 1 : 0);
        d.addProperty("pfv", petFeeder ? 1 : 0);
        d.addProperty("pms", petFeeder ? 1 : 0);
        d.addProperty("simID", devTypeID == 7 ? "8986" + sn : "");
        d.addProperty("commMode", 0);
        d.addProperty("bindingType", 0);
        if (devTypeID == 11 || devTypeID == 17) {
            d.addProperty("nvrMaxChannelNum", Math.max(channels, 1));
            JsonArray list = new JsonArray();
            for (int c = 1; c <= channels; c++) {
                JsonObject ch = new JsonObject();
                ch.addProperty("snNum", sn);
                ch.addProperty("devTypeID", devTypeID);
                ch.addProperty("tp", tp);
                ch.addProperty("nvrChannelId", c);
                ch.addProperty("nvrChannelStatus", 1);
                ch.addProperty("nvrChannelType", 0);
                ch.addProperty("nvrChannelName", "CH" + c);
                list.add(ch);
            }
            d.add("nvrChannelList", list);
        }
        return d;
    }

    /** Makes a device known to the cloud (made and online, not bound yet) and its device stand-in. */
    public synchronized JsonObject addUnboundDevice(String sn, int devTypeID, boolean petFeeder, int channels) {
        JsonObject d = describeDevice(sn, devTypeID, petFeeder, channels);
        unbound.put(sn, d);
        StandInDevice.of(sn);
        return d;
    }

    /** Binds a device (known or new) to the account: the device record goes into the account's list. */
    public synchronized JsonObject bindDevice(Account account, String sn, int devTypeID, String name) throws CloudServer.CloudError {
        JsonObject existing = deviceBySn(sn);
        if (existing != null) {
            if (existing.get("ownerID").getAsLong() != account.userID) {
                throw new CloudServer.CloudError(ALREADY_BOUND, "device bound by another account");
            }
            return existing;
        }
        JsonObject d = unbound.remove(sn);
        if (d == null) {
            d = describeDevice(sn, devTypeID, false, devTypeID == 11 || devTypeID == 17 ? 4 : 0);
        }
        String id = String.valueOf(nextDeviceId++);
        d.addProperty("deviceID", id);
        d.addProperty("ownerID", account.userID);
        d.addProperty("userAccount", account.userAccount);
        StandInDevice device = StandInDevice.of(sn);
        if (name == null || name.isEmpty()) {
            Object kept = device.get("deviceName");
            name = kept == null ? sn : String.valueOf(kept);
        }
        d.addProperty("deviceName", name);
        device.set("deviceName", name);
        device.set("tp", d.get("tp").getAsString());
        d.addProperty("cloudStatus", 0);
        d.addProperty("cloudEndTime", 0L);
        d.addProperty("closePush", 0);
        d.addProperty("roomName", "");
        d.addProperty("allowControl", true);
        if (d.has("nvrChannelList")) {
            for (JsonElement ch : d.getAsJsonArray("nvrChannelList")) {
                ch.getAsJsonObject().addProperty("deviceID", id);
                ch.getAsJsonObject().addProperty("deviceName", name);
            }
        }
        devices.put(id, d);
        return d;
    }

    /** Removes a device the account owns, with its shares, alarms and room places. */
    public void deleteDevice(Account account, String deviceID) throws CloudServer.CloudError {
        JsonObject d = device(account, deviceID, false);
        devices.remove(deviceID);
        List<Long> sharedWith = shares.remove(deviceID);
        alarms.removeIf(a -> deviceID.equals(a.get("deviceID").getAsString()));
        for (JsonObject family : families.values()) {
            for (JsonElement room : family.getAsJsonArray("roomList")) {
                removeString(room.getAsJsonObject().getAsJsonArray("deviceIDs"), deviceID);
            }
            removeString(family.getAsJsonArray("deviceIDs"), deviceID);
        }
        if (sharedWith != null) {
            for (long user : sharedWith) {
                push(user, "3", d, "device removed");
            }
        }
    }

    static void removeString(JsonArray array, String value) {
        if (array == null) {
            return;
        }
        for (Iterator<JsonElement> it = array.iterator(); it.hasNext(); ) {
            if (value.equals(it.next().getAsString())) {
                it.remove();
            }
        }
    }

    static boolean containsString(JsonArray array, String value) {
        if (array == null) {
            return false;
        }
        for (JsonElement e : array) {
            if (value.equals(e.getAsString())) {
                return true;
            }
        }
        return false;
    }

    public boolean isOwner(JsonObject device, Account account) {
        return device.get("ownerID").getAsLong() == account.userID;
    }

    public synchronized boolean isSharedWith(String deviceID, Account account) {
        return shares.getOrDefault(deviceID, new ArrayList<>()).contains(account.userID);
    }

    /** The account's view of one device: online state and time zone from the device stand-in, cloud state from the orders. */
    public JsonObject view(JsonObject device, Account account) {
        String id = device.get("deviceID").getAsString();
        boolean own = isOwner(device, account);
        JsonObject view = device.deepCopy();
        view.remove("ownerID");
        Account owner = own ? null : accountById(device.get("ownerID").getAsLong());
        if (owner != null) {
            view.addProperty("userAccount", owner.userAccount); // who shared it with me
        }
        view.addProperty("master", own);
        view.addProperty("asFriend", !own);
        view.addProperty("share", !own); // the app reads "share" as: shared with me
        StandInDevice standIn = StandInDevice.of(device.get("snNum").getAsString());
        view.addProperty("status", standIn.isOnline() ? 1 : 2); // the app reads 1 online, 2 offline, 3 dormant
        Object name = standIn.get("deviceName");
        if (name != null && !String.valueOf(name).isEmpty()) {
            view.addProperty("deviceName", String.valueOf(name));
        }
        Object version = standIn.get("firmwareVersion");
        if (version != null) {
            view.addProperty("deviceVersionID", String.valueOf(version));
        }
        Object zone = standIn.get("timeZone");
        if (zone != null && !view.has("region")) {
            view.addProperty("region", String.valueOf(zone)); // the time zone the device reports
        }
        long end = cloudEndTime(id);
        view.addProperty("cloudStatus", end > System.currentTimeMillis() ? 3 : 0);
        view.addProperty("cloudEndTime", end);
        view.addProperty("ai", aiEndTime(id) > System.currentTimeMillis() ? 1 : 0);
        String room = roomNameOf(id, account);
        view.addProperty("roomName", room);
        String[] place = placeOf(id, account);
        view.addProperty("familyId", place[0]);
        view.addProperty("roomId", place[1]);
        return view;
    }

    /** The user's view of his devices: his own (master) and those shared with him. */
    public JsonArray devicesOf(Account account) {
        JsonArray list = new JsonArray();
        for (JsonObject device : devices.values()) {
            String id = device.get("deviceID").getAsString();
            if (isOwner(device, account) || isSharedWith(id, account)) {
                list.add(view(device, account));
            }
        }
        return list;
    }

    /** The device if the account owns it (or, with shared=true, if it is shared with him). */
    public JsonObject device(Account account, String deviceID, boolean sharedToo) throws CloudServer.CloudError {
        JsonObject device = devices.get(deviceID);
        if (device == null) {
            throw new CloudServer.CloudError(NOT_FOUND, "no such device");
        }
        boolean own = isOwner(device, account);
        if (!own && !(sharedToo && isSharedWith(deviceID, account))) {
            throw new CloudServer.CloudError(NOT_ALLOWED, "not your device");
        }
        return device;
    }

    public synchronized JsonObject deviceBySn(String sn) {
        if (sn == null) {
            return null;
        }
        for (JsonObject device : devices.values()) {
            if (device.has("snNum") && sn.equalsIgnoreCase(device.get("snNum").getAsString())) {
                return device;
            }
        }
        return null;
    }

    /** The device of this serial that the account may see, or an error. */
    public synchronized JsonObject deviceBySn(Account account, String sn) throws CloudServer.CloudError {
        JsonObject d = deviceBySn(sn);
        if (d == null) {
            throw new CloudServer.CloudError(NOT_FOUND, "no such device");
        }
        return device(account, d.get("deviceID").getAsString(), true);
    }

    /** Shares an own device with another account (by its account name); the other account is told by push and message. */
    public void share(Account owner, String deviceID, String otherAccount) throws CloudServer.CloudError {
        JsonObject d = device(owner, deviceID, false);
        Account other = accountByName(otherAccount);
        if (other == null) {
            throw new CloudServer.CloudError(NOT_FOUND, "no such account");
        }
        if (other.userID == owner.userID) {
            throw new CloudServer.CloudError(NOT_ALLOWED, "cannot share with yourself");
        }
        List<Long> list = shares.computeIfAbsent(deviceID, k -> new ArrayList<>());
        if (!list.contains(other.userID)) {
            list.add(other.userID);
        }
        push(other.userID, "2", d, owner.userAccount + " shared " + d.get("deviceName").getAsString());
    }

    public void unshare(Account owner, String deviceID, long userID) throws CloudServer.CloudError {
        JsonObject d = device(owner, deviceID, false);
        List<Long> list = shares.get(deviceID);
        if (list == null || !list.remove(userID)) {
            throw new CloudServer.CloudError(NOT_FOUND, "not shared with this account");
        }
        push(userID, "3", d, "sharing ended");
    }

    // ================================================================== families and rooms

    public synchronized JsonObject createFamily(Account owner, String name, String location, List<String> roomNames) {
        JsonObject f = new JsonObject();
        f.addProperty("familyId", newId("F"));
        f.addProperty("familyName", name);
        f.addProperty("location", location == null ? "" : location);
        f.addProperty("ownerID", owner.userID);
        JsonArray members = new JsonArray();
        members.add(owner.userID);
        f.add("members", members);
        f.add("deviceIDs", new JsonArray());
        JsonArray rooms = new JsonArray();
        for (String roomName : roomNames) {
            rooms.add(newRoom(roomName));
        }
        f.add("roomList", rooms);
        families.put(f.get("familyId").getAsString(), f);
        return f;
    }

    JsonObject newRoom(String roomName) {
        JsonObject room = new JsonObject();
        room.addProperty("roomId", newId("R"));
        room.addProperty("roomName", roomName);
        room.add("deviceIDs", new JsonArray());
        return room;
    }

    public boolean isMember(JsonObject family, Account account) {
        for (JsonElement e : family.getAsJsonArray("members")) {
            if (e.getAsLong() == account.userID) {
                return true;
            }
        }
        return false;
    }

    public JsonObject family(Account account, String familyId, boolean ownerOnly) throws CloudServer.CloudError {
        JsonObject f = families.get(familyId);
        if (f == null) {
            throw new CloudServer.CloudError(NOT_FOUND, "no such family");
        }
        boolean owner = f.get("ownerID").getAsLong() == account.userID;
        if (!owner && (ownerOnly || !isMember(f, account))) {
            throw new CloudServer.CloudError(NOT_ALLOWED, "not your family");
        }
        return f;
    }

    /** A family as FenrofenFamily: rooms and devices as CameraInfo lists for this account. */
    public JsonObject familyView(JsonObject f, Account account) {
        JsonObject v = new JsonObject();
        v.addProperty("familyId", f.get("familyId").getAsString());
        v.addProperty("familyName", f.get("familyName").getAsString());
        v.addProperty("location", f.get("location").getAsString());
        v.addProperty("owner", f.get("ownerID").getAsLong() == account.userID);
        v.add("familyDeviceList", deviceViews(f.getAsJsonArray("deviceIDs"), account));
        JsonArray rooms = new JsonArray();
        for (JsonElement e : f.getAsJsonArray("roomList")) {
            JsonObject room = e.getAsJsonObject();
            JsonObject r = new JsonObject();
            r.addProperty("roomId", room.get("roomId").getAsString());
            r.addProperty("roomName", room.get("roomName").getAsString());
            r.add("roomDeviceList", deviceViews(room.getAsJsonArray("deviceIDs"), account));
            rooms.add(r);
        }
        v.add("roomList", rooms);
        return v;
    }

    JsonArray deviceViews(JsonArray ids, Account account) {
        JsonArray list = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject d = devices.get(id.getAsString());
            if (d != null) {
                list.add(view(d, account));
            }
        }
        return list;
    }

    /** The family and room ids the device is placed in for this account ("" when none). */
    String[] placeOf(String deviceID, Account account) {
        for (JsonObject f : families.values()) {
            if (!isMember(f, account)) {
                continue;
            }
            for (JsonElement e : f.getAsJsonArray("roomList")) {
                JsonObject room = e.getAsJsonObject();
                if (containsString(room.getAsJsonArray("deviceIDs"), deviceID)) {
                    return new String[]{f.get("familyId").getAsString(), room.get("roomId").getAsString()};
                }
            }
            if (containsString(f.getAsJsonArray("deviceIDs"), deviceID)) {
                return new String[]{f.get("familyId").getAsString(), ""};
            }
        }
        return new String[]{"", ""};
    }

    String roomNameOf(String deviceID, Account account) {
        for (JsonObject f : families.values()) {
            if (!isMember(f, account)) {
                continue;
            }
            for (JsonElement e : f.getAsJsonArray("roomList")) {
                JsonObject room = e.getAsJsonObject();
                if (containsString(room.getAsJsonArray("deviceIDs"), deviceID)) {
                    return room.get("roomName").getAsString();
                }
            }
        }
        return "";
    }

    /** Invites another account into a family: a FamilyShareMsg for each side, and a push to the invitee. */
    public JsonObject inviteToFamily(Account owner, String familyId, String otherAccount) throws CloudServer.CloudError {
        JsonObject f = family(owner, familyId, true);
        Account other = accountByName(otherAccount);
        if (other == null) {
            throw new CloudServer.CloudError(NOT_FOUND, "no such account");
        }
        String date = String.valueOf(System.currentTimeMillis());
        JsonObject in = familyMessage(other.userID, f, owner, other, 1, date);
        familyMessage(owner.userID, f, owner, other, 0, date);
        JsonObject p = new JsonObject();
        p.addProperty("msgType", "1");
        p.addProperty("msgID", in.get("msgID").getAsString());
        p.addProperty("familyName", f.get("familyName").getAsString());
        p.addProperty("inviterName", nick(owner));
        queue(other.userID, p);
        return in;
    }

    JsonObject familyMessage(long forUser, JsonObject f, Account inviter, Account receiver, int direction, String date) {
        JsonObject m = new JsonObject();
        m.addProperty("msgID", newId(""));
        m.addProperty("msgType", 1); // an invitation into a family
        m.addProperty("date", date);
        m.addProperty("dealFlag", 2); // 2 waiting, 1 accepted, 0 rejected
        m.addProperty("direction", direction);
        m.addProperty("familyName", f.get("familyName").getAsString());
        m.addProperty("inviter", String.valueOf(inviter.userID));
        m.addProperty("inviterName", nick(inviter));
        m.addProperty("otherName", nick(direction == 1 ? inviter : receiver));
        m.addProperty("receiverName", nick(receiver));
        m.addProperty("userID", forUser);
        m.addProperty("receiverID", receiver.userID);
        m.addProperty("familyId", f.get("familyId").getAsString());
        messages.add(m);
        return m;
    }

    static String nick(Account account) {
        return account.profile.has("nickName") ? account.profile.get("nickName").getAsString() : account.userAccount;
    }

    // ================================================================== alarms and push

    static String format(String pattern, long ms) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        return f.format(new Date(ms));
    }

    /** A device raises an alarm: the record is kept and the owner and share users get a push. */
    public synchronized JsonObject raiseAlarm(String sn, int alarmType, int channel) throws CloudServer.CloudError {
        JsonObject d = deviceBySn(sn);
        if (d == null) {
            throw new CloudServer.CloudError(NOT_FOUND, "no such device");
        }
        long now = System.currentTimeMillis();
        JsonObject a = new JsonObject();
        String id = newId("");
        a.addProperty("msgID", id);
        a.addProperty("deviceID", d.get("deviceID").getAsString());
        a.addProperty("snNum", sn);
        a.addProperty("eventTime", format("yyyyMMddHHmmss", now));
        a.addProperty("createDate", format("yyyy-MM-dd HH:mm:ss", now));
        a.addProperty("imageUrl", "");
        a.addProperty("imageUrl1", "");
        a.addProperty("imageUrl2", "");
        a.add("videoUrl", new JsonArray());
        a.addProperty("videoDuration", 0);
        a.addProperty("storageType", "0");
        a.addProperty("imageAlertType", alarmType);
        a.addProperty("faceName", "");
        a.addProperty("decibel", "");
        a.addProperty("delMsgFlag", 0);
        a.addProperty("isRead", "N");
        a.addProperty("alarmType", alarmType);
        a.add("urList", new JsonArray());
        a.add("aiVideoInfoList", new JsonArray());
        a.addProperty("channel", channel);
        a.add("readBy", new JsonArray());
        a.add("deletedBy", new JsonArray());
        alarms.add(a);
        JsonObject p = pushOf(d, "0", "alarm");
        p.addProperty("msgID", id);
        p.addProperty("msgDate", a.get("createDate").getAsString());
        p.addProperty("eventTime", a.get("eventTime").getAsString());
        p.addProperty("channel", String.valueOf(channel));
        p.addProperty("alarmType", alarmType);
        if (!d.has("closePush") || d.get("closePush").getAsInt() != 1) {
            for (long user : usersOf(d)) {
                queue(user, p.deepCopy());
            }
        }
        return a;
    }

    /** Someone rings a doorbell: its users get a bell push (bellInfo, bellVoice, timeStamp). */
    public synchronized void ringDoorbell(String sn) throws CloudServer.CloudError {
        JsonObject d = deviceBySn(sn);
        if (d == null) {
            throw new CloudServer.CloudError(NOT_FOUND, "no such device");
        }
        JsonObject p = pushOf(d, "0", "ring");
        long now = System.currentTimeMillis();
        p.addProperty("bellVoice", "1");
        p.addProperty("timeStamp", now);
        JsonObject bell = new JsonObject();
        bell.addProperty("deviceID", d.get("deviceID").getAsString());
        bell.addProperty("snNum", sn);
        bell.addProperty("deviceName", d.get("deviceName").getAsString());
        bell.addProperty("timeStamp", now);
        p.addProperty("bellInfo", bell.toString());
        for (long user : usersOf(d)) {
            queue(user, p.deepCopy());
        }
    }

    List<Long> usersOf(JsonObject device) {
        List<Long> users = new ArrayList<>();
        users.add(device.get("ownerID").getAsLong());
        users.addAll(shares.getOrDefault(device.get("deviceID").getAsString(), new ArrayList<>()));
        return users;
    }

    JsonObject pushOf(JsonObject device, String msgType, String title) {
        JsonObject p = new JsonObject();
        p.addProperty("msgType", msgType);
        p.addProperty("title", title);
        p.addProperty("deviceID", device.get("deviceID").getAsString());
        p.addProperty("deviceName", device.get("deviceName").getAsString());
        p.addProperty("uuid", device.get("snNum").getAsString());
        p.addProperty("channel", "0");
        p.addProperty("evt", device.has("evt") ? device.get("evt").getAsString() : "-1");
        p.addProperty("msgTime", String.valueOf(System.currentTimeMillis()));
        return p;
    }

    void push(long user, String msgType, JsonObject device, String title) {
        queue(user, pushOf(device, msgType, title));
    }

    /** Adds a push message for the user (the push stand-in takes it with takePushes / pullPush). */
    public synchronized void queue(long userID, JsonObject message) {
        pushes.computeIfAbsent(userID, k -> new ArrayList<>()).add(message);
    }

    /** Takes (and removes) the push messages waiting for the user, oldest first. */
    public synchronized List<JsonObject> takePushes(long userID) {
        List<JsonObject> list = pushes.remove(userID);
        return list == null ? new ArrayList<>() : list;
    }

    // ================================================================== service packages, orders

    /** The catalogue: cloud 2.0 (event / continuous, 1-5 devices, monthly subscription or year), cloud 1.0, AI and 4G traffic packages, for each pay type. */
    void addServicePackages() {
        int[] payTypes = {1, 2, 3};
        for (int payType : payTypes) {
            for (int storageType = 0; storageType <= 1; storageType++) {
                for (int devices = 1; devices <= 5; devices++) {
                    double month = (storageType == 0 ? 3.99 : 6.99) + (devices - 1) * (storageType == 0 ? 2.0 : 3.5);
                    addPackage(0, 2, payType, storageType, 7, devices, "M", true, month);
                    addPackage(0, 2, payType, storageType, 7, devices, "Y", false, Math.floor(month * 10) + 0.99);
                }
                int[] days = {3, 7, 30};
                for (int storageTime : days) {
                    double base = (storageType == 0 ? 1.99 : 3.99) + (storageTime == 30 ? 4 : storageTime == 7 ? 1 : 0);
                    addPackage(0, 1, payType, storageType, storageTime, 1, "M", true, base);
                    addPackage(0, 1, payType, storageType, storageTime, 1, "M", false, base + 1);
                    addPackage(0, 1, payType, storageType, storageTime, 1, "S", false, base * 3);
                    addPackage(0, 1, payType, storageType, storageTime, 1, "Y", false, Math.floor(base * 10) + 0.99);
                }
            }
            addPackage(1, 0, payType, 0, 7, 1, "M", true, 2.99);
            addPackage(1, 0, payType, 0, 7, 1, "Y", false, 29.99);
            addPackage(1, 0, payType, 0, 7, 5, "Y", false, 99.99);
            JsonObject small = addPackage(2, 0, payType, 0, 0, 1, "M", false, 4.99);
            small.addProperty("trafficPackage", "3GB");
            JsonObject big = addPackage(2, 0, payType, 0, 0, 1, "Y", false, 49.99);
            big.addProperty("trafficPackage", "unlimited");
        }
    }

    JsonObject addPackage(int servicePackageType, int cloudVersion, int payType, int storageType, int storageTime,
                          int bindDeviceNum, String mealType, boolean subscribe, double money) {
        boolean cny = payType == 1;
        JsonObject p = new JsonObject();
        String id = newId("P");
        p.addProperty("id", id);
        p.addProperty("productId", (servicePackageType == 0 ? "cloud" : servicePackageType == 1 ? "ai" : "traffic")
                + "_" + cloudVersion + "_" + storageType + "_" + storageTime + "_" + bindDeviceNum + "_" + mealType + (subscribe ? "_sub" : ""));
        p.addProperty("discountProductId", "");
        BigDecimal price = BigDecimal.valueOf(cny ? money * 7 : money).setScale(2, BigDecimal.ROUND_HALF_UP);
        p.addProperty("money", price);
        p.addProperty("discountMoney", price);
        p.addProperty("currencySymbol", cny ? "\uffe5" : "$");
        p.addProperty("currencyCode", cny ? "CNY" : "USD");
        p.addProperty("clientId", "");
        p.addProperty("bindDeviceNum", bindDeviceNum);
        p.addProperty("mealType", mealType);
        p.addProperty("storageType", storageType);
        p.addProperty("storageTime", storageTime);
        p.addProperty("payType", payType);
        p.addProperty("packageType", servicePackageType);
        p.addProperty("subscribe", subscribe);
        p.addProperty("subState", 0);
        p.addProperty("discountSale", false);
        p.addProperty("discountSaleNew", false);
        p.addProperty("discount", "1");
        p.addProperty("originalPackageId", "");
        p.addProperty("startTime", 0L);
        p.addProperty("endTime", 0L);
        p.addProperty("servicePackageType", servicePackageType);
        p.addProperty("cloudVersion", cloudVersion);
        servicePackages.add(p);
        return p;
    }

    public synchronized JsonObject packageById(String id) {
        for (JsonObject p : servicePackages) {
            if (p.get("id").getAsString().equals(id)) {
                return p;
            }
        }
        return null;
    }

    /** The package as the caller sees it (without the catalogue's own keys); subState 1 when the account has an active subscription on it. */
    public JsonObject packageView(JsonObject p, Account account) {
        JsonObject v = p.deepCopy();
        v.remove("servicePackageType");
        v.remove("cloudVersion");
        v.remove("trafficPackage");
        boolean active = false;
        for (JsonObject o : orders) {
            if (o.get("userID").getAsLong() == account.userID && o.get("packageId").getAsString().equals(p.get("id").getAsString())
                    && o.get("payStatus").getAsInt() == 1 && o.get("serverEndTime").getAsLong() > System.currentTimeMillis()) {
                active = true;
            }
        }
        v.addProperty("subState", active && p.get("subscribe").getAsBoolean() ? 1 : 0);
        return v;
    }

    /** Months a package runs: M 1, S 3, Y 12. */
    static int months(String mealType) {
        return "Y".equals(mealType) ? 12 : "S".equals(mealType) ? 3 : 1;
    }

    /** A new order: always created unpaid (payStatus 0); only a payment provider's confirmation could mark it paid, and no stand-in gives one. */
    public synchronized JsonObject createOrder(Account account, JsonObject pkg, List<String> deviceIDs, int quantity, int payType, String price, String currencySymbol) {
        long now = System.currentTimeMillis();
        JsonObject o = new JsonObject();
        String orderNum = "ORD" + format("yyyyMMddHHmmss", now) + (nextId++);
        o.addProperty("orderNum", orderNum);
        o.addProperty("bindDeviceNum", pkg.get("bindDeviceNum").getAsInt());
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        o.addProperty("createDate", utc.format(new Date(now)));
        o.addProperty("payDate", "");
        o.addProperty("currencySymbol", currencySymbol == null || currencySymbol.isEmpty() ? pkg.get("currencySymbol").getAsString() : currencySymbol);
        o.addProperty("mealType", pkg.get("mealType").getAsString());
        o.addProperty("packageAiType", pkg.get("servicePackageType").getAsInt() == 1 ? 1 : 0);
        BigDecimal money = pkg.get("money").getAsBigDecimal().multiply(BigDecimal.valueOf(Math.max(quantity, 1)));
        o.addProperty("payMoney", money);
        o.addProperty("payUrl", "");
        o.addProperty("serverEndTime", 0L);
        o.addProperty("serverTime", months(pkg.get("mealType").getAsString()) * Math.max(quantity, 1));
        o.addProperty("storageTime", pkg.get("storageTime").getAsInt());
        o.addProperty("subscription", pkg.get("subscribe").getAsBoolean());
        o.addProperty("payStatus", 0);
        o.addProperty("userID", account.userID);
        o.addProperty("servicePackageType", pkg.get("servicePackageType").getAsInt());
        o.addProperty("packageId", pkg.get("id").getAsString());
        o.addProperty("payType", payType);
        o.addProperty("quantity", Math.max(quantity, 1));
        o.addProperty("price", price == null ? "" : price);
        JsonArray ids = new JsonArray();
        for (String id : deviceIDs) {
            ids.add(id);
        }
        o.add("deviceIDs", ids);
        orders.add(o);
        return o;
    }

    public JsonObject orderByNum(Account account, String orderNum) throws CloudServer.CloudError {
        for (JsonObject o : orders) {
            if (o.get("orderNum").getAsString().equals(orderNum) && o.get("userID").getAsLong() == account.userID) {
                return o;
            }
        }
        throw new CloudServer.CloudError(NOT_FOUND, "no such order");
    }

    /** The end (ms) of the latest paid service of this type for the device, 0 when none. */
    long serviceEndTime(String deviceID, int servicePackageType) {
        long end = 0;
        for (JsonObject o : orders) {
            if (o.get("payStatus").getAsInt() == 1 && o.get("servicePackageType").getAsInt() == servicePackageType
                    && containsString(o.getAsJsonArray("deviceIDs"), deviceID)) {
                end = Math.max(end, o.get("serverEndTime").getAsLong());
            }
        }
        return end;
    }

    public synchronized long cloudEndTime(String deviceID) {
        return serviceEndTime(deviceID, 0);
    }

    public synchronized long aiEndTime(String deviceID) {
        return serviceEndTime(deviceID, 1);
    }

    // ================================================================== binding tokens

    public JsonObject newBindToken(Account account, int deviceTypeID) {
        JsonObject t = new JsonObject();
        String token = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        t.addProperty("token", token);
        t.addProperty("userID", account.userID);
        t.addProperty("deviceTypeID", deviceTypeID);
        t.addProperty("expires", System.currentTimeMillis() + TOKEN_SECONDS * 1000L);
        bindTokens.put(token, t);
        return t;
    }

    /**
     * A device that was given a binding token (over BLE, its hotspot or a QR code) reports to the
     * cloud with it: it is bound to the account that asked for the token. Called by the device side
     * (the "deviceRegister" endpoint or directly).
     */
    public synchronized JsonObject deviceReportsToken(String sn, String token, int devTypeID) throws CloudServer.CloudError {
        JsonObject t = bindTokens.get(token);
        if (t == null || t.get("expires").getAsLong() < System.currentTimeMillis()) {
            throw new CloudServer.CloudError(TOKEN_INVALID, "binding token invalid");
        }
        Account account = accountById(t.get("userID").getAsLong());
        if (account == null) {
            throw new CloudServer.CloudError(NOT_FOUND, "no such account");
        }
        StandInDevice.of(sn).setOnline(true);
        JsonObject d = bindDevice(account, sn, devTypeID > 0 ? devTypeID : t.get("deviceTypeID").getAsInt(), null);
        bindTokens.remove(token);
        return d;
    }

    // ================================================================== seeding for a run or a test

    /** Sets the after-sales contact the cloud gives for a device model (tp). */
    public synchronized void setAfterSale(String tp, String email, String phone) {
        JsonObject sale = new JsonObject();
        sale.addProperty("email", email);
        sale.addProperty("phone", phone);
        sale.addProperty("facebook", "");
        afterSales.put(tp, sale);
    }

    /** Publishes a newer firmware for a device model (tp). */
    public synchronized void addFirmware(String tp, String version) {
        firmware.put(tp, version);
    }

    public synchronized JsonObject addAnnouncement(String content, long start, long end) {
        JsonObject a = new JsonObject();
        a.addProperty("announcementId", newId("A"));
        a.addProperty("announcementContent", content);
        a.addProperty("appProtocolVersion", 1);
        a.addProperty("start", start);
        a.addProperty("end", end);
        announcements.add(a);
        return a;
    }

    public synchronized JsonObject addAdvert(String imageUrl, String jumpUrl, long endTime, int stayTime) {
        JsonObject a = new JsonObject();
        a.addProperty("id", newId("AD"));
        a.addProperty("imageUrl", imageUrl);
        a.addProperty("jumpUrl", jumpUrl);
        a.addProperty("state", "1");
        a.addProperty("endTime", endTime);
        a.addProperty("stayTime", stayTime);
        a.add("closedBy", new JsonArray());
        adverts.add(a);
        return a;
    }

    /** Publishes a customer-service advert; tapping it opens a chat on the work order "WO" + its id. */
    public synchronized JsonObject setCustomerAdvert(String title, String text) {
        JsonObject a = new JsonObject();
        a.addProperty("advertId", newId("CA"));
        a.addProperty("advertTitle", title);
        a.addProperty("advertText", text);
        a.addProperty("advertImage", "");
        a.addProperty("state", 1);
        a.add("openedBy", new JsonArray());
        customerAdvert = a;
        return a;
    }

    /** A discount offer (DiscountsInfo) on a service type; discount "0.8" = 20% off. */
    public synchronized JsonObject addDiscount(int packageType, String discount, String title, long startTime, long endTime) {
        JsonObject d = new JsonObject();
        d.addProperty("id", newId("D"));
        d.addProperty("packageType", packageType);
        d.addProperty("appProtocolVersion", 1);
        d.addProperty("startTime", startTime);
        d.addProperty("endTime", endTime);
        d.addProperty("discount", discount);
        d.addProperty("title", title);
        d.addProperty("content", title);
        d.addProperty("url", "");
        d.addProperty("bannerUrl", "");
        discounts.add(d);
        return d;
    }

    public synchronized JsonObject addCustomerMessage(Account account, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("msgId", newId("C"));
        m.addProperty("content", content);
        m.addProperty("createTime", System.currentTimeMillis());
        m.addProperty("userID", account.userID);
        customerMessages.add(m);
        return m;
    }

    public synchronized JsonObject addTopic(String title, String content) {
        JsonObject t = new JsonObject();
        t.addProperty("id", newId("T"));
        t.addProperty("title", title);
        t.addProperty("content", content);
        t.addProperty("createTime", System.currentTimeMillis());
        t.add("judges", new JsonObject());
        topics.add(t);
        return t;
    }

    /** Seeds an account (registered, not signed in). */
    public synchronized Account seedAccount(String userAccount, String password) throws CloudServer.CloudError {
        return register(userAccount, password);
    }

    /** Seeds a device of the account: known to the cloud, bound, and its device stand-in made. */
    public synchronized JsonObject seedDevice(Account account, String sn, int devTypeID, String name) throws CloudServer.CloudError {
        addUnboundDevice(sn, devTypeID, false, 0);
        return bindDevice(account, sn, devTypeID, name);
    }

    public synchronized JsonObject seedCamera(Account account, String sn, String name) throws CloudServer.CloudError {
        return seedDevice(account, sn, 2, name);
    }

    public synchronized JsonObject seedDoorbell(Account account, String sn, String name) throws CloudServer.CloudError {
        return seedDevice(account, sn, 4, name);
    }

    public synchronized JsonObject seedNvr(Account account, String sn, String name, int channels) throws CloudServer.CloudError {
        addUnboundDevice(sn, 11, false, channels);
        return bindDevice(account, sn, 11, name);
    }

    /** A chime; the given cameras/doorbells (serials) ring it (their relayLicenseID is the chime's serial). */
    public synchronized JsonObject seedChime(Account account, String sn, String name, String... ringingSns) throws CloudServer.CloudError {
        JsonObject chime = seedDevice(account, sn, 9, name);
        for (String ringing : ringingSns) {
            JsonObject d = deviceBySn(ringing);
            if (d != null) {
                d.addProperty("relayLicenseID", sn);
            }
        }
        return chime;
    }

    public synchronized JsonObject seedPetFeeder(Account account, String sn, String name) throws CloudServer.CloudError {
        addUnboundDevice(sn, 2, true, 0);
        return bindDevice(account, sn, 2, name);
    }

    public synchronized JsonObject seedTrailCamera(Account account, String sn, String name) throws CloudServer.CloudError {
        return seedDevice(account, sn, 16, name);
    }

    /**
     * Seeds a demo account with one device of each kind (camera, doorbell, NVR with 4 channels,
     * chime rung by the doorbell, pet feeder, trail camera); answers the account.
     */
    public synchronized Account seedDemo(String userAccount, String password) throws CloudServer.CloudError {
        Account account = seedAccount(userAccount, password);
        seedCamera(account, "CAM000001", "Living room");
        seedDoorbell(account, "DBL000001", "Front door");
        seedNvr(account, "NVR000001", "Garage NVR", 4);
        seedChime(account, "CHM000001", "Hall chime", "DBL000001");
        seedPetFeeder(account, "PET000001", "Pet feeder");
        seedTrailCamera(account, "TRL000001", "Trail camera");
        return account;
    }
}
