/*
 * Shows a full-screen camera preview, runs a card scan on its frames, and reflects progress
 * through a three-state viewfinder border. onCreate binds the views and then either starts the
 * scanner or asks for camera permission with request code 1200. onRequestPermissionsResult starts
 * the scanner when permission is granted and shows a retry dialog when it is denied. startScanner
 * creates the camera adapter and the CardScanFlow, and from then on ScanProgressListener drives
 * the show*State methods and ScanResultCallback returns the result. scanner, scanSession, pan and
 * cardPanTextView are package-visible because those two listener classes read or write them. Every
 * error callback and the close button end in cancelScan, which turns off the torch, unbinds the
 * camera, cancels the flow and finishes the activity.
 */
package com.caltania.projectPCL.ocr;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.getbouncer.scan.payment.ui.DebugOverlay;
import com.getbouncer.scan.payment.ui.ViewFinderBackground;
import com.caltania.projectPCL.R;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.getbouncer.scan.camera.CameraAdapter;
import com.getbouncer.scan.camera.CameraErrorListener;
import com.getbouncer.scan.camera.CameraSelectorKt;
import com.getbouncer.scan.framework.AggregateResultListener;
import com.getbouncer.scan.framework.AnalyzerLoopErrorListener;
import com.getbouncer.scan.framework.Config;
import com.getbouncer.scan.framework.Stats;
import com.getbouncer.scan.payment.cardscan.CardScanFlow;
import com.getbouncer.scan.payment.cardscan.CompletionLoopListener;
import com.getbouncer.scan.payment.cardscan.result.MainLoopAggregator;
import com.getbouncer.scan.ui.util.ViewExtensionsKt;
import com.valdenix.hcesdk.util.DebugLog;
import com.valdenix.hcesdk.util.ViewUtilsKt;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

/**
 * Full screen camera view for scanning a credit card.
 */
public class ScanCreditCardActivity extends AppCompatActivity implements CameraErrorListener, AnalyzerLoopErrorListener, CoroutineScope {

    /**
     * Viewfinder border state; each show*State method returns early when scanState already equals
     * its target, so repeated calls do not restart the fades.
     */
    private enum BorderState {
        NOT_FOUND,
        FOUND,
        CORRECT
    }

    /**
     * Preview resolution requested from the camera adapter in startScanner, 1280 by 720.
     */
    private static final Size previewSize = new Size(1280, 720);

    /**
     * ScanProgressListener sets the formatted PAN here and fades it in; only showNotFoundState
     * fades it out again.
     */
    TextView cardPanTextView;

    private ImageView debugCompletionImageView;
    private View scanView;
    private FrameLayout cameraPreviewHolder;
    private FrameLayout viewFinderWindow;
    private ViewFinderBackground viewFinderBackground;
    private ImageView viewFinderBorder;
    private View processingOverlay;
    private DebugOverlay debugOverlay;
    private ImageView flashButton;
    private ImageView closeButton;

    /**
     * Both are assigned only inside the runnable posted by startScanner, so they stay null until
     * camera permission is granted; other methods here check them for null before use.
     */
    CameraAdapter scanner;
    CardScanFlow scanSession;
    private BorderState scanState = BorderState.NOT_FOUND;

    /**
     * Written by ScanProgressListener.onResult before the completion loop starts, and read by
     * ScanResultCallback when it builds the result intent.
     */
    String pan = null;

    /**
     * Completion-loop listener handed to launchCompletionLoop; progressListener below receives the
     * main-loop interim and final results.
     */
    final CompletionLoopListener resultCallback = new ScanResultCallback(this);

    private final AggregateResultListener<MainLoopAggregator.InterimResult, MainLoopAggregator.FinalResult> progressListener = new ScanProgressListener(this);

    /**
     * onAnalyzerFailure and onResultFailure both route analyzer errors to the same cancel path.
     */
    @Override
    public boolean onAnalyzerFailure(Throwable throwable) {
        cancelOnAnalyzerError(throwable);
        return true;
    }

    private void cancelOnAnalyzerError(Throwable throwable) {
        DebugLog.logDebug(Config.getLogTag(), "Canceling scan due to analyzer error");
        cancelScan();
    }

    private void cancelOnCameraError(Throwable throwable) {
        DebugLog.logDebug(Config.getLogTag(), "Canceling scan due to camera error");
        cancelScan();
    }

