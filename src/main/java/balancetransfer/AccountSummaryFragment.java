/*
 * Shows the current credit card's account summary as a list whose first row is the card summary,
 * followed by date-grouped rows of either card transactions or UPI QRC payments, and switches to a
 * collection layout with a generated barcode when the card is flagged for collection. refreshData
 * reads the current card from AccountSummary and calls either loadBarcode or showAccountDetails.
 * bindTransactions and bindPayments sort their input and group it by display date, then hand the
 * groups to updateRows, which fills the main list or the search list depending on searchMode. Both
 * adapters share the listener built in onViewCreated, whose header toggle inserts or removes a
 * group's rows in whichever list is active. Expanding or collapsing the search item flips between
 * the two RecyclerViews, and onQueryTextChange filters the card's data and rebinds it into the
 * search list.
 */
package balancetransfer;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.analytics.AnalyticsTracker;
import app.base.BaseFragment;
import com.valdenix.hcesdk.ui.StickyHeaderDecoration;
import app.util.BitmapUtils;
import app.util.DateUtils;
import app.util.ViewUtils;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.common.views.PclBottomMenu;
import com.caltania.projectPCL.common.views.component.fab.FABManager;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.MobileBankingActivity;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCardTransaction;
import com.caltania.projectPCL.creditcard.virtual_card.ViewCardInfoActivity;
import com.caltania.projectPCL.payment.models.Payment;

import com.valdenix.hcesdk.events2.ScreenView;

import com.valdenix.hcesdk.sorting.PaymentDateComparator;
import com.valdenix.hcesdk.sorting.TransactionDateComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import missions.MissionCache;

import kotlin.jvm.functions.Function1;

/**
 * Implements the search view's query and expand listeners itself, so onCreateOptionsMenu registers
 * this instance for both.
 */
public class AccountSummaryFragment extends BaseFragment<AccountSummaryView> implements SearchView.OnQueryTextListener, MenuItem.OnActionExpandListener {
    /**
     * Card currently shown, set by refreshData from AccountSummary and null until then. Most
     * listener callbacks and onQueryTextChange dereference it directly, so they rely on
     * refreshData having found a card.
     */
    CreditCard creditCard;

    SwipeRefreshLayout swipeRefresh;
    View chargeOffLayout;
    LinearLayout barcodeLayout;
    TextView contactText;
    ImageView barcodeImage;
    TextView barcodeValueText;
    ProgressBar progressBar;

    /**
     * Guards the one-time screen event and overview analytics in refreshData, and is cleared after
     * the first refresh that finds a card.
     */
    private boolean firstLoad = true;

    private AccountSummaryAdapter accountAdapter;
    private AccountSummaryAdapter searchAdapter;
    private RecyclerView accountRecyclerView;
    private RecyclerView searchRecyclerView;
    /**
     * Backing list of accountAdapter. Index 0 holds the card summary row added by
     * showAccountDetails, and the rest are header and row items from updateRows. The adapter and
     * the sticky header decoration both read this same list, so it is changed in place and never
     * reassigned after onViewCreated.
     */
    private ArrayList<AccountSummaryAdapter.AccountSummaryItem> accountItems;
    /**
     * Backing list of searchAdapter. updateRows replaces it whole while searchMode is true, and
     * unlike accountItems it has no summary row at index 0.
     */
    private ArrayList<AccountSummaryAdapter.AccountSummaryItem> searchItems;
    /**
     * Decides which list and adapter updateRows and onHeaderToggled work on. It is set only by
     * toggleSearchMode.
     */
    private boolean searchMode = false;
    private MenuItem searchMenuItem;

    /**
     * Most recent barcode render, kept so that onPause can cancel it and onResume can start a new
     * one.
     */
    private BarcodeTask barcodeTask;

    /**
     * Vertical scroll distance used after an expand. It holds 80 until onCreate converts it from
     * dp to pixels.
     */
    private int scrollOffset = 80;

    /**
     * 0 - card transactions
     * 1 - UPI QRC payments
     */
    private int listType = 0;

