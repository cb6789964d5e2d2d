/*
 * Shows the current credit card's account summary: a card row followed by date-grouped sections of
 * card transactions or payments, plus a second list that holds search results. refreshData reads
 * the current card from the AccountSummary singleton. It either builds the normal summary or, when
 * the card is flagged for collection info, hides the list, disables the bottom tabs and renders
 * the card's barcode on a background AsyncTask. buildTransactionSections and buildPaymentSections
 * sort their input, group consecutive items that share a formatted date, and pass the groups to
 * populateSections, which writes into summaryItems or searchItems depending on showingSearch.
 * Expanding the search menu item swaps to the search list, and filterType, set by the adapter's
 * tab callback, decides whether queries filter transactions or payments.
 */
package com.valdenix.hcesdk.creditlimit;

import android.content.Context;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.base.BaseFragment;
import kotlin.jvm.functions.Function1;
import com.valdenix.hcesdk.category.CategoryOptionsManager;
import androidx.core.content.ContextCompat;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.mission.MissionManager;
import com.valdenix.hcesdk.sorting.PaymentDateComparator;
import com.valdenix.hcesdk.sorting.TransactionDateComparator;
import com.valdenix.hcesdk.ui.StickyHeaderDecoration;
import com.valdenix.hcesdk.util.DateFormatUtils;
import com.valdenix.hcesdk.util.QrBitmapHelper;
import com.valdenix.hcesdk.util.ViewUtilsKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AccountSummaryFragment extends BaseFragment<MobileBankingView> implements SearchView.OnQueryTextListener, MenuItem.OnActionExpandListener {

    /**
     * Bound in onViewCreated and written by BarcodeLoadTask and loadBarcode; this field and
     * progressBar have package access, unlike most of the state below.
     */
    TextView barcodeValueText;
    ProgressBar progressBar;

    private CreditCard creditCard;
    private RecyclerView summaryRecyclerView;
    private RecyclerView searchRecyclerView;
    /**
     * Shares its instance with summaryAdapter, so it is mutated in place and then followed by a
     * notify call. Once showCreditCardInfo has run, index 0 holds the card row, which
     * populateSections keeps when it replaces the sections after it.
     */
    private ArrayList summaryItems;
    /**
     * Backs searchAdapter; populateSections clears and refills it whenever showingSearch is true.
     */
    private ArrayList searchItems;
    private AccountSummaryAdapter summaryAdapter;
    private AccountSummaryAdapter searchAdapter;
    /**
     * The most recently started barcode task. loadBarcode and onPause cancel it if it has not
     * finished, and onResume starts a fresh one if it was cancelled or still unfinished.
     */
    private BarcodeLoadTask barcodeTask;
    private MenuItem searchMenuItem;
    /**
     * Lets refreshData log the overview screen event only on its first run that finds a card;
     * onResume logs the same event on its own.
     */
    private boolean shouldTrackView = true;
    /**
     * Set only by setSearchMode; it routes populateSections and onHeaderToggled to the search
     * list, adapter and RecyclerView instead of the summary ones.
     */
    private boolean showingSearch = false;
    /**
     * Starts in dp and is converted to pixels once in onCreate; used as the smooth-scroll distance
     * after sections are rebuilt or a last header is expanded.
     */
    private int scrollOffset = 80;
    /**
     * 0 selects transactions and 1 selects payments; onTabSelected sets it, showCreditCardInfo
     * resets it to 0, and onQueryTextChange does nothing for any other value.
     */
    private int filterType = 0;
    SwipeRefreshLayout swipeRefresh;

    View chargeOffLayout;
    LinearLayout barcodeLayout;
    TextView contactText;
    ImageView barcodeImage;

    /**
     * Sorts the caller's list in place, then walks it and opens a new map entry each time the
     * formatted date differs from the previous one. For example, dates formatting to "1 Mar", "1
     * Mar", "28 Feb" give two sections holding two rows and one row.
     */
    private void buildTransactionSections(List<CreditCardTransaction> trans, boolean shouldScrollToTop) {
        Collections.sort(trans, new TransactionDateComparator());
        // A LinkedHashMap keeps sections in insertion order, that is, in the comparator's order,
        // when populateSections iterates them.
        HashMap<String, ArrayList<AccountSummaryAdapter.ListItem>> transMap = new LinkedHashMap<>();

        String lastDate = "";
        for (CreditCardTransaction tx : trans) {
            String txDate = getString(R.string.common_not_available);

            // A transaction with an empty date falls under the shared not-available label instead
            // of being formatted.
            if (!tx.getTransactionDate().isEmpty()) {
                Context context = requireContext();
                txDate = DateFormatUtils.formatLocalizedString(context, tx.getTransactionDate(), true, true, false);
            }

            if (!lastDate.equals(txDate)) {
                lastDate = txDate;
                transMap.put(lastDate, new ArrayList<>());
            }

            AccountSummaryAdapter.ListItem item = new AccountSummaryAdapter.ListItem(tx);
            // Every row carries its section's label because onHeaderToggled finds the rows to
            // remove on collapse by this text.
            item.setHeaderText(txDate);
            ArrayList<AccountSummaryAdapter.ListItem> sectionItems = transMap.get(txDate);
            // The lookup uses the same label that was just put, so the list is normally present;
            // the null check only guards the add.
            if (sectionItems != null) {
                sectionItems.add(item);
            }
        }

        populateSections(transMap, shouldScrollToTop);
    }

    /**
     * Mirrors buildTransactionSections for payments, sorting with PaymentDateComparator and
     * grouping by each payment's transaction date; the rows are built from Payment objects so the
     * adapter can render them differently.
     */
    private void buildPaymentSections(List<Payment> payments, boolean shouldScrollToTop) {
        Collections.sort(payments, new PaymentDateComparator());
        HashMap<String, ArrayList<AccountSummaryAdapter.ListItem>> paymentsMap = new LinkedHashMap<>();

        String lastDate = "";
        for (Payment pay : payments) {
            String payDate = getString(R.string.common_not_available);

            if (!pay.getTransactionDate().isEmpty()) {
                Context context = requireContext();
                payDate = DateFormatUtils.formatLocalizedString(context, pay.getTransactionDate(), true, true, false);
            }

            if (!lastDate.equals(payDate)) {
                lastDate = payDate;
                paymentsMap.put(lastDate, new ArrayList<>());
            }

            AccountSummaryAdapter.ListItem item = new AccountSummaryAdapter.ListItem(pay);
            item.setHeaderText(payDate);
            ArrayList<AccountSummaryAdapter.ListItem> payItems = paymentsMap.get(payDate);
            if (payItems != null) {
                payItems.add(item);
            }
        }

        populateSections(paymentsMap, shouldScrollToTop);
    }

    /**
     * Creates the fragment with an empty argument bundle; the fragment reads everything it shows
     * from the AccountSummary singleton rather than from arguments.
     */
    public static AccountSummaryFragment newInstance() {
        Bundle args = new Bundle();
        AccountSummaryFragment fragment = new AccountSummaryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void showCreditCardInfo() {
        // The Reward tab is enabled only when personal credit cards exist and miRewardEnabled
        // returns true, which overrides the enabled state refreshData set just before calling
        // here.
        this.sharedData.setMenuItemEnabled(PclBottomMenu.Tab.Reward, AccountSummary.getInstance(getContext()).getPersonalCreditCards() != null
                && AccountSummary.getInstance(getContext()).getPersonalCreditCards().miRewardEnabled());
        // Resets the adapter's tab and filterType to the transactions tab so a rebuilt summary
        // always starts there.
        this.summaryAdapter.setSelectedTab(0);
        this.filterType = 0;

        // Clearing before adding the card row makes it index 0, the one row populateSections
        // preserves.
        this.summaryItems.clear();
        AccountSummaryAdapter.ListItem item = new AccountSummaryAdapter.ListItem(this.creditCard);
        this.summaryItems.add(item);

        // Passing false means the list is not scrolled after this rebuild.
        buildTransactionSections(this.creditCard.getTransactions(), false);
    }

    /**
     * true restores the summary list, bottom menu and pull-to-refresh; false shows the search list
     * and disables the other two so a swipe cannot start a reload while results are shown.
     */
    private void setSearchMode(boolean normal) {
        showingSearch = !normal;
        this.summaryRecyclerView.setVisibility(normal ? View.VISIBLE : View.GONE);
        this.searchRecyclerView.setVisibility(!normal ? View.VISIBLE : View.GONE);

        this.sharedData.setBottomMenuVisible(normal);
        this.swipeRefresh.setEnabled(normal);
    }


    /**
     * Fills the charge-off area only when the card has a non-empty Barcode711 value, and hides the
     * barcode layout otherwise. The bitmap is built off the main thread, and an unfinished earlier
     * task is cancelled first so two tasks do not both write to the same ImageView.
     */
    private void loadBarcode() {
        if (!TextUtils.isEmpty(creditCard.getBarcode711())) {
            barcodeLayout.setVisibility(View.VISIBLE);

            // The common_please_call string is used as the format pattern, with the card's contact
            // number as its single argument.
            contactText.setText(String.format(getString(R.string.common_please_call), creditCard.getContactInfo().getContactNo()));
            barcodeValueText.setText(creditCard.getBarcode711());

            if (barcodeTask != null && barcodeTask.getStatus()!=AsyncTask.Status.FINISHED)
                barcodeTask.cancel(true);

            barcodeTask= new BarcodeLoadTask();
            barcodeTask.execute(creditCard.getBarcode711());
        }else {
            barcodeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * onPreExecute clears the image and shows the spinner on the main thread, doInBackground
     * builds the bitmap on a worker thread, and onPostExecute shows it. A cancelled task gets
     * onCancelled instead of onPostExecute, so the spinner stays visible until a later task
     * completes.
     */
    private class BarcodeLoadTask extends AsyncTask <String, Integer, Bitmap>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            barcodeImage.setImageBitmap(null);
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            return loadBitmap(params);
        }

        @Override
        protected void onPostExecute(Bitmap bmp) {
            showBarcode(bmp);
        }

        protected Bitmap loadBitmap(String... params) {
            // Only the first parameter is used; both callers pass exactly one barcode string.
            return QrBitmapHelper.createBarcodeBitmap(requireActivity(), params[0]);
        }

        protected void showBarcode(Bitmap bmp) {
            barcodeImage.setImageBitmap(bmp);
            // INVISIBLE keeps the spinner's layout space, so the barcode image does not shift when
            // it hides.
            progressBar.setVisibility(View.INVISIBLE);
        }
    };

    /**
     * Reads the current card afresh from the singleton instead of using the creditCard field; a
     * missing card or a null flag both count as false. onResume uses it to choose which floating
     * buttons to show.
     */
    private Boolean isCollectionInfoShown() {
        if (AccountSummary.getInstance(getContext()).getCurrentCard() == null) {
            return false;
        }

        if (AccountSummary.getInstance(getContext()).getCurrentCard().getShowCollectionInfo() == null) {
            return false;
        }

        return AccountSummary.getInstance(getContext()).getCurrentCard().getShowCollectionInfo();
    }

    /**
     * Flattens each map entry into a header row, built with that section's list, followed by the
     * same rows. For example, {"1 Mar": [a, b], "28 Feb": [c]} becomes [H1, a, b, H2, c]. The
     * header keeps its list so that expanding it later can reinsert the rows.
     */
    private void populateSections(HashMap<String, ArrayList<AccountSummaryAdapter.ListItem>> txMap, boolean shouldScrollToTop) {
        ArrayList<AccountSummaryAdapter.ListItem> items = new ArrayList<>();

        for (Map.Entry<String, ArrayList<AccountSummaryAdapter.ListItem>> entry : txMap.entrySet()) {
            items.add(new AccountSummaryAdapter.ListItem(entry.getKey(), entry.getValue()));
            items.addAll(entry.getValue());
        }

        if (!showingSearch) {
            // Removes everything after index 0 so the card row survives; with one row or none,
            // nothing is removed before the append.
            if (this.summaryItems.size() > 1) {
                this.summaryItems.subList(1, this.summaryItems.size()).clear();
            }

            // Append summary
            this.summaryItems.addAll(items);
            this.summaryAdapter.notifyDataSetChanged();

            if (shouldScrollToTop) {
                // This scrolls the list down by scrollOffset pixels from where it is, rather than
                // to a fixed position.
                this.summaryRecyclerView.smoothScrollBy(0, scrollOffset);
            }
        } else {
            // Search results have no card row, so the whole list is replaced.
            this.searchItems.clear();
            this.searchItems.addAll(items);
            this.searchAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean isStatusBarHidden() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.sharedData.setLoggedIn(true);
        Context context = getContext();
        if (context != null) {
            // Converts the initial 80 dp to pixels for this device; without a context, the raw
            // value stays in place.
            this.scrollOffset = ViewUtilsKt.dpToPx(context, scrollOffset);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The search item starts hidden. The fragment listens for its expand and collapse to
        // switch lists, and for every query change to refilter.
        inflater.inflate(R.menu.menu_account_summary, menu);

        this.searchMenuItem = menu.findItem(R.id.action_search_tx_list);
        this.searchMenuItem.setVisible(false);
        this.searchMenuItem.setOnActionExpandListener(this);

        SearchView searchView = (SearchView)this.searchMenuItem.getActionView();
        searchView.setQueryHint(getString(R.string.accountSummary_searchBar_placeHolder));
        searchView.setOnQueryTextListener(this);

        SearchView.SearchAutoComplete txtSearch = searchView.findViewById(R.id.search_src_text);
        // The search field's text and hint both use the white colour resource.
        txtSearch.setTextColor(ContextCompat.getColor(getContext(), R.color.common_firstColor_white));
        txtSearch.setHintTextColor(ContextCompat.getColor(getContext(), R.color.common_firstColor_white));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_account_summary, container, false);
    }

    /**
     * Returns early until onViewCreated has bound swipeRefresh, because everything below touches
     * views. Without a current card, only the bottom-padding logic at the end runs.
     */
    public void refreshData() {
        if (this.swipeRefresh == null) {
            return;
        }

        // Stops the pull-to-refresh spinner before the lists are rebuilt.
        this.swipeRefresh.setRefreshing(false);

        this.creditCard = AccountSummary.getInstance(getContext()).getCurrentCard();

        if(this.creditCard != null) {
            if (shouldTrackView) {
                this.host.showSheet(ScreenView.VIEW_ACCOUNT_SUMMARY);

                Map<String, String> products = new HashMap<>();
                products.put("product",AnalyticsTracker.getCreditCardProductCode(this.creditCard));
                AnalyticsTracker.logScreenEventWithParams(requireActivity(),
                        "myaccount",
                        "cdp_omc_my_account",
                        "omc_my_account_overview_view",
                        products);

                shouldTrackView = false;
                // Clears the stored deep link only when it equals the fixed code compared here,
                // ignoring case; onResume repeats the same check.
                if(AnalyticsTracker.getDeeplinkCode() != null && !AnalyticsTracker.getDeeplinkCode().isEmpty() && AnalyticsTracker.getDeeplinkCode().equalsIgnoreCase("85100194")) {
                    AnalyticsTracker.clearDeeplink();
                }
            }
            // When the card shows collection info, the transaction list is hidden, the charge-off
            // layout with the barcode is shown, and the bottom tabs are disabled. Otherwise the
            // normal summary is built. A null flag counts as false.
            boolean showCollectionInfo = Boolean.TRUE.equals(this.creditCard.getShowCollectionInfo());
            summaryRecyclerView.setVisibility(
                    showCollectionInfo ? View.GONE : View.VISIBLE);
            chargeOffLayout.setVisibility(
                    showCollectionInfo ? View.VISIBLE : View.GONE);
            this.sharedData.setMenuItemEnabled(PclBottomMenu.Tab.AccountSummary,
                    !showCollectionInfo);
            this.sharedData.setMenuItemEnabled(PclBottomMenu.Tab.Repayment,
                    !showCollectionInfo);
            this.sharedData.setMenuItemEnabled(PclBottomMenu.Tab.Installment,
                    !showCollectionInfo);
            this.sharedData.setMenuItemEnabled(PclBottomMenu.Tab.Promotion,
                    !showCollectionInfo);
            this.sharedData.setMenuItemEnabled(PclBottomMenu.Tab.Reward,
                    !showCollectionInfo);

            ((MobileBankingActivity)getActivity()).updateShakeShakeAlert();

            // The collection-info path never calls showCreditCardInfo, so summaryItems is not
            // rebuilt while the list is hidden.
            if (showCollectionInfo) {
                loadBarcode();
            } else {
                showCreditCardInfo();
            }
        }


        Boolean isFeatureAvailableShowLuckyDraw = GlobalResources.getInstance().getShowLuckyDraw();
        Boolean isFeatureAvailableShowMission = GlobalResources.getInstance().getShowMission();
        android.util.Log.e("","accountsummary fragment refresh showMission "+isFeatureAvailableShowMission);
        android.util.Log.e("","accountsummary fragment refresh isMissionExisted "+MissionManager.getInstance().hasData());

        // The mission flag comes from miMissionEnabled and is false when there are no personal
        // credit cards.
        Boolean mission = AccountSummary.getInstance(getContext()).getPersonalCreditCards() != null ? AccountSummary.getInstance(getContext()).getPersonalCreditCards().miMissionEnabled() : false;

        Boolean isFeatureAvailableShowSpendingCategory = GlobalResources.getInstance().getShowSpendingCategory();
        Boolean isFeatureAvailableShowCategories = false;
        // Categories count as available only when personal category options exist and their list
        // is not empty.
        if (CategoryOptionsManager.getInstance(getContext()).getPersonalCategoryOptions() != null) {
            android.util.Log.e("","getPersopnalCategoryOptions() != null");
            isFeatureAvailableShowCategories = !CategoryOptionsManager.getInstance(getContext()).getPersonalCategoryOptions().getCategoryOptions().isEmpty();
        } else {
            android.util.Log.e("","getPersopnalCategoryOptions() == null");
        }

        // Chooses one bottom padding for both lists, in priority order: mission (60 dp), then
        // spending category (40 dp), then lucky draw (160 dp), else none. applyDimension
        // multiplies dp by display density and the cast truncates, so 60 dp at density 3.0 gives
        // 180 px.
        if(isFeatureAvailableShowMission && MissionManager.getInstance().hasData() && mission){
            int paddingInDp = 60;
            int paddingInPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingInDp, getResources().getDisplayMetrics());
            summaryRecyclerView.setPadding(0, 0, 0, paddingInPx);
            searchRecyclerView.setPadding(0, 0, 0, paddingInPx);

        } else if (isFeatureAvailableShowSpendingCategory && isFeatureAvailableShowCategories) {
            int paddingInDp = 40;
            int paddingInPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingInDp, getResources().getDisplayMetrics());
            summaryRecyclerView.setPadding(0, 0, 0, paddingInPx);
            searchRecyclerView.setPadding(0, 0, 0, paddingInPx);

        } else if(Boolean.TRUE.equals(isFeatureAvailableShowLuckyDraw)) {
            int paddingInDp = 160;
            int paddingInPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingInDp, getResources().getDisplayMetrics());
            summaryRecyclerView.setPadding(0, 0, 0, paddingInPx);
            searchRecyclerView.setPadding(0, 0, 0, paddingInPx);
        } else {
            summaryRecyclerView.setPadding(0, 0, 0, 0);
            searchRecyclerView.setPadding(0, 0, 0, 0);
        }
    }

    /* Scrolls the summary list to the first transaction that allows instalment */
    public void scrollToInstalmentItem() {
        // Finds the first row whose transaction allows instalment. If none matches, or the match
        // is at index 0, it scrolls to row 1 with a 100 px offset; otherwise it scrolls to the row
        // just before the match. Any exception is swallowed, and the deep link is cleared in every
        // case.
        try {
            LinearLayoutManager linearLayoutManager = ((LinearLayoutManager) this.summaryRecyclerView.getLayoutManager());
            int position = 0;
            for (int i = 0; i < this.summaryItems.size(); i++) {
                // Rows with no transaction, such as the card row, headers and payment rows, are
                // skipped.
                if(((AccountSummaryAdapter.ListItem) this.summaryItems.get(i)).getTransaction() != null &&
                        ((AccountSummaryAdapter.ListItem) this.summaryItems.get(i)).getTransaction().getPermissions().getTransactionInstalmentAllowed()) {
                    position = i;
                    break;
                }
            }
            if(position == 0) {
                linearLayoutManager.scrollToPositionWithOffset(position + 1, 100);
            } else {
                linearLayoutManager.scrollToPositionWithOffset(position - 1, 0);
            }
        } catch (Exception e) {
            // ignored
        } finally {
            AnalyticsTracker.clearDeeplink();
        }
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        // Collapsing the search item returns to the summary list; the search results are left in
        // searchItems.
        setSearchMode(true);
        return true;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        setSearchMode(false);
        // Logic to be performed after expanding the MenuItem View
        onQueryTextChange("");
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Also cancels any unfinished barcode task and hides all floating buttons while the
        // fragment is not in the foreground.
        this.sharedData.setLoggedIn(false);
        // Cancel Barcode Task
        if (this.barcodeTask != null && this.barcodeTask.getStatus()!=AsyncTask.Status.FINISHED) {
            this.barcodeTask.cancel(true);
        }
        FABManager fabManager = ((MobileBankingActivity)getActivity()).getFabManager();
        fabManager.setFabVisibility(FABManager.FabType.All, false);
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // An empty query rebuilds every section of the selected kind. Otherwise transactions match
        // when the description or the formatted posting date contains the query, ignoring case,
        // and payments match on the formatted transaction date only. For example, "coffee" keeps a
        // transaction described as "Coffee Shop".
        switch (filterType) {
            case 0:
                if (TextUtils.isEmpty(query)) {
                    buildTransactionSections(this.creditCard.getTransactions(), false);
                } else {
                    List<CreditCardTransaction> trans = new ArrayList<CreditCardTransaction>();
                    for (CreditCardTransaction tx : this.creditCard.getTransactions()) {
                        if (tx.getDescription().toLowerCase().contains(query.toLowerCase()) ||
                                DateFormatUtils.formatYmd(DateFormatUtils.parseDate(tx.getPostingDate())).toLowerCase().contains(query.toLowerCase())) {
                            trans.add(tx);
                        }
                    }
                    buildTransactionSections(trans, false);
                }
                break;

            case 1:
                if (TextUtils.isEmpty(query)) {
                    buildPaymentSections(this.creditCard.getUpiQrcTransactions(), false);
                } else {
                    List<Payment> payments = new ArrayList<Payment>();
                    for (Payment p : this.creditCard.getUpiQrcTransactions()) {
                        if(DateFormatUtils.formatYmd(DateFormatUtils.parseDate(p.getTransactionDate())).toLowerCase().contains(query.toLowerCase())) {
                            payments.add(p);
                        }
                    }
                    buildPaymentSections(payments, false);
                }
                break;
        }

        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting does nothing extra, because results already follow each text change.
        return true;
    }

    @Override
    public void onResume() {
        // Analytics and the screen sheet are handled before super.onResume, and only when the host
        // exists and a card has already been loaded.
        this.sharedData.setLoggedIn(true);
        //Log Event
        AnalyticsTracker.logEvent(getContext(), "myaccount", "omc_myaccount_view");
        if(this.host != null && this.creditCard != null) {
            this.host.showSheet(ScreenView.VIEW_ACCOUNT_SUMMARY);
            Map<String, String> products = new HashMap<>();
            products.put("product",AnalyticsTracker.getCreditCardProductCode(this.creditCard));
            AnalyticsTracker.logScreenEventWithParams(requireActivity(),
                    "myaccount",
                    "cdp_omc_my_account",
                    "omc_my_account_overview_view",
                    products);
            if(AnalyticsTracker.getDeeplinkCode() != null && !AnalyticsTracker.getDeeplinkCode().isEmpty() && AnalyticsTracker.getDeeplinkCode().equalsIgnoreCase("85100194")) {
                AnalyticsTracker.clearDeeplink();
            }
        }
        super.onResume();
        // Start Barcode Task
        if (this.barcodeTask != null && (this.barcodeTask.getStatus()!=AsyncTask.Status.FINISHED || this.barcodeTask.isCancelled())
                && this.creditCard != null) {
            this.barcodeTask= new BarcodeLoadTask();
            this.barcodeTask.execute(this.creditCard.getBarcode711());
        }
        FABManager fabManager = ((MobileBankingActivity)getActivity()).getFabManager();
        // A card under collection info gets no floating buttons; otherwise the omni-channel button
        // is shown and refreshed, and the ShakeShake button follows the manager's flag.
        if (isCollectionInfoShown()) {
            fabManager.setFabVisibility(FABManager.FabType.All, false);
        } else {
            fabManager.setFabVisibility(FABManager.FabType.OmniChannel, true);
            fabManager.getOmniChannelFAB().refresh();
            fabManager.setFabVisibility(FABManager.FabType.ShakeShake,
                    fabManager.shouldShowShakeShakeFAB);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds every view the rest of the fragment uses, so refreshData at the end of this method
        // can safely touch them.
        this.summaryRecyclerView = view.findViewById(R.id.accountSummaryPageRecyclerView);
        this.searchRecyclerView = view.findViewById(R.id.transactionSearchRecyclerView);
        this.swipeRefresh = view.findViewById(R.id.swipe_refresh_layout);
        this.chargeOffLayout = view.findViewById(R.id.layout_charge_off);
        this.barcodeLayout = view.findViewById(R.id.ll_barcode);
        this.contactText = view.findViewById(R.id.tv_contact);
        this.barcodeImage = view.findViewById(R.id.iv_barcode);
        this.barcodeValueText = view.findViewById(R.id.tv_barcode_value);
        this.progressBar = view.findViewById(R.id.progressBar);

        this.swipeRefresh = view.findViewById(R.id.swipe_refresh_layout);
        this.chargeOffLayout = view.findViewById(R.id.layout_charge_off);
        this.barcodeLayout = view.findViewById(R.id.ll_barcode);
        this.contactText = view.findViewById(R.id.tv_contact);
        this.barcodeImage = view.findViewById(R.id.iv_barcode);
        this.barcodeValueText = view.findViewById(R.id.tv_barcode_value);
        this.progressBar = view.findViewById(R.id.progressBar);

        // Both adapters share this listener. Its callbacks read creditCard and showingSearch when
        // they fire, so they follow whichever card and list are current.
        AccountSummaryAdapter.AccountSummaryItemClickListener itemClickListener = new AccountSummaryAdapter.AccountSummaryItemClickListener() {
            @Override
            public void onCardTagClicked() {
                // "P" and "V" are the only values handled; any other value leaves the tap without
                // effect.
                switch(creditCard.getPhysicalVirtual()) {
                    case "P":
                        sharedData.hideDialog();
                        break;

                    case "V":
                        sharedData.showCard(creditCard);
                        break;
                }
            }

            @Override
            public void onCliClicked() {
                Map<String, String> cli = new HashMap<>();
                cli.put("product", AnalyticsTracker.getCreditCardProductCode(creditCard));
                // The event name depends on whether instant CLI is allowed, with a null permission
                // counting as not allowed, and the same screen call follows in both cases.
                if (Boolean.TRUE.equals(creditCard.getPermissions().getInstantCliAllowed())) {
                    AnalyticsTracker.logScreenEventWithParams(requireActivity(),
                            "credit_limit",
                            "cdp_omc_cli",
                            "omc_cli_option_instant_click",
                            cli);
                } else {
                    AnalyticsTracker.logScreenEventWithParams(requireActivity(),
                            "credit_limit",
                            "cdp_omc_cli",
                            "omc_my_account_cli_click",
                            cli);
                }

                sharedData.showRetryView();
            }

            @Override
            public void onCardReplacementClicked() {
                AlertDialog.Builder builder;
                builder = new AlertDialog.Builder(requireActivity(), R.style.AlertDialogTheme);
                // A plain informational dialog whose OK button only dismisses it.
                builder.setMessage(R.string.cli_currentCreditLimit_info)
                        .setCancelable(true)
                        .setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }

            @Override
            public void onViewCardInfoClicked() {
                Intent intent = new Intent(getContext(), ViewCardInfoActivity.class);
                startActivity(intent);
            }

            @Override
            public void onCardActivationClicked() {
                sharedData.showEmptyList();
            }

            @Override
            public void onSetPinClicked() {
                // Expanding the action view triggers onMenuItemActionExpand, which switches to the
                // search list.
                searchMenuItem.expandActionView();
            }

            @Override
            public void onOverseasAtmClicked() {
                sharedData.showHelp();
            }

            @Override
            public void onCardBtClicked() {
                Map<String, String> cardBt = new HashMap<>();
                // The product code is added only when a card is loaded, while the service key is
                // always sent.
                if (creditCard != null) {
                    cardBt.put("product", AnalyticsTracker.getCreditCardProductCode(creditCard));
                }
                cardBt.put("service", "card_balance_transfer");
                AnalyticsTracker.logScreenEventWithParams(requireActivity(),
                        null,
                        "cdp_omc_my_account",
                        "omc_my_account_overview_card_bt_click",
                        cardBt);
                sharedData.hideEmptyState();
            }


            @Override
            public void onHeaderToggled(int position, boolean expand, String headerText) {
                // Expanding inserts the header's stored rows right after it. Collapsing removes
                // every transaction or UPI row whose label matches, anywhere in the list, counting
                // them; header rows are kept because their type differs. For [card, H1, a, b, H2,
                // c], collapsing H1 at position 1 removes a and b and reports the range (2, 2).
                ArrayList<AccountSummaryAdapter.ListItem> items = showingSearch ? searchItems :summaryItems;
                boolean shouldScrollDown = false;
                int insertCount = 0;
                if (expand) {
                    // When the expanded header is the last row, its new rows would be off screen,
                    // so the list is scrolled down afterwards.
                    shouldScrollDown = (position == items.size() -1);
                    AccountSummaryAdapter.ListItem header = items.get(position);
                    insertCount = header.getTransactions().size();
                    items.addAll(position + 1, header.getTransactions());
                } else {
                    Iterator<AccountSummaryAdapter.ListItem> iter = items.iterator();
                    while (iter.hasNext()) {
                        AccountSummaryAdapter.ListItem item = iter.next();
                        if (item.getHeaderText().equals(headerText)) {
                            if (item.getType() == AccountSummaryAdapter.ItemType.TRANSACTION ||
                                    item.getType() == AccountSummaryAdapter.ItemType.UPI_TRANSACTION) {
                                iter.remove();
                                insertCount++;
                            }
                        }
                    }
                }

                // The adapter is picked by the same flag as the list, so the notify range matches
                // the list that was changed.
                RecyclerView.Adapter adapter = showingSearch ? searchAdapter : summaryAdapter;
                try {
                    if (!expand) {
                        adapter.notifyItemRangeRemoved(position+1, insertCount);
                    } else {
                        adapter.notifyItemRangeInserted(position+1, insertCount);
                        if (shouldScrollDown) {
                            RecyclerView view = showingSearch ? searchRecyclerView : summaryRecyclerView;
                            view.smoothScrollBy(0, scrollOffset);
                        }
                    }
                } catch (Exception e) {
                    // Fall back to a full refresh when the range update fails
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onTransactionClicked(CreditCardTransaction transaction) {
                sharedData.showTransactionDetail(transaction, false);
            }

            @Override
            public void onStatementInstalmentClicked() {
                sharedData.showEmptyState();
            }

            @Override
            public void onPaymentClicked(Payment payment) {
                if (sharedData != null) {
                    sharedData.showPaymentResult(payment);
                }
            }

            @Override
            public void onOmmniChannelClicked() {
                sharedData.showOmniChannelDialog();
            }

            @Override
            public void onTabSelected(int position) {
                // The scroll flag passed is whether the adapter reports tab 1 as selected at the
                // moment of the call.
                filterType = position;
                switch (position) {
                    case 0:
                        buildTransactionSections(
                                creditCard.getTransactions(),
                                summaryAdapter.getSelectedTab() == 1);
                        break;

                    case 1:
                        buildPaymentSections(
                                creditCard.getUpiQrcTransactions(),
                                summaryAdapter.getSelectedTab() == 1);
                        break;
                }
            }
        };

        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.common_secondaryColor_light));
        // A pull delegates reloading and the toolbar update to sharedData; this fragment's own
        // lists are not rebuilt here.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                sharedData.reloadData();
                sharedData.updateToolbar();
            }
        });

        // The adapter holds this same instance, which is why populateSections and onHeaderToggled
        // edit the list in place instead of assigning a new one.
        summaryItems = new ArrayList();
        summaryAdapter = new AccountSummaryAdapter(summaryItems, itemClickListener);
        summaryRecyclerView.setAdapter(summaryAdapter);
        summaryRecyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        // The decoration asks this function whether a position is a header; an empty list or a
        // negative position, such as RecyclerView's -1 for no position, answers false.
        summaryRecyclerView.addItemDecoration(new StickyHeaderDecoration(summaryRecyclerView, new Function1<Object, Object>() {
            public Boolean isHeaderAt(final Integer position) {
                Boolean result = Boolean.FALSE;
                if (summaryItems.size() > 0 && position >= 0) {
                    result = ((AccountSummaryAdapter.ListItem) (summaryItems.get(position))).isHeader();
                }
                return result;
            }

            @Override
            public Object invoke(Object position) {
                return isHeaderAt((Integer) position);
            }
        }));
        summaryAdapter.notifyDataSetChanged();

        searchItems = new ArrayList();
        // Set up exactly like the summary list but backed by searchItems, with the same click
        // listener.
        searchAdapter = new AccountSummaryAdapter(searchItems, itemClickListener);
        searchRecyclerView.setAdapter(searchAdapter);
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        searchRecyclerView.addItemDecoration(new StickyHeaderDecoration(searchRecyclerView, new Function1<Object, Object>() {
            public Boolean isHeaderAt(final Integer position) {
                Boolean result = Boolean.FALSE;
                if (searchItems.size() > 0 && position >= 0) {
                    result = ((AccountSummaryAdapter.ListItem) (searchItems.get(position))).isHeader();
                }
                return result;
            }

            @Override
            public Object invoke(Object position) {
                return isHeaderAt((Integer) position);
            }
        }));
        searchAdapter.notifyDataSetChanged();
        // The charge-off area stays hidden until refreshData, which sets it to VISIBLE or GONE
        // once a card is loaded.
        this.chargeOffLayout.setVisibility(View.INVISIBLE);
        // The first build runs here because every view and adapter it uses now exists.
        refreshData();
    }
}
