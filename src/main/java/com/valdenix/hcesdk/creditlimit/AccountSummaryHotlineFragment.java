/*
 * Shows the card hotline number and a contact message, and lets the user open the phone dialer on
 * that number. onCreate reads contactInfo from the AccountSummary singleton's personal credit
 * cards. onCreateView inflates the block, links a tap on the hotline row to the dial flow, and
 * fills the texts through showContactInfo. A tap either asks for CALL_PHONE with request code 100
 * or calls dialHotline at once, and the permission result then reaches the same dialHotline.
 * contactInfo is the one piece of state that display and dialing share; while it is null, neither
 * the texts nor the dialer are set.
 */
package com.valdenix.hcesdk.creditlimit;

import android.Manifest;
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
import com.valdenix.hcesdk.analytics.LocaleUtils;
import com.valdenix.hcesdk.base.BaseFragment;
import androidx.core.content.ContextCompat;

import java.util.Locale;

public class AccountSummaryHotlineFragment extends BaseFragment<MobileBankingView> {
    private TextView hotlineView, contactMessageView;

    /**
     * Set only when the personal credit cards and their contact info are both non-null in
     * onCreate, otherwise left null; showContactInfo and dialHotline skip their work in that case.
     */
    private ContactInfo contactInfo;

    public static AccountSummaryHotlineFragment newInstance() {
        Bundle bundle = new Bundle();
        AccountSummaryHotlineFragment fragment = new AccountSummaryHotlineFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean isStatusBarHidden() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // AccountSummary.getInstance is called three times here; the field is assigned only when
        // both getters return non-null on the checks.
        if(AccountSummary.getInstance(getActivity()).getPersonalCreditCards()!=null && AccountSummary.getInstance(getActivity()).getPersonalCreditCards().getContactInfo() != null)
            contactInfo = AccountSummary.getInstance(getActivity()).getPersonalCreditCards().getContactInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_summary_block, container, false);
        hotlineView = view.findViewById(R.id.textView_account_summary_block_hotline);
        contactMessageView = view.findViewById(R.id.textView_account_summary_block_message);

        view.findViewById(R.id.layout_account_summary_block_hotline)
                .setOnClickListener(v -> {
                    if(ContextCompat.checkSelfPermission(v.getContext(),Manifest.permission.CALL_PHONE)!= PackageManager.PERMISSION_GRANTED) {
                        // Request code 100 must match the check in onRequestPermissionsResult, or
                        // the dial after granting never happens.
                        requestPermissions(new String[]{Manifest.permission.CALL_PHONE},100);
                    } else {
                        dialHotline();
                    }
                });

        showContactInfo();
        return view;
    }

    public void showContactInfo(){
        // These five bottom-menu tabs are disabled on every call, before the contact info is
        // checked, so they end up disabled even when no contact info exists.
        sharedData.setMenuItemEnabled(PclBottomMenu.Tab.AccountSummary,false);
        sharedData.setMenuItemEnabled(PclBottomMenu.Tab.Repayment,false);
        sharedData.setMenuItemEnabled(PclBottomMenu.Tab.Installment,false);
        sharedData.setMenuItemEnabled(PclBottomMenu.Tab.Promotion,false);
        sharedData.setMenuItemEnabled(PclBottomMenu.Tab.Reward,false);

        String language = LocaleUtils.getLanguage(getActivity());

        if(contactInfo!=null){
            // Only the English and Chinese language codes choose a message: "en" uses
            // getContactMessage and "zh" uses getChtContactMessage. Any other language leaves the
            // layout's own message text, but the number below is still set.
            if (language.equals(Locale.ENGLISH.getLanguage())) {
                contactMessageView.setText(contactInfo.getContactMessage());
            } else if (language.equals(Locale.CHINESE.getLanguage())) {
                contactMessageView.setText(contactInfo.getChtContactMessage());
            }
            hotlineView.setText(contactInfo.getContactNo());
        }
    }

    private void dialHotline(){
        if(contactInfo!=null) {
            final Intent intent = new Intent(Intent.ACTION_DIAL);
            // The number is joined to "tel:" as it stands; for example, a contact number of
            // 21234567 becomes "tel:21234567". ACTION_DIAL only fills in the dialer and does not
            // place the call.
            intent.setData(Uri.parse("tel:" + contactInfo.getContactNo()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(requestCode == 100){
            // Opening the dialer needs no permission, so it opens whether the request was
            // granted, denied or cancelled.
            dialHotline();
        }
    }

}
