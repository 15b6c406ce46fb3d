/*
 * Covers face recognition against the device's face library. setUp empties the library and sets
 * the fcr capability before each test. Tests seed faces with addFace, drive the choose, add,
 * manage and preview screens, and verify through hasFace or getFaces on the device. The photo test
 * answers the picker with a file it wrote and follows the face to the preview, where the stored
 * picture must keep the file's size.
 */
package com.dormelin.weeye.setting;

import static com.dormelin.weeye.setting.SettingSteps.capabilities;
import static com.dormelin.weeye.setting.SettingSteps.deviceHas;
import static com.dormelin.weeye.setting.SettingSteps.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.Screens;
import com.dormelin.weeye.view.activity.setting.CameraSettingActivity;
import com.dormelin.weeye.view.activity.setting.FaceAddChooseActivity;
import com.dormelin.weeye.view.activity.setting.FaceImagePreviewActivity;
import com.dormelin.weeye.view.activity.setting.FaceManageActivity;
import com.dormelin.weeye.view.activity.setting.FaceRecognitionChooseActivity;
import com.fenrofen.sdk.bean.FileInfo;
import com.fenrofen.stub.cloud.CloudServer;
import com.fenrofen.stub.device.StandInDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

/** Face recognition (J12): switch, adding a face from a photo, preview, face library rename and delete, and the limit of 20 faces. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class FaceRecognitionTest {
    private static final String CAM = "CAM000001";
    private CloudServer server;

    @Before
    public void setUp() {
        StandInDevice camera = StandInDevice.of(CAM);
        camera.resetParams();
        // resetParams is followed by deleting each face by its faceID, so every test starts with
        // an empty library.
        for (Map<String, Object> face : camera.getFaces()) {
            camera.deleteFace(String.valueOf(face.get("faceID")));
        }
        server = SettingSteps.startCloud();
        capabilities(server, CAM, "fcr", 1);
    }

    @After
    public void tearDown() {
        SettingSteps.stop(server);
    }

    private Activity openFaces() {
        CameraSettingActivity settings = SettingSteps.openFromStart("Living room");
        Activity faces = open(settings, R.id.layout_face_detection);
        assertTrue(faces instanceof FaceRecognitionChooseActivity);
        return faces;
    }

    /**
     * Scans the device's current faces for an exact name match; returns false when the library is
     * empty.
     */
    private static boolean hasFace(String name) {
        for (Map<String, Object> face : StandInDevice.of(CAM).getFaces()) {
            if (name.equals(face.get("name"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void faceRecognitionSwitchesOnAndTheLibraryRenamesAndDeletes() {
        StandInDevice.of(CAM).addFace("Alice");
        StandInDevice.of(CAM).addFace("Bob");
        Activity faces = openFaces();
        faces.findViewById(R.id.switch_face_recognition).performClick();
        assertTrue("recognition on", deviceHas(CAM, "faceRecognitionEnable", 1));

        Activity manage = open(faces, R.id.layout_face_manage);
        assertTrue(manage instanceof FaceManageActivity);
        RecyclerView list = manage.findViewById(R.id.rv_face);
        // Waits until the adapter holds both seeded faces, Alice and Bob, before any row is
        // touched.
        assertTrue(Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));
        // findViewHolderForAdapterPosition returns null for rows not yet laid out, so the list is
        // given time to lay out first.
        Screens.idle(100);
        // Edits whichever face sits at position 0; the rename dialog opened by the edit icon is
        // then the latest dialog.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_edit).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.custom_input_edit)).setText("Carol");
        rename.findViewById(R.id.custom_input_positive).performClick();
        assertTrue("renamed on the device", Screens.waitFor(() -> hasFace("Carol")));
        // The device rename and the list reload are checked separately, since a renamed face on
        // the device does not by itself show the list refreshed.
        assertTrue("list reloaded", Screens.waitFor(() -> Screens.viewWithText(manage, "Carol") != null));

        // Submit, the title's right-hand action and delete run in this order and are then
        // confirmed; the device's library must end up empty, with both faces gone.
        manage.findViewById(R.id.iv_submit).performClick();
        manage.findViewById(R.id.tv_right_text).performClick();
        manage.findViewById(R.id.tv_delete).performClick();
        SettingSteps.confirm();
        assertTrue("library emptied", Screens.waitFor(() -> StandInDevice.of(CAM).getFaces().isEmpty()));
    }

    @Test
    public void aFaceAddedFromAPickedPhotoIsOnTheDeviceAndItsPictureOpensFullScreen() throws Exception {
        Activity faces = openFaces();
        Activity add = open(faces, R.id.layout_face_add);
        assertTrue(add instanceof FaceAddChooseActivity);
        SettingSteps.clickText(add, add.getString(R.string.area_c_choose_photo));
        // Choosing a photo starts a content-picking intent for a result; the test takes that
        // intent so it can answer it.
        Intent pick = Shadows.shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = new File(add.getCacheDir(), "picked.jpg");
        // 1234 bytes are written so the preview check below can recognise the stored picture by
        // its length.
        byte[] bytes = new byte[1234];
        Files.write(photo.toPath(), bytes);
        // Returns the file's Uri as a successful pick, then idles so the naming dialog appears.
        Shadows.shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Screens.idle(50);
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.custom_input_edit)).setText("Dora");
        name.findViewById(R.id.custom_input_positive).performClick();
        assertTrue("face uploaded", Screens.waitFor(() -> hasFace("Dora")));
        assertTrue(Screens.waitFor(add::isFinishing));
        add.finish();

        Activity manage = open(faces, R.id.layout_face_manage);
        RecyclerView list = manage.findViewById(R.id.rv_face);
        // Only Dora was added in this test, so exactly one row is expected.
        assertTrue(Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1));
        Screens.idle(100);
        SettingSteps.pause();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping the row must open the preview screen, whose file list extra is read next.
        Activity preview = Screens.next(manage);
        assertTrue(String.valueOf(preview), preview instanceof FaceImagePreviewActivity);
        @SuppressWarnings("unchecked")
        List<FileInfo> shown = (List<FileInfo>) preview.getIntent().getSerializableExtra("fileInfoList");
        // Worked check: 1234 bytes were picked, so the file at the first entry's path must be 1234
        // bytes long.
        assertEquals("the picture kept for the face is the one uploaded", bytes.length, new File(shown.get(0).getPath()).length());
    }

    @Test
    public void addingAFaceIsRefusedAtTwentyFaces() {
        // Seeds exactly 20 faces, the count at which adding must be refused.
        for (int i = 0; i < 20; i++) {
            StandInDevice.of(CAM).addFace("Face " + i);
        }
        Activity faces = openFaces();
        // Gives the choose page time to load the face count before the add row is tapped.
        Screens.idle(200);
        faces.findViewById(R.id.layout_face_add).performClick();
        Dialog limit = ShadowDialog.getLatestDialog();
        assertTrue(limit.isShowing());
        // The expected message is the limit string resource formatted with "20".
        assertEquals(String.format(faces.getString(R.string.device_setting_face_limit), "20"),
                String.valueOf(((android.widget.TextView) limit.findViewById(R.id.custom_dialog_message)).getText()));
        // No activity may have been started, so the add screen never opened.
        assertNull("no add screen", Shadows.shadowOf(faces).getNextStartedActivity());
    }
}
