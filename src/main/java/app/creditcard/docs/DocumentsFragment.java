/*
 * Collects supporting-document photos for a credit card application in three sections (one hkid
 * image, up to five income images and one address image), marks each section as filled or empty,
 * and uploads them with the application as one multipart/form-data POST. Camera buttons open an
 * image picker with request code 1, 2 or 3, and onActivityResult stores the picked list for that
 * code and restyles the sections. On submit, the lists are copied into the Application and each
 * image is decoded, shrunk and re-encoded as JPEG. buildSubmitRequest then writes the application
 * JSON and seven file parts into one byte body and sends it through NetworkManager.
 */
package app.creditcard.docs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import androidx.core.content.ContextCompat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.newapplication.models.Application;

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

import app.analytics.AnalyticsTracker;
import app.base.BaseFragment;
import fragment.FragmentHelper;
import app.model.ImageItem;
import app.network.BytesRequest;
import app.network.NetworkManager;
import com.valdenix.hcesdk.events2.ScreenView;
import common.ImagePicker;
import app.util.BitmapUtils;
import app.util.DebugLog;

public class DocumentsFragment extends BaseFragment<NewApplicationView> {
    /**
     * There is one set of views per section (hkid, income, address). They are bound in
     * onCreateView and restyled by refreshImageStatus whenever a section's list changes.
     */
    Button hkidCameraButton;
    Button incomeCameraButton;
    Button addressCameraButton;

    ImageView hkidTick;
    ImageView incomeTick;
    ImageView addressTick;

    View hkidStatusView;
    View incomeStatusView;
    View addressStatusView;

    TextView hkidDescription;
    TextView incomeDescription;
    TextView addressDescription;

    Button hkidInfoButton;
    Button incomeInfoButton;
    Button addressInfoButton;

    Button submitButton;

    /**
     * Each part opens with twoHyphens + boundary + crlf, and the body closes with twoHyphens +
     * boundary + twoHyphens + crlf.
     */
    private final String twoHyphens = "--";
    private final String crlf = "\r\n";
    /**
     * The boundary is fixed per instance from the creation time in milliseconds. contentType
     * embeds it so the header matches the body markers, which relies on boundary being initialised
     * first, as field initialisers run in order.
     */
    private final String boundary =  "apiclient-" + System.currentTimeMillis();
    private final String contentType = "multipart/form-data;boundary=" + this.boundary;

    /**
     * This is read from the arguments in onCreate. Its image lists are set in the submit handler,
     * and it is serialised to JSON as the application form field.
     */
    private Application application;

    /**
     * onActivityResult replaces these lists wholesale with the picker result, which can be null if
     * the extra is absent, so every reader checks for null before calling size().
     */
    private ArrayList<ImageItem> hkidImages = new ArrayList<>();
    private ArrayList<ImageItem> incomeImages = new ArrayList<>();
    private ArrayList<ImageItem> addressImages = new ArrayList<>();

    /**
     * A part is written as the boundary line, a Content-Disposition with the field and file names,
     * a fixed image/jpg type, a blank line, the bytes in chunks of at most 1 MiB, and a closing
     * crlf. For an empty array the buffer has length 0 and the first read returns no bytes, so the
     * part carries headers and no content.
     */
    private void writeFilePart(DataOutputStream dos, byte[] bytes, String uploadFileParam, String filename)
            throws IOException
    {
        int maxBufferSize = 1 * 1024 * 1024;
        dos.writeBytes(twoHyphens + boundary + crlf);
        dos.writeBytes("Content-Disposition: form-data; name=\"" + uploadFileParam + "\"; filename=\"" + filename + "\"" + crlf);
        dos.writeBytes("Content-Type: image/jpg" + crlf);
        dos.writeBytes(crlf);
        ByteArrayInputStream fileInputStream = new ByteArrayInputStream(bytes);
        // The buffer is sized once from the first chunk, and available() only shrinks, so later
        // reads always fit. For a 2.5 MiB image the passes copy 1 MiB, 1 MiB and then 0.5 MiB,
        // after which the read reports end of stream.
        int bytesAvailable = Math.min(fileInputStream.available(), maxBufferSize);
        byte[] buffer = new byte[bytesAvailable];
        int bytesRead = fileInputStream.read(buffer, 0, bytesAvailable);
        while (bytesRead > 0) {
            // A ByteArrayInputStream read of bytesAvailable bytes returns exactly that many, so
            // writing bytesAvailable writes what was read.
            dos.write(buffer, 0, bytesAvailable);
            bytesAvailable = Math.min(fileInputStream.available(), maxBufferSize);
            bytesRead = fileInputStream.read(buffer, 0, bytesAvailable);
        }
        dos.writeBytes(crlf);
    }

