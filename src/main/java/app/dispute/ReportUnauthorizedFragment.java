/*
 * Runs a screen where the user picks proof images, accepts linked terms and uploads the images as
 * one multipart request. onCreateView binds the views and calls setupListeners. The upload button
 * opens an image picker. Its result, handled in onActivityResult, replaces selectedImages, and
 * updateUploadState then restyles the upload area and refreshes the submit button. Submit is
 * enabled only while the terms box is checked and at least one image is selected. On submit,
 * buildSubmitRequest compresses each image to JPEG, writes it as its own form part and queues the
 * request; a good response passes the returned reference to extraData, and a bad one logs a
 * failure event.
 */
package app.dispute;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Code;
import com.caltania.projectPCL.cms.models.Terms;
import com.caltania.projectPCL.common.views.component.PclTncCheckBox;

import app.base.BaseFragment;
import app.cms.CmsCache;
import app.model.ImageItem;
import app.network.BytesRequest;
import app.network.NetworkManager;
import com.valdenix.hcesdk.events2.ScreenView;
import common.ImagePicker;
import fragment.FragmentHelper;
import app.util.AppUtils;
import app.util.BitmapUtils;
import app.util.DebugLog;
import app.util.TermsLinker;
import app.analytics.AnalyticsTracker;
import androidx.core.content.ContextCompat;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * host and extraData come from BaseFragment; here extraData receives the ReportUnauthorizedView
 * calls showReferenceNumber, onTermsClicked and onViewReleased.
 */
public class ReportUnauthorizedFragment extends BaseFragment<ReportUnauthorizedView> {

    /**
     * Multipart framing: each part opens with twoHyphens + boundary + lineBreak, and the whole
     * body closes with twoHyphens + boundary + twoHyphens + lineBreak.
     */
    private final String twoHyphens = "--";
    private final String lineBreak = "\r\n";
    /**
     * Fixed once per fragment instance ("apiclient-" plus the current millisecond count), so every
     * part delimiter and the content type header carry the same boundary.
     */
    private final String boundary = "apiclient-" + System.currentTimeMillis();
    private final String multipartContentType = "multipart/form-data;boundary=" + boundary;

    private ImageButton downloadFormButton, uploadButton;
    private TextView uploadDescriptionText;
    private ImageView uploadTickImage;
    private View uploadStatusView;
    private PclTncCheckBox tncCheckBox;
    private Button submitButton;

    /**
     * Passed to the picker builder; this class does not check the count of images that come back.
     */
    private final int maxImageCount = 5;

    /**
     * Replaced as a whole by each picker result. Read by the upload styling, the submit
     * enablement, the submit validation and buildSubmitRequest.
     */
    private ArrayList<ImageItem> selectedImages = new ArrayList<>();

