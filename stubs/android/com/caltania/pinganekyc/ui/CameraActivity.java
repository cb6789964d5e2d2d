// Stand-in for the PingAn eKYC module's HKID card capture screen (com.caltania.pinganekyc.ui.CameraActivity,
// shipped with the PingAn ID-verify SDK, which no registry serves). A device stand-in: it does no card
// analysis. It saves the five capture images the app expects (front side, flash, second angle, third
// angle, cropped) from a blank card-sized frame into the cache directory and returns RESULT_OK with
// them ("correctedImage1".."correctedImage5") and a passing CardResult ("cardResult").
// Scores are the SDK's pass marks (1.0); "idVersion" may be given in the starting intent.
package com.caltania.pinganekyc.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import com.valdenix.hcesdk.idcard.CardResult;

import java.io.File;
import java.io.FileOutputStream;

public class CameraActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        try {
            Bitmap frame = Bitmap.createBitmap(856, 540, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.LTGRAY);
            for (int i = 1; i <= 5; i++) {
                File file = new File(getCacheDir(), "hkid_capture_" + i + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                result.putExtra("correctedImage" + i, file.getAbsolutePath());
            }
            String idVersion = getIntent().getStringExtra("idVersion");
            result.putExtra("cardResult", new CardResult(true, idVersion != null ? idVersion : "2018", 1f, 1f, 1f, 1f, 1f));
            setResult(RESULT_OK, result);
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
