package com.caltania.projectPCL.ocr;

import android.Manifest;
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
import com.valdenix.hcesdk.M.b;
import com.valdenix.hcesdk.N8.H;
import com.valdenix.hcesdk.N8.W;
import com.valdenix.hcesdk.S2.m;
import com.valdenix.hcesdk.S2.n;
import com.valdenix.hcesdk.S2.p;
import com.valdenix.hcesdk.U2.o;
import com.valdenix.hcesdk.X2.K;
import com.valdenix.hcesdk.X2.h;
import com.valdenix.hcesdk.X6.f;
import com.valdenix.hcesdk.X6.w;
import com.valdenix.hcesdk.p8.r;

/**
 * Full screen camera view for scanning a credit card.
 */
public class ScanCreditCardActivity extends com.valdenix.hcesdk.m.c implements n, com.valdenix.hcesdk.X2.e, H {

    /**
     * Border state of the view finder. Each show*State method returns early when already in the
     * target state, so repeated frames with the same state do not redo the view changes.
     */
    private enum BorderState {
        NOT_FOUND,
        FOUND,
        CORRECT
    }

    /**
     * Preview size asked of the camera: 1280 x 720, a 16:9 frame.
     */
    private static final Size previewSize = new Size(1280, 720);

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

    m scanner;
    o scanSession;
    private BorderState scanState = BorderState.NOT_FOUND;

    /**
     * Set in onFinalResult before the result callback runs, which copies it into the returned
     * intent.
     */
    String pan = null;

    final com.valdenix.hcesdk.W2.c resultCallback = new ScanResultCallback(this);

    private final com.valdenix.hcesdk.X2.a progressListener = new ScanProgressListener(this);

    /**
     * R and s4 both route analyzer errors to the same cancel path.
     */
    @Override
    public boolean R(Throwable throwable) {
        cancelOnAnalyzerError(throwable);
        return true;
    }

    private void cancelOnAnalyzerError(Throwable throwable) {
        f.b(h.f(), "Canceling scan due to analyzer error");
        cancelScan();
    }

    private void cancelOnCameraError(Throwable throwable) {
        f.b(h.f(), "Canceling scan due to camera error");
        cancelScan();
    }

