// Stand-in for the image picker library's picking screen: asks the system for images
// (ACTION_GET_CONTENT, several allowed), copies each into the cache directory and answers with
// the previous selection plus the new images, at most the given limit, as app.model.ImageItem
// (value = file path) under common.ImagePicker.EXTRA_IMAGES. Needs a manifest entry.
package fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import app.model.ImageItem;
import common.ImagePicker;

public class ImagePickerActivity extends Activity {
    static final String EXTRA_MAX = "ImagePickerMax";
    private static final int RC_SYSTEM_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_MAX, 1) > 1);
            startActivityForResult(pick, RC_SYSTEM_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        int max = getIntent().getIntExtra(EXTRA_MAX, Integer.MAX_VALUE);
        ArrayList<ImageItem> result = getIntent().getParcelableArrayListExtra(ImagePicker.EXTRA_IMAGES);
        if (result == null) result = new ArrayList<>();
        for (Uri uri : uris) {
            if (result.size() >= max) break;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                if (in == null) continue;
                long now = System.currentTimeMillis();
                File file = new File(getCacheDir(), "picked_" + now + "_" + result.size() + ".jpg");
                try (OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
                }
                result.add(new ImageItem(now, file.getName(), file.getAbsolutePath()));
            } catch (Exception e) {
                // an unreadable item is skipped
            }
        }
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(ImagePicker.EXTRA_IMAGES, result));
        finish();
    }
}
