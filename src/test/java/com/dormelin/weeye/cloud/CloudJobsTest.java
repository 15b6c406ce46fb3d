/*
 * Exercises the cloud-storage purchase, activation, binding and order-history screens end to end.
 * Each test gets a fresh cloud server from CloudSteps, reaches its screen through the taps a user
 * would make, and checks both what the screens show and what the server's state recorded. None of
 * PayPal, card or Alipay completes a payment here. A paid outcome is produced by marking the order
 * paid on the server before the checkout result is delivered with receiveResult. The server's
 * state objects are shared with its request threads, so reads that race those threads take the
 * state's lock.
 */
package com.dormelin.weeye.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.dormelin.weeye.R;
import com.dormelin.weeye.Screens;
import com.dormelin.weeye.setting.SettingSteps;
import com.dormelin.weeye.view.activity.cloud.CloudServicePlanActivity;
import com.dormelin.weeye.view.activity.cloud.CloudServiceSelectActivity;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.stub.cloud.CloudServer;
import com.google.gson.JsonObject;

import android.content.Intent;

import com.dormelin.weeye.view.activity.cloud.CloudPaySuccessNewActivity;
import com.dormelin.weeye.view.activity.cloud.CloudSelectDeviceActivity;
import com.dormelin.weeye.view.activity.setting.cloud_storage.CloudIntroduceActivity;
import com.dormelin.weeye.view.activity.cloud.CloudServiceDetailsActivity;
import com.dormelin.weeye.view.activity.cloud.CloudServiceListActivity;
import com.dormelin.weeye.view.activity.setting.cloud_storage.PaypalCheckoutActivity;
import com.dormelin.weeye.view.activity.setting.CloudPlanActivity;
import com.dormelin.weeye.view.activity.setting.CloudPaySuccessActivity;
import com.dormelin.weeye.view.activity.setting.CloudPayNewActivity;
import com.dormelin.weeye.view.activity.setting.cloud_storage.SelectPackageServiceActivity;
import com.dormelin.weeye.view.activity.setting.cloud_storage.SelectPackageDeviceActivity;
import com.dormelin.weeye.view.activity.cloud.CloudBindDeviceActivity;
import com.dormelin.weeye.view.activity.setting.GooglePayTestActivity;
import com.dormelin.weeye.view.activity.cloud.OrderNewActivity;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.FenrofenSmartSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The cloud plan, payment and service jobs, each from the start through the app's own screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class CloudJobsTest {
    /**
     * Started before and stopped after every test, so orders, packages and device changes never
     * carry over from one test to the next.
     */
    private CloudServer server;

    @Before
    public void setUp() {
        server = CloudSteps.startCloud();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Signs in and opens the live view of "Living room" from its home card; its cloud tip opens the plan page of that
     * camera. (The settings page's cloud row, the other caller with these extras, is hidden for every device by the
     * first-commit code.)
     */
    private CloudServicePlanActivity planFromLive() {
        // Every plan-page test starts from the same signed-in state on this test's server, so
        // prices and devices come from its seeded data.
        return CloudSteps.planFromLive(server);
    }

    @Test
    public void theLiveViewsCloudTipShowsTheCloudPlansAndOpensThePurchase() {
        CloudServicePlanActivity plan = planFromLive();
        // The price texts end with a unit taken from resources, so the expectation builds the same
        // suffix rather than fixing English text.
        String month = "/" + CloudSteps.string(R.string.cloud_service_month_unit);
        assertEquals("$3.99" + month, CloudSteps.text(plan, R.id.tv_pro_price));
        assertEquals("$6.99" + month, CloudSteps.text(plan, R.id.tv_continue_price));

        // Tapping the continuous row moves the check mark onto it; the subscribe tap after it
        // opens the purchase page whose yearly price is checked below.
        plan.findViewById(R.id.layout_continue).performClick();
        assertEquals(View.VISIBLE, plan.findViewById(R.id.iv_continue_check).getVisibility());
        plan.findViewById(R.id.btn_subscribe).performClick();
        Activity select = Screens.next(plan);
        assertTrue(select instanceof CloudServiceSelectActivity);
        String year = "/" + CloudSteps.string(R.string.cloud_service_year_unit);
        // The yearly price reaches the purchase page from the server after the page opens, so the
        // wait keeps the assertion from reading the text before the price is filled in.
        Screens.waitFor(() -> CloudSteps.text(select, R.id.tv_year_price).startsWith("$69.99"));
        assertEquals("$69.99" + year, CloudSteps.text(select, R.id.tv_year_price));
    }

    @Test
    public void basicCloudSwitchTurnsAlarmVideoUploadOn() {
        // The server's own device object is held, so a field that the app's request writes shows
        // up in it without another lookup.
        JsonObject camera = server.state().deviceBySn("CAM000001");
        CloudServicePlanActivity plan = planFromLive();
        View basic = plan.findViewById(R.id.iv_base_check);
        assertEquals(View.VISIBLE, plan.findViewById(R.id.layout_basic_cloud).getVisibility());

        basic.performClick();
        // uploadVideo is absent until the switch's request reaches the server, which is why has()
        // is checked before the value is read.
        assertTrue(Screens.waitFor(() -> camera.has("uploadVideo") && camera.get("uploadVideo").getAsInt() == 1));
    }

    @Test
    public void aWrongActivationCodeShowsTheServersRefusal() {
        CloudServicePlanActivity plan = planFromLive();
        // The exchange entry is found by its visible text; the assertion message prints the whole
        // page if it is missing.
        View exchange = Screens.viewWithText(plan, CloudSteps.string(R.string.device_cloud_activation_code_exchange));
        assertNotNull(Screens.describe(plan), exchange);
        CloudSteps.pause();
        exchange.performClick();
        // The code entry dialog is the latest dialog shown; its edit field and positive button are
        // looked up by id inside that dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.custom_input_edit)).setText("WRONG-CODE-1");
        dialog.findViewById(R.id.custom_input_positive).performClick();

        // 1010 is the refusal code this test expects from the server for the wrong code. The toast
        // text is derived from it by the app's own mapping, so only the code is fixed here.
        assertTrue(CloudSteps.toast(CommonUtils.getRequestDesc(plan, 1010)));
        // A refused code leaves the plan page open.
        assertTrue(!plan.isFinishing());
    }

    @Test
    public void aValidActivationCodeActivatesTheCameraAndClosesThePlans() {
        // The camera is found on the server by serial, while the activation request carries the
        // device id, so the id is read once for the comparison below.
        String camera = server.state().deviceBySn("CAM000001").get("deviceID").getAsString();
        String[] activated = new String[1];
        // the stand-in issues no codes: this test's cloud accepts the one code a seller handed out
        server.on("requestActive", r -> {
            // Any other code is refused with 1010, the same code the wrong-code test expects, so
            // both tests share the refusal path.
            if (!"GIFT-2026-0001".equals(r.param("actCode"))) {
                throw new CloudServer.CloudError(1010, "activation code invalid");
            }
            // Records which device the app asked to activate, so the test can check that it was
            // the camera whose plan page was open.
            activated[0] = r.param("deviceID");
            CloudSteps.paidOrder(server, CloudSteps.cloudPackage(server, 0, 1, "Y"), "CAM000001"); // a year of cloud
            return new JsonObject();
        });
        CloudServicePlanActivity plan = planFromLive();
        CloudSteps.pause();
        Screens.viewWithText(plan, CloudSteps.string(R.string.device_cloud_activation_code_exchange)).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.custom_input_edit)).setText("GIFT-2026-0001");
        dialog.findViewById(R.id.custom_input_positive).performClick();

        // The plan page finishing is the sign of success. The wait covers the activation request
        // and the order created inside the handler.
        assertTrue(Screens.waitFor(plan::isFinishing));
        assertEquals(camera, activated[0]);
        // The SDK's current camera must already carry the cloud status that the reloaded home list
        // is checked for next.
        assertEquals(3, FenrofenUser.getInstance().getCameraInfo().getCloudStatus());
        // the page asks for the device list again: the home list now holds the camera with its cloud
        assertTrue(Screens.waitFor(() -> {
            // Returns true on the first entry that has both this id and that status. A list that
            // has not yet been reloaded keeps waitFor looping until its ten-second limit.
            for (CameraInfo info : FenrofenUser.getInstance().getFenrofenDevice().getAllList()) {
                if (camera.equals(info.getDeviceID()) && info.getCloudStatus() == 3) {
                    return true;
                }
            }
            return false;
        }));
    }

    /** The plan page's subscribe button: the purchase page, once its prices show and it holds the devices it may count. */
    private static CloudServiceSelectActivity selectFrom(Activity plan) {
        // The subscribe tap on the plan page starts the purchase page, which Screens.next then
        // launches.
        plan.findViewById(R.id.btn_subscribe).performClick();
        Activity select = Screens.next(plan);
        // This wait only needs some digit in the yearly price, so it ends once prices load
        // whatever the plan. It is not asserted; the bindable-device wait after it is.
        Screens.waitFor(() -> CloudSteps.text(select, R.id.tv_year_price).matches(".*[0-9].*"));
        assertTrue(Screens.waitFor(() -> CloudSteps.bindableDevicesCame(select)));
        return (CloudServiceSelectActivity) select;
    }

    /** Opens the payment sheet of the purchase page and pays with its first method (PayPal): the checkout page. */
    private static Activity payPalCheckout(CloudServiceSelectActivity select) {
        // The purchase page's own subscribe button opens the payment sheet, and its pay button
        // starts the checkout.
        select.findViewById(R.id.btn_subscribe).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet's total is checked before the pay tap creates the order on the server.
        assertEquals("39.99", CloudSteps.text(sheet.findViewById(R.id.tvPriceDialog)));
        CloudSteps.pause();
        sheet.findViewById(R.id.btnPayDialog).performClick();
        // CloudSteps.next returns the screen that the pay tap started, which the callers expect to
        // be the PayPal checkout.
        return CloudSteps.next(select);
    }

    @Test
    public void payPalCheckoutOfAnUnpaidOrderShowsThePaymentFailed() {
        CloudServiceSelectActivity select = selectFrom(planFromLive());
        Activity checkout = payPalCheckout(select);
        assertTrue(checkout instanceof PaypalCheckoutActivity);
        JsonObject order = CloudSteps.lastOrder(server);
        // The order must name the package that cloudPackage finds with the same arguments. The
        // checkout URL must end with the order number, which ties the page to this order.
        assertEquals(CloudSteps.cloudPackage(server, 0, 1, "Y").get("id").getAsString(), order.get("packageId").getAsString());
        assertTrue(checkout.getIntent().getStringExtra("url").endsWith(order.get("orderNum").getAsString()));

        // The result intent is built by CloudSteps from the checkout page. receiveResult hands it
        // to the purchase page the way the platform delivers an activity result.
        Intent result = CloudSteps.payPalReturns(checkout);
        Shadows.shadowOf(select).receiveResult(checkout.getIntent(), Activity.RESULT_OK, result);
        assertTrue(Screens.waitFor(() -> CloudSteps.dialogShows(CloudSteps.string(R.string.apple_pay_payment_failed))));
        // The order is still unpaid and the camera's cloud end time is still zero, so a returning
        // checkout alone grants no service.
        assertEquals(0, order.get("payStatus").getAsInt());
        assertEquals(0, server.state().cloudEndTime(server.state().deviceBySn("CAM000001").get("deviceID").getAsString()));
    }

    @Test
    public void theCardPageOrdersAndItsCaptureFindsTheOrderUnpaid() {
        CloudServiceSelectActivity select = selectFrom(planFromLive());
        select.findViewById(R.id.btn_subscribe).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // A short idle lets the sheet's list lay out its payment rows before they are searched.
        Screens.idle(10);
        View card = CloudSteps.find(sheet.getWindow().getDecorView(), CloudSteps.string(R.string.cloud_storage_pay_credit_card));
        // The matching text sits inside a row. Climbing until the parent is the RecyclerView
        // reaches the row view itself, which is the view that gets clicked.
        while (!(card.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            card = (View) card.getParent();
        }
        card.performClick();
        android.webkit.WebView page = sheet.findViewById(R.id.web_view);
        // The card page must load from the SDK's API server with the createOrder type and USD
        // currency in its query.
        assertEquals(FenrofenSmartSdk.apiServer + "/html/paypalCardH5/dist/index.html?paypalType=createOrder&currency=USD&clientId=",
                Shadows.shadowOf(page).getLastLoadedUrl());

        // The JavaScript interface that the app registered on the web view is called directly,
        // taking the place of the page's script.
        CloudServiceSelectActivity.NativeBridge bridge =
                (CloudServiceSelectActivity.NativeBridge) Shadows.shadowOf(page).getJavascriptInterface("NativeBridge");
        bridge.NativeAndroidBridgePaypalCallback("{\"type\":\"createOrder\"}");
        // A createOrder message makes the app create an order on the server and return its number
        // to the page through a javascript: URL. The wait checks for both, and the assertion after
        // it checks the URL form.
        assertTrue(Screens.waitFor(() -> CloudSteps.lastOrder(server) != null
                && Shadows.shadowOf(page).getLastLoadedUrl().contains(CloudSteps.lastOrder(server).get("orderNum").getAsString())));
        JsonObject order = CloudSteps.lastOrder(server);
        assertTrue(Shadows.shadowOf(page).getLastLoadedUrl().startsWith("javascript:NativeBridgePaypalCallback("));

        // The capture uses the order number as its token while the server still holds the order
        // unpaid, which leads to the failure dialog.
        bridge.NativeAndroidBridgePaypalCallback("{\"type\":\"capture\",\"token\":\"" + order.get("orderNum").getAsString() + "\"}");
        assertTrue(Screens.waitFor(() -> CloudSteps.dialogShows(CloudSteps.string(R.string.apple_pay_payment_failed))));
        assertEquals(0, order.get("payStatus").getAsInt());
    }

    @Test
    public void aPaidPayPalOrderShowsSuccessAndMyServicesClosesThePurchasePages() {
        CloudServicePlanActivity plan = planFromLive();
        CloudServiceSelectActivity select = selectFrom(plan);
        Activity checkout = payPalCheckout(select);
        // The order is marked paid before the result arrives, so the app's status check after the
        // checkout finds it paid.
        CloudSteps.markPaid(server, CloudSteps.lastOrder(server));

        Intent result = CloudSteps.payPalReturns(checkout);
        Shadows.shadowOf(select).receiveResult(checkout.getIntent(), Activity.RESULT_OK, result);
        // With a paid order the purchase page starts the new success page, and the SDK's current
        // camera then carries the paid cloud status.
        Activity success = CloudSteps.next(select);
        assertTrue(success instanceof CloudPaySuccessNewActivity);
        assertEquals(3, FenrofenUser.getInstance().getCameraInfo().getCloudStatus());

        success.findViewById(R.id.btn_bind).performClick();
        Activity services = CloudSteps.next(success);
        assertTrue(services instanceof CloudServiceListActivity);
        // Opening My services from the success page finishes all three screens behind it: plan,
        // purchase and success.
        assertTrue(plan.isFinishing() && select.isFinishing() && success.isFinishing());
        // The row label joins two strings with full-width parentheses, exactly as the list shows
        // it.
        String event = CloudSteps.string(R.string.cloud_storage_service) + "（" + CloudSteps.string(R.string.my_service_cloud_event) + "）";
        assertTrue(Screens.waitFor(() -> Screens.viewWithText(services, event) != null));
    }

    @Test
    public void myServicesShowTheServiceAndBindAnotherDevice() {
        // The paid order exists on the server before sign-in, bound to one camera, so My services
        // shows the 1/2 binding count at once.
        JsonObject order = CloudSteps.paidOrder(server, CloudSteps.cloudPackage(server, 0, 2, "Y"), "CAM000001");
        CloudSteps.signIn();
        Activity services = CloudSteps.myServicesFromMe();
        String event = CloudSteps.string(R.string.cloud_storage_service) + "（" + CloudSteps.string(R.string.my_service_cloud_event) + "）";
        assertTrue(Screens.waitFor(() -> Screens.viewWithText(services, event) != null));
        assertNotNull(Screens.viewWithText(services, CloudSteps.string(R.string.my_service_device_binded) + "(1/2)"));

        CloudSteps.tapRow(services, event);
        Activity details = Screens.next(services);
        assertTrue(details instanceof CloudServiceDetailsActivity);
        // The idle gives the details page time to list its devices before a row is tapped.
        Screens.idle(100);
        CloudSteps.tapRow(details, "Front door");
        // Binding sends the picked device to the server, which adds its id to the order's
        // deviceIDs.
        details.findViewById(R.id.btn_bind).performClick();
        String frontDoor = server.state().deviceBySn("DBL000001").get("deviceID").getAsString();
        assertTrue(Screens.waitFor(() -> {
            synchronized (server.state()) { // the cloud's endpoints change the order under this lock
                return order.getAsJsonArray("deviceIDs").toString().contains("\"" + frontDoor + "\"");
            }
        }));
        // The wait needs a dialog that is actually showing, since the latest dialog could be one
        // that was already dismissed.
        assertTrue(Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));

        ShadowDialog.getLatestDialog().findViewById(R.id.btn_my_service).performClick();
        // The dialog's My service button finishes both the details page and the services list.
        assertTrue(details.isFinishing() && services.isFinishing());
    }

    @Test
    public void aiServiceFromMePicksOneCameraOnly() {
        Activity main = CloudSteps.signIn();
        CloudSteps.meTab();
        // layoutAi is on the Me tab, so meTab must switch to that tab before the tap can reach it.
        main.findViewById(R.id.layoutAi).performClick();
        Activity pick = CloudSteps.next(main);
        assertTrue(pick instanceof CloudSelectDeviceActivity);
        assertTrue(Screens.waitFor(() -> Screens.viewWithText(pick, "Living room") != null));
        assertNull("the trail camera has no AI service", Screens.viewWithText(pick, "Trail camera"));

        CloudSteps.tapRow(pick, "Living room");
        // Tapping a second camera leaves the count at one: this picker keeps a single selection,
        // and Living room is the camera handed on.
        CloudSteps.tapRow(pick, "Front door");
        assertTrue(CloudSteps.text(pick, R.id.tv_service_device).endsWith("(1)"));
        pick.findViewById(R.id.btn_subscribe).performClick();
        Activity introduce = Screens.next(pick);
        assertTrue(introduce instanceof CloudIntroduceActivity);
        assertEquals("Living room", ((CameraInfo) introduce.getIntent().getSerializableExtra("cameraInfo")).getDeviceName());
        // The introduction page receives the picked camera and a servicePackageType extra of 1,
        // the same type that the AI order's package carries in the two-step test.
        assertEquals(1, introduce.getIntent().getExtras().getInt("servicePackageType"));
    }

    @Test
    public void discountOfferLeadsToTwoCamerasAtTheDiscountedPrice() {
        // The offer is set on the server before sign-in, and Main shows the offer's dialog once
        // signed in, which the wait below relies on.
        CloudSteps.offerDiscount(server, "Spring offer");
        Activity main = CloudSteps.signIn();
        assertTrue(Screens.waitFor(() -> CloudSteps.dialogShows("Spring offer")));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvBuy).performClick();
        Activity pick = CloudSteps.next(main);
        assertTrue(pick instanceof CloudSelectDeviceActivity);
        assertTrue(Screens.waitFor(() -> Screens.viewWithText(pick, "Trail camera") != null));

        CloudSteps.tapRow(pick, "Living room");
        CloudSteps.tapRow(pick, "Front door");
        CloudSteps.tapRow(pick, "Trail camera");
        // After three taps the count reads two, and the purchase page later shows the same number
        // of devices.
        assertTrue(CloudSteps.text(pick, R.id.tv_service_device).endsWith("(2)"));
        pick.findViewById(R.id.btn_subscribe).performClick();
        Activity plan = Screens.next(pick);
        assertTrue(plan instanceof CloudServicePlanActivity);
        Screens.waitFor(() -> CloudSteps.text(plan, R.id.tv_pro_price).startsWith("$"));
        CloudServiceSelectActivity select = selectFrom(plan);
        assertEquals("2", CloudSteps.text(select, R.id.tv_number));
        // The discount label is built from the same format string with 20%, and the sheet's total
        // below is the discounted price for two devices.
        assertEquals(CloudSteps.string(R.string.com_discount, "20%"), CloudSteps.text(select, R.id.tvDiscountNew));
        select.findViewById(R.id.btn_subscribe).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("47.99", CloudSteps.text(sheet.findViewById(R.id.tvPriceDialog)));
        CloudSteps.pause();
        sheet.findViewById(R.id.btnPayDialog).performClick();
        CloudSteps.next(select);
        JsonObject order = CloudSteps.lastOrder(server);
        // The order carries both selected devices.
        assertEquals(2, order.getAsJsonArray("deviceIDs").size());
        assertTrue(order.get("packageId").getAsString().contains("-"));
    }

    /**
     * The cloud 1.0 plan page of the trail camera, from the device picker that Main's discount offer opens, paid with
     * PayPal: the checkout page.
     */
    private Activity[] cloud10Checkout() {
        CloudSteps.offerDiscount(server, "Spring offer");
        Activity main = CloudSteps.signIn();
        assertTrue(Screens.waitFor(() -> CloudSteps.dialogShows("Spring offer")));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvBuy).performClick();
        Activity pick = CloudSteps.next(main);
        assertTrue(Screens.waitFor(() -> Screens.viewWithText(pick, "Trail camera") != null));
        CloudSteps.tapRow(pick, "Trail camera");
        pick.findViewById(R.id.btn_subscribe).performClick();
        Activity plan = Screens.next(pick);
        // The trail camera leads to CloudPlanActivity rather than CloudServicePlanActivity, the
        // page that the other cameras open.
        assertTrue(plan instanceof CloudPlanActivity);
        Screens.waitFor(() -> CloudSteps.text(plan, R.id.tv_cloud_price).contains("$"));
        CloudSteps.pause();
        plan.findViewById(R.id.btn_pay).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        CloudSteps.pause();
        sheet.findViewById(R.id.btnPayDialog).performClick();
        // The idle lets the pay tap's order request finish before the started checkout is read.
        Screens.idle(100);
        Activity checkout = CloudSteps.next(plan);
        assertTrue(checkout instanceof PaypalCheckoutActivity);
        // Both pages are returned, because the checkout result must be delivered to the plan page
        // that started the checkout.
        return new Activity[] {plan, checkout};
    }

    @Test
    public void cloud10PlanOfTheTrailCameraPaidWithPayPalStaysUnpaid() {
        Activity[] pages = cloud10Checkout();
        JsonObject order = CloudSteps.lastOrder(server);
        JsonObject pkg = server.state().packageById(order.get("packageId").getAsString());
        // The order's package is the cloud version 1 package, and the order names the trail camera
        // as its first device.
        assertEquals(1, pkg.get("cloudVersion").getAsInt());
        assertEquals(server.state().deviceBySn("TRL000001").get("deviceID").getAsString(), order.getAsJsonArray("deviceIDs").get(0).getAsString());

        Intent result = CloudSteps.payPalReturns(pages[1]);
        Shadows.shadowOf(pages[0]).receiveResult(pages[1].getIntent(), Activity.RESULT_OK, result);
        assertTrue(Screens.waitFor(() -> CloudSteps.dialogShows(CloudSteps.string(R.string.apple_pay_payment_failed))));
        assertEquals(0, order.get("payStatus").getAsInt());
    }

    @Test
    public void aPaidCloud10OrderShowsTheSuccessPageThatMarksTheCamera() {
        Activity[] pages = cloud10Checkout();
        CloudSteps.markPaid(server, CloudSteps.lastOrder(server));
        // Marking the order paid before the result is delivered makes the plan page open its
        // success page instead of the failure dialog.
        Shadows.shadowOf(pages[0]).receiveResult(pages[1].getIntent(), Activity.RESULT_OK, CloudSteps.payPalReturns(pages[1]));
        Activity success = CloudSteps.next(pages[0]);
        assertTrue(success instanceof CloudPaySuccessActivity);
        // The success page of this flow shows its own tip text rather than the new success layout.
        assertEquals(CloudSteps.string(R.string.cloud_pay_success_des_1), CloudSteps.text(success, R.id.tv_pay_success_tip));

        success.findViewById(R.id.btn_ok).performClick();
        String trail = server.state().deviceBySn("TRL000001").get("deviceID").getAsString();
        boolean marked = false;
        // The OK button updates the locally cached device list, so the mark is checked there
        // rather than on the server.
        for (CameraInfo info : com.fenrofen.base.common.Preference.getPreference().getCacheDeviceList()) {
            marked |= trail.equals(info.getDeviceID()) && info.getCloudStatus() == 3;
        }
        assertTrue(marked);
        // The most recent broadcast sent through the application is read. The OK tap must have
        // sent the exit_app action with msgId 1.
        Intent broadcast = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getBroadcastIntents().get(
                Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getBroadcastIntents().size() - 1);
        assertEquals("com.fenrofen.test.exit_app", broadcast.getAction());
        assertEquals(1, broadcast.getIntExtra("msgId", 0));
    }

    /**
     * The cloud 1.0 status page. Its first-commit callers are the settings page's cloud row (set GONE for every device by
     * the first-commit code; tapped here all the same), an unused dialog callback and the live view's unused promotion dialog.
     */
    @Test
    public void cloudStatusPageOfACloud10CameraShowsItInactiveAndOpensItsPlans() {
        // The camera's evt field is set on the server before sign-in, so the app loads the camera
        // with that value.
        server.state().deviceBySn("CAM000001").addProperty("evt", 0);
        Activity settings = SettingSteps.openSettingsFromHome(CloudSteps.signIn(), "Living room");
        settings.findViewById(R.id.layout_cloud).performClick();
        Activity status = Screens.next(settings);
        assertTrue(String.valueOf(status), status instanceof com.dormelin.weeye.view.activity.setting.CloudStatus2Activity);
        assertEquals("Living room", CloudSteps.text(status, R.id.nickname_tv));
        assertEquals(CloudSteps.string(R.string.area_c_cloud_not_active), CloudSteps.text(status, R.id.status_tv));

        CloudSteps.pause();
        status.findViewById(R.id.tv_cloud_operation).performClick();
        Activity plan = Screens.next(status);
        assertTrue(String.valueOf(plan), plan instanceof CloudPlanActivity);
        // The plans page gets the same camera through its cameraInfo extra, found here by serial.
        assertEquals("CAM000001", ((CameraInfo) plan.getIntent().getSerializableExtra("cameraInfo")).getSnNum());
        assertTrue(Screens.waitFor(() -> CloudSteps.text(plan, R.id.tv_cloud_price).contains("$")));
    }

    @Test
    public void orderHistoryShowsTheAccountsOrders() {
        // The paid order exists before sign-in, so the history lists it without any purchase in
        // this test.
        JsonObject order = CloudSteps.paidOrder(server, CloudSteps.cloudPackage(server, 1, 2, "Y"), "CAM000001");
        CloudSteps.signIn();
        Activity services = CloudSteps.myServicesFromMe();
        Screens.viewWithText(services, CloudSteps.string(R.string.cloud_storage_payment)).performClick();
        Activity history = Screens.next(services);
        assertTrue(history instanceof OrderNewActivity);
        String number = order.get("orderNum").getAsString();
        // The order number shows only after the history request returns, hence the wait; the page
        // description is printed if it fails.
        assertTrue(Screens.describe(history), Screens.waitFor(() -> Screens.viewWithText(history, number) != null));
        assertNotNull(Screens.viewWithText(history, CloudSteps.string(R.string.service_buy_one_year)));
        assertNotNull(Screens.viewWithText(history, "2"));
        // The row shows its pay date; the expiry and create-time rows, hidden by the adapter, show no date.
        assertTrue(history.findViewById(R.id.pay_tv).isShown());
        // isShown also fails when an ancestor is hidden, so these check the rows as a user would
        // see them.
        assertFalse(history.findViewById(R.id.order_end_tv).isShown());
        assertFalse(history.findViewById(R.id.order_create_tv).isShown());
    }

    @Test
    public void googlePlayTestScreenLaunchesNoPurchaseWithoutPlay() {
        CloudSteps.signIn();
        Activity test = CloudSteps.start(GooglePayTestActivity.class, null);
        Screens.viewWithText(test, "Test 1").performClick();
        Screens.viewWithText(test, "Test 2").performClick();
        Screens.idle(500);
        // With Google Play absent, neither test button starts an activity, and the server records
        // no order.
        assertNull(Shadows.shadowOf(test).getNextStartedActivity());
        // orders is read under the state's lock because the server's request threads write it.
        synchronized (server.state()) {
            assertTrue(server.state().orders.isEmpty());
        }
    }

    @Test
    public void bindingAnotherDeviceToAFreshTwoDevicePlan() {
        CloudServiceSelectActivity select = selectFrom(planFromLive());
        // The plus button raises the device count to two, and the order then records that count as
        // bindDeviceNum.
        select.findViewById(R.id.iv_add).performClick();
        select.findViewById(R.id.btn_subscribe).performClick();
        CloudSteps.pause();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPayDialog).performClick();
        Activity checkout = CloudSteps.next(select);
        JsonObject order = CloudSteps.lastOrder(server);
        assertEquals(2, order.get("bindDeviceNum").getAsInt());
        CloudSteps.markPaid(server, order);
        Shadows.shadowOf(select).receiveResult(checkout.getIntent(), Activity.RESULT_OK, CloudSteps.payPalReturns(checkout));
        assertTrue(CloudSteps.next(select) instanceof CloudPaySuccessNewActivity);

        // nothing in the first commit starts the binding page: started here (no extras) on the purchase's view model
        Activity bind = CloudSteps.start(CloudBindDeviceActivity.class, null);
        // The binding page loads the account's devices itself; Front door appears once that load
        // returns.
        assertTrue(Screens.waitFor(() -> Screens.viewWithText(bind, "Front door") != null));
        CloudSteps.tapRow(bind, "Front door");
        bind.findViewById(R.id.btn_bind).performClick();
        String frontDoor = server.state().deviceBySn("DBL000001").get("deviceID").getAsString();
        assertTrue(Screens.waitFor(() -> {
            synchronized (server.state()) { // the cloud's endpoints change the order under this lock
                return order.getAsJsonArray("deviceIDs").toString().contains("\"" + frontDoor + "\"");
            }
        }));
        // This waits for the latest dialog to be the one that holds the My service button, not
        // just any dialog.
        assertTrue(Screens.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_my_service) != null));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_my_service).performClick();
        assertTrue(Screens.next(bind) instanceof CloudServiceListActivity);
    }

    @Test
    public void aiPackagesInTheTwoStepFlowPaidWithPayPalStayUnpaid() {
        Activity main = CloudSteps.signIn();
        CloudSteps.meTab();
        main.findViewById(R.id.layoutAi).performClick();
        Activity pick = CloudSteps.next(main);
        assertTrue(Screens.waitFor(() -> Screens.viewWithText(pick, "Living room") != null));
        CloudSteps.tapRow(pick, "Living room");
        pick.findViewById(R.id.btn_subscribe).performClick();
        Activity introduce = Screens.next(pick);
        CloudSteps.pause();
        introduce.findViewById(R.id.tv_buy).performClick();
        Activity packages = Screens.next(introduce);
        assertTrue(packages instanceof SelectPackageServiceActivity);
        String year = "/" + CloudSteps.string(R.string.cloud_service_year_unit);
        // The AI package list comes from the server, so its yearly price row appears only after
        // the request returns.
        assertTrue(Screens.waitFor(() -> Screens.viewWithText(packages, "$29.99" + year) != null));
        CloudSteps.pause();
        packages.findViewById(R.id.btn_pay).performClick();
        Activity devices = Screens.next(packages);
        assertTrue(devices instanceof SelectPackageDeviceActivity);
        assertTrue(Screens.waitFor(() -> Screens.viewWithText(devices, "Living room") != null));
        CloudSteps.pause();
        devices.findViewById(R.id.btn_pay).performClick();
        Activity checkout = CloudSteps.next(devices);
        JsonObject order = CloudSteps.lastOrder(server);
        // The order's package has servicePackageType 1, the same type the AI picker passed on.
        assertEquals(1, server.state().packageById(order.get("packageId").getAsString()).get("servicePackageType").getAsInt());
        Shadows.shadowOf(devices).receiveResult(checkout.getIntent(), Activity.RESULT_OK, CloudSteps.payPalReturns(checkout));
        assertTrue(Screens.waitFor(() -> CloudSteps.dialogShows(CloudSteps.string(R.string.apple_pay_payment_failed))));
        // The AI end time stays zero, so the unpaid checkout granted no AI service.
        assertEquals(0, server.state().aiEndTime(server.state().deviceBySn("CAM000001").get("deviceID").getAsString()));
    }

    /** A camera of a Chinese account: purchase page, Alipay (the only method offered), the order confirmation's pay button. */
    private Activity alipayConfirmation() {
        CloudServiceSelectActivity select = selectFrom(planFromLive());
        select.findViewById(R.id.btn_subscribe).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        Screens.idle(10);
        // Under the zh-rCN locale the sheet offers the Alipay row and no PayPal row.
        assertNotNull(CloudSteps.find(sheet.getWindow().getDecorView(), CloudSteps.string(R.string.cloud_pay_ali)));
        assertNull(CloudSteps.find(sheet.getWindow().getDecorView(), "Paypal"));
        CloudSteps.pause();
        sheet.findViewById(R.id.btnPayDialog).performClick();
        Activity confirm = CloudSteps.next(select);
        assertTrue(confirm instanceof CloudPayNewActivity);
        CloudSteps.pause();
        confirm.findViewById(R.id.btn_pay).performClick();
        return confirm;
    }

    @Test
    @Config(qualifiers = "zh-rCN-w400dp-h3000dp")
    public void alipayOrderConfirmationCreatesTheOrderAndAlipayLeavesItUnpaid() {
        Activity confirm = alipayConfirmation();
        // The order is created by the confirmation's pay tap, so the wait covers that request.
        assertTrue(Screens.waitFor(() -> CloudSteps.lastOrder(server) != null));
        JsonObject order = CloudSteps.lastOrder(server);
        // The order records payType 1 for this Alipay purchase, and its number is filled into the
        // confirmation page once created.
        assertEquals(1, order.get("payType").getAsInt());
        assertTrue(Screens.waitFor(() -> order.get("orderNum").getAsString().equals(CloudSteps.text(confirm, R.id.order_num_tv))));
        // The confirmation toasts the pay failure text, starts no other screen, and leaves the
        // order unpaid.
        assertTrue(CloudSteps.toast(CloudSteps.string(R.string.toast_pay_fail)));
        assertEquals(0, order.get("payStatus").getAsInt());
        assertNull(Shadows.shadowOf(confirm).getNextStartedActivity());
    }
}
