/*
 * Robolectric tests that drive the app's screens, services and database against a stub cloud,
 * which is started fresh before each test and stopped after it. Each test seeds data straight into
 * the cloud's in-memory state, acts through the UI or a service, and then checks either that state
 * or what the screens show. The tests cover the boot broadcast restoring the push channel, the
 * upgrade-check service stopping itself, and family creation. They also cover the paid-service
 * list, a device's order list online and offline, the search-failed popup and the firmware
 * test-case database.
 */
package com.dormelin.weeye.me;

import static com.dormelin.weeye.me.MeSteps.ACCOUNT;
import static com.dormelin.weeye.me.MeSteps.PASSWORD;
import static com.dormelin.weeye.me.MeSteps.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.dormelin.weeye.R;
import com.dormelin.weeye.Screens;
import com.dormelin.weeye.service.CheckUpgradeService;
import com.dormelin.weeye.test.db.FirmwareTestCaseBean;
import com.dormelin.weeye.test.db.TestDatabase;
import com.dormelin.weeye.test.db.TestLogResultBean;
import com.dormelin.weeye.view.fragment.OrderFragment;
import com.dormelin.weeye.view.pop.SearchDevicePop;
import com.elvifen.module_add_device.view.DeviceStatusHelpActivity;
import com.fenrofen.base.common.RxBus;
import com.fenrofen.base.common.RxEvent;
import com.fenrofen.family.activity.AddRoomActivity;
import com.fenrofen.family.activity.CreateFamilyActivity;
import com.fenrofen.family.activity.FamilyManagerActivity;
import com.fenrofen.base.push.FenrofenPushManager;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.stub.cloud.CloudServer;
import com.fenrofen.stub.cloud.CloudState;
import com.fenrofen.stub.device.StandInDevice;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * J29 push after boot, J30 firmware-upgrade check, J31 create a family with rooms (from Me → family
 * management, where it is then listed), J32 a device's orders, J33 the search-failed popup, J34 the
 * firmware test-case database.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class ServicesTest {
    private CloudServer server;
    /**
     * Live in-memory data of the server: tests add orders and alarms to it and read families back
     * from it without going through the app.
     */
    private CloudState state;

    @Before
    public void startCloud() {
        // App state is reset before the cloud starts; the boot test without sign-in depends on
        // this reset leaving no signed-in user.
        MeSteps.freshStart();
        server = Screens.demoCloud();
        state = server.state();
    }

    @After
    public void stopCloud() {
        server.stop();
    }

    @Test
    public void afterBootTheSignedInUserGetsAlarmPushesAgain() throws Exception {
        Screens.startAndSignIn(ACCOUNT, PASSWORD);
        FenrofenUser.getInstance().disConnectMqttService(); // the phone restarts: no push channel
        // The private push-manager flag is read reflectively; waiting until it is false keeps a
        // pull from before the restart from delivering the alarm and hiding the missing channel.
        java.lang.reflect.Field pulling = FenrofenPushManager.class.getDeclaredField("pulling");
        pulling.setAccessible(true);
        // a pull sent before the restart may still be answered; the alarm comes after it
        assertTrue(Screens.waitFor(() -> {
            try {
                return !pulling.getBoolean(FenrofenPushManager.getInstance());
            } catch (IllegalAccessException e) {
                // A lambda for waitFor cannot throw the checked exception, so it is wrapped and
                // fails the test.
                throw new AssertionError(e);
            }
        }));
        List<Object> delivered = new ArrayList<>();
        // Each RefreshMsgList event counts as a push that reached the app; the subscription is
        // disposed at the end so it does not outlive the test.
        Disposable d = RxBus.getInstance().toObservable(RxEvent.RefreshMsgList.class).subscribe(delivered::add);
        // The alarm is raised for the demo camera while no push channel is connected.
        state.raiseAlarm("CAM000001", 1, 0);
        Screens.idle(3500); // a pull period passes
        assertTrue("no channel, no push", delivered.isEmpty());

        Application app = RuntimeEnvironment.getApplication();
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        // Exactly one registered receiver must match the boot intent, or the broadcast below would
        // reach nothing or more than expected.
        assertEquals("BootReceiver registered", 1, Shadows.shadowOf(app).getReceiversForIntent(boot).size());
        app.sendBroadcast(boot);
        // Idling lets the receiver run before the connection is checked.
        Screens.idle(100);
        assertTrue(FenrofenUser.getInstance().isMqttConnected());
        assertTrue("alarm push delivered", Screens.waitFor(() -> {
            // Each poll advances the looper by a second so the pull timers keep firing until the
            // alarm arrives.
            Screens.idle(1000);
            return !delivered.isEmpty();
        }));
        d.dispose();
    }

    @Test
    public void bootWithoutSignedInUserStartsNoPush() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Screens.idle(100);
        assertFalse(FenrofenUser.getInstance().isMqttConnected());
    }

    @Test
    public void upgradeCheckStopsOnceTheDeviceRunsTheNewFirmware() throws Exception {
        Screens.startAndSignIn(ACCOUNT, PASSWORD);
        List<Object> refreshes = new ArrayList<>();
        Disposable d = RxBus.getInstance().toObservable(RxEvent.RefreshDevices.class).subscribe(refreshes::add);
        // The stub device reports 1.0.0 while the service is told to wait for 2.0.0, so the first
        // check must not stop it.
        StandInDevice.of("CAM000001").set("firmwareVersion", "1.0.0");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckUpgradeService.class)
                .putExtra("deviceId", "CAM000001").putExtra("deviceVersion", "2.0.0");
        // The service is created and then started with flags 0 and start id 1, as the system would
        // start it.
        ServiceController<CheckUpgradeService> controller = Robolectric.buildService(CheckUpgradeService.class, intent).create().startCommand(0, 1);
        // A real sleep gives the first cloud answer time to come back before the main looper is
        // idled to handle it.
        Thread.sleep(500); // the first check's answer
        Screens.idle(100);
        assertFalse("old firmware: still waiting", Shadows.shadowOf(controller.get()).isStoppedBySelf());

        // Counting refreshes now means the later check proves a refresh caused by the finished
        // upgrade, not one from the first check.
        int before = refreshes.size();
        StandInDevice.of("CAM000001").set("firmwareVersion", "2.0.0"); // the upgrade finished
        assertTrue("new firmware seen", Screens.waitFor(() -> {
            // Five seconds of looper time per poll lets the service's repeated checks run until
            // one sees 2.0.0.
            Screens.idle(5000);
            return Shadows.shadowOf(controller.get()).isStoppedBySelf();
        }));
        assertTrue("device list refreshed", refreshes.size() > before);
        d.dispose();
    }

    /**
     * Linear scan of the cloud's families by name; returns the first match or null, so waitFor can
     * poll it until the app's save reaches the cloud.
     */
    private JsonObject family(String name) {
        for (JsonObject f : state.families.values()) {
            if (f.get("familyName").getAsString().equals(name)) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void createFamilyFromFamilyManagementWithChosenAndAddedRooms() {
        Activity manager = MeSteps.fromMe(R.string.device_family_management);
        assertTrue(manager instanceof FamilyManagerActivity);
        MeSteps.tap(manager, str(R.string.device_family_create));
        Activity create = Screens.next(manager);
        assertTrue(create instanceof CreateFamilyActivity);
        MeSteps.tap(create.findViewById(R.id.layoutFamilyName));
        // Tapping the name row opens an input dialog, which is the latest dialog shown.
        android.app.Dialog input = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.edtInput)).setText("Beach house");
        MeSteps.tap(input.findViewById(R.id.positiveButton));

        // Garden is not wanted; Attic is added.
        MeSteps.tap(create, str(R.string.family_room_garden));
        // Add room starts AddRoomActivity for a result; the test launches that intent itself and
        // hands the result back with receiveResult, as Robolectric does not run it on its own.
        MeSteps.tap(create.findViewById(R.id.layoutAddRoom));
        Intent ask = Shadows.shadowOf(create).getNextStartedActivityForResult().intent;
        Activity add = Screens.launch(ask);
        assertTrue(add instanceof AddRoomActivity);
        ((EditText) add.findViewById(R.id.etRoomName)).setText("Attic");
        MeSteps.tap(add.findViewById(R.id.tvSave));
        Shadows.shadowOf(create).receiveResult(ask, Shadows.shadowOf(add).getResultCode(), Shadows.shadowOf(add).getResultIntent());
        Screens.idle(100);

        MeSteps.tap(create.findViewById(R.id.tvSave));
        // Saving is asynchronous, so the cloud is polled until the family exists before its rooms
        // are read.
        assertTrue("family on the cloud", Screens.waitFor(() -> family("Beach house") != null));
        List<String> rooms = new ArrayList<>();
        for (JsonElement r : family("Beach house").getAsJsonArray("roomList")) {
            rooms.add(r.getAsJsonObject().get("roomName").getAsString());
        }
        // The added Attic and the untouched living-room preset must both be saved, while the
        // tapped Garden must not.
        assertTrue(rooms.toString(), rooms.contains("Attic") && rooms.contains(str(R.string.family_room_living)));
        assertFalse(rooms.toString(), rooms.contains(str(R.string.family_room_garden)));
        assertTrue(Screens.waitFor(create::isFinishing));
        // Checking that the name is absent before resume proves that the resume below is what
        // reloads the list.
        assertNull(Screens.viewWithText(manager, "Beach house"));
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(manager); // back on the family list
        assertTrue("new family listed", Screens.waitFor(() -> Screens.viewWithText(manager, "Beach house") != null));
    }

    @Test
    public void myServicesFromMeListTheAccountsPaidCloudService() {
        // Picks the package with type 0, cloud version 2 and storage type 0; the loop keeps the
        // last match, and pkg stays null if none matches, which makes pkg.get throw.
        JsonObject pkg = null;
        for (JsonObject p : state.servicePackages) {
            if (p.get("servicePackageType").getAsInt() == 0 && p.get("cloudVersion").getAsInt() == 2 && p.get("storageType").getAsInt() == 0) {
                pkg = p;
            }
        }
        // The order is for the demo account's camera and is priced at the package's money.
        JsonObject order = state.createOrder(state.accounts.get(ACCOUNT), pkg,
                Collections.singletonList(state.deviceBySn("CAM000001").get("deviceID").getAsString()), 1, 2, pkg.get("money").getAsString(), "$");
        order.addProperty("payStatus", 1); // only a test marks an order paid
        order.addProperty("serverStartTime", System.currentTimeMillis());
        // The paid period runs one year from now: 365 × 24 × 3600 × 1000 = 31,536,000,000 ms,
        // which overflows int, hence the 365L.
        order.addProperty("serverEndTime", System.currentTimeMillis() + 365L * 24 * 3600 * 1000);

        Activity services = MeSteps.fromMe(R.string.user_myserver);
        assertTrue(String.valueOf(services), services instanceof com.dormelin.weeye.view.activity.cloud.CloudServiceListActivity);
        // The expected row label is the service name followed by the event name in full-width
        // parentheses.
        String event = str(R.string.cloud_storage_service) + "（" + str(R.string.my_service_cloud_event) + "）";
        assertTrue(Screens.waitFor(() -> Screens.viewWithText(services, event) != null));
    }

    @Test
    public void deviceOrderListShowsItsCloudOrders() throws Exception {
        // The order is created before sign-in so the fragment's first load already finds it.
        CloudState.Account demo = state.accounts.get(ACCOUNT);
        JsonObject camera = state.deviceBySn("CAM000001");
        JsonObject order = state.createOrder(demo, state.servicePackages.get(0),
                Collections.singletonList(camera.get("deviceID").getAsString()), 1, 1, "9.99", "$");
        FragmentActivity host = (FragmentActivity) Screens.startAndSignIn(ACCOUNT, PASSWORD);
        // The fragment needs only the device's ID and serial number, plus the package type that
        // selects which orders it asks for.
        CameraInfo info = new CameraInfo();
        info.setDeviceID(camera.get("deviceID").getAsString());
        info.setSnNum("CAM000001");
        int type = state.servicePackages.get(0).get("servicePackageType").getAsInt();
        OrderFragment orders = OrderFragment.newInstance(info, type);
        // commitNow attaches the fragment at once, so getView is not null when it is polled below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, orders).commitNow();
        String number = order.get("orderNum").getAsString();
        assertTrue("order listed: " + MeSteps.texts(orders.getView()),
                Screens.waitFor(() -> MeSteps.texts(orders.getView()).toString().contains(number)));
    }

    @Test
    public void deviceOrderListOfflineShowsTheNetworkError() {
        FragmentActivity host = (FragmentActivity) Screens.startAndSignIn(ACCOUNT, PASSWORD);
        // With no active network the app sees itself offline.
        Shadows.shadowOf((android.net.ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        // An empty CameraInfo and type 0 are enough here because only the network error text is
        // checked.
        OrderFragment orders = OrderFragment.newInstance(new CameraInfo(), 0);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, orders).commitNow();
        String error = str(R.string.toast_network_error);
        assertTrue("offline: " + MeSteps.texts(orders.getView()),
                Screens.waitFor(() -> MeSteps.texts(orders.getView()).contains(error)));
    }

    @Test
    public void searchFailedPopupOpensHelpForTheDeviceType() {
        Activity host = Screens.startAndSignIn(ACCOUNT, PASSWORD);
        // The 4 passed to the popup must come back as the deviceTypeID extra of the help screen.
        SearchDevicePop pop = new SearchDevicePop(host, 4);
        pop.showAtLocation(host.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        assertTrue(pop.isShowing());
        MeSteps.tap(pop.getContentView().findViewById(R.id.tv_help));
        Intent help = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(DeviceStatusHelpActivity.class.getName(), help.getComponent().getClassName());
        assertEquals(4, help.getIntExtra("deviceTypeID", -1));
        // Tapping help also dismisses the popup.
        assertFalse(pop.isShowing());
    }

    @Test
    public void firmwareTestCaseDatabaseKeepsCasesAndLogs() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Shared database instance for the application context.
        TestDatabase db = TestDatabase.Companion.getInstance(context);
        // Room refuses the main thread, so the test-case screens use it from a worker.
        java.util.concurrent.ExecutorService worker = java.util.concurrent.Executors.newSingleThreadExecutor();
        // get() blocks until the worker finishes and rethrows any failure, so later reads see the
        // writes.
        worker.submit(() -> {
            FirmwareTestCaseBean bean = new FirmwareTestCaseBean(0, "CAM000001", 2, "reboot", "", 1000L);
            // insert returns the new row id; storing it in the bean makes update change that same
            // row instead of missing it.
            bean.setId(db.getCaseDao().insert(bean));
            bean.setTestResult("pass");
            db.getCaseDao().update(bean);
            db.getLogDao().insert(new TestLogResultBean(0, "CAM000001", 2, "step 1", "ok", 1001L));
        }).get();
        // The case is read back by its create time, 1000L, so it must show the updated result.
        assertEquals("pass", worker.submit(() -> db.getCaseDao().getByCreateTime(1000L).getTestResult()).get());
        assertEquals("step 1", worker.submit(() -> db.getLogDao().getLogs("CAM000001", 2).get(0).getLogName()).get());
        worker.shutdown();
        // The database file exists on disk under the name test_db.db.
        assertTrue(context.getDatabasePath("test_db.db").exists());
    }
}
