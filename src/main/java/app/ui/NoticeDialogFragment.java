/*
 * Builds a notice dialog from values set through chained with... calls, saves them in the instance
 * state and restores them on recreation. onAttach picks the listener, and onCreateView fills the
 * title and message and wires the close, OK and Cancel buttons. Each button ends in dismiss(),
 * which notifies the listener before closing.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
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
 * A dialog with a title, a message and an optional OK/Cancel row. Values from the with... methods
 * take effect only if they are set before onCreateView runs; they are carried across recreation
 * through the saved instance state.
 */
public class NoticeDialogFragment extends DialogFragment {
    private String titleText = "";
    private String messageText = "";
    private String actionKey, actionValue;
    private NoticeDialogListener listener;

    /**
     * The arguments bundle stays empty, because all content comes from the with... methods.
     */
    public static NoticeDialogFragment newInstance() {
        Bundle args = new Bundle();
        NoticeDialogFragment fragment = new NoticeDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation the bundle is null, so values set before showing are kept; on
        // recreation the saved values replace them.
        if (savedInstanceState != null) {
            // Title and message fall back to an empty string, but the action key and value can
            // come back null.
            titleText = savedInstanceState.getString("notice_title", "");
            messageText = savedInstanceState.getString("notice_message", "");
            actionKey = savedInstanceState.getString("notice_action_key");
            actionValue = savedInstanceState.getString("notice_action_value");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("notice_title", titleText);
        outState.putString("notice_message", messageText);
        // A null action stays null after restore, so the button row stays hidden.
        outState.putString("notice_action_key", actionKey);
        outState.putString("notice_action_value", actionValue);
    }

    /**
     * The listener is notified before delegating, so onNoticeDismissed runs on every path through
     * dismiss, including OK, Cancel and the close button.
     */
    @Override
    public void dismiss() {
        if (this.listener != null) {
            listener.onNoticeDismissed();
        }
        super.dismiss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The value from getParentFragment() wins over the context when both implement the
        // listener. If neither does, listener stays null and every callback is skipped.
        if (this.getParentFragment() instanceof NoticeDialogListener) {
            listener = (NoticeDialogListener)this.getParentFragment();
        } else if (context instanceof NoticeDialogListener) {
            listener = (NoticeDialogListener)context;
        } else {
            new StringBuilder().append(context.toString()).append(" must implement ").append(NoticeDialogListener.class.getName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The window is configured before the layout is inflated, because requestFeature has to be
        // called before content is added.
        Window window = this.getDialog().getWindow();
        if (window != null) {
            window.requestFeature(1);
            window.setBackgroundDrawableResource(R.drawable.rounded_dialog_bg);
        }

        // Back presses and outside touches do not close the dialog, so every close goes through
        // dismiss().
        this.setCancelable( false );
        final View view = inflater.inflate(R.layout.dialog_notice, container, true);

        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvMessage = (TextView) view.findViewById(R.id.tv_message);

        ImageButton ibClose = (ImageButton) view.findViewById(R.id.ib_close);

        LinearLayout llButtons = (LinearLayout) view.findViewById(R.id.ll_buttons);
        Button btnOk = (Button) view.findViewById(R.id.btn_ok);
        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);

        // set fields
        tvTitle.setText(titleText);
        tvMessage.setText(messageText);

        // Both the key and the value must be non-empty; for example, withAction("retry", "") hides
        // the row.
        if (!TextUtils.isEmpty(actionKey) && !TextUtils.isEmpty(actionValue)) {
            llButtons.setVisibility(android.view.View.VISIBLE);

            btnOk.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The action is reported before dismiss, so the listener sees
                        // onNoticeAction followed by onNoticeDismissed.
                        listener.onNoticeAction(actionKey, actionValue);
                    }
                    // This goes through the overridden dismiss(), so onNoticeDismissed follows the
                    // action.
                    NoticeDialogFragment.this.dismiss();
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel reports no action, only the dismissal.
                    NoticeDialogFragment.this.dismiss();
                }
            });
        } else {
            // Without an action, the close button is the only way to close the dialog.
            llButtons.setVisibility(android.view.View.GONE);
        }


        // X button click listener
        ibClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoticeDialogFragment.this.dismiss();
            }
        });

        return view;
    }

    /**
     * Returns this so that calls chain, as in newInstance().withTitle(t).withAction(k, v).
     */
    public NoticeDialogFragment withAction(String actionKey, String actionValue) {
        this.actionKey = actionKey;
        this.actionValue = actionValue;
        return this;
    }

    public NoticeDialogFragment withMessage(String messageText) {
        this.messageText = messageText;
        return this;
    }

    public NoticeDialogFragment withTitle(String titleText) {
        this.titleText = titleText;
        return this;
    }

    /**
     * onNoticeAction is called only from OK, while onNoticeDismissed is called on every close.
     */
    public interface NoticeDialogListener {
        void onNoticeDismissed();
        void onNoticeAction(String key, String value);
    }

}
