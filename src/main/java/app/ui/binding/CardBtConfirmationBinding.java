/*
 * Gives typed access to the required children of a ScrollView-rooted view tree built from
 * R.layout.fragment_card_balance_transfer_confirmation. inflate builds the tree and passes its
 * root to bind. bind can also wrap a tree inflated elsewhere: it finds each child by id and then
 * builds an immutable holder. The root is stored twice, once as the private root and once as
 * formScrollView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.component.PclTintButton;

public final class CardBtConfirmationBinding {
	/**
	 * Root of the tree, returned by getRoot; bind stores this same object in formScrollView, so
	 * both fields point at one ScrollView.
	 */
	@NonNull
	private final ScrollView rootView;

	@NonNull
	public final Button confirmBtn;

	@NonNull
	public final PclTintButton tncInfoBtn;

	@NonNull
	public final CheckBox tncCheckBox;

	@NonNull
	public final LinearLayout formLayout;

	@NonNull
	public final ScrollView formScrollView;

	@NonNull
	public final TextView titleTv;

	/**
	 * Only bind calls this, and only after every lookup has returned non-null, so no field of a
	 * built instance is null.
	 */
	private CardBtConfirmationBinding(@NonNull ScrollView rootView, @NonNull Button confirmBtn,
			@NonNull PclTintButton tncInfoBtn, @NonNull CheckBox tncCheckBox,
			@NonNull LinearLayout formLayout, @NonNull ScrollView formScrollView,
			@NonNull TextView titleTv) {
		this.rootView = rootView;
		this.confirmBtn = confirmBtn;
		this.tncInfoBtn = tncInfoBtn;
		this.tncCheckBox = tncCheckBox;
		this.formLayout = formLayout;
		this.formScrollView = formScrollView;
		this.titleTv = titleTv;
	}

	@NonNull
	public ScrollView getRoot() {
		return rootView;
	}

	/**
	 * Inflating with attachToRoot false still lets the root take layout params from parent; the
	 * root is then added by hand. attachToParent true therefore needs a non-null parent, because
	 * addView is called on it. The result is what bind returns for the new root.
	 */
	@NonNull
	public static CardBtConfirmationBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.fragment_card_balance_transfer_confirmation, parent,
				false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static CardBtConfirmationBinding bind(@NonNull View rootView) {
		// Any missing view breaks out to the error below with its id.
		int id;
		// On a break, id holds the first lookup that came back null. For example, if the confirm
		// button is found but the info button is not, the loop stops there and the error names
		// btn_confirmation_tnc_info.
		missingId: {
			id = R.id.btn_card_bt_confirm;
			Button confirmBtn = ViewBindings.findChildViewById(rootView, id);
			if (confirmBtn == null) {
				break missingId;
			}

			id = R.id.btn_confirmation_tnc_info;
			PclTintButton tncInfoBtn = ViewBindings.findChildViewById(rootView, id);
			if (tncInfoBtn == null) {
				break missingId;
			}

			id = R.id.cb_confirmation_tnc;
			CheckBox tncCheckBox = ViewBindings.findChildViewById(rootView, id);
			if (tncCheckBox == null) {
				break missingId;
			}

			id = R.id.lv_form;
			LinearLayout formLayout = ViewBindings.findChildViewById(rootView, id);
			if (formLayout == null) {
				break missingId;
			}

			// The scroll view is not looked up: it is the root itself, so a root that is not a
			// ScrollView throws ClassCastException here instead of the missing-view error.
			ScrollView formScrollView = (ScrollView) rootView;

			id = R.id.tv_confirm_title;
			TextView titleTv = ViewBindings.findChildViewById(rootView, id);
			if (titleTv == null) {
				break missingId;
			}

			return new CardBtConfirmationBinding((ScrollView) rootView, confirmBtn, tncInfoBtn,
					tncCheckBox, formLayout, formScrollView, titleTv);
		}
		// getResourceName returns the full package:type/entry name, which becomes the tail of the
		// exception message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