    /**
     * Shared exit for the close button, permission refusal, analyzer or camera errors, and a
     * delivered result. Any exception still ends in finish(), so the screen always closes.
     */
    final void cancelScan() {
        try {
            setFlashOn(false);
            scanView.setVisibility(View.GONE);
            showNotFoundState();
            // Scanner and session stay null until startScanner runs, for example while camera
            // permission is not granted, so both are checked.
            m activeScanner = scanner;
            if (activeScanner != null) {
                activeScanner.o(this);
            }
            o activeSession = scanSession;
            if (activeSession != null) {
                activeSession.b();
            }
            finish();
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * Does nothing while no scanner exists. The icon follows what scanner.k() reports after the
     * change, not the value asked for.
     */
    private void setFlashOn(boolean enabled) {
        m activeScanner = scanner;
        if (activeScanner != null) {
            activeScanner.n(enabled);
            if (scanner.k()) {
                flashButton.setImageResource(R.drawable.bouncer_flash_on_dark);
                return;
            }
            flashButton.setImageResource(R.drawable.bouncer_flash_off_dark);
        }
    }

    final void showCorrectState() {
        BorderState borderState = scanState;
        BorderState borderState2 = BorderState.CORRECT;
        if (borderState == borderState2) {
            return;
        }
        com.valdenix.hcesdk.k3.a.k(viewFinderBorder, R.drawable.bouncer_card_border_correct);
        com.valdenix.hcesdk.k3.a.j(processingOverlay);
        scanState = borderState2;
    }

    final void showFoundState() {
        BorderState borderState = scanState;
        BorderState borderState2 = BorderState.FOUND;
        if (borderState == borderState2) {
            return;
        }
        com.valdenix.hcesdk.k3.a.k(viewFinderBorder, R.drawable.bouncer_card_border_found_long);
        com.valdenix.hcesdk.k3.a.f(processingOverlay);
        scanState = borderState2;
    }

    final void showNotFoundState() {
        BorderState borderState = scanState;
        BorderState borderState2 = BorderState.NOT_FOUND;
        if (borderState == borderState2) {
            return;
        }
        com.valdenix.hcesdk.k3.a.k(viewFinderBorder, R.drawable.bouncer_card_border_not_found);
        com.valdenix.hcesdk.k3.a.f(cardPanTextView);
        com.valdenix.hcesdk.k3.a.f(processingOverlay);
        scanState = borderState2;
    }

    /**
     * OK asks for the permission again; Cancel closes the scan the same way as the close button.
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

    /**
     * Posted to the preview holder so the view finder window is laid out before its rect is read
     * and handed to the scanner and session.
     */
    private void startScanner() {
        cameraPreviewHolder.post(() -> {
            K.a_4.o();
            viewFinderBackground.setViewFinderRect(com.valdenix.hcesdk.k3.a.a(viewFinderWindow));
            scanner = p.b(this, cameraPreviewHolder, previewSize, this);
            scanner.d(this);
            // Show the flash button only when the camera reports flash support
            scanner.p(hasFlash -> {
                // 0 is View.VISIBLE and 4 is View.INVISIBLE, so a hidden button still keeps its
                // place in the layout.
                flashButton.setVisibility(((Boolean) hasFlash) ? 0 : 4);
                return r.a;
            });
            scanSession = new o(false, true, progressListener, this);
            scanSession.a(this, scanner.g(), com.valdenix.hcesdk.k3.a.a(viewFinderWindow), this, this);
        });
    }

    @Override
    public com.valdenix.hcesdk.u8.j E2() {
        return W.a();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_scan_credit_card);
        com.valdenix.hcesdk.U2.r.a(this, "", true, () -> null);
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
        // buttons get a top margin from w.f(this, 32f).
        if (Build.VERSION.SDK_INT >= 35){
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) flashButton.getLayoutParams();
            params.topMargin = w.f(this, 32f);
            flashButton.setLayoutParams(params);

            ViewGroup.MarginLayoutParams params2 = (ViewGroup.MarginLayoutParams) closeButton.getLayoutParams();
            params2.topMargin = w.f(this, 32f);
            closeButton.setLayoutParams(params2);
        }
        closeButton.setOnClickListener(view -> closeScan());
        flashButton.setOnClickListener(view -> {
            if (scanner != null) {
                setFlashOn(!scanner.k());
            }
        });
        // Touch coordinates are relative to viewFinderWindow. Adding its left and top shifts them
        // into its parent's coordinates before they reach the scanner.
        viewFinderWindow.setOnTouchListener((view, motionEvent) -> {
            scanner.m(new PointF(motionEvent.getX() + viewFinderWindow.getLeft(), motionEvent.getY() + viewFinderWindow.getTop()));
            return true;
        });
        scanView.setVisibility(View.VISIBLE);
        // 0 is PackageManager.PERMISSION_GRANTED. Without the permission the scanner starts only
        // from onRequestPermissionsResult.
        if (com.valdenix.hcesdk.N.a.a(this, Manifest.permission.CAMERA) != 0) {
            requestCameraPermission();
        } else {
            startScanner();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the session even when the activity is destroyed without going through
        // cancelScan.
        o activeSession = scanSession;
        if (activeSession != null) {
            activeSession.b();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Flash is switched off whenever the activity leaves the foreground.
        setFlashOn(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1200 is the request code used in requestCameraPermission. An empty grantResults, from an
        // interrupted request, is ignored.
        if (requestCode == 1200 && grantResults.length > 0) {
            if (grantResults[0] == 0) {
                startScanner();
            } else {
                showPermissionDeniedDialog();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground starts from the not-found border.
        showNotFoundState();
    }

    @Override
    public boolean s4(Throwable throwable) {
        cancelOnAnalyzerError(throwable);
        return true;
    }

    @Override
    public void v2(Throwable throwable) {
        cancelOnCameraError(throwable);
    }

    private void requestCameraPermission() {
        b.p(this, new String[]{Manifest.permission.CAMERA}, 1200);
    }
}
