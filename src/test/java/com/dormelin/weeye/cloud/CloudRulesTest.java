/*
 * Robolectric tests that drive the cloud screens against a stub cloud server and check the rules
 * those screens enforce: which plans each recording type lists, purchase prices and discounts, how
 * many devices a purchase may count, which devices may be picked together, and how checkout
 * answers are treated. Each test gets a fresh server from setUp and stops it in tearDown, and may
 * edit the server's state before a screen reads it. The helpers chain: picker signs in and waits
 * for the device rows, planOf taps a row and subscribes, and selectFrom subscribes again and waits
 * for the purchase page to finish loading. Every screen change is a click followed by Screens.next
 * or CloudSteps.next, which returns the activity that click started.
 */
package com.dormelin.weeye.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dormelin.weeye.R;
import com.dormelin.weeye.Screens;
import com.dormelin.weeye.view.activity.cloud.CloudPaySuccessNewActivity;
import com.dormelin.weeye.view.activity.cloud.CloudSelectDeviceActivity;
import com.dormelin.weeye.view.activity.cloud.CloudServiceSelectActivity;
import com.dormelin.weeye.view.activity.setting.CloudPlanActivity;
import com.fenrofen.base.util.DiscountsUtils;
import com.fenrofen.base.util.GooglePayManager;
import com.fenrofen.sdk.bean.ServicePackageBean;
import com.fenrofen.stub.cloud.CloudServer;
import com.fenrofen.stub.cloud.CloudState;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

