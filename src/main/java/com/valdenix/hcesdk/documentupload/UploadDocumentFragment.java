/*
 * Lets an applicant attach supporting documents in up to four categories (identity card, income,
 * address, student) and sends them, with an application record, as one multipart upload. The
 * applicant type argument decides which categories and whether the ID-number input are shown. Each
 * camera button opens a take-photo / album / PDF chooser whose request code encodes both the
 * source and the category, and onActivityResult routes the returned URI into the matching list and
 * grid. Every list add happens in addImageToGrid and every removal in removeImageFromList, and
 * both then repaint the category styling and re-evaluate the submit button. Submit validates the
 * input, fills the Application, builds the whole body in memory with buildUploadRequest and queues
 * it on the shared network queue, whose callbacks reset the host and report success or error.
 */
package com.valdenix.hcesdk.documentupload;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.gridlayout.widget.GridLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Terms;
import com.caltania.projectPCL.common.PreviewDocActivity;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.common.models.Image;
import com.caltania.projectPCL.common.views.component.PclInput;
import com.caltania.projectPCL.common.views.component.PclTintButton;
import com.caltania.projectPCL.common.views.component.PclTncCheckBox;
import com.caltania.projectPCL.creditcard.newapplication.models.Application;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.events2.ScreenView;
import android.media.ExifInterface;
import app.network.BytesRequest;
import com.valdenix.hcesdk.network.NetworkManager;
import androidx.core.content.ContextCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import com.valdenix.hcesdk.util.CommonUtils;
import com.valdenix.hcesdk.util.DebugLog;
import com.valdenix.hcesdk.util.TermsLinkHelper;
import com.valdenix.hcesdk.util.ViewUtilsKt;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadDocumentFragment extends BaseFragment<UploadDocumentPresenter> {

    /**
     * Request code for the CALL_PHONE permission prompt; being a constant, it can also serve as a
     * case label in onRequestPermissionsResult. The same number is the income PDF picker's
     * activity request code, but permission results and activity results arrive through different
     * callbacks.
     */
    private final int phonePermissionRequestCode = 3001;

    /**
     * Cap on income documents, shared by the camera-button check, the list cap in addImageToGrid
     * and the income PDF call; the other caps (ID 1, address 1, student 2) are inline literals
     * that must be kept in step with their own checks.
     */
    private final int maxIncomeImages = 5;

    private PclInput hkidInput;
    private View hkidStatusView;
    private View incomeStatusView;
    private View addressStatusView;
    private View studentStatusView;
    private ImageView hkidProofTick;
    private ImageView incomeProofTick;
    private ImageView addressProofTick;
    private ImageView studentProofTick;
    private TextView hkidDescription;
    private TextView incomeDescription;
    private TextView addressDescription;
    private TextView studentDescription;
    private TextView moreDocsText;
    private PclTintButton hkidInfoButton;
    private PclTintButton incomeInfoButton;
    private PclTintButton addressInfoButton;
    private PclTintButton studentInfoButton;
    private ImageButton hkidCameraButton;
    private ImageButton incomeCameraButton;
    private ImageButton addressCameraButton;
    private ImageButton studentCameraButton;
    private GridLayout hkidGrid;
    private GridLayout incomeGrid;
    private GridLayout addressGrid;
    private GridLayout studentGrid;
    private Button submitButton;
    private RelativeLayout csPhoneLayout;
    private RelativeLayout emailLayout;
    private PclTncCheckBox tncCheckBox;

    public final String imageMimeType = "image/*";
    /**
     * Compared against each Image's MIME type to choose PDF handling: the icon thumbnail, the
     * scale type, and passing the URI instead of Base64 to the preview.
     */
    public final String pdfMimeType = "application/pdf";

    /**
     * Camera request code parked while the CAMERA permission prompt (code 1004) is open, so
     * onRequestPermissionsResult can open the camera for the category that asked.
     */
    private int pendingCameraRequestCode;

    /**
     * Per-category selected documents, kept as raw lists of Image objects and cast on read; each
     * list has a matching grid and is capped in addImageToGrid. Submit copies these lists into the
     * Application before it is serialized.
     */
    private ArrayList hkidImages = new ArrayList();
    private ArrayList incomeImages = new ArrayList();
    private ArrayList addressImages = new ArrayList();
    private ArrayList studentImages = new ArrayList();
    /**
     * Filled in only at submit time and serialized with Gson as the "application" form field.
     */
    private Application application = new Application();

    /**
     * Content URI of the temp file handed to the camera app. It is saved in onSaveInstanceState
     * and restored in onCreate so the photo can still be found if the fragment is recreated while
     * the camera is open, because onActivityResult reads this field and not the returned intent.
     */
    private Uri cameraImageUri;

    private String applicantType;
    private Boolean ekycFlag = false;
    private String refNo;
    private int imageCount = 0;

    /**
     * Multipart framing: each part starts with "--" + boundary + CRLF, and the body ends with "--"
     * + boundary + "--" + CRLF. The boundary is fixed once per fragment instance and the content
     * type embeds the same value, so header and body agree.
     */
    private final String partPrefix = "--";
    private final String lineEnd = "\r\n";
    private final String multipartBoundary = "apiclient-" + System.currentTimeMillis();
    private final String multipartContentType = "multipart/form-data;boundary=" + multipartBoundary;

    /**
     * Packs the three arguments under the keys onCreate reads back; the keys must stay identical
     * in both places.
     */
    public static UploadDocumentFragment newInstance(String applicantType, Boolean isEKYC, String refNo) {
        Bundle args = new Bundle();
        args.putString("applicantType", applicantType);
        args.putBoolean("isEKYC", isEKYC);
        args.putString("refNo", refNo);
        UploadDocumentFragment fragment = new UploadDocumentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the arguments before onCreateView runs. This matters because setupListeners, called
     * from onCreateView, switches on applicantType and reads ekycFlag.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            applicantType = args.getString("applicantType");
            ekycFlag = args.getBoolean("isEKYC");
            refNo = args.getString("refNo");
        }
        if (savedInstanceState != null) {
            cameraImageUri = savedInstanceState.getParcelable("cameraImageUri");
        }
    }

    /**
     * Only the camera URI is persisted; the selected document lists are not saved here.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("cameraImageUri", cameraImageUri);
    }

    /**
     * Binds every view field before calling setupListeners, which needs all of them non-null
     * because it also calls refreshDocumentGrids; reordering these steps would fail on null views.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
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

        moreDocsText = view.findViewById(R.id.tv_more_doc);

        hkidDescription = view.findViewById(R.id.text_hkidDescription);
        incomeDescription = view.findViewById(R.id.text_incomeDescription);
        addressDescription = view.findViewById(R.id.text_addressDescription);
        studentDescription = view.findViewById(R.id.text_studentDescription);

        hkidInfoButton = view.findViewById(R.id.button_hkid_info);
        incomeInfoButton = view.findViewById(R.id.button_income_info);
        addressInfoButton = view.findViewById(R.id.button_address_info);
        studentInfoButton = view.findViewById(R.id.button_student_info);

        hkidCameraButton = view.findViewById(R.id.button_hkid_camera);
        incomeCameraButton = view.findViewById(R.id.button_income_camera);
        addressCameraButton = view.findViewById(R.id.button_address_camera);
        studentCameraButton = view.findViewById(R.id.button_student_camera);
        hkidGrid = view.findViewById(R.id.gl_hkid);
        incomeGrid = view.findViewById(R.id.gl_income_proof);
        addressGrid = view.findViewById(R.id.gl_addr_proof);
        studentGrid = view.findViewById(R.id.gl_student);
        submitButton = view.findViewById(R.id.submitButton);

        csPhoneLayout = view.findViewById(R.id.rl_cs_phone);
        emailLayout = view.findViewById(R.id.rl_email);
        tncCheckBox = view.findViewById(R.id.tncCheckBox);

        setupListeners();
        return view;
    }


    /**
     * Reports this screen view to the host and gives it the submit-documents title.
     */
    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        host.showSheet(ScreenView.VIEW_NEW_APPLICATION_UPLOAD_DOCUMENT);
        host.onFragmentResult(this, getString(R.string.CCNewApplication_submitSupportingDocuments));
    }

    @Override
    public void onCloseClick() {
        sharedData.onClose();
    }

    /**
     * Hands the eKYC flag from the arguments back to the base class.
     */
    @Override
    public Boolean reloadData() {
        return ekycFlag;
    }

    /**
     * 設置onclick事件
     *
     */
    public void setupListeners() {

        // Configures the screen from the arguments and wires every listener. In the eKYC flow the
        // ID-card header switches to its eKYC wording.
        if (ekycFlag) {
            hkidDescription.setText(R.string.CCNewApplication_idCardDocHeader_EKYC_case);
        }

        // applicantType must be non-null, since a switch on a null String throws
        // NullPointerException. "applicant_all" shows all four categories plus the ID-number input
        // and hides the extra-documents note; the other known types hide the input, show the note
        // and differ in which categories appear. An unknown type changes no visibility and leaves
        // the layout defaults.
        switch (applicantType) {
            case "applicant_all":
                moreDocsText.setVisibility(View.GONE);
                hkidInput.setVisibility(View.VISIBLE);

                hkidStatusView.setVisibility(View.VISIBLE);
                incomeStatusView.setVisibility(View.VISIBLE);
                addressStatusView.setVisibility(View.VISIBLE);
                studentStatusView.setVisibility(View.VISIBLE);
                break;
            case "applicant_non_student":
                moreDocsText.setVisibility(View.VISIBLE);
                hkidInput.setVisibility(View.GONE);

                hkidStatusView.setVisibility(View.VISIBLE);
                incomeStatusView.setVisibility(View.VISIBLE);
                addressStatusView.setVisibility(View.GONE);
                studentStatusView.setVisibility(View.GONE);
                break;
            case "applicant_non_student_pass_hkid":
                moreDocsText.setVisibility(View.VISIBLE);
                hkidInput.setVisibility(View.GONE);

                incomeStatusView.setVisibility(View.VISIBLE);
                hkidStatusView.setVisibility(View.GONE);
                addressStatusView.setVisibility(View.GONE);
                studentStatusView.setVisibility(View.GONE);
                break;
            case "applicant_student":
                moreDocsText.setVisibility(View.VISIBLE);
                hkidInput.setVisibility(View.GONE);

                hkidStatusView.setVisibility(View.VISIBLE);
                studentStatusView.setVisibility(View.VISIBLE);
                incomeStatusView.setVisibility(View.GONE);
                addressStatusView.setVisibility(View.GONE);
                break;
            case "applicant_student_pass_hkid":
                moreDocsText.setVisibility(View.VISIBLE);
                hkidInput.setVisibility(View.GONE);

                studentStatusView.setVisibility(View.VISIBLE);
                hkidStatusView.setVisibility(View.GONE);
                incomeStatusView.setVisibility(View.GONE);
                addressStatusView.setVisibility(View.GONE);
                break;
        }

        // The validator runs on each interaction: it refreshes the submit button, which only needs
        // a non-empty ID, and hides the keyboard once the check digit is valid. It always returns
        // null.
        hkidInput.setInputType(PclInput.InputType.hkid);
        hkidInput.setInteractListener(new com.caltania.projectPCL.common.views.component.PclInput.InputValidator() {
            @Override
            public Boolean validate(final int layoutId, @Nullable final String value, final PclInput input) {
                updateSubmitButton();
                if (CommonUtils.isValidCheckDigit(value)) {
                    ViewUtilsKt.hideKeyboard(getContext(), hkidInput);
                }
                return null;
            }
        });

        // Paints all four categories in their empty style and evaluates the submit button before
        // any document is chosen.
        refreshDocumentGrids();

        // Camera-button tags 1000–1003 identify the category. With the offsets used in the pickers
        // this gives album codes 1000–1003, camera codes 2000–2003 and PDF codes 3000–3003, which
        // are exactly the cases handled in onActivityResult.
        hkidCameraButton.setTag(1000);
        hkidCameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.logItemEvent(getContext(), "upload_document", "omc_upload_document_click", "hkid_photo");
                AnalyticsTracker.logCdpEvent(getContext(), "upload_document", "omc_doc_upload", "omc_doc_upload_hkid_click");
                int maxImage = 1;
                // Counts image views only. While a grid holds a single image it also holds a
                // placeholder referenced by its tag, so one is subtracted. For example, one ID
                // image gives 2 children minus 1 = 1, which reaches the cap of 1, so the limit
                // dialog is shown instead of the chooser.
                if (hkidGrid.getChildCount() - (hkidGrid.getTag() != null ? 1 : 0) >= maxImage) {
                    showMaxCountDialog(maxImage);
                } else {
                    showUploadOptions(view);
                }
            }
        });

        incomeCameraButton.setTag(1001);
        incomeCameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.logItemEvent(getContext(), "upload_document", "omc_upload_document_click", "income");
                AnalyticsTracker.logCdpEvent(getContext(), "upload_document", "omc_doc_upload", "omc_doc_upload_income_click");
                // Same count rule with a cap of five. Five images leave no placeholder, so 5 − 0 =
                // 5 and a sixth is refused here before any picker opens.
                if (incomeGrid.getChildCount() - (incomeGrid.getTag() != null ? 1 : 0) >= maxIncomeImages) {
                    showMaxCountDialog(maxIncomeImages);
                } else {
                    showUploadOptions(view);
                }
            }
        });

        addressCameraButton.setTag(1002);
        addressCameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.logItemEvent(getContext(), "upload_document", "omc_upload_document_click", "address");
                AnalyticsTracker.logCdpEvent(getContext(), "upload_document", "omc_doc_upload", "omc_doc_upload_address_click");
                int maxImage = 1;
                if (addressGrid.getChildCount() - (addressGrid.getTag() != null ? 1 : 0) >= maxImage) {
                    showMaxCountDialog(maxImage);
                } else {
                    showUploadOptions(view);
                }
            }
        });

        studentCameraButton.setTag(1003);
        studentCameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.logItemEvent(getContext(), "upload_document", "omc_upload_document_click", "student");
                AnalyticsTracker.logCdpEvent(getContext(), "upload_document", "omc_doc_upload", "omc_doc_upload_student_click");
                // Student documents are capped at 2, matching the limit in addImageToGrid.
                int maxImage = 2;
                if (studentGrid.getChildCount() - (studentGrid.getTag() != null ? 1 : 0) >= maxImage) {
                    showMaxCountDialog(maxImage);
                } else {
                    showUploadOptions(view);
                }
            }
        });

        // The info buttons pass positions 1 to 4 to showDocumentTip, which maps them to the ID,
        // income, address and student help texts.
        hkidInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.logItemEvent(getContext(), "upload_document", "omc_upload_document_click", "hkid_info");
                AnalyticsTracker.logCdpEvent(getContext(), "upload_document", "omc_doc_upload", "omc_doc_upload_hkid_info_click");
                showDocumentTip(1);
            }
        });

        incomeInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.logItemEvent(getContext(), "upload_document", "omc_upload_document_click", "income_info");
                AnalyticsTracker.logCdpEvent(getContext(), "upload_document", "omc_doc_upload", "omc_doc_upload_income_info_click");
                showDocumentTip(2);
            }
        });

        addressInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.logItemEvent(getContext(), "upload_document", "omc_upload_document_click", "address");
                AnalyticsTracker.logCdpEvent(getContext(), "upload_document", "omc_doc_upload", "omc_doc_upload_address_info_click");
                showDocumentTip(3);
            }
        });

        studentInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.logItemEvent(getContext(), "upload_document", "omc_upload_document_click", "student");
                AnalyticsTracker.logCdpEvent(getContext(), "upload_document", "omc_doc_upload", "omc_doc_upload_student_info_click");
                showDocumentTip(4);
            }
        });

        // Links inside the T&C text open the selected Terms through sharedData.
        tncCheckBox.setTncText(getString(R.string.CCNewApplication_supportingDocs_tnc), new TermsLinkHelper.TermsClickListener() {
            @Override
            public void onTermsClick(Terms terms) {
                AnalyticsTracker.logItemEvent(getContext(), "upload_document", "omc_upload_document_click", "tnc");
                sharedData.showTerms(terms);
            }
        });

        // Ticking or unticking the box re-evaluates the submit button.
        tncCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AnalyticsTracker.logItemEvent(getContext(), "upload_document", "omc_upload_document_click", "tnc_check_box");
                updateSubmitButton();
            }
        });

        // Requests CALL_PHONE when it is not yet granted; the answer arrives in
        // onRequestPermissionsResult.
        csPhoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.logItemEvent(getContext(), "upload_document", "omc_upload_document_click", "cs_phone");
                if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{android.Manifest.permission.CALL_PHONE}, phonePermissionRequestCode);
                } else {
                    dialSupportPhone();
                }
            }
        });

        emailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.logItemEvent(getContext(), "upload_document", "omc_upload_document_click", "email");
                sendSupportEmail();
            }
        });

        // Disabled until updateSubmitButton next runs and finds its conditions met.
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Re-checks what the button state implies, plus the HKID check digit, since the
                // button enables on any non-empty ID. A hidden ID input leaves idNo empty. Invalid
                // input only sets the error text, and nothing is sent.
                String idNo = "";
                boolean valid = true;
                if (hkidInput.getVisibility() == View.VISIBLE) {
                    idNo = hkidInput.getValue();
                    if (!CommonUtils.isValidCheckDigit(idNo)) {
                        hkidInput.setErrorText(getString(R.string.CCNewApplication_idNo_wrong));
                        valid = false;
                    } else {
                        hkidInput.setErrorText(null);
                    }
                }
                if (hkidImages.isEmpty() && incomeImages.isEmpty() && addressImages.isEmpty() && studentImages.isEmpty()) {
                    valid = false;
                }
                if (!tncCheckBox.isChecked()) {
                    valid = false;
                }
                // On success the host is dismissed first, and the application is filled and queued
                // 100 ms later on the main looper. The lists are read when the runnable runs, not
                // at click time. A null request means buildUploadRequest has already reported the
                // failure.
                if (valid) {
                    host.dismiss();
                    final String finalIdNo = idNo;
                    new Handler(getActivity().getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            application.setIdNo(finalIdNo);
                            application.setHkidImages(hkidImages);
                            application.setIncomeImages(incomeImages);
                            application.setAddressImages(addressImages);
                            application.setStudentImages(studentImages);
                            // The eKYC reference is attached only in the eKYC flow; otherwise the
                            // Application keeps the value it was constructed with.
                            if (ekycFlag) {
                                application.setEkycRefNo(refNo);
                            }
                            BytesRequest uploadRequest = buildUploadRequest();
                            if (uploadRequest != null) {
                                NetworkManager.getInstance(getContext()).addToRequestQueue(uploadRequest);
                            }
                        }
                    }, 100);
                }

                // Submit analytics are logged on every click, valid or not.
                AnalyticsTracker.logItemEvent(getContext(), "upload_document", "omc_upload_document_click", "submit");
                AnalyticsTracker.logCdpEvent(getContext(), "upload_document", "omc_doc_upload", "omc_doc_upload_click");
            }
        });
    }

    /**
     * Shows the three-source chooser for the category of the clicked camera button, unboxing the
     * view's Integer tag to build request codes. Taking a photo needs CAMERA. When it is granted
     * the camera opens at once; otherwise the code is parked in pendingCameraRequestCode and a
     * permission prompt with code 1004 follows.
     */
    private void showUploadOptions(final View view) {
        if (getContext() != null) {
            final CharSequence[] list = new CharSequence[]{
                    getString(R.string.common_takePhoto),
                    getString(R.string.common_uploadFromAlbum),
                    getString(R.string.common_uploadFromDocument)
            };
            final UploadDocumentFragment sourceFragment = this;
            // Request codes: camera = tag + 1000, album = tag, document = tag + 2000
            new AlertDialog.Builder(getContext()).setItems(list, (dialog, which) -> {
                switch (which) {
                    case 0:
                        if (ContextCompat.checkSelfPermission(sourceFragment.getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                            sourceFragment.openCamera(1000 + (int) view.getTag());
                        } else {
                            sourceFragment.pendingCameraRequestCode = 1000 + (int) view.getTag();
                            sourceFragment.requestPermissions(new String[]{Manifest.permission.CAMERA}, 1004);
                        }
                        break;
                    case 1:
                        sourceFragment.openImagePicker(view);
                        break;
                    case 2:
                        sourceFragment.openPdfPicker(view);
                        break;
                }
            }).show();
        }
    }

    /**
     * Enables submit when the T&C box is ticked and at least one of the four lists has a document;
     * when the ID input is shown, its value must also be non-empty. Only emptiness is checked
     * here, and the check digit is validated on click.
     */
    private void updateSubmitButton() {
        if (hkidInput.getVisibility() == View.VISIBLE) {
            submitButton.setEnabled(!hkidInput.getValue().isEmpty() && tncCheckBox.isChecked() && (!hkidImages.isEmpty() || !incomeImages.isEmpty() || !addressImages.isEmpty() || !studentImages.isEmpty()));
        } else {
            submitButton.setEnabled(tncCheckBox.isChecked() && (!hkidImages.isEmpty() || !incomeImages.isEmpty() || !addressImages.isEmpty() || !studentImages.isEmpty()));
        }
    }

    /**
     * Fills a full-screen popup with the help header and text for the given position; any other
     * position leaves both strings empty. The popup is focusable, and tapping its frame_popup
     * container dismisses it.
     */
    private void showDocumentTip(final int position) {
        String title = "";
        String content = "";
        // 固定显示TEXT
        switch (position) {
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

            case 4:
                title = getResources().getString(R.string.CCNewApplication_supportingDocs_help_studentProof_header);
                content = getResources().getString(R.string.CCNewApplication_supportingDocs_help_studentProof_content);
                break;
        }

        View popupView = View.inflate(getContext(), R.layout.layout_new_application_popup_tip,
                null);
        ((TextView) popupView.findViewById(R.id.title)).setText(title);
        ((TextView) popupView.findViewById(R.id.content)).setText(content);

        final PopupWindow popup = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                true);
        popup.setAnimationStyle(R.style.FadeInFadeOutEffect);
        popup.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        ((LinearLayout) popupView.findViewById(R.id.frame_popup)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
    }

    /**
     * Non-cancelable message with the category cap formatted into the resource string, for example
     * 5 for income; only OK closes it.
     */
    private void showMaxCountDialog(int maxCount) {
        if (getContext() != null) {
            new AlertDialog.Builder(getContext())
                    .setMessage(String.format(getString(R.string.common_upload_doc_max_message), maxCount))
                    .setCancelable(false)
                    .setNegativeButton(getString(R.string.common_ok), null)
                    .show();
        }
    }

    /**
     * Opens the document picker limited to openable PDFs, with the category tag plus 2000
     * (3000–3003) as request code.
     */
    private void openPdfPicker(final View view) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.setType("application/pdf");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, 2000 + (int) view.getTag());
    }

    /**
     * Opens a content picker for images, using the bare tag (1000–1003) as request code.
     */
    private void openImagePicker(View view) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(intent, (int) view.getTag());
    }

    /**
     * Creates an empty JPEG temp file under the external cache's "sta" folder, exposes it through
     * FileProvider with the authority from resources, and asks the camera app to write there. The
     * URI is stored before launching because onActivityResult reads the photo from cameraImageUri.
     * Any exception here, such as no activity able to handle the capture intent, is logged and a
     * not-available toast is shown.
     */
    private void openCamera(int requestCode) {
        try {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File storageDir = new File(getActivity().getExternalCacheDir(), "sta");
        if (!storageDir.exists()) {
            storageDir.mkdir();
        }
            File f = File.createTempFile("uploadDoc", ".jpg", storageDir);
            cameraImageUri = FileProvider.getUriForFile(getContext(), getString(R.string.authority), f);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        startActivityForResult(takePictureIntent, requestCode);
        } catch (Exception e) {
            DebugLog.logException(e);
            Toast.makeText(getContext(), getString(R.string.common_not_available), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Decodes in two passes because the bounds-only first decode consumes its stream. Pass one
     * reads the dimensions; pass two decodes with a power-of-two sample size, doubled while
     * halving again would keep both sides at least reqSize. For a 4000×3000 photo and 512: 1 → 2
     * (2000×1500), 2 → 4 (1000×750), then 500 < 512 stops, so it decodes at about 1000×750.
     */
    private Bitmap decodeSampledBitmap(Uri imageUri, int reqSize) throws IOException {
        InputStream input = getContext().getContentResolver().openInputStream(imageUri);
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(input, null, options);
        input.close();

        int inSampleSize = 1;
        while (options.outWidth / inSampleSize / 2 >= reqSize
                && options.outHeight / inSampleSize / 2 >= reqSize) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        input = getContext().getContentResolver().openInputStream(imageUri);
        Bitmap img = BitmapFactory.decodeStream(input, null, options);
        input.close();

        return img;
    }

    /**
     * Returns an empty array for a null image; otherwise decodes the Base64 stored on the image,
     * which encodeImageToBase64 sets for photos.
     */
    private byte[] getImageBytes(Image image) {
        byte[] fullImage = new byte[0];
            if (image != null) {

                fullImage = Base64.decode(image.getBase64(), Base64.DEFAULT);
            }
        return fullImage;
    }

    /**
     * Maps the three pure-rotation EXIF values to 90, 180 or 270 degrees; every other value,
     * including normal and the mirrored orientations, returns the bitmap unchanged.
     */
    private Bitmap correctBitmapOrientation(Bitmap bitmap, int orientation) {
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                bitmap = rotateBitmap(bitmap, 90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                bitmap = rotateBitmap(bitmap, 180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                bitmap = rotateBitmap(bitmap, 270);
                break;
        }
        return bitmap;
    }

    /**
     * Builds a filtered, rotated copy and recycles the source, so callers must drop the original
     * and use only the returned bitmap.
     */
    private Bitmap rotateBitmap(Bitmap bm, int rotation) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        Bitmap rotatedBitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
        bm.recycle();
        return rotatedBitmap;
    }

    /**
     * Wraps an in-memory byte array as a stream so bytes and URIs share one part writer.
     */
    private void writeBytesPart(
            DataOutputStream dataStream, byte[] data,
            String multipartName, String fileName, String mineTypeString
    ) throws IOException {
        InputStream inputStream = new ByteArrayInputStream(data);
        writeStreamPart(dataStream, inputStream, multipartName, fileName, mineTypeString);
    }

    /**
     * Writes one file part: the boundary line, Content-Disposition with field and file name,
     * Content-Type, a blank line, the payload copied in 1 MiB chunks, then CRLF. It closes the
     * input stream itself, so callers hand over ownership. Header text goes through writeBytes,
     * which keeps only the low byte of each char.
     */
    private void writeStreamPart(
            DataOutputStream dataStream, InputStream inputStream,
            String multipartName, String fileName, String mineTypeString
    ) throws IOException {
        dataStream.writeBytes(partPrefix + multipartBoundary + lineEnd);
        dataStream.writeBytes("Content-Disposition: form-data; name=\"" + multipartName + "\"; filename=\"" + fileName + "\"" + lineEnd);
        dataStream.writeBytes("Content-Type: " + mineTypeString + lineEnd);
        dataStream.writeBytes(lineEnd);

        int bufferSize = 1024 * 1024;
        byte[] buffer = new byte[bufferSize];

        // read returns −1 at end of stream, which ends the loop; with a non-zero length it blocks
        // rather than returning 0.
        int bytesRead = inputStream.read(buffer, 0, bufferSize);
        while (bytesRead > 0) {
            dataStream.write(buffer, 0, bytesRead);
            bytesRead = inputStream.read(buffer, 0, bufferSize);
        }

        dataStream.writeBytes(lineEnd);

        inputStream.close();
    }

    /**
     * Writes a plain text part with no filename or Content-Type, ending with CRLF.
     */
    private void writeFormField(
            DataOutputStream dataStream, String data, String multipartName
    ) throws IOException {
        dataStream.writeBytes(partPrefix + multipartBoundary + lineEnd);
        dataStream.writeBytes("Content-Disposition: form-data; name=\"" + multipartName + "\"" + lineEnd);
        dataStream.writeBytes(lineEnd);

        // The header lines go out through writeBytes, one byte per char; the JSON is written as
        // UTF-8 so non-Latin text is kept.
        dataStream.write(data.getBytes(StandardCharsets.UTF_8));
        dataStream.writeBytes(lineEnd);
    }

    /**
     * Assembles the whole multipart body in memory, with part order following list order. It
     * writes the application JSON, then the first ID image as idCardDoc, each income image as
     * incomeProofDoc0, incomeProofDoc1 and so on, the first address image as addressProofDoc, each
     * student image as studentProofDoc0/1, and finally the closing delimiter. On an IOException it
     * resets the host, shows the generic error and returns null, which the submit runnable treats
     * as nothing to send.
     */
    private BytesRequest buildUploadRequest() {
        Log.e("", "hkidImages.size() " + hkidImages.size());
        Log.e("", "incomeImages.size() " + incomeImages.size());
        Log.e("", "addressImages.size() " + addressImages.size());
        Log.e("", "studentImages.size() " + studentImages.size());

        byte[] databody = new byte[0];
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            String jsonMemo = new Gson().toJson(application);
            // The JSON part goes first, before any file part.
            writeFormField(dos, jsonMemo, "application");
            // Only index 0 is sent for ID and address, matching their cap of one.
            if (hkidImages != null && hkidImages.size() > 0) {
                writeImagePart(dos, (Image) hkidImages.get(0), "idCardDoc");
            }

            for (int i = 0; i < incomeImages.size(); i++) {
                writeImagePart(dos, (Image) incomeImages.get(i), "incomeProofDoc" + i);
            }

            if (addressImages != null && addressImages.size() > 0) {
                writeImagePart(dos, (Image) addressImages.get(0), "addressProofDoc");
            }

            for (int i = 0; i < studentImages.size(); i++) {
                writeImagePart(dos, (Image) studentImages.get(i), "studentProofDoc" + i);
            }

            // The closing delimiter "--boundary--" follows the last part, as multipart/form-data
            // requires.
            dos.writeBytes(partPrefix + multipartBoundary + partPrefix + lineEnd);
            databody = baos.toByteArray();

        } catch (IOException e) {
            DebugLog.logException(e);
            host.onReset();
            NetworkManager.getInstance(getContext()).showGenericError();
            return null;
        }

        // Targets the application/uploadDocument URL built by NetworkManager and declares the
        // content type carrying the same boundary as the body.
        return new BytesRequest(
                NetworkManager.buildUrl("application/uploadDocument"),
                null,
                multipartContentType,
                databody,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // host.onReset runs first in every outcome. handleJsonResponse decides
                        // success; on success the refNo from the response goes to sharedData, and
                        // on failure an analytics event records success = N. A missing refNo makes
                        // get throw JSONException, which is handled like unparsable JSON with the
                        // generic error and a log.
                        try {
                            host.onReset();
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = NetworkManager.getInstance(getContext()).handleJsonResponse(jsonObject, true);
                            if (success) {
                                sharedData.onUploadSuccess((String)jsonObject.get("refNo"));
                                Log.e("", "response = " + response);
                                Log.e("", "jsonObject.get(\"refNo\") = " + jsonObject.get("refNo"));
                            } else {
                                Map<String, Object> customParams = new HashMap<>();
                                customParams.put("success", "N");
                                AnalyticsTracker.sendCdpEventWithParams(getContext(), "upload_document_thankyou", "omc_doc_upload", "omc_doc_upload_thankyou_view", customParams);
                            }

                        } catch (JSONException ex) {
                            host.onReset();
                            NetworkManager.getInstance(getContext()).showGenericError();
                            DebugLog.logException(ex);
                        }
                    }
                }, new Response.ErrorListener() {
            // Errors reported by Volley reset the host and show the network-failure message rather
            // than the generic one.
            @Override
            public void onErrorResponse(VolleyError error) {
                host.onReset();
                NetworkManager.getInstance(getContext()).showNetworkFailure();
                DebugLog.logException(error);
            }
        }
        );
    }

    /**
     * Tries the lists in a fixed order and stops at the first one containing the id. It returns
     * false if none does, so the caller shows no toast.
     */
    private boolean removeImageById(long id) {
        if (removeImageFromList(hkidImages, hkidGrid, id)) {
            return true;
        }
        if (removeImageFromList(incomeImages, incomeGrid, id)) {
            return true;
        }
        if (removeImageFromList(addressImages, addressGrid, id)) {
            return true;
        }
        if (removeImageFromList(studentImages, studentGrid, id)) {
            return true;
        }
        return false;
    }

    /**
     * Linear scan by id that removes the list entry and then its view, so list and grid stay
     * aligned.
     */
    private boolean removeImageFromList(ArrayList imageList, GridLayout gridLayout, long id) {
        for (int i = 0; i < imageList.size(); i++) {
            if (((Image) imageList.get(i)).getId() == id) {
                imageList.remove(i);
                removeImageView(gridLayout, id);
                return true;
            }
        }
        return false;
    }

    /**
     * Looks up the thumbnail by the same int cast of the id used when it was created. If the grid
     * is left with one child: when the tag holds a placeholder, that lone child is the placeholder
     * and is removed; otherwise one image remains, so a new placeholder is added and stored in the
     * tag. For example, removing the only image leaves just the placeholder, which is then removed
     * and the grid hidden; going from two images to one re-adds the placeholder.
     */
    private void removeImageView(GridLayout gridLayout, long id) {
        View imageView = gridLayout.findViewById((int) id);
        if (imageView != null) {
            gridLayout.removeView(imageView);
            if (gridLayout.getChildCount() == 1) {
                if (gridLayout.getTag() != null) {
                    gridLayout.removeView((View) gridLayout.getTag());
                } else {
                    View placeHolder = new View(getContext());
                    GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                    params.width = 0;
                    params.height = (int) getResources().getDimension(R.dimen.dp128);
                    params.columnSpec = GridLayout.spec(Integer.MIN_VALUE, 1.0F);
                    gridLayout.addView(placeHolder, params);
                    gridLayout.setTag(placeHolder);
                }
            }
            // The grid is hidden when it holds nothing or only its placeholder.
            if (gridLayout.getChildCount() == 0 || (gridLayout.getChildCount() == 1 && gridLayout.getTag() != null)) {
                gridLayout.setVisibility(View.GONE);
            }
            refreshDocumentGrids();
        }
    }

    /**
     * Adds the document to this grid's list if it is under its cap (address 1, ID 1, income
     * maxIncomeImages, student 2); otherwise it returns without adding a view. It then builds a
     * clickable thumbnail whose id is the low 32 bits of the image id and whose tag is the Image,
     * inserts it with placeholder handling, shows the grid, and refreshes styling and the submit
     * button.
     */
    private void addImageToGrid(final GridLayout gridLayout, Image img, Boolean needReTrieve) {
        final int layoutId = gridLayout.getId();
        switch (layoutId) {
            case R.id.gl_addr_proof:
                if (addressImages.size() < 1) {
                    addressImages.add(img);
                } else {
                    return;
                }
                break;
            case R.id.gl_hkid:
                if (hkidImages.size() < 1) {
                    hkidImages.add(img);
                } else {
                    return;
                }
                break;
            case R.id.gl_income_proof:
                if (incomeImages.size() < maxIncomeImages) {
                    incomeImages.add(img);
                } else {
                    return;
                }
                break;
            case R.id.gl_student:
                if (studentImages.size() < 2) {
                    studentImages.add(img);
                } else {
                    return;
                }
                break;
        }

        ImageView imageView = new ImageView(getContext());
        imageView.setId((int) img.getId());
        imageView.setTag(img);
        imageView.setCropToPadding(true);
        imageView.setAdjustViewBounds(true);
        // PDFs keep their whole icon visible; photos are cropped to fill the cell.
        if (img.getMineType().equals(pdfMimeType)) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        } else {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        imageView.setBackgroundResource(R.drawable.image_border);
        // Opens the preview screen with code 1005. PDFs are passed by URI as intent data; images
        // are handed over as the Base64 string through the GlobalResources singleton. The preview
        // reports a deletion through the "deleted" and "imageId" extras checked in
        // onActivityResult.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Image selectedImage = (Image) v.getTag();
                Intent intent = new Intent(getContext(), PreviewDocActivity.class);

                String title = "";
                switch (layoutId) {
                    case R.id.gl_addr_proof:
                        title = getString(R.string.common_addressproof);
                        break;
                    case R.id.gl_hkid:
                        title = getString(R.string.common_idcard);
                        break;
                    case R.id.gl_income_proof:
                        title = getString(R.string.common_incomeproof);
                        break;
                    case R.id.gl_student:
                        title = getString(R.string.common_studentproof);
                        break;
                }
                intent.putExtra("title", title);
                intent.putExtra("imageId", selectedImage.getId());
                intent.putExtra("mimeType", selectedImage.getMineType());
                if (pdfMimeType.equals(selectedImage.getMineType())) {
                    intent.setData(selectedImage.getUri());
                } else {
                    GlobalResources.getInstance().setSelectedBase64Image(selectedImage.getBase64());
                }

                startActivityForResult(intent, 1005);
            }
        });

        if (img.getMineType().equals(pdfMimeType)) {
            // PDF placeholder icon
            imageView.setImageResource(2131165596);
        } else {
            // Decoding also stores the image's Base64, which the preview and the upload fallback
            // read. If it fails the thumbnail stays blank and this call sets no Base64.
            Bitmap bitmap = encodeImageToBase64(img, needReTrieve);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        }

        // Width 0 with column weight 1.0 gives every cell an equal share of the row width; the
        // height is the dp128 dimension.
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.width = 0;
        params.height = (int) getResources().getDimension(R.dimen.dp128);
        params.columnSpec = GridLayout.spec(Integer.MIN_VALUE, 1.0F);

        // An empty grid gets the image plus a placeholder of identical size, kept in the tag so
        // later code can find, skip or remove it. A non-empty grid first drops the placeholder if
        // present and then appends. For example, the first image gives 2 children with the tag
        // set; the second removes the placeholder, giving 2 images and a null tag; the third gives
        // 3 children.
        if (gridLayout.getChildCount() == 0) {
            gridLayout.addView(imageView, params);

            View placeHolderView = new View(getContext());
            GridLayout.LayoutParams placeHolderParams = new GridLayout.LayoutParams();
            placeHolderParams.width = 0;
            placeHolderParams.height = (int) getResources().getDimension(R.dimen.dp128);
            placeHolderParams.columnSpec = GridLayout.spec(Integer.MIN_VALUE, 1.0F);
            gridLayout.addView(placeHolderView, placeHolderParams);

            gridLayout.setTag(placeHolderView);
        } else {
            View placeHolderView = (View) gridLayout.getTag();
            if (placeHolderView != null) {
                gridLayout.removeView(placeHolderView);
                gridLayout.setTag(null);
            }
            gridLayout.addView(imageView, params);
        }

        gridLayout.setVisibility(View.VISIBLE);
        refreshDocumentGrids();
    }

    /**
     * Opens a chooser for a mailto intent addressed to the support address; no subject or body is
     * set.
     */
    private void sendSupportEmail() {
        Intent email = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", "enquiry@support.example", null));
        startActivity(Intent.createChooser(email, "Send email..."));
    }

    /**
     * Decodes the URI at roughly 512 px and rotates it by the stored EXIF value when asked. It
     * then re-encodes the result as JPEG at quality 100 and stores it on the image as Base64, and
     * the returned bitmap becomes the thumbnail. Any exception, including a null bitmap from an
     * undecodable stream reaching compress, returns null.
     */
    private Bitmap encodeImageToBase64(Image image, Boolean needReTrieve) {
        try {
            Bitmap bitmap = decodeSampledBitmap(image.getUri(), 512);
            if (Boolean.TRUE.equals(needReTrieve)) {
                bitmap = correctBitmapOrientation(bitmap, image.getImageRotate());
            }

            ByteArrayOutputStream baos2 = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos2);
            byte[] b2 = baos2.toByteArray();
            // The Base64 holds the downsampled, rotated JPEG, not the original file's bytes.
            image.setBase64(Base64.encodeToString(b2, Base64.DEFAULT));
            return bitmap;
        } catch (Exception ex) {
            DebugLog.logException(ex);
            return null;
        }
    }

    /**
     * ACTION_DIAL only opens the dialler with the number filled in; the user still places the
     * call.
     */
    private void dialSupportPhone() {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:12345678"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Streams the content from the image's URI when it has one, otherwise falls back to its
     * decoded Base64. Either way the part uses the image's name and MIME type under the given
     * field name, and writeStreamPart closes the opened stream.
     */
    private void writeImagePart(DataOutputStream dos, Image image, String mediaType) throws IOException {
        if (image.getUri() != null) {
            InputStream inputStream = requireContext().getContentResolver().openInputStream(image.getUri());
            writeStreamPart(dos, inputStream, mediaType, image.getName(), image.getMineType());
        } else {
            byte[] imageBytes = getImageBytes(image);
            writeBytesPart(dos, imageBytes, mediaType, image.getName(), image.getMineType());
        }
    }

    /**
     * Queries the provider's OpenableColumns.SIZE and returns 0 when there is no cursor or no row,
     * so a file of unknown size passes the 5 MiB checks.
     */
    private long getFileSize(Uri fileUri) {
        ContentResolver resolver = getContext().getContentResolver();
        Cursor returnCursor = resolver.query(fileUri, null, null, null, null);
        long fileSize = 0;
        if (returnCursor != null) {
            int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
            // moveToFirst on an empty cursor leaves it after the last row, which the isAfterLast
            // check catches.
            returnCursor.moveToFirst();
            if (!returnCursor.isAfterLast()) {
                fileSize = returnCursor.getLong(sizeIndex);
            }
            returnCursor.close();
        }
        return fileSize;
    }

    /**
     * Repaints the four category blocks from their lists. A non-empty list gets the tick, primary
     * background, white text and info tint, and an inverted camera button; an empty one gets a
     * grey background, black text, the default tint and a primary camera button. It then
     * re-evaluates submit, so callers need not.
     */
    private void refreshDocumentGrids() {
        if (hkidImages != null && hkidImages.size() > 0) {
            hkidProofTick.setVisibility(View.VISIBLE);
            hkidStatusView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            hkidDescription.setTextColor(ContextCompat.getColor(getContext(), R.color.common_firstColor_white));
            hkidInfoButton.setTint(ContextCompat.getColorStateList(getContext(), android.R.color.white));
            hkidCameraButton.setBackgroundResource(R.drawable.rounded_button_filled_white);
            CommonUtils.tintImage(hkidCameraButton, ContextCompat.getColorStateList(getContext(), R.color.colorPrimary));
        } else {
            hkidProofTick.setVisibility(View.INVISIBLE);
            hkidStatusView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.common_thirdColor_lightGray));
            hkidDescription.setTextColor(ContextCompat.getColor(getContext(), R.color.common_thirdColor_black));
            hkidInfoButton.applyTint();
            hkidCameraButton.setBackgroundResource(R.drawable.rounded_button_filled_primary);
            CommonUtils.tintImage(hkidCameraButton, ContextCompat.getColorStateList(getContext(), android.R.color.white));
        }

        if (incomeImages != null && incomeImages.size() > 0) {
            incomeProofTick.setVisibility(View.VISIBLE);
            incomeStatusView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            incomeDescription.setTextColor(ContextCompat.getColor(getContext(), R.color.common_firstColor_white));
            incomeInfoButton.setTint(ContextCompat.getColorStateList(getContext(), android.R.color.white));
            incomeCameraButton.setBackgroundResource(R.drawable.rounded_button_filled_white);
            CommonUtils.tintImage(incomeCameraButton, ContextCompat.getColorStateList(getContext(), R.color.colorPrimary));
        } else {
            incomeProofTick.setVisibility(View.INVISIBLE);
            incomeStatusView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.common_thirdColor_lightGray));
            incomeDescription.setTextColor(ContextCompat.getColor(getContext(), R.color.common_thirdColor_black));
            incomeInfoButton.applyTint();
            incomeCameraButton.setBackgroundResource(R.drawable.rounded_button_filled_primary);
            CommonUtils.tintImage(incomeCameraButton, ContextCompat.getColorStateList(getContext(), android.R.color.white));
        }

        if (addressImages != null && addressImages.size() > 0) {
            addressProofTick.setVisibility(View.VISIBLE);
            addressStatusView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            addressDescription.setTextColor(ContextCompat.getColor(getContext(), R.color.common_firstColor_white));
            addressInfoButton.setTint(ContextCompat.getColorStateList(getContext(), android.R.color.white));
            addressCameraButton.setBackgroundResource(R.drawable.rounded_button_filled_white);
            CommonUtils.tintImage(addressCameraButton, ContextCompat.getColorStateList(getContext(), R.color.colorPrimary));
        } else {
            addressProofTick.setVisibility(View.INVISIBLE);
            addressStatusView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.common_thirdColor_lightGray));
            addressDescription.setTextColor(ContextCompat.getColor(getContext(), R.color.common_thirdColor_black));
            addressInfoButton.applyTint();
            addressCameraButton.setBackgroundResource(R.drawable.rounded_button_filled_primary);
            CommonUtils.tintImage(addressCameraButton, ContextCompat.getColorStateList(getContext(), android.R.color.white));
        }

        if (studentImages != null && studentImages.size() > 0) {
            studentProofTick.setVisibility(View.VISIBLE);
            studentStatusView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            studentDescription.setTextColor(ContextCompat.getColor(getContext(), R.color.common_firstColor_white));
            studentInfoButton.setTint(ContextCompat.getColorStateList(getContext(), android.R.color.white));
            studentCameraButton.setBackgroundResource(R.drawable.rounded_button_filled_white);
            CommonUtils.tintImage(studentCameraButton, ContextCompat.getColorStateList(getContext(), R.color.colorPrimary));
        } else {
            studentProofTick.setVisibility(View.INVISIBLE);
            studentStatusView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.common_thirdColor_lightGray));
            studentDescription.setTextColor(ContextCompat.getColor(getContext(), R.color.common_thirdColor_black));
            studentInfoButton.applyTint();
            studentCameraButton.setBackgroundResource(R.drawable.rounded_button_filled_primary);
            CommonUtils.tintImage(studentCameraButton, ContextCompat.getColorStateList(getContext(), android.R.color.white));
        }

        updateSubmitButton();
    }

    /**
     * Reads the EXIF orientation from the content stream, stores it on the image and adds the
     * image with rotation enabled. If opening or parsing fails, the exception is logged and the
     * image is not added, with no message to the user. The stream is closed in finally.
     */
    private void loadImageWithOrientation(final Uri fileUri, final Image img, final GridLayout gridLayout) {
        InputStream in = null;
        try {
            if (fileUri != null) {
                in = getActivity().getContentResolver().openInputStream(fileUri);
                ExifInterface reader = new ExifInterface(in);
                // A missing orientation tag yields ORIENTATION_NORMAL, which later means no
                // rotation.
                int rotate = reader.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

                img.setImageRotate(rotate);
                addImageToGrid(gridLayout, img, true);
            }
        } catch (Exception e) {
            DebugLog.logException(e);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                DebugLog.logException(e);
            }
        }
    }

    /**
     * Both camera and album results arrive here. Files over 5 MiB (5 × 1024 × 1024 = 5,242,880
     * bytes) are rejected with a dialog; otherwise the image is named prefix_millis.extension,
     * with the extension taken from the resolver's MIME type, and passed on for EXIF reading.
     */
    private void addImageFromUri(Uri fileUri, String namePrefix, GridLayout gridLayout) {
        if (fileUri != null) {
            try {
                long fileSize = getFileSize(fileUri);
                if (fileSize > 5*1024*1024){
                    showFileTooLargeDialog();
                    return;
                }
                ContentResolver cr = getActivity().getContentResolver();
                String mineTypeString = cr.getType(fileUri);
                MimeTypeMap mimeType = MimeTypeMap.getSingleton();
                String filetype = mimeType.getExtensionFromMimeType(mineTypeString);
                // The id is the current time in milliseconds; the name calls currentTimeMillis
                // again, so the two can differ by a millisecond.
                Image img = new Image(System.currentTimeMillis(), namePrefix + "_" + System.currentTimeMillis() + "." + filetype, fileUri, mineTypeString);
                loadImageWithOrientation(fileUri, img, gridLayout);
            } catch (Exception e) {
                DebugLog.logException(e);
            }
        }
    }

    /**
     * Album results carry the chosen content URI as intent data; a result with no data is ignored.
     */
    private void addImageFromIntent(Intent intent, String namePrefix, GridLayout gridLayout) {
        Uri fileUri = intent.getData();
        if (fileUri != null) {
            addImageFromUri(fileUri, namePrefix, gridLayout);
        }
    }

    /**
     * Applies the same 5 MiB rule as images. The MIME type is set to PDF rather than asked of the
     * resolver, and no EXIF step runs, so the file goes straight to addImageToGrid with rotation
     * off.
     */
    private void addPdfFromIntent(Intent intent, String namePrefix, GridLayout gridLayout, int maxCount) {
        Uri fileUri  = intent.getData();
        if (fileUri == null) {
            return;
        }
        long fileSize = getFileSize(fileUri);
        if (fileSize > 5*1024*1024){
            showFileTooLargeDialog();
            return;
        }
         Image img = new Image(System.currentTimeMillis(), namePrefix + "_" + System.currentTimeMillis() + ".pdf", fileUri, pdfMimeType);
         addImageToGrid(gridLayout, img, false);
    }

    /**
     * The 5 passed to the format matches the 5 MiB limit used by both add paths.
     */
    private void showFileTooLargeDialog(){
        if (getContext() != null) {
            new AlertDialog.Builder(getContext())
                    .setMessage(String.format(getString(R.string.common_upload_doc_max_size_message), 5))
                    .setCancelable(false)
                    .setNegativeButton(getString(R.string.common_ok), null)
                    .show();
        }
    }

    /**
     * Only RESULT_OK is handled, so cancellations are dropped. Album codes 1000–1003 and PDF codes
     * 3000–3003 take the URI from the intent; camera codes 2000–2003 ignore the intent and read
     * cameraImageUri; 1005 is the preview screen reporting a deletion.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        DebugLog.logDebug("", "onActivityResult");
        DebugLog.logDebug("", "resultCode " + resultCode);
        DebugLog.logDebug("", "requestCode " + requestCode);
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                switch (requestCode) {
                    case 1000:
                        addImageFromIntent(intent, "hkid", hkidGrid);
                        break;
                    case 1001:
                        addImageFromIntent(intent, "income", incomeGrid);
                        break;
                    case 1002:
                        addImageFromIntent(intent, "addr", addressGrid);
                        break;
                    case 1003:
                        addImageFromIntent(intent, "stud", studentGrid);
                        break;
                    case 2000:
                        addImageFromUri(cameraImageUri, "hkid", hkidGrid);
                        break;
                    case 2001:
                        addImageFromUri(cameraImageUri, "income", incomeGrid);
                        break;
                    case 2002:
                        addImageFromUri(cameraImageUri, "addr", addressGrid);
                        break;
                    case 2003:
                        addImageFromUri(cameraImageUri, "stud", studentGrid);
                        break;
                    case 3000:
                        addPdfFromIntent(intent, "hkid", hkidGrid, 1);
                        break;
                    case 3001:
                        addPdfFromIntent(intent, "income", incomeGrid, maxIncomeImages);
                        break;
                    case 3002:
                        addPdfFromIntent(intent, "addr", addressGrid, 1);
                        break;
                    case 3003:
                        addPdfFromIntent(intent, "stud", studentGrid, 2);
                        break;
                    // A deletion is applied only when both extras are present and "deleted" is
                    // true; the toast appears only if the id was found in some list.
                    case 1005:
                        if (intent.hasExtra("deleted") && intent.hasExtra("imageId")) {
                            if (intent.getBooleanExtra("deleted", false)) {
                                if (removeImageById(intent.getLongExtra("imageId", -1))) {
                                    Toast.makeText(getContext(), "Document deleted", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                }
            } else {
                // A camera app given EXTRA_OUTPUT may return no intent, so the camera codes are
                // repeated here for a null result.
                switch (requestCode) {
                    case 2000:
                        addImageFromUri(cameraImageUri, "hkid", hkidGrid);
                        break;
                    case 2001:
                        addImageFromUri(cameraImageUri, "income", incomeGrid);
                        break;
                    case 2002:
                        addImageFromUri(cameraImageUri, "addr", addressGrid);
                        break;
                    case 2003:
                        addImageFromUri(cameraImageUri, "stud", studentGrid);
                        break;
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case phonePermissionRequestCode: {
                // The dial intent needs no permission, so the dialler opens whatever the answer.
                dialSupportPhone();
                break;
            }
            // Camera permission result: the camera opens with the parked request code only when
            // the first result is a grant; a denial does nothing further.
            case 1004:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera(pendingCameraRequestCode);
                }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Logs the view events on each resume, before the base class's onResume.
     */
    @Override
    public void onResume() {
        AnalyticsTracker.logEvent(getActivity(), "upload_document", "omc_upload_document_view");
        AnalyticsTracker.logScreenEvent(getActivity(), "upload_document", "omc_doc_upload", "omc_doc_upload_view");
        super.onResume();
    }

}
