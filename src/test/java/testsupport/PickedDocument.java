package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ListView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;

/** A photo the user picks from the album: a JPEG in the app's cache, handed back through the app's FileProvider. */
public final class PickedDocument {
    private PickedDocument() {}

    /** A small JPEG under the cache folder, as a content:// URI of the app's FileProvider. */
    public static Uri photo(Context context, String name) {
        try {
            File file = new File(context.getCacheDir(), name);
            Bitmap bmp = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            bmp.eraseColor(0xFF336699);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // FileProvider keeps its roots per authority process-wide; each Robolectric test has its own data folder.
            java.lang.reflect.Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            synchronized (roots.get(null)) {
                ((java.util.Map<?, ?>) roots.get(null)).clear();
            }
            Uri uri = FileProvider.getUriForFile(context, "com.caltania.projectPCL.fileprovider", file);
            // The picked content is read as a plain stream (the provider's file descriptors do not close under the JVM's module rules).
            shadowOf(context.getContentResolver()).registerInputStreamSupplier(uri, () -> {
                try {
                    return new java.io.FileInputStream(file);
                } catch (IOException e) {
                    throw new java.io.UncheckedIOException(e);
                }
            });
            return uri;
        } catch (IOException | ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Chooses item (e.g. "upload from album") in the upload-options list dialog the screen shows, then hands the photo back to the picker request it starts. */
    public static void pickFromAlbum(Activity activity, int item, Uri photo) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog instanceof androidx.appcompat.app.AlertDialog
                ? ((androidx.appcompat.app.AlertDialog) dialog).getListView() : ((android.app.AlertDialog) dialog).getListView();
        list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        StandIn.idleUntil(() -> true);
    }
}