/** The rules the cloud jobs rest on: plan lists by type, prices and discounts, device-mixing limits, paid / unpaid decisions. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class CloudRulesTest {
    /**
     * The stub server for the current test; tests reach its state to seed devices and orders or to
     * read back what the app wrote.
     */
    private CloudServer server;

    @Before
    public void setUp() {
        server = CloudSteps.startCloud();
    }

    @After
    public void tearDown() {
        // Stopping here lets the next test's startCloud begin from fresh state.
        server.stop();
    }

    /**
     * The "/unit" suffix the pages append to monthly prices, read from the string resource so the
     * expected text matches the screen's.
     */
    private static String month() {
        return "/" + CloudSteps.string(R.string.cloud_service_month_unit);
    }

    /** The device picker as the home page's cloud card opens it (no extras), once its rows show. */
    private static Activity picker() {
        CloudSteps.signIn();
        Activity pick = CloudSteps.start(CloudSelectDeviceActivity.class, null);
        // The trail camera's row is the sign that the device list has loaded; if it never appears,
        // the test fails here.
        assertTrue(Screens.waitFor(() -> Screens.viewWithText(pick, "Trail camera") != null));
        return pick;
    }

    /** The picker's row of the device, then subscribe: its plan page. */
    private static Activity planOf(String name) {
        Activity pick = picker();
        CloudSteps.tapRow(pick, name);
        pick.findViewById(R.id.btn_subscribe).performClick();
        return Screens.next(pick);
    }

    /** The plan page's subscribe: the purchase page, once it shows its prices and holds the devices it may count. */
    private static CloudServiceSelectActivity selectFrom(Activity plan) {
        plan.findViewById(R.id.btn_subscribe).performClick();
        CloudServiceSelectActivity select = (CloudServiceSelectActivity) Screens.next(plan);
        // This price wait is not asserted; the asserted wait that follows is the one the helper
        // relies on.
        Screens.waitFor(() -> CloudSteps.text(select, R.id.tv_year_price).startsWith("$"));
        assertTrue(Screens.waitFor(() -> CloudSteps.bindableDevicesCame(select)));
        return select;
    }

    @Test
    public void cloud10PlansListTheAllDayPackagesOnlyForCamerasThatRecordAllDay() {
        // Sets the trail camera's cs2 value on the server before the plan page reads it; the next
        // test leaves it unset and finds no all-day option.
        server.state().deviceBySn("TRL000001").addProperty("cs2", 3);
        Activity plan = planOf("Trail camera");
        assertTrue(Screens.waitFor(() -> Screens.viewWithText(plan, "$2.99" + month()) != null));
        // Before the all-day tab is chosen, only the event package is listed.
        assertNull(Screens.viewWithText(plan, "$4.99" + month()));

        plan.findViewById(R.id.rb_record_type_day).performClick();
        // Gives the page time to rebuild its list after the tab switch.
        Screens.idle(10);
        assertNotNull(Screens.viewWithText(plan, "$4.99" + month()));
        assertNotNull(Screens.viewWithText(plan, "$8.99" + month()));
        assertNull(Screens.viewWithText(plan, "$2.99" + month()));
    }

    @Test
    public void cloud10PlansOfAnEventOnlyCameraOfferNoAllDayRecording() {
        Activity plan = planOf("Trail camera");
        assertTrue(plan instanceof CloudPlanActivity);
        assertTrue(Screens.waitFor(() -> Screens.viewWithText(plan, "$2.99" + month()) != null));
        // Checking "not VISIBLE" passes whether the tab is INVISIBLE or GONE.
        assertTrue(plan.findViewById(R.id.rb_record_type_day).getVisibility() != View.VISIBLE);
    }

    @Test
    public void purchasePricesFollowTheDeviceCountAndTheYearlySaving() {
        Activity plan = planOf("Living room");
        Screens.waitFor(() -> CloudSteps.text(plan, R.id.tv_pro_price).startsWith("$"));
        CloudServiceSelectActivity select = selectFrom(plan);
        String year = "/" + CloudSteps.string(R.string.cloud_service_year_unit);
        // For one device the yearly price is 39.99, and 39.99 / 12 = 3.3325 shows as 3.34; the
        // discount 1 − 3.34 / 3.99 = 0.16291 shows as 16.30%. Both figures are rounded up, not to
        // the nearest value.
        assertEquals("$39.99" + year, CloudSteps.text(select, R.id.tv_year_price));
        assertEquals("$3.34" + month(), CloudSteps.text(select, R.id.tv_year_month_price));
        assertEquals("$3.99" + month(), CloudSteps.text(select, R.id.tv_subscribe_price));
        assertEquals(CloudSteps.string(R.string.cloud_storage_plan_preferential) + "16.30%", CloudSteps.text(select, R.id.tv_discount));

        // Raising the count to 2 moves every price to the two-device tier: 59.99 / 12 = 4.999
        // shows as 5.00, and 1 − 5.00 / 5.99 = 0.16528 shows as 16.53%.
        select.findViewById(R.id.iv_add).performClick();
        assertEquals("2", CloudSteps.text(select, R.id.tv_number));
        assertEquals("$59.99" + year, CloudSteps.text(select, R.id.tv_year_price));
        assertEquals("$5.00" + month(), CloudSteps.text(select, R.id.tv_year_month_price));
        assertEquals("$5.99" + month(), CloudSteps.text(select, R.id.tv_subscribe_price));
        assertEquals(CloudSteps.string(R.string.cloud_storage_plan_preferential) + "16.53%", CloudSteps.text(select, R.id.tv_discount));
    }

    @Test
    public void continuousRecordingLeavesBatteryDevicesOutOfTheDeviceCount() {
        Activity plan = planOf("Living room");
        Screens.waitFor(() -> CloudSteps.text(plan, R.id.tv_pro_price).startsWith("$"));
        // Chooses the continuous-recording plan before subscribing, so the purchase page counts
        // only devices that can record all day.
        plan.findViewById(R.id.layout_continue).performClick();
        CloudServiceSelectActivity select = selectFrom(plan);
        // Four taps would take the count to 5, so the final count shows where the page stops it.
        for (int i = 0; i < 4; i++) {
            select.findViewById(R.id.iv_add).performClick();
        }
        // Living room and the pet feeder record all day; the doorbell runs on battery
        assertEquals("2", CloudSteps.text(select, R.id.tv_number));
    }

    @Test
    public void aPurchaseFromACamerasLiveViewMayCoverTheOtherEventCameras() {
        // Opens the plan page from the camera's live view rather than from the device picker.
        Activity plan = CloudSteps.planFromLive(server);
        CloudServiceSelectActivity select = selectFrom(plan);
        for (int i = 0; i < 4; i++) {
            select.findViewById(R.id.iv_add).performClick();
        }
        // the camera, the doorbell and the pet feeder record events
        assertEquals("3", CloudSteps.text(select, R.id.tv_number));
        // Three devices priced at the three-device yearly tier.
        assertEquals("$79.99/" + CloudSteps.string(R.string.cloud_service_year_unit), CloudSteps.text(select, R.id.tv_year_price));
    }

    @Test
    public void devicesOfBothCloudGenerationsNeverMixAndFiveAtMost() throws Exception {
        CloudState.Account account = server.state().accounts.get(CloudSteps.ACCOUNT);
        // Adds CAM000002 to CAM000005 to the account, which gives enough devices of one kind to
        // reach the five-device limit.
        for (int i = 2; i <= 5; i++) {
            server.state().seedCamera(account, "CAM00000" + i, "Camera " + i);
        }
        Activity pick = picker();
        CloudSteps.tapRow(pick, "Living room");
        CloudSteps.tapRow(pick, "Trail camera");
        // Trail camera is refused while Living room is picked: the count stays at 1.
        assertTrue(CloudSteps.text(pick, R.id.tv_service_device).endsWith("(1)"));
        for (String name : new String[] {"Front door", "Camera 2", "Camera 3", "Camera 4"}) {
            CloudSteps.tapRow(pick, name);
        }
        assertTrue(CloudSteps.text(pick, R.id.tv_service_device).endsWith("(5)"));
        CloudSteps.tapRow(pick, "Camera 5");
        // A sixth device is ignored at the limit of five.
        assertTrue(CloudSteps.text(pick, R.id.tv_service_device).endsWith("(5)"));

        CloudSteps.tapRow(pick, "Camera 4");
        // Even with one slot free, the trail camera is still refused while devices of the other
        // kind are picked.
        CloudSteps.tapRow(pick, "Trail camera");
        assertTrue(CloudSteps.text(pick, R.id.tv_service_device).endsWith("(4)"));
        // Tapping these four again unpicks them, which leaves nothing picked.
        for (String name : new String[] {"Living room", "Front door", "Camera 2", "Camera 3"}) {
            CloudSteps.tapRow(pick, name);
        }
        CloudSteps.tapRow(pick, "Trail camera");
        // Now the reverse holds: with the trail camera picked, Living room is refused.
        CloudSteps.tapRow(pick, "Living room");
        assertTrue(CloudSteps.text(pick, R.id.tv_service_device).endsWith("(1)"));
        pick.findViewById(R.id.btn_subscribe).performClick();
        // With one device picked, subscribe leads to the plan page.
        assertTrue(Screens.next(pick) instanceof CloudPlanActivity);
    }

    @Test
    public void expiredServicesAreNotListedAsMine() {
        JsonObject order = CloudSteps.paidOrder(server, CloudSteps.cloudPackage(server, 0, 1, "M"), "CAM000001");
        long now = System.currentTimeMillis();
        // The service ran from 40 days ago to 10 days ago (3600_000L ms is one hour), so it has
        // already ended.
        order.addProperty("serverStartTime", now - 40L * 24 * 3600_000L);
        order.addProperty("serverEndTime", now - 10L * 24 * 3600_000L);
        CloudSteps.signIn();
        Activity services = CloudSteps.myServicesFromMe();
        // The list is hidden and the empty view shows, so the expired order is not listed.
        assertTrue(Screens.waitFor(() -> services.findViewById(R.id.recycler_view).getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, services.findViewById(R.id.layout_empty_view).getVisibility());
    }

    /** The purchase page of the camera (from its live view's cloud tip), with the checkout page's answer handed back. */
    private CloudServiceSelectActivity checkoutAnswers(int code, String msg) {
        Activity plan = CloudSteps.planFromLive(server);
        CloudServiceSelectActivity select = selectFrom(plan);
        select.findViewById(R.id.btn_subscribe).performClick();
        CloudSteps.pause();
        // The pay button of the confirmation dialog that subscribe opened leads to the checkout
        // page.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPayDialog).performClick();
        Activity checkout = CloudSteps.next(select);
        Intent answer = new Intent();
        Bundle extras = new Bundle();
        extras.putInt("code", code);
        extras.putString("msg", msg);
        answer.putExtras(extras);
        // Hands the purchase page the result as if checkout had finished with RESULT_OK and the
        // given code and msg extras.
        Shadows.shadowOf(select).receiveResult(checkout.getIntent(), Activity.RESULT_OK, answer);
        return select;
    }

    @Test
    public void aPayPalOrderUnderReviewIsNotShownAsPaid() {
        // Code 1212 must bring up the PayPal review dialog and must not open any next page.
        CloudServiceSelectActivity select = checkoutAnswers(1212, "under review");
        assertTrue(Screens.waitFor(() -> CloudSteps.dialogShows(CloudSteps.string(R.string.pay_paypal_review))));
        assertNull(Shadows.shadowOf(select).getNextStartedActivity());
    }

    @Test
    public void aRecoveredPayPalSubscriptionCountsAsPaid() {
        // Code 1213 with an order id must lead straight to the payment success page.
        CloudServiceSelectActivity select = checkoutAnswers(1213, "ORD1");
        assertTrue(CloudSteps.next(select) instanceof CloudPaySuccessNewActivity);
    }

    @Test
    public void anEmptyActivationCodeIsRefusedBeforeAnyRequest() {
        Activity plan = CloudSteps.planFromLive(server);
        CloudSteps.pause();
        // Opens the activation-code input dialog from the plan page.
        Screens.viewWithText(plan, CloudSteps.string(R.string.device_cloud_activation_code_exchange)).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirms while the input is still empty.
        dialog.findViewById(R.id.custom_input_positive).performClick();
        assertTrue(CloudSteps.toast(CloudSteps.string(R.string.device_cloud_activation_empty)));
        // The dialog stays open after the refusal, so a code can still be entered.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void aRefusedBasicCloudSwitchSaysSoAndTurnsBackOff() {
        Activity plan = CloudSteps.planFromLive(server);
        JsonObject camera = server.state().deviceBySn("CAM000001");
        camera.addProperty("evt2", 0); // the cloud no longer offers the camera basic cloud
        android.widget.CompoundButton basic = plan.findViewById(R.id.iv_base_check);
        basic.performClick();
        assertTrue(CloudSteps.toast(CloudSteps.string(R.string.toast_setting_fail)));
        assertTrue(!basic.isChecked());
        // The camera's server record gains no uploadVideo property when the switch is refused.
        assertTrue(!camera.has("uploadVideo"));
    }

    @Test
    public void discountHelpers() {
        // formatDiscounts turns the fraction paid into the percent off (0.8 gives 20%, 0.85 gives
        // 15%) and returns an empty string for text that is not a number.
        assertEquals("20%", DiscountsUtils.formatDiscounts("0.8"));
        assertEquals("15%", DiscountsUtils.formatDiscounts("0.85"));
        assertEquals("", DiscountsUtils.formatDiscounts("not a number"));
        long now = System.currentTimeMillis();
        long day = 24 * 3600_000L;
        // getLeftTimeDay counts a partial day as a whole day: 1.5 days left gives 2, and half a
        // day gives 1.
        assertEquals(2, DiscountsUtils.getLeftTimeDay(now + day + day / 2));
        assertEquals(1, DiscountsUtils.getLeftTimeDay(now + day / 2));

        ServicePackageBean bean = new ServicePackageBean();
        bean.setMoney(new BigDecimal("59.99"));
        bean.setDiscountMoney(new BigDecimal("47.99"));
        bean.setStartTime(now - day);
        bean.setEndTime(now + day);
        // The discount is active while now lies between its start and end times.
        assertTrue(DiscountsUtils.isDiscountsActive(bean));
        // getPayMoney returns the full price until the bean is flagged as a new discount sale, and
        // only then returns the discounted 47.99.
        assertEquals(new BigDecimal("59.99"), GooglePayManager.getInstance().getPayMoney(bean));
        bean.setDiscountSaleNew(true);
        assertEquals(new BigDecimal("47.99"), GooglePayManager.getInstance().getPayMoney(bean));
        // An end time one millisecond in the past makes the discount inactive.
        bean.setEndTime(now - 1);
        assertTrue(!DiscountsUtils.isDiscountsActive(bean));
    }
}
