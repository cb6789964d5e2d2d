/*
 * Collects supporting-document photos in four groups (hkid, income, address, student) and uploads
 * them, together with the serialized application, as one multipart/form-data POST. newInstance
 * packs the arguments, onCreate reads them back, and onCreateView binds the views before calling
 * initListeners, which chooses the visible rows from applicantType and wires every button. Each
 * camera button opens the image picker with a type code 1–4, which is also its request code.
 * onActivityResult swaps in the returned list for that code, and updateImageStatus repaints the
 * rows and re-runs updateSubmitEnabled. Submit re-validates, copies the lists into application and
 * queues the request from buildUploadRequest, whose listeners hide the loading state and pass the
 * returned refNo to extraData.
 */
package documentupload;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.analytics.AnalyticsTracker;
import app.base.BaseFragment;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Terms;
import com.caltania.projectPCL.common.views.component.PclInput;
import com.caltania.projectPCL.common.views.component.PclTintButton;
import com.caltania.projectPCL.common.views.component.PclTncCheckBox;
import com.caltania.projectPCL.creditcard.newapplication.models.Application;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.documentupload.UploadDocumentPresenter;
import common.ImagePicker;
import fragment.FragmentHelper;
import app.model.ImageItem;
import app.network.BytesRequest;
import app.network.NetworkManager;

import app.util.AppUtils;
import app.util.BitmapUtils;
import app.util.DebugLog;
import app.util.TermsLinker;
import app.util.ViewUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment containing only Single Document Upload functionality.
 * It is used to upload ID proof, Income proof, Address proof and Student proof
 */
public class UploadDocumentFragment extends BaseFragment<UploadDocumentPresenter> {

    /**
     * Parcelable taken from the arguments. It is changed in place on submit (id number, image
     * lists, optional eKYC reference), then serialized with Gson as the "application" text part.
     */
    private Application application;
    /**
     * Holds the scope id from newInstance and chooses the row layout in initListeners. It must be
     * non-null, because switching on a null String throws NullPointerException; an unmatched value
     * leaves the layout's own visibilities in place.
     */
    private String applicantType;
    /**
     * Stays FALSE until onCreate runs. It then drives the footer, the hkid row description text
     * and whether refNo is copied into the application.
     */
    private Boolean isEkyc = Boolean.FALSE;
    /**
     * Read only on submit, and only when isEkyc is true; otherwise the application's eKYC
     * reference is left untouched.
     */
    private String refNo;

    private PclInput hkidInput;

    /**
     * Row containers whose visibility is set by the applicantType switch and whose background
     * colour marks a group as filled or empty in updateImageStatus.
     */
    private View hkidStatusView;
    private View incomeStatusView;
    private View addressStatusView;
    private View studentStatusView;

    private ImageView hkidProofTick;
    private ImageView incomeProofTick;
    private ImageView addressProofTick;
    private ImageView studentProofTick;
    private TextView moreDocText;

    private TextView hkidDescription;
    private TextView incomeDescription;
    private TextView addressDescription;
    private TextView studentDescription;

    private PclTintButton hkidInfoButton;
    private PclTintButton incomeInfoButton;
    private PclTintButton addressInfoButton;
    private PclTintButton studentInfoButton;

    private ImageButton hkidCameraButton;
    private ImageButton incomeCameraButton;
    private ImageButton addressCameraButton;
    private ImageButton studentCameraButton;

    private RelativeLayout csPhoneLayout;
    private RelativeLayout emailLayout;

    private PclTncCheckBox tncCheckBox;

    private Button submitButton;

    /**
     * Sent with the CALL_PHONE permission request and matched again in onRequestPermissionsResult
     * to resume the dial.
     */
    private final int callPhoneRequestCode = 3001;

    private final String multipartDashes = "--";
    private final String lineBreak = "\r\n";
    /**
     * Fixed when the fragment is constructed, so every part separator, the closing delimiter and
     * the Content-Type header of one upload share the same value; if they differed, the server
     * could not split the body into parts.
     */
    private final String boundary = "apiclient-" + System.currentTimeMillis();
    private final String contentType = "multipart/form-data;boundary=" + boundary;

    /**
     * Each list is replaced as a whole by the picker result, never appended to. openImagePicker
     * caps the groups at 1, 5, 1 and 2 images, and buildUploadRequest reads exactly that many
     * slots from each.
     */
    private ArrayList<ImageItem> hkidImages = new ArrayList<>();
    private ArrayList<ImageItem> incomeImages = new ArrayList<>();
    private ArrayList<ImageItem> addressImages = new ArrayList<>();
    private ArrayList<ImageItem> studentImages = new ArrayList<>();

