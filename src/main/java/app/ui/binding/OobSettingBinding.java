/*
 * Gives typed access to eight required children of a LinearLayout-rooted tree built from
 * R.layout.fragment_oob_setting. These are a confirm button, a hint text view, and two groups that
 * each hold a radio button, a text view and a containing layout. inflate builds the tree and
 * passes its root to bind. bind looks up each child by id in a fixed order and throws a
 * NullPointerException naming the first absent one.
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
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBindings;

import com.caltania.projectPCL.R;

public final class OobSettingBinding {
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final Button confirmBtn;

	@NonNull
	public final TextView oobOptionHintTv;

	/**
	 * Declared as AppCompatRadioButton, so the view found at this id must be of that class or a
	 * subclass; a plain RadioButton would fail the cast in bind.
	 */
	@NonNull
	public final AppCompatRadioButton oobOptionRb;

	@NonNull
	public final TextView oobOptionTv;

	@NonNull
	public final LinearLayout oobOptionView;

	@NonNull
	public final AppCompatRadioButton smsOptionRb;

	@NonNull
	public final TextView smsOptionTv;

	@NonNull
	public final LinearLayout smsOptionView;

	/**
	 * Private; bind calls it only after every lookup has succeeded, so no field of a built
	 * instance is null.
	 */
	private OobSettingBinding(@NonNull LinearLayout rootView, @NonNull Button confirmBtn,
			@NonNull TextView oobOptionHintTv, @NonNull AppCompatRadioButton oobOptionRb,
			@NonNull TextView oobOptionTv, @NonNull LinearLayout oobOptionView,
			@NonNull AppCompatRadioButton smsOptionRb, @NonNull TextView smsOptionTv,
			@NonNull LinearLayout smsOptionView) {
		this.rootView = rootView;
		this.confirmBtn = confirmBtn;
		this.oobOptionHintTv = oobOptionHintTv;
		this.oobOptionRb = oobOptionRb;
		this.oobOptionTv = oobOptionTv;
		this.oobOptionView = oobOptionView;
		this.smsOptionRb = smsOptionRb;
		this.smsOptionTv = smsOptionTv;
		this.smsOptionView = smsOptionView;
	}

	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	/**
	 * The tree is inflated against parent without attaching it, then added only when
	 * attachToParent is true. That branch calls addView, so parent must then be non-null.
	 */
	@NonNull
	public static OobSettingBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.fragment_oob_setting, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static OobSettingBinding bind(@NonNull View rootView) {
		// Any missing view breaks out to the error below with its id.
		int id;
		// The order of the lookups decides which id the error names: if both smsOptionRb and
		// smsOptionView are missing, only smsOptionRb is reported.
		missingId: {
			id = R.id.confirmBtn;
			Button confirmBtn = ViewBindings.findChildViewById(rootView, id);
			if (confirmBtn == null) {
				break missingId;
			}

			id = R.id.oobOptionHintTv;
			TextView oobOptionHintTv = ViewBindings.findChildViewById(rootView, id);
			if (oobOptionHintTv == null) {
				break missingId;
			}

			id = R.id.oobOptionRb;
			// The result is cast to AppCompatRadioButton on assignment, so a view with this id of
			// another class throws ClassCastException rather than the missing-view error.
			AppCompatRadioButton oobOptionRb = ViewBindings.findChildViewById(rootView, id);
			if (oobOptionRb == null) {
				break missingId;
			}

			id = R.id.oobOptionTv;
			TextView oobOptionTv = ViewBindings.findChildViewById(rootView, id);
			if (oobOptionTv == null) {
				break missingId;
			}

			id = R.id.oobOptionView;
			LinearLayout oobOptionView = ViewBindings.findChildViewById(rootView, id);
			if (oobOptionView == null) {
				break missingId;
			}

			id = R.id.smsOptionRb;
			AppCompatRadioButton smsOptionRb = ViewBindings.findChildViewById(rootView, id);
			if (smsOptionRb == null) {
				break missingId;
			}

			id = R.id.smsOptionTv;
			TextView smsOptionTv = ViewBindings.findChildViewById(rootView, id);
			if (smsOptionTv == null) {
				break missingId;
			}

			id = R.id.smsOptionView;
			LinearLayout smsOptionView = ViewBindings.findChildViewById(rootView, id);
			if (smsOptionView == null) {
				break missingId;
			}

			// The LinearLayout cast happens after all eight lookups, so a root of another type
			// throws ClassCastException only once every child has been found.
			return new OobSettingBinding((LinearLayout) rootView, confirmBtn, oobOptionHintTv,
					oobOptionRb, oobOptionTv, oobOptionView, smsOptionRb, smsOptionTv, smsOptionView);
		}
		// Reached only through a break, with id set to the failing lookup; the message ends in
		// that id's full resource name.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
