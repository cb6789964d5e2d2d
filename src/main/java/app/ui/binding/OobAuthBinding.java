/*
 * Gives typed access to fifteen required children of a LinearLayout-rooted tree built from
 * R.layout.fragment_oob_auth: three buttons, two text views, eight image views, an edit text and
 * an inner layout. inflate builds the tree and passes its root to bind. bind checks each id in a
 * fixed order and builds the holder only when every child is present; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.caltania.projectPCL.R;

public final class OobAuthBinding {
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final Button confirmBtn;

	@NonNull
	public final Button fingerBtn;

	@NonNull
	public final Button forgetBtn;

	@NonNull
	public final TextView header1Tv;

	@NonNull
	public final TextView header2Tv;

	/**
	 * The eight image views are separate fields rather than an array, so code that handles all of
	 * them must name each one. Their numbering follows the numbers in their ids.
	 */
	@NonNull
	public final ImageView password1Iv;

	@NonNull
	public final ImageView password2Iv;

	@NonNull
	public final ImageView password3Iv;

	@NonNull
	public final ImageView password4Iv;

	@NonNull
	public final ImageView password5Iv;

	@NonNull
	public final ImageView password6Iv;

	@NonNull
	public final ImageView password7Iv;

	@NonNull
	public final ImageView password8Iv;

	@NonNull
	public final EditText passwordEt;

	@NonNull
	public final LinearLayout passwordView;

	/**
	 * Private; bind is the only caller and passes views only after all fifteen lookups have
	 * returned non-null.
	 */
	private OobAuthBinding(@NonNull LinearLayout rootView, @NonNull Button confirmBtn,
			@NonNull Button fingerBtn, @NonNull Button forgetBtn, @NonNull TextView header1Tv,
			@NonNull TextView header2Tv, @NonNull ImageView password1Iv,
			@NonNull ImageView password2Iv, @NonNull ImageView password3Iv,
			@NonNull ImageView password4Iv, @NonNull ImageView password5Iv,
			@NonNull ImageView password6Iv, @NonNull ImageView password7Iv,
			@NonNull ImageView password8Iv, @NonNull EditText passwordEt,
			@NonNull LinearLayout passwordView) {
		this.rootView = rootView;
		this.confirmBtn = confirmBtn;
		this.fingerBtn = fingerBtn;
		this.forgetBtn = forgetBtn;
		this.header1Tv = header1Tv;
		this.header2Tv = header2Tv;
		this.password1Iv = password1Iv;
		this.password2Iv = password2Iv;
		this.password3Iv = password3Iv;
		this.password4Iv = password4Iv;
		this.password5Iv = password5Iv;
		this.password6Iv = password6Iv;
		this.password7Iv = password7Iv;
		this.password8Iv = password8Iv;
		this.passwordEt = passwordEt;
		this.passwordView = passwordView;
	}

	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	/**
	 * Inflates without attaching so the root still gets layout params from parent, then adds it
	 * only when attachToParent is true. That path calls addView, so it needs a non-null parent.
	 */
	@NonNull
	public static OobAuthBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.fragment_oob_auth, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static OobAuthBinding bind(@NonNull View rootView) {
		// Any missing view breaks out to the error below with its id.
		int id;
		// The lookup order decides which id is reported: when several children are absent, only
		// the first in this sequence is named.
		missingId: {
			id = R.id.authConfirmBtn;
			Button confirmBtn = ViewBindings.findChildViewById(rootView, id);
			if (confirmBtn == null) {
				break missingId;
			}

			id = R.id.authFingerBtn;
			Button fingerBtn = ViewBindings.findChildViewById(rootView, id);
			if (fingerBtn == null) {
				break missingId;
			}

			id = R.id.authForgetBtn;
			Button forgetBtn = ViewBindings.findChildViewById(rootView, id);
			if (forgetBtn == null) {
				break missingId;
			}

			id = R.id.authHeader1Tv;
			TextView header1Tv = ViewBindings.findChildViewById(rootView, id);
			if (header1Tv == null) {
				break missingId;
			}

			id = R.id.authHeader2Tv;
			TextView header2Tv = ViewBindings.findChildViewById(rootView, id);
			if (header2Tv == null) {
				break missingId;
			}

			// Each of the eight image lookups is its own required check. A layout with fewer such
			// views fails at the first missing number; for example, with only the first six
			// present, the message names authPassword7Iv.
			id = R.id.authPassword1Iv;
			ImageView password1Iv = ViewBindings.findChildViewById(rootView, id);
			if (password1Iv == null) {
				break missingId;
			}

			id = R.id.authPassword2Iv;
			ImageView password2Iv = ViewBindings.findChildViewById(rootView, id);
			if (password2Iv == null) {
				break missingId;
			}

			id = R.id.authPassword3Iv;
			ImageView password3Iv = ViewBindings.findChildViewById(rootView, id);
			if (password3Iv == null) {
				break missingId;
			}

			id = R.id.authPassword4Iv;
			ImageView password4Iv = ViewBindings.findChildViewById(rootView, id);
			if (password4Iv == null) {
				break missingId;
			}

			id = R.id.authPassword5Iv;
			ImageView password5Iv = ViewBindings.findChildViewById(rootView, id);
			if (password5Iv == null) {
				break missingId;
			}

			id = R.id.authPassword6Iv;
			ImageView password6Iv = ViewBindings.findChildViewById(rootView, id);
			if (password6Iv == null) {
				break missingId;
			}

			id = R.id.authPassword7Iv;
			ImageView password7Iv = ViewBindings.findChildViewById(rootView, id);
			if (password7Iv == null) {
				break missingId;
			}

			id = R.id.authPassword8Iv;
			ImageView password8Iv = ViewBindings.findChildViewById(rootView, id);
			if (password8Iv == null) {
				break missingId;
			}

			id = R.id.authPasswordEt;
			// The result is cast to EditText on assignment, so a view with this id of another type
			// throws ClassCastException instead of the missing-view error.
			EditText passwordEt = ViewBindings.findChildViewById(rootView, id);
			if (passwordEt == null) {
				break missingId;
			}

			id = R.id.authPasswordView;
			LinearLayout passwordView = ViewBindings.findChildViewById(rootView, id);
			if (passwordView == null) {
				break missingId;
			}

			// The root is cast only here, after all fifteen lookups, so a root that is not a
			// LinearLayout fails with ClassCastException only once every child has been found.
			return new OobAuthBinding((LinearLayout) rootView, confirmBtn, fingerBtn, forgetBtn,
					header1Tv, header2Tv, password1Iv, password2Iv, password3Iv, password4Iv,
					password5Iv, password6Iv, password7Iv, password8Iv, passwordEt, passwordView);
		}
		// getResourceName expands the failing id into its full package:type/entry name for the
		// message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
