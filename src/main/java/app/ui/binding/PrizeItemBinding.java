/*
 * Holds typed references to an image view and a text view inside an already-inflated
 * LinearLayout-rooted tree. Only bind creates instances: it finds both children by id and throws a
 * NullPointerException naming the first one it cannot find. rootLayout is the root itself, not a
 * looked-up child.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.caltania.projectPCL.R;

public final class PrizeItemBinding {
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final LinearLayout rootLayout;

	@NonNull
	public final ImageView prizeIv;

	@NonNull
	public final TextView prizeTv;

	private PrizeItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rootLayout,
			@NonNull ImageView prizeIv, @NonNull TextView prizeTv) {
		this.rootView = rootView;
		this.rootLayout = rootLayout;
		this.prizeIv = prizeIv;
		this.prizeTv = prizeTv;
	}

	/**
	 * There is no inflate step here, so the caller inflates the layout and passes its root in.
	 */
	@NonNull
	public static PrizeItemBinding bind(@NonNull View rootView) {
		// Any missing view breaks out to the error below with its id.
		int id;
		missingId: {
			// The argument is cast directly, so rootLayout and the private rootView are one
			// object. A root that is not a LinearLayout throws ClassCastException before either
			// lookup.
			LinearLayout rootLayout = (LinearLayout) rootView;

			id = R.id.prizeIv;
			ImageView prizeIv = ViewBindings.findChildViewById(rootView, id);
			if (prizeIv == null) {
				break missingId;
			}

			id = R.id.prizeTv;
			TextView prizeTv = ViewBindings.findChildViewById(rootView, id);
			if (prizeTv == null) {
				break missingId;
			}

			return new PrizeItemBinding((LinearLayout) rootView, rootLayout, prizeIv, prizeTv);
		}
		// Reached only through a break. For example, if prizeIv is found but prizeTv is not, id
		// still holds prizeTv and the message names it.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
