/*
 * Shows a non-cancelable dialog that tells the user how many lucky draw chances they hold, with a
 * button that opens the lucky draw splash screen. onAttach picks the host: the parent fragment if
 * it implements FragmentHost, otherwise the activity. onViewCreated then reports a screen-view
 * event to that host, so attach must run first. onCreateView builds the text and buttons from the
 * MyRewards singleton, and onStart sets the dialog width once the window is shown.
 */
package app.myrewards.entitled;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import app.base.FragmentHost;
import app.util.AppUtils;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.myrewards.models.MyRewards;
import com.caltania.projectPCL.luckydraw.LuckyDrawSplashActivity;
import com.valdenix.hcesdk.events2.ScreenView;

public class LuckyDrawChancePopupFragment extends DialogFragment {

	private FragmentHost listener;

	/**
	 * Creates the dialog with an empty arguments bundle; all shown content is read from MyRewards
	 * when the view is built.
	 */
	public static LuckyDrawChancePopupFragment newInstance() {
		Bundle bundle = new Bundle();
		LuckyDrawChancePopupFragment f = new LuckyDrawChancePopupFragment();
		f.setArguments(bundle);
		return f;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Relies on onAttach having found a FragmentHost; if neither the parent fragment nor the
		// context implements it, listener stays null here.
		listener.setScreenEvent(ScreenView.VIEW_MY_REWARD_LUCKY_DRAW_CHANCE_POP_UP);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The parent fragment takes precedence over the activity, so a dialog shown from a
		// fragment reports to that fragment.
		if (getParentFragment() instanceof FragmentHost) {
			listener = (FragmentHost) getParentFragment();
		} else if (context instanceof FragmentHost) {
			listener = (FragmentHost) context;
		} else {
			new StringBuilder().append(context.toString()).append(" must implement ").append(FragmentHost.class.getName());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// requestFeature has to be called before the dialog's content is set, which is why it runs
		// here before inflating.
		Window window = getDialog().getWindow();
		if (window != null) {
			window.requestFeature(Window.FEATURE_NO_TITLE);
			window.setBackgroundDrawableResource(R.drawable.rounded_dialog_bg);
		}
		// Blocks back-press and outside-touch dismissal, so the dialog closes only through the
		// close or shake button.
		setCancelable(false);

		View view = inflater.inflate(R.layout.activity_my_rewards_drawing_chance_popup, container, true);
		ImageButton ibClose = (ImageButton) view.findViewById(R.id.ib_close);
		TextView tvChance = (TextView) view.findViewById(R.id.tv_chance);
		Button btnShake = (Button) view.findViewById(R.id.btn_shake);

		NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
		if (notificationManager != null) {
			// Clears any posted notification with id 1 when the popup opens.
			notificationManager.cancel(1);  // cancel notification id 1
		}
		
		OnClickListener listener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		};
		ibClose.setOnClickListener(listener);
		String escape1 = getString(R.string.spot_ghost_weward_available);
		String escape2 = getString(R.string.spot_ghost_reward_chance_button_text);
		// When the reward program with the greatest id is "22" or "24", the message and button
		// text switch to the alternate strings; any other id keeps the defaults.
		if("22".equals(MyRewards.getInstance(getActivity()).getLuckyDrawRewardProgramWithGreatestId())|| "24".equals(MyRewards.getInstance(getActivity()).getLuckyDrawRewardProgramWithGreatestId())){
			escape1 = getString(R.string.wawawa_game_grasp_available_weward);
			escape2 = getString(R.string.wawawa_game_weward_chance_button_text);
		}
		// The message's format placeholder receives the drawing chance count wrapped in a font tag
		// coloured with colorPrimary. For example, a chance of 3 becomes "<font color='…'> 3
		// </font>", which Html.fromHtml renders in that colour.
		String escapePc = String.format(escape1, "<font color='"+AppUtils.formatColorHex(ContextCompat.getColor(getActivity(), R.color.colorPrimary))+"'> "+MyRewards.getInstance(getActivity()).getRewardsResponse().getLuckyDrawInfo().getDrawingChance()+" </font>");
		tvChance.setText(Html.fromHtml(escapePc));
		tvChance.setVisibility(View.VISIBLE);
		
		btnShake.setText(escape2);

		btnShake.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Dismisses first so the popup does not stay behind the launched splash activity.
				dismiss();
				
				Intent luckyDrawResultPopup = new Intent(getActivity(), LuckyDrawSplashActivity.class);
				// The page type is passed as its enum ordinal, so the receiver maps it back by
				// position and reordering PageType would change its meaning.
				luckyDrawResultPopup.putExtra("INTENT_EXTRA_PAGE_TYPE", LuckyDrawSplashActivity.PageType.WewardPage.ordinal());
				luckyDrawResultPopup.putExtra("INTENT_EXTRA_TOKEN", MyRewards.getInstance(getActivity()).getLuckyDrawTokenWithGreatestId());
				startActivity(luckyDrawResultPopup);

			}
		});

		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		if (getDialog().getWindow() != null) {
			android.view.WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
			// The dp240 dimension is converted to pixels and truncated to int, giving a fixed
			// dialog width.
			lp.width = (int) getResources().getDimension(R.dimen.dp240);
			getDialog().getWindow().setAttributes(lp);
		}
	}

}
