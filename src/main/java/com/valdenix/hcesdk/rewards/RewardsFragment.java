/*
 * Shows a non-cancelable popup telling the user how many lucky-draw chances they have, with a
 * button that opens the lucky-draw splash screen. When the view is built, it first clears a
 * pending notification and then picks the message and button texts from the reward program with
 * the greatest id. The host found in onAttach is used later, in onViewCreated, to report a screen
 * view. The window is made borderless in onCreateView and narrowed to a fixed width on every
 * onResume.
 */
package com.valdenix.hcesdk.rewards;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.myrewards.models.MyRewards;
import com.caltania.projectPCL.luckydraw.LuckyDrawSplashActivity;
import androidx.core.content.ContextCompat;
import com.valdenix.hcesdk.base.FragmentHost;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.util.CommonUtils;

public class RewardsFragment extends DialogFragment {
    private FragmentHost host;

    /**
     * The arguments bundle is empty; the dialog reads everything it shows from the MyRewards
     * singleton.
     */
    public static RewardsFragment newInstance() {
        Bundle args = new Bundle();
        RewardsFragment fragment = new RewardsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The value of getParentFragment() is preferred over the context when it implements FragmentHost. If
        // neither implements it, only a warning is logged.
        if (getParentFragment() instanceof FragmentHost) {
            host = (FragmentHost) getParentFragment();
        } else if (context instanceof FragmentHost) {
            host = (FragmentHost) context;

        } else {
            Log.w(getClass().getName(), context.toString()
                    + " must implement " + FragmentHost.class.getName());
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Window.requestFeature has to run before the dialog's content is set, which
        // DialogFragment does only after onCreateView returns, so the call belongs here.
        Window window = requireDialog().getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawableResource(R.drawable.rounded_dialog_bg);
        }

        // Back presses and outside touches no longer close the popup, so only the close and shake
        // buttons can dismiss it.
        setCancelable(false);

        final View root = inflater.inflate(R.layout.activity_my_rewards_drawing_chance_popup, container, true);

        ImageButton ibClose = (ImageButton) root.findViewById(R.id.ib_close);
        TextView tvChance = (TextView) root.findViewById(R.id.tv_chance);
        Button btnShake = (Button) root.findViewById(R.id.btn_shake);
        String chanceTextStr =getString((R.string.spot_ghost_weward_available));
        String btnShakeTextStr =getString((R.string.spot_ghost_reward_chance_button_text));

        NotificationManager mNotifyMgr = (NotificationManager) getContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotifyMgr != null) {
            // Cancels the notification with id 1 whenever the popup is built, so opening the
            // dialog clears it.
            mNotifyMgr.cancel(1);
        }

        ibClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Reward programs 22 and 24 use their own texts
        if ("22".equals(MyRewards.getInstance(getContext()).getLuckyDrawRewardProgramWithGreatestId()) || "24".equals(MyRewards.getInstance(getContext()).getLuckyDrawRewardProgramWithGreatestId()) ) {

            chanceTextStr = getString((R.string.wawawa_game_grasp_available_weward));
            btnShakeTextStr = getString((R.string.wawawa_game_weward_chance_button_text));

        }
        String template = chanceTextStr;
        // The drawing-chance count is wrapped in a font tag coloured with colorPrimary and padded
        // by a space on each side. String.format puts it into the template's format specifier, and
        // Html.fromHtml turns the markup into coloured text. A count of 3 becomes "<font
        // color='…'> 3 </font>" inside the sentence.
        String param = "<font color='" + CommonUtils.toHexColor(ContextCompat.getColor(getContext(), R.color.colorPrimary)) + "'> " + MyRewards.getInstance(getContext()).getRewardsResponse().getLuckyDrawInfo().getDrawingChance() + " </font>";
        String highlight = String.format(template, param);
        tvChance.setText(Html.fromHtml(highlight));
        tvChance.setVisibility(View.VISIBLE);

        btnShake.setText(btnShakeTextStr);
        btnShake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the activity starts, so it is not shown again on
                // return.
                dismiss();
                Intent intent = new Intent(RewardsFragment.this.getContext(), LuckyDrawSplashActivity.class);
                // The page type is sent as the enum's ordinal, so the receiver must map it back by
                // position; reordering PageType would change which page opens.
                intent.putExtra("INTENT_EXTRA_PAGE_TYPE", LuckyDrawSplashActivity.PageType.WewardPage.ordinal());
                // The token sent is the one for the lucky draw with the greatest id, which is the
                // same program that chose the texts above.
                intent.putExtra("INTENT_EXTRA_TOKEN", MyRewards.getInstance(getContext()).getLuckyDrawTokenWithGreatestId());
                startActivity(intent);
            }
        });

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (requireDialog().getWindow() != null) {
            WindowManager.LayoutParams windowLayoutParams = requireDialog().getWindow().getAttributes();
            // getDimension returns dp240 in pixels, and the cast truncates it. The width is set
            // again on every resume, so it overrides the default dialog width each time the dialog
            // comes back to the front.
            windowLayoutParams.width = (int) getResources().getDimension(R.dimen.dp240);
            requireDialog().getWindow().setAttributes(windowLayoutParams);
        }


    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A screen-view event is sent each time the view is created, when a host is attached.
        if (host != null) {
            host.showSheet(ScreenView.VIEW_MY_REWARD_LUCKY_DRAW_CHANCE_POP_UP);
        }

    }


}