    /**
     * Writes a text part with no Content-Type header. The value is written as UTF-8 bytes.
     */
    private void writeFormField(DataOutputStream dos, String value, String parameter) throws IOException
    {
        dos.writeBytes(twoHyphens + boundary + crlf);

        String contentDisposition = "Content-Disposition: form-data; name=\"" + parameter + "\"";

        dos.writeBytes(contentDisposition + crlf);

        dos.writeBytes(crlf);

        // writeBytes keeps only the low byte of each char, which limits the header lines to ASCII,
        // while the value goes through UTF-8 so non-ASCII text in the JSON arrives intact.
        dos.write(value.getBytes(StandardCharsets.UTF_8));

        dos.writeBytes(crlf);
    }

    // Returns true only when every document section has at least one image
    private boolean refreshImageStatus()
    {
        boolean result = false;

        // A filled section gets a visible tick, a colorPrimary strip, white text and white icon
        // variants. An empty section hides the tick and uses light grey, black text and green
        // icons. Income and address repeat the same pattern.
        if(this.hkidImages != null
            && this.hkidImages.size() > 0)
        {
            this.hkidTick.setVisibility(View.VISIBLE);
            this.hkidStatusView.setBackgroundColor(ContextCompat.getColor(this.getContext(), R.color.colorPrimary));
            this.hkidDescription.setTextColor(ContextCompat.getColor(this.getContext(), R.color.common_firstColor_white));
            this.hkidInfoButton.setBackgroundResource(R.drawable.tips_whitecolor);
            this.hkidCameraButton.setBackgroundResource(R.drawable.camera_whitebackground);

            result = true;
        }
        else
        {
            this.hkidTick.setVisibility(View.INVISIBLE);
            this.hkidStatusView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.common_thirdColor_lightGray));
            this.hkidDescription.setTextColor(ContextCompat.getColor(getContext(), R.color.common_thirdColor_black));
            this.hkidInfoButton.setBackgroundResource(R.drawable.tips_greencolor);
            this.hkidCameraButton.setBackgroundResource(R.drawable.camera_greenbackground);