    /**
     * Uses an empty argument bundle; nothing in this class reads arguments.
     */
    public static ReportUnauthorizedFragment newInstance() {
        Bundle args = new Bundle();
        ReportUnauthorizedFragment fragment = new ReportUnauthorizedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Writes one form-data part: delimiter line, Content-Disposition with field and file name, a
     * JPEG content type, a blank line, the raw bytes, and a trailing CRLF.
     */
    private void writeImagePart(DataOutputStream dataOutputStream,
            byte[] imageBytes, String fieldName, String filename) throws IOException {

        // Copies in chunks of at most 1 MiB. The first chunk is the largest, so the buffer
        // allocated for it fits every later one.
        final int maxBufferSize = 1024 * 1024;
        int bufferSize;

        dataOutputStream.writeBytes(twoHyphens + boundary + lineBreak);
        dataOutputStream.writeBytes("Content-Disposition: form-data; name=\"" + fieldName +
                "\"; filename=\"" + filename + "\"" + lineBreak);
        dataOutputStream.writeBytes("Content-Type: image/jpg" + lineBreak);
        dataOutputStream.writeBytes(lineBreak);
        ByteArrayInputStream buffInputStream = new ByteArrayInputStream(imageBytes);

        // Example: a 2.5 MiB image is copied as 1 MiB, 1 MiB and 0.5 MiB, and then the next read
        // returns no bytes and the loop stops. An empty array writes no data, but the part headers
        // still go out.
        bufferSize = Math.min(buffInputStream.available(), maxBufferSize);
        byte[] buffer = new byte[bufferSize];
        int bytesRead = buffInputStream.read(buffer, 0, bufferSize);
        while (bytesRead > 0) {
            dataOutputStream.write(buffer, 0, bufferSize);
            bufferSize = Math.min(buffInputStream.available(), maxBufferSize);
            bytesRead = buffInputStream.read(buffer, 0, bufferSize);
        }
        // This CRLF must come before the next part's delimiter or the closing delimiter, or the
        // server cannot find the part end.
        dataOutputStream.writeBytes(lineBreak);
    }

    /**
     * The two branches flip the colours between the selected and unselected look. The closing call
     * keeps the submit button in step with the selection.
     */
    private void updateUploadState() {
        if (selectedImages != null && selectedImages.size() > 0) {
            uploadTickImage.setVisibility(View.VISIBLE);
            uploadStatusView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            uploadDescriptionText.setTextColor(ContextCompat.getColor(getContext(), R.color.common_firstColor_white));
            uploadButton.setBackgroundResource(R.drawable.rounded_button_filled_white);
            AppUtils.tintImage(uploadButton, ContextCompat.getColorStateList(getContext(), R.color.colorPrimary));
        } else {
            uploadTickImage.setVisibility(View.INVISIBLE);
            uploadStatusView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.common_thirdColor_lightGray));
            uploadDescriptionText.setTextColor(ContextCompat.getColor(getContext(), R.color.common_thirdColor_black));
            uploadButton.setBackgroundResource(R.drawable.rounded_button_filled_primary);
            AppUtils.tintImage(uploadButton, ContextCompat.getColorStateList(getContext(), android.R.color.white));
        }