    /**
     * Turns one picked image into JPEG bytes: it decodes the file at image.getValue() and passes
     * it to BitmapUtils.shrinkToMaxArea with a limit of 4096 * 1024 = 4,194,304. A null image
     * gives an empty array, so an unused slot still yields a part with an empty body.
     */
    private byte[] imageBytes(ImageItem image) {
        byte[] result = new byte[0];
        if (image != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(image.getValue());
            Bitmap scaledBitmap = BitmapUtils.shrinkToMaxArea(bitmap, 4096 * 1024);
            // The original is recycled only when the shrink returned a different bitmap. If the
            // same object came back, recycling it would leave nothing valid to compress on the
            // next step.
            if (scaledBitmap != bitmap) {
                bitmap.recycle();
            }

            ByteArrayOutputStream imageBaos = new ByteArrayOutputStream();
            // Quality 100 keeps the most detail, so the upload size is bounded mainly by the pixel
            // limit above.
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, imageBaos);
            result = imageBaos.toByteArray();
        }
        return result;
    }

    /**
     * Writes one file part: the boundary line, the disposition with field and file names, the
     * content type, a blank line, the raw bytes and a closing CRLF. The body is copied in chunks
     * of at most 1 MiB; for example 2,621,440 bytes go out as 1,048,576 + 1,048,576 + 524,288,
     * after which available() is 0, the read returns 0 and the loop ends.
     */
    private void writeImagePart(DataOutputStream os, byte[] imageBytes, String paramName, String filename) throws IOException {
        os.writeBytes(multipartDashes + boundary + lineBreak);
        os.writeBytes("Content-Disposition: form-data; name=\"" + paramName + "\"; filename=\"" + filename + "\"" + lineBreak);
        os.writeBytes("Content-Type: image/jpg" + lineBreak);
        os.writeBytes(lineBreak);

        ByteArrayInputStream bis = new ByteArrayInputStream(imageBytes);
        int maxBufferSize = 1024 * 1024;
        int bufferSize = Math.min(bis.available(), maxBufferSize);
        // The buffer is sized once, from the first chunk. Later chunks are never larger, because
        // available() only shrinks and the 1 MiB cap stays the same.
        byte[] buffer = new byte[bufferSize];

        // With an empty array bufferSize is 0, so this read returns 0 and the loop body never
        // runs; the part keeps its headers and an empty body.
        int bytesRead = bis.read(buffer, 0, bufferSize);
        while (bytesRead > 0) {
            os.write(buffer, 0, bufferSize);
            bufferSize = Math.min(bis.available(), maxBufferSize);
            bytesRead = bis.read(buffer, 0, bufferSize);
        }
        // The CRLF after the data separates it from the next "--" boundary line, which the
        // multipart layout requires.
        os.writeBytes(lineBreak);
    }

    /**
     * Writes one plain form field in the same layout as writeImagePart, without a filename or
     * content type. The content is written as UTF-8 bytes.
     */
    private void writeTextPart(DataOutputStream os, String content, String paramName) throws IOException {
        os.writeBytes(multipartDashes + boundary + lineBreak);
        os.writeBytes("Content-Disposition: form-data; name=\"" + paramName + "\"" + lineBreak);
        os.writeBytes(lineBreak);
        // writeBytes keeps only the low byte of each char, so the header lines above must be
        // ASCII. The content itself goes through getBytes("UTF-8") so that non-ASCII text in the
        // JSON survives.
        os.write(content.getBytes("UTF-8"));
        os.writeBytes(lineBreak);
    }

    /**
     * Builds the complete request body in memory before creating the request. Every image is
     * decoded and compressed here, on the calling thread, before anything is queued.
     */
    private BytesRequest buildUploadRequest() {
        // Each slot takes the image at its index if the list is long enough and null otherwise.
        // For example, with two income images, slots three to five become empty arrays but their
        // parts are still written; images beyond the slot counts are never sent.
        byte[] hkidImageBytes = imageBytes(hkidImages != null && hkidImages.size() > 0 ? hkidImages.get(0) : null);
        byte[] incomeImageBytes1 = imageBytes(incomeImages != null && incomeImages.size() > 0 ? incomeImages.get(0) : null);
        byte[] incomeImageBytes2 = imageBytes(incomeImages != null && incomeImages.size() > 1 ? incomeImages.get(1) : null);
        byte[] incomeImageBytes3 = imageBytes(incomeImages != null && incomeImages.size() > 2 ? incomeImages.get(2) : null);
        byte[] incomeImageBytes4 = imageBytes(incomeImages != null && incomeImages.size() > 3 ? incomeImages.get(3) : null);
        byte[] incomeImageBytes5 = imageBytes(incomeImages != null && incomeImages.size() > 4 ? incomeImages.get(4) : null);
        byte[] addressImageBytes = imageBytes(addressImages != null && addressImages.size() > 0 ? addressImages.get(0) : null);
        byte[] studentImageBytes1 = imageBytes(studentImages != null && studentImages.size() > 0 ? studentImages.get(0) : null);
        byte[] studentImageBytes2 = imageBytes(studentImages != null && studentImages.size() > 1 ? studentImages.get(1) : null);

        // Stays empty if writing throws IOException, so in that case the request is still built
        // and sent, with an empty body.
        byte[] requestBodyBytes = new byte[0];
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream os = new DataOutputStream(bos);

        try {
            // The application JSON goes first, followed by the nine image parts in a fixed order;
            // the field names are what the endpoint receives, so renaming any of them changes the
            // request.
            writeTextPart(os, new Gson().toJson(this.application, Application.class), "application");
            writeImagePart(os, hkidImageBytes, "idCardDoc", "id_card.jpg");
            writeImagePart(os, incomeImageBytes1, "incomeProofDoc0", "income_proof_1.jpg");
            writeImagePart(os, incomeImageBytes2, "incomeProofDoc1", "income_proof_2.jpg");
            writeImagePart(os, incomeImageBytes3, "incomeProofDoc2", "income_proof_3.jpg");
            writeImagePart(os, incomeImageBytes4, "incomeProofDoc3", "income_proof_4.jpg");
            writeImagePart(os, incomeImageBytes5, "incomeProofDoc4", "income_proof_5.jpg");
            writeImagePart(os, addressImageBytes, "addressProofDoc", "address_proof.jpg");
            writeImagePart(os, studentImageBytes1, "studentProofDoc1", "student_proof_1.jpg");
            writeImagePart(os, studentImageBytes2, "studentProofDoc2", "student_proof_2.jpg");

            // The final delimiter is the boundary with "--" on both sides, which marks the end of
            // the multipart body.
            os.writeBytes(multipartDashes + boundary + multipartDashes + lineBreak);
            requestBodyBytes = bos.toByteArray();
        } catch (IOException e) {
            DebugLog.logException(e);
        }

        // The content type passed here carries the same boundary as the body. Both listeners hide
        // the loading indicator that the submit click showed.
        return new BytesRequest(NetworkManager.buildUrl("application/uploadDocument"),
                null,
                contentType,
                requestBodyBytes,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            host.hideLoading();
                            // A body that is not JSON, or a reply without "refNo", throws
                            // JSONException; the catch below then shows the generic network error
                            // instead of completing.
                            JSONObject s = new JSONObject(response);
                            // Only a status accepted by checkJsonStatus hands the reference to
                            // extraData. Any other status logs a "success" = "N" thank-you event
                            // and leaves the user on this screen.
                            if (NetworkManager.getInstance(getContext()).checkJsonStatus(s, true)) {
                                extraData.onUploadSuccess((String) s.get("refNo"));
                            } else {
                                Map<String, String> map = new HashMap<>();
                                map.put("success", "N");
                                AnalyticsTracker.logCdpEventWithParams(getContext(), "upload_document_thankyou", "omc_doc_upload", "omc_doc_upload_thankyou_view", map);
                            }
                        } catch (JSONException e) {
                            host.hideLoading();
                            NetworkManager.getInstance(getContext()).showNetworkError();
                            DebugLog.logException(e);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Transport or HTTP failures reported by Volley end the same way as a JSON
                        // parse error: loading hidden, network error shown, exception logged.
                        host.hideLoading();
                        NetworkManager.getInstance(getContext()).showNetworkError();
                        DebugLog.logException(error);
                    }
                });
    }

    /**
     * The footer follows the eKYC flag, so it reports FALSE if asked before onCreate has read the
     * arguments.
     */
    @Override
    public Boolean getShowFooter() {
        return isEkyc;
    }

    /**
     * The scope id is stored under "applicantType", and that key is what onCreate and the layout
     * switch read. The bundle keys here must match those read in onCreate.
     */
    public static UploadDocumentFragment newInstance(Application application, String ecoAppScopeId, Boolean isEKYC, String refNo) {
        Bundle args = new Bundle();
        args.putParcelable("application", application);
        args.putString("applicantType", ecoAppScopeId);
        // putBoolean takes a primitive, so a null isEKYC throws NullPointerException on unboxing
        // here.
        args.putBoolean("isEKYC", isEKYC);
        args.putString("refNo", refNo);

        UploadDocumentFragment fragment = new UploadDocumentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() returns null when the fragment is created without newInstance; each line
        // here would then throw.
        application = getArguments().getParcelable("application");
        applicantType = getArguments().getString("applicantType");
        isEkyc = getArguments().getBoolean("isEKYC");
        refNo = getArguments().getString("refNo");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every view field is bound before initListeners runs, because that method dereferences
        // all of them at once.
        View view = inflater.inflate(R.layout.fragment_new_application_single_doc, container, false);

        hkidInput = view.findViewById(R.id.input_hkid);
        hkidStatusView = view.findViewById(R.id.view_hkidStatus);
        incomeStatusView = view.findViewById(R.id.view_incomeStatus);
        addressStatusView = view.findViewById(R.id.view_addressStatus);
        studentStatusView = view.findViewById(R.id.view_studentStatus);

        hkidProofTick = view.findViewById(R.id.text_hkidProofTick);
        incomeProofTick = view.findViewById(R.id.text_incomeProofTick);
        addressProofTick = view.findViewById(R.id.text_addressProofTick);
        studentProofTick = view.findViewById(R.id.text_studentProofTick);
        moreDocText = view.findViewById(R.id.tv_more_doc);

        hkidDescription = view.findViewById(R.id.text_hkidDescription);
        incomeDescription = view.findViewById(R.id.text_incomeDescription);
        addressDescription = view.findViewById(R.id.text_addressDescription);
        studentDescription = view.findViewById(R.id.text_studentDescription);

        hkidInfoButton = view.findViewById(R.id.button_hkid_info);
        incomeInfoButton = view.findViewById(R.id.button_income_info);
        addressInfoButton = view.findViewById(R.id.button_address_info);
        studentInfoButton = view.findViewById(R.id.button_student_info);

        hkidCameraButton = (ImageButton) view.findViewById(R.id.button_hkid_camera);
        incomeCameraButton = (ImageButton) view.findViewById(R.id.button_income_camera);
        addressCameraButton = (ImageButton) view.findViewById(R.id.button_address_camera);
        studentCameraButton = (ImageButton) view.findViewById(R.id.button_student_camera);

        submitButton = view.findViewById(R.id.submitButton);

        csPhoneLayout = view.findViewById(R.id.rl_cs_phone);
        emailLayout = view.findViewById(R.id.rl_email);

        tncCheckBox = view.findViewById(R.id.tncCheckBox);

        initListeners();
        return view;
    }

    /**
     * Sets up the screen in one pass: the description text, the rows chosen by applicantType, the
     * input validator, the initial status paint, then the click and check listeners for every
     * control.
     */
    public void initListeners() {

        // In the eKYC flow the hkid row shows a different header string; otherwise the layout's
        // own text stays.
        if(isEkyc) {
            hkidDescription.setText(R.string.CCNewApplication_idCardDocHeader_EKYC_case);
        }
        // Row visibility by type: "applicant_non_student" shows hkid and income;
        // "applicant_student" shows hkid and student; the "_pass_hkid" variants drop the hkid row;
        // only "applicant_all" shows the hkid input and the address row and hides the
        // more-documents text.
        switch (applicantType) {
            case "applicant_non_student":
                moreDocText.setVisibility(View.VISIBLE);
                hkidInput.setVisibility(View.GONE);
                hkidStatusView.setVisibility(View.VISIBLE);
                incomeStatusView.setVisibility(View.VISIBLE);
                addressStatusView.setVisibility(View.GONE);
                studentStatusView.setVisibility(View.GONE);
                break;
            case "applicant_non_student_pass_hkid":
                moreDocText.setVisibility(View.VISIBLE);
                hkidInput.setVisibility(View.GONE);
                hkidStatusView.setVisibility(View.GONE);
                incomeStatusView.setVisibility(View.VISIBLE);
                addressStatusView.setVisibility(View.GONE);
                studentStatusView.setVisibility(View.GONE);
                break;
            case "applicant_student":
                moreDocText.setVisibility(View.VISIBLE);
                hkidInput.setVisibility(View.GONE);
                hkidStatusView.setVisibility(View.VISIBLE);
                incomeStatusView.setVisibility(View.GONE);
                addressStatusView.setVisibility(View.GONE);
                studentStatusView.setVisibility(View.VISIBLE);
                break;
            case "applicant_student_pass_hkid":
                moreDocText.setVisibility(View.VISIBLE);
                hkidInput.setVisibility(View.GONE);
                hkidStatusView.setVisibility(View.GONE);
                incomeStatusView.setVisibility(View.GONE);
                addressStatusView.setVisibility(View.GONE);
                studentStatusView.setVisibility(View.VISIBLE);
                break;
            case "applicant_all":
                moreDocText.setVisibility(View.GONE);
                hkidInput.setVisibility(View.VISIBLE);
                hkidStatusView.setVisibility(View.VISIBLE);
                incomeStatusView.setVisibility(View.VISIBLE);
                addressStatusView.setVisibility(View.VISIBLE);
                studentStatusView.setVisibility(View.VISIBLE);
                break;
        }
        hkidInput.setInputType(PclInput.InputType.hkid);
        // Runs on each interaction with the input: it re-evaluates the submit button and hides the
        // keyboard once the value passes AppUtils.isValidIdentityNumber. It always returns null.
        hkidInput.setInteractListener(new PclInput.InputValidator() {
            @Override
            public Boolean validate(int inputType, String value, PclInput input) {
                updateSubmitEnabled();
                if (AppUtils.isValidIdentityNumber(value)) {
                    ViewUtils.hideKeyboard(getContext(), hkidInput);
                }
                return null;
            }
        });

        // Paints every row in its current filled or empty state and computes the submit state
        // before any listener fires.
        updateImageStatus();

        // Each camera button logs two analytics events and opens the picker with its group code, 1
        // to 4. The same code comes back as the request code in onActivityResult, so the four
        // mappings must stay in step.
        hkidCameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.logContextEvent(getContext(),
                        "upload_document",
                        "omc_upload_document_click",
                        "hkid_photo");

                AnalyticsTracker.logContextEvent(getContext(),
                        "upload_document",
                        "omc_doc_upload",
                        "omc_doc_upload_hkid_click");
                openImagePicker(1);
            }
        });
        incomeCameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.logContextEvent(getContext(),
                        "upload_document",
                        "omc_upload_document_click",
                        "income");

                AnalyticsTracker.logContextEvent(getContext(),
                        "upload_document",
                        "omc_doc_upload",
                        "omc_doc_upload_income_click");
                openImagePicker(2);
            }
        });
        addressCameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.logContextEvent(getContext(),
                        "upload_document",
                        "omc_upload_document_click",
                        "address");

                AnalyticsTracker.logContextEvent(getContext(),
                        "upload_document",
                        "omc_doc_upload",
                        "omc_doc_upload_address_click");
                openImagePicker(3);
            }
        });
        studentCameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.logContextEvent(getContext(),
                        "upload_document",
                        "omc_upload_document_click",
                        "student");

                AnalyticsTracker.logContextEvent(getContext(),
                        "upload_document",
                        "omc_doc_upload",
                        "omc_doc_upload_student_click");
                openImagePicker(4);
            }
        });

        // Each info button logs its events and opens the help popup for the same 1 to 4 group code
        // used by the camera buttons.
        hkidInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.logContextEvent(getContext(),
                        "upload_document",
                        "omc_upload_document_click",
                        "hkid_info");

                AnalyticsTracker.logContextEvent(getContext(),
                        "upload_document",
                        "omc_doc_upload",
                        "omc_doc_upload_hkid_info_click");
                showHelpPopup(1);
            }
        });
        incomeInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.logContextEvent(getContext(),
                        "upload_document",
                        "omc_upload_document_click",
                        "income_info");

                AnalyticsTracker.logContextEvent(getContext(),
                        "upload_document",
                        "omc_doc_upload",
                        "omc_doc_upload_income_info_click");
                showHelpPopup(2);
            }
        });
        addressInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.logContextEvent(getContext(),
                        "upload_document",
                        "omc_upload_document_click",
                        "address_info");

                AnalyticsTracker.logContextEvent(getContext(),
                        "upload_document",
                        "omc_doc_upload",
                        "omc_doc_upload_address_info_click");
                showHelpPopup(3);
            }
        });
        studentInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.logContextEvent(getContext(),
                        "upload_document",
                        "omc_upload_document_click",
                        "student_info");

                AnalyticsTracker.logContextEvent(getContext(),
                        "upload_document",
                        "omc_doc_upload",
                        "omc_doc_upload_student_info_click");
                showHelpPopup(4);
            }
        });

        // Terms named in the checkbox text become links; a tap logs an event and passes the chosen
        // Terms to extraData.showTerms.
        tncCheckBox.setText(TermsLinker.linkTerms(getContext(), getString(R.string.CCNewApplication_supportingDocs_tnc),
                new TermsLinker.OnTermClickListener() {
                    @Override
                    public void onTermClick(Terms term) {
                AnalyticsTracker.logContextEvent(getContext(),
                        "upload_document",
                        "omc_upload_document_click",
                        "tnc");
                        extraData.showTerms(term);
                    }
                }));

        // Ticking or clearing the terms checkbox is one of the three inputs updateSubmitEnabled
        // depends on, so it re-runs that check.
        tncCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AnalyticsTracker.logContextEvent(getContext(),
                        "upload_document",
                        "omc_upload_document_click",
                        "tnc_check_box");
                updateSubmitEnabled();
            }
        });

        // Without CALL_PHONE the permission is requested first, and the dial happens from
        // onRequestPermissionsResult; with it, the dial happens at once.
        csPhoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.logContextEvent(getContext(),
                        "upload_document",
                        "omc_upload_document_click",
                        "cs_phone");
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, callPhoneRequestCode);
                } else {
                    dialCustomerService();
                }
            }
        });

        emailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.logContextEvent(getContext(),
                        "upload_document",
                        "omc_upload_document_click",
                        "email");
                sendEmail();
            }
        });

        // Forced off after the initial status paint; it is only switched back on by a later change
        // to the input, the checkbox or a picker result.
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-checks at click time with a stricter rule than updateSubmitEnabled: a visible
                // hkid input must hold a valid identity number, not merely a non-empty one. A
                // short value such as "A1" enables the button but fails here and shows the error
                // text.
                boolean canUpload = true;

                // Stays "" when the input is hidden, so setIdNo always receives a value, empty for
                // the types without the input.
                String hkid = "";

                if (hkidInput.getVisibility() == View.VISIBLE) {
                    hkid = hkidInput.getValue();

                    if (!AppUtils.isValidIdentityNumber(hkid)) {
                        hkidInput.setErrorText(getString(R.string.CCNewApplication_idNo_wrong));
                        canUpload = false;
                    } else {
                        hkidInput.setErrorText(null);
                    }
                }

                canUpload &= !hkidImages.isEmpty() || !incomeImages.isEmpty() || !addressImages.isEmpty() || !studentImages.isEmpty();
                canUpload &= tncCheckBox.isChecked();

                // The loading indicator is shown before the request is built, and only the
                // response or error listener hides it again.
                if (canUpload) {
                    host.showLoading();

                    application.setIdNo(hkid);
                    application.setHkidImages((ArrayList) hkidImages);
                    application.setIncomeImages((ArrayList) incomeImages);
                    application.setAddressImages((ArrayList) addressImages);
                    application.setStudentImages((ArrayList) studentImages);
                    // The eKYC reference is attached only in the eKYC flow; otherwise the
                    // application keeps whatever value it came with.
                    if(isEkyc) {
                        application.setEkycRefNo(refNo);
                    }
                    NetworkManager.getInstance(getContext()).addToQueue(buildUploadRequest());
                }
                // Both submit events are logged on every click, whether or not an upload started.
                AnalyticsTracker.logContextEvent(getContext(),
                        "upload_document",
                        "omc_upload_document_click",
                        "submit");

                AnalyticsTracker.logContextEvent(getContext(),
                        "upload_document",
                        "omc_doc_upload",
                        "omc_doc_upload_click");
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Records the screen-view event and sets the page title once the view exists.
        host.setScreenEvent(ScreenView.VIEW_NEW_APPLICATION_UPLOAD_DOCUMENT);
        host.setPageTitle(this, getString(R.string.CCNewApplication_submitSupportingDocuments));
    }

    @Override
    public void onResume() {
        // Both view events are logged on every resume, so returning from the picker, the dialler
        // or the mail app logs them again.
        AnalyticsTracker.logEvent(getActivity(),
                "upload_document",
                "omc_upload_document_view");

        AnalyticsTracker.logContextEvent(getActivity(),
                "upload_document",
                "omc_doc_upload",
                "omc_doc_upload_view");

        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Any result for this request code reaches the dialler; results for other codes pass
        // straight to the superclass.
        if (requestCode == callPhoneRequestCode) {
            // The dialler opens whether or not the permission was granted, since the dial intent
            // needs no permission.
            dialCustomerService();
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onCloseClicked() {
        // Closing is handed to extraData; the fragment itself does not pop or finish anything.
        extraData.onClose();
    }

    /**
     * Repaints each of the four rows from its list. A non-empty group gets a primary-colour row,
     * white text, a white info tint and a white camera button tinted primary; an empty group gets
     * a light-grey row, black text, the default info tint and a primary camera button tinted
     * white. It ends by re-evaluating submit.
     */
    private void updateImageStatus() {

        if (hkidImages != null && hkidImages.size() > 0) {
            hkidProofTick.setVisibility(View.VISIBLE);
            hkidStatusView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            hkidDescription.setTextColor(ContextCompat.getColor(getContext(), R.color.common_firstColor_white));
            hkidInfoButton.setTint(ContextCompat.getColorStateList(getContext(), android.R.color.white));
            hkidCameraButton.setBackgroundResource(R.drawable.rounded_button_filled_white);
            androidx.core.view.ViewCompat.setBackgroundTintList(hkidCameraButton,
                    ContextCompat.getColorStateList(getContext(), R.color.colorPrimary));
        } else {
            hkidProofTick.setVisibility(View.INVISIBLE);
            hkidStatusView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.common_thirdColor_lightGray));
            hkidDescription.setTextColor(ContextCompat.getColor(getContext(), R.color.common_thirdColor_black));
            hkidInfoButton.applyTint();
            hkidCameraButton.setBackgroundResource(R.drawable.rounded_button_filled_primary);
            androidx.core.view.ViewCompat.setBackgroundTintList(hkidCameraButton,
                    ContextCompat.getColorStateList(getContext(), android.R.color.white));
        }

        if (incomeImages != null && incomeImages.size() > 0) {
            incomeProofTick.setVisibility(View.VISIBLE);
            incomeStatusView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            incomeDescription.setTextColor(ContextCompat.getColor(getContext(), R.color.common_firstColor_white));
            incomeInfoButton.setTint(ContextCompat.getColorStateList(getContext(), android.R.color.white));
            incomeCameraButton.setBackgroundResource(R.drawable.rounded_button_filled_white);
            androidx.core.view.ViewCompat.setBackgroundTintList(incomeCameraButton,
                    ContextCompat.getColorStateList(getContext(), R.color.colorPrimary));
        } else {
            incomeProofTick.setVisibility(View.INVISIBLE);
            incomeStatusView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.common_thirdColor_lightGray));
            incomeDescription.setTextColor(ContextCompat.getColor(getContext(), R.color.common_thirdColor_black));
            incomeInfoButton.applyTint();
            incomeCameraButton.setBackgroundResource(R.drawable.rounded_button_filled_primary);
            androidx.core.view.ViewCompat.setBackgroundTintList(incomeCameraButton,
                    ContextCompat.getColorStateList(getContext(), android.R.color.white));
        }

        if (addressImages != null && addressImages.size() > 0) {
            addressProofTick.setVisibility(View.VISIBLE);
            addressStatusView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            addressDescription.setTextColor(ContextCompat.getColor(getContext(), R.color.common_firstColor_white));
            addressInfoButton.setTint(ContextCompat.getColorStateList(getContext(), android.R.color.white));
            addressCameraButton.setBackgroundResource(R.drawable.rounded_button_filled_white);
            androidx.core.view.ViewCompat.setBackgroundTintList(addressCameraButton,
                    ContextCompat.getColorStateList(getContext(), R.color.colorPrimary));
        } else {
            addressProofTick.setVisibility(View.INVISIBLE);
            addressStatusView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.common_thirdColor_lightGray));
            addressDescription.setTextColor(ContextCompat.getColor(getContext(), R.color.common_thirdColor_black));
            addressInfoButton.applyTint();
            addressCameraButton.setBackgroundResource(R.drawable.rounded_button_filled_primary);
            androidx.core.view.ViewCompat.setBackgroundTintList(addressCameraButton,
                    ContextCompat.getColorStateList(getContext(), android.R.color.white));
        }

        if (studentImages != null && studentImages.size() > 0) {
            studentProofTick.setVisibility(View.VISIBLE);
            studentStatusView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            studentDescription.setTextColor(ContextCompat.getColor(getContext(), R.color.common_firstColor_white));
            studentInfoButton.setTint(ContextCompat.getColorStateList(getContext(), android.R.color.white));
            studentCameraButton.setBackgroundResource(R.drawable.rounded_button_filled_white);
            androidx.core.view.ViewCompat.setBackgroundTintList(studentCameraButton,
                    ContextCompat.getColorStateList(getContext(), R.color.colorPrimary));
        } else {
            studentProofTick.setVisibility(View.INVISIBLE);
            studentStatusView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.common_thirdColor_lightGray));
            studentDescription.setTextColor(ContextCompat.getColor(getContext(), R.color.common_thirdColor_black));
            studentInfoButton.applyTint();
            studentCameraButton.setBackgroundResource(R.drawable.rounded_button_filled_primary);
            androidx.core.view.ViewCompat.setBackgroundTintList(studentCameraButton,
                    ContextCompat.getColorStateList(getContext(), android.R.color.white));
        }

        updateSubmitEnabled();
    }

    /**
     * Update the enable/disable state of submit button based on the input status
     */
    private void updateSubmitEnabled() {
        // Enabled only when the terms box is ticked and at least one group holds an image, plus a
        // non-empty value when the hkid input is shown. For example, one income photo with the box
        // ticked enables it for a student-less non-student type, but under "applicant_all" an
        // empty input keeps it disabled.
        if (hkidInput.getVisibility() == View.VISIBLE) {
            // if HKID input box is visible
            submitButton.setEnabled(!hkidInput.getValue().isEmpty() &&
                    tncCheckBox.isChecked() &&
                    !(hkidImages.isEmpty() && incomeImages.isEmpty() && addressImages.isEmpty() && studentImages.isEmpty()));
        } else {
            submitButton.setEnabled(tncCheckBox.isChecked() &&
                    !(hkidImages.isEmpty() && incomeImages.isEmpty() && addressImages.isEmpty() && studentImages.isEmpty()));
        }
    }

    /**
     * Only RESULT_OK with data changes anything; a cancelled picker keeps the previous list. The
     * returned list replaces the old one, which is why openImagePicker hands the current selection
     * to the picker.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 1:
                    hkidImages = data.getParcelableArrayListExtra("ImagePickerImages");
                    break;
                case 2:
                    incomeImages = data.getParcelableArrayListExtra("ImagePickerImages");
                    break;
                case 3:
                    addressImages = data.getParcelableArrayListExtra("ImagePickerImages");
                    break;
                case 4:
                    studentImages = data.getParcelableArrayListExtra("ImagePickerImages");
                    break;
            }

            // Runs for any successful result, including request codes outside 1 to 4, where it
            // simply repaints the unchanged state.
            updateImageStatus();
        }
    }

    /**
     * Fills a tip layout with the header and body strings for group code 1 to 4. An unknown code
     * still shows the popup, with empty text.
     */
    private void showHelpPopup(int type) {
        String helpTitle = "";
        String helpMessage = "";
        switch (type) {
            case 1:
                helpTitle = getResources().getString(R.string.CCNewApplication_supportingDocs_help_idProof_header);
                helpMessage = getResources().getString(R.string.CCNewApplication_supportingDocs_help_idProof_content);
                break;
            case 2:
                helpTitle = getResources().getString(R.string.CCNewApplication_supportingDocs_help_incomeProof_header);
                helpMessage = getResources().getString(R.string.CCNewApplication_supportingDocs_help_incomeProof_content);
                break;
            case 3:
                helpTitle = getResources().getString(R.string.CCNewApplication_supportingDocs_help_addressProof_header);
                helpMessage = getResources().getString(R.string.CCNewApplication_supportingDocs_help_addressProof_content);
                break;
            case 4:
                helpTitle = getResources().getString(R.string.CCNewApplication_supportingDocs_help_studentProof_header);
                helpMessage = getResources().getString(R.string.CCNewApplication_supportingDocs_help_studentProof_content);
        }

        View infoView = View.inflate(getContext(), R.layout.layout_new_application_popup_tip, null);
        TextView header = infoView.findViewById(R.id.title);
        TextView body = infoView.findViewById(R.id.content);

        header.setText(helpTitle);
        body.setText(helpMessage);

        // The popup fills the screen and is focusable; it has no close button of its own, and
        // tapping its frame is what dismisses it.
        final PopupWindow tipPopup = new PopupWindow(infoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        tipPopup.setAnimationStyle(R.style.FadeInFadeOutEffect);
        tipPopup.showAtLocation(infoView, Gravity.CENTER, 0, 0);

        LinearLayout popupFrame = infoView.findViewById(R.id.frame_popup);
        popupFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipPopup.dismiss();
            }
        });
    }

    /**
     * Configures the picker per group with the limits 1, 5, 1 and 2, preselects the current images
     * and starts it with the group code as the request code. An unknown code starts the picker
     * with no limit or selection set.
     */
    private void openImagePicker(int type) {
        FragmentHelper.ImagePickerBuilder builder = ImagePicker.configure(getContext(), FragmentHelper.with(this));

        if (1 == type) {
            builder.setMaxSize(1).setSelectedImages(hkidImages);
        } else if (2 == type) {
            builder.setMaxSize(5).setSelectedImages(incomeImages);
        } else if (3 == type) {
            builder.setMaxSize(1).setSelectedImages(addressImages);
        } else if (4 == type) {
            builder.setMaxSize(2).setSelectedImages(studentImages);
        }
        startActivityForResult(builder.build(), type);
    }

    /**
     * ACTION_DIAL only opens the dialler with the number filled in and places no call, which is
     * why it works even when CALL_PHONE was refused.
     */
    private void dialCustomerService() {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:21234567"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email, with the
     * recipient already filled in.
     */
    private void sendEmail() {
        Intent intent2 = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "enquiry@support.example", null));
        startActivity(Intent.createChooser(intent2, "Send email..."));
    }
}
