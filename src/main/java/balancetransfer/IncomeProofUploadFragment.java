/*
 * Collects up to five income-proof images for a credit limit increase and uploads them as one
 * multipart/form-data request. A selection arrives either from the picker result in
 * onActivityResult or from the local broadcast "imagesChangedReceiver". Each path copies it into
 * the CreditLimitIncreaseForm, whose list drives updateIncomeProofUi and the confirm decision. The
 * camera button asks for gallery permission (code 300), then camera permission (code 200), then
 * opens the picker. On confirm, uploadIncomeProof compresses the images, writes a JSON text part
 * and five image parts, queues the request, and passes the server's refNo to the status dialog.
 */
package balancetransfer;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.component.PclTintButton;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditLimitIncreaseForm;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.base.BaseFragment;

import common.ImagePicker;

import app.model.ImageItem;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.network.BytesRequest;
import app.network.NetworkManager;

import androidx.core.content.ContextCompat;

import app.util.BitmapUtils;
import app.util.AppUtils;

import fragment.FragmentHelper;

import app.analytics.AnalyticsTracker;

public class IncomeProofUploadFragment extends BaseFragment<AccountSummaryView> {

    // Multipart boundary shared by every part of the upload body
    private static final String BOUNDARY = "apiclient-" + System.currentTimeMillis();
    /**
     * Built from BOUNDARY when the class loads, so the header and the body delimiters always
     * agree. The boundary stays the same for every upload in the process.
     */
    private static final String CONTENT_TYPE = "multipart/form-data;boundary=" + BOUNDARY;

    private LinearLayout incomeProofLayout;
    private ImageView incomeTickImage;
    private TextView incomeDescText;
    private PclTintButton incomeInfoButton;
    private ImageButton cameraButton;
    private Button confirmButton;

    /**
     * Can become null when a broadcast or picker result carries no list. uploadIncomeProof and
     * onActivityResult check for null before using it.
     */
    private ArrayList<ImageItem> incomeProofImages = new ArrayList<>();

    private CreditLimitIncreaseForm creditLimitForm;
    private CreditCard creditCard;

    /**
     * cliType selects the analytics event names ("PERM" or "TEMP"). refNo is sent in the upload's
     * JSON part and passed to the status dialogs.
     */
    private String cliType = "";
    private String refNo = "";
    private boolean fromCardBT = false;

    /**
     * Replaces both the local list and the form's list with whatever arrives, including an empty
     * or null list. Registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver imagesChangedReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            ArrayList<ImageItem> receiveImages = intent.getParcelableArrayListExtra("images");
            incomeProofImages = receiveImages;
            // The UI is not refreshed here. The tick and colours change on the next
            // updateIncomeProofUi call.
            creditLimitForm.setPermIncomeProofImages(toFormImages(receiveImages));
        }
    };

    /**
     * Writes one part in this order: boundary line, Content-Disposition with field and file name,
     * Content-Type, blank line, bytes, then CRLF. An empty array, as compressImage returns for a
     * missing image, gives a part with headers and an empty body, because the first read returns
     * no bytes and the loop never runs.
     */
    private void writeImagePart(DataOutputStream paramOutputStream, byte[] bytes, String fieldName, String fileName) throws IOException {
        paramOutputStream.writeBytes("--" + BOUNDARY + "\r\n");
        paramOutputStream.writeBytes("Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + fileName + "\"\r\n");
        paramOutputStream.writeBytes("Content-Type: image/jpg\r\n");
        paramOutputStream.writeBytes("\r\n");

        ByteArrayInputStream fileInputStream = new ByteArrayInputStream(bytes);
        // create a buffer of at most 1 MB
        int bytesAvailable = fileInputStream.available();

        int maxBufferSize = 1024 * 1024;
        // The bytes are copied in chunks of at most 1 MB. A 2.5 MB image goes out as 1 MB, 1 MB
        // and 0.5 MB, and the next read, with nothing left, ends the loop.
        int bufferSize = Math.min(bytesAvailable, maxBufferSize);

        byte[] buffer = new byte[bufferSize];

        // read the image bytes and write them into the form
        int bytesRead = fileInputStream.read(buffer, 0, bufferSize);

        while (bytesRead > 0)
        {
            // ByteArrayInputStream fills the whole requested length while bytes remain, and
            // bufferSize never exceeds what is available, so each pass copies exactly bufferSize
            // bytes.
            paramOutputStream.write(buffer, 0, bufferSize);
            bytesAvailable = fileInputStream.available();
            bufferSize = Math.min(bytesAvailable, maxBufferSize);
            bytesRead = fileInputStream.read(buffer, 0, bufferSize);
        }
        // This CRLF ends the part body before the next boundary line.
        paramOutputStream.writeBytes("\r\n");
    }

