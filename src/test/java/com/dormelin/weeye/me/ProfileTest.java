/*
 * Exercises the Me tab and the screens it leads to: the profile's nickname, photo, QR code,
 * password and logout rows. It also covers e-mail verification and binding, and approving or
 * rejecting a QR-code login. Each case starts from MeSteps.freshStart and a fresh demo cloud.
 * After driving the screens, it checks the server's account record or state maps, not only the UI.
 * profile() signs in and opens the profile from the Me tab's header, and meTab waits until the tab
 * shows a given account name. qrPayload builds the Base64 JSON the approval screen reads. Results
 * of screens started for a result are delivered back by hand with Robolectric's receiveResult.
 */
package com.dormelin.weeye.me;

import static com.dormelin.weeye.me.MeSteps.ACCOUNT;
import static com.dormelin.weeye.me.MeSteps.PASSWORD;
import static com.dormelin.weeye.me.MeSteps.clickInDialog;
import static com.dormelin.weeye.me.MeSteps.clickTab;
import static com.dormelin.weeye.me.MeSteps.fragment;
import static com.dormelin.weeye.me.MeSteps.str;
import static com.dormelin.weeye.me.MeSteps.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dormelin.weeye.R;
import com.dormelin.weeye.Screens;
import com.dormelin.weeye.view.activity.user.AuthorizedLoginMainActivity;
import com.dormelin.weeye.view.activity.user.BindingEmailActivity;
import com.dormelin.weeye.view.activity.user.ChangeHeadIconActivity;
import com.dormelin.weeye.view.activity.user.EditNicknameActivity;
import com.dormelin.weeye.view.activity.user.EmailVerificationActivity;
import com.dormelin.weeye.view.activity.user.LoginActivity;
import com.dormelin.weeye.view.activity.user.MyInformationActivity;
import com.dormelin.weeye.view.activity.user.MyQRCodeActivity;
import com.dormelin.weeye.view.activity.user.PasswordActivity;
import com.dormelin.weeye.view.activity.user.ScanMainActivity;
import com.dormelin.weeye.view.fragment.AccountFragment;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.stub.cloud.CloudServer;
import com.fenrofen.stub.cloud.CloudState;
import com.google.zxing.BinaryBitmap;
import com.uuzuche.lib_zxing.camera.CameraManager;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

