/*
 * Fragment that collects up to five income-proof documents (camera photos, gallery images or
 * PDFs), shows them as thumbnails in a grid and uploads them in one multipart request.
 * showAddDocumentDialog starts the camera or a picker under a request code. onActivityResult sends
 * the result to a handler that checks the size, builds an Image and calls addImageView, which
 * appends to selectedImages and to the grid. On confirm, buildUploadRequest writes a JSON form
 * field and every selected image into a byte array; the response callbacks pass the returned refNo
 * to sharedData. The views are looked up in onCreateView, and bindListeners and refreshIncomeState
 * need them, so they run from onViewCreated onward.
 */
package com.valdenix.hcesdk.creditlimit;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.gridlayout.widget.GridLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.PreviewDocActivity;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.common.models.Image;
import com.caltania.projectPCL.common.views.component.PclTintButton;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditLimitIncreaseForm;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.base.BaseFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import android.media.ExifInterface;
import app.network.BytesRequest;
import com.valdenix.hcesdk.network.NetworkManager;
import androidx.core.content.ContextCompat;
import com.valdenix.hcesdk.util.CommonUtils;
import com.valdenix.hcesdk.util.DebugLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * host and sharedData are not declared in this class, so they are inherited through BaseFragment;
 * host shows the loading state and receives the title, and sharedData receives the flow's outcome.
 */
public class CreditLimitUploadDocFragment  extends BaseFragment<MobileBankingView> {
    private LinearLayout incomeProofLayout;
    private ImageView incomeTickView;
    private TextView incomeDescText;
    private PclTintButton incomeInfoButton;
    private ImageButton incomeCameraButton;
    private Button confirmButton;
    private GridLayout incomeGridLayout;
    private CreditLimitIncreaseForm creditLimitForm;
    private CreditCard currentCard;

    /**
     * Caps both selectedImages in addImageView and the thumbnail count checked in
     * showAddDocumentDialog.
     */
    private final int maxDocCount = 5;
    public final  String imageMimeType = "image/*";
    public final  String pdfMimeType = "application/pdf";
    /**
     * Holds Image objects in the order they were added; that order sets the part names
     * incomeProofDoc0, incomeProofDoc1 and so on in the upload, and the broadcast receiver can
     * replace the whole list.
     */
    private ArrayList selectedImages = new ArrayList();
    /**
     * Set by launchCamera before the capture starts and read back for request code 2000, because
     * the camera writes to this URI rather than returning the image in the result intent.
     */
    private Uri cameraImageUri;
    private String cliType = "";
    private String refNo = "";
    private boolean fromCardBt = false;
    /**
     * Fixed once, when the class loads; every part, the closing line and CONTENT_TYPE must use the
     * same value so the server can split the body into parts.
     */
    private static final String BOUNDARY = "apiclient-" + System.currentTimeMillis();
    private static final String CONTENT_TYPE = "multipart/form-data;boundary=" + BOUNDARY;

