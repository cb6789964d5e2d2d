package com.caltania.projectPCL.wewa_category;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.MobileBankingActivity;
import com.caltania.projectPCL.login.fragments.LoginActivity;
import com.caltania.projectPCL.main.DeepLinkActivity;
import com.caltania.projectPCL.main.MainMenuActivity;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.BankServer;
import testsupport.BankState;
import testsupport.LoggedIn;
import testsupport.Screens;
import testsupport.SelfServiceSteps;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class WewaCategorySettingActivityTest {
    @Rule
    public final BankState bank = BankState.keep("accountState");

    private BankServer server;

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
        List<CategoryOption> options = new ArrayList<>();
        for (String code : new String[] {"DINING", "OOMP", "TRAVEL"}) options.add(new CategoryOption(code, false));
        return new AccountCategoryOptions(accountNo, "WEWA26", List.of(new BigDecimal(cardNo)), 1, options);
    }

    /**
     * The link 93140357 goes through the main menu's log-in to the hub, which opens the category screen; a category
     * picked for each account (the all-new choice asks to be confirmed) is submitted and the bank keeps it.
     */
    @Test
    public void theLinkOpensTheCategoriesAndTheBankKeepsThePickedOnes() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://dl.lender.example/mc/93140357"))
                .setClassName("com.caltania.projectPCL", DeepLinkActivity.class.getName());
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup();
        server = LoggedIn.registered();
        Intent menu = new Intent().setClassName("com.caltania.projectPCL", MainMenuActivity.class.getName());
        Intent login = SelfServiceSteps.started(Robolectric.buildActivity(MainMenuActivity.class, menu).setup().get(), LoginActivity.class);
        Intent next = LoggedIn.nextScreen(LoggedIn.logIn(login, LoggedIn.PASSWORD));
        MobileBankingActivity hub = Robolectric.buildActivity(MobileBankingActivity.class, next).setup().get();
        Intent open = SelfServiceSteps.started(hub, WewaCategorySettingActivity.class);

        // no code in the source loads these options from the bank; the screen reads them as CategoryOptionsManager holds them
        CategoryOptionsManager.getInstance().setPersonalCategoryOptions(new PersonalCategoryOptions("2026/12/01", "2026/12/31",
                "2027/01/01", "2027/03/31", List.of(offer("1000000001", "4000123412341234"), offer("1000000002", "6200123412345678"))));
        WewaCategorySettingActivity screen = SelfServiceSteps.launch(open);
        ExpandableListView list = screen.findViewById(R.id.expandableList);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        adapter.getChildView(0, 0, false, null, list).findViewById(R.id.llItemView).performClick();
        adapter.getChildView(1, 2, false, null, list).findViewById(R.id.llItemView).performClick();
        Screens.confirmDialog();
        screen.findViewById(R.id.actionButton).performClick();

        Screens.waitFor(screen, screen.getString(R.string.wewa_category_setting_success));
        assertEquals("[{\"accountNo\":\"1000000001\",\"programCode\":\"WEWA26\",\"options\":[\"DINING\"]},"
                        + "{\"accountNo\":\"1000000002\",\"programCode\":\"WEWA26\",\"options\":[\"TRAVEL\"]}]",
                server.lastRequest("mobilebanking/submitSelectedCategory").body.get("selectedCategory").toString());
        assertEquals("{\"1000000001\":[\"DINING\"],\"1000000002\":[\"TRAVEL\"]}",
                server.data().bank().getAsJsonObject("accountState").getAsJsonObject("spendingCategory").get(LoggedIn.USER).toString());
    }
}
