/*
 * Lets the user attach proof documents for an unauthorized-transaction dispute, shows them as
 * thumbnails in a grid, and uploads them in one multipart POST. Sources are a camera photo, a
 * gallery image or a PDF, limited to five attachments and 5 MB each. Picks come back through
 * onActivityResult, are size-checked, wrapped in Image objects and passed to addImageToLayout,
 * which both records them in selectedImages and adds a thumbnail view; deletions come back from
 * the preview screen and undo both. selectedImages and the filler view kept in the grid's tag are
 * the shared state read by the upload limit, the status styling and the submit button. Submit is
 * enabled only when the terms box is checked and at least one document is attached, and on click
 * buildSubmitRequest writes every selected document into the request body.
 */
package com.valdenix.hcesdk.dispute;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.gridlayout.widget.GridLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Code;
import com.caltania.projectPCL.cms.models.Terms;
import com.caltania.projectPCL.common.PreviewDocActivity;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.common.models.Image;
import com.caltania.projectPCL.common.views.component.PclTncCheckBox;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.ContextCompat;
import android.media.ExifInterface;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.navigation.CmsRepository;
import com.valdenix.hcesdk.network.NetworkManager;
import com.valdenix.hcesdk.network.StringRequest;
import com.valdenix.hcesdk.util.CommonUtils;
import com.valdenix.hcesdk.util.DebugLog;
import com.valdenix.hcesdk.util.SnackbarHelper;
import com.valdenix.hcesdk.util.TermsLinkHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UnauthorizedTransactionFragment extends BaseFragment<UnauthorizedTransactionPresenter> {

    /**
     * Pieces of the multipart/form-data framing: each part opens with twoHyphens + boundary +
     * lineEnd, and the body closes with twoHyphens + boundary + twoHyphens + lineEnd.
     */
    private final String twoHyphens = "--";
    private final String lineEnd = "\r\n";
    /**
     * The boundary is fixed once per fragment instance from the current time, and the same value
     * feeds both the Content-Type header below and every part delimiter, so both must keep being
     * built from this one field.
     */
    private final String multipartBoundary = "apiclient-" + System.currentTimeMillis();
    private final String multipartContentType = "multipart/form-data;boundary=" + multipartBoundary;

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; they are
     * compile-time constants, which is what lets them serve as case labels.
     */
    public final int galleryRequestCode = 1000;
    public final int cameraRequestCode = 2000;
    public final int documentRequestCode = 3000;
    public final int cameraPermissionRequestCode = 1004;
    public final int previewRequestCode = 1005;

    public final String imageMimeType = "image/*";
    public final String pdfMimeType = "application/pdf";

    /**
     * Client-side limits: maxUploadCount is checked against the thumbnails in the grid, and
     * maxFileSizeMb against the provider-reported size, so 5 becomes 5 * 1024 * 1024 = 5,242,880
     * bytes.
     */
    private final int maxUploadCount = 5;
    private final int maxFileSizeMb = 5;

    /**
     * Request code saved while the camera permission prompt is showing, so
     * onRequestPermissionsResult can launch the camera with it once the permission is granted.
     */
    private int pendingCameraRequestCode;
    private ImageButton downloadFormButton;
    private GridLayout disputeFormLayout;
    private TextView uploadFormDescription;
    private ImageButton uploadFormCameraButton;
    private ImageView uploadFormTickView;
    private View uploadFormStatusView;
    private PclTncCheckBox tncCheckBox;
    private Button submitButton;
    /**
     * Documents attached to the dispute form, in the order they were added; this order sets the
     * disputeFormProofDoc_N field numbers, and whether it is empty drives the status styling and
     * the submit button.
     */
    private ArrayList<Image> selectedImages = new ArrayList<>();

    /**
     * Content URI handed to the camera app as EXTRA_OUTPUT by launchCamera and read back in
     * onActivityResult, because the photo is written to that file rather than returned in the
     * Intent.
     */
    private Uri cameraImageUri;

    @Override
    public void onCloseClick() {
        this.sharedData.finishReport();
    }

    @Override
    public Boolean reloadData() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks fail this check and add nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                switch (requestCode) {
                    case galleryRequestCode:
                        handleImageIntent(data, "dispute", disputeFormLayout);
                        break;
                    case cameraRequestCode:
                        handleImageUri(cameraImageUri, "dispute", disputeFormLayout);
                        break;
                    case documentRequestCode:
                        handlePdfIntent(data, "dispute", disputeFormLayout);
                        break;
                    case previewRequestCode:
                        if (data.hasExtra("deleted") && data.hasExtra("imageId")) {
                            // always clear selected image preview data after we return back
                            GlobalResources.getInstance().setSelectedBase64Image("");
                            boolean deleted = data.getBooleanExtra("deleted", false);
                            if (deleted) {
                                // The id is the Image id that addImageToLayout also used, cast to
                                // int, as the thumbnail's view id.
                                long imageId = data.getLongExtra("imageId", 0);
                                String layoutFlag = data.getStringExtra("title");

                                // The preview screen echoes back the title it was started with;
                                // only the upload-form title maps to disputeFormLayout, so a
                                // result with any other title removes nothing.
                                if (getString(R.string.report_unauthorized_transaction_main_upload_form_title).equalsIgnoreCase(layoutFlag))
                                    removeImageFromLayout(disputeFormLayout, imageId);

                            }
                        }
                        break;
                }
            } else if (requestCode == cameraRequestCode) {
                handleImageUri(cameraImageUri, "dispute", disputeFormLayout);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_report_unauthorized_transaction, container, false);

        this.downloadFormButton = result.findViewById(R.id.button_downloadForm);
        this.uploadFormDescription = result.findViewById(R.id.text_uploadFormDescription);
        this.uploadFormCameraButton = result.findViewById(R.id.button_uploadFormCamera);
        this.uploadFormTickView = result.findViewById(R.id.text_uploadFormTick);
        this.uploadFormStatusView = result.findViewById(R.id.view_uploadFormStatus);
        this.submitButton = result.findViewById(R.id.submitButton);
        this.tncCheckBox = result.findViewById(R.id.tncCheckBox);
        disputeFormLayout = result.findViewById(R.id.gl_dispute_form);
        // setupListeners dereferences every view found above, so it must run after the lookups.
        setupListeners();

        return result;
    }

    /**
     * Wires the download link, the upload button, the terms checkbox and the submit button; the
     * submit button starts disabled and is only re-enabled through updateSubmitEnabled.
     */
    public void setupListeners() {
        this.downloadFormButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AnalyticsTracker.logItemEvent(getActivity(), "rut", "omc_rut_click", "download");
                AnalyticsTracker.logScreenEvent(getActivity(), "rut", "omc_dispute_req", "omc_dispute_req_form_1_dl_decl_click");

                CmsRepository cmsRepository = CmsRepository.getInstance(getActivity());
                List<Code> codeList = cmsRepository.getCodeCache().getCodesByRef(Code.Ref.REF_CODE_REPORT_UNAUTHORIZED_TRANSACTION.name());
                // The form link is the first cached CMS code for this report, opened as a URI with
                // ACTION_VIEW; an empty list is reported as a network failure.
                if (codeList.size() > 0) {
                    Intent installIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(codeList.get(0).getCode()));
                    startActivity(installIntent);
                } else {
                    NetworkManager
                            .getInstance(getActivity())
                            .showNetworkFailure();
                }
            }
        });

        // The tag holds galleryRequestCode; the options dialog uses it directly for the gallery
        // and adds galleryRequestCode to it for the camera, giving 1000 + 1000 = 2000 =
        // cameraRequestCode.
        this.uploadFormCameraButton.setTag(galleryRequestCode);
        this.uploadFormCameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.logItemEvent(getActivity(), "rut", "omc_rut_click", "upload");
                AnalyticsTracker.logScreenEvent(getActivity(), "rut", "omc_dispute_req", "omc_dispute_req_form_1_upload_decl_click");

                // The filler view kept in the grid's tag is not a document, so it is subtracted:
                // one photo plus filler gives 2 - 1 = 1; five photos and no filler give 5, which
                // shows the limit dialog.
                int childCount = disputeFormLayout.getChildCount() - (disputeFormLayout.getTag() != null ? 1 : 0);
                if (childCount >= maxUploadCount) {
                    showMaxCountDialog(maxUploadCount);
                } else {
                    showUploadOptionsDialog(view);
                }
            }
        });

        this.tncCheckBox.setTncText(getString(R.string.report_unauthorized_transaction_main_tnc), new TermsLinkHelper.TermsClickListener() {
            @Override
            public void onTermsClick(Terms terms) {
                AnalyticsTracker.logItemEvent(getActivity(), "rut", "omc_rut_click", "tnc");
                sharedData.showTerms(terms);
            }
        });
        this.tncCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                AnalyticsTracker.logItemEvent(getActivity(), "rut", "omc_rut_click", "tnc_check_box");
                updateSubmitEnabled();
            }
        });

        this.submitButton.setEnabled(false);
        this.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.logScreenEvent(getActivity(), "rut", "omc_dispute_req", "omc_dispute_req_form_1_click");

                // Both conditions are re-checked here; the submit analytics event below is logged
                // whether or not a request is sent.
                boolean uploadState = !selectedImages.isEmpty();
                boolean tncState = tncCheckBox.isChecked();
                if (tncState && uploadState) {
                    // The host is dismissed first and the request is built 100 ms later through a
                    // Handler on the current looper; building reads every attachment into memory,
                    // and a failed build resets the host and shows a generic error instead of
                    // sending.
                    host.dismiss();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            StringRequest request = buildSubmitRequest();
                            if (request != null) {
                                NetworkManager.getInstance(getActivity()).addToRequestQueue(request);
                            } else {
                                host.onReset();
                                NetworkManager.getInstance(getActivity()).showGenericError();
                            }
                        }
                    }, 100);
                }

                AnalyticsTracker.logItemEvent(getActivity(), "rut", "omc_rut_click", "submit");
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == cameraPermissionRequestCode) {
            // If the camera permission is approved, start the camera
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Only the first grant result is checked because this code requests the single
                // CAMERA permission; a denial does nothing.
                launchCamera(pendingCameraRequestCode);
            }

        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        AnalyticsTracker.logEvent(getActivity(), "rut", "omc_rut_view");
        AnalyticsTracker.logScreenEvent(getActivity(), "rut", "omc_dispute_req", "omc_dispute_req_form_1_view");
        super.onResume();
    }

    /**
     * Records the image in selectedImages (only for the dispute grid) and builds its thumbnail:
     * PDFs get a fixed icon, while photos are decoded, optionally rotated and Base64-encoded. Each
     * cell has width 0 and column weight 1 so the cells share the row; the first image is paired
     * with a blank filler view stored in the grid's tag, and that filler is removed when a second
     * image arrives, so images A and B leave exactly A and B in the grid.
     */
    private void addImageToLayout(final GridLayout layout, Image image, Boolean shouldRotate) {

        final int layoutId = layout.getId();
        if (layoutId == R.id.gl_dispute_form)
            selectedImages.add(image);

        ImageView imageView = new ImageView(getActivity());
        // The Image id, a millisecond timestamp, is cast to int and used as the view id, which
        // removeImageFromLayout later looks up with the same cast; the tag keeps the Image for the
        // click handler.
        imageView.setId((int) image.getId());
        imageView.setTag(image);
        imageView.setCropToPadding(true);
        imageView.setAdjustViewBounds(true);
        if (image.getMineType().equals(pdfMimeType))
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        else {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        imageView.setBackgroundResource(R.drawable.image_border);

        // Add onClick View.OnClickListener
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping opens the preview screen for a result; PDFs are passed by URI and images
                // by their Base64 held in the global singleton, which onActivityResult clears when
                // the preview returns its deleted and imageId extras.
                Intent intent = new Intent(getActivity(), PreviewDocActivity.class);
                String title = layoutId == R.id.gl_dispute_form ? getString(R.string.report_unauthorized_transaction_main_upload_form_title) : "";
                Image image = (Image) view.getTag();
                intent.putExtra("title", title);
                intent.putExtra("imageId", image.getId());
                intent.putExtra("mimeType", image.getMineType());
                if (pdfMimeType.equals(image.getMineType())) {
                    intent.setData(image.getUri());
                } else {
                    GlobalResources.getInstance().setSelectedBase64Image(image.getBase64());
                }
                startActivityForResult(intent, previewRequestCode);
            }
        });
        if (image.getMineType().equals(pdfMimeType)) {
            imageView.setImageResource(R.mipmap.ic_pdf);
        } else {
            // This also fills image.getBase64(), which the preview and the upload's byte fallback
            // read; if decoding fails, the view stays blank and no Base64 is set.
            Bitmap bmp = loadAndEncodeBitmap(image, shouldRotate);
            if (bmp != null)
                imageView.setImageBitmap(bmp);
        }

        GridLayout.LayoutParams imageLayoutParams = new GridLayout.LayoutParams();
        imageLayoutParams.width = 0;
        imageLayoutParams.height = (int)getResources().getDimension(R.dimen.dp128);
        GridLayout.Spec hWeight = GridLayout.spec(GridLayout.UNDEFINED, 1f);
        imageLayoutParams.columnSpec = hWeight;

        // A child count of 0 means this is the first image, so it gets a filler partner; otherwise
        // any filler present is swapped out, so image + filler becomes image + image.
        if (layout.getChildCount() == 0) {
            // Add imageview to layout
            layout.addView(imageView, imageLayoutParams);
            // For adding Weight to last item
            View view = new View(getActivity());
            GridLayout.LayoutParams viewLayoutParams = new GridLayout.LayoutParams();
            viewLayoutParams.width = 0;
            viewLayoutParams.height = (int)getResources().getDimension(R.dimen.dp128);
            GridLayout.Spec viewHWeight = GridLayout.spec(GridLayout.UNDEFINED, 1f);
            viewLayoutParams.columnSpec = viewHWeight;

            layout.addView(view, viewLayoutParams);
            layout.setTag(view);
        } else {
            View lastItem = (View) layout.getTag();
            if (lastItem != null) {
                layout.removeView(lastItem);
                layout.setTag(null);
            }
            layout.addView(imageView, imageLayoutParams);
        }
        layout.setVisibility(View.VISIBLE);
        // Restyles the upload row and recomputes whether submit is enabled from selectedImages.
        updateUploadStatus();
    }

    /**
     * Writes every selected document as a part named disputeFormProofDoc_1, _2 and so on (the
     * pre-increment starts numbering at 1), then the closing boundary, all into an in-memory
     * buffer. The finished bytes become a POST to disputeForm/submitDocument with the multipart
     * content type.
     */
    private StringRequest buildSubmitRequest() {
        byte[] byteArr = new byte[]{};
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);

        try {
            int count = 0;
            for (Image image : selectedImages) {
                String fieldName = "disputeFormProofDoc_" + ++count;
                writeImagePart(dataOutputStream, image, fieldName);
            }

            dataOutputStream.writeBytes(twoHyphens + multipartBoundary + twoHyphens + lineEnd);
            // If writing any part throws, no request is built and null is returned.
            byteArr = byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            DebugLog.logException(e);
            return null;
        }

        // The success and error callbacks both call host.onReset first, undoing the dismissal done
        // on submit.
        return new StringRequest(NetworkManager.buildUrl("disputeForm/submitDocument"), null, multipartContentType, byteArr, new Response.Listener() {

            @Override
            public void onResponse(Object response) {
                this.handleSubmitResponse((String)response);
            }

            public void handleSubmitResponse(String response) {
                host.onReset();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // handleJsonResponse decides success; the refNo from a successful reply is
                    // shown on the success screen, while a rejected reply only logs a thank-you
                    // analytics event with success=N.
                    if (NetworkManager.getInstance(getActivity()).handleJsonResponse(jsonObject, true)) {
                        String xref = (String) jsonObject.get("refNo");
                        sharedData.showReportSuccess(xref);
                    } else {
                        HashMap<String, String> analyticsParams = new HashMap<>();
                        analyticsParams.put("success", "N");
                        AnalyticsTracker.logScreenEventWithParams(getActivity(), "rut", "omc_dispute_req",
                                "omc_dispute_req_thankyou_view", analyticsParams);
                    }
                } catch (JSONException e) {
                    NetworkManager.getInstance(getActivity()).showGenericError();
                    DebugLog.logException(e);
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                host.onReset();
                NetworkManager.getInstance(getActivity()).showNetworkFailure();
                DebugLog.logException(error);
            }

        });
    }

    /**
     * Documents with a content URI are streamed straight from the resolver, so photos go up as
     * their original files rather than the downscaled thumbnail; without a URI, the Base64
     * captured at thumbnail time is decoded and sent instead.
     */
    private void writeImagePart(DataOutputStream dataOutputStream, Image image, String fieldName) throws IOException {
        if (image.getUri() != null) {
            InputStream fileInputStream = requireContext().getContentResolver().openInputStream(image.getUri());
            try {
                writeStreamPart(dataOutputStream, fileInputStream, fieldName, image.getName(), image.getMineType());
            } finally {
                // The finally block closes the stream even when writing throws.
                fileInputStream.close();
            }
        } else {
            byte[] bytes = getImageBytes(image);
            writeBytesPart(dataOutputStream, bytes, fieldName, image.getName(), image.getMineType());
        }
    }

    /**
     * Part layout: the delimiter line, Content-Disposition with the field and file names,
     * Content-Type, a blank line, then the raw bytes and a trailing CRLF before the next
     * delimiter.
     */
    private void writeStreamPart(DataOutputStream dataOutputStream, InputStream fileInputStream, String fieldName, String fileName, String mimeType) throws IOException {
        dataOutputStream.writeBytes(twoHyphens + multipartBoundary + lineEnd);
        dataOutputStream.writeBytes("Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + fileName + "\"" + lineEnd);
        dataOutputStream.writeBytes("Content-Type: " + mimeType + lineEnd);
        dataOutputStream.writeBytes(lineEnd);

        int maxBufferSize = 1048576;
        int bufferSize = Math.min(maxBufferSize, maxBufferSize);
        byte[] buffer = new byte[bufferSize];

        // Copies in chunks of up to 1 MiB until read returns -1 at end of stream; a 3.5 MiB file
        // is typically read as 1, 1, 1 and 0.5 MiB.
        int bytesRead = fileInputStream.read(buffer, 0, bufferSize);
        while (bytesRead > 0) {
            dataOutputStream.write(buffer, 0, bytesRead);
            bytesRead = fileInputStream.read(buffer, 0, bufferSize);
        }
        dataOutputStream.writeBytes(lineEnd);
        fileInputStream.close();
    }

    /**
     * Same part framing as writeStreamPart, but for in-memory bytes. The buffer is sized to what
     * remains, capped at 1 MiB, so 2.5 MiB goes out as 1, 1 and 0.5 MiB; once nothing remains the
     * size becomes 0, read returns 0 and the loop ends, and an empty array writes an empty body.
     */
    private void writeBytesPart(DataOutputStream dataOutputStream, byte[] bytes, String fieldName, String fileName, String mimeType) throws IOException {
        dataOutputStream.writeBytes(twoHyphens + multipartBoundary + lineEnd);
        dataOutputStream.writeBytes("Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + fileName + "\"" + lineEnd);
        dataOutputStream.writeBytes("Content-Type: " + mimeType + lineEnd);
        dataOutputStream.writeBytes(lineEnd);

        int maxBufferSize = 1048576;

        InputStream inputStream = new ByteArrayInputStream(bytes);
        int bufferSize = Math.min(inputStream.available(), maxBufferSize);
        byte[] buffer = new byte[bufferSize];

        int bytesRead = inputStream.read(buffer, 0, bufferSize);
        while (bytesRead > 0) {
            dataOutputStream.write(buffer, 0, bufferSize);
            bufferSize = Math.min(inputStream.available(), maxBufferSize);
            bytesRead = inputStream.read(buffer, 0, bufferSize);
        }
        dataOutputStream.writeBytes(lineEnd);
    }

    /**
     * Two visual states keyed on whether any document is attached. Attached shows the tick, a
     * primary-colored row, white text and a white button with a primary-tinted icon; none switches
     * to a gray row, black text and a primary button with a white icon. It always ends by
     * re-evaluating the submit button.
     */
    private void updateUploadStatus() {
        if (selectedImages != null && selectedImages.size() > 0) {
            this.uploadFormTickView.setVisibility(View.VISIBLE);
            this.uploadFormStatusView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
            this.uploadFormDescription.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_firstColor_white));
            this.uploadFormCameraButton.setBackgroundResource(R.drawable.rounded_button_filled_white);
            ColorStateList colorStateList = ContextCompat.getColorStateList(getActivity(), R.color.colorPrimary);
            CommonUtils.tintImage(this.uploadFormCameraButton, colorStateList);
        } else {
            this.uploadFormTickView.setVisibility(View.INVISIBLE);
            this.uploadFormStatusView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.common_thirdColor_lightGray));
            this.uploadFormDescription.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_thirdColor_black));
            this.uploadFormCameraButton.setBackgroundResource(R.drawable.rounded_button_filled_primary);
            ColorStateList colorStateList = ContextCompat.getColorStateList(getActivity(), android.R.color.white);
            CommonUtils.tintImage(uploadFormCameraButton, colorStateList);
        }
        updateSubmitEnabled();
    }

    /**
     * Decodes a thumbnail-sized bitmap, applies the EXIF rotation when asked, and stores a
     * quality-100 JPEG of the result as Base64 on the image. Any exception, including the one from
     * compressing a null bitmap decoded from an unreadable source, is logged and yields null.
     */
    private Bitmap loadAndEncodeBitmap(Image image, Boolean shouldRotate) {
        try {
            Bitmap bmp = decodeSampledBitmap(image.getUri(), 512);
            if (Boolean.TRUE.equals(shouldRotate))
                bmp = applyExifRotation(bmp, image.getImageRotate());
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            image.setBase64(Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT));
            return bmp;
        } catch (Exception e) {
            DebugLog.logException(e);
        }
        return null;
    }

    /**
     * Makes two passes over the URI: the first reads only the dimensions, and the second decodes
     * with a power-of-two inSampleSize. The sample size doubles while both halved dimensions stay
     * at or above reqSize: for 4000x3000 and 512, it goes 1 to 2 (2000, 1500) to 4 (1000, 750),
     * then 500 < 512 stops it, so the image decodes at 1000x750. The stream is reopened because
     * the bounds pass consumes it.
     */
    private Bitmap decodeSampledBitmap(Uri imageUri, int reqSize) throws IOException {
        InputStream fileInputStream = getActivity().getContentResolver().openInputStream(imageUri);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(fileInputStream, null, options);
        fileInputStream.close();

        int halfWidth = options.outWidth;
        int halfHeight = options.outHeight;
        int inSampleSize = 1;
        while ((halfWidth / inSampleSize) / 2 >= reqSize
                && (halfHeight / inSampleSize) / 2 >= reqSize) {
            inSampleSize *= 2;
        }

        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;

        fileInputStream = getActivity().getContentResolver().openInputStream(imageUri);
        Bitmap bitmap = BitmapFactory.decodeStream(fileInputStream, null, options);

        fileInputStream.close();

        return bitmap;
    }

    /**
     * Decodes the Base64 stored by loadAndEncodeBitmap; a null image gives an empty array.
     */
    private byte[] getImageBytes(Image image) {
        byte[] result = new byte[]{};
        if (image != null) {
            result = Base64.decode(image.getBase64(), Base64.DEFAULT);
        }
        return result;
    }

    /**
     * Reads OpenableColumns.SIZE from the provider's first row; a null cursor or an empty result
     * gives 0, which passes the size checks.
     */
    private long getFileSize(Uri fileUri) {
        Cursor returnCursor = getActivity().getContentResolver().query(fileUri, null, null, null, null);
        long size = 0;
        if (returnCursor != null) {
            int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
            returnCursor.moveToFirst();
            if (!returnCursor.isAfterLast())
                size = returnCursor.getLong(sizeIndex);
            returnCursor.close();
        }
        return size;
    }

    /**
     * Reads the EXIF orientation from the picked file, defaulting to 1 (normal) when the tag is
     * absent, stores it on the image and adds the thumbnail with rotation on. Exceptions are
     * logged, not rethrown, and the EXIF stream is closed in finally.
     */
    private void addImageFromUri(Uri imageUri, Image image, final GridLayout layout) {
        ExifInterface exifReader;
        InputStream fileInputStream = null;
        try {
            if (imageUri != null) {
                fileInputStream = getActivity().getContentResolver().openInputStream(imageUri);
                exifReader = new ExifInterface(fileInputStream);
                int rotate = exifReader.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
                image.setImageRotate(rotate);
                Boolean shouldRotate = true;
                addImageToLayout(layout, image, shouldRotate);
            }
        } catch (Exception ex) {
            DebugLog.logException(ex);
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException ex) {
                    DebugLog.logException(ex);
                }
            }
        }
    }

    /**
     * Shared by camera and gallery results: files above 5 MiB get a dialog. Otherwise the document
     * is named from layoutFlag, the current time and the extension MimeTypeMap gives for the
     * provider's type, so image/jpeg with flag "dispute" becomes dispute_<millis>.jpg; the Image
     * id comes from a separate currentTimeMillis call.
     */
    private void handleImageUri(Uri imageUri, String layoutFlag, final GridLayout layout) {
        try {
            if (imageUri != null) {
                long fileSize = getFileSize(imageUri);
                if (fileSize > maxFileSizeMb * 1024 * 1024) {
                    showFileTooLargeDialog();
                } else {
                    String mimeType = getActivity().getContentResolver().getType(imageUri);
                    String type = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
                    Image image = new Image(System.currentTimeMillis(), layoutFlag + '_' + System.currentTimeMillis() + '.' + type, imageUri, mimeType);
                    addImageFromUri(imageUri, image, layout);
                }
            }
        } catch (Exception e) {
            DebugLog.logException(e);
        }
    }

    private void handleImageIntent(Intent data, String layoutFlag, final GridLayout layout) {
        // Gallery results carry the picked image's URI in getData().
        Uri imageUri = data.getData();
        handleImageUri(imageUri, layoutFlag, layout);
    }

    /**
     * Uses the same size check as images; PDFs skip EXIF reading and bitmap decoding, so they are
     * added without rotation and shown with the PDF icon.
     */
    private void handlePdfIntent(Intent data, String layoutFlag, final GridLayout layout) {
        Uri pdfUri = data.getData();
        if (pdfUri != null) {
            long fileSize = getFileSize(pdfUri);
            if (fileSize > maxFileSizeMb * 1024 * 1024) {
                showFileTooLargeDialog();
            } else {
                Image image = new Image(System.currentTimeMillis(), layoutFlag + '_' + System.currentTimeMillis() + '.' + "pdf", pdfUri, pdfMimeType);
                addImageToLayout(layout, image, Boolean.FALSE);
            }
        }
    }

    /**
     * Returns a rotated copy with filtering on and recycles the source, so callers must only use
     * the returned bitmap afterwards.
     */
    private Bitmap rotateBitmap(Bitmap source, int angle){
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Bitmap output = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
        source.recycle();
        return output;
    }

    /**
     * Factory that attaches an empty arguments bundle.
     */
    public static UnauthorizedTransactionFragment newInstance() {
        UnauthorizedTransactionFragment result = new UnauthorizedTransactionFragment();
        Bundle arguments = new Bundle();

        result.setArguments(arguments);
        return result;
    }

    /**
     * Maps the EXIF orientation to clockwise degrees for the three pure rotations; normal,
     * undefined and mirrored orientations return the bitmap unchanged.
     */
    private Bitmap applyExifRotation(Bitmap bmp, int rotate) {
        switch (rotate) {
            case ExifInterface.ORIENTATION_ROTATE_270:
                bmp = rotateBitmap(bmp, 270);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                bmp = rotateBitmap(bmp, 180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                bmp = rotateBitmap(bmp, 90);
                break;
        }
        return bmp;
    }

    /**
     * The FileProvider URI is stored in cameraImageUri before the camera starts, since the result
     * is read back from that field; any failure, such as no camera app to handle the Intent, is
     * logged and shows a not-available snackbar.
     */
    private void launchCamera(int requestCode) {
        try {
            // The camera app writes the photo into a temp file in the external cache folder
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // Photos go in an "sta" subfolder of the external cache, which the FileProvider
            // registered under the authority string must be configured to share.
            File pictureFolder = new File(getActivity().getExternalCacheDir(), "sta");
            if (!pictureFolder.exists()) {
                pictureFolder.mkdir();
            }

            File pictureFile = File.createTempFile("uploadDoc", ".jpg", pictureFolder);
            cameraImageUri = FileProvider.getUriForFile(getActivity(), getString(R.string.authority), pictureFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
            startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            DebugLog.logException(e);
            SnackbarHelper.showMessage(getActivity(), getString(R.string.common_not_available));
        }
    }

    /**
     * Undoes addImageToLayout for one id: drops the first matching entry from selectedImages,
     * removes the thumbnail view found by the int-cast id, then repairs the filler and hides the
     * grid when it is empty.
     */
    private void removeImageFromLayout(final GridLayout layout, long imageId) {
        if (layout.getId() == R.id.gl_dispute_form) {
            // remove selected image from list
            for (int i = 0; i < selectedImages.size(); ++i) {
                if (selectedImages.get(i).getId() == imageId) {
                    selectedImages.remove(i);
                    break;
                }
            }
        }
        View imageView = layout.findViewById((int) imageId);
        if (imageView != null) {
            layout.removeView(imageView);
            // With one child left, drop the filler view or add one beside the remaining image
            if (layout.getChildCount() == 1) {
                // For example, with A + filler, removing A leaves the filler alone, which is
                // removed, leaving 0 children; with A + B, removing B leaves A alone, which gets a
                // new filler.
                if (layout.getTag() != null)
                    layout.removeView((View) layout.getTag());
                else {
                    View view = new View(getActivity());

                    GridLayout.LayoutParams viewLayoutParams = new GridLayout.LayoutParams();
                    viewLayoutParams.width = 0;
                    viewLayoutParams.height = 300;
                    GridLayout.Spec hWeight = GridLayout.spec(GridLayout.UNDEFINED, 1f);
                    viewLayoutParams.columnSpec = hWeight;

                    layout.addView(view, viewLayoutParams);
                    layout.setTag(view);
                }
            }
        }
        // An empty grid is hidden until addImageToLayout makes it visible again.
        if (layout.getChildCount() == 0)
            layout.setVisibility(View.GONE);
        updateUploadStatus();
    }

    /**
     * Non-cancelable message formatted with the megabyte limit; nothing is shown if the fragment
     * has no activity.
     */
    private void showFileTooLargeDialog() {
        // alert user if validation error occured
        Activity activity = getActivity();
        if (activity != null) {
            new AlertDialog.Builder(activity)
                    .setMessage(String.format(getString(R.string.common_upload_doc_max_size_message), maxFileSizeMb))
                    .setCancelable(false)
                    .setNegativeButton(getString(R.string.common_ok), null)
                    .show();
        }
    }

    /**
     * The item order fixes the meaning of index: 0 is the camera, 1 the album and 2 a PDF
     * document. The camera needs runtime permission; without it, the target code is parked in
     * pendingCameraRequestCode and the camera launches from onRequestPermissionsResult. Album
     * picks use the button tag (1000) as their request code, and documents use documentRequestCode
     * (3000).
     */
    private void showUploadOptionsDialog(final View view) {
        Activity activity = getActivity();
        if (activity != null) {
            CharSequence items[] = new CharSequence[]{getString(R.string.common_takePhoto), getString(R.string.common_uploadFromAlbum), getString(R.string.common_uploadFromDocument)};

            new AlertDialog.Builder(activity).setItems(items, (dialog, index) -> {
                if (index == 0) {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        launchCamera((int)((Integer)view.getTag()) + galleryRequestCode);
                    } else {
                        pendingCameraRequestCode = ((Integer)view.getTag()) + galleryRequestCode;
                        requestPermissions(new String[] {Manifest.permission.CAMERA}, cameraPermissionRequestCode);
                    }
                } else if (index == 1) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType(imageMimeType);
                    startActivityForResult(intent, (Integer) view.getTag());
                } else {
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    intent.setType(pdfMimeType);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    startActivityForResult(intent, documentRequestCode);
                }
            }).show();
        }
    }

    /**
     * Only informs the user of the attachment cap; no attachment is changed.
     */
    private void showMaxCountDialog(int max) {
        // alert user if validation error occured
        Activity activity = getActivity();
        if (activity != null) {
            new AlertDialog.Builder(activity)
                    .setMessage(String.format(getString(R.string.common_upload_doc_max_message), max))
                    .setCancelable(false)
                    .setNegativeButton(getString(R.string.common_ok), null)
                    .show();
        }
    }

    /**
     * The single rule for the submit button, requiring accepted terms and at least one document;
     * it is called on checkbox changes and after every add or remove.
     */
    private void updateSubmitEnabled() {
        this.submitButton.setEnabled(this.tncCheckBox.isChecked() && !this.selectedImages.isEmpty());
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers this screen with the host sheet and sets its title once the view exists.
        host.showSheet(ScreenView.VIEW_NEW_APPLICATION_UPLOAD_DOCUMENT);
        host.onFragmentResult(this, getString(R.string.report_unauthorized_transaction_title));
    }

}
