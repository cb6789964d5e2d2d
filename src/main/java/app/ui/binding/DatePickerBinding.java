/*
 * Gives typed access to four required text views inside a LinearLayout-rooted tree. inflate builds
 * the tree from R.layout.date_picker_view and passes its root to bind. bind finds each child by id
 * and fails with a NullPointerException on the first one it cannot find. rootLayout is the root
 * itself, not a looked-up child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.caltania.projectPCL.R;

public final class DatePickerBinding {
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final LinearLayout rootLayout;

	@NonNull
	public final TextView dateTitleTv;

	@NonNull
	public final TextView dayTv;

	@NonNull
	public final TextView monthTv;

	@NonNull
	public final TextView yearTv;

	private DatePickerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rootLayout,
			@NonNull TextView dateTitleTv, @NonNull TextView dayTv, @NonNull TextView monthTv,
			@NonNull TextView yearTv) {
		this.rootView = rootView;
		this.rootLayout = rootLayout;
		this.dateTitleTv = dateTitleTv;
		this.dayTv = dayTv;
		this.monthTv = monthTv;
		this.yearTv = yearTv;
	}

	/**
	 * The root is added to parent only when attachToParent is true. That branch calls addView, so
	 * it needs a non-null parent.
	 */
	@NonNull
	public static DatePickerBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.date_picker_view, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static DatePickerBinding bind(@NonNull View rootView) {
		// Any missing view breaks out to the error below with its id.
		int id;
		missingId: {
			// The argument is cast rather than looked up, so rootLayout and the private rootView
			// end up as the same object. A root of another type throws ClassCastException here.
			LinearLayout rootLayout = (LinearLayout) rootView;

			// The lookup order (title, day, month, year) decides which id is reported when more
			// than one is absent: only the first missing one in this sequence is named.
			id = R.id.tvDateTitle;
			TextView dateTitleTv = ViewBindings.findChildViewById(rootView, id);
			if (dateTitleTv == null) {
				break missingId;
			}

			id = R.id.tvDay;
			TextView dayTv = ViewBindings.findChildViewById(rootView, id);
			if (dayTv == null) {
				break missingId;
			}

			id = R.id.tvMonth;
			TextView monthTv = ViewBindings.findChildViewById(rootView, id);
			if (monthTv == null) {
				break missingId;
			}

			id = R.id.tvYear;
			TextView yearTv = ViewBindings.findChildViewById(rootView, id);
			if (yearTv == null) {
				break missingId;
			}

			return new DatePickerBinding((LinearLayout) rootView, rootLayout, dateTitleTv, dayTv,
					monthTv, yearTv);
		}
		// getResourceName turns the failing id into its full package:type/entry name for the
		// message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
