/*
 * Base for dialog fragments that inflate a subclass layout, bind its views and size the dialog
 * window. onCreateView configures the dialog's cancel behaviour and key listener, then inflates
 * getLayoutResId and calls bindViews. Later, onActivityCreated installs weakly held dismiss and
 * cancel forwarders and applies the window layout; computeLayoutParams decides that layout, and
 * subclasses may override it. onKey swallows the back key, so with the default cancel flags the
 * dialog closes only when code dismisses it.
 */
package dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import java.lang.ref.WeakReference;

public abstract class BaseDialogFragment extends DialogFragment implements DialogInterface.OnKeyListener {
	protected String tag = getClass().getSimpleName();

	/**
	 * Kept as fields so the fragment holds the forwarders it gave the dialog until onDestroyView
	 * clears them.
	 */
	private WeakDismissListener dismissListener;
	private WeakCancelListener cancelListener;

	private void applyWindowLayout () {
		// Skipped if there is no dialog, the fragment has no activity, or the dialog has no
		// window; the window is then left at its default size.
		if ( getDialog() != null && getActivity() != null && getDialog().getWindow() != null ) {
			Window window = getDialog().getWindow();
			window.getDecorView().setPadding( 30, 30, 30, 30 );

			//prepare a transparent background
			window.setBackgroundDrawable( new ColorDrawable( 0x00000000 ) );

			//get display measurement
			DisplayMetrics displayMetrics = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics( displayMetrics );

			//apply new layout params
			WindowManager.LayoutParams layoutParams = window.getAttributes();
			layoutParams = computeLayoutParams( layoutParams, displayMetrics );
			window.setAttributes( layoutParams );
		}
	}

	@Override
	public void onActivityCreated ( Bundle savedInstanceState ) {
		super.onActivityCreated( savedInstanceState );

		// Runs after super so these forwarders replace any dismiss and cancel listeners set on the
		// dialog earlier; each forwards to this fragment's own onDismiss or onCancel.
		if ( getDialog() != null ) {
			dismissListener = new WeakDismissListener( this );
			cancelListener = new WeakCancelListener( this );
			getDialog().setOnDismissListener( dismissListener );
			getDialog().setOnCancelListener( cancelListener );
		}

		applyWindowLayout();
	}

	protected WindowManager.LayoutParams computeLayoutParams ( WindowManager.LayoutParams layoutParams, DisplayMetrics displayMetrics ) {
		// A null input yields fresh default params with neither width nor gravity set.
		if ( layoutParams == null ) {
			return new WindowManager.LayoutParams();
		} else {
			// Multiplying before dividing keeps integer precision, for example 1080 * 3 / 4 = 810
			// pixels.
			layoutParams.width = displayMetrics.widthPixels * 3 / 4;
			layoutParams.gravity = Gravity.CENTER;
		}

		return layoutParams;
	}

	@Override
	public View onCreateView ( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		// Runs before inflation; getDialog may be null here, which configureDialog tolerates.
		configureDialog( getDialog() );

		View view = inflater.inflate( getLayoutResId(), container, false );
		bindViews( view );

		return view;
	}

	protected void configureDialog ( Dialog dialog ) {
		if ( dialog != null ) {
			dialog.setCanceledOnTouchOutside( isCanceledOnTouchOutside() );
			// Cancelable follows shouldCancelOnTouchOutside, while outside-touch cancelling
			// follows isCanceledOnTouchOutside; both default to false.
			dialog.setCancelable( shouldCancelOnTouchOutside() );
			dialog.setOnKeyListener( this );
		}
	}

	protected abstract int getLayoutResId ();

	protected boolean shouldCancelOnTouchOutside () {
		return false;
	}

	protected boolean isCanceledOnTouchOutside () {
		return false;
	}

	protected void bindViews ( View view ) {
	}

	@Override
	public void onDestroyView () {
		super.onDestroyView();

		if (dismissListener != null)
			dismissListener = null;

		if (cancelListener != null)
			cancelListener = null;
	}

	// Consumes the back key so it does not close the dialog
	@Override
	public boolean onKey ( DialogInterface dialog, int keyCode, KeyEvent event ) {
		// Returns true for both the down and up events of the back key; every other key is passed
		// on to normal handling.
		return keyCode == KeyEvent.KEYCODE_BACK;
	}

	@Override
	public Dialog onCreateDialog ( Bundle savedInstanceState ) {
		return super.onCreateDialog( savedInstanceState );
	}


	// Forwards dismiss events without keeping the fragment strongly reachable
	public static class WeakDismissListener implements DialogInterface.OnDismissListener {
		private WeakReference<BaseDialogFragment> ownerRef;

		WeakDismissListener (BaseDialogFragment owner) {
			this.ownerRef = new WeakReference<>(owner);
		}

		@Override
		public void onDismiss (DialogInterface dialog) {
			// If the fragment has already been garbage collected, the event is dropped.
			DialogFragment owner = ownerRef.get();
			if (owner != null)
				owner.onDismiss(dialog);
		}
	}

	// Forwards cancel events without keeping the fragment strongly reachable
	public static class WeakCancelListener implements DialogInterface.OnCancelListener {
		private WeakReference<BaseDialogFragment> ownerRef;

		WeakCancelListener (BaseDialogFragment owner) {
			this.ownerRef = new WeakReference<>(owner);
		}

		@Override
		public void onCancel (DialogInterface dialog) {
			DialogFragment owner = ownerRef.get();
			if (owner != null)
				owner.onCancel(dialog);
		}
	}
}
