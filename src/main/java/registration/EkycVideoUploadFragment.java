/*
 * Uploads the recorded face video for eKYC and routes registration by the server's answer while
 * animating a loading label. buildUploadRequest reads the file and builds a multipart/form-data
 * body by hand from an "application" JSON field and a "videoDoc" mp4 part. It wraps that body in a
 * BytesRequest whose listeners either call extraData or reveal the retry button. onCreate reads
 * the path and reference number and starts the animation, onCreateView binds the views, and
 * setupActions queues the first upload. The animation is a self-reposting Runnable on handler,
 * restarted in onResume and removed in onPause.
 */
package registration;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.creditcard.newapplication.models.Application;
import com.caltania.projectPCL.login.models.UploadVideoResponse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.json.JSONObject;

import app.base.BaseFragment;
import app.network.BytesRequest;
import app.network.NetworkManager;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.events2.KeyStoreHelper;
import app.util.DebugLog;
import app.util.ViewUtils;

public class EkycVideoUploadFragment extends BaseFragment<RegistrationFormView> {
    private final String twoHyphens = "--";
    private final String lineEnd = "\r\n";
    /**
     * Set once per fragment instance from its creation time. The part delimiters and the
     * contentType header must carry this same value for the server to split the body.
     */
    private final String boundary = "apiclient-" + System.currentTimeMillis();
    private final String contentType = "multipart/form-data;boundary=" + boundary;
    private String videoPath;
    private String ekycRefNo;
    private Application application;
    private View rootView;
    private TextView loadingText;
    /**
     * Milliseconds between loading-label steps: one dot is added per second, and the four-state
     * cycle repeats every four seconds.
     */
    private int pollDelay = 1000;
    private Handler handler;
    private Button retryButton;

    // Writes the video as a multipart file part, in chunks of at most 1 MB
    private void writeVideoPart(DataOutputStream dataOutputStream, byte[] imageBytes, String requestKey, String filename)
            throws IOException {
        // The part opens with the delimiter line, its two headers and a blank line; the CRLF
        // written after the data separates it from the next delimiter.
        dataOutputStream.writeBytes(twoHyphens + boundary + lineEnd);
        dataOutputStream.writeBytes("Content-Disposition: form-data; name=\"" + requestKey + "\"; filename=\"" + filename + "\"" + lineEnd);
        dataOutputStream.writeBytes("Content-Type: video/mp4" + lineEnd);
        dataOutputStream.writeBytes(lineEnd);

        ByteArrayInputStream imageInputStream = new ByteArrayInputStream(imageBytes);
        // Example for a 2.5 MB array: bufferSize is 1 MB, then 1 MB, then 0.5 MB. The buffer is
        // allocated once at the first size, which is never exceeded because available() only
        // shrinks. At the end, read returns -1 and the loop stops; an empty array skips the loop
        // and writes only the headers and the trailing CRLF.
        int bufferSize = Math.min(imageInputStream.available(), 1024 * 1024);
        byte[] buffer = new byte[bufferSize];
        int bytesRead = imageInputStream.read(buffer, 0, bufferSize);
        while (bytesRead > 0) {
            // Writing bufferSize rather than bytesRead gives the same count here, because a
            // ByteArrayInputStream reads every byte that available() reported.
            dataOutputStream.write(buffer, 0, bufferSize);
            bufferSize = Math.min(imageInputStream.available(), 1024 * 1024);
            bytesRead = imageInputStream.read(buffer, 0, bufferSize);
        }

        dataOutputStream.writeBytes(lineEnd);
    }

    private void writeFormField(DataOutputStream dataOutputStream, String fieldValue, String fieldName)
            throws IOException {
        // A plain field part: delimiter, a Content-Disposition naming the field, a blank line, the
        // value, then CRLF.
        dataOutputStream.writeBytes(twoHyphens + boundary + lineEnd);
        dataOutputStream.writeBytes("Content-Disposition: form-data; name=\"" + fieldName + "\"" + lineEnd);
        dataOutputStream.writeBytes(lineEnd);
        dataOutputStream.writeBytes(fieldValue);
        dataOutputStream.writeBytes(lineEnd);
    }

