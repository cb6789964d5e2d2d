/*
 * Uploads the recorded selfie video as a multipart POST and routes the registration flow by the
 * reply. onCreate reads the video path and eKYC reference number, then starts a handler loop that
 * animates trailing dots on the loading text every second. onCreateView binds the views, and
 * bindRetry sends the first upload and wires the retry button to send a fresh one.
 * buildUploadRequest reads the whole file into memory and frames a JSON application part and a
 * video part with a per-instance boundary. On success it hands control to sharedData; on any
 * failure it shows the retry button in place of the loading text.
 */
package com.valdenix.hcesdk.registration;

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
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.events2.KeyStoreHelper;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.network.NetworkManager;
import com.valdenix.hcesdk.network.StringRequest;
import com.valdenix.hcesdk.util.DebugLog;
import com.valdenix.hcesdk.util.ViewUtilsKt;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.json.JSONObject;

public class FaceUploadFragment extends BaseFragment<RegistrationFormView> {
    // UI references.
    private View rootView;
    private TextView loadingText;
    private Button retryButton;
    private Handler handler;
    /**
     * Delay between loading-dot updates, in milliseconds.
     */
    private int pollIntervalMs = 1000;
    private String videoPath;
    private String ekycRefNo;

    private final String boundaryPrefix = "--";
    private final String lineEnd = "\r\n";
    /**
     * Fixed for the life of the instance, so every retry reuses the same boundary. It must match
     * the boundary declared in contentType.
     */
    private final String boundary = "apiclient-" + System.currentTimeMillis();
    private final String contentType = "multipart/form-data;boundary=" + boundary;
    private Application application;

    public static FaceUploadFragment newInstance(String path, String ekycRefNo) {
        Bundle bundle = new Bundle();
        bundle.putString("videoPath", path);
        bundle.putString("ekycRefNo", ekycRefNo);
        FaceUploadFragment frag = new FaceUploadFragment();
        frag.setArguments(bundle);
        return frag;
    }

