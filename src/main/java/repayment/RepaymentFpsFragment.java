/*
 * Shows an FPS repayment QR code for the current card, a given amount and a payment option, and
 * lets the user save it to the gallery. newInstance() packs the amount and option into arguments.
 * onCreate() reads them, picks the current card and sizes the code to the screen. onViewCreated()
 * binds the views and calls showAmount(), which fills in the amount and starts requestQrCode().
 * The POST response carries a payload that loadQrCode() renders, and only then is saving enabled.
 * Saving passes a storage-permission check and a confirmation dialog, then combines two bitmaps
 * through stackBitmaps().
 */
package repayment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.caltania.projectPCL.creditcard.repayment.models.RepaymentQrCodeResponse;

import app.analytics.AnalyticsTracker;
import app.base.BaseFragment;
import app.network.EncryptedJsonRequest;
import app.network.NetworkManager;
import app.util.AppUtils;
import app.util.BitmapUtils;
import app.util.MoneyFormat;
import com.valdenix.hcesdk.events2.ScreenView;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class RepaymentFpsFragment extends BaseFragment<BarcodeBitmapSource> {
    /**
     * Matched in onRequestPermissionsResult to recognise this fragment's permission request.
     */
    private static final int REQUEST_STORAGE_PERMISSION = 300;

    private BigDecimal amount;
    private CreditCard card;
    private String paymentOption;
    private ImageView barcodeView;
    private ProgressBar progressBar;
    private TextView amountView;
    private Button saveButton;
    private LinearLayout barcodeFrame;

    /**
     * The "amount" and "option" keys must match the ones read back in onCreate.
     */
    public static RepaymentFpsFragment newInstance(final BigDecimal amount, final String option) {
        Bundle args = new Bundle();
        args.putSerializable("amount", amount);
        args.putSerializable("option", option);
        RepaymentFpsFragment fragment = new RepaymentFpsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * When getActivity() returns null, nothing is drawn and the network error is shown instead.
     */
    private void loadQrCode(String encryptedString, ImageView imageView){
        if(getActivity() != null) {
            // The QR bitmap is barcodeWidth pixels wide. Glide.with(this) ties the load to this
            // fragment's lifecycle.
            Glide.with(this).load(BitmapUtils.createQrCodeBitmap(barcodeWidth, encryptedString, 0)).into(imageView);
        } else {
            host.hideLoading();
            NetworkManager.getInstance(getContext()).showNetworkError();
        }
    }

    /**
     * The save button stays disabled until a QR payload arrives. Only the success path enables it
     * again.
     */
    private void requestQrCode(){
        saveButton.setEnabled(false);
        // Without a card no request is sent, the spinner is hidden and the save button stays
        // disabled.
        if (card == null) {
            progressBar.setVisibility(View.GONE);
            return;
        }
        progressBar.setVisibility(View.VISIBLE);

        Map<String, String> postParams = new HashMap<String, String>();
        postParams.put("cardNo", card.getCardNo().toString());
        postParams.put("paymentOption", paymentOption);
        postParams.put("requestAmount", amount.toString());
        // statementDate is the first statement's date, or an empty string when there are no
        // statements or that date is null.
        postParams.put("statementDate", (card.getStatements().size() > 0 && card.getStatements().get(0).getStatementDate() != null) ? card.getStatements().get(0).getStatementDate() : "");

        // Method code 1 is Volley's POST.
        NetworkManager.getInstance(getContext()).addToQueue(new EncryptedJsonRequest<>(
                1,
                postParams,
                NetworkManager.buildUrl("mobilebanking/requestFpsQrc"),
                RepaymentQrCodeResponse.class,
                new Response.Listener<RepaymentQrCodeResponse>() {
                    @Override
                    public void onResponse(RepaymentQrCodeResponse response) {
                        // On success the spinner is hidden and saving is enabled once the image
                        // load has started. The error listener leaves the save button disabled.
                        host.hideLoading();
                        loadQrCode(response.getQrPayload(), barcodeView);
                        progressBar.setVisibility(View.GONE);
                        saveButton.setEnabled(true);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        host.hideLoading();
                        progressBar.setVisibility(View.GONE);
                        NetworkManager.getInstance(getContext()).showNetworkError();
                    }
                }));
    }

    /**
     * Two thirds of the screen width in pixels, set in onCreate before the view is created. For
     * example, 1080 gives 720.
     */
    private int barcodeWidth;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        host.navigateTo(this, getString(R.string.repayment_fps));
        barcodeView = view.findViewById(R.id.imageView_repayment_fps_barcode);
        amountView = view.findViewById(R.id.repayment_fps_tv_amount);
        progressBar = view.findViewById(R.id.progressBar_repayment_fps);
        saveButton = view.findViewById(R.id.button_repayment_saveToImage);
        barcodeFrame = view.findViewById(R.id.frame_repayment_fps_barcode);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Android 13 and later (TIRAMISU) check READ_MEDIA_IMAGES alone. Older versions
                // need both READ_ and WRITE_EXTERNAL_STORAGE, and if either is missing both are
                // requested. The answer arrives in onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (ContextCompat.checkSelfPermission(v.getContext(), Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
                        showSaveConfirmDialog();
                    } else {
                        requestPermissions(new String[]{ Manifest.permission.READ_MEDIA_IMAGES }, REQUEST_STORAGE_PERMISSION);
                    }
                }else if (ContextCompat.checkSelfPermission(v.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(v.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        showSaveConfirmDialog();
                    } else {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
                    }
                } else {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
                }
            }
        });
        // This runs after the view lookups because showAmount and requestQrCode write to
        // amountView, the progress bar and the save button.
        showAmount();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These keys must match the ones written in newInstance.
        amount = (BigDecimal) getArguments().getSerializable("amount");
        paymentOption = (String) getArguments().getSerializable("option");
        // The card may be null; showAmount and requestQrCode both check for that.
        card = AccountSummary.getInstance(getContext()).getCurrentCard();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        // onCreate runs while the fragment is attached, so the activity is available to measure
        // the display.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int deviceWidth = displayMetrics.widthPixels;

        // The multiplication comes before the integer division, so the remainder is dropped: a
        // width of 1000 gives 666.
        barcodeWidth = deviceWidth * 2 / 3;
    }
    private Bitmap stackBitmaps(Bitmap topBitmap, Bitmap bottomBitmap)
    {
        int width, height;
        // The height is the sum of both heights, while the width comes from the bottom bitmap
        // alone. For example, 720x100 on top of 720x800 gives 720x900. A wider top bitmap is
        // clipped at the right edge.
        height = topBitmap.getHeight() + bottomBitmap.getHeight();
        width = bottomBitmap.getWidth();

        Bitmap resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(resultBitmap);

        // 背景を白にする
        canvas.drawARGB(255,255,255,255);
        // The top bitmap is drawn at the origin and the bottom one at y equal to the top's height,
        // so the two do not overlap.
        canvas.drawBitmap(topBitmap, 0f, 0f, null);
        canvas.drawBitmap(bottomBitmap, 0f, topBitmap.getHeight(), null);

        return resultBitmap;
    }
    private void showAmount() {
        // BigDecimal.equals also compares scale, so 0 matches but 0.00 does not and is shown
        // formatted. The QR request is made in either case.
        if (card == null || amount.equals(new BigDecimal(0))){
            amountView.setText(R.string.common_not_available);
        } else {
            String displayAmount = MoneyFormat.formatAmountWithDollar(amount);
            amountView.setText(displayAmount);
        }
        requestQrCode();
    }

    private void saveBarcodeImage() {
        // Places the bitmap from extraData above a capture of barcodeFrame's current pixels, then
        // saves the combined image to the gallery.
        Bitmap comBmp = stackBitmaps(extraData.getBarcodeBitmap(), AppUtils.captureView(barcodeFrame));
        BitmapUtils.saveImageToGallery(comBmp, getContext());
    }

    private void showSaveConfirmDialog() {
        // Because the dialog is not cancelable, only Yes or No closes it, and only Yes saves.
        new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme)
                .setMessage(getString(R.string.repayment_fps_save_confirmation))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.common_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveBarcodeImage();
                    }
                }).setNegativeButton(getString(R.string.common_no), null).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_STORAGE_PERMISSION) {
            // Only the first result is checked; on versions before 13 that entry is
            // READ_EXTERNAL_STORAGE.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showSaveConfirmDialog();
            } else {
                // On denial, an explanation dialog appears whose OK button only closes it.
                new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme)
                        .setMessage(getString(R.string.common_gallery_explanation_711))
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.common_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_repayment_fps, container, false);
    }

    @Override
    public void onResume() {
        // The screen view and the analytics event are logged on every resume. The product code is
        // added only when a card is known.
        host.setScreenEvent(ScreenView.VIEW_7_11_REPAYMENT);

        HashMap<String, String> eventInfo = new HashMap<String, String>();
        if (card != null){
            eventInfo.put("product", AnalyticsTracker.getCardCode(card));
        }

        AnalyticsTracker.logCdpEventWithParams(getActivity(), "repayment", "omc_repayment", "omc_repayment_pay_via_fps_detail_view", eventInfo);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