    /**
     * Renders the barcode bitmap off the UI thread. The spinner shows and the old image is cleared
     * before the work starts, and the result replaces the image afterwards. The barcode string is
     * its single parameter.
     */
    private class BarcodeTask extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressBar.setVisibility(View.VISIBLE);
            barcodeImage.setImageBitmap(null);
        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            // Only the first argument is used, and the activity is passed to the bitmap helper as
            // its context.
            return BitmapUtils.createBarcode(getActivity(), strings[0]);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A null bitmap leaves the image view empty.
            barcodeImage.setImageBitmap(bitmap);
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    /**
     * The arguments bundle is empty because the fragment reads its card from AccountSummary, not
     * from arguments.
     */
    public static AccountSummaryFragment newInstance() {
        Bundle args = new Bundle();

        AccountSummaryFragment fragment = new AccountSummaryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account_summary, container, false);
    }

    /**
     * Binds the views, builds the shared click listener, sets up both lists with their sticky
     * header decorations, then calls refreshData to fill them. refreshData returns early while
     * swipeRefresh is null, so the view lookups must run before that call.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        accountRecyclerView = view.findViewById(R.id.accountSummaryPageRecyclerView);
        searchRecyclerView = view.findViewById(R.id.transactionSearchRecyclerView);

        swipeRefresh = view.findViewById(R.id.swipe_refresh_layout);
        chargeOffLayout = view.findViewById(R.id.layout_charge_off);
        barcodeLayout = view.findViewById(R.id.ll_barcode);
        contactText = view.findViewById(R.id.tv_contact);
        barcodeImage = view.findViewById(R.id.iv_barcode);
        barcodeValueText = view.findViewById(R.id.tv_barcode_value);
        progressBar = view.findViewById(R.id.progressBar);

        swipeRefresh = view.findViewById(R.id.swipe_refresh_layout);
        chargeOffLayout = view.findViewById(R.id.layout_charge_off);
        barcodeLayout = view.findViewById(R.id.ll_barcode);
        contactText = view.findViewById(R.id.tv_contact);
        barcodeImage = view.findViewById(R.id.iv_barcode);
        barcodeValueText = view.findViewById(R.id.tv_barcode_value);
        progressBar = view.findViewById(R.id.progressBar);

        // One listener instance serves both adapters. Callbacks that touch list data branch on
        // searchMode so they act on the list that is on screen.
        AccountSummaryAdapter.AccountSummaryItemClickListener listener = new AccountSummaryAdapter.AccountSummaryItemClickListener() {

            @Override
            public void onSearchClick() {
                // Expanding the action view triggers onMenuItemActionExpand, which enters search
                // mode. searchMenuItem is only set once onCreateOptionsMenu has run.
                searchMenuItem.expandActionView();
            }

            @Override
            public void onCreditLimitClick() {
                new AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
                        .setMessage(R.string.cli_currentCreditLimit_info)
                        .setCancelable(true)
                        .setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
            }

            @Override
            public void onCardActivateClick() {
                // Physical cards go to the next activation step and virtual cards to the card
                // display. Any other value does nothing.
                switch (creditCard.getPhysicalVirtual()) {
                    case "P":
                        extraData.showNextStep();
                        break;
                    case "V":
                        extraData.showCard(creditCard);
                        break;
                }
            }

            @Override
            public void onCliClick() {
                HashMap<String, String> extra = new HashMap<>();
                extra.put("product", AnalyticsTracker.getCardCode(creditCard));

                // Boolean.TRUE.equals treats a null permission as not allowed, so that case logs
                // the standard click event instead of the instant one.
                if (Boolean.TRUE.equals(creditCard.getPermissions().getInstantCliAllowed()))
                    AnalyticsTracker.logCdpEventWithParams(getActivity(), "credit_limit", "cdp_omc_cli", "omc_cli_option_instant_click", extra);
                else
                    AnalyticsTracker.logCdpEventWithParams(getActivity(), "credit_limit", "cdp_omc_cli", "omc_my_account_cli_click", extra);

                extraData.showCardSummary();
            }

            @Override
            public void onCardInfoClick() {
                Intent intent = new Intent(getContext(), ViewCardInfoActivity.class);
                startActivity(intent);
            }

            @Override
            public void onStatementInstalmentClick() {
                extraData.showStatementInstalment();
            }

            @Override
            public void onCardBtClick() {
                HashMap<String, String> extra = new HashMap<>();
                // creditCard is checked here, so the event is still logged, without a product
                // entry, when no card is loaded.
                if (null != creditCard) {
                    extra.put("product", AnalyticsTracker.getCardCode(creditCard));
                }
                extra.put("service", "card_balance_transfer");
                AnalyticsTracker.logCdpEventWithParams(getActivity(), null, "cdp_omc_my_account", "omc_my_account_overview_card_bt_click", extra);

                extraData.openHome();
            }

            // Expands or collapses one date group in place. On expand, the header at position
            // carries its own row items, which are inserted right after it. On collapse, every
            // transaction or UPI row whose header text equals RowData is removed wherever it sits,
            // and the removals are counted. Example: expanding a header at position 3 that holds 4
            // rows inserts them at 4 to 7 and reports a range of 4 starting at 4; collapsing it
            // again removes those 4 rows and reports the same range.
            @Override
            public void onHeaderToggled(int position, boolean isExpand, String RowData) {
                ArrayList<AccountSummaryAdapter.AccountSummaryItem> list;
                if (searchMode) {
                    list = searchItems;
                } else {
                    list = accountItems;
                }

                int totalRowCount = 0;
                boolean canScroll = false;
                if (isExpand) {
                    // Only an expand of the last item scrolls, so that the rows inserted below it
                    // come into view.
                    canScroll = (position == list.size() - 1);

                    AccountSummaryAdapter.AccountSummaryItem accountSummaryItem1 = list.get(position);
                    totalRowCount = accountSummaryItem1.getTransactions().size();
                    list.addAll(position + 1, accountSummaryItem1.getTransactions());
                } else {
                    for (Iterator<AccountSummaryAdapter.AccountSummaryItem> iterator = list.iterator(); iterator.hasNext(); ) {
                        AccountSummaryAdapter.AccountSummaryItem accountSummaryItem = iterator.next();

                        // Header items are kept even when their text matches, because only the two
                        // row item types are removed.
                        if (accountSummaryItem.getHeaderText().equals(RowData)) {
                            if (accountSummaryItem.getItemType() == AccountSummaryAdapter.ItemType.TRANSACTION ||
                                    accountSummaryItem.getItemType() == AccountSummaryAdapter.ItemType.UPI_TRANSACTION) {
                                iterator.remove();
                                totalRowCount++;
                            }
                        }
                    }
                }

                AccountSummaryAdapter adapter;
                if (searchMode) {
                    adapter = searchAdapter;
                } else {
                    adapter = accountAdapter;
                }

                // The range notifications assume the affected rows sit directly after position.
                // Any exception they throw falls back to a full rebind of the adapter.
                try {
                    if (isExpand) {
                        adapter.notifyItemRangeInserted(position + 1, totalRowCount);

                        if (canScroll) {
                            if (searchMode) {
                                searchRecyclerView.smoothScrollBy(0, scrollOffset);
                            } else {
                                accountRecyclerView.smoothScrollBy(0, scrollOffset);
                            }
                        }
                    } else {
                        adapter.notifyItemRangeRemoved(position + 1, totalRowCount);
                    }
                } catch (Exception ex) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onTransactionClick(CreditCardTransaction ccTransaction) {
                extraData.openTransactionDetail(ccTransaction, false);
            }

            @Override
            public void onOverseasAtmClick() {
                extraData.showForm();
            }

            @Override
            public void onPaymentClick(Payment payment) {
                if (extraData != null) {
                    extraData.showPaymentResult(payment);
                }
            }

            @Override
            public void onUpiClick() {
                extraData.showPaymentOrNewCard(false);
            }

            @Override
            public void onTransactionTabSelected(int position) {
                // Stored so that later search queries filter the same kind of data as the selected
                // tab.
                listType = position;

                switch (position) {
                    case 0:
                        // When accountAdapter reports exactly one item, true is passed as
                        // expanded, and updateRows then scrolls by scrollOffset after filling the
                        // list.
                        bindTransactions(creditCard.getTransactions(), (accountAdapter.getItemCount() == 1 ? true : false));
                        break;

                    case 1:
                        bindPayments(creditCard.getUpiQrcTransactions(), (accountAdapter.getItemCount() == 1 ? true : false));
                        break;
                }
            }
        };

        // Setup account summary list
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.common_secondaryColor_light));
        // Pull to refresh asks extraData to reload both account and mission data. refreshData
        // stops the spinner when it runs.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                              @Override
                                              public void onRefresh() {
                                                  extraData.refreshAccountSummary();
                                                  extraData.refreshMissionData();
                                              }
                                          }
        );

        // Account Summary
        accountItems = new ArrayList<>();
        accountAdapter = new AccountSummaryAdapter(accountItems, listener);
        accountRecyclerView.setAdapter(accountAdapter);
        accountRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The decoration asks, for each adapter position, whether that item is a header. It
        // answers false for an empty list or a negative index.
        accountRecyclerView.addItemDecoration(new StickyHeaderDecoration(accountRecyclerView, new Function1<Integer, Boolean>() {
            @Override
            public Boolean invoke(Integer index) {
                if (accountItems.size() > 0 && index >= 0)
                    return accountItems.get(index).isHeader();
                else
                    return Boolean.FALSE;
            }
        }));
        accountAdapter.notifyDataSetChanged();

        // Search
        searchItems = new ArrayList<>();
        searchAdapter = new AccountSummaryAdapter(searchItems, listener);
        searchRecyclerView.setAdapter(searchAdapter);
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        searchRecyclerView.addItemDecoration(new StickyHeaderDecoration(searchRecyclerView, new Function1<Integer, Boolean>() {
            @Override
            public Boolean invoke(Integer index) {
                if (searchItems.size() > 0 && index >= 0)
                    return searchItems.get(index).isHeader();
                else
                    return Boolean.FALSE;
            }
        }));
        searchAdapter.notifyDataSetChanged();


        // Starts invisible rather than gone. refreshData makes it visible or gone once a card is
        // known.
        chargeOffLayout.setVisibility(View.INVISIBLE);

        // Fills the lists straight away from the card already cached in AccountSummary.
        refreshData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Marks the summary as shown. onPause clears this flag and onResume sets it again.
        extraData.setAccountSummaryShown(Boolean.TRUE);

        if (getContext() != null) {
            // scrollOffset starts as 80 dp and is converted to pixels here. If getContext() is null it
            // keeps the raw value 80.
            scrollOffset = ViewUtils.dpToPx(getContext(), scrollOffset);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.menu_account_summary, menu);

        // The search item stays hidden in the menu and is opened through the adapter's
        // onSearchClick callback instead.
        searchMenuItem = menu.findItem(R.id.action_search_tx_list);
        searchMenuItem.setVisible(false);
        searchMenuItem.setOnActionExpandListener(this);

        SearchView searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setQueryHint(getString(R.string.accountSummary_searchBar_placeHolder));
        searchView.setOnQueryTextListener(this);

        // The search text field is looked up by its view id so that its text and hint can be
        // recolored.
        SearchView.SearchAutoComplete txtSearch = ((SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text));
        txtSearch.setTextColor(ContextCompat.getColor(getContext(), R.color.common_firstColor_white));
        txtSearch.setHintTextColor(ContextCompat.getColor(getContext(), R.color.common_firstColor_white));
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        // Passes false, which toggleSearchMode inverts to searchMode = true. The same call hides
        // the main list, shows the search list, hides the bottom menu and disables pull to
        // refresh. The empty query that follows fills the search list with all the data of the
        // current tab.
        toggleSearchMode(!true);

        onQueryTextChange("");

        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        // Passes true, which gives searchMode = false and restores the main list, the bottom menu
        // and pull to refresh. The main list keeps whatever it held before the search.
        toggleSearchMode(!false);

        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting does nothing extra, because results are already updated on each text change.
        return true;
    }

    /**
     * Filters by case-insensitive substring. Transactions match on their description or on their
     * posting date after it is parsed and reformatted. Payments match only on their reformatted
     * transaction date. Example: the query "cof" keeps a transaction described "Coffee House". An
     * empty query binds the full list. Grouping in bindTransactions uses the transaction date, not
     * the posting date, so a match can appear under another day's header.
     */
    @Override
    public boolean onQueryTextChange(String query) {
        switch (listType) {
            case 0:
                if (TextUtils.isEmpty(query)) {
                    bindTransactions(creditCard.getTransactions(), false);
                } else {
                    List<CreditCardTransaction> ccTransactions = new ArrayList<>();

                    for (CreditCardTransaction cct : creditCard.getTransactions()) {
                        if ((cct.getDescription().toLowerCase().contains(query.toLowerCase())) ||
                                (DateUtils.formatDate(DateUtils.parseDate(cct.getPostingDate())).toLowerCase().contains(query.toLowerCase()))) {
                            ccTransactions.add(cct);
                        }
                    }
                    bindTransactions(ccTransactions, false);
                }
                break;

            case 1:
                if (TextUtils.isEmpty(query)) {
                    bindPayments(creditCard.getUpiQrcTransactions(), false);
                } else {
                    List<Payment> upiRepayments = new ArrayList<>();

                    for (Payment upiRepayment : creditCard.getUpiQrcTransactions()) {
                        if (DateUtils.formatDate(DateUtils.parseDate(upiRepayment.getTransactionDate())).toLowerCase().contains(query.toLowerCase())) {
                            upiRepayments.add(upiRepayment);
                        }
                    }

                    bindPayments(upiRepayments, false);
                }
                break;

        }
        return true;
    }

    /**
     * Clears the shown flag, cancels any unfinished barcode render and hides all FABs. onResume
     * later shows only the omni-channel FAB, plus the shake FAB if its manager allows it.
     */
    @Override
    public void onPause() {
        super.onPause();

        extraData.setAccountSummaryShown(Boolean.FALSE);

        // An unfinished barcode task is cancelled; onResume checks the same status to start a new
        // one.
        if (barcodeTask != null && barcodeTask.getStatus() != AsyncTask.Status.FINISHED) {
            barcodeTask.cancel(true);
        }

        ((MobileBankingActivity) requireActivity()).getFabManager().setFabVisibility(FABManager.FabType.All, false);
    }

    @Override
    public void onResume() {
        // Sets the shown flag and logs analytics before super.onResume. The screen and overview
        // events here need both host and creditCard; refreshData logs the same overview event once
        // on first load.
        extraData.setAccountSummaryShown(Boolean.TRUE);

        AnalyticsTracker.logEvent(getContext(), "myaccount", "omc_myaccount_view");

        if (host != null && creditCard != null) {
            host.setScreenEvent(ScreenView.VIEW_ACCOUNT_SUMMARY);

            HashMap<String, String> extra = new HashMap<>();
            extra.put("product", AnalyticsTracker.getCardCode(creditCard));
            AnalyticsTracker.logCdpEventWithParams(getActivity(), "myaccount", "cdp_omc_my_account", "omc_my_account_overview_view", extra);

            // Resets the deeplink state when the stored code equals one fixed code. refreshData
            // runs the same check.
            if (AnalyticsTracker.getDeeplinkCode() != null && !AnalyticsTracker.getDeeplinkCode().isEmpty() && AnalyticsTracker.getDeeplinkCode().equalsIgnoreCase("85100194"))
                AnalyticsTracker.resetDeeplinkState();
        }

        super.onResume();

        // Restart the barcode task if it had not finished
        if (barcodeTask != null && (barcodeTask.getStatus() != AsyncTask.Status.FINISHED || barcodeTask.isCancelled()) && creditCard != null) {
            // A new task is created because an AsyncTask instance can only be executed once.
            // Nothing starts while barcodeTask is null, for example when loadBarcode has never
            // run.
            barcodeTask = new BarcodeTask();
            barcodeTask.execute(creditCard.getBarcode711());
        }


        // The cast requires the host activity to be MobileBankingActivity; any other host throws
        // ClassCastException.
        FABManager fabManager = ((MobileBankingActivity) requireActivity()).getFabManager();
        fabManager.setFabVisibility(FABManager.FabType.OmniChannel, true);
        fabManager.getOmniChannelFAB().refresh();
        fabManager.setFabVisibility(FABManager.FabType.ShakeShake, fabManager.getShakeShakeFABShouldShow());
    }

    /**
     * Public so that callers outside the fragment can reload it. Before onViewCreated has bound
     * the views, swipeRefresh is null and the method returns at once.
     */
    public void refreshData() {
        if (swipeRefresh == null) {
            return;
        }
        swipeRefresh.setRefreshing(false);

        // The card is read again on every call, so a change of current card in AccountSummary
        // shows up on the next refresh.
        creditCard = AccountSummary.getInstance(getContext()).getCurrentCard();

        if (creditCard != null) {
            if (firstLoad) {
                // Account summary page view
                host.setScreenEvent(ScreenView.VIEW_ACCOUNT_SUMMARY);

                HashMap<String, String> extra = new HashMap<>();
                extra.put("product", AnalyticsTracker.getCardCode(creditCard));

                AnalyticsTracker.logCdpEventWithParams(getActivity(), "myaccount", "cdp_omc_my_account", "omc_my_account_overview_view", extra);

                firstLoad = false;

                if (AnalyticsTracker.getDeeplinkCode() != null && !AnalyticsTracker.getDeeplinkCode().isEmpty() && AnalyticsTracker.getDeeplinkCode().equalsIgnoreCase("85100194")) {
                    AnalyticsTracker.resetDeeplinkState();
                }
            }

            // A null collection flag counts as false.
            boolean showCollectionInfo = Boolean.TRUE.equals(creditCard.getShowCollectionInfo());
            // Collection mode swaps the transaction list for the charge-off layout and hides the
            // five bottom tabs.
            accountRecyclerView.setVisibility(showCollectionInfo ? View.GONE : View.VISIBLE);
            chargeOffLayout.setVisibility(showCollectionInfo ? View.VISIBLE : View.GONE);

            extraData.setBottomMenuItemVisible(PclBottomMenu.Tab.AccountSummary, !showCollectionInfo);
            extraData.setBottomMenuItemVisible(PclBottomMenu.Tab.Repayment, !showCollectionInfo);
            extraData.setBottomMenuItemVisible(PclBottomMenu.Tab.Installment, !showCollectionInfo);
            extraData.setBottomMenuItemVisible(PclBottomMenu.Tab.Promotion, !showCollectionInfo);

            // When the list is shown, showAccountDetails sets the Reward tab again from the
            // miReward switch.
            extraData.setBottomMenuItemVisible(PclBottomMenu.Tab.Reward, !showCollectionInfo);

            ((MobileBankingActivity) requireActivity()).updateBottomMenu();

            // In collection mode only the barcode block is filled. Otherwise the summary and
            // transactions are rebuilt.
            if (showCollectionInfo) {
                loadBarcode();
            } else {
                showAccountDetails();
            }


        }

        // A bottom padding of 60 dp is added to both lists only when the global flag, cached
        // mission data and the card-level mission switch all hold. In every other case the padding
        // is reset to zero.
        Boolean showMission = GlobalResources.getInstance().getShowMission();
        Boolean isMissionExisted = MissionCache.getInstance(getContext()).hasData();
        Boolean isMissionEnabled = false;

        if (AccountSummary.getInstance(getContext()).getPersonalCreditCards() != null)
            isMissionEnabled = AccountSummary.getInstance(getContext()).getPersonalCreditCards().miMissionEnabled();

        if (showMission && isMissionExisted && isMissionEnabled) {
            // Example: on a screen with a density factor of 3, 60 dp becomes 180 px.
            int paddingBottom = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());

            accountRecyclerView.setPadding(0, 0, 0, paddingBottom);
            searchRecyclerView.setPadding(0, 0, 0, paddingBottom);
        } else {
            accountRecyclerView.setPadding(0, 0, 0, 0);
            searchRecyclerView.setPadding(0, 0, 0, 0);
        }

    }

    /**
     * Needs creditCard to be set. With an empty barcode the whole barcode block is hidden.
     * Otherwise the contact number, the raw value and a newly rendered image are shown, and any
     * unfinished earlier render is cancelled first so that its result cannot replace the new
     * image.
     */
    private void loadBarcode() {
        if (!TextUtils.isEmpty(creditCard.getBarcode711())) {
            barcodeLayout.setVisibility(View.VISIBLE);
            contactText.setText(String.format(getString(R.string.common_please_call), creditCard.getContactInfo().getContactNo()));
            barcodeValueText.setText(creditCard.getBarcode711());

            if (barcodeTask != null && barcodeTask.getStatus() != AsyncTask.Status.FINISHED) {
                barcodeTask.cancel(true);
            }
            barcodeTask = new BarcodeTask();
            barcodeTask.execute(creditCard.getBarcode711());
        } else {
            barcodeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Resets the main list to the summary row plus the card-transaction groups, and resets the
     * selected tab to transactions.
     */
    private void showAccountDetails() {

        // Show miReward
        extraData.setBottomMenuItemVisible(PclBottomMenu.Tab.Reward, AccountSummary.getInstance(getContext()).getPersonalCreditCards() != null
                && AccountSummary.getInstance(getContext()).getPersonalCreditCards().miRewardEnabled());

        // The tab index and listType go back to 0 together, so that search filters the tab on
        // screen.
        accountAdapter.setSelectedTabIndex(0);
        listType = 0;
        // Clearing before adding keeps the summary row at index 0, which updateRows relies on when
        // it clears from index 1.
        accountItems.clear();
        AccountSummaryAdapter.AccountSummaryItem accountSummary = new AccountSummaryAdapter.AccountSummaryItem(creditCard);
        accountItems.add(accountSummary);
        // If search is open, updateRows puts these rows into the search list, and the main list
        // keeps only the summary row.
        bindTransactions(creditCard.getTransactions(), false);

    }

    /**
     * The parameter is inverted, so false enters search mode and true leaves it. The view and menu
     * changes use the raw parameter: false shows the search list, hides the bottom menu and
     * disables pull to refresh.
     */
    private void toggleSearchMode(boolean searchMode) {
        this.searchMode = !searchMode;

        accountRecyclerView.setVisibility(searchMode ? View.VISIBLE : View.GONE);
        searchRecyclerView.setVisibility(searchMode ? View.GONE : View.VISIBLE);

        extraData.setBottomMenuVisible(searchMode);
        swipeRefresh.setEnabled(searchMode);
    }

    /**
     * Walks the sorted list and opens a new group each time the display date differs from that of
     * the previous row. Rows with an empty transaction date get the not-available label. The
     * LinkedHashMap keeps the groups in sorted order. Example: rows dated A, A, B give two groups,
     * A with two rows and B with one.
     */
    private void bindTransactions(List<CreditCardTransaction> ccTransactions, boolean expanded) {
        // Sorts in place, so passing creditCard.getTransactions() reorders the card's own list.
        Collections.sort(ccTransactions, new TransactionDateComparator());

        HashMap<String, ArrayList<AccountSummaryAdapter.AccountSummaryItem>> postingDateMap = new LinkedHashMap<>();
        String postingDate = "";
        for (CreditCardTransaction cct : ccTransactions) {
            String displayDate = getString(R.string.common_not_available);
            if (!cct.getTransactionDate().isEmpty()) {
                displayDate = DateUtils.formatLocalizedDateString(getActivity(), cct.getTransactionDate(), true, true, false);
            }

            if (!postingDate.equals(displayDate)) {
                postingDateMap.put(displayDate, new ArrayList<AccountSummaryAdapter.AccountSummaryItem>());
                postingDate = displayDate;
            }

            AccountSummaryAdapter.AccountSummaryItem accountSummaryItem = new AccountSummaryAdapter.AccountSummaryItem(cct);
            accountSummaryItem.setHeaderText(displayDate);
            ArrayList<AccountSummaryAdapter.AccountSummaryItem> accountSummaryItems = postingDateMap.get(displayDate);
            if (accountSummaryItems != null)
                accountSummaryItems.add(accountSummaryItem);
        }

        updateRows(postingDateMap, expanded);
    }

    /**
     * Applies the same grouping as bindTransactions to UPI QRC payments, using their transaction
     * date and sorting the given list in place.
     */
    private void bindPayments(List<Payment> reps, boolean expanded) {
        Collections.sort(reps, new PaymentDateComparator());

        HashMap<String, ArrayList<AccountSummaryAdapter.AccountSummaryItem>> postingDateMap = new LinkedHashMap<>();
        String postingDate = "";
        for (Payment upiReps : reps) {
            String displayDate = getString(R.string.common_not_available);
            if (!upiReps.getTransactionDate().isEmpty()) {
                displayDate = DateUtils.formatLocalizedDateString(getActivity(), upiReps.getTransactionDate(), true, true, false);
            }

            if (!postingDate.equals(displayDate)) {
                postingDateMap.put(displayDate, new ArrayList<>());
                postingDate = displayDate;
            }

            AccountSummaryAdapter.AccountSummaryItem accountSummaryItem = new AccountSummaryAdapter.AccountSummaryItem(upiReps);
            accountSummaryItem.setHeaderText(displayDate);
            ArrayList<AccountSummaryAdapter.AccountSummaryItem> accountSummaryItems = postingDateMap.get(displayDate);
            if (accountSummaryItems != null)
                accountSummaryItems.add(accountSummaryItem);
        }

        updateRows(postingDateMap, expanded);
    }

    /**
     * Flattens the groups into header-then-rows order, so every group starts out expanded.
     * Example: group A with two rows and group B with one row give five items: A, a1, a2, B, b1.
     */
    private void updateRows(HashMap<String, ArrayList<AccountSummaryAdapter.AccountSummaryItem>> postingDateMap, boolean expanded) {
        ArrayList<AccountSummaryAdapter.AccountSummaryItem> accountItemList = new ArrayList<>();
        for (Map.Entry<String, ArrayList<AccountSummaryAdapter.AccountSummaryItem>> entry : postingDateMap.entrySet()) {
            // The header item also holds its rows, which onHeaderToggled reinserts when the group
            // is expanded.
            AccountSummaryAdapter.AccountSummaryItem accountSummaryItem = new AccountSummaryAdapter.AccountSummaryItem(entry.getKey(), entry.getValue());
            accountItemList.add(accountSummaryItem);

            accountItemList.addAll(entry.getValue());
        }

        if (!searchMode) {
            // Clear previous transactions
            if (accountItems.size() > 1) {
                // Everything after the summary row at index 0 is dropped, so the card summary
                // survives a tab switch or a rebind.
                accountItems.subList(1, accountItems.size()).clear();
            }

            accountItems.addAll(accountItemList);
            accountAdapter.notifyDataSetChanged();

            if (expanded) {
                accountRecyclerView.smoothScrollBy(0, scrollOffset);
            }
        } else {
            // The search list has no summary row, so it is replaced whole.
            searchItems.clear();
            searchItems.addAll(accountItemList);
            searchAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Scrolls the main list to the first transaction that allows instalments, landing on the item
     * just above it. If no such transaction exists, pos stays 0 and the list scrolls to position 1
     * with a 100 px offset. Any exception is swallowed, and the deeplink state is reset in every
     * case.
     */
    public void scrollToFirstInstallment() {
        try {
            LinearLayoutManager llv = (LinearLayoutManager) accountRecyclerView.getLayoutManager();
            int pos = 0;
            for (int i = 0; i < accountItems.size(); i++) {
                if (accountItems.get(i).getTransaction() != null &&
                        accountItems.get(i).getTransaction().getPermissions().getTransactionInstalmentAllowed()) {
                    pos = i;
                    break;
                }
            }

            if (pos == 0)
                llv.scrollToPositionWithOffset(1, 100);
            else
                llv.scrollToPositionWithOffset(pos - 1, 0);
        } catch (Exception ex) {
        } finally {
            AnalyticsTracker.resetDeeplinkState();
        }
    }


}