    /**
     * Builds a new Application and a full new body on every call, so each retry resends
     * everything. If writing the body throws, the exception is logged and the request still goes
     * out with an empty body. If the file cannot be read, the video part is written with no
     * content.
     */
    private StringRequest buildUploadRequest() {
        application = new Application();
        application.setEkycRefNo(ekycRefNo);
        application.setFileType("mp4");
        byte[] multipartBody = new byte[0];
        byte[] videoBytes = readFileBytes(videoPath);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        try {
            // Part order is the application JSON under "application" first, then the video under
            // "videoDoc". The closing delimiter is the boundary with "--" on both sides followed
            // by CRLF.
            writeFormField(dos, new Gson().toJson(application, Application.class), "application");
            writeVideoPart(dos, videoBytes, "videoDoc", "face_an.mp4");
            dos.writeBytes(boundaryPrefix + boundary + boundaryPrefix + lineEnd);
            multipartBody = bos.toByteArray();
        } catch (IOException e) {
            DebugLog.logException(e);
        }
        return new StringRequest(NetworkManager.buildUrl("pinganekyc/uploadVideo"), null, contentType, multipartBody,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            // handleJsonResponse decides whether the reply counts as success. When
                            // it returns false, this code only swaps in the retry button.
                            if (NetworkManager.getInstance(getContext()).handleJsonResponse(jsonObj, true)) {
                                UploadVideoResponse data = new UploadVideoResponse(jsonObj);
                                sharedData.showHeader();
                                // Routing works as follows. If getEkycRetryAllowed is true and
                                // there are no additional-info rules, the user id is stored and
                                // the message screen opens for the returned product code. If it is
                                // true and rules exist, the additional-info form opens with the
                                // whole response. If it is false, control goes to onIdVerified.
                                if (data.getEkycRetryAllowed()) {
                                    if (data.getAdditionalInfoRules().size() == 0) {
                                        // A key or encryption failure offers the retry instead
                                        // of going on without the user id.
                                        try {
                                            // The key is created under this alias before
                                            // encrypting with it. GlobalResources stores the
                                            // encrypted value, not the raw one from getU.
                                            KeyStoreHelper.generateKey(getContext(), "KEYSTORE_ALIAS_U");
                                            String enc = KeyStoreHelper.encrypt("KEYSTORE_ALIAS_U", data.getU());
                                            GlobalResources.getInstance().setUserId(enc);
                                        } catch (Exception e) {
                                            retryButton.setVisibility(View.VISIBLE);
                                            loadingText.setVisibility(View.GONE);
                                            NetworkManager.getInstance(getContext()).showGenericError();
                                            DebugLog.logException(e);
                                            return;
                                        }
                                        sharedData.showMessage2(data.getProductCode());
                                    } else {
                                        sharedData.showAdditionalInfo(data);
                                    }
                                } else {
                                    sharedData.onIdVerified();
                                }
                            } else {
                                retryButton.setVisibility(View.VISIBLE);
                                loadingText.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            // Reached on a malformed JSON reply or on any exception thrown while
                            // routing above. The user can then tap retry.
                            retryButton.setVisibility(View.VISIBLE);
                            loadingText.setVisibility(View.GONE);
                            NetworkManager.getInstance(getContext()).showGenericError();
                            DebugLog.logException(e);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley transport and HTTP errors show the network-failure message instead of the
                // generic error.
                retryButton.setVisibility(View.VISIBLE);
                loadingText.setVisibility(View.GONE);
                NetworkManager.getInstance(getContext()).showNetworkFailure();
                DebugLog.logException(error);
            }
        });
    }

    /**
     * Writes one file part: a boundary line, a disposition with the file name, a content type, a
     * blank line, the bytes, then CRLF. Data is copied in chunks of at most 1 MiB, so 2.5 MiB goes
     * out as 1 MiB, 1 MiB, then 0.5 MiB.
     */
    private void writeVideoPart(DataOutputStream dos, byte[] bytes, String name, String filename) throws IOException {
        dos.writeBytes(boundaryPrefix + boundary + lineEnd);
        dos.writeBytes("Content-Disposition: form-data; name=\"" + name + "\"; filename=\""+filename+"\"" + lineEnd);
        dos.writeBytes("Content-Type: video/mp4" + lineEnd);
        dos.writeBytes(lineEnd);
        ByteArrayInputStream isVideoFile = new ByteArrayInputStream(bytes);
        // For a ByteArrayInputStream, available() is the number of unread bytes, so each read
        // fills the chunk. An empty array gives a zero-length buffer, read returns -1, and no data
        // is written.
        int bufferVideoSize = Math.min(isVideoFile.available(), 1024 * 1024);
        byte[] bufferVideo = new byte[bufferVideoSize];
        // read file and write it into form...
        int bytesReadVideo = isVideoFile.read(bufferVideo, 0, bufferVideoSize);
        while (bytesReadVideo > 0) {
            dos.write(bufferVideo, 0, bufferVideoSize);
            bufferVideoSize = Math.min(isVideoFile.available(), 1024 * 1024);
            bytesReadVideo = isVideoFile.read(bufferVideo, 0, bufferVideoSize);
        }
        dos.writeBytes(lineEnd);
    }

    /**
     * Writes one text part: a boundary line, a disposition with the field name, a blank line, the
     * value, then CRLF. writeBytes keeps only the low eight bits of each char, so the value is
     * carried intact only as single-byte text.
     */
    private void writeFormField(DataOutputStream dos, String value, String name) throws IOException {
        dos.writeBytes(boundaryPrefix + boundary + lineEnd);
        dos.writeBytes("Content-Disposition: form-data; name=\"" + name + "\"" + lineEnd);
        dos.writeBytes(lineEnd);
        dos.writeBytes(value);
        dos.writeBytes(lineEnd);
    }

    /**
     * Reads the whole file into one array sized from File.length(). A missing file, a short read
     * or any other exception yields an empty array instead of throwing.
     */
    private byte[] readFileBytes(String path) {
        FileInputStream in = null;
        try {
            File file = new File(path);
            int size = (int) file.length();
            byte[] bytes = new byte[size];
            in = new FileInputStream(file);
            int bytesRead, offset = 0;
            // read can return fewer bytes than requested, so the loop continues until the array is
            // full or read returns -1 at end of stream.
            while (offset < bytes.length && (bytesRead = in.read(bytes, offset, bytes.length - offset)) >= 0) {
                offset += bytesRead;
            }
            in.close();
            // Ensure all the bytes have been read in.
            if (offset < bytes.length)
                throw new IOException("Could not completely read file");
            return bytes;
        } catch (Exception e) {
            return new byte[0];
        } finally {
            // This close covers the exception paths; after the normal close above it simply
            // repeats.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    public Boolean reloadData() {
        return false;
    }

    @Override
    public boolean isBackAllowed() {
        return false;
    }

    /**
     * Called from onCreateView, so the first upload goes out as soon as the view exists. Each
     * retry tap swaps the retry button back to the loading text and queues a freshly built
     * request.
     */
    public void bindRetry() {
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingText.setVisibility(View.VISIBLE);
                retryButton.setVisibility(View.GONE);
                NetworkManager.getInstance(getContext()).addToRequestQueue(buildUploadRequest());
            }
        });
        NetworkManager.getInstance(getContext()).addToRequestQueue(buildUploadRequest());
    }

    /**
     * Every run schedules the next one pollIntervalMs later, so the cycle ends only when
     * stopPolling removes the pending post.
     */
    Runnable pollRunnable = new Runnable() {
        public void run() {
            try {
                animateLoadingDots();
            } finally {
                // 100% guarantee that this always happens, even if
                // your update method throws an exception
                handler.postDelayed(pollRunnable, pollIntervalMs);
            }
        }
    };

    void startPolling() {
        // The first update runs synchronously on the caller's thread; later updates run on the
        // handler's looper.
        pollRunnable.run();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoPath = getArguments().getString("videoPath");
        ekycRefNo = getArguments().getString("ekycRefNo");
        // A no-argument Handler binds to the current thread's looper, which is the main thread
        // here because onCreate runs there.
        handler = new Handler();
        // Polling starts before onCreateView, so the earliest runs find loadingText null and skip
        // the update.
        startPolling();
    }

    void stopPolling() {
        handler.removeCallbacks(pollRunnable);
    }

    /**
     * Cycles the label through base, base + ".", base + ".." and base + "...", then back to base.
     * Any other text, including an empty view, resets it to the base string. All comparisons
     * ignore case.
     */
    public void animateLoadingDots() {
        if (loadingText != null) {
            if (getString(R.string.ekyc_registration_loading_2).equalsIgnoreCase(loadingText.getText().toString())) {
                String displayText = getString(R.string.ekyc_registration_loading_2) + ".";
                loadingText.setText(displayText);
            } else if ((getString(R.string.ekyc_registration_loading_2) + ".").equalsIgnoreCase(loadingText.getText().toString())) {
                String displayText = getString(R.string.ekyc_registration_loading_2) + "..";
                loadingText.setText(displayText);
            } else if ((getString(R.string.ekyc_registration_loading_2) + "..").equalsIgnoreCase(loadingText.getText().toString())) {
                String displayText = getString(R.string.ekyc_registration_loading_2) + "...";
                loadingText.setText(displayText);
            } else {
                String displayText = getString(R.string.ekyc_registration_loading_2);
                loadingText.setText(displayText);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_face_upload_video, container, false);
        loadingText = rootView.findViewById(R.id.tv_loading);

        retryButton = rootView.findViewById(R.id.btn_retry);
        bindRetry();

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This screen shows an empty toolbar title.
        host.setToolbarTitle(this, "");
        host.setCurrentScreen(ScreenView.VIEW_REGISTRATION);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ViewUtilsKt.hideKeyboard(getContext(), rootView);

        // Removes the queued dot update, which would otherwise keep reposting itself after the
        // view is gone.
        stopPolling();
    }
}