    /**
     * A text part has no Content-Type header. writeBytes keeps only the low eight bits of each
     * char, so content is carried one byte per character.
     */
    private void writeTextPart(DataOutputStream paramOutputStream, String content, String fieldName) throws IOException {
        paramOutputStream.writeBytes("--" + BOUNDARY + "\r\n");
        paramOutputStream.writeBytes("Content-Disposition: form-data; name=\"" + fieldName + "\"\r\n");
        paramOutputStream.writeBytes("\r\n");
        paramOutputStream.writeBytes(content);
        paramOutputStream.writeBytes("\r\n");
    }

    /**
     * A null image gives an empty array rather than null, so writeImagePart always gets a buffer.
     * The image's value is decoded as a file path.
     */
    private byte[] compressImage(ImageItem image) {
        byte[] byteal = new byte[0];

        if (image != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(image.getValue());
            // 4194304L is passed as the area limit to BitmapUtils.shrinkToMaxArea.
            Bitmap scaledBitmap = BitmapUtils.shrinkToMaxArea(bitmap, 4194304L);
            // The decoded bitmap is recycled only when the helper returned a different one, so the
            // bitmap compressed below is never one that was just recycled.
            if (scaledBitmap != bitmap) {
                bitmap.recycle();
            }
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // Quality 100 means any size reduction comes only from the shrink step above.
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            byteal = byteArrayOutputStream.toByteArray();
        }
        return byteal;
    }

    /** The form holds common.models.Image (its parcel reads Image.CREATOR): one per picked file. */
    private static ArrayList<com.caltania.projectPCL.common.models.Image> toFormImages(ArrayList<ImageItem> items) {
        // A null list passes through as null, so the receiver can forward a missing extra. Each
        // item's value is treated as a file path, and its name and file Uri go into the form Image
        // with type image/jpeg.
        if (items == null) return null;
        ArrayList<com.caltania.projectPCL.common.models.Image> images = new ArrayList<>();
        for (ImageItem item : items) {
            java.io.File file = new java.io.File(item.getValue());
            images.add(new com.caltania.projectPCL.common.models.Image(item.getTimestamp(), file.getName(), android.net.Uri.fromFile(file), "image/jpeg"));
        }
        return images;
    }

    /**
     * The limit of five matches the five image parts uploadIncomeProof writes. Passing the current
     * list starts the picker with the existing selection.
     */
    private void openImagePicker(int requestCode, boolean hasCamera) {
        ImagePicker.create(getContext(), FragmentHelper.wrap(this))
                .setMaxCount(5)
                .setSelectedImages(incomeProofImages)
                .start();
    }

    /**
     * The argument keys must match the ones read back in onCreate.
     */
    public static IncomeProofUploadFragment newInstance(String cliType, String refNo, boolean fromCardBT) {
        IncomeProofUploadFragment fragment = new IncomeProofUploadFragment();
        Bundle args = new Bundle();
        args.putString("cliType", cliType);
        args.putString("refNo", refNo);
        args.putBoolean("fromCardBT", fromCardBT);
        fragment.setArguments(args);

        return fragment;
    }

    private void requestGalleryPermission(int requestCode) {
        String permission;
        // API 33 and later use READ_MEDIA_IMAGES. Older versions use READ_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permission = Manifest.permission.READ_MEDIA_IMAGES;
        } else {
            permission = Manifest.permission.READ_EXTERNAL_STORAGE;
        }

