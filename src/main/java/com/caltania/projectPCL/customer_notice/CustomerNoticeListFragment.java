/*
 * Shows the customer notices for one category, given through newInstance arguments, inside the
 * notice list screen. It registers with CustomerNoticeManager while its view exists. After each
 * successful fetch, read-mark update or deletion it rebuilds its CustomerNoticeAdapter from the
 * manager's cached notices. Row actions from the adapter open the detail screen, confirm and
 * delete a notice, or send a logged-out user to registration or login. A data observer toggles an
 * empty-list message, and a CMS code supplies an optional footnote.
 */
package com.caltania.projectPCL.customer_notice;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Code;
import com.caltania.projectPCL.login.fragments.LoginActivity;
import com.caltania.projectPCL.login.registration.RegistrationActivity;
import com.caltania.projectPCL.main.models.CustomerNotice;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.navigation.CmsRepository;
import com.valdenix.hcesdk.navigation.LocalizedValue;
import com.valdenix.hcesdk.util.SessionStateHelper;

public class CustomerNoticeListFragment extends BaseFragment implements CustomerNoticeManager.FetchListener {

    private CustomerNotice.NoticeCat noticeCat;

    private CustomerNoticeAdapter noticeAdapter;

    private TextView emptyText;

    private TextView footnoteText;

    private View dividerView;

    /**
     * Create a fragment instance for a specific notice category.
     *
     * @param noticeCat Category of notices to show in the list.
     */
    public static CustomerNoticeListFragment newInstance(CustomerNotice.NoticeCat noticeCat) {
        // The category travels in the arguments bundle so it is restored when the system recreates
        // the fragment; onCreate reads it back under the same key.
        Bundle args = new Bundle();
        args.putSerializable("noticeCat", noticeCat);
        CustomerNoticeListFragment fragment = new CustomerNoticeListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void updateFootnote() {
        // When the code is absent, or its title for the current language is null or empty, both
        // the footnote and its divider are hidden.
        LocalizedValue footnote = CmsRepository.getInstance(requireContext()).getCodeCache().get(Code.Ref.REF_CODE_CUSTOMER_NOTICE_FOOTNOTE.name());
        if (footnote == null) {
            footnoteText.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        } else {
            String text = ((Code) footnote.getForCurrentLanguage(requireContext())).getTitle();
            if (text != null && !text.isEmpty()) {
                footnoteText.setText(text);
                footnoteText.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.VISIBLE);
            } else {
                footnoteText.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCloseClick() {
        // Closes the hosting activity, if still attached.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public Boolean reloadData() {
        return true;
    }

    @Override
    public void onFetched(boolean success) {
        // Failed fetches leave the current rows unchanged.
        if (success) {
            noticeAdapter.setNotices(CustomerNoticeManager.getInstance(requireContext()).getNotices());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Matches the request code used when opening the detail screen from onNoticeClick;
                // the detail screen sets RESULT_OK only after deleting, and only then are the rows
                // reloaded.
                case 1001:
                    if (data.getBooleanExtra("deleted", false)) {
                        noticeAdapter.setNotices(CustomerNoticeManager.getInstance(requireContext()).getNotices());
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter built in onCreateView depends on this category being set first.
        noticeCat = (CustomerNotice.NoticeCat) requireArguments().getSerializable("noticeCat");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.customer_notice_list_fragment, container, false);

        emptyText = view.findViewById(R.id.tv_empty);
        footnoteText = view.findViewById(R.id.tv_footnote);
        dividerView = view.findViewById(R.id.view_divider);

        // The adapter starts from whatever notices the manager already holds and filters them to
        // this category itself.
        noticeAdapter = new CustomerNoticeAdapter(requireContext(), noticeCat, CustomerNoticeManager.getInstance(requireContext()).getNotices(), new CustomerNoticeAdapter.NoticeActionListener() {
            @Override
            public void onNoticeClick(CustomerNotice notice) {
                // Unread notices are marked read in the background while the detail screen opens
                // immediately.
                if (!notice.getRead()) {
                    CustomerNoticeManager.getInstance(requireContext()).updateNotice(notice, new CustomerNoticeManager.UpdateCallback() {
                        @Override
                        public void onUpdated(boolean success) {
                            // isAdded guards requireContext, which throws if the callback arrives
                            // after the fragment has been detached.
                            if (success && isAdded()) {
                                noticeAdapter.setNotices(CustomerNoticeManager.getInstance(requireContext()).getNotices());
                            }
                        }
                    });
                }
                Intent intent = new Intent(requireContext(), CustomerNoticeDetailActivity.class);
                intent.putExtra(CustomerNoticeDetailActivity.EXTRA_NOTICE, notice);
                startActivityForResult(intent, 1001);
            }

            @Override
            public void onDeleteClick(CustomerNotice notice) {
                // Same confirmation flow as the detail screen's delete; on success the rows are
                // rebuilt from the manager's cache.
                new AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
                        .setTitle(R.string.customer_notice_delete_title)
                        .setMessage(R.string.customer_notice_delete_message).setCancelable(false)
                        .setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                CustomerNoticeManager.getInstance(requireContext()).deleteNotice(notice, new CustomerNoticeManager.DeleteCallback() {
                                    @Override
                                    public void onDeleted(boolean success) {
                                        if (success && isAdded()) {
                                            noticeAdapter.setNotices(CustomerNoticeManager.getInstance(requireContext()).getNotices());
                                        }
                                    }
                                });
                            }
                        })
                        .setNegativeButton(R.string.common_cancel, null)
                        .show();
            }

            @Override
            public void onLoginClick() {
                // Guests go to registration and registered users to login; any other session state
                // ignores the tap.
                switch (SessionStateHelper.getSessionState(requireContext())) {
                    case GUEST:
                        startActivity(new Intent(requireContext(), RegistrationActivity.class));
                        break;
                    case REGISTERED:
                        Intent intent = new Intent(requireContext(), LoginActivity.class);
                        intent.putExtra("dismissToMainMenu", false);
                        startActivity(intent);
                        break;
                }
            }
        });

        // setNotices calls notifyDataSetChanged, so onChanged is the event watched here. The count
        // includes the login row, so a list holding only the login prompt still hides the empty
        // text.
        noticeAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                emptyText.setVisibility(noticeAdapter.getItemCount() > 0 ? View.INVISIBLE : View.VISIBLE);
            }
        });

        RecyclerView recyclerView = view.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(noticeAdapter);

        updateFootnote();

        return view;
    }

    @Override
    public void onDestroyView() {
        // Pairs with addListener in onViewCreated, so the listener is registered only while the
        // view exists.
        CustomerNoticeManager.getInstance(requireContext()).removeListener(this);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered after the view and adapter exist, because onFetched calls
        // noticeAdapter.setNotices.
        CustomerNoticeManager.getInstance(requireContext()).addListener(this);
    }
}
