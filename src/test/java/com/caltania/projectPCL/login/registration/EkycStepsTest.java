/*
 * Runs the eKYC steps of registration against the test server and reads the requests it records.
 * startEkyc gets a RegistrationActivity past the SMS code with camera permission and a back
 * camera. captureCard drives CameraActivity with grey frames and hands its result back, and the
 * selfie step feeds FaceDetectActivity frames while drawing its window. Every wait goes through
 * idle, which turns the main looper in 50 ms steps under a 20 s real-time limit; shown and await
 * are built on it. The failure test changes PaDetectorManager's scores through a static call and
 * puts them back in a finally block.
 */
package com.caltania.projectPCL.login.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.caltania.pinganekyc.ui.CameraActivity;
import com.caltania.pinganekyc.ui.CameraController;
import com.caltania.pinganfaceekyc.activity.FaceDetectActivity;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.singledoc.SingleDocActivity;
import com.pingan.idverify.detector.PaDetectorManager;
import com.valdenix.hcesdk.registration.AdditionalInfoFragment;
import com.valdenix.hcesdk.registration.EkycResultFragment;
import com.valdenix.hcesdk.registration.FaceGuideFragment;
import com.valdenix.hcesdk.registration.HkidFormFragment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import stub.server.BankServer;
import stub.server.Req;
import testsupport.BankState;
import testsupport.FlowSteps;
import testsupport.Screens;
import testsupport.SelfServiceSteps;
import testsupport.ShadowGifInfoHandle;
import testsupport.StandIn;