    /**
     * Reads the whole file into an array sized from File.length() with a single read call. Any
     * exception, such as a missing file, yields an empty array, so the upload still goes out with
     * an empty video part. The finally block closes the stream on both paths, including the early
     * return.
     */
    private byte[] readFileBytes(String path) {
        FileInputStream s = null;
        byte[] result = null;

        try {
            File f = new File(path);
            byte[] b = new byte[(int) f.length()];
            s = new FileInputStream(f);
            s.read(b);
            return b;
        } catch (Exception e) {
            result = new byte[0];
        } finally {
            if (s != null) {
                try {
                    s.close();
                } catch (IOException e) {
                    // do nothing
                }
            }
        }
        return result;
    }

    public static EkycVideoUploadFragment newInstance(String path, String ekyc_ref_no) {
        Bundle args = new Bundle();
        args.putString("videoPath", path);
        args.putString("ekycRefNo", ekyc_ref_no);

        EkycVideoUploadFragment fragment = new EkycVideoUploadFragment();
        fragment.setArguments(args);

        return fragment;
    }

    private BytesRequest buildUploadRequest() {
        // A new Application and a new body are built on every call, so each retry reads the file
        // again and rebuilds the request.
        application = new Application();
        application.setEkycRefNo(ekycRefNo);
        application.setFileType("mp4");

        byte[] videoBytes = readFileBytes(videoPath);
        byte[] bytes = new byte[0];
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        try {
            Gson gson = new Gson();
            String appJson = gson.toJson(application, Application.class);
            writeFormField(dos, appJson, "application");

            String name = "face_an";
            writeVideoPart(dos, videoBytes, "videoDoc", name + ".mp4");

            // The closing delimiter, the boundary with two hyphens on each side, ends the
            // multipart body.
            dos.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);
            // If writing fails, bytes stays the empty array and the request is still built and
            // sent with it.
            bytes = bos.toByteArray();
        } catch (IOException e) {
            DebugLog.logException(e);
        }

