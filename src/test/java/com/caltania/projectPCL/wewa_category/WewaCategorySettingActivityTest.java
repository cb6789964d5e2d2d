/*
 * Opens the spending-category screen from a deep link after a fresh log-in, with the category
 * offers put straight into CategoryOptionsManager before the screen is launched. One test checks
 * that tapping a category an account already holds raises no warning. The other picks one category
 * per account, accepts the confirmation, submits, and checks both the request body and what the
 * bank stores for the user. @After clears the deep-link, analytics and category singletons so they
 * do not carry into the next test, and the rule restores "accountState", which submission writes.
 */
package com.caltania.projectPCL.wewa_category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.MobileBankingActivity;
import com.caltania.projectPCL.login.fragments.LoginActivity;
import com.valdenix.hcesdk.category.CategoryOptionsManager;
import com.valdenix.hcesdk.category2.AccountCategoryOptions;
import com.valdenix.hcesdk.category2.CategoryOption;
import com.valdenix.hcesdk.category2.PersonalCategoryOptions;
import com.valdenix.hcesdk.util.DeepLinkHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.server.BankServer;
import testsupport.BankState;
import testsupport.FlowSteps;
import testsupport.LoggedIn;
import testsupport.Screens;
import testsupport.SelfServiceSteps;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class WewaCategorySettingActivityTest {
    /**
     * Submission stores choices under accountState's "spendingCategory", so the whole member is
     * restored after each test.
     */
    @Rule
    public final BankState bank = BankState.keep("accountState");

    /**
     * Set by categoriesFromTheLink and read afterwards to inspect the last request and the stored
     * choices.
     */
    private BankServer server;

    /**
     * These holders are static singletons that outlive the test, so a leftover deep link or
     * category offer would steer the next test's start-up.
     */
    @After
    public void forget() {
        DeepLinkHolder.clearIntent();
        app.analytics.AnalyticsTracker.clearDeeplinkUrl();
        com.valdenix.hcesdk.analytics.AnalyticsTracker.resetSession();
        CategoryOptionsManager.getInstance().clear();
        StandIn.forgetGlideRequests();
    }

    /** One account's offer as the bank's programme WEWA26 (account.json) makes it: none chosen yet. */
    private static AccountCategoryOptions offer(String accountNo, String cardNo) {
        // Three category codes, all unselected, in the order the screen lists them as rows 0 to 2
        // of each account's group.
        List<CategoryOption> options = new ArrayList<>();
        for (String code : new String[] {"DINING", "OOMP", "TRAVEL"}) options.add(new CategoryOption(code, false));
        // The card number is parsed into a BigDecimal, and the account gets a one-element card
        // list.
        return new AccountCategoryOptions(accountNo, "WEWA26", List.of(new BigDecimal(cardNo)), 1, options);
    }

    /** The link 93140357 through the main menu's log-in to the hub, which starts the category screen: what it starts. */
    private Intent categoriesFromTheLink() {
        // Registers the device to the user and keeps the returned server for later assertions.
        server = FlowSteps.registeredTo(LoggedIn.USER);
        // The tapped link leads to LoginActivity; logging in starts the hub, which is launched and
        // then starts the category screen.
        Intent login = SelfServiceSteps.started(SelfServiceSteps.linkTapped("https://dl.lender.example/mc/93140357"), LoginActivity.class);
        MobileBankingActivity hub = SelfServiceSteps.launch(LoggedIn.nextScreen(LoggedIn.logIn(login, LoggedIn.PASSWORD)));
        // Returns the intent without launching it, so each test can seed CategoryOptionsManager
        // first; the screen reads its offers from there when it starts.
        return SelfServiceSteps.started(hub, WewaCategorySettingActivity.class);
    }

    /** An account whose offer allows two categories keeps both; picking again what is kept asks nothing. */
    @Test
    public void pickingTheKeptCategoriesAgainShowsNoWarning() {
        Intent open = categoriesFromTheLink();
        // Account one already holds DINING with 1 as its count, and account two holds DINING and
        // TRAVEL with 2.
        AccountCategoryOptions one = new AccountCategoryOptions("1000000001", "WEWA26", List.of(new BigDecimal("4000123412341234")), 1,
                List.of(new CategoryOption("DINING", true), new CategoryOption("OOMP", false), new CategoryOption("TRAVEL", false)));
        AccountCategoryOptions two = new AccountCategoryOptions("1000000002", "WEWA26", List.of(new BigDecimal("6200123412345678")), 2,
                List.of(new CategoryOption("DINING", true), new CategoryOption("OOMP", false), new CategoryOption("TRAVEL", true)));
        CategoryOptionsManager.getInstance().setPersonalCategoryOptions(new PersonalCategoryOptions("2026/12/01", "2026/12/31",
                "2027/01/01", "2027/03/31", List.of(one, two)));
        WewaCategorySettingActivity screen = SelfServiceSteps.launch(open);
        // Group 0, child 0 is account one's DINING, which it already holds, so nothing changes.
        Screens.click(SelfServiceSteps.row(screen.findViewById(R.id.expandableList), 0, 0).findViewById(R.id.llItemView));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog warning = ShadowDialog.getLatestDialog();
        // Passes whether no dialog was ever created or the latest one is not showing.
        assertTrue("a warning though nothing changed", warning == null || !warning.isShowing());
    }

    /**
     * The link 93140357 goes through the main menu's log-in to the hub, which opens the category screen; a category
     * picked for each account (the all-new choice asks to be confirmed) is submitted and the bank keeps it.
     */
    @Test
    public void theLinkOpensTheCategoriesAndTheBankKeepsThePickedOnes() {
        Intent open = categoriesFromTheLink();

        // no code in the source loads these options from the bank; the screen reads them as CategoryOptionsManager holds them
        CategoryOptionsManager.getInstance().setPersonalCategoryOptions(new PersonalCategoryOptions("2026/12/01", "2026/12/31",
                "2027/01/01", "2027/03/31", List.of(offer("1000000001", "4000123412341234"), offer("1000000002", "6200123412345678"))));
        // Launched only after the offers are seeded.
        WewaCategorySettingActivity screen = SelfServiceSteps.launch(open);
        ExpandableListView list = screen.findViewById(R.id.expandableList);
        // Group 0, child 0 picks DINING for the first account.
        Screens.click(SelfServiceSteps.row(list, 0, 0).findViewById(R.id.llItemView));
        // Expands the second account's group so its rows exist before a row is clicked.
        SelfServiceSteps.tapGroup(list, 1);
        // Row 2 of group 1 is TRAVEL, given the order the offer helper lists the codes.
        Screens.click(SelfServiceSteps.row(list, 1, 2).findViewById(R.id.llItemView));
        // Accepts the confirmation that the second pick raises; without it the pick would not be
        // kept.
        Screens.confirmDialog();
        Screens.click(screen.findViewById(R.id.actionButton));

        // Waits for the success message, so the request has completed before the bank is
        // inspected.
        Screens.waitFor(screen, screen.getString(R.string.wewa_category_setting_success));
        // Both accounts appear in the order they were seeded, each with only the code picked for
        // it.
        assertEquals("[{\"accountNo\":\"1000000001\",\"programCode\":\"WEWA26\",\"options\":[\"DINING\"]},"
                        + "{\"accountNo\":\"1000000002\",\"programCode\":\"WEWA26\",\"options\":[\"TRAVEL\"]}]",
                server.lastRequest("mobilebanking/submitSelectedCategory").body.get("selectedCategory").toString());
        // The bank keeps a map from account number to the picked codes under this user.
        assertEquals("{\"1000000001\":[\"DINING\"],\"1000000002\":[\"TRAVEL\"]}",
                server.data().bank().getAsJsonObject("accountState").getAsJsonObject("spendingCategory").get(LoggedIn.USER).toString());
    }
}
