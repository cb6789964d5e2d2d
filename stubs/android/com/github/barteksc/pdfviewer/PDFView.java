// Stand-in for com.github.barteksc.pdfviewer.PDFView (AndroidPdfViewer, not served by the registries):
// renders every page of a PDF file or content Uri with the platform PdfRenderer into a vertical,
// scrollable list of images.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.File;

/**
 * Renders every page with the platform PdfRenderer at the wider of the view and the screen, as
 * images stacked in a vertical scroll, all synchronously inside load(). Any failure to open or
 * render goes to the error listener. This differs from the real AndroidPdfViewer, which decodes
 * pages in the background.
 */
public class PDFView extends ScrollView {
    private final LinearLayout pages;

    public PDFView(Context context) { this(context, null); }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public Configurator fromFile(File file) { return new Configurator(file, null); }

    public Configurator fromUri(Uri uri) { return new Configurator(null, uri); }

    public class Configurator {
        private final File file;
        private final Uri uri;
        private int defaultPage;
        private OnPageChangeListener pageChangeListener;
        private OnErrorListener errorListener;

        Configurator(File file, Uri uri) { this.file = file; this.uri = uri; }

        /**
         * Swipe, double-tap, antialiasing and horizontal settings are accepted and ignored here,
         * whereas the real library applies them.
         */
        public Configurator enableSwipe(boolean enable) { return this; }

        public Configurator enableDoubletap(boolean enable) { return this; }

        public Configurator enableAntialiasing(boolean enable) { return this; }

        public Configurator swipeHorizontal(boolean horizontal) { return this; }

        public Configurator defaultPage(int page) { defaultPage = page; return this; }

        public Configurator onPageChange(OnPageChangeListener listener) { pageChangeListener = listener; return this; }

        public Configurator onError(OnErrorListener listener) { errorListener = listener; return this; }

        public void load() {
            pages.removeAllViews();
            try (ParcelFileDescriptor fd = file != null
                    ? ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
                    : getContext().getContentResolver().openFileDescriptor(uri, "r");
                 PdfRenderer renderer = new PdfRenderer(fd)) {
                int width = Math.max(getWidth(), getResources().getDisplayMetrics().widthPixels);
                for (int i = 0; i < renderer.getPageCount(); i++) {
                    try (PdfRenderer.Page page = renderer.openPage(i)) {
                        int height = Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth()));
                        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        bitmap.eraseColor(Color.WHITE);
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                        ImageView image = new ImageView(getContext());
                        image.setAdjustViewBounds(true);
                        image.setImageBitmap(bitmap);
                        pages.addView(image);
                    }
                }
                // The default page is clamped to the page range and only reported; the view is not
                // scrolled to it, unlike the real library, which opens at that page.
                if (pageChangeListener != null) {
                    pageChangeListener.onPageChanged(Math.min(defaultPage, Math.max(0, renderer.getPageCount() - 1)), renderer.getPageCount());
                }
            } catch (Exception | LinkageError e) { // LinkageError: a host whose platform renderer is missing (Robolectric)
                if (errorListener != null) errorListener.onError(e);
            }
        }
    }
}
