/*
 * Previews one document chosen by the caller. A PDF is loaded from the launch intent's data URI;
 * any other type is decoded from the Base64 string in GlobalResources.getSelectedBase64Image().
 * The launch intent also supplies the title, imageId and mimeType. The delete button sets a flag
 * and finishes. finish() always returns RESULT_OK with the deleted flag and imageId written back
 * into the intent, so the caller learns which document was removed.
 */
package com.caltania.projectPCL.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.github.barteksc.pdfviewer.PDFView;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.valdenix.hcesdk.base.PclBaseActivity;
import com.github.chrisbanes.photoview.PhotoViewAttacher;
import com.valdenix.hcesdk.ui.ToolbarController;

public class PreviewDocActivity extends PclBaseActivity {

    /**
     * Defaults to 0 when the extra is absent and is echoed back unchanged in finish().
     */
    private long imageId;
    private String title;
    private String mimeType;
    private Intent launchIntent;
    /**
     * Becomes true only through the delete button.
     */
    private boolean deleted = false;

    private ImageView imageView;
    private PDFView pdfView;

    private PhotoViewAttacher photoViewAttacher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        launchIntent = this.getIntent();
        if (launchIntent != null) {
            title = launchIntent.getStringExtra("title");
            imageId = launchIntent.getLongExtra("imageId", 0);
            mimeType = launchIntent.getStringExtra("mimeType");
        }
        // The extras are read before setupToolbar(), because it uses title.
        setContentView(R.layout.activity_preview_doc);

        setupToolbar();

        imageView = findViewById(R.id.ivDoc);
        pdfView = findViewById(R.id.pdfView);

        // Any type other than exactly "application/pdf", including a null mimeType, takes the
        // image branch.
        if (!"application/pdf".equals(mimeType)) {
            String base64Str = GlobalResources.getInstance().getSelectedBase64Image();
            // With a null or empty string, neither view's visibility is touched, so both keep
            // their layout defaults.
            if (base64Str != null && !base64Str.isEmpty()) {
                imageView.setVisibility(View.VISIBLE);
                pdfView.setVisibility(View.GONE);

                byte[] imageByteArray = Base64.decode(base64Str, Base64.DEFAULT);
                // Base64.decode throws IllegalArgumentException on malformed text, and
                // decodeByteArray returns null for bytes that are not an image, which leaves the
                // view blank.
                Bitmap bitmap = BitmapFactory.decodeByteArray(imageByteArray, 0, imageByteArray.length);
                (this.imageView).setImageBitmap(bitmap);

                // The attacher adds pinch zoom to the ImageView; update() runs after the bitmap is
                // set so it measures the new drawable.
                photoViewAttacher = new PhotoViewAttacher(this.imageView);
                photoViewAttacher.update();
            }

        } else {
            imageView.setVisibility(View.GONE);
            pdfView.setVisibility(View.VISIBLE);

            // The PDF comes from the intent's data URI, not from GlobalResources; with no URI the
            // PDF view stays empty.
            Uri uri = launchIntent.getData();
            if (uri != null) {
                pdfView.fromUri(uri)
                        .load();
            }
        }

        ImageButton ib_delete = (ImageButton) findViewById(R.id.ib_delete);

        // Marks the document as deleted and closes the preview
        View.OnClickListener fabHandlerDelete = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleted = true;
                finish();
            }
        };

        ib_delete.setOnClickListener(fabHandlerDelete);
    }

    private void setupToolbar() {
        ToolbarController toolbarController = new ToolbarController(this);
        if (title != null && !title.isEmpty())
            toolbarController.setTitle(title);

        // Closing goes through the overridden finish(), so it reports deleted as false unless
        // delete was pressed.
        toolbarController.showWhiteCloseButton(true, new ToolbarController.ToolbarCloseListener() {
            @Override
            public void onCloseClick() {
                finish();
            }
        });
    }

    @Override
    public void finish() {
        // A fresh Intent is created when there was no launch intent, so the result extras still
        // have somewhere to go.
        if (launchIntent == null) {
            launchIntent = new Intent();
        }

        launchIntent.putExtra("deleted", deleted);
        launchIntent.putExtra("imageId", imageId);
        // Reusing launchIntent also sends back the caller's original extras, such as title and
        // mimeType, next to deleted and imageId.
        setResult(RESULT_OK, launchIntent);
        super.finish();
    }

}
