/*
 * Collects supporting document images for a card application and sends them, together with the
 * application data, as one multipart/form-data upload. Each document row's camera button opens a
 * system content picker with request code 1, 2 or 3. onActivityResult uses that code to pick which
 * image list receives the chosen URI, then refreshStatusViews recolours the rows, and the same
 * codes select the help popup text. On submit, the lists are set on the Application, each picked
 * URI is read into bytes, and a JSON field plus seven image parts are written between boundary
 * lines. The result is queued as a BytesRequest whose callbacks always hide the loading indicator.
 * The Application arrives in the arguments bundle and must be read in onCreate before onResume or
 * submit use it.
 */
package com.valdenix.hcesdk.newapplication;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.models.Image;
import com.caltania.projectPCL.creditcard.newapplication.models.Application;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.events2.ScreenView;
import app.network.BytesRequest;
import com.valdenix.hcesdk.network.NetworkManager;
import androidx.core.content.ContextCompat;
import com.valdenix.hcesdk.util.DebugLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewApplicationDocFragment extends BaseFragment<NewApplicationPresenter> {
    /**
     * These view fields are null until onCreateView assigns them, so refreshStatusViews and every
     * listener must run only after that.
     */
    Button hkidCameraButton;
    Button incomeCameraButton;
    Button addressCameraButton;
    Button submitButton;
    Button hkidInfoButton;
    Button incomeInfoButton;
    Button addressInfoButton;
    ImageView hkidTickImage;
    ImageView incomeTickImage;
    ImageView addressTickImage;
    View hkidStatusView;
    View incomeStatusView;
    View addressStatusView;
    TextView hkidDescriptionText;
    TextView incomeDescriptionText;
    TextView addressDescriptionText;

    /**
     * The boundary is fixed when the fragment is created, as "apiclient-" plus the clock in
     * milliseconds. contentType carries the same value, so the header matches the delimiters in
     * the body. Each part opens with "--" + boundary + CRLF, and the body closes with "--" +
     * boundary + "--" + CRLF.
     */
    private final String boundaryPrefix = "--";
    private final String lineEnd= "\r\n";
    private final String boundary = "apiclient-" + System.currentTimeMillis();
    private final String contentType = "multipart/form-data;boundary="+ boundary;

    /**
     * These are raw lists of Image objects, cast back in buildSubmitRequest. Only index 0 of the
     * ID and address lists is sent, while up to five income entries are sent.
     */
    private ArrayList hkidImages = new ArrayList();;
    private ArrayList incomeImages = new ArrayList();;
    private ArrayList addressImages = new ArrayList();;
    /**
     * Set in onCreate from the arguments. onResume, submit and the error callback read its card
     * type or serialise it.
     */
    private Application application;

    public NewApplicationDocFragment() {
        // Required empty public constructor
    }

    // write image file to output stream
    private void writeImagePart(DataOutputStream dos, byte[] imageBytes, String name, String fileName) throws IOException {
        // Writes one part: a delimiter line, then Content-Disposition with the field and file
        // name, a fixed image/jpg type, a blank line, the raw bytes and a closing CRLF.
        dos.writeBytes(boundaryPrefix + boundary + lineEnd);
        dos.writeBytes("Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + fileName + "\"" + lineEnd);
        dos.writeBytes("Content-Type: " + "image/jpg" + lineEnd);
        dos.writeBytes(lineEnd);

        ByteArrayInputStream inputStream = new ByteArrayInputStream(imageBytes);
        // Bytes are copied in chunks of at most 1 MiB. For a 2,500,000-byte image the chunks are
        // 1,048,576, 1,048,576 and 402,848. After that, available() is 0, a zero-length read
        // returns 0 and the loop ends. Later chunks are never larger than the first, so the buffer
        // is allocated once. An empty array gives a zero-length first read, so the part has
        // headers and an empty body.
        int maxBufferSize = 1024 * 1024;
        int bufferSize = Math.min(inputStream.available(), maxBufferSize);
        byte[] buffer = new byte[bufferSize];

        int bytesRead = inputStream.read(buffer, 0, bufferSize);
        while (bytesRead > 0)
        {
            dos.write(buffer, 0, bufferSize);
            bufferSize = Math.min(inputStream.available(), maxBufferSize);
            bytesRead = inputStream.read(buffer, 0, bufferSize);
        }
        // Ending the body with CRLF puts the next delimiter on its own line.
        dos.writeBytes(lineEnd);
    }

    // write text value to output stream
    private void writeFormField(DataOutputStream dos, String fieldValue, String fieldName) throws IOException
    {
        // A text part uses the same delimiter as an image part but carries no filename or content
        // type.
        dos.writeBytes(boundaryPrefix + boundary + lineEnd);
        dos.writeBytes("Content-Disposition: form-data; name=\"" + fieldName + "\"" + lineEnd);
        dos.writeBytes(lineEnd);

        // The value is written as UTF-8. DataOutputStream.writeBytes keeps only the low eight bits
        // of each char, so the names in the headers above arrive unchanged only if every character
        // fits in that range.
        dos.write(fieldValue.getBytes(StandardCharsets.UTF_8));
        dos.writeBytes(lineEnd);
    }

    /**
     * The request code is the document type (1 ID, 2 income, 3 address) and comes back to
     * onActivityResult. CATEGORY_OPENABLE limits the picker to URIs that toImageBytes can open as
     * a stream.
     */
    private void onCameraClick(int documentType) {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*"), documentType);
    }

    /**
     * Returns true only when all three image lists are non-empty. Every branch sets every view
     * state, so this can be re-run after any list changes. It needs the views from onCreateView
     * to be assigned first.
     */
    private boolean refreshStatusViews() {
        // status starts true and each empty row sets it false. Filled rows get the primary colour,
        // white text and a visible tick, and empty rows get light gray, black text and a hidden
        // tick.
        boolean status = true;
        if (hkidImages != null && hkidImages.size() > 0) {
            this.hkidTickImage.setVisibility(View.VISIBLE);
            this.hkidStatusView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
            this.hkidDescriptionText.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_firstColor_white));
            this.hkidInfoButton.setBackgroundResource(R.drawable.tips_whitecolor);
            this.hkidCameraButton.setBackgroundResource(R.drawable.camera_whitebackground);
        } else {
            this.hkidTickImage.setVisibility(View.INVISIBLE);
            this.hkidStatusView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.common_thirdColor_lightGray));
            this.hkidDescriptionText.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_thirdColor_black));
            this.hkidInfoButton.setBackgroundResource(R.drawable.tips_greencolor);
            this.hkidCameraButton.setBackgroundResource(R.drawable.camera_greenbackground);
            status = false;
        }

        if (incomeImages != null && incomeImages.size() > 0) {
            this.incomeTickImage.setVisibility(View.VISIBLE);
            this.incomeStatusView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
            this.incomeDescriptionText.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_firstColor_white));
            this.incomeInfoButton.setBackgroundResource(R.drawable.tips_whitecolor);
            this.incomeCameraButton.setBackgroundResource(R.drawable.camera_whitebackground);
        } else {
            this.incomeTickImage.setVisibility(View.INVISIBLE);
            this.incomeStatusView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.common_thirdColor_lightGray));
            this.incomeDescriptionText.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_thirdColor_black));
            this.incomeInfoButton.setBackgroundResource(R.drawable.tips_greencolor);
            this.incomeCameraButton.setBackgroundResource(R.drawable.camera_greenbackground);
            status = false;
        }

        if (addressImages != null && addressImages.size() > 0) {
            this.addressTickImage.setVisibility(View.VISIBLE);
            this.addressStatusView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
            this.addressDescriptionText.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_firstColor_white));
            this.addressInfoButton.setBackgroundResource(R.drawable.tips_whitecolor);
            this.addressCameraButton.setBackgroundResource(R.drawable.camera_whitebackground);
        } else {
            this.addressTickImage.setVisibility(View.INVISIBLE);
            this.addressStatusView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.common_thirdColor_lightGray));
            this.addressDescriptionText.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_thirdColor_black));
            this.addressInfoButton.setBackgroundResource(R.drawable.tips_greencolor);
            this.addressCameraButton.setBackgroundResource(R.drawable.camera_greenbackground);
            status = false;
        }
        return status;
    }

    /**
     * A null image or a failed read yields an empty array, so buildSubmitRequest still writes the
     * part, with an empty body.
     */
    private byte[] toImageBytes(Image image) {
        byte[] imageBytes = new byte[0];
        if (image != null) {
            // The content resolver opens the picked URI, and try-with-resources closes the stream
            // even when a read throws.
            try (java.io.InputStream in = getContext().getContentResolver().openInputStream(image.getUri())) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // Copies 8 KB at a time until read returns -1, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                imageBytes = out.toByteArray();
            } catch (IOException e) {
                DebugLog.logException(e);
            }
        }
        return imageBytes;
    }

    /**
     * The key "application" must match the key read back in onCreate.
     */
    public static NewApplicationDocFragment newInstance(Application application) {
        Bundle args = new Bundle();
        args.putParcelable("application", application);
        NewApplicationDocFragment fragment = new NewApplicationDocFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private BytesRequest buildSubmitRequest() {
        // The slot layout is fixed: one ID slot, five income slots and one address slot. A slot
        // with no image maps to null and then to empty bytes, so every body holds eight parts,
        // with the JSON field first.
        byte[] hkidImageBytes = toImageBytes((this.hkidImages != null && this.hkidImages.size() > 0) ? (Image)this.hkidImages.get(0) : null);
        byte[] incomeImageBytes0 = toImageBytes((this.incomeImages != null && this.incomeImages.size() > 0) ? (Image)this.incomeImages.get(0) : null);
        byte[] incomeImageBytes1 = toImageBytes((this.incomeImages != null && this.incomeImages.size() > 1) ? (Image)this.incomeImages.get(1) : null);
        byte[] incomeImageBytes2 = toImageBytes((this.incomeImages != null && this.incomeImages.size() > 2) ? (Image)this.incomeImages.get(2) : null);
        byte[] incomeImageBytes3 = toImageBytes((this.incomeImages != null && this.incomeImages.size() > 3) ? (Image)this.incomeImages.get(3) : null);
        byte[] incomeImageBytes4 = toImageBytes((this.incomeImages != null && this.incomeImages.size() > 4) ? (Image)this.incomeImages.get(4) : null);

        byte[] addressImageBytes = toImageBytes((this.addressImages != null && this.addressImages.size() > 0) ? (Image)this.addressImages.get(0) : null);

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);

        byte[] resultBytes = new byte[0];
        try {
            // Serialises the whole Application, including the image lists the submit listener has
            // just set on it.
            String applicationJson = new Gson().toJson(application, Application.class);

            writeFormField(dos, applicationJson, "application");
            writeImagePart(dos, hkidImageBytes, "idCardDoc", "id.jpg");
            writeImagePart(dos, incomeImageBytes0, "incomeProofDoc0", "income0.jpg");
            writeImagePart(dos, incomeImageBytes1, "incomeProofDoc1", "income1.jpg");
            writeImagePart(dos, incomeImageBytes2, "incomeProofDoc2", "income2.jpg");
            writeImagePart(dos, incomeImageBytes3, "incomeProofDoc3", "income3.jpg");
            writeImagePart(dos, incomeImageBytes4, "incomeProofDoc4", "income4.jpg");
            writeImagePart(dos, addressImageBytes, "addressProofDoc", "address.jpg");

            // The closing delimiter ends with an extra "--", which marks the end of the multipart
            // body.
            dos.writeBytes(boundaryPrefix + boundary + boundaryPrefix + lineEnd);

            // If any write throws, resultBytes stays empty and the request below is still built
            // and returned with an empty body.
            resultBytes = bos.toByteArray();

        } catch (IOException e) {
            DebugLog.logException(e);
        }

        // the body is sent as multipart bytes, not as a string
        java.util.Map<String, String> reqData = null;

        // The URL comes from NetworkManager.buildUrl with this path. contentType carries the
        // boundary that the body was written with.
        BytesRequest req =  new BytesRequest( NetworkManager.buildUrl("application/submitApplicationWithDocument"), reqData,
                contentType, resultBytes,
                new Response.Listener(){
                    // Parses the body as JSON. Only when handleJsonResponse returns true is
                    // "refNo" passed, with the application, to showResult. A missing "refNo"
                    // throws JSONException and takes the generic-error path. Loading is hidden on
                    // both paths.
                    public void handleResponse(String responseString) {
                        try {
                            JSONObject response = new JSONObject(responseString);
                            if (NetworkManager.getInstance(getActivity())
                                    .handleJsonResponse(response, true)) {
                                NewApplicationDocFragment.this.sharedData
                                        .showResult((String) response.get("refNo"),
                                                application);
                            }
                            NewApplicationDocFragment.this.host.hideLoading();
                        } catch (JSONException ex) {
                            NewApplicationDocFragment.this.host.hideLoading();
                            // not json format
                            NetworkManager.getInstance(getActivity())
                                    .showGenericError();
                            DebugLog.logException(ex);
                        }
                    }

                    @Override
                    public void onResponse(Object jSONObject) {
                        // The listener receives an Object and casts it to String, so the request
                        // must deliver its response body as a String.
                        handleResponse((String) jSONObject);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // On any Volley failure, the card type is logged under a failure event,
                        // loading is hidden, and the network-failure message is shown.
                        Map<String, Object> properties = new HashMap<>();
                        properties.put("card_name", application.getCardType());
                        AnalyticsTracker.logEventWithParams(
                                NewApplicationDocFragment.this.getActivity(),
                                "card_application_fail",
                                "omc_card_application_fail_view",
                                properties);
                        NewApplicationDocFragment.this.host.hideLoading();

                        NetworkManager.getInstance(getActivity())
                                .showNetworkFailure();
                        DebugLog.logException(volleyError);
                    }
                }
        );
        return req;
    }

    /**
     * documentType selects the header and content strings. A value other than 1, 2 or 3 leaves
     * both empty, and the popup still opens.
     */
    private void showHelpPopup(final int documentType) {
        String title = "";
        String content = "";
        switch (documentType) {
            case 1:
                title = getResources().getString(R.string.CCNewApplication_supportingDocs_help_idProof_header);
                content = getResources().getString(R.string.CCNewApplication_supportingDocs_help_idProof_content);
                break;
            case 2:
                title = getResources().getString(R.string.CCNewApplication_supportingDocs_help_incomeProof_header);
                content = getResources().getString(R.string.CCNewApplication_supportingDocs_help_incomeProof_content);
                break;
            case 3:
                title = getResources().getString(R.string.CCNewApplication_supportingDocs_help_addressProof_header);
                content = getResources().getString(R.string.CCNewApplication_supportingDocs_help_addressProof_content);
                break;
        }

        final View popupView = View.inflate(getActivity(), R.layout.layout_new_application_popup_tip, null);
        ((TextView)popupView.findViewById(R.id.title)).setText(title);
        ((TextView)popupView.findViewById(R.id.content)).setText(content);

        // The popup fills the screen and is focusable, and it fades in and out through the given
        // animation style.
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.FadeInFadeOutEffect);
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);

        // A tap on the frame dismisses the popup, which is the only dismissal the shown code sets
        // up.
        LinearLayout framePopup = (LinearLayout)popupView.findViewById(R.id.frame_popup);
        framePopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Maps request code 1, 2 or 3 to its list. Any other code gives null and causes the early
        // return below.
        ArrayList images = requestCode == 1 ? hkidImages : requestCode == 2 ? incomeImages : requestCode == 3 ? addressImages : null;
        // A cancelled pick, missing data or missing URI leaves every list and row unchanged.
        if (resultCode != android.app.Activity.RESULT_OK || data == null || data.getData() == null || images == null) return;
        // ID and address proof keep the latest pick; income proof keeps up to five
        if (requestCode != 2) images.clear();
        // For ID and address the list was just cleared, so the add always happens. For income,
        // five entries block a sixth pick. The stored name embeds the code, such as "doc2.jpg".
        if (images.size() < 5) images.add(new Image(System.currentTimeMillis(), "doc" + requestCode + ".jpg", data.getData(), "image/jpeg"));
        // Redraws every row so the picked document shows as filled.
        refreshStatusViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This reads the value stored under "application" by newInstance. The value is needed
        // before onResume logs the card type.
        this.application = (Application) getArguments().getParcelable("application");
    }

    /**
     * This is called from onCreateView after every view field is assigned. Both refreshStatusViews
     * and the listeners below depend on those fields.
     */
    public void bindClickListeners() {
        // This first refresh paints every row from the current lists. On a new fragment all three
        // are empty.
        refreshStatusViews();
        hkidCameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCameraClick(1);
            }
        });

        incomeCameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCameraClick(2);
            }
        });

        addressCameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCameraClick(3);
            }
        });

        hkidInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHelpPopup(1);
            }
        });

        incomeInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHelpPopup(2);
            }
        });

        addressInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHelpPopup(3);
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loading is shown before the request is built. Only the response or error
                // callback hides it.
                NewApplicationDocFragment.this.host.showLoading();
                // The lists are set on the application before buildSubmitRequest, so the JSON
                // field carries them.
                NewApplicationDocFragment.this.application.setHkidImages(NewApplicationDocFragment.this.hkidImages);
                NewApplicationDocFragment.this.application.setIncomeImages(NewApplicationDocFragment.this.incomeImages);
                NewApplicationDocFragment.this.application.setAddressImages(NewApplicationDocFragment.this.addressImages);

                // The request is built from the current lists and then queued, and its callbacks
                // run when the server answers.
                BytesRequest request = buildSubmitRequest();
                NetworkManager.getInstance(NewApplicationDocFragment.this.getActivity())
                        .addToRequestQueue(request);
            }
        });
    }

    /**
     * Every view field is assigned before bindClickListeners runs, which that method requires.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_application_doc, container, false);
        hkidCameraButton = (Button) view.findViewById(R.id.button_hkid_camera);
        incomeCameraButton = (Button) view.findViewById(R.id.button_income_camera);
        addressCameraButton = (Button) view.findViewById(R.id.button_address_camera);
        submitButton = (Button) view.findViewById(R.id.submitButton);
        hkidInfoButton = (Button) view.findViewById(R.id.button_hkid_info);
        incomeInfoButton = (Button) view.findViewById(R.id.button_income_info);
        addressInfoButton = (Button) view.findViewById(R.id.button_address_info);

        hkidTickImage = (ImageView) view.findViewById(R.id.iv_hkid_tick);
        incomeTickImage = (ImageView) view.findViewById(R.id.iv_income_tick);
        addressTickImage = (ImageView) view.findViewById(R.id.iv_address_tick);
        hkidStatusView = view.findViewById(R.id.view_hkidStatus);
        incomeStatusView = view.findViewById(R.id.view_incomeStatus);
        addressStatusView = view.findViewById(R.id.view_addressStatus);
        hkidDescriptionText = (TextView) view.findViewById(R.id.text_hkidDescription);
        incomeDescriptionText = (TextView) view.findViewById(R.id.text_incomeDescription);
        addressDescriptionText = (TextView) view.findViewById(R.id.text_addressDescription);

        bindClickListeners();
        return view;
    }

    /**
     * On each resume, logs this as step 4 ("doc") with the card type. This depends on application
     * being read in onCreate.
     */
    @Override
    public void onResume() {
        super.onResume();
        Map<String, Object> properties = new HashMap<>();
        properties.put("step_name", "doc");
        properties.put("step_count", "4");
        properties.put("card_name", application.getCardType());
        AnalyticsTracker.logEventWithParams(getActivity(), "card_application_step", "omc_card_application_step_view", properties);
    }

    /**
     * Tells the host which screen is showing and sets the title once the view exists.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.host.setCurrentScreen(ScreenView.VIEW_NEW_APPLICATION_SUBMIT_DOCUMENT);
        this.host.setFragmentTitle(this, getString(R.string.CCNewApplication_applyCreditCard));

    }
}
