/*
 * Inflates the register-finish layout, or takes an existing root, and finds a confirm button and
 * two text views in it by id. The result is one object holding all three, or an exception naming
 * the first id that could not be found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltania.projectPCL.R;

import androidx.viewbinding.ViewBindings;

public final class JetsoDetailRegisterFinishBinding {
    private final LinearLayout rootView;

    public final Button btnConfirm;

    public final TextView tvRef;

    public final TextView tvStatus;

    /**
     * Private, so bind is the only way to get an instance, and all three views are non-null once
     * it exists.
     */
    private JetsoDetailRegisterFinishBinding(LinearLayout rootView, Button btnConfirm,
            TextView tvRef, TextView tvStatus) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.tvRef = tvRef;
        this.tvStatus = tvStatus;
    }

    public static JetsoDetailRegisterFinishBinding bind(View rootView) {
        // id is set just before each lookup, so at the throw it holds the id that failed; with
        // btn_confirm found and tv_ref missing, the message names tv_ref.
        int id = R.id.btn_confirm;
        Button btnConfirm = (Button)ViewBindings.findChildViewById(rootView, R.id.btn_confirm);
        if (btnConfirm != null) {
            id = R.id.tv_ref;
            TextView tvRef = (TextView)ViewBindings.findChildViewById(rootView, R.id.tv_ref);
            if (tvRef != null) {
                id = R.id.tv_status;
                TextView tvStatus = (TextView)ViewBindings.findChildViewById(rootView, R.id.tv_status);
                if (tvStatus != null)
                    return new JetsoDetailRegisterFinishBinding((LinearLayout)rootView, btnConfirm, tvRef, tvStatus);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static JetsoDetailRegisterFinishBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so parent only supplies layout params; with attachToParent true,
        // parent must be non-null for addView.
        View root = inflater.inflate(R.layout.fragment_jetso_detail_register_finish, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }
}
