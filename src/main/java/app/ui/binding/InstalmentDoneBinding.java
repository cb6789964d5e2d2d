/*
 * Gives typed access to a button and two text views inside a LinearLayout-rooted tree built from
 * R.layout.fragment_statement_instalment_done. inflate builds the tree and passes its root to
 * bind. bind finds each child by id and builds the holder, or throws a NullPointerException naming
 * the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.caltania.projectPCL.R;

public final class InstalmentDoneBinding {
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final Button doneBtn;

	@NonNull
	public final TextView referenceNoTv;

	@NonNull
	public final TextView siMsgTv;

	private InstalmentDoneBinding(@NonNull LinearLayout rootView, @NonNull Button doneBtn,
			@NonNull TextView referenceNoTv, @NonNull TextView siMsgTv) {
		this.rootView = rootView;
		this.doneBtn = doneBtn;
		this.referenceNoTv = referenceNoTv;
		this.siMsgTv = siMsgTv;
	}

	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	/**
	 * The root is added to parent only when attachToParent is true; that path calls addView, so
	 * parent must then be non-null.
	 */
	@NonNull
	public static InstalmentDoneBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.fragment_statement_instalment_done, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static InstalmentDoneBinding bind(@NonNull View rootView) {
		// Any missing view breaks out to the error below with its id.
		int id;
		// Three lookups in fixed order. For example, if the button is present but the reference
		// text view is absent, the break leaves id at textView_tx_instalment_done_referenceNo, and
		// siMsgTv is never looked up.
		missingId: {
			id = R.id.button_tx_instalment_done_done;
			Button doneBtn = ViewBindings.findChildViewById(rootView, id);
			if (doneBtn == null) {
				break missingId;
			}

			id = R.id.textView_tx_instalment_done_referenceNo;
			TextView referenceNoTv = ViewBindings.findChildViewById(rootView, id);
			if (referenceNoTv == null) {
				break missingId;
			}

			id = R.id.tv_si_msg;
			TextView siMsgTv = ViewBindings.findChildViewById(rootView, id);
			if (siMsgTv == null) {
				break missingId;
			}

			// The LinearLayout cast happens after all lookups, so a root of another type passes
			// them first and then throws ClassCastException.
			return new InstalmentDoneBinding((LinearLayout) rootView, doneBtn, referenceNoTv,
					siMsgTv);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
