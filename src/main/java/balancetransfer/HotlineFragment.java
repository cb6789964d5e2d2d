/*
 * Shows the card hotline number and a localized contact message from the cached account summary,
 * and opens the phone dialer with that number when the hotline row is tapped. onCreate copies the
 * contact info from the AccountSummary singleton. onCreateView binds it to the views and hides
 * five bottom-menu tabs through the host view. The tap handler either dials at once or first asks
 * for CALL_PHONE and then dials from the permission callback.
 */
package balancetransfer;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.PclBottomMenu;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.ContactInfo;

import app.analytics.LocaleUtils;
import app.base.BaseFragment;

public class HotlineFragment extends BaseFragment<AccountSummaryView> {
    /**
     * Stays null when the cached account summary has no personal credit cards or no contact info;
     * binding and dialing then both skip it.
     */
    private ContactInfo contactInfo;
    private TextView hotlineView;
    private TextView messageView;

    /**
     * The bundle is empty and no argument is read back, so every instance starts the same.
     */
    public static HotlineFragment newInstance() {
        Bundle bundle = new Bundle();
        HotlineFragment fragment = new HotlineFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_account_summary_block, container, false);

        hotlineView = (TextView) v.findViewById(R.id.textView_account_summary_block_hotline);
        messageView = (TextView) v.findViewById(R.id.textView_account_summary_block_message);

        v.findViewById(R.id.layout_account_summary_block_hotline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without CALL_PHONE, this requests it with code 100; onRequestPermissionsResult
                // dials only when that same code comes back granted.
                if (androidx.core.content.ContextCompat.checkSelfPermission(v.getContext(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[] {android.Manifest.permission.CALL_PHONE}, 100);
                } else {
                    dialHotline();
                }
            }
        });

        // Runs after onCreate has loaded contactInfo. With no cached contact info, the views keep
        // their layout text.
        bindContactInfo();

        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // contactInfo is read from the shared singleton once, here; this fragment does not read
        // the singleton again.
        if(AccountSummary.getInstance(getContext()).getPersonalCreditCards() != null &&
                AccountSummary.getInstance(getContext()).getPersonalCreditCards().getContactInfo() != null) {
            contactInfo = AccountSummary.getInstance(getContext()).getPersonalCreditCards().getContactInfo();
        }
    }

    public void bindContactInfo() {
        extraData.setBottomMenuItemVisible(PclBottomMenu.Tab.AccountSummary,false);
        extraData.setBottomMenuItemVisible(PclBottomMenu.Tab.Repayment,false);
        extraData.setBottomMenuItemVisible(PclBottomMenu.Tab.Installment,false);
        extraData.setBottomMenuItemVisible(PclBottomMenu.Tab.Promotion,false);
        extraData.setBottomMenuItemVisible(PclBottomMenu.Tab.Reward,false);
        // Only the codes "en" and "zh" choose a message; for any other language the message view
        // keeps its layout text, while the hotline number is still set.
        String lan = LocaleUtils.getLanguage2(getContext());
        if (contactInfo != null) {
            if (lan.equals("en"))
                messageView.setText(contactInfo.getContactMessage());
            else if (lan.equals("zh"))
                messageView.setText(contactInfo.getChtContactMessage());

            hotlineView.setText(contactInfo.getContactNo());
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Opening the dialer needs no permission, so it opens whether the request was granted,
        // denied or cancelled.
        if (requestCode == 100) {
            dialHotline();
        }
    }

    private void dialHotline() {
        if (contactInfo != null) {
            // ACTION_DIAL opens the dialer with a tel: URI built from the contact number already
            // filled in and places no call, so the user still presses call.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + contactInfo.getContactNo()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }
}
