/*
 * Hosts the notice lists as tabbed pages in a ViewPager under a swipe-to-refresh layout, and opens
 * a specific notice when started from a deep link. A refresh can come from a swipe, from a page
 * fragment being created or from a detail screen's result. It asks CustomerNoticeManager to fetch
 * notices and only stops the spinner itself; the page fragments pick up the new data through their
 * own manager listeners. handleDeeplink selects a tab, so it must run after the ViewPager has its
 * adapter. It reads the manager's cached notices, so a notice not yet cached is not opened.
 */
package com.caltania.projectPCL.customer_notice;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.PclBottomMenu;
import com.caltania.projectPCL.login.fragments.LoginActivity;
import com.caltania.projectPCL.login.registration.RegistrationActivity;
import com.caltania.projectPCL.main.models.CustomerNotice;
import com.valdenix.hcesdk.notice.NoticePagerAdapter;
import com.valdenix.hcesdk.base.PclBaseActivity;
import com.valdenix.hcesdk.ui.ToolbarController;
import com.valdenix.hcesdk.util.DeepLinkHolder;
import com.valdenix.hcesdk.util.SessionStateHelper;

import java.util.List;

public class CustomerNoticeListActivity extends PclBaseActivity implements ToolbarController.ToolbarCloseListener {

    private SwipeRefreshLayout swipeRefreshLayout;

    private NoticePagerAdapter pagerAdapter;

    private ViewPager viewPager;

    /**
     * Request codes checked in onActivityResult; a RESULT_OK for either one leads to a refresh.
     */
    private final int detailRequestCode = 1010;
    private final int refreshRequestCode = 1011;

    /**
     * Filled from the deep link's noticeId and noticeCat query parameters by handleDeeplink.
     */
    public String noticeId;

    public String noticeCategory;

    private void setRefreshEnabled(boolean enabled) {
        // Guards against being called before swipeRefreshLayout is assigned in onCreate.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(enabled);
        }
    }

    private void handleDeeplink() {

        String deeplinkValue =  getIntent().getStringExtra("deeplink");
        if (deeplinkValue != null && !deeplinkValue.isEmpty()) {

            Uri uri = Uri.parse(deeplinkValue);
            noticeId = uri.getQueryParameter("noticeId");
            noticeCategory = uri.getQueryParameter("noticeCat");

            Log.e("","noitceIdnoitceId = "+noticeId);
            Log.e("","noticeCatnoticeCat = "+noticeCategory);

            if (noticeCategory != null && !noticeCategory.isEmpty()) {
                // Category CUS selects the second tab; any other category, including an
                // unrecognised one, selects the first.
                if(java.util.Objects.equals(CustomerNotice.NoticeCat.fromString(noticeCategory), CustomerNotice.NoticeCat.CUS)) {
                    viewPager.setCurrentItem(1, false);
                }else{
                    viewPager.setCurrentItem(0, false);
                }

                if(noticeId != null) {
                    List<CustomerNotice> notices = CustomerNoticeManager.getInstance(this).getNotices();
                    for (int i = 0; i < notices.size(); i++) {
                        CustomerNotice notice = notices.get(i);

                        Log.e("","cn id = "+notice.getNoticeId());
                        Log.e("","cn getNoticeCat = "+notice.getNoticeCat());

                        // A notice matches only when both its id and its raw category string equal
                        // the deep link values.
                        if (notice.getNoticeId().equals(noticeId) && notice.getNoticeCat().equals(noticeCategory)) {
                            // If a login screen was started the notice is not opened; when
                            // redirectToLogin returns false the detail opens even though login is
                            // required.
                            if (notice.getRequiresLogin() && redirectToLogin(deeplinkValue)) {
                                break;
                            }

                            // Marking as read runs alongside opening the detail; a successful
                            // update triggers a refetch.
                            if (!notice.getRead()) {
                                CustomerNoticeManager.getInstance(this).updateNotice(notice, new CustomerNoticeManager.UpdateCallback() {
                                    @Override
                                    public void onUpdated(boolean success) {
                                        if (success) {
                                            refreshNotices();
                                        }
                                    }
                                });
                            }
                            Intent intent = new Intent(this, CustomerNoticeDetailActivity.class);
                            intent.putExtra(CustomerNoticeDetailActivity.EXTRA_NOTICE, notice);
                            startActivityForResult(intent, this.detailRequestCode);
                        }
                    }
                }
            }
        }
    }

    private boolean redirectToLogin(String deeplinkValue) {
        final Intent intent;
        // GUEST goes to registration and REGISTERED to login; any other state returns false so the
        // caller carries on. The deep link string is forwarded in the intent to the chosen screen.
        switch (SessionStateHelper.getSessionState(this)) {
            case GUEST:
                intent = new Intent(this, RegistrationActivity.class);
                break;
            case REGISTERED:
                intent = new Intent(this, LoginActivity.class);
                break;
            default:
                return false;
        }
        intent.putExtra("mobile_banking_nav", PclBottomMenu.Tab.AccountSummary);
        intent.putExtra("deepLink", deeplinkValue);
        intent.putExtra("dismissToMainMenu", false);
        // Posting defers startActivity until the current main-thread work, such as onCreate, has
        // finished.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                startActivity(intent);
            }
        });
        // Clears the intent stored by DeepLinkHolder once the deep link has been handed to the
        // login flow.
        DeepLinkHolder.clearIntent();
        return true;
    }

    private void refreshNotices() {
        CustomerNoticeManager.getInstance(this).fetchNotices(new CustomerNoticeManager.FetchListener() {
            @Override
            public void onFetched(boolean success) {
                // Stops the spinner whether or not the fetch succeeded.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onCloseClick() {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("","onActivityResult = "+resultCode);
        // Other result codes, such as a cancelled detail screen, do not refresh.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode){
                case detailRequestCode:
                    refreshNotices();
                    break;
                case refreshRequestCode:
                    refreshNotices();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.customer_notice_list);

        showErrorMessage(getString(R.string.customer_notice_title));

        presenter.showWhiteCloseButton(true, this);

        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshNotices();
            }
        });

        pagerAdapter = new NoticePagerAdapter(this, getSupportFragmentManager());
        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Pull-to-refresh is allowed only on the first page.
                setRefreshEnabled(position == 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        TabLayout tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);

        // Refresh the notices whenever a fragment is created.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @Nullable Bundle savedInstanceState) {
                super.onFragmentCreated(fm, f, savedInstanceState);
                // Registered non-recursively, so only fragments of this activity's own manager,
                // such as the pager's pages, start a fetch when created.
                refreshNotices();
            }
        }, false);

        // Runs last because it needs the ViewPager and its adapter set up above.
        handleDeeplink();
    }
}
