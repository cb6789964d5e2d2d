/*
 * Gives typed access to fourteen required children of a ScrollView-rooted tree built from
 * R.layout.fragment_statement_instalment_confirmation. These are two buttons, a check box and
 * eleven text views, several of them value and title pairs. inflate builds the tree and hands the
 * root to bind. bind looks up each child by id in a fixed order and builds the immutable holder
 * only when all fourteen are found; otherwise it throws a NullPointerException naming the first id
 * that was absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.component.PclTintButton;

public final class InstalmentConfirmationBinding {
	/**
	 * Root of the tree, returned by getRoot. Unlike the children, it is not looked up; it is the
	 * cast argument of bind.
	 */
	@NonNull
	private final ScrollView rootView;

	@NonNull
	public final Button confirmNextBtn;

	@NonNull
	public final PclTintButton tncInfoBtn;

	@NonNull
	public final CheckBox tncCheckBox;

	@NonNull
	public final TextView aprTv;

	@NonNull
	public final TextView aprTitleTv;

	@NonNull
	public final TextView instalmentAmountTv;

	@NonNull
	public final TextView monthlyFeeTv;

	@NonNull
	public final TextView monthlyFeeTitleTv;

	@NonNull
	public final TextView monthlyInstalmentAmountTv;

	@NonNull
	public final TextView monthlyInstalmentAmountTitleTv;

	@NonNull
	public final TextView oneOffFeeTv;

	@NonNull
	public final TextView oneOffFeeTitleTv;

	@NonNull
	public final TextView statementDateTv;

	@NonNull
	public final TextView tensorTv;

	/**
	 * Private; bind is the only caller, and it passes views only after each one's lookup returned
	 * non-null.
	 */
	private InstalmentConfirmationBinding(@NonNull ScrollView rootView,
			@NonNull Button confirmNextBtn, @NonNull PclTintButton tncInfoBtn,
			@NonNull CheckBox tncCheckBox, @NonNull TextView aprTv, @NonNull TextView aprTitleTv,
			@NonNull TextView instalmentAmountTv, @NonNull TextView monthlyFeeTv,
			@NonNull TextView monthlyFeeTitleTv, @NonNull TextView monthlyInstalmentAmountTv,
			@NonNull TextView monthlyInstalmentAmountTitleTv, @NonNull TextView oneOffFeeTv,
			@NonNull TextView oneOffFeeTitleTv, @NonNull TextView statementDateTv,
			@NonNull TextView tensorTv) {
		this.rootView = rootView;
		this.confirmNextBtn = confirmNextBtn;
		this.tncInfoBtn = tncInfoBtn;
		this.tncCheckBox = tncCheckBox;
		this.aprTv = aprTv;
		this.aprTitleTv = aprTitleTv;
		this.instalmentAmountTv = instalmentAmountTv;
		this.monthlyFeeTv = monthlyFeeTv;
		this.monthlyFeeTitleTv = monthlyFeeTitleTv;
		this.monthlyInstalmentAmountTv = monthlyInstalmentAmountTv;
		this.monthlyInstalmentAmountTitleTv = monthlyInstalmentAmountTitleTv;
		this.oneOffFeeTv = oneOffFeeTv;
		this.oneOffFeeTitleTv = oneOffFeeTitleTv;
		this.statementDateTv = statementDateTv;
		this.tensorTv = tensorTv;
	}

	@NonNull
	public ScrollView getRoot() {
		return rootView;
	}

	/**
	 * The tree is inflated against parent without attaching it, so layout params are resolved, and
	 * it is added afterwards only when attachToParent is true. That case calls addView on parent,
	 * so parent must then be non-null.
	 */
	@NonNull
	public static InstalmentConfirmationBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.fragment_statement_instalment_confirmation, parent,
				false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static InstalmentConfirmationBinding bind(@NonNull View rootView) {
		// Any missing view breaks out to the error below with its id.
		int id;
		missingId: {
			// The order of the fourteen lookups sets which id the error names when several are
			// missing. Only the first absent one in this sequence is reported, and later ones are
			// never checked.
			id = R.id.btn_instalment_confirmation_next;
			Button confirmNextBtn = ViewBindings.findChildViewById(rootView, id);
			if (confirmNextBtn == null) {
				break missingId;
			}

			id = R.id.btn_instalment_confirmation_tnc_info;
			// The result is cast to PclTintButton on assignment, so a view with this id of another
			// class throws ClassCastException rather than the missing-view error.
			PclTintButton tncInfoBtn = ViewBindings.findChildViewById(rootView, id);
			if (tncInfoBtn == null) {
				break missingId;
			}

			id = R.id.cb_instalment_confirmation_tnc;
			CheckBox tncCheckBox = ViewBindings.findChildViewById(rootView, id);
			if (tncCheckBox == null) {
				break missingId;
			}

			// Each title text view and its value text view are separate required lookups, so
			// removing either one of a pair from the layout makes bind throw.
			id = R.id.tv_apr;
			TextView aprTv = ViewBindings.findChildViewById(rootView, id);
			if (aprTv == null) {
				break missingId;
			}

			id = R.id.tv_apr_title;
			TextView aprTitleTv = ViewBindings.findChildViewById(rootView, id);
			if (aprTitleTv == null) {
				break missingId;
			}

			id = R.id.tv_instalment_amount;
			TextView instalmentAmountTv = ViewBindings.findChildViewById(rootView, id);
			if (instalmentAmountTv == null) {
				break missingId;
			}

			id = R.id.tv_monthly_fee;
			TextView monthlyFeeTv = ViewBindings.findChildViewById(rootView, id);
			if (monthlyFeeTv == null) {
				break missingId;
			}

			id = R.id.tv_monthly_fee_title;
			TextView monthlyFeeTitleTv = ViewBindings.findChildViewById(rootView, id);
			if (monthlyFeeTitleTv == null) {
				break missingId;
			}

			id = R.id.tv_monthly_instalment_amount;
			TextView monthlyInstalmentAmountTv = ViewBindings.findChildViewById(rootView, id);
			if (monthlyInstalmentAmountTv == null) {
				break missingId;
			}

			id = R.id.tv_monthly_instalment_amount_title;
			TextView monthlyInstalmentAmountTitleTv = ViewBindings.findChildViewById(rootView, id);
			if (monthlyInstalmentAmountTitleTv == null) {
				break missingId;
			}

			id = R.id.tv_one_off_fee;
			TextView oneOffFeeTv = ViewBindings.findChildViewById(rootView, id);
			if (oneOffFeeTv == null) {
				break missingId;
			}

			id = R.id.tv_one_off_fee_title;
			TextView oneOffFeeTitleTv = ViewBindings.findChildViewById(rootView, id);
			if (oneOffFeeTitleTv == null) {
				break missingId;
			}

			id = R.id.tv_statement_date;
			TextView statementDateTv = ViewBindings.findChildViewById(rootView, id);
			if (statementDateTv == null) {
				break missingId;
			}

			// Last lookup: reaching the return means all fourteen children were found.
			id = R.id.tv_tensor;
			TextView tensorTv = ViewBindings.findChildViewById(rootView, id);
			if (tensorTv == null) {
				break missingId;
			}

			// The root is cast to ScrollView only here, so a root of another type passes all
			// fourteen lookups before failing with ClassCastException.
			return new InstalmentConfirmationBinding((ScrollView) rootView, confirmNextBtn,
					tncInfoBtn, tncCheckBox, aprTv, aprTitleTv, instalmentAmountTv, monthlyFeeTv,
					monthlyFeeTitleTv, monthlyInstalmentAmountTv, monthlyInstalmentAmountTitleTv,
					oneOffFeeTv, oneOffFeeTitleTv, statementDateTv, tensorTv);
		}
		// Reached only through a break, with id set to the failing lookup; the message ends in
		// that id's full resource name.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