            result = false;
        }

        // Only the empty branches below change result, so a true from the hkid section survives
        // only if income and address are both filled.
        if(this.incomeImages != null
                && this.incomeImages.size() > 0)
        {
            this.incomeTick.setVisibility(View.VISIBLE);
            this.incomeStatusView.setBackgroundColor(ContextCompat.getColor(this.getContext(), R.color.colorPrimary));
            this.incomeDescription.setTextColor(ContextCompat.getColor(getContext(), R.color.common_firstColor_white));
            this.incomeInfoButton.setBackgroundResource(R.drawable.tips_whitecolor);
            this.incomeCameraButton.setBackgroundResource(R.drawable.camera_whitebackground);
        }
        else
        {
            this.incomeTick.setVisibility(View.INVISIBLE);
            this.incomeStatusView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.common_thirdColor_lightGray));
            this.incomeDescription.setTextColor(ContextCompat.getColor(getContext(), R.color.common_thirdColor_black));
            this.incomeInfoButton.setBackgroundResource(R.drawable.tips_greencolor);
            this.incomeCameraButton.setBackgroundResource(R.drawable.camera_greenbackground);

            result = false;
        }

        if(this.addressImages != null
                && this.addressImages.size() > 0)
        {
            this.addressTick.setVisibility(View.VISIBLE);
            this.addressStatusView.setBackgroundColor(ContextCompat.getColor(this.getContext(), R.color.colorPrimary));
            this.addressDescription.setTextColor(ContextCompat.getColor(getContext(), R.color.common_firstColor_white));
            this.addressInfoButton.setBackgroundResource(R.drawable.tips_whitecolor);
            this.addressCameraButton.setBackgroundResource(R.drawable.camera_whitebackground);
        }
        else
        {
            this.addressTick.setVisibility(View.INVISIBLE);
            this.addressStatusView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.common_thirdColor_lightGray));
            this.addressDescription.setTextColor(ContextCompat.getColor(getContext(), R.color.common_thirdColor_black));
            this.addressInfoButton.setBackgroundResource(R.drawable.tips_greencolor);
            this.addressCameraButton.setBackgroundResource(R.drawable.camera_greenbackground);

            result = false;
        }

        return result;
    }

    /**
     * Decodes the file at the item's path, limits its area with shrinkToMaxArea at 4194304 (2048 ×
     * 2048), and compresses to JPEG at quality 100. A null item yields an empty array, which
     * writeFilePart sends as an empty part.
     */
    private byte[] toJpegBytes(ImageItem image)
    {
        byte[] result = new byte[0];

        if(image != null)
        {
            Bitmap source = BitmapFactory.decodeFile(image.getValue());
            Bitmap target = BitmapUtils.shrinkToMaxArea(source, 4194304L);
            // shrinkToMaxArea can hand back the same bitmap. Recycling it in that case would leave
            // compress working on a recycled bitmap, so only a replaced source is freed.
            if(target != source)
            {
                source.recycle();
            }

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            target.compress(Bitmap.CompressFormat.JPEG, 100, baos);

            result = baos.toByteArray();
        }

        return result;
    }

    /**
     * The Application travels as a Parcelable argument because onCreate reads it back with
     * getArguments(), which it dereferences without a check.
     */
    public static DocumentsFragment newInstance(Application application)
    {
        Bundle arguments = new Bundle();
        arguments.putParcelable("application", application);
        DocumentsFragment fragment = new DocumentsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * All image decoding and compression runs synchronously in the submit click handler before the
     * request is queued. All seven file parts are always written, and sections with fewer images
     * get empty ones.
     */
    private BytesRequest buildSubmitRequest()
    {
        // Only the first hkid image, the first five income images and the first address image are
        // read, matching the picker limits. With three income images, incomeImage0 to incomeImage2
        // hold JPEG bytes and incomeImage3 and incomeImage4 are empty arrays.
        byte[] hkidImage = toJpegBytes((this.hkidImages != null && this.hkidImages.size() > 0) ? this.hkidImages.get(0) : null);
        byte[] incomeImage0 = toJpegBytes((this.incomeImages != null && this.incomeImages.size() > 0) ? this.incomeImages.get(0) : null);
        byte[] incomeImage1 = toJpegBytes((this.incomeImages != null && this.incomeImages.size() > 1) ? this.incomeImages.get(1) : null);
        byte[] incomeImage2 = toJpegBytes((this.incomeImages != null && this.incomeImages.size() > 2) ? this.incomeImages.get(2) : null);
        byte[] incomeImage3 = toJpegBytes((this.incomeImages != null && this.incomeImages.size() > 3) ? this.incomeImages.get(3) : null);
        byte[] incomeImage4 = toJpegBytes((this.incomeImages != null && this.incomeImages.size() > 4) ? this.incomeImages.get(4) : null);
        byte[] addressImage = toJpegBytes((this.addressImages != null && this.addressImages.size() > 0) ? this.addressImages.get(0) : null);

        byte[] data = new byte[0];
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        try
        {
            String applicationJson = new Gson().toJson(application, Application.class);
            // The application field goes first, followed by the file parts in a fixed order under
            // fixed field names.
            writeFormField(dataOutputStream, applicationJson, "application");
            writeFilePart(dataOutputStream, hkidImage, "idCardDoc", "id.jpg");

            writeFilePart(dataOutputStream, incomeImage0, "incomeProofDoc0", "income0.jpg");
            writeFilePart(dataOutputStream, incomeImage1, "incomeProofDoc1", "income1.jpg");
            writeFilePart(dataOutputStream, incomeImage2, "incomeProofDoc2", "income2.jpg");
            writeFilePart(dataOutputStream, incomeImage3, "incomeProofDoc3", "income3.jpg");
            writeFilePart(dataOutputStream, incomeImage4, "incomeProofDoc4", "income4.jpg");
            writeFilePart(dataOutputStream, addressImage, "addressProofDoc", "address.jpg");

            // The closing delimiter has trailing hyphens, which mark the end of the multipart
            // body.
            String endString = twoHyphens + boundary + twoHyphens + crlf;
            dataOutputStream.writeBytes(endString);
            data = byteArrayOutputStream.toByteArray();
        }
        catch (IOException e)
        {
            DebugLog.logException(e);
        }

        // contentType carries the same boundary used in data, which lets the body be split into
        // its parts.
        BytesRequest request = new BytesRequest(NetworkManager.buildUrl("application/submitApplicationWithDocument"),
                null,
                contentType,
                data,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jObj = new JSONObject(response);
                            // Whether checkJsonStatus passes or not, the progress indicator is
                            // hidden. Only a passing status reads refNo and shows it with the
                            // application.
                            if(NetworkManager.getInstance(DocumentsFragment.this.getContext()).checkJsonStatus(jObj, true))
                            {
                                // A missing refNo makes get throw a JSONException, which goes to
                                // the catch below. The value is cast to String.
                                DocumentsFragment.this.extraData.showReferenceNumber((String) jObj.get("refNo"), DocumentsFragment.this.application);
                            }
                            DocumentsFragment.this.host.hideProgress();
                        } catch (JSONException e) {
                            DocumentsFragment.this.host.hideProgress();
                            NetworkManager.getInstance(DocumentsFragment.this.getContext()).showSorryMessage();
                            DebugLog.logException(e);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A transport failure logs card_application_fail with the card type before
                        // the progress indicator is hidden and the network error is shown.
                        Map<String, String> param = new HashMap<>();
                        param.put("card_name",application.getCardType());
                        AnalyticsTracker.logEventWithParams(DocumentsFragment.this.getContext(), "card_application_fail", "omc_card_application_fail_view", param);
                        DocumentsFragment.this.host.hideProgress();
                        NetworkManager.getInstance(DocumentsFragment.this.getContext()).showNetworkError();
                        DebugLog.logException(error);
                    }
                });

        return request;
    }

    /**
     * The request code doubles as the section id: 1 is hkid with limit 1, 2 is income with limit
     * 5, and 3 is address with limit 1. The current list is passed in as the starting selection,
     * and onActivityResult relies on the same codes. Any other code builds the intent with no
     * limit or selection set.
     */
    private void launchImagePicker(int requestCode)
    {
        FragmentHelper.ImagePickerBuilder builder = ImagePicker.configure(this.getContext(), FragmentHelper.create(this));
        if(1 == requestCode)
        {
            builder.limit(1).selectedImages(this.hkidImages);
        }
        else if(2 == requestCode)
        {
            builder.limit(5).selectedImages(this.incomeImages);
        }
        else if(3 == requestCode)
        {
            builder.limit(1).selectedImages(this.addressImages);
        }

        Intent intent = builder.buildIntent();

        startActivityForResult(intent, requestCode);
    }

    /**
     * The section codes match launchImagePicker. Any other value shows the popup with an empty
     * title and content. The popup is focusable and fills the screen, and a tap on frame_popup
     * dismisses it.
     */
    private void showHelpPopup(int section)
    {
        String title = "";
        String content = "";
        if(1 == section)
        {
            title = this.getResources().getString(R.string.CCNewApplication_supportingDocs_help_idProof_header);
            content = this.getResources().getString(R.string.CCNewApplication_supportingDocs_help_idProof_content);
        }
        else if(2 == section)
        {
            title = this.getResources().getString(R.string.CCNewApplication_supportingDocs_help_incomeProof_header);
            content = this.getResources().getString(R.string.CCNewApplication_supportingDocs_help_incomeProof_content);
        }
        else if(3 == section)
        {
            title = this.getResources().getString(R.string.CCNewApplication_supportingDocs_help_addressProof_header);
            content = this.getResources().getString(R.string.CCNewApplication_supportingDocs_help_addressProof_content);
        }

        View popupView = View.inflate(this.getContext(), R.layout.layout_new_application_popup_tip, null);

        ((TextView) popupView.findViewById(R.id.title)).setText(title);
        ((TextView) popupView.findViewById(R.id.content)).setText(content);

        final PopupWindow popup = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        popup.setAnimationStyle(R.style.FadeInFadeOutEffect);
        popup.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        LinearLayout outsidePopupFrame = popupView.findViewById(R.id.frame_popup);
        outsidePopupFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // The screen-view event and the navigation title are set each time the view is created.
        this.host.setScreenEvent(ScreenView.VIEW_NEW_APPLICATION_SUBMIT_DOCUMENT);
        this.host.navigateTo(this, getString(R.string.CCNewApplication_applyCreditCard));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK with an intent changes anything, so a cancelled picker keeps the earlier
        // selection. The new list replaces the old one instead of adding to it.
        if(resultCode == Activity.RESULT_OK
                && intent != null)
        {
            if(requestCode == 1)
            {
                this.hkidImages = intent.getParcelableArrayListExtra("ImagePickerImages");

                this.refreshImageStatus();
            }
            else if(requestCode == 2)
            {
                this.incomeImages = intent.getParcelableArrayListExtra("ImagePickerImages");

                this.refreshImageStatus();
            }
            else if(requestCode == 3)
            {
                this.addressImages = intent.getParcelableArrayListExtra("ImagePickerImages");

                this.refreshImageStatus();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The cast assumes newInstance supplied the arguments. A fragment created without them
        // fails here.
        this.application = (Application) this.getArguments().getParcelable("application");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState)
    {
        // Views must be bound before setupClickListeners runs, because it calls
        // refreshImageStatus, which dereferences every section view.
        View v = inflater.inflate(R.layout.fragment_new_application_doc, viewGroup, false);

        this.hkidCameraButton = (Button) v.findViewById(R.id.button_hkid_camera);
        this.incomeCameraButton = (Button) v.findViewById(R.id.button_income_camera);
        this.addressCameraButton = (Button) v.findViewById(R.id.button_address_camera);
        this.submitButton = (Button) v.findViewById(R.id.submitButton);

        this.hkidInfoButton = (Button) v.findViewById(R.id.button_hkid_info);
        this.incomeInfoButton = (Button) v.findViewById(R.id.button_income_info);
        this.addressInfoButton = (Button) v.findViewById(R.id.button_address_info);

        this.hkidTick = v.findViewById(R.id.iv_hkid_tick);
        this.incomeTick = v.findViewById(R.id.iv_income_tick);
        this.addressTick = v.findViewById(R.id.iv_address_tick);

        this.hkidStatusView = v.findViewById(R.id.view_hkidStatus);
        this.incomeStatusView = v.findViewById(R.id.view_incomeStatus);
        this.addressStatusView = v.findViewById(R.id.view_addressStatus);

        this.hkidDescription = v.findViewById(R.id.text_hkidDescription);
        this.incomeDescription = v.findViewById(R.id.text_incomeDescription);
        this.addressDescription = v.findViewById(R.id.text_addressDescription);

        this.setupClickListeners();

        return v;
    }

    /**
     * refreshImageStatus runs first to set the initial styling. On a new instance all three lists
     * are empty, so every section starts grey. When the view is recreated, the lists kept in
     * fields restore their ticks.
     */
    public void setupClickListeners()
    {
        this.refreshImageStatus();

        this.hkidCameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DocumentsFragment.this.launchImagePicker(1);
            }
        });

        this.incomeCameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DocumentsFragment.this.launchImagePicker(2);
            }
        });

        this.addressCameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DocumentsFragment.this.launchImagePicker(3);
            }
        });

        this.hkidInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DocumentsFragment.this.showHelpPopup(1);
            }
        });

        this.incomeInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DocumentsFragment.this.showHelpPopup(2);
            }
        });

        this.addressInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DocumentsFragment.this.showHelpPopup(3);
            }
        });

        // The handler sends whatever has been picked, and a section with no image goes out as an
        // empty file part.
        this.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DocumentsFragment.this.host.clearState();

                // The lists are copied into the application before buildSubmitRequest serialises
                // it, so the JSON is built from the current selection.
                DocumentsFragment.this.application.setHkidImages((ArrayList) DocumentsFragment.this.hkidImages);
                DocumentsFragment.this.application.setIncomeImages((ArrayList) DocumentsFragment.this.incomeImages);
                DocumentsFragment.this.application.setAddressImages((ArrayList) DocumentsFragment.this.addressImages);

                final BytesRequest submitRequest = DocumentsFragment.this.buildSubmitRequest();
                NetworkManager.getInstance(DocumentsFragment.this.getContext())
                        .addToQueue(submitRequest);
            }
        });
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // The event marks step doc with step_count 4 and the card type. It is logged on every
        // resume, including the return from the image picker.
        Map<String, String> param = new HashMap<>();
        param.put("step_name","doc");
        param.put("step_count", "4");
        param.put("card_name",this.application.getCardType());
        AnalyticsTracker.logEventWithParams(getContext(), "card_application_step", "omc_card_application_step_view", param);
    }
}
