/*
 * Shows a notice dialog that cannot be cancelled, with a title, a message, a close button and,
 * when a two-string payload is present, confirm and cancel buttons. Results go to a listener found
 * when the fragment is attached. Callers build the dialog with newInstance() and the chained
 * setters, onCreate restores the fields from saved state, and onCreateView applies them to the
 * inflated layout. Every button closes through the overridden dismiss(), which calls onDismiss
 * before the real dismissal, so a confirm produces onConfirm followed by onDismiss.
 */
package com.valdenix.hcesdk.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.caltania.projectPCL.R;

/**
 * newInstance() puts nothing into its Bundle; title, message and payload live in fields and are
 * carried across recreation through the saved instance state.
 * Set them through the chained setters before the view is built.
 */
public class NoticeDialogFragment extends DialogFragment {
    /**
     * onConfirm receives the two payload strings in the order they were given to setPayload.
     * onDismiss runs on every call to this fragment's dismiss().
     */
    public interface NoticeDialogListener {
        void onConfirm(String type, String value);
        void onDismiss();
    }

    /**
     * Bundle keys for the four fields saved in onSaveInstanceState and read back in onCreate.
     */
    private static final String STATE_TITLE = "notice_title";
    private static final String STATE_MESSAGE = "notice_message";
    private static final String STATE_PAYLOAD_FIRST = "notice_payload_first";
    private static final String STATE_PAYLOAD_SECOND = "notice_payload_second";

    private NoticeDialogListener listener;
    private String title = "";
    private String message = "";
    /**
     * The payload fields stay null until setPayload is called. Both must be non-empty for the
     * action buttons to appear.
     */
    private String payloadFirst;
    private String payloadSecond;

    public static NoticeDialogFragment newInstance() {
        final Bundle args = new Bundle();
        final NoticeDialogFragment fragment = new NoticeDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Title and message fall back to empty strings when their keys are missing. The
            // payload fields keep null, which leaves the buttons hidden.
            title = savedInstanceState.getString(STATE_TITLE, "");
            message = savedInstanceState.getString(STATE_MESSAGE, "");
            payloadFirst = savedInstanceState.getString(STATE_PAYLOAD_FIRST);
            payloadSecond = savedInstanceState.getString(STATE_PAYLOAD_SECOND);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_TITLE, title);
        outState.putString(STATE_MESSAGE, message);
        outState.putString(STATE_PAYLOAD_FIRST, payloadFirst);
        outState.putString(STATE_PAYLOAD_SECOND, payloadSecond);
    }

    @Override
    public void dismiss() {
        // The listener is told before super.dismiss(), so it runs while the fragment is still
        // showing.
        if (listener != null) {
            listener.onDismiss();
        }
        super.dismiss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getParentFragment() is checked before the context, so it wins when both implement the
        // listener. If neither does, only a warning is logged and later callbacks are skipped.
        if (getParentFragment() instanceof NoticeDialogListener) {
            listener = (NoticeDialogListener) getParentFragment();
        } else if (context instanceof NoticeDialogListener) {
            listener = (NoticeDialogListener) context;
        } else {
            Log.w(getClass().getName(),
                    context.toString() + " must implement " + NoticeDialogListener.class.getName());
        }
    }

    /**
     * setPayload returns this, like the other setters, so calls can be chained after
     * newInstance().
     */
    public NoticeDialogFragment setPayload(String type, String value) {
        payloadFirst = type;
        payloadSecond = value;
        return this;
    }

    public NoticeDialogFragment setMessage(String msg) {
        message = msg;
        return this;
    }

    public NoticeDialogFragment setTitle(String t) {
        title = t;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requireDialog() expects the dialog to exist already. The title feature is requested
        // here, before the layout is inflated.
        Window window = requireDialog().getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawableResource(R.drawable.rounded_dialog_bg);
        }
        // With cancelable off, the back key and taps outside the dialog do not close it, so only
        // the close button or an action button can close it.
        setCancelable(false);

        View root = inflater.inflate(R.layout.dialog_notice, container, true);
        TextView tvTitle = (TextView) root.findViewById(R.id.tv_title);
        TextView tvMessage = (TextView) root.findViewById(R.id.tv_message);
        ImageButton ibClose = (ImageButton) root.findViewById(R.id.ib_close);
        LinearLayout llButtons = (LinearLayout) root.findViewById(R.id.ll_buttons);
        Button btnOk = (Button) root.findViewById(R.id.btn_ok);
        Button btnCancel = (Button) root.findViewById(R.id.btn_cancel);

        tvTitle.setText(title);
        tvMessage.setText(message);

        // The confirm/cancel buttons are only shown when both payload values are set.
        if (TextUtils.isEmpty(payloadFirst) || TextUtils.isEmpty(payloadSecond)) {
            llButtons.setVisibility(View.GONE);
        } else {
            llButtons.setVisibility(View.VISIBLE);
            btnOk.setOnClickListener(v -> {
                if (listener != null) {
                    // The payload fields are read at click time. dismiss() follows whether or not a
                    // listener exists.
                    listener.onConfirm(payloadFirst, payloadSecond);
                }
                dismiss();
            });
            // Cancel and the close button only dismiss, so the listener gets onDismiss without
            // onConfirm.
            btnCancel.setOnClickListener(v -> dismiss());
        }

        ibClose.setOnClickListener(v -> dismiss());
        return root;
    }
}
