package com.fenrofen.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dormelin.weeye.Screens;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.bean.FenrofenDevice;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.callback.IDevListCallback;
import com.fenrofen.sdk.callback.IGetDeviceParamsCallback;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.utils.MMKVUtil;
import com.fenrofen.stub.cloud.CloudServer;
import com.fenrofen.stub.cloud.CloudState;
import com.fenrofen.stub.device.StandInDevice;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** The SDK's account, device-list and device-setting calls against the cloud and device stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class FenrofenUserCloudTest {
    /**
     * Password of the seeded accounts; the wrong-password test passes a different string to get
     * the cloud's error.
     */
    private static final String PWD = "secret12";

    private CloudServer server;
    /**
     * The same instance in every test, so login state and the stored user would survive into the
     * next test unless tearDown removes them.
     */
    private final FenrofenUser user = FenrofenUser.getInstance();

    @Before
    public void setUp() throws Exception {
        server = new CloudServer();
        // Points the app at the server just started, so each test talks to its own fresh cloud
        // state.
        Screens.useCloud(server.start());
    }

    @After
    public void tearDown() {
        // Clears the logged-in user, so a test that checks a failed login starts logged out.
        user.removeUserInfo();
        server.stop();
    }

    // ------------------------------------------------------------------ account

    @Test
    public void loginRenameAndReloadReachTheCloud() throws Exception {
        CloudState.Account account = server.state().seedAccount("ann@example.com", PWD);
        JsonObject cam = server.state().seedCamera(account, "RNM000001", "Kitchen");
        // The cloud's device id, not the serial, is what renameDevice and the cloud's devices map
        // take.
        String id = cam.get("deviceID").getAsString();

        login("ann@example.com", PWD);
        assertEquals("Kitchen", find(deviceList(), "RNM000001").getDeviceName());

        // Holds "ok" or "error" plus the code, so a failed rename shows its code in the assertion
        // below.
        AtomicReference<String> done = new AtomicReference<>();
        user.renameDevice(id, 2, "Porch", new IResultCallback() {
            @Override
            public void onSuccess() {
                done.set("ok");
            }

            @Override
            public void onError(int code, String msg) {
                done.set("error " + code);
            }
        });
        await(() -> done.get() != null);
        assertEquals("ok", done.get());

        // The new name must appear both in a freshly fetched list and in the cloud's stored record
        // under the same id.
        assertEquals("Porch", find(deviceList(), "RNM000001").getDeviceName());
        assertEquals("Porch", server.state().devices.get(id).get("deviceName").getAsString());
    }

    @Test
    public void wrongPasswordFailsWithTheCloudCodeAndRightOneKeepsTheToken() throws Exception {
        CloudState.Account account = server.state().seedAccount("bob@example.com", PWD);

        AtomicReference<Integer> code = new AtomicReference<>();
        user.login("US", "1", "bob@example.com", "wrong", new IStringResultCallback() {
            @Override
            public void onSuccess(String result) {
                // A success is recorded as CloudState.SUCCESS, so it fails the equality below like
                // any other wrong code.
                code.set(CloudState.SUCCESS);
            }

            @Override
            public void onError(int c, String msg) {
                code.set(c);
            }
        });
        await(() -> code.get() != null);
        assertEquals(CloudState.ACCOUNT_OR_PASSWORD_WRONG, (int) code.get());
        // A failed login must leave neither a login state nor user info behind.
        assertFalse(user.isLogin());
        assertNull(user.getUserInfo());

        login("bob@example.com", PWD);
        assertTrue(user.isLogin());
        // After the right login, the SDK's user info must carry the seeded account's token and
        // user id.
        assertEquals(account.token, user.getUserInfo().getUserToken());
        assertEquals(account.userID, user.getUserInfo().getUserID());
        // kept across starts: the stored user carries the same token
        UserInfo stored = new Gson().fromJson(MMKVUtil.getData(FenrofenUser.KEY_USER_INFO), UserInfo.class);
        assertNotNull(stored);
        assertEquals(account.token, stored.getUserToken());
    }

    // ------------------------------------------------------------------ device list rules (UserRequestManager.DeviceListSource)

    @Test
    public void deviceListAttachesChimeSubsAndAsksSleepModeOfIotCameras() throws Exception {
        CloudState state = server.state();
        CloudState.Account account = state.seedAccount("cid@example.com", PWD);
        state.seedCamera(account, "LST000001", "Porch cam");
        // The chime names LST000001 as its sub device; the list must attach exactly that camera to
        // the chime's sub list.
        state.seedChime(account, "LST000009", "Hall chime", "LST000001");
        JsonObject iot = state.seedCamera(account, "LST000002", "IoT cam");
        // These two properties make LST000002 an IoT camera in the cloud's record.
        iot.addProperty("iotType", 1);
        iot.addProperty("awsThingName", "thing-LST000002");
        state.seedTrailCamera(account, "LST000016", "Trail");   // IoT but low power: not asked
        // Both devices report dp118 as 1, so the 1 versus 0 in the sleep checks below comes only
        // from which devices the list asks.
        StandInDevice.of("LST000002").set("dp118", 1);
        StandInDevice.of("LST000016").set("dp118", 1);

        login("cid@example.com", PWD);
        FenrofenDevice devices = deviceList();

        CameraInfo chime = find(devices, "LST000009");
        assertNotNull(chime.getChimeSubList());
        assertEquals(1, chime.getChimeSubList().size());
        assertEquals("LST000001", chime.getChimeSubList().get(0).getSnNum());
        assertEquals(1, find(devices, "LST000002").getSleep());
        assertEquals(0, find(devices, "LST000016").getSleep());
        // A plain camera is not asked either and keeps 0.
        assertEquals(0, find(devices, "LST000001").getSleep());
    }

    // ------------------------------------------------------------------ device settings

    @Test
    public void deviceSettingRoundTripsThroughTheDevice() throws Exception {
        CloudState.Account account = server.state().seedAccount("dan@example.com", PWD);
        server.state().seedCamera(account, "SET000001", "Garden");
        login("dan@example.com", PWD);
        // Selects the device for setDeviceName and getDeviceParams below, which take no serial of
        // their own.
        user.setCameraInfo(find(deviceList(), "SET000001"));

        AtomicReference<String> set = new AtomicReference<>();
        user.setDeviceName("Shed", 0, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                set.set("ok");
            }

            @Override
            public void onFailed(int code, String msg) {
                set.set("failed " + code);
            }
        });
        await(() -> set.get() != null);
        assertEquals("ok", set.get());

        AtomicReference<DeviceParams> read = new AtomicReference<>();
        user.getDeviceParams(new IGetDeviceParamsCallback() {
            @Override
            public void onSuccess(DeviceParams params) {
                read.set(params);
            }

            @Override
            public void onFailed(int code, String msg) {
                // Fails at once instead of waiting out await's 10-second limit.
                fail("getDeviceParams failed " + code + " " + msg);
            }
        });
        await(() -> read.get() != null);
        // The name read back from the device must be the one set just before.
        assertEquals("Shed", read.get().getDeviceName());
        // the cloud's list shows the device's own name
        assertEquals("Shed", find(deviceList(), "SET000001").getDeviceName());
    }

    // ------------------------------------------------------------------ helpers

    private void login(String account, String password) throws InterruptedException {
        // Holds "ok" or the error's code and message, which assertEquals prints if the login
        // fails.
        AtomicReference<String> result = new AtomicReference<>();
        user.login("US", "1", account, password, new IStringResultCallback() {
            @Override
            public void onSuccess(String data) {
                result.set("ok");
            }

            @Override
            public void onError(int code, String msg) {
                result.set("error " + code + " " + msg);
            }
        });
        await(() -> result.get() != null);
        assertEquals("ok", result.get());
    }

    private FenrofenDevice deviceList() throws InterruptedException {
        // Typed Object because it holds either the list or an error text. The assertTrue message
        // shows that text when the call failed.
        AtomicReference<Object> result = new AtomicReference<>();
        user.getDeviceList(new IDevListCallback() {
            @Override
            public void onSuccess(FenrofenDevice fenrofenDevice) {
                result.set(fenrofenDevice);
            }

            @Override
            public void onError(int code, String msg) {
                result.set("error " + code + " " + msg);
            }
        });
        await(() -> result.get() != null);
        assertTrue(String.valueOf(result.get()), result.get() instanceof FenrofenDevice);
        return (FenrofenDevice) result.get();
    }

    private static CameraInfo find(FenrofenDevice devices, String sn) {
        // Linear search by serial over every device in the list.
        for (CameraInfo info : devices.getAllList()) {
            if (sn.equals(info.getSnNum())) {
                return info;
            }
        }
        // A missing serial ends the test with an error naming it, rather than a null failing
        // later.
        throw new AssertionError("no device " + sn + " in the list");
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 10 s from the call. It is checked only after the condition, so a
        // condition already true returns at once without idling the looper.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("no answer within 10 s");
            }
            // Runs whatever was posted to the main looper, so callbacks delivered there can set
            // the reference. The 20 ms sleep gives work on other threads time between checks.
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
}
