/*
 * Keeps typed references to six required children of an already-inflated view tree whose root is a
 * LinearLayout. Only bind creates instances. It looks up the children by id in a fixed order and
 * stops at the first absent one with a NullPointerException that names it. rootLayout and the
 * private rootView are the same object, cast from the argument.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.AutoResizeTextView;

public final class ChanceTimeslotBinding {
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final LinearLayout rootLayout;

	@NonNull
	public final LinearLayout chanceLayout;

	@NonNull
	public final TextView countDescTv;

	@NonNull
	public final AutoResizeTextView countTv;

	@NonNull
	public final TextView monthTv;

	@NonNull
	public final TextView notStartTv;

	@NonNull
	public final LinearLayout timeslotPhaseLayout;

	/**
	 * Private and reached only from bind, after every lookup has succeeded, so each field is
	 * non-null for the object's whole life.
	 */
	private ChanceTimeslotBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rootLayout,
			@NonNull LinearLayout chanceLayout, @NonNull TextView countDescTv,
			@NonNull AutoResizeTextView countTv, @NonNull TextView monthTv,
			@NonNull TextView notStartTv, @NonNull LinearLayout timeslotPhaseLayout) {
		this.rootView = rootView;
		this.rootLayout = rootLayout;
		this.chanceLayout = chanceLayout;
		this.countDescTv = countDescTv;
		this.countTv = countTv;
		this.monthTv = monthTv;
		this.notStartTv = notStartTv;
		this.timeslotPhaseLayout = timeslotPhaseLayout;
	}

	/**
	 * There is no inflate step here, so the caller inflates the layout and passes its root. A root
	 * that is not a LinearLayout throws ClassCastException before any lookup runs.
	 */
	@NonNull
	public static ChanceTimeslotBinding bind(@NonNull View rootView) {
		// Any missing view breaks out to the error below with its id.
		int id;
		missingId: {
			// The root is used directly rather than found by id, so it is never the id named in
			// the missing-view error.
			LinearLayout rootLayout = (LinearLayout) rootView;

			id = R.id.chanceLL;
			LinearLayout chanceLayout = ViewBindings.findChildViewById(rootView, id);
			if (chanceLayout == null) {
				break missingId;
			}

			id = R.id.countDescTv;
			TextView countDescTv = ViewBindings.findChildViewById(rootView, id);
			if (countDescTv == null) {
				break missingId;
			}

			// findChildViewById's result is cast to AutoResizeTextView on assignment, so a plain
			// TextView with this id throws ClassCastException instead of the missing-view error.
			id = R.id.countTv;
			AutoResizeTextView countTv = ViewBindings.findChildViewById(rootView, id);
			if (countTv == null) {
				break missingId;
			}

			id = R.id.monthTv;
			TextView monthTv = ViewBindings.findChildViewById(rootView, id);
			if (monthTv == null) {
				break missingId;
			}

			id = R.id.notStartTv;
			TextView notStartTv = ViewBindings.findChildViewById(rootView, id);
			if (notStartTv == null) {
				break missingId;
			}

			id = R.id.timeslotPhaseLL;
			LinearLayout timeslotPhaseLayout = ViewBindings.findChildViewById(rootView, id);
			if (timeslotPhaseLayout == null) {
				break missingId;
			}

			return new ChanceTimeslotBinding((LinearLayout) rootView, rootLayout, chanceLayout,
					countDescTv, countTv, monthTv, notStartTv, timeslotPhaseLayout);
		}
		// Reached only through a break, with id still set to the lookup that returned null. For
		// example, a layout without monthTv gets a message ending in that id's full resource name.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