    /**
     * Swaps in the list sent under "images" on the "imagesChangedReceiver" action and copies it to
     * the form; the grid's views are left as they are. Registered in onCreate and unregistered in
     * onDestroyView.
     */
    private BroadcastReceiver imagesChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ArrayList images = intent.getParcelableArrayListExtra("images");
            selectedImages = images;
            creditLimitForm.setPermIncomeProofImages(images);
        }
    };

    /**
     * Adds the image to selectedImages and a thumbnail to the grid, but only while fewer than
     * maxDocCount are held; otherwise it does nothing. A grid holding a single thumbnail also
     * holds a blank placeholder cell, so the thumbnail takes half the row instead of all of it.
     * isExif is passed on to loadScaledBitmap to decide whether to rotate.
     */
    private void addImageView(final GridLayout gridLayout, Image image, Boolean isExif){
        final int layoutId = gridLayout.getId();

        // At the cap the image is dropped without a message; showAddDocumentDialog shows the limit
        // warning before a new document can be picked.
        if(selectedImages.size() < maxDocCount) {
            selectedImages.add(image);

            ImageView imageView = new ImageView(getContext());
            // The long id (a millisecond timestamp from the handlers) is cast to int;
            // removeImageView looks the view up with the same cast, so the two must stay the same.
            imageView.setId((int)image.getId());
            imageView.setTag(image);
            imageView.setCropToPadding(true);
            imageView.setAdjustViewBounds(true);

            // PDFs show an icon centered without cropping, while photos are cropped to fill the
            // cell.
            if(image.getMineType().equals(pdfMimeType))
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            else
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            imageView.setBackgroundResource(R.drawable.image_border);

            // Opens a preview under request code 1004. A PDF goes as the intent's data URI, and a
            // photo goes as the base64 string that loadScaledBitmap stored, passed through the
            // GlobalResources singleton. onActivityResult removes the image if the preview reports
            // it deleted.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Image image = (Image)v.getTag();
                    Intent i = new Intent(getContext(), PreviewDocActivity.class);
                    String title = "";

                    // The title is sent back by the preview, and onActivityResult compares it with
                    // the same string to decide that the deletion applies to this grid.
                    if (layoutId == R.id.incomeGL)
                        title = getString(R.string.cli_doc_income_title);

                    i.putExtra("title", title);
                    i.putExtra("imageId", image.getId());
                    i.putExtra("mimeType", image.getMineType());

                    if(pdfMimeType.equals(image.getMineType()))
                        i.setData(image.getUri());
                    else
                        GlobalResources.getInstance().setSelectedBase64Image(image.getBase64());

                    startActivityForResult(i, 1004);
                }
            });

            if(image.getMineType().equals(pdfMimeType))
                imageView.setImageResource(R.drawable.doc_pdf_icon);
            else {
                // Apart from the thumbnail, this call stores the image's base64 string, which the
                // preview and writeImagePart's no-URI branch read; a null bitmap leaves only the
                // bordered background.
                Bitmap scaledBitmap = this.loadScaledBitmap(image, isExif);
                if (scaledBitmap != null)
                    imageView.setImageBitmap(scaledBitmap);
            }

            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            // A width of 0 with a column weight of 1 makes the cells in a row share its width
            // equally.
            params.width = 0;
            params.height = (int) getResources().getDimension(R.dimen.dp128);
            params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);

            // First image: the thumbnail plus a placeholder are added, giving 2 children. On the
            // second image the placeholder is removed and the thumbnail added, which again gives 2
            // children.
            if(gridLayout.getChildCount() == 0) {
                gridLayout.addView(imageView, params);

                // placeholder cell, remembered in the grid's tag
                View dumpImageView = new View(getContext());
                GridLayout.LayoutParams params2 = new GridLayout.LayoutParams();
                params2.width = 0;
                params2.height = (int) getResources().getDimension(R.dimen.dp128);
                params2.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);

                gridLayout.addView(dumpImageView, params2);
                gridLayout.setTag(dumpImageView);
            }
            else{
                // After the placeholder has gone the tag is null, so the third and later
                // thumbnails are simply appended.
                View dummyImageView = (View)gridLayout.getTag();

                if(dummyImageView != null) {
                    gridLayout.removeView(dummyImageView);
                    gridLayout.setTag(null);
                }

                gridLayout.addView(imageView, params);
            }

            gridLayout.setVisibility(View.VISIBLE);

            refreshIncomeState();
        }
    }

    /**
     * Content with a URI is streamed from its content provider; without one, the bytes come from
     * the base64 string stored on the image.
     */
    private void writeImagePart(DataOutputStream outputStream, Image image, String paramName) throws IOException {
        InputStream inputStream;
        byte[] buffer;

        if(image.getUri() != null) {
            inputStream = requireActivity().getContentResolver().openInputStream(image.getUri());
            writeStreamPart(outputStream, inputStream, paramName, image.getName(), image.getMineType());
        }
        else{
            buffer = this.decodeImageBytes(image);
            writeBytesPart(outputStream, buffer, paramName, image.getName(), image.getMineType());
        }
    }

    /**
     * Writes one multipart part: the boundary line, a Content-Disposition header with field and
     * file name, a Content-Type header, a blank line, the raw bytes, then CRLF. It also closes the
     * input stream it was given.
     */
    private void writeStreamPart(DataOutputStream outputStream, InputStream inputStream, String paramName, String fileName, String mimeType) throws IOException {
        int bytesRead;
        byte[] buffer;
        int maxBufferSize = 1024 * 1024;

        outputStream.writeBytes("--" + BOUNDARY + "\r\n");
        outputStream.writeBytes("Content-Disposition: form-data; name=\"" + paramName + "\"; filename=\"" + fileName + "\"" + "\r\n");
        outputStream.writeBytes("Content-Type: " + mimeType + "\r\n");
        outputStream.writeBytes("\r\n");

        buffer = new byte[maxBufferSize];

        // Read file
        bytesRead = inputStream.read(buffer, 0, maxBufferSize);

        // read returns -1 at end of stream, which ends the loop; each pass copies up to 1 MiB.
        while (bytesRead > 0) {
            outputStream.write(buffer, 0, bytesRead);
            bytesRead = inputStream.read(buffer, 0, maxBufferSize);
        }

        outputStream.writeBytes("\r\n");

        inputStream.close();
    }

    /**
     * Wraps the array so in-memory bytes go through the same part writer as streamed content.
     */
    private void writeBytesPart(DataOutputStream outputStream, byte[] data, String paramName, String fileName, String mimeType) throws IOException {
        ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
        writeStreamPart(outputStream, inputStream, paramName, fileName, mimeType);
    }

    /**
     * Plain text part: unlike a file part it has no filename and no Content-Type, so the server
     * reads it as a form value.
     */
    private void writeFormField(DataOutputStream outputStream, String dataString, String paramName) throws IOException {
        outputStream.writeBytes("--" + BOUNDARY + "\r\n");
        outputStream.writeBytes("Content-Disposition: form-data; name=\"" + paramName + "\"" + "\r\n");
        outputStream.writeBytes("\r\n");
        outputStream.writeBytes(dataString);
        outputStream.writeBytes("\r\n");
    }

    /**
     * Decodes a downsampled copy, rotates it when isExif is true, re-encodes it as JPEG at quality
     * 100 and stores the base64 of that JPEG on the image. Any exception is logged and null is
     * returned, so the caller shows no bitmap.
     */
    private Bitmap loadScaledBitmap(Image image, Boolean isExif){
        try {
            Bitmap bitmap;
            Uri imageUri = image.getUri();

            // 512 is the smallest size either side may drop to when choosing the power-of-two
            // sample size.
            bitmap = this.decodeSampledBitmap(imageUri, 512);

            if(Boolean.TRUE.equals(isExif))
                bitmap = this.applyExifRotation(bitmap, image.getImageRotate());

            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

            byte[] imgBytes = outputStream.toByteArray();
            image.setBase64(Base64.encodeToString(imgBytes, Base64.DEFAULT));

            return bitmap;
        }catch (Exception e){
            DebugLog.logException(e);
            return null;
        }
    }

    /**
     * Two passes. The first reads only the dimensions; the second decodes with inSampleSize
     * doubled while both halved sides stay at or above outputSize. Example for 4000x3000 with 512:
     * scale 2 (2000, 1500), then 4 (1000, 750), then stop because 4000/4/2 = 500 is below 512, so
     * the bitmap is about 1000x750.
     */
    private Bitmap decodeSampledBitmap(Uri imageUri, int outputSize) throws IOException {
        InputStream stream = getContext().getContentResolver().openInputStream(imageUri);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(stream, null, options);
        stream.close();

        int scale = 1;

        while (options.outWidth / scale / 2 >= outputSize && options.outHeight / scale / 2 >= outputSize) {
            scale *= 2;
        }

        BitmapFactory.Options options2 = new BitmapFactory.Options();
        options2.inSampleSize = scale;
        options2.inJustDecodeBounds = false;

        // The stream is opened again because the bounds-only pass has already read the first one.
        stream = getContext().getContentResolver().openInputStream(imageUri);

        Bitmap result = BitmapFactory.decodeStream(stream, null, options2);
        stream.close();

        return result;
    }

    /**
     * Returns an empty array for a null image; otherwise it decodes the stored base64 string.
     */
    private byte[] decodeImageBytes(Image image) {
        byte[] buffer = new byte[] {};

        if(image != null)
            buffer = Base64.decode(image.getBase64(), Base64.DEFAULT);

        return buffer;
    }

    /**
     * Reads the provider's OpenableColumns.SIZE from the first row. A null or empty cursor gives
     * 0, which passes the 5 MiB checks below.
     */
    private long getFileSize(Uri uri){
        Cursor returnCursor = getContext().getContentResolver().query(uri, null, null, null, null);
        long fileSize = 0;

        if(returnCursor != null) {
            int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
            returnCursor.moveToFirst();

            if(!returnCursor.isAfterLast())
                fileSize = returnCursor.getLong(sizeIndex);

            returnCursor.close();
        }

        return fileSize;
    }

    /**
     * Stores the EXIF orientation on the image, then always adds it. isExif is true only when the
     * orientation is not 1 (normal); if reading fails, orientation stays 1 and the image is added
     * without rotation.
     */
    private void readOrientationAndAdd(Uri uri, Image image, GridLayout gridLayout){
        InputStream inputStream = null;
        int orientation = 1;

        try {
            if (uri != null) {
                inputStream = getActivity().getContentResolver().openInputStream(uri);
                orientation = new ExifInterface(inputStream).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                image.setImageRotate(orientation);
            }
        }catch (Exception e){
            DebugLog.logException(e);
        }finally {
            // This sits in finally, so the image is added even when the EXIF read throws.
            addImageView(gridLayout, image, orientation != 1);

            if(inputStream != null){
                try{
                    inputStream.close();
                }catch (IOException ioe){
                    DebugLog.logException(ioe);
                }
            }
        }
    }

    /**
     * Rejects files over 5 MiB (5,242,880 bytes) with a dialog. Otherwise it builds an Image whose
     * id and name come from the current time, such as income_<millis>.jpg, with the extension
     * taken from the provider's MIME type. Only the EXIF path reads rotation first.
     */
    private void handlePickedImage(Uri uri, String type, GridLayout gridLayout, Boolean isExif) {
        if (uri != null) {
            try {
                if(this.getFileSize(uri) > 1024 * 1024 * 5){
                    this.showFileTooLargeDialog();
                    return;
                }

                String mimeType = getActivity().getContentResolver().getType(uri);
                String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);

                Image image = new Image(System.currentTimeMillis(), type + "_" + System.currentTimeMillis() + "." + extension, uri, mimeType);

                if(Boolean.TRUE.equals(isExif))
                    readOrientationAndAdd(uri, image, gridLayout);
                else
                    addImageView(gridLayout, image, false);

            } catch (Exception e) {
                DebugLog.logException(e);
            }
        }
    }

    /**
     * Gallery results pass isExif false, so picked images are never rotated from EXIF data.
     */
    private void handleImageResult(final Intent intent, String type, GridLayout gridLayout){
        Uri uri = intent.getData();

        if (uri != null)
            handlePickedImage(uri, type, gridLayout, false);
    }

    /**
     * Same 5 MiB limit as photos, but the MIME type is fixed to PDF and the name always ends in
     * .pdf.
     */
    private void handlePdfResult(final Intent intent, String type, GridLayout gridLayout, int paddingSize) {
        Uri uri = intent.getData();
        if (uri == null)
            return;

        if(this.getFileSize(uri) > 1024 * 1024 * 5){
            this.showFileTooLargeDialog();
            return;
        }

        Image image = new Image(System.currentTimeMillis(), type + "_" + System.currentTimeMillis() + ".pdf", uri, pdfMimeType);

        addImageView(gridLayout, image, false);
    }

    /**
     * These argument keys must match the ones onCreate reads back.
     */
    public static CreditLimitUploadDocFragment newInstance(String cliType, String refNo, boolean fromCardBT) {
        Bundle args = new Bundle();
        args.putString("cliType", cliType);
        args.putString("refNo", refNo);
        args.putBoolean("fromCardBT", fromCardBT);

        CreditLimitUploadDocFragment fragment = new CreditLimitUploadDocFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Creates an empty temp JPEG under the external cache folder "sta", exposes it through the
     * FileProvider authority from resources and asks the camera app to write there. The result
     * arrives with the given request code, and any failure shows a "not available" toast instead.
     */
    private void launchCamera(int requestCode){
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            File cacheDir = new File(getActivity().getExternalCacheDir(), "sta");
            if(!cacheDir.exists())
                cacheDir.mkdir();

            File tempFile = File.createTempFile("uploadDoc", ".jpg", cacheDir);
            cameraImageUri = FileProvider.getUriForFile(getContext(), getString(R.string.authority), tempFile);

            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
            startActivityForResult(intent, requestCode);
        }
        catch (Exception e) {
            Toast.makeText(getContext(), getString(R.string.common_not_available), Toast.LENGTH_SHORT).show();
            return;
        }
    }

    /**
     * Request code 3000, limited to PDFs, matches the PDF branch in onActivityResult.
     */
    private void launchDocumentPicker(){
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.setType(pdfMimeType);
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        startActivityForResult(intent, 3000);
    }

    /**
     * Request code 1000 matches the gallery branch in onActivityResult.
     */
    private void launchImagePicker(){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(imageMimeType);

        startActivityForResult(intent, 1000);
    }

    /**
     * Builds the multipart body in memory. The first part, "creditLineIncrease", is JSON with
     * cardNo and refNo, followed by one part per selected image and then the closing boundary. If
     * writing throws, data stays empty and the request is still built.
     */
    private BytesRequest buildUploadRequest() {
        byte[] data = new byte[]{};

        ByteArrayOutputStream os = new ByteArrayOutputStream();
        DataOutputStream outputStream = new DataOutputStream(os);

        try {
            HashMap map = new HashMap();
            map.put("cardNo", currentCard.getCardNo().toString());
            map.put("refNo", refNo);
            Gson gson = new Gson();
            String json = gson.toJson(map);
            this.writeFormField(outputStream, json,"creditLineIncrease");

            for (int i = 0; i < selectedImages.size(); i++)
                this.writeImagePart(outputStream, (Image) selectedImages.get(i), "incomeProofDoc" + i);

            // The trailing "--" after the boundary marks the end of the multipart body.
            outputStream.writeBytes("--" + BOUNDARY + "--\r\n");
            data = os.toByteArray();
        } catch (IOException e) {
            DebugLog.logException(e);
        }

        String api = NetworkManager.getApiUrl("mobilebanking/uploadCLIDocument");

        BytesRequest req = new BytesRequest(api, null, CONTENT_TYPE, data, new Response.Listener() {
            // onResponse calls this after casting the raw Listener's payload to String. The refNo
            // returned by the server, not the one passed in, goes on to onUploadDocDone.
            public void handleResponse(String response) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    // If refNo is missing, get throws JSONException, which is handled below like a
                    // malformed body.
                    String refNoString = (String)jsonObj.get("refNo");

                    // Loading is hidden before the status check, so the success path and the error
                    // path both clear it.
                    host.hideLoading();

                    if (NetworkManager.getInstance(getContext()).checkResponseStatus(jsonObj, true)){
                        sharedData.onUploadDocDone(cliType, refNoString, fromCardBt);
                    }else{
                        NetworkManager.getInstance(CreditLimitUploadDocFragment.this.getContext()).handleError();
                    }
                } catch (JSONException e) {
                    NetworkManager.getInstance(CreditLimitUploadDocFragment.this.getContext()).handleError();

                    host.hideLoading();
                }
            }

            @Override
            public void onResponse(Object o) {
                this.handleResponse((String) o);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures get the same shared error handling and also clear the loading
                // state.
                NetworkManager.getInstance(CreditLimitUploadDocFragment.this.getContext()).handleError();

                host.hideLoading();
            }
        });

        return req;
    }

    /**
     * Removes the first Image with this id from the list, then its view. If one child is left, a
     * non-null tag means that child is the placeholder, which is removed so the grid empties. A
     * null tag means it is a thumbnail, so a placeholder is added to keep half width. Example: two
     * images, remove one, so 1 child with a null tag, a placeholder is added and there are 2
     * children.
     */
    private void removeImageView(GridLayout gridLayout, long imageId){
        for(int i = 0; i < selectedImages.size(); i++){
            Image image = (Image)selectedImages.get(i);
            if(image.getId() == imageId){
                selectedImages.remove(i);
                break;
            }
        }

        final View view = gridLayout.findViewById((int)imageId);

        if(view != null) {
            gridLayout.removeView(view);

            if (gridLayout.getChildCount() == 1) {
                if (gridLayout.getTag() != null) {
                    View dummyImageView = (View)gridLayout.getTag();
                    gridLayout.removeView(dummyImageView);
                }
                else{
                    View dumpImageView = new View(getContext());
                    GridLayout.LayoutParams params2 = new GridLayout.LayoutParams();
                    params2.width = 0;
                    params2.height = 300;
                    params2.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);

                    gridLayout.addView(dumpImageView, params2);
                    gridLayout.setTag(dumpImageView);
                }
            }
        }

        // An empty grid is hidden, as it was before any image was added.
        if(gridLayout.getChildCount() == 0)
            gridLayout.setVisibility(View.GONE);

        refreshIncomeState();
    }

    /**
     * Returns a filtered, rotated copy and recycles the source, so callers must not use the bitmap
     * they passed in afterwards.
     */
    private Bitmap rotateBitmap(Bitmap bitmap, int angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);

        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        bitmap.recycle();

        return rotatedBitmap;
    }

    /**
     * Only the 90, 180 and 270 degree orientations rotate; every other value, mirrored ones
     * included, returns the bitmap unchanged.
     */
    private Bitmap applyExifRotation(Bitmap bitmap, int orientation) {
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return this.rotateBitmap(bitmap, 90);
            case ExifInterface.ORIENTATION_ROTATE_180:
                return this.rotateBitmap(bitmap, 180);
            case ExifInterface.ORIENTATION_ROTATE_270:
                return this.rotateBitmap(bitmap, 270);
        }

        return bitmap;
    }

    /**
     * The limit of 5 is formatted into the message, matching the 5 MiB checks in the handlers.
     */
    private void showFileTooLargeDialog(){
        if(getContext() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage(String.format(getString(R.string.common_upload_doc_max_size_message), 5))
                    .setCancelable(false)
                    .setNegativeButton(getString(R.string.common_ok), null)
                    .show();
        }
    }

    /**
     * Counts real thumbnails as the grid's children minus the placeholder when the tag holds one.
     * For example, one image plus its placeholder counts as 2 - 1 = 1. At maxDocCount it shows a
     * limit message instead of the chooser.
     */
    private void showAddDocumentDialog(final int id){
        if(getContext() == null)
            return;

        int viewCount= incomeGridLayout.getChildCount() - ((incomeGridLayout.getTag() != null) ? 1 : 0);

        if(viewCount >= maxDocCount) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage(String.format(getString(R.string.common_upload_doc_max_message), maxDocCount))
                .setCancelable(false)
                .setNegativeButton(getString(R.string.common_ok), null)
                .show();
        }
        else{
            final CreditLimitUploadDocFragment fragment = this;

            final CharSequence[] items = {
                    getString(R.string.common_takePhoto),
                    getString(R.string.common_uploadFromAlbum),
                    getString(R.string.common_uploadFromDocument)
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(getString(R.string.cli_doc_income_title));
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Item order matches the items array: 0 camera, 1 gallery, 2 PDF. id only
                    // affects the camera's request code.
                    if(which == 0){
                        if(ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED){
                            // With id 1000 this is request code 2000, the camera branch in
                            // onActivityResult.
                            launchCamera(id + 1000);
                        }
                        else {
                            // Without permission, an explanation is shown first, and its Next
                            // button requests the permission through CameraPermissionListener,
                            // which stores the same id + 1000 code.
                            new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme)
                                    .setMessage(getString(R.string.common_camera_explanation))
                                    .setCancelable(false)
                                    .setPositiveButton(getString(R.string.common_next), new CameraPermissionListener(fragment, id)).show();
                        }
                    }
                    else if(which == 1){
                        launchImagePicker();
                    }
                    else{
                        launchDocumentPicker();
                    }
                }
            }).show();
        }
    }


    /**
     * Loading is shown here and hidden only in the request's response or error callbacks.
     */
    private void uploadDocuments(){
        host.showLoading();

        NetworkManager.getInstance(getContext()).addToRequestQueue(buildUploadRequest());
    }

    @Override
    public void onCloseClick() {
        if(getActivity() != null) {
            new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme)
                    .setMessage(getString(R.string.card_bt_quitApply))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.card_bt_confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            sharedData.showStatus(true, fromCardBt, "");
                        }
                    })
                    .setNegativeButton(getString(R.string.common_cancel), null)
                    .show();
        }
    }

    @Override
    public Boolean reloadData() {
        return true;
    }

    @Override
    public boolean isBackAllowed() {
        return false;
    }

    @Override
    public boolean isBackAllowedByDefault() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if(resultCode == Activity.RESULT_OK) {
            if(intent != null) {
                switch (requestCode) {
                    case 1000:
                        this.handleImageResult(intent, "income", incomeGridLayout);
                        break;
                    case 2000:
                        this.handlePickedImage(cameraImageUri, "income", incomeGridLayout, true);
                        break;
                    case 3000:
                        this.handlePdfResult(intent, "income", incomeGridLayout, 5);
                        break;
                    case 1004:
                        // Both extras must be present before the shared base64 image is cleared
                        // and any deletion is acted on.
                        if (intent.hasExtra("deleted") && intent.hasExtra("imageId")) {
                            GlobalResources.getInstance().setSelectedBase64Image("");

                            if (intent.getBooleanExtra("deleted", false)) {
                                long imageId = intent.getLongExtra("imageId", -1);
                                // -1 is the fallback when the extra is missing, and
                                // removeImageView then finds nothing to remove.
                                Log.e("", "imageId = " + imageId);

                                String title = intent.getStringExtra("title");

                                // The title is the one addImageView's click handler put in, so
                                // only deletions from the income grid are applied here.
                                if (getString(R.string.cli_doc_income_title).equalsIgnoreCase(title))
                                    removeImageView(incomeGridLayout, imageId);
                            }
                        }
                        break;
                }
            }
            else if(requestCode == 2000){
                this.handlePickedImage(cameraImageUri, "income", incomeGridLayout, true);
            }
        }

        // An empty list is not copied, so the form keeps whatever list it last held.
        if(selectedImages != null && selectedImages.size() > 0)
            creditLimitForm.setPermIncomeProofImages(selectedImages);

        refreshIncomeState();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        if(getArguments() != null) {
            cliType = getArguments().getString("cliType");
            refNo = getArguments().getString("refNo");
            fromCardBt = getArguments().getBoolean("fromCardBT");
        }

        LocalBroadcastManager.getInstance(getContext())
                .registerReceiver(imagesChangedReceiver, new IntentFilter("imagesChangedReceiver"));

        creditLimitForm = new CreditLimitIncreaseForm();

        currentCard = AccountSummary.getInstance(getContext()).getCurrentCard();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_credit_limit_increase_upload_doc, container, false);

        this.incomeProofLayout = rootView.findViewById(R.id.ll_income_proof);

        this.incomeTickView = rootView.findViewById(R.id.iv_income_tick);
        this.incomeDescText = rootView.findViewById(R.id.tv_income_desc);
        this.incomeInfoButton = rootView.findViewById(R.id.btn_income_info);
        this.incomeCameraButton = rootView.findViewById(R.id.btn_income_camera);
        this.confirmButton = rootView.findViewById(R.id.btn_confirm);
        this.incomeGridLayout = rootView.findViewById(R.id.incomeGL);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getContext())
                .unregisterReceiver(imagesChangedReceiver);

        super.onDestroyView();
    }


    /**
     * A grid with any child counts as having a document and gets the primary-colored style,
     * otherwise the gray one. Only the grid is null-checked, so the other views must already be
     * found by onCreateView.
     */
    public void refreshIncomeState(){
        if(incomeGridLayout != null && incomeGridLayout.getChildCount() > 0){
            //has document
            this.incomeTickView.setVisibility(View.VISIBLE);
            this.incomeProofLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            this.incomeDescText.setTextColor(ContextCompat.getColor(getContext(), R.color.common_firstColor_white));
            this.incomeInfoButton.setTint(ContextCompat.getColorStateList(getContext(), android.R.color.white));
            this.incomeCameraButton.setBackgroundResource(R.drawable.rounded_button_filled_white);
            CommonUtils.tintImage(incomeCameraButton, ContextCompat.getColorStateList(getContext(), R.color.colorPrimary));
        }
        else{
            this.incomeTickView.setVisibility(View.INVISIBLE);
            this.incomeProofLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.common_thirdColor_lightGray));
            this.incomeDescText.setTextColor(ContextCompat.getColor(getContext(), R.color.common_thirdColor_black));
            this.incomeInfoButton.applyTint();
            this.incomeCameraButton.setBackgroundResource(R.drawable.rounded_button_filled_primary);
            CommonUtils.tintImage(incomeCameraButton, ContextCompat.getColorStateList(getContext(), android.R.color.white));
        }
    }

    /**
     * The confirm button logs a PERM or TEMP analytics event and uploads if the grid has children.
     * Otherwise it shows a reminder: continuing finishes with the existing refNo without
     * uploading, and "upload now" opens the add-document chooser.
     */
    public void bindListeners(){
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> param = new HashMap<String, String>();

                if(currentCard != null)
                    param.put("product", AnalyticsTracker.getCreditCardProductCode(currentCard));

                if(cliType.equalsIgnoreCase("PERM"))
                    AnalyticsTracker.logScreenEventWithParams(getActivity(), "credit_limit", "cdp_omc_cli", "omc_cli_normal_doc_upload_click", param);
                else if(cliType.equalsIgnoreCase("TEMP"))
                    AnalyticsTracker.logScreenEventWithParams(getActivity(), "credit_limit", "cdp_omc_cli", "omc_cli_temp_doc_upload_click", param);

                if(incomeGridLayout != null && incomeGridLayout.getChildCount() > 0){
                    uploadDocuments();
                }
                else {
                    new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme)
                            .setTitle(getString(R.string.cli_incomeProofMissing))
                            .setMessage(getString(R.string.cli_reminder))
                            .setCancelable(false)
                            .setPositiveButton(getString(R.string.cli_continue), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    sharedData.onUploadDocDone(cliType, refNo, fromCardBt);
                                }
                            })
                            .setNegativeButton(getString(R.string.cli_uploadNow), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    showAddDocumentDialog(1000);
                                }
                            }).show();
                }
            }
        });

        // Shows a full-screen tip popup with the income-proof header and text; tapping its frame
        // dismisses it.
        incomeInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String header = getResources().getString(R.string.CCNewApplication_supportingDocs_help_incomeProof_header);
                String content = getResources().getString(R.string.cli_takePhoto);

                View popup_view = View.inflate(getContext(), R.layout.layout_new_application_popup_tip, null);
                final PopupWindow popup = new PopupWindow(popup_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                popup.setAnimationStyle(R.style.FadeInFadeOutEffect);
                ((TextView)popup_view.findViewById(R.id.title)).setText(header);
                ((TextView)popup_view.findViewById(R.id.content)).setText(content);
                popup.showAtLocation(popup_view, Gravity.CENTER, 0,0);

                LinearLayout mainLayout = popup_view.findViewById(R.id.frame_popup);
                mainLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popup.dismiss();
                    }
                });
            }
        });

        incomeCameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddDocumentDialog(1000);
            }
        });

        // Applies the styling once so the screen opens matching the grid's current contents.
        refreshIncomeState();
    }


    /**
     * Written by CameraPermissionListener before the permission request and read when the result
     * for 1003 comes back.
     */
    int pendingRequestCode;

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1003: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    launchCamera(pendingRequestCode);
                }
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        HashMap<String, String> param = new HashMap<String, String>();
        if(currentCard != null)
            param.put("product", AnalyticsTracker.getCreditCardProductCode(currentCard));

        if(cliType.equalsIgnoreCase("PERM"))
            AnalyticsTracker.logScreenEventWithParams(getActivity(), "credit_limit", "cdp_omc_cli", "omc_cli_normal_doc_upload_view", param);
        else if(cliType.equalsIgnoreCase("TEMP"))
            AnalyticsTracker.logScreenEventWithParams(getActivity(), "credit_limit", "cdp_omc_cli", "omc_cli_temp_doc_upload_view", param);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        host.onFragmentResult(this, getString(R.string.mobilebanking_actionbar_cli_perm));

        bindListeners();
    }
}