/**
 * The eKYC steps of registration as RegistrationActivity runs them after the OTP step: HKID capture
 * (with the tutorial), selfie liveness, video upload, the details the bank asks for, at the stand-in.
 * FaceDetectActivity's package and the GIF library are instrumented so that their loads of native
 * libraries are no-ops here (ShadowGifInfoHandle decodes the GIFs). The camera is Robolectric's: the test hands it grey preview frames.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.caltania.pinganfaceekyc.activity", "pl.droidsonroids.gif"}, shadows = ShadowGifInfoHandle.class)
public class EkycStepsTest {
    @Rule
    public final BankState bank = BankState.keep("ekyc");

    @After
    public void forgetImages() {
        StandIn.forgetGlideRequests();
        // ShadowCamera's camera list is static, so it is cleared for the next test's startEkyc,
        // which adds camera 0 again.
        ShadowCamera.clearCameraInfo();
    }

    @Test
    public void hkidAndSelfieGoBackToRegistrationWhichReachesTheBank() throws Exception {
        BankServer server = StandIn.server(); // the place-of-birth list comes with the start-up the registration runs
        RegistrationActivity registration = startEkyc(server);

        // Step 1: the HKID card, after a look at the tutorial
        HkidFormFragment hkid = shown(registration, HkidFormFragment.class);
        Screens.click(hkid.requireView().findViewById(R.id.giv_hkid));
        // Tapping the HKID image starts the tutorial; the test builds that screen from the started
        // intent to close it.
        Intent tutorial = shadowOf(registration).getNextStartedActivity();
        EKYCTutorialActivity tutorialScreen = Robolectric.buildActivity(EKYCTutorialActivity.class, tutorial).setup().get();
        Screens.click(tutorialScreen.findViewById(R.id.btn_close));
        assertTrue(tutorialScreen.isFinishing());

        captureCard(registration, hkid);

        // The ekycRefNo from documentAuth comes back at the end, where the result screen's
        // reference number must end with it.
        Req documentAuth = await(server, "pinganekyc/documentAuth");
        String ekycRefNo = documentAuth.str("ekycRefNo");
        // More than 100 characters shows that an actual cropped image was sent, not an empty
        // field.
        assertTrue(documentAuth.str("croppedImage").length() > 100);

        // Step 2: the selfie with three motions; closed once, the selfie screen leaves the guide to start it again
        Screens.click(shown(registration, FaceGuideFragment.class).requireView().findViewById(R.id.button_registration_pre_confirm));
        // This first selfie screen is closed straight away; the guide must still be there, so the
        // next confirm starts a fresh FaceDetectActivity.
        FaceDetectActivity closed = Robolectric.buildActivity(FaceDetectActivity.class, shadowOf(registration).getNextStartedActivity()).setup().get();
        Screens.click(closed.findViewById(R.id.close_button));
        assertTrue(closed.isFinishing());
        Screens.click(shown(registration, FaceGuideFragment.class).requireView().findViewById(R.id.button_registration_pre_confirm));
        Intent faceIntent = shadowOf(registration).getNextStartedActivity();
        assertEquals(FaceDetectActivity.class.getName(), faceIntent.getComponent().getClassName());
        FaceDetectActivity face = Robolectric.buildActivity(FaceDetectActivity.class, faceIntent).setup().get();
        // 640 × 480 gives 640 × 480 × 3 / 2 = 460800 bytes of NV21.
        byte[] frame = greyFrame(640, 480);
        Screen screen = new Screen();
        // Each turn feeds one preview frame and draws the window unless the screen is finishing,
        // and stops once the liveness request has reached the server.
        idle(() -> {
            face.onPreviewFrame(frame);
            if (!face.isFinishing()) screen.drawFrame(face);
            return server.lastRequest("pinganekyc/livenessDetection") != null;
        });
        // The motions go as a comma-separated list, which must have three entries.
        assertEquals(3, server.lastRequest("pinganekyc/livenessDetection").str("motions").split(",").length);

        // Step 3: the video, then the place of birth and the former name the card asks for
        AdditionalInfoFragment details = shown(registration, AdditionalInfoFragment.class);
        Spinner place = details.requireView().findViewById(R.id.sp_addition_place);
        Screens.onScreen(place);
        // The item at index 2 of the place list is the one whose code the last assertion expects
        // in additionInfo.
        place.setSelection(2);
        FlowSteps.type(details, R.id.input_addition_place_last_name, "LEE");
        FlowSteps.type(details, R.id.input_addition_place_first_name, "KA HO");
        Screens.click(details.requireView().findViewById(R.id.button_additional_confirm));

        EkycResultFragment result = shown(registration, EkycResultFragment.class);
        // The reference shown on the result must end with the documentAuth ekycRefNo, which ties
        // the result to the same case.
        assertTrue(((TextView) result.requireView().findViewById(R.id.tv_ref_no)).getText().toString().endsWith(ekycRefNo));
        assertEquals("CN", server.lastRequest("pinganekyc/confirmAdditionalInfo").body.getAsJsonObject("additionInfo").get("RESTRICTED_PLACE_OF_BIRTH").getAsString());
    }

    /** The display: draws an activity's window as the device would on each frame (the face screen's animation runs on draws). */
    static final class Screen {
        /**
         * Created on the first draw at the window's size and reused for every later frame.
         */
        private android.graphics.Bitmap surface;

        void drawFrame(Activity activity) {
            android.view.View decor = activity.getWindow().getDecorView();
            // Math.max(1, …) is needed because Bitmap.createBitmap rejects a zero width or height,
            // which a window that has not been laid out yet would give.
            if (surface == null) surface = android.graphics.Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), android.graphics.Bitmap.Config.ARGB_8888);
            decor.draw(new android.graphics.Canvas(surface));
        }
    }

    @Test
    public void failedCardChecksCountAndTheLastAllowedOneFallsBackToDocuments() throws Exception {
        BankServer server = StandIn.server();
        RegistrationActivity registration = startEkyc(server);
        HkidFormFragment hkid = shown(registration, HkidFormFragment.class);
        // Only the second score is lowered, to 0.2; the finally block restores all ones because
        // the scores outlive this test.
        PaDetectorManager.setScores("2018", 1f, 0.2f, 1f, 1f, 1f); // the card's ink check fails
        try {
            for (int attempt = 1; attempt <= 3; attempt++) {
                // Counting first lets each attempt wait for exactly one more documentAuth request.
                int before = count(server, "pinganekyc/documentAuth");
                captureCard(registration, hkid);
                idle(() -> count(server, "pinganekyc/documentAuth") > before);
                // Attempts 1 and 2 each show an alert that must be confirmed; the third attempt
                // goes to SingleDocActivity instead.
                if (attempt < 3) {
                    idle(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
                    Screens.confirmDialog();
                }
            }
            AtomicReference<ShadowActivity.IntentForResult> next = new AtomicReference<>();
            // getNextStartedActivityForResult removes what it returns, so updateAndGet keeps the
            // first non-null result instead of losing it on a later poll.
            idle(() -> next.updateAndGet(i -> i != null ? i : shadowOf(registration).getNextStartedActivityForResult()) != null);
            assertEquals(SingleDocActivity.class.getName(), next.get().intent.getComponent().getClassName());
            String ekycRefNo = server.lastRequest("pinganekyc/documentAuth").str("ekycRefNo");
            assertEquals(ekycRefNo, next.get().intent.getStringExtra("refNo"));
            // The server's own data records three failures for this case, under ekyc.cases keyed
            // by the reference number.
            assertEquals(3, server.data().bank().getAsJsonObject("ekyc").getAsJsonObject("cases")
                    .getAsJsonObject(ekycRefNo).get("failures").getAsInt());
        } finally {
            PaDetectorManager.setScores("2018", 1f, 1f, 1f, 1f, 1f);
        }
    }

    static int count(BankServer server, String endpoint) {
        int n = 0;
        // A request matches when group and endpoint joined by "/" equal the argument, for example
        // "pinganekyc" + "/" + "documentAuth".
        for (Req r : server.received()) if ((r.group + "/" + r.endpoint).equals(endpoint)) n++;
        return n;
    }

    /** The eKYC applicant lee03 registers (camera allowed) and types the SMS code: the bank tells the app to verify the ID. */
    static RegistrationActivity startEkyc(BankServer server) {
        // The capture screen needs the CAMERA permission and a back camera at id 0 before it can
        // open a camera.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        RegistrationActivity registration = RegistrationActivityTest.register("C345678A", 2001, 9, 9, "61234567");
        RegistrationActivityTest.smsCode(registration, server);
        // Removes every activity already started for a result, so later polls see only the ones
        // the eKYC steps start.
        while (shadowOf(registration).getNextStartedActivityForResult() != null) { } // the main menu's start of the registration
        return registration;
    }

    /** Confirm on the HKID screen, the capture screen takes four frames of the camera, its result goes back. */
    static void captureCard(RegistrationActivity registration, HkidFormFragment hkid) throws Exception {
        Screens.click(hkid.requireView().findViewById(R.id.button_registration_pre_confirm));
        ShadowActivity.IntentForResult capture = shadowOf(registration).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), capture.intent.getComponent().getClassName());
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, capture.intent).setup().get();
        // cameraController is private, so reflection is used to reach the Camera whose shadow
        // takes the preview frames.
        Field controller = CameraActivity.class.getDeclaredField("cameraController");
        controller.setAccessible(true);
        Camera device = ((CameraController) controller.get(camera)).getCamera();
        Camera.Size size = device.getParameters().getPreviewSize();
        // Four frames at the camera's own preview size; after them the capture screen must have
        // finished with RESULT_OK.
        for (int i = 0; i < 4; i++) shadowOf(device).invokePreviewCallback(greyFrame(size.width, size.height));
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        // Hands the capture result back to registration, which leads to the documentAuth request.
        SelfServiceSteps.resultBack(registration, capture.intent, camera);
    }

    /** A grey NV21 preview frame. */
    static byte[] greyFrame(int width, int height) {
        // NV21 holds a full-size Y plane plus interleaved VU at half its size, hence × 3 / 2;
        // filling with 128 gives mid-grey luma and neutral chroma.
        byte[] nv21 = new byte[width * height * 3 / 2];
        Arrays.fill(nv21, (byte) 128);
        return nv21;
    }

    static <T extends Fragment> T shown(FragmentActivity activity, Class<T> cls) {
        idle(() -> {
            // Fragments are found by the tag equal to their canonical class name; waiting until
            // resumed with a view lets callers use requireView safely.
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag(cls.getCanonicalName());
            return f != null && f.isResumed() && f.getView() != null;
        });
        return cls.cast(activity.getSupportFragmentManager().findFragmentByTag(cls.getCanonicalName()));
    }

    static Req await(BankServer server, String endpoint) {
        idle(() -> server.lastRequest(endpoint) != null);
        // Returns the latest request to the endpoint once there is at least one.
        return server.lastRequest(endpoint);
    }

    /** Runs the main looper, its clock moving on 50 ms a turn, until done (for at most 20 s of real time). */
    static void idle(BooleanSupplier done) {
        // The limit is 20 s of wall-clock time; the looper's own clock moves only through idleFor.
        long deadline = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("not done in time");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // The 10 ms sleep lets real time pass for any work that does not run on the main
                // looper.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and returns without checking that the condition was
                // met.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
