/*
 * Abstract base for screens: onCreate applies the layout from getLayoutId, then calls initViews
 * with the saved state and then setupListeners, so listener setup can use views found in
 * initViews. The back key closes the activity.
 */
package com.caltania.pinganfaceekyc.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

public abstract class BaseActivity extends androidx.appcompat.app.AppCompatActivity {
    private boolean isProcessing = false;

    protected abstract int getLayoutId();

    protected abstract void initViews(Bundle bundle);

    protected abstract void setupListeners();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        // A layout id of zero or below skips setContentView, so a subclass can supply its content
        // some other way.
        if (layoutId > 0) {
            setContentView(layoutId);
        }
        initViews(savedInstanceState);
        setupListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is the back key; only its first press finishes the activity, while
        // auto-repeats and all other keys get the default handling.
        if (keyCode != 4 || event.getRepeatCount() != 0) {
            return super.onKeyDown(keyCode, event);
        }
        finish();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.isProcessing = false;
    }

    protected synchronized void finishActivity() {
        finish();
    }

    protected void showToast(final String msg) {
        Toast.makeText(getApplication(), msg, Toast.LENGTH_LONG).show();
    }
}