        int permissionCheck = ContextCompat.checkSelfPermission(getActivity(), permission);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            // Request code 300 is handled in onRequestPermissionsResult, which moves on to the
            // camera permission when granted.
            requestPermissions(new String[]{ permission },
                    300);
        }
        else {
            // When gallery access is already granted, the flow moves straight on to the camera
            // check with the caller's request code.
            requestCameraPermission(requestCode);
        }
    }

    private void uploadIncomeProof() {
        // Every response path below calls hideLoading: success, JSON failure and network error.
        host.showLoading();

        // Slots 0 to 4 are read by index, and missing entries give empty arrays. With two images,
        // parts 0 and 1 carry JPEG data and parts 2 to 4 have empty bodies. Compression runs on
        // the calling thread, here the click handler.
        byte[] img1byteal = compressImage(incomeProofImages != null && incomeProofImages.size() > 0 ? incomeProofImages.get(0) : null);
        byte[] img2byteal = compressImage(incomeProofImages != null && incomeProofImages.size() > 1 ? incomeProofImages.get(1) : null);
        byte[] img3byteal = compressImage(incomeProofImages != null && incomeProofImages.size() > 2 ? incomeProofImages.get(2) : null);
        byte[] img4byteal = compressImage(incomeProofImages != null && incomeProofImages.size() > 3 ? incomeProofImages.get(3) : null);
        byte[] img5byteal = compressImage(incomeProofImages != null && incomeProofImages.size() > 4 ? incomeProofImages.get(4) : null);

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DataOutputStream paramsByteOutputStream = new DataOutputStream(byteArrayOutputStream);
        try {
            Map<String, String> creditLineIncrease = new HashMap<>();
            // The JSON part has the form {"cardNo":…,"refNo":…}. It uses the card captured in
            // onCreate and the refNo from the arguments.
            creditLineIncrease.put("cardNo", creditCard.getCardNo().toString());
            creditLineIncrease.put("refNo", refNo);
            writeTextPart(paramsByteOutputStream, new Gson().toJson(creditLineIncrease), "creditLineIncrease");
            writeImagePart(paramsByteOutputStream, img1byteal, "incomeProofDoc0","income_proof.jpg");
            writeImagePart(paramsByteOutputStream, img2byteal, "incomeProofDoc1","income_proof_2.jpg");
            writeImagePart(paramsByteOutputStream, img3byteal, "incomeProofDoc2","income_proof_3.jpg");
            writeImagePart(paramsByteOutputStream, img4byteal, "incomeProofDoc3","income_proof_4.jpg");
            writeImagePart(paramsByteOutputStream, img5byteal, "incomeProofDoc4","income_proof_5.jpg");

            // The boundary followed by "--" closes the multipart body. Without it the body is left
            // unterminated.
            paramsByteOutputStream.writeBytes("--" + BOUNDARY + "--\r\n");
        } catch (IOException e) {
            // The streams only write to memory. Any IOException is rethrown unchecked, before
            // anything is queued.
            throw new RuntimeException("perm cli buildPart failed: " + e);
        }
        byte[] params = byteArrayOutputStream.toByteArray();
        String url = NetworkManager.buildUrl("mobilebanking/uploadCLIDocument");
        BytesRequest bytesRequest = new BytesRequest(url, null,
                CONTENT_TYPE, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // This local refNo shadows the field, so the status dialog receives the
                    // server's value. A missing "refNo" key throws JSONException and falls into
                    // the network-error branch.
                    String refNo = (String) json.get("refNo");

                    host.hideLoading();
                    if (NetworkManager.getInstance(getContext()).checkJsonStatus(json, true)) {
                        extraData.showStatusDialog(cliType, refNo, fromCardBT);
                    }
                    else {
                        NetworkManager.getInstance(getContext()).showNetworkError();
                    }
                } catch (JSONException e) {
                    NetworkManager.getInstance(getContext()).showNetworkError();
                    host.hideLoading();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkManager.getInstance(getContext()).showNetworkError();
                host.hideLoading();
            }
        });

        NetworkManager.getInstance(getContext()).addToQueue(bytesRequest);
    }

    @Override
    public Boolean getShowFooter() {
        return true;
    }

    @Override
    public boolean isToolbarVisible() {
        return false;
    }

    @Override
    public boolean isVisibleOnScreen() {
        return false;
    }

    /**
     * Asks for confirmation before quitting. Only the positive button reports status through
     * extraData, and the negative button just dismisses. The null check skips the dialog once the
     * fragment is detached from its activity.
     */
    @Override
    public void onCloseClicked() {
        if (getActivity() != null) {
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme)
                    .setMessage(getString(R.string.card_bt_quitApply))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.card_bt_confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            extraData.updateStatus(true, fromCardBT, "");
                        }
                    })
                    .setNegativeButton(getString(R.string.common_cancel), null);
            alertBuilder.show();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registers this fragment with the host under the credit limit increase title before the
        // listeners are wired.
        host.navigateTo(this, getString(R.string.mobilebanking_actionbar_cli_perm));

        setupListeners();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 100 with RESULT_OK and data replaces the list. A cancelled pick keeps the
        // previous selection. The form sync below runs for any request code.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                incomeProofImages = data.getParcelableArrayListExtra("ImagePickerImages");
            }
        }

        // The form follows the selection, an empty one too, so images taken out in the picker
        // leave the form as well.
        if (incomeProofImages != null) {
            creditLimitForm.setPermIncomeProofImages(toFormImages(incomeProofImages));
        }

        // The UI is refreshed after the form list is updated, because updateIncomeProofUi reads
        // the form's list, not incomeProofImages.
        updateIncomeProofUi();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // Without arguments the empty-string and false defaults stay in place.
        if (getArguments() != null) {
            cliType = getArguments().getString("cliType");
            refNo = getArguments().getString("refNo");
            fromCardBT = getArguments().getBoolean("fromCardBT");
        }

        // The receiver stays registered from onCreate to onDestroy, so broadcasts are taken in
        // even while the view is gone.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(imagesChangedReceiver, new IntentFilter("imagesChangedReceiver"));

        // Each fragment instance starts with a fresh form. The selection is not restored from
        // savedInstanceState.
        creditLimitForm = new CreditLimitIncreaseForm();

        // The current card is captured once at creation. Later changes to AccountSummary's current
        // card are not seen here.
        creditCard = AccountSummary.getInstance(getContext()).getCurrentCard();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_credit_limit_increase_upload_doc, container, false);

        incomeProofLayout = rootView.findViewById(R.id.ll_income_proof);
        incomeTickImage = rootView.findViewById(R.id.iv_income_tick);
        incomeDescText = rootView.findViewById(R.id.tv_income_desc);
        incomeInfoButton = rootView.findViewById(R.id.btn_income_info);
        cameraButton = rootView.findViewById(R.id.btn_income_camera);
        confirmButton = rootView.findViewById(R.id.btn_confirm);

        return rootView;
    }

    /**
     * If camera permission is already granted, the picker opens at once. Otherwise an explanation
     * dialog comes first when the system asks for a rationale, and both routes then request code
     * 200.
     */
    public void requestCameraPermission(int requestCode) {
        int permissionCheck = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
                new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme)
                        .setMessage(getString(R.string.common_camera_explanation))
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.common_next), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Request code 200 is handled in onRequestPermissionsResult, which
                                // opens the picker whatever the result.
                                requestPermissions(new String[]{ Manifest.permission.CAMERA },
                                        200);
                            }
                        })
                        .show();
            }
            else {
                requestPermissions(new String[]{ Manifest.permission.CAMERA },
                        200);
            }
        } else {
            openImagePicker(requestCode, true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 200 opens the picker whether or not the camera was granted. Only the hasCamera flag
        // differs.
        if (requestCode == 200) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openImagePicker(100, true);
            } else {
                openImagePicker(100, false);
            }
        }
        else if (requestCode == 300) {
            // Code 300 granted chains into the camera check with code 100. A denial shows an
            // explanation with an OK button that only dismisses, and the picker does not open.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestCameraPermission(100);
            }
            else {
                new AlertDialog.Builder(getContext())
                        .setMessage(getString(R.string.common_gallery_explanation))
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.common_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .show();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, while getContext still returns the attached context.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(imagesChangedReceiver);
        super.onDestroy();
    }

    /**
     * The styling depends on the form's list. A null or empty list shows the unfilled look: hidden
     * tick, gray background, dark text and the default tint.
     */
    public void updateIncomeProofUi() {
        if (creditLimitForm.getPermIncomeProofImages() != null && creditLimitForm.getPermIncomeProofImages().size() > 0) {
            incomeTickImage.setVisibility(View.VISIBLE);
            incomeProofLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            incomeDescText.setTextColor(ContextCompat.getColor(getContext(), R.color.common_firstColor_white));
            incomeInfoButton.setTint(ContextCompat.getColorStateList(getContext(), android.R.color.white));
            cameraButton.setBackgroundResource(R.drawable.rounded_button_filled_white);
            androidx.core.view.ViewCompat.setBackgroundTintList(cameraButton, ContextCompat.getColorStateList(getContext(), R.color.colorPrimary));
        }
        else {
            incomeTickImage.setVisibility(View.INVISIBLE);
            incomeProofLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.common_thirdColor_lightGray));
            incomeDescText.setTextColor(ContextCompat.getColor(getContext(), R.color.common_thirdColor_black));
            incomeInfoButton.applyTint();
            cameraButton.setBackgroundResource(R.drawable.rounded_button_filled_primary);
            androidx.core.view.ViewCompat.setBackgroundTintList(cameraButton, ContextCompat.getColorStateList(getContext(), android.R.color.white));
        }
    }

    public void setupListeners() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A "product" extra is added only when a card is present. Event names depend on
                // cliType compared without regard to case, and any other value logs nothing.
                HashMap<String, String> extras = new HashMap<>();
                if (creditCard != null) {
                    extras.put("product", AnalyticsTracker.getCardCode(creditCard));
                }
                if (cliType.equalsIgnoreCase("PERM")) {
                    AnalyticsTracker.logCdpEventWithParams(getActivity(), "credit_limit", "cdp_omc_cli", "omc_cli_normal_doc_upload_click", extras);
                } else if (cliType.equalsIgnoreCase("TEMP")) {
                    AnalyticsTracker.logCdpEventWithParams(getActivity(), "credit_limit", "cdp_omc_cli", "omc_cli_temp_doc_upload_click", extras);
                }


                // With images in the form, the upload runs. Without them, "continue" goes to the
                // status dialog with no upload, and "upload now" starts the same permission chain
                // as the camera button.
                if (creditLimitForm.getPermIncomeProofImages() != null && creditLimitForm.getPermIncomeProofImages().size() > 0) {
                    uploadIncomeProof();
                }
                else {
                    new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme)
                            .setTitle(getString(R.string.cli_incomeProofMissing))
                            .setMessage(getString(R.string.cli_reminder))
                            .setCancelable(false)
                            .setPositiveButton(getString(R.string.cli_continue), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    extraData.showStatusDialog(cliType, refNo, fromCardBT);
                                }
                            })
                            .setNegativeButton(getString(R.string.cli_uploadNow), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    requestGalleryPermission(100);
                                }
                            })
                            .show();
                }
            }
        });

        incomeInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content_title = getResources().getString(R.string.CCNewApplication_supportingDocs_help_incomeProof_header);
                String content_description = getResources().getString(R.string.cli_takePhoto);

                View popupView = View.inflate(getContext(), R.layout.layout_new_application_popup_tip, null);
                TextView title = popupView.findViewById(R.id.title);
                TextView content = popupView.findViewById(R.id.content);
                title.setText(content_title);
                content.setText(content_description);

                // create the popup window
                final PopupWindow popup = new PopupWindow(popupView, -1, -1, true);
                popup.setAnimationStyle(R.style.FadeInFadeOutEffect);
                popup.showAtLocation(popupView, Gravity.CENTER, 0, 0);

                //Dismiss Popup
                LinearLayout popupFrame = popupView.findViewById(R.id.frame_popup);
                // Tapping the full-screen frame is the way out of the tip.
                popupFrame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popup.dismiss();
                    }
                });
            }
        });

        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every new selection starts with the gallery permission check, which then chains
                // to the camera check and the picker.
                requestGalleryPermission(100);
            }
        });

        // The form is empty at this point on first creation, so the unfilled style shows until
        // images arrive.
        updateIncomeProofUi();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The view event is logged on every resume, not only the first, using the same card and
        // cliType rules as the confirm click.
        HashMap<String, String> extras = new HashMap<>();
        if (creditCard != null) {
            extras.put("product", AnalyticsTracker.getCardCode(creditCard));
        }
        if (cliType.equalsIgnoreCase("PERM")) {
            AnalyticsTracker.logCdpEventWithParams(getActivity(), "credit_limit", "cdp_omc_cli", "omc_cli_normal_doc_upload_view", extras);
        } else if (cliType.equalsIgnoreCase("TEMP")) {
            AnalyticsTracker.logCdpEventWithParams(getActivity(), "credit_limit", "cdp_omc_cli", "omc_cli_temp_doc_upload_view", extras);
        }
    }
}