    /**
     * Teardown order is torch off, scan view hidden, border reset, camera unbound, flow cancelled,
     * then finish. Any exception skips the remaining steps but still finishes, so a failing step
     * cannot leave the screen open.
     */
    final void cancelScan() {
        try {
            // Runs while the camera is still bound; setFlashOn does nothing when scanner is null.
            setFlashOn(false);
            scanView.setVisibility(View.GONE);
            showNotFoundState();
            // Null when cancel happens before startScanner's runnable has run, for example when
            // permission is denied.
            CameraAdapter activeScanner = scanner;
            if (activeScanner != null) {
                activeScanner.unbindFromLifecycle(this);
            }
            CardScanFlow activeSession = scanSession;
            if (activeSession != null) {
                activeSession.cancelFlow();
            }
            finish();
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * Does nothing while no scanner exists. The icon follows what scanner.isTorchOn() reports after the
     * change, not the value asked for.
     */
    private void setFlashOn(boolean enabled) {
        CameraAdapter activeScanner = scanner;
        if (activeScanner != null) {
            activeScanner.setTorchState(enabled);
            if (scanner.isTorchOn()) {
                flashButton.setImageResource(R.drawable.bouncer_flash_on_dark);
                return;
            }
            flashButton.setImageResource(R.drawable.bouncer_flash_off_dark);
        }
    }

    /**
     * Reached on MainLoopState.Finished; the processing overlay fades in over the card.
     */
    final void showCorrectState() {
        BorderState borderState = scanState;
        BorderState borderState2 = BorderState.CORRECT;
        if (borderState == borderState2) {
            return;
        }
        ViewExtensionsKt.setDrawable(viewFinderBorder, R.drawable.bouncer_card_border_correct);
        ViewExtensionsKt.fadeIn(processingOverlay);
        scanState = borderState2;
    }

    /**
     * Fades out the processing overlay but leaves the PAN text as it is, so a shown PAN stays
     * visible.
     */
    final void showFoundState() {
        BorderState borderState = scanState;
        BorderState borderState2 = BorderState.FOUND;
        if (borderState == borderState2) {
            return;
        }
        ViewExtensionsKt.setDrawable(viewFinderBorder, R.drawable.bouncer_card_border_found_long);
        ViewExtensionsKt.fadeOut(processingOverlay);
        scanState = borderState2;
    }

    /**
     * Because scanState starts as NOT_FOUND, the first call from onResume returns without touching
     * any view.
     */
    final void showNotFoundState() {
        BorderState borderState = scanState;
        BorderState borderState2 = BorderState.NOT_FOUND;
        if (borderState == borderState2) {
            return;
        }
        ViewExtensionsKt.setDrawable(viewFinderBorder, R.drawable.bouncer_card_border_not_found);
        ViewExtensionsKt.fadeOut(cardPanTextView);
        ViewExtensionsKt.fadeOut(processingOverlay);
        scanState = borderState2;
    }

    /**
     * OK asks for permission again, which leads back through onRequestPermissionsResult; Cancel
     * closes the scan.
     */
    private void showPermissionDeniedDialog() {
        new AlertDialog.Builder(this, R.style.AlertDialogTheme).setMessage(R.string.bouncer_camera_permission_denied_message)
                .setPositiveButton(R.string.bouncer_camera_permission_denied_ok,
                        (dialogInterface, which) -> requestCameraPermission()).setNegativeButton(R.string.bouncer_camera_permission_denied_cancel,
                        (dialogInterface, which) -> closeScan()).show();
    }

    private void closeScan() {
        cancelScan();
    }

    private void startScanner() {
        // Posted onto the preview holder's queue, so the viewfinder rect is read on a later
        // main-thread turn rather than inside onCreate.
        cameraPreviewHolder.post(() -> {
            Stats.startScan();
            viewFinderBackground.setViewFinderRect(ViewExtensionsKt.asRect(viewFinderWindow));
            scanner = CameraSelectorKt.getScanCameraAdapter(this, cameraPreviewHolder, previewSize, this);
            // Binding to the activity lifecycle lets the adapter follow pause and resume, and
            // cancelScan or the Finished state unbinds it.
            scanner.bindToLifecycle(this);
            // Show the flash button only when the camera reports flash support
            scanner.withFlashSupport(hasFlash -> {
                // View.INVISIBLE rather than View.GONE, so a hidden button still keeps its
                // place in the layout.
                flashButton.setVisibility(hasFlash ? View.VISIBLE : View.INVISIBLE);
                return Unit.INSTANCE;
            });
            scanSession = new CardScanFlow(false, true, progressListener, this);
            // Frames come from the adapter's image stream, and the flow gets the same viewfinder
            // rect that the background uses for its cutout.
            scanSession.startFlow(this, scanner.getImageStream(), ViewExtensionsKt.asRect(viewFinderWindow), this, this);
        });
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        // Coroutines launched with this activity as their scope run on the main thread.
        return Dispatchers.getMain();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_scan_credit_card);
        CardScanFlow.warmUp(this, "", true, () -> null);
        scanView = findViewById(R.id.scanView);
        cameraPreviewHolder = (FrameLayout) findViewById(R.id.cameraPreviewHolder);
        viewFinderWindow = (FrameLayout) findViewById(R.id.viewFinderWindow);
        viewFinderBackground = (ViewFinderBackground) findViewById(R.id.viewFinderBackground);
        viewFinderBorder = (ImageView) findViewById(R.id.viewFinderBorder);
        processingOverlay = findViewById(R.id.processing_overlay);
        debugCompletionImageView = (ImageView) findViewById(R.id.debugCompletionImageView);
        debugOverlay = (DebugOverlay) findViewById(R.id.debugOverlayView);
        flashButton = (ImageView) findViewById(R.id.flashButtonView);
        closeButton = (ImageView) findViewById(R.id.closeButtonView);
        cardPanTextView = (TextView) findViewById(R.id.cardPanTextView);
        // From API 35 apps are drawn edge to edge, so on these versions the flash and close
        // buttons get a top margin from ViewUtilsKt.dpToPx(this, 32f).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM){
            // The cast assumes the button's parent gives it margin layout params.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) flashButton.getLayoutParams();
            params.topMargin = ViewUtilsKt.dpToPx(this, 32f);
            flashButton.setLayoutParams(params);

            ViewGroup.MarginLayoutParams params2 = (ViewGroup.MarginLayoutParams) closeButton.getLayoutParams();
            params2.topMargin = ViewUtilsKt.dpToPx(this, 32f);
            closeButton.setLayoutParams(params2);
        }
        closeButton.setOnClickListener(view -> closeScan());
        flashButton.setOnClickListener(view -> {
            if (scanner != null) {
                // Toggles from the torch state the camera reports, not from the icon.
                setFlashOn(!scanner.isTorchOn());
            }
        });
        viewFinderWindow.setOnTouchListener((view, motionEvent) -> {
            CameraAdapter activeScanner = scanner;
            if (activeScanner != null) {
                // Touch coordinates are relative to viewFinderWindow, so its left and top are
                // added to give parent coordinates; a touch at x 50 in a window whose left is 100
                // focuses at x 150.
                activeScanner.setFocus(new PointF(motionEvent.getX() + viewFinderWindow.getLeft(), motionEvent.getY() + viewFinderWindow.getTop()));
            }
            // Returning true consumes every touch on the window, including touches made before a
            // scanner exists.
            return true;
        });
        // cancelScan sets this back to GONE.
        scanView.setVisibility(View.VISIBLE);
        // Without the permission the scanner starts only from onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestCameraPermission();
        } else {
            startScanner();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the flow is cancelled here; the camera adapter is tied to this activity's lifecycle
        // through bindToLifecycle.
        CardScanFlow activeSession = scanSession;
        if (activeSession != null) {
            activeSession.cancelFlow();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Turns the torch off and updates the icon when the activity leaves the foreground.
        setFlashOn(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1200 matches requestCameraPermission; an empty grantResults array is ignored and leaves
        // the scanner unstarted.
        if (requestCode == 1200 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startScanner();
            } else {
                showPermissionDeniedDialog();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any found or correct border left from before the pause.
        showNotFoundState();
    }

    @Override
    public boolean onResultFailure(Throwable throwable) {
        cancelOnAnalyzerError(throwable);
        return true;
    }

    @Override
    public void onCameraOpenError(Throwable throwable) {
        cancelOnCameraError(throwable);
    }

    private void requestCameraPermission() {
        // The request code must stay equal to the one checked in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1200);
    }
}
