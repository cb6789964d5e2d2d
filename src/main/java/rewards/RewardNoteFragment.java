/*
 * Shows the rewards note screen with two actions. Redeem now hands off to the RewardActions host's
 * redeemNow, and back defers to the hosting activity's back handling.
 */
package rewards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caltania.projectPCL.R;

import app.base.BaseFragment;

public class RewardNoteFragment extends BaseFragment<RewardActions> {

	public static RewardNoteFragment newInstance () {
		Bundle args = new Bundle();
		RewardNoteFragment fragment = new RewardNoteFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView ( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {

		View v = inflater.inflate( R.layout.fragment_my_rewards_note, container, false );

		v.findViewById( R.id.btn_redeem_now ).setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick ( View v ) {
				extraData.redeemNow();
			}
		} );

		v.findViewById( R.id.btn_back ).setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick ( View v ) {
				// A fragment with no activity ignores the tap.
				if ( getActivity() != null ) {
					getActivity().onBackPressed();
				}
			}
		} );

		return v;
	}

}
