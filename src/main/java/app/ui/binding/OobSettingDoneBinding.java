/*
 * Gives typed access to a button, an image view and two text views inside a LinearLayout-rooted
 * tree built from R.layout.fragment_oob_setting_done. inflate builds the tree and passes its root
 * to bind. bind finds each child by id and builds the immutable holder, or throws a
 * NullPointerException naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.caltania.projectPCL.R;

public final class OobSettingDoneBinding {
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final Button settingBtn;

	@NonNull
	public final ImageView settingIv;

	@NonNull
	public final TextView settingRefTv;

	@NonNull
	public final TextView settingTv;

	/**
	 * Private; bind is the only caller and passes each view only after its lookup returned
	 * non-null.
	 */
	private OobSettingDoneBinding(@NonNull LinearLayout rootView, @NonNull Button settingBtn,
			@NonNull ImageView settingIv, @NonNull TextView settingRefTv, @NonNull TextView settingTv) {
		this.rootView = rootView;
		this.settingBtn = settingBtn;
		this.settingIv = settingIv;
		this.settingRefTv = settingRefTv;
		this.settingTv = settingTv;
	}

	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	/**
	 * The root is added to parent only when attachToParent is true. That path calls addView, so a
	 * null parent is allowed only with attachToParent false.
	 */
	@NonNull
	public static OobSettingDoneBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.fragment_oob_setting_done, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static OobSettingDoneBinding bind(@NonNull View rootView) {
		// Any missing view breaks out to the error below with its id.
		int id;
		// Four lookups in a fixed order. For example, if the button and image are found but
		// oobSettingRefTv is not, the break leaves id at that entry, and oobSettingTv is never
		// checked.
		missingId: {
			id = R.id.oobSettingBtn;
			Button settingBtn = ViewBindings.findChildViewById(rootView, id);
			if (settingBtn == null) {
				break missingId;
			}

			id = R.id.oobSettingIv;
			ImageView settingIv = ViewBindings.findChildViewById(rootView, id);
			if (settingIv == null) {
				break missingId;
			}

			id = R.id.oobSettingRefTv;
			TextView settingRefTv = ViewBindings.findChildViewById(rootView, id);
			if (settingRefTv == null) {
				break missingId;
			}

			id = R.id.oobSettingTv;
			TextView settingTv = ViewBindings.findChildViewById(rootView, id);
			if (settingTv == null) {
				break missingId;
			}

			// The root is cast to LinearLayout only after all four lookups, so a root of another
			// type throws ClassCastException at this point.
			return new OobSettingDoneBinding((LinearLayout) rootView, settingBtn, settingIv,
					settingRefTv, settingTv);
		}
		// getResourceName turns the failing id into its full package:type/entry name for the
		// message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