        updateSubmitButton();
    }

    /**
     * Decodes the file at the item's path, scales it down if BitmapUtils says it is too large, and
     * encodes it as JPEG. A null item yields an empty array.
     */
    private byte[] loadCompressedImage(ImageItem item) {
        byte[] imageBytes = new byte[0];

        if (item != null) {
            // Get image bytes
            Bitmap image = BitmapFactory.decodeFile(item.getValue());

            // Compress image
            Bitmap scaledImage = BitmapUtils.shrinkToMaxArea(image, 4L * 1024 * 1024);
            // Recycled only when shrinking made a new bitmap; if the same bitmap came back, it is
            // still needed for compress below.
            if (scaledImage != image) {
                image.recycle();
            }

            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // Quality 100, so size is cut only by the earlier area limit of 4,194,304, not by JPEG
            // quality.
            scaledImage.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            imageBytes = byteArrayOutputStream.toByteArray();
        }

        return imageBytes;
    }

    /**
     * Builds the whole multipart body up front, on the calling thread, and wraps it with the
     * response handlers in a BytesRequest for disputeForm/submitDocument.
     */
    private BytesRequest buildSubmitRequest() {
        byte[] requestBody = new byte[0];
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);

        try {
            for (int i = 0; i < selectedImages.size(); i++) {
                // A missing item turns into an empty byte array in loadCompressedImage, so a part
                // with that field name is still written.
                ImageItem currentImage = (selectedImages != null && selectedImages.size() > i) ? selectedImages.get(i) : null;
                byte[] imageBytes = loadCompressedImage(currentImage);
                // Fields and files are numbered from 1. Example: two images give
                // disputeFormProofDoc_1 / disputeFormProofDoc_1.jpg and disputeFormProofDoc_2 /
                // disputeFormProofDoc_2.jpg.
                writeImagePart(dos, imageBytes,"disputeFormProofDoc_" + (i + 1),
                        "disputeFormProofDoc_" + (i + 1) + ".jpg");
            }

            // The closing delimiter has two extra hyphens after the boundary and must come after
            // the last part.
            dos.writeBytes(twoHyphens + boundary + twoHyphens + lineBreak);
            requestBody = bos.toByteArray();

        } catch (IOException exception) {
            // On an IOException requestBody stays the empty array set above, and the request is
            // still built with it.
            DebugLog.logException(exception);
        }
        String url = NetworkManager.buildUrl("disputeForm/submitDocument");

        return new BytesRequest(
                url,
                null,
                multipartContentType,
                requestBody,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Both the success and error handlers hide the loading indicator first,
                        // since the submit click showed it.
                        host.hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            if (NetworkManager.getInstance(getContext()).checkJsonStatus(jsonObject, true)) {
                                // Read only after checkJsonStatus accepts the response; "refNo" is
                                // cast to String and handed to the view callback.
                                String referenceNo = (String)jsonObject.get("refNo");
                                extraData.showReferenceNumber(referenceNo);
                            } else {
                                // A rejected status shows nothing here; the only action is an
                                // analytics event tagged success = N.
                                HashMap<String, String> customParamsMap = new HashMap<String, String>();
                                customParamsMap.put("success", "N");

                                AnalyticsTracker.logActivityEventWithParams(
                                        getActivity(),
                                        "rut_thankyou",
                                        "omc_dispute_req",
                                        "omc_dispute_req_thankyou_view",
                                        customParamsMap
                                );
                            }

                        } catch (JSONException exception) {
                            // Unparsable response text or a missing refNo both land here and show
                            // a generic sorry message.
                            NetworkManager.getInstance(getContext()).showSorryMessage();
                            DebugLog.logException(exception);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        host.hideLoading();
                        // Transport failures show the network error message rather than the sorry
                        // message.
                        NetworkManager.getInstance(getContext()).showNetworkError();

                        DebugLog.logException(error);
                    }
                }
        );
    }

    /**
     * The ordinal is used as the startActivityForResult request code, and fromRequestCode maps it
     * back: 0 is ReportUnauthorizedTransaction and any other code gives null. A new constant needs
     * a matching case there.
     */
    public enum RequestCode {
        ReportUnauthorizedTransaction;

        public static RequestCode fromRequestCode(int requestCode) {
            switch (requestCode) {
                case 0: return ReportUnauthorizedTransaction;
                default: return null;
            }
        }
    }

    /**
     * The current selection is handed to the picker so earlier picks start out selected, with
     * maxImageCount as the limit. The result comes back through onActivityResult.
     */
    private void launchImagePicker(RequestCode requestCode) {
        FragmentHelper.ImagePickerBuilder imagePickerBuilder = ImagePicker.builder(getContext(),
                FragmentHelper.fromFragment(this));

        if (requestCode == RequestCode.ReportUnauthorizedTransaction) {
            imagePickerBuilder
                    .setMaxImageCount(maxImageCount)
                    .setSelectedImages(selectedImages);
        }

        startActivityForResult(imagePickerBuilder.build(), requestCode.ordinal());
    }

    /**
     * Needs both conditions: an empty selection or an unchecked terms box disables submit.
     */
    private void updateSubmitButton() {
        submitButton.setEnabled(tncCheckBox.isChecked() && !selectedImages.isEmpty());
    }

    /**
     * Sets the analytics screen event and asks the host to show this fragment with the report
     * title.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        host.setScreenEvent(ScreenView.VIEW_NEW_APPLICATION_UPLOAD_DOCUMENT);
        host.navigateTo(this, getString(R.string.report_unauthorized_transaction_title));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks or a missing Intent leave the previous selection and styling unchanged.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (RequestCode.fromRequestCode(requestCode)) {
                case ReportUnauthorizedTransaction: {
                    // Replaces the list rather than appending to it; the picker got the old
                    // selection, so its result is the full new set.
                    selectedImages = data.getParcelableArrayListExtra("ImagePickerImages");
                    break;
                }
            }

            updateUploadState();
        }
    }

    /**
     * Wires the four controls. This must run after onCreateView has assigned the view fields,
     * because every listener body reads them.
     */
    public void setupListeners() {
        downloadFormButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.logEventWithItem(getContext(), "rut", "omc_rut_click", "download");
                AnalyticsTracker.logActivityEvent(
                        getActivity(),
                        "rut",
                        "omc_dispute_req",
                        "omc_dispute_req_form_1_dl_decl_click"
                );

                CmsCache cmsCache = CmsCache.getInstance(getContext());
                // The form link comes from the CMS code store. The first matching code is parsed
                // as a URI and opened with a VIEW intent.
                List<Code> codeList = cmsCache.getCodeStore().getByRefs(Code.Ref.REF_CODE_REPORT_UNAUTHORIZED_TRANSACTION.name());

                if (codeList.size() > 0) {
                    Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(codeList.get(0).getCode()));
                    startActivity(viewIntent);
                } else {
                    // With no cached code there is nothing to open, so the network error message
                    // is shown.
                    NetworkManager.getInstance(getContext()).showNetworkError();
                }
            }
        });
        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.logEventWithItem(getContext(), "rut", "omc_rut_click", "upload");
                AnalyticsTracker.logActivityEvent(
                        getActivity(),
                        "rut",
                        "omc_dispute_req",
                        "omc_dispute_req_form_1_upload_decl_click"
                );

                launchImagePicker(RequestCode.ReportUnauthorizedTransaction);
            }
        });
        // The checkbox label is built with tappable term links; a tap logs an event and passes the
        // Terms to extraData.
        tncCheckBox.setText(TermsLinker.linkTerms(getContext(),
                getString(R.string.report_unauthorized_transaction_main_tnc),
                new TermsLinker.OnTermClickListener() {
                    @Override
                    public void onTermClick(Terms terms) {
                        AnalyticsTracker.logEventWithItem(getContext(), "rut", "omc_rut_click", "tnc");
                        extraData.onTermsClicked(terms);
                    }
                }
        ));
        tncCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                AnalyticsTracker.logEventWithItem(getContext(), "rut", "omc_rut_click", "tnc_check_box");
                // Re-evaluates submit on every check change, so unticking the box disables it
                // again.
                updateSubmitButton();
            }
        });
        // Starts disabled until updateSubmitButton sees both an image and a ticked box.
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AnalyticsTracker.logActivityEvent(
                        getActivity(),
                        "rut",
                        "omc_dispute_req",
                        "omc_dispute_req_form_1_click"
                );

                // Repeats the enablement rule, so a click without images or with the box unchecked
                // only logs analytics and sends nothing.
                boolean validationPassed = !selectedImages.isEmpty();

                if (!tncCheckBox.isChecked()) {
                    validationPassed = false;
                }
                if (validationPassed) {
                    host.showLoading();
                    // The loading indicator is shown before the delay, and building the request,
                    // including decoding and compressing every image, runs 500 ms later inside
                    // this runnable.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            NetworkManager.getInstance(getContext()).addToQueue(buildSubmitRequest());
                        }
                    }, 500);
                }

                AnalyticsTracker.logEventWithItem(getContext(), "rut", "omc_rut_click", "submit");
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_unauthorized_transaction, container, false);

        downloadFormButton = (ImageButton) view.findViewById(R.id.button_downloadForm);
        uploadDescriptionText = (TextView) view.findViewById(R.id.text_uploadFormDescription);
        uploadButton = (ImageButton) view.findViewById(R.id.button_uploadFormCamera);
        uploadTickImage = (ImageView) view.findViewById(R.id.text_uploadFormTick);
        uploadStatusView = view.findViewById(R.id.view_uploadFormStatus);
        submitButton = (Button) view.findViewById(R.id.submitButton);
        tncCheckBox = (PclTncCheckBox) view.findViewById(R.id.tncCheckBox);

        // The view fields are assigned above first, because setupListeners reads every one of
        // them.
        setupListeners();

        return view;
    }

    @Override
    public void onResume() {
        AnalyticsTracker.logEvent(getContext(), "rut", "omc_rut_view");
        AnalyticsTracker.logActivityEvent(
                getActivity(),
                "rut",
                "omc_dispute_req",
                "omc_dispute_req_form_1_view"
        );

        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCloseClicked() {
        // Closing the screen is passed to extraData.onViewReleased.
        extraData.onViewReleased();
    }

    @Override
    public Boolean getShowFooter() {
        return false;
    }
}