/** J18 the Me tab, J19 the profile, J20 verify the account e-mail, J21 approve a QR-code login. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class ProfileTest {
    private CloudServer server;
    /**
     * The demo account's server record. Tests poll its profile, password and token after UI
     * actions.
     */
    private CloudState.Account account;

    @Before
    public void startCloud() {
        MeSteps.freshStart();
        server = Screens.demoCloud();
        account = server.state().accounts.get(ACCOUNT);
    }

    @After
    public void stopCloud() {
        server.stop();
    }

    /** From the start: Me tab, then its account header opens the profile. */
    private Activity profile() {
        FragmentActivity main = (FragmentActivity) Screens.startAndSignIn(ACCOUNT, PASSWORD);
        // The account header on the Me tab opens the profile screen.
        MeSteps.tap(meTab(main, ACCOUNT).getView().findViewById(R.id.user_information_layout));
        Activity profile = Screens.next(main);
        assertTrue(profile instanceof MyInformationActivity);
        // Waits until the account label shows the account, so the profile has loaded before the
        // caller taps its rows.
        assertTrue(Screens.waitFor(() -> ACCOUNT.equals(text(profile, R.id.tv_account))));
        return profile;
    }

    /** Opens Main's Me tab and waits until it shows the account. */
    private static AccountFragment meTab(FragmentActivity main, String account) {
        clickTab(main, 2);
        AccountFragment me = fragment(main, AccountFragment.class);
        // Fails with the tab's texts if the name never shows. The name is a parameter because
        // bindEmailWithTheSentCode signs in with another account.
        assertTrue("Me shows the account: " + texts(me.getView()),
                Screens.waitFor(() -> texts(me.getView()).contains(account)));
        return me;
    }

    private static String text(Activity activity, int id) {
        // String.valueOf turns a null text into "null" instead of throwing, so comparisons fail as
        // assertions.
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }

    @Test
    public void meTabShowsAccountAndItsMenu() {
        AccountFragment me = meTab((FragmentActivity) Screens.startAndSignIn(ACCOUNT, PASSWORD), ACCOUNT);
        // Besides the four menu labels, the tab must also show the text "demo".
        assertTrue(texts(me.getView()).containsAll(java.util.Arrays.asList("demo",
                str(R.string.device_shared), str(R.string.user_about_us), str(R.string.com_setting), str(R.string.user_more))));
    }

    @Test
    public void changeNicknameFromProfile() {
        Activity profile = profile();
        MeSteps.tap(profile.findViewById(R.id.nickname_layout));
        // peek reads the intent started for a result without removing it. It is kept to send the
        // editor's answer back at the end.
        Intent asked = Shadows.shadowOf(profile).peekNextStartedActivityForResult().intent;
        Activity edit = Screens.next(profile);
        assertTrue(edit instanceof EditNicknameActivity);
        ((EditText) edit.findViewById(R.id.et_nickname)).setText("Grandpa");
        MeSteps.tap(edit.findViewById(R.id.tv_save));
        // Saving is expected to store the nickname on the cloud before the editor finishes.
        assertTrue("nickname on the cloud", Screens.waitFor(() ->
                account.profile.has("nickName") && "Grandpa".equals(account.profile.get("nickName").getAsString())));
        assertTrue(Screens.waitFor(edit::isFinishing));
        // Delivers the editor's RESULT_OK by hand. Only then is the profile expected to show the
        // new nickname.
        Shadows.shadowOf(profile).receiveResult(asked, Activity.RESULT_OK, null);
        assertEquals("Grandpa", text(profile, R.id.tv_nickname));
    }

    @Test
    public void changePhotoUploadsIt() throws Exception {
        Activity profile = profile();
        MeSteps.tap(profile.findViewById(R.id.profile_photo_layout));
        Activity change = Screens.next(profile);
        assertTrue(change instanceof ChangeHeadIconActivity);
        MeSteps.tap(change.findViewById(R.id.tv_choose_photo));
        // get removes the picker intent from the record. The picker is never opened, and its
        // answer is a temp file's URI sent straight back.
        Intent pick = Shadows.shadowOf(change).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = File.createTempFile("face", ".jpg");
        // Any bytes do: the upload is compared byte for byte, so the file must reach the cloud
        // unchanged.
        byte[] bytes = "a picture".getBytes(StandardCharsets.UTF_8);
        Files.write(photo.toPath(), bytes);
        Shadows.shadowOf(change).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Reads headIcons under the state lock, like every other read of the cloud state here.
        assertTrue("uploaded", Screens.waitFor(() -> { synchronized (server.state()) { return server.state().headIcons.containsKey(account.userID); } }));
        synchronized (server.state()) {
            assertArrayEquals(bytes, server.state().headIcons.get(account.userID));
        }
    }

    @Test
    public void qrCodeCarriesTheAccount() throws Exception {
        Activity profile = profile();
        MeSteps.tap(profile.findViewById(R.id.qr_code_layout));
        Activity qr = Screens.next(profile);
        assertTrue(qr instanceof MyQRCodeActivity);
        // Reads the QR image back from the ImageView, which must hold a BitmapDrawable for this
        // cast to work.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap();
        // getPixels fills the array row by row with stride equal to the width, the layout
        // RGBLuminanceSource expects.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // ZXing's decode throws NotFoundException when no code is found, which fails the test
        // through its throws clause.
        String read = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        assertEquals(ACCOUNT, read);
    }

    @Test
    public void resetPasswordWithTheOldOne() {
        Activity profile = profile();
        MeSteps.tap(profile.findViewById(R.id.reset_password_layout));
        Activity password = Screens.next(profile);
        assertTrue(password instanceof PasswordActivity);
        ((EditText) password.findViewById(R.id.et_old_pwd)).setText(PASSWORD);
        ((EditText) password.findViewById(R.id.et_new_pwd)).setText("newpass99");
        ((EditText) password.findViewById(R.id.et_confirm_pwd)).setText("newpass99");
        // The old password is the account's current one, and the new one is typed twice
        // identically. The cloud's record must then change.
        MeSteps.tap(password.findViewById(R.id.tv_confirm));
        assertTrue("changed on the cloud", Screens.waitFor(() -> "newpass99".equals(account.password)));
    }

    @Test
    public void logoutGoesToLoginAndEndsTheSession() {
        Activity profile = profile();
        MeSteps.tap(profile.findViewById(R.id.logout_layout));
        // Logout asks for confirmation, answered with OK.
        clickInDialog(str(R.string.com_ok));
        // The cloud's session token must be cleared.
        assertTrue("token dropped on the cloud", Screens.waitFor(() -> account.token == null));
        Activity[] next = new Activity[1];
        // Polls Screens.next and keeps the screen it returns in a one-slot array, as a lambda
        // cannot assign a local.
        assertTrue(Screens.waitFor(() -> (next[0] = Screens.next(profile)) != null));
        assertTrue(next[0] instanceof LoginActivity);
        // The SDK singleton must no longer report a signed-in user.
        assertFalse(FenrofenUser.getInstance().isLogin());
    }

    @Test
    public void unverifiedAccountVerifiesItsEmailWithTheSentCode() {
        Activity profile = profile();
        // A fresh demo account starts unverified, shown by the to-be-certified text.
        assertEquals(str(R.string.user_mine_to_certified), text(profile, R.id.tv_verification));
        MeSteps.tap(profile.findViewById(R.id.layout_account));
        Activity verify = Screens.next(profile);
        assertTrue(verify instanceof EmailVerificationActivity);
        MeSteps.tap(verify.findViewById(R.id.tvGetCode));
        // The code is stored on the cloud under the account name, and codeFor reads it back for
        // typing.
        assertTrue("code sent", Screens.waitFor(() -> { synchronized (server.state()) { return server.state().verificationCodes.containsKey(ACCOUNT); } }));
        ((EditText) verify.findViewById(R.id.verify_edit_text)).setText(server.state().codeFor(ACCOUNT));
        // No confirm tap follows typing the code. Entering it is expected to set emailAuthFlag to
        // 1 on the cloud by itself.
        assertTrue("verified on the cloud", Screens.waitFor(() -> account.profile.get("emailAuthFlag").getAsInt() == 1));
        assertTrue("back to the profile", Screens.waitFor(verify::isFinishing));
    }

    @Test
    public void bindEmailWithTheSentCode() throws Exception {
        // An account signed in through another service: its profile offers an e-mail row.
        CloudState.Account social = server.state().seedAccount("fb_4711", "social1");
        // With loginType 1 on the profile, the e-mail row is expected to become visible on the
        // profile screen.
        social.profile.addProperty("loginType", 1);
        FragmentActivity main = (FragmentActivity) Screens.startAndSignIn("fb_4711", "social1");
        // The Me tab must show this account's name, not the demo account's.
        MeSteps.tap(meTab(main, "fb_4711").getView().findViewById(R.id.user_information_layout));
        Activity profile = Screens.next(main);
        assertTrue(Screens.waitFor(() -> profile.findViewById(R.id.email_layout).getVisibility() == android.view.View.VISIBLE));
        MeSteps.tap(profile.findViewById(R.id.email_layout));
        Activity bind = Screens.next(profile);
        assertTrue(bind instanceof BindingEmailActivity);
        ((EditText) bind.findViewById(R.id.et_email)).setText("grandpa@example.com");
        MeSteps.tap(bind.findViewById(R.id.tv_get_code));
        // Here the code is stored under the e-mail address being bound, not the account name.
        assertTrue("code sent", Screens.waitFor(() -> { synchronized (server.state()) { return server.state().verificationCodes.containsKey("grandpa@example.com"); } }));
        ((EditText) bind.findViewById(R.id.et_code)).setText(server.state().codeFor("grandpa@example.com"));
        ((EditText) bind.findViewById(R.id.et_password)).setText("bound123");
        // Confirming sends the address, code and new password. The profile must then carry
        // emailAccount with the typed address.
        MeSteps.tap(bind.findViewById(R.id.tv_confirm));
        assertTrue("bound on the cloud", Screens.waitFor(() -> social.profile.has("emailAccount")));
        assertEquals("grandpa@example.com", social.profile.get("emailAccount").getAsString());
        assertTrue(Screens.waitFor(bind::isFinishing));
        // The binding screen finishes by starting the profile screen with the address as the
        // "email" extra, instead of returning a result.
        Intent back = Shadows.shadowOf(bind).getNextStartedActivity();
        assertEquals(MyInformationActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("grandpa@example.com", back.getStringExtra("email"));
    }

    /**
     * Builds the scanned text: a fixed JSON object whose only variable field is expireAt, in epoch
     * milliseconds, Base64-encoded with the standard alphabet and padding. A past expireAt gives
     * an expired code.
     */
    private static String qrPayload(long expireAt) {
        String json = "{\"sourceApp\":\"30\",\"expireAt\":" + expireAt + ",\"phoneType\":\"tv\"}";
        return Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void approveQrCodeLoginScannedWithTheCamera() {
        Activity main = Screens.startAndSignIn(ACCOUNT, PASSWORD);
        // The Me tab hides its scan icon (GONE right after lookup): the scanner opened as that icon's callback does.
        Activity scanner = Screens.launch(new Intent(main, ScanMainActivity.class));
        // Expires a minute from now, so the code is still valid when approved.
        String code = qrPayload(System.currentTimeMillis() + 60_000);
        // createImage draws the payload as a 284 by 284 pixel QR image. Fed as a camera frame, the
        // scanner is expected to decode it.
        CameraManager.get().feedFrame(com.fenrofen.sdk.zxing.CodeUtils.createImage(code, 284, 284, null)); // shown to the camera
        Screens.idle(100);
        // The scanner opens the approval screen for a result. That intent is taken from the record
        // and launched by hand.
        Intent ask = Shadows.shadowOf(scanner).getNextStartedActivityForResult().intent;
        Activity approve = Screens.launch(ask);
        assertTrue(approve instanceof AuthorizedLoginMainActivity);
        MeSteps.tap(approve.findViewById(R.id.tv_authorized_login));
        // Exactly one approval must reach the cloud.
        assertTrue("approved on the cloud", Screens.waitFor(() -> { synchronized (server.state()) { return server.state().authorizedLogins.size() == 1; } }));
        synchronized (server.state()) {
            // The cloud must receive the scanned text unchanged as encryptCode.
            assertEquals(code, server.state().authorizedLogins.get(0).get("encryptCode").getAsString());
        }
        assertTrue(Screens.waitFor(approve::isFinishing));
        // Passes the approval screen's own result code and intent back to the scanner, which must
        // then close.
        Shadows.shadowOf(scanner).receiveResult(ask, Shadows.shadowOf(approve).getResultCode(), Shadows.shadowOf(approve).getResultIntent());
        assertTrue("scanner closed", scanner.isFinishing());
    }

    @Test
    public void expiredQrCodeIsShownExpired() {
        Activity main = Screens.startAndSignIn(ACCOUNT, PASSWORD);
        // Launched directly with the payload under ScanResult, expiring one second before launch.
        Activity approve = Screens.launch(new Intent(main, AuthorizedLoginMainActivity.class)
                .putExtra("ScanResult", qrPayload(System.currentTimeMillis() - 1000)));
        MeSteps.tap(approve.findViewById(R.id.tv_authorized_login));
        // Tapping approve must show the expired message in tv_des.
        assertTrue(Screens.waitFor(() -> str(R.string.scan_qrcode_login_expired).equals(text(approve, R.id.tv_des))));
        synchronized (server.state()) {
            // The expired code must not have produced any approval on the cloud.
            assertTrue(server.state().authorizedLogins.isEmpty());
        }
    }
}
