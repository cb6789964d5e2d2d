/*
 * Hosts one category's notice list. It builds a NoticeListAdapter from CustomerNoticeManager's
 * notices and refills it through setNotices after a successful fetch, after a successful read-mark
 * or deletion, and when the detail screen returns a deletion. The category arrives through
 * fragment arguments and is read in onCreate, before onCreateView builds the adapter. The fragment
 * subscribes to the manager in onViewCreated and unsubscribes in onDestroyView, so fetch callbacks
 * arrive only while the view and adapter exist. A CMS footnote under the list is shown only when
 * it has text.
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

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;
import app.cms.BilingualValue;
import app.cms.CmsCache;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Code;
import com.caltania.projectPCL.login.fragments.LoginActivity;
import com.caltania.projectPCL.login.registration.RegistrationActivity;
import com.caltania.projectPCL.main.models.CustomerNotice;
import com.caltania.projectPCL.main.models.CustomerNotice.NoticeCat;
import app.util.SessionStatus;

public class NoticeListFragment extends BaseFragment implements CustomerNoticeManager.FetchListener {
    private NoticeCat noticeCat;
    private TextView emptyView;
    private TextView footnoteView;
    private View divider;
    private NoticeListAdapter adapter;

    /**
     * Passes the category through arguments, which the framework restores when it recreates the
     * fragment. onCreate reads it back under the same "noticeCat" key.
     */
    public static NoticeListFragment newInstance(NoticeCat cat) {
        Bundle args = new Bundle();
        args.putSerializable("noticeCat", cat);
        NoticeListFragment fragment = new NoticeListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Looks up the footnote code in the CMS cache and takes the current locale's title. A missing
     * code or an empty title hides both the footnote and its divider.
     */
    private void loadFootnote() {
        CmsCache cmsCache = CmsCache.getInstance(requireContext());
        BilingualValue<Code> code = cmsCache.getCodeStore().findPairByRef(Code.Ref.REF_CODE_CUSTOMER_NOTICE_FOOTNOTE.name());
        if (code == null) {
            footnoteView.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            return;
        }

        String footnote = code.forCurrentLocale(requireContext()).getTitle();
        if (footnote == null || footnote.isEmpty()) {
            footnoteView.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            footnoteView.setText(footnote);
            footnoteView.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCloseClicked() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered after onCreateView has created the adapter, so onFetched can use it. It is
        // paired with removeListener in onDestroyView.
        CustomerNoticeManager.getInstance(requireContext()).addListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 1001 is the request code used when opening the detail screen. A result flagged "deleted"
        // means the manager's list changed, so the adapter is refilled.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    if (data.getBooleanExtra("deleted", false)) {
                        adapter.setNotices(CustomerNoticeManager.getInstance(requireContext()).getNotices());
                    }
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set here because onCreateView passes it to the adapter.
        noticeCat = (NoticeCat) requireArguments().getSerializable("noticeCat");
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.customer_notice_list_fragment, container, false);

        emptyView = view.findViewById(R.id.tv_empty);
        footnoteView = view.findViewById(R.id.tv_footnote);
        divider = view.findViewById(R.id.view_divider);

        adapter = new NoticeListAdapter(requireContext(), noticeCat, CustomerNoticeManager.getInstance(requireContext()).getNotices(), new NoticeListAdapter.NoticeListener() {
            @Override
            public void onLoginClick() {
                Intent intent;
                // Guests are sent to registration and registered users to login. Any other status
                // leaves the tap without effect.
                switch (SessionStatus.getSessionStatus(requireContext())) {
                    case GUEST:
                        intent = new Intent(requireContext(), RegistrationActivity.class);
                        startActivity(intent);
                        break;
                    case REGISTERED:
                        intent = new Intent(requireContext(), LoginActivity.class);
                        intent.putExtra("dismissToMainMenu", false);
                        startActivity(intent);
                        break;
                }
            }

            @Override
            public void onNoticeClick(CustomerNotice notice) {
                // Only unread notices are updated. The detail screen opens at once without waiting
                // for the update.
                if (!notice.getRead()) {
                    CustomerNoticeManager.getInstance(requireContext()).updateNotice(notice, new CustomerNoticeManager.UpdateCallback() {
                        @Override
                        public void onUpdated(boolean success) {
                            // isAdded guards the callback, which may arrive after the fragment has
                            // left its activity, when requireContext would throw.
                            if (success && isAdded()) {
                                adapter.setNotices(CustomerNoticeManager.getInstance(requireContext()).getNotices());
                            }
                        }
                    });
                }

                Intent intent = new Intent(requireContext(), CustomerNoticeDetailActivity.class);
                intent.putExtra(CustomerNoticeDetailActivity.EXTRA_NOTICE, notice);
                // Started for a result so onActivityResult can learn of a deletion made in the
                // detail screen.
                startActivityForResult(intent, 1001);
            }

            @Override
            public void onDeleteClick(final CustomerNotice notice) {
                // Not cancelable, so the user must pick OK or Cancel; only OK calls the manager.
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme);
                alertBuilder.setTitle(R.string.customer_notice_delete_title)
                        .setMessage(R.string.customer_notice_delete_message)
                        .setCancelable(false)
                        .setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                CustomerNoticeManager.getInstance(requireContext()).deleteNotice(notice, new CustomerNoticeManager.DeleteCallback() {
                                    @Override
                                    public void onDeleted(boolean success) {
                                        if (success && isAdded()) {
                                            adapter.setNotices(CustomerNoticeManager.getInstance(requireContext()).getNotices());
                                        }
                                    }
                                });
                            }
                        })
                        .setNegativeButton(R.string.common_cancel, null)
                        .show();
            }
        });

        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                // Runs on each notifyDataSetChanged that setNotices sends. The login row counts as
                // an item, so a list holding only the prompt still hides the empty message.
                emptyView.setVisibility(adapter.getItemCount() > 0 ? View.INVISIBLE : View.VISIBLE);
            }
        });

        final RecyclerView rv = view.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        rv.addItemDecoration(new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL));
        rv.setAdapter(adapter);

        loadFootnote();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unsubscribes before the view is torn down so no fetch result reaches the adapter
        // afterwards.
        CustomerNoticeManager.getInstance(requireContext()).removeListener(this);
        super.onDestroyView();
    }

    @Override
    public void onFetched(boolean success) {
        // A failed fetch leaves the current rows in place.
        if (success) {
            adapter.setNotices(CustomerNoticeManager.getInstance(requireContext()).getNotices());
        }
    }

    @Override
    public Boolean getShowFooter() {
        return true;
    }
}