        String url = NetworkManager.buildUrl("pinganekyc/uploadVideo");
        BytesRequest request = new BytesRequest(url, null, contentType, bytes,
                                                new Response.Listener<String>() {
                                                    @Override
                                                    public void onResponse(String response) {
                                                        try {
                                                            JSONObject jsonObject = new JSONObject(response);
                                                            // This status check gates every outcome. When it
                                                            // fails, the retry button appears without the sorry
                                                            // message that the exception paths show.
                                                            if (NetworkManager.getInstance(getContext()).checkJsonStatus(jsonObject,
                                                                                                                true)) {
                                                                UploadVideoResponse videoResponse = new UploadVideoResponse(
                                                                        jsonObject);
                                                                // onVideoUploaded is reported for every accepted
                                                                // response before the outcome below is chosen.
                                                                extraData.onVideoUploaded();
                                                                // Three outcomes. With getEkycRetryAllowed() true
                                                                // and an empty rule list, eKYC completes; with rules
                                                                // present, additional info is requested. With it
                                                                // false, the flow ends in onEkycRetryNotAllowed.
                                                                if (videoResponse.getEkycRetryAllowed()) {
                                                                    if (videoResponse.getAdditionalInfoRules().size() == 0) {
                                                                        try {
                                                                            String alias = "KEYSTORE_ALIAS_U";
                                                                            // The user id arrives encrypted in getU(). It is
                                                                            // decrypted with the key under this alias, created
                                                                            // first if absent, and stored in GlobalResources
                                                                            // before completion is reported.
                                                                            KeyStoreHelper.createKeyIfNeeded(getContext(), alias);
                                                                            String userId = KeyStoreHelper.decrypt(alias,
                                                                                                            videoResponse.getU());
                                                                            GlobalResources.getInstance().setUserId(userId);
                                                                        } catch (Exception e) {
                                                                            // A decryption failure shows the retry button and
                                                                            // returns early, so onEkycCompleted is not called.
                                                                            retryButton.setVisibility(View.VISIBLE);
                                                                            loadingText.setVisibility(View.GONE);
                                                                            NetworkManager.getInstance(getContext()).showSorryMessage();
                                                                            DebugLog.logException(e);
                                                                            return;
                                                                        }
                                                                        extraData.onEkycCompleted(videoResponse.getProductCode());
                                                                    } else {
                                                                        extraData.showAdditionalInfo(videoResponse);
                                                                    }
                                                                } else {
                                                                    extraData.onEkycRetryNotAllowed();
                                                                }

                                                            } else {
                                                                retryButton.setVisibility(View.VISIBLE);
                                                                loadingText.setVisibility(View.GONE);
                                                            }
                                                        } catch (Exception e) {
                                                            // Parsing errors and errors thrown by the callbacks
                                                            // above end here and leave the screen ready for a
                                                            // manual retry.
                                                            retryButton.setVisibility(View.VISIBLE);
                                                            loadingText.setVisibility(View.GONE);
                                                            NetworkManager.getInstance(getContext()).showSorryMessage();
                                                            DebugLog.logException(e);
                                                        }
                                                    }
                                                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures also show the retry button, but with the network error message
                // instead of the sorry message.
                retryButton.setVisibility(View.VISIBLE);
                loadingText.setVisibility(View.GONE);
                NetworkManager.getInstance(getContext()).showNetworkError();
                DebugLog.logException(error);
            }
        });

        return request;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // An empty title is passed to navigateTo for this screen.
        host.navigateTo(this, "");
        host.setScreenEvent(ScreenView.VIEW_REGISTRATION);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        videoPath = args.getString("videoPath");
        ekycRefNo = args.getString("ekycRefNo");

        // Must exist before startLoading posts loadingAnimator on it. Because onCreate runs on the
        // main thread, this Handler uses the main looper.
        handler = new Handler();
        // This first tick can run before onCreateView has found loadingText; the null check in
        // animateLoadingText covers that.
        startLoading();
    }

    public void setupActions() {

        // Retry hides itself and shows the loading text before queuing a rebuilt request, so it
        // cannot be tapped again until another failure reveals it.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingText.setVisibility(View.VISIBLE);
                retryButton.setVisibility(View.GONE);
                NetworkManager.getInstance(getContext()).addToQueue(buildUploadRequest());
            }
        });
        // The first upload is queued here, so each creation of the view starts an upload.
        NetworkManager.getInstance(getContext()).addToQueue(buildUploadRequest());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_face_upload_video, container, false);
        loadingText = rootView.findViewById(R.id.tv_loading);
        retryButton = rootView.findViewById(R.id.btn_retry);

        setupActions();
        return rootView;
    }

    @Override
    public boolean isToolbarVisible() {
        return false;
    }

    @Override
    public Boolean getShowFooter() {
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        ViewUtils.hideKeyboard(getContext(), rootView);
        stopLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removing before restarting keeps a single callback chain. Without it, the chain started
        // in onCreate and this new one would both repost, and the dots would advance twice per
        // second.
        stopLoading();
        startLoading();
    }

    // Cycles the loading text through zero to three trailing dots
    public void animateLoadingText() {
        if (loadingText != null) {
            // Comparisons ignore case. The text steps from the bare string to one, two and three
            // dots and back, and any other text resets to the bare string.
            if (getString(R.string.ekyc_registration_loading_2)
                    .equalsIgnoreCase(loadingText.getText().toString())) {
                loadingText.setText(getString(R.string.ekyc_registration_loading_2)+".");
            } else if ((getString(R.string.ekyc_registration_loading_2)+".").equalsIgnoreCase(loadingText.getText().toString())) {
                loadingText.setText(getString(R.string.ekyc_registration_loading_2)+"..");
            } else if ((getString(R.string.ekyc_registration_loading_2)+"..").equalsIgnoreCase(loadingText.getText().toString())) {
                loadingText.setText(getString(R.string.ekyc_registration_loading_2)+"...");
            } else {
                loadingText.setText(getString(R.string.ekyc_registration_loading_2));
            }
        }


    }

    /**
     * The finally block reposts even if animateLoadingText throws, so only removeCallbacks in
     * stopLoading ends the chain. Each run updates the label immediately and schedules the next
     * run after pollDelay.
     */
    Runnable loadingAnimator = new Runnable() {
        @Override
        public void run() {
            try {
                animateLoadingText();
            } finally {
                handler.postDelayed(loadingAnimator, pollDelay);
            }
        }
    };

    void startLoading() {
        // Runs the first step at once on the caller's thread instead of waiting pollDelay.
        loadingAnimator.run();
    }

    void stopLoading() {
        handler.removeCallbacks(loadingAnimator);
    }
}
