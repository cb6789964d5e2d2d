/*
 * Drives the card jobs of the logged-in hub end to end under Robolectric: the account summary,
 * transaction detail and instalments, repayment, e-statements, overseas ATM, credit limit
 * increases, statement options and balance transfers. Each test starts from LoggedIn.hub(), most
 * of them pinned to the first card by firstCard. They move through fragments that await looks up
 * in the hub's fl_root container, and the main looper is idled after taps so each step's effects
 * are in place. Results are checked on screen and in what the server received, read back by path
 * through StandIn.server().lastRequest.
 */
package com.caltania.projectPCL.creditcard.accountsummary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.MobileBankingActivity;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCardTransaction;
import com.caltania.projectPCL.creditcard.statement.StatementOptionActivity;
import com.caltania.projectPCL.creditcard.statement.StatementOptionFragment;
import com.caltania.projectPCL.creditcard.statement.StatementOptionFragment2;
import com.caltania.projectPCL.creditcard.statement.StatementOptionResultFragment;
import com.valdenix.hcesdk.sms.SmsVerificationFragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import balancetransfer.BalanceTransferFragment;
import balancetransfer.BalanceTransferOtpFragment;
import balancetransfer.BalanceTransferResultFragment;
import balancetransfer.CardBalanceTransferFragment;
import balancetransfer.CliHomeFragment;
import balancetransfer.CreditLimitIncreaseDoneFragment;
import balancetransfer.CreditLimitPermFragment;
import balancetransfer.CreditLimitTempConfirmFragment;
import balancetransfer.CreditLimitTempDoneFragment;
import balancetransfer.IncomeProofUploadFragment;
import balancetransfer.InstalmentConfirmationFragment;
import balancetransfer.InstalmentDoneFragment;
import balancetransfer.OverseasAtmConfirmFragment;
import balancetransfer.OverseasAtmDoneFragment;
import balancetransfer.OverseasAtmFragment;
import balancetransfer.PermCliConfirmFragment;
import balancetransfer.TempLimitFormFragment;
import balancetransfer.TermsFragment;
import balancetransfer.TransactionDetailFragment;
import balancetransfer.StatementInstalmentFragment;
import balancetransfer.StatementInstalmentFragment2;
import balancetransfer.TransactionInstalmentFragment;
import balancetransfer.UploadDoneFragment;
import com.caltania.projectPCL.common.views.component.PclInput;
import com.caltania.projectPCL.common.views.component.PclTncCheckBox;
import app.menu.NavMenuItem;
import fragment.ImagePickerActivity;
import repayment.EStatementFragment;
import repayment.Repayment711Fragment;
import repayment.RepaymentFpsFragment;
import stub.server.BankServer;
import stub.server.LoginHandler;
import stub.server.Req;
import testsupport.BankState;
import testsupport.FlowSteps;
import testsupport.LoggedIn;
import testsupport.PickedDocument;
import testsupport.Screens;
import testsupport.SelfServiceSteps;
import testsupport.StandIn;

/** Jobs of the logged-in hub on the card account, each from the screen the hub opens after log-in. */
@RunWith(RobolectricTestRunner.class)
public class HubJobsTest {
    @Rule
    public final BankState bank = BankState.keep("cards", "accountState", "collectedMarketingData");

    @After
    public void forgetImages() {
        // Runs after each test, so image requests queued on one hub do not reach the next test.
        StandIn.forgetGlideRequests();
    }

    private static void idle() {
        // Runs every task waiting on the main looper, so work posted by the last action has run
        // before the next lookup or assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View root, int id) {
        View v = root.findViewById(id);
        // If the id is not in root's tree, the test fails here with the view's resource entry name
        // instead of a NullPointerException later.
        assertNotNull("no view " + root.getResources().getResourceEntryName(id), v);
        tap(v);
    }

    /** Taps the view as a user can: only while it is shown and enabled. */
    private static void tap(View v) {
        Screens.click(v);
        // Idles after the click, so the caller's next lookup already sees what the tap caused,
        // such as a new fragment or a changed view.
        idle();
    }

    /** Types into the field as the user does: brought into view, focus on it (the field left loses it), then the text. */
    private static void type(EditText field, String text) {
        Screens.onScreen(field);
        // The && chain stops at the first false, so focus is only requested on a field that is
        // shown and enabled. A field that refuses focus fails the test as well.
        assertTrue(field.isShown() && field.isEnabled() && field.requestFocus());
        field.setText(text);
    }

    private static <T extends Fragment> T await(MobileBankingActivity hub, Class<T> type) {
        // Looks for a fragment of the given type in the hub's fl_root container, the container
        // every hub job in this class is shown in.
        return Screens.await(hub, R.id.fl_root, type);
    }

    /** Swipes the card pager to the first card (the platinum card these jobs use; other tests may have left another chosen). */
    private static MobileBankingActivity firstCard(MobileBankingActivity hub) {
        androidx.viewpager.widget.ViewPager cards = hub.findViewById(R.id.viewPager_card_header);
        // ViewPager ignores a setCurrentItem to the page it is already on. Moving to item 1 first
        // makes the move back to 0 a real page change, even when the pager already sat on the
        // first card.
        cards.setCurrentItem(1, false);
        idle();
        cards.setCurrentItem(0, false);
        idle();
        return hub;
    }

    /** Ticks the first check box inside v: a tap on it while it is not ticked. */
    private static void tick(View v) {
        // Walks the tree depth first and taps each CompoundButton found unticked. A box that is
        // already ticked is left alone instead of being toggled off, and views that are neither
        // kind are skipped.
        if (v instanceof CompoundButton) {
            if (!((CompoundButton) v).isChecked()) tap(v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) tick(((ViewGroup) v).getChildAt(i));
        }
        // Idles after every level of the walk, on top of the idle inside each tap.
        idle();
    }

    /** Swipes the account summary up until its list shows text (a transaction below the card's summary). */
    private static MobileBankingActivity scrolledTo(MobileBankingActivity hub, String text) {
        androidx.recyclerview.widget.RecyclerView list = hub.findViewById(R.id.accountSummaryPageRecyclerView);
        // Stops as soon as the text is in a bound row or the list cannot move further down. In the
        // second case it returns with the text still absent, and the caller's later checks fail.
        while (Screens.find(list, text) == null && list.canScrollVertically(1)) {
            // Moving half the list's height per step makes successive views overlap, so no row
            // passes between two checks unseen.
            list.scrollBy(0, list.getHeight() / 2);
            idle();
        }
        return hub;
    }

    @Test
    public void accountSummaryShowsTheCardsLimitsBalancesAndTransactions() {
        // The transaction is scrolled into view first, so the same screen text holds both the
        // card's summary and the transaction row.
        MobileBankingActivity hub = scrolledTo(firstCard(LoggedIn.hub()), "APPLE STORE HONG KONG");
        String shown = Screens.text(hub);
        // The expected limit comes from the server's record for the user's first card, the card
        // firstCard selects.
        BigDecimal limit = LoginHandler.cards(StandIn.server(), LoggedIn.USER).get(0).get("creditLimit").getAsBigDecimal();
        // Locale.US fixes comma grouping and a point for decimals whatever the JVM default is; a
        // limit of 50000 is expected as "$ 50,000.00".
        assertTrue(shown, shown.contains(String.format(java.util.Locale.US, "$ %,.2f", limit)));
        assertTrue(shown, shown.contains("APPLE STORE HONG KONG"));
        ((androidx.viewpager.widget.ViewPager) hub.findViewById(R.id.viewPager_card_header)).setCurrentItem(1, false); // swiped to the second card
        idle();
        // After the swipe, the header's text must include 5678 from the second card.
        assertTrue(Screens.text(hub), Screens.text(hub).contains("5678"));
    }

    /** The date header the list shows above the transaction with this text. */
    private static String dateAbove(MobileBankingActivity hub, String text) {
        androidx.recyclerview.widget.RecyclerView list = hub.findViewById(R.id.accountSummaryPageRecyclerView);
        // Holds the latest date header seen. Only bound children are walked, so the transaction
        // must already be on screen, which scrolledTo arranges before each call.
        String date = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView header = list.getChildAt(i).findViewById(R.id.textView_tx_list_header);
            if (header != null) date = header.getText().toString();
            // Returns the header met at or above the matching row, or null when the match comes
            // before any header.
            if (Screens.find(list.getChildAt(i), text) != null) return date;
        }
        // The failure message lists every text in the list, so a missing row can be seen in the
        // test output.
        throw new AssertionError("no \"" + text + "\" in " + Screens.texts(list));
    }

    @Test
    public void aDateCollapsedBeforeTheListReloadsCollapsesAgain() {
        MobileBankingActivity hub = scrolledTo(firstCard(LoggedIn.hub()), "APPLE STORE HONG KONG");
        androidx.recyclerview.widget.RecyclerView list = hub.findViewById(R.id.accountSummaryPageRecyclerView);
        String date = dateAbove(hub, "APPLE STORE HONG KONG");
        // A tap on the date header collapses that day, which must hide the transaction under it.
        Screens.tap(list, date);
        assertFalse(Screens.texts(list).toString(), Screens.texts(list).contains("APPLE STORE HONG KONG"));
        // The hub is reused: firstCard swipes away and back, and scrolledTo looks for the row
        // again in the reloaded list.
        scrolledTo(firstCard(hub), "APPLE STORE HONG KONG"); // the card pager swiped away and back reloads the list
        // dateAbove only succeeds if the reload listed the transaction again; the second tap on
        // that day's header must then hide it once more.
        Screens.tap(list, dateAbove(hub, "APPLE STORE HONG KONG"));
        assertFalse(Screens.texts(list).toString(), Screens.texts(list).contains("APPLE STORE HONG KONG"));
    }

    @Test
    public void aTappedTransactionShowsItsDetailAndBecomesAnInstalmentPlan() {
        MobileBankingActivity hub = scrolledTo(firstCard(LoggedIn.hub()), "APPLE STORE HONG KONG");
        BankServer server = StandIn.server();
        // Taps the row by its text anywhere in the window, as a user would.
        Screens.tap(hub.getWindow().getDecorView(), "APPLE STORE HONG KONG");
        TransactionDetailFragment detail = await(hub, TransactionDetailFragment.class);
        // Idled once more, so the detail's fields are filled before their texts are read.
        idle();
        String detailShown = String.join(" | ", Screens.texts(detail.requireView()));
        assertTrue(detailShown, detailShown.contains("APPLE STORE HONG KONG"));
        // 6,380.00 is the amount that the instalment figures later in the test are worked from.
        assertTrue(detailShown, detailShown.contains("6,380.00"));
        click(detail.requireView(), R.id.button_tx_detail_instalment);
        TransactionInstalmentFragment form = await(hub, TransactionInstalmentFragment.class);
        // The plans are added to the radio group only after the form loads, so the test waits
        // until at least one exists.
        StandIn.idleUntil(() -> ((ViewGroup) form.requireView().findViewById(R.id.radioGroup_tx_instalment_plan)).getChildCount() > 0);
        ViewGroup plans = form.requireView().findViewById(R.id.radioGroup_tx_instalment_plan);
        RadioButton twelve = null;
        // The loop does not stop at a match, so the last child whose text contains 12 is taken,
        // and every child is cast to TextView.
        for (int i = 0; i < plans.getChildCount(); i++) {
            if (((TextView) plans.getChildAt(i)).getText().toString().contains("12")) twelve = (RadioButton) plans.getChildAt(i);
        }
        assertNotNull(Screens.texts(plans).toString(), twelve);
        tap(twelve);
        click(form.requireView(), R.id.button_tx_instalment_next);
        InstalmentConfirmationFragment confirm = await(hub, InstalmentConfirmationFragment.class);
        String shown = String.join(" | ", Screens.texts(confirm.requireView()));
        // 6,380 over 12 months at 0.38 % a month: 531.67 + 24.24
        assertTrue(shown, shown.contains("555.91"));
        // The terms box is ticked by a plain click; it is not ticked beforehand.
        click(confirm.requireView(), R.id.checkBox_tx_instalment_confirmation_terms_and_conditions);
        click(confirm.requireView(), R.id.button_tx_instalment_confirmation_confirm);
        InstalmentDoneFragment done = await(hub, InstalmentDoneFragment.class);
        // Read after the done screen appears, so the request carries the chosen transaction and
        // the 12-month tenor.
        Req submitted = server.lastRequest("mobilebanking/submitTransactionInstalment");
        assertEquals("TX26121401", submitted.str("transactionRef"));
        assertEquals("12", submitted.str("tenor"));
        String refNo = ((TextView) done.requireView().findViewById(R.id.textView_tx_instalment_done_referenceNo)).getText().toString();
        assertFalse(refNo.isEmpty());
        click(done.requireView(), R.id.button_tx_instalment_done_done);
        // Pressing done reloads the card. The wait ends once TX26121401 is present with
        // instalments no longer allowed, and it keeps waiting while the transaction is absent from
        // the reloaded list.
        StandIn.idleUntil(() -> {
            for (CreditCardTransaction t : AccountSummary.getInstance(hub).getCurrentCard().getTransactions()) {
                if (t.getTransactionRef().equals("TX26121401")) return !t.getPermissions().getTransactionInstalmentAllowed();
            }
            return false;
        });
    }

    @Test
    public void aTransactionsDetailShowsTheAfternoonTimeTheBankGivesWithItsDate() {
        // Edits the server's card data in place before log-in, so the hub loads the changed date.
        // The stored "2026/12/14 15:30:00" must come out with its 24-hour time, 15:30, on the
        // detail.
        for (com.google.gson.JsonElement t : LoginHandler.cards(StandIn.server(), LoggedIn.USER).get(0).getAsJsonArray("transactions")) {
            if (t.getAsJsonObject().get("transactionRef").getAsString().equals("TX26121401")) t.getAsJsonObject().addProperty("transactionDate", "2026/12/14 15:30:00");
        }
        MobileBankingActivity hub = scrolledTo(firstCard(LoggedIn.hub()), "APPLE STORE HONG KONG");
        Screens.tap(hub.getWindow().getDecorView(), "APPLE STORE HONG KONG");
        TransactionDetailFragment detail = await(hub, TransactionDetailFragment.class);
        idle();
        assertTrue(Screens.texts(detail.requireView()).toString(), Screens.texts(detail.requireView()).contains("15:30"));
    }

    /** The instalment form's 12-month plan. */
    private static RadioButton twelveMonths(TransactionInstalmentFragment form) {
        ViewGroup plans = form.requireView().findViewById(R.id.radioGroup_tx_instalment_plan);
        // Returns the first child whose text contains 12, and throws with every plan's text when
        // none does.
        for (int i = 0; i < plans.getChildCount(); i++) {
            if (((TextView) plans.getChildAt(i)).getText().toString().contains("12")) return (RadioButton) plans.getChildAt(i);
        }
        throw new AssertionError(Screens.texts(plans).toString());
    }

    @Test
    public void anInstalmentPlanStaysChosenWithItsFeesBackFromItsConfirmation() {
        MobileBankingActivity hub = scrolledTo(firstCard(LoggedIn.hub()), "APPLE STORE HONG KONG");
        Screens.tap(hub.getWindow().getDecorView(), "APPLE STORE HONG KONG");
        TransactionDetailFragment detail = await(hub, TransactionDetailFragment.class);
        idle();
        click(detail.requireView(), R.id.button_tx_detail_instalment);
        TransactionInstalmentFragment form = await(hub, TransactionInstalmentFragment.class);
        StandIn.idleUntil(() -> ((ViewGroup) form.requireView().findViewById(R.id.radioGroup_tx_instalment_plan)).getChildCount() > 0);
        tap(twelveMonths(form));
        // The monthly handling fee is read once the 12-month plan is ticked, so the same text can
        // be compared after coming back.
        String fee = ((TextView) form.requireView().findViewById(R.id.txnInstalmentMonthlyHandlingFee)).getText().toString();
        assertTrue(fee, fee.contains("0.38"));
        click(form.requireView(), R.id.button_tx_instalment_next);
        await(hub, InstalmentConfirmationFragment.class);
        // Back from the confirmation must bring back the instalment form itself, not the
        // transaction detail.
        Screens.pressBack(hub);
        TransactionInstalmentFragment back = await(hub, TransactionInstalmentFragment.class);
        idle();
        // The fee and the ticked plan must both survive the trip to the confirmation and back.
        assertEquals(fee, ((TextView) back.requireView().findViewById(R.id.txnInstalmentMonthlyHandlingFee)).getText().toString());
        RadioButton twelve = twelveMonths(back);
        assertTrue(twelve.getText().toString(), twelve.isChecked());
    }

    @Test
    public void repaymentShowsAnFpsQrASevenElevenBarcodeAndOpensPps() {
        MobileBankingActivity hub = firstCard(LoggedIn.hub());
        BankServer server = StandIn.server();
        View screen = hub.getWindow().getDecorView();
        Screens.tap(screen, "Repayment");
        // Tapping the Repayment label shows the payment methods as an expandable list.
        ExpandableListView options = hub.findViewById(R.id.expandableListViewRepayment);
        SelfServiceSteps.tapGroup(options, 0);
        // With group 0 expanded, row 1 of the list is the first child under that group, and its
        // arrow opens the FPS QR screen.
        tap(options.getChildAt(1).findViewById(R.id.iv_list_item_repayment_arrow));
        RepaymentFpsFragment fps = await(hub, RepaymentFpsFragment.class);
        ImageView qr = fps.requireView().findViewById(R.id.imageView_repayment_fps_barcode);
        // Waits until the QR drawable is set; only then is the request read.
        StandIn.idleUntil(() -> qr.getDrawable() != null);
        Req asked = server.lastRequest("mobilebanking/requestFpsQrc");
        // The amount goes out as 6520.3, without a trailing zero; the statement PDF shows the same
        // balance as 6520.30.
        assertEquals("6520.3", asked.str("requestAmount"));
        assertEquals("F", asked.str("paymentOption"));

        Screens.pressBack(hub);
        // The list is looked up again after each back press, because the earlier reference may
        // belong to a view that has been replaced.
        options = hub.findViewById(R.id.expandableListViewRepayment);
        SelfServiceSteps.tapGroup(options, 1);
        Repayment711Fragment sevenEleven = await(hub, Repayment711Fragment.class);
        idle();
        // Spaces that group the code for display are removed before the comparison.
        assertEquals("9900000040001234123412", ((TextView) sevenEleven.requireView().findViewById(R.id.textView_repayment_711_barcode_code)).getText().toString().replace(" ", ""));

        Screens.pressBack(hub);
        options = hub.findViewById(R.id.expandableListViewRepayment);
        SelfServiceSteps.tapGroup(options, 2);
        // The third option starts an activity only after FlowSteps.confirm(). The activity is then
        // read from the hub's shadow.
        FlowSteps.confirm();
        Intent pps = shadowOf(hub).getNextStartedActivity();
        assertEquals("https://www.ppshk.com", pps.getDataString());
    }

    @Test
    public void eStatementShowsTheStatementPdfAndSharesIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        MobileBankingActivity hub = firstCard(LoggedIn.hub());
        Screens.tap(hub.getWindow().getDecorView(), "Repayment");
        click(hub.getWindow().getDecorView(), R.id.button_repayment_statement);
        EStatementFragment statements = await(hub, EStatementFragment.class);
        View share = statements.requireView().findViewById(R.id.button_repayment_statement_share);
        // Waits until the share button is enabled, so the request and the file below are checked
        // only after that point.
        StandIn.idleUntil(share::isEnabled);
        // The statement date that was asked for is read from the server's last getStatement
        // request.
        assertEquals("2026/11/15", StandIn.server().lastRequest("mobilebanking/getStatement").str("statementDate"));
        // The file is expected at statement/statement.pdf under the app's cache directory.
        File pdf = new File(hub.getCacheDir(), "statement/statement.pdf");
        // ISO-8859-1 maps each byte to one char, so the binary parts of the PDF read without
        // decoding errors while its text parts stay searchable.
        String text = new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(text.startsWith("%PDF-"));
        assertTrue(text, text.contains("New balance: HKD 6520.30"));
        tap(share);
        Intent chooser = shadowOf(hub).getNextStartedActivity();
        // Sharing starts a chooser, and the real send intent travels inside it as EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared intent must carry a PDF type and a stream extra pointing at the content.
        assertEquals("application/pdf", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aStatementBalanceBecomesAnInstalmentPlan() {
        com.valdenix.hcesdk.analytics.LocaleUtils.setLanguage(RuntimeEnvironment.getApplication(), "en"); // chosen in Settings: the app starts in Chinese
        MobileBankingActivity hub = firstCard(LoggedIn.hub());
        click(hub.getWindow().getDecorView(), R.id.button_account_summary_si);
        StatementInstalmentFragment form = await(hub, StatementInstalmentFragment.class);
        ViewGroup plans = form.requireView().findViewById(R.id.rg_plan);
        StandIn.idleUntil(() -> plans.getChildCount() > 0);
        // Child 1 is the plan that is later submitted with tenor 12.
        tap(plans.getChildAt(1));
        click(form.requireView(), R.id.btn_instalment_next);
        StatementInstalmentFragment2 confirm = await(hub, StatementInstalmentFragment2.class);
        String shown = String.join(" | ", Screens.texts(confirm.requireView()));
        // 6,520.30 over 12 months at 0.35 % a month: 543.36 + 22.82
        assertTrue(shown, shown.contains("566.18"));
        click(confirm.requireView(), R.id.cb_instalment_confirmation_tnc);
        click(confirm.requireView(), R.id.btn_instalment_confirmation_next);
        await(hub, InstalmentDoneFragment.class);
        // The statement balance of 6,520.30 is sent as 6520.3, the same form the FPS request uses.
        Req submitted = StandIn.server().lastRequest("mobilebanking/submitStatementInstalment");
        assertEquals("12", submitted.str("tenor"));
        assertEquals("6520.3", submitted.str("statementInstalmentAmount"));
    }

    /** A statement-instalment link tapped on the phone opens, after log-in, the hub on the current card's instalment form. */
    @Test
    public void aStatementInstalmentLinkOpensTheFormAfterLogIn() {
        try {
            // The user is registered before the link is tapped, and the tapped link must then
            // start LoginActivity.
            FlowSteps.registeredTo(LoggedIn.USER);
            Intent login = SelfServiceSteps.started(SelfServiceSteps.linkTapped("https://dl.lender.example/mc/46120196"), com.caltania.projectPCL.login.fragments.LoginActivity.class);
            // Logging in with the password and taking the next screen must land on the hub with
            // the statement-instalment form already open.
            MobileBankingActivity hub = LoggedIn.hub(LoggedIn.nextScreen(LoggedIn.logIn(login, LoggedIn.PASSWORD)));
            StatementInstalmentFragment form = await(hub, StatementInstalmentFragment.class);
            ViewGroup plans = form.requireView().findViewById(R.id.rg_plan);
            StandIn.idleUntil(() -> plans.getChildCount() > 0);
        } finally {
            // The link is kept in two static holders. Clearing both in finally stops it from
            // opening the form in later tests, even when this test fails.
            com.valdenix.hcesdk.util.DeepLinkHolder.clearIntent();
            app.analytics.AnalyticsTracker.clearDeeplinkUrl();
        }
    }

    /** The overseas ATM form filled in to switch withdrawals on with a 5,000 limit, on its confirmation step. */
    private static OverseasAtmConfirmFragment overseasAtmConfirmation(MobileBankingActivity hub) {
        click(hub.getWindow().getDecorView(), R.id.button_account_summary_overseas);
        OverseasAtmFragment form = await(hub, OverseasAtmFragment.class);
        // tick leaves the switch alone if it is already on, so the form ends with withdrawals
        // switched on either way.
        tick(form.requireView().findViewById(R.id.switch_overseas_status));
        type(form.requireView().findViewById(R.id.editText_overseas_upper_limit), "5000");
        // The start and end dates are picked by opening each date layout and accepting what the
        // picker offers.
        click(form.requireView(), R.id.layout_overseas_startDate);
        FlowSteps.confirm(); // the date the picker offers
        click(form.requireView(), R.id.layout_overseas_endDate);
        FlowSteps.confirm(); // the date the picker offers
        click(form.requireView(), R.id.button_overseas_next);
        return await(hub, OverseasAtmConfirmFragment.class);
    }

    @Test
    public void overseasAtmWithdrawalIsTurnedOnWithALimit() {
        MobileBankingActivity hub = firstCard(LoggedIn.hub());
        OverseasAtmConfirmFragment confirm = overseasAtmConfirmation(hub);
        click(confirm.requireView(), R.id.checkBox_overseas_terms_and_conditions);
        click(confirm.requireView(), R.id.button_overseas_confirmation_confirm);
        OverseasAtmDoneFragment done = await(hub, OverseasAtmDoneFragment.class);
        idle();
        Req sent = StandIn.server().lastRequest("mobilebanking/changeOverseasAtmStatus");
        assertEquals("Y", sent.str("overseasAtm"));
        // The limit goes out as typed, 5000, while the confirmation screen shows it as 5,000.
        assertEquals("5000", sent.str("overseasAtmLimit"));
        // Only the REF prefix of the reference is fixed.
        assertTrue(((TextView) done.requireView().findViewById(R.id.textView_overseas_done_referenceNo)).getText().toString().startsWith("REF"));
    }

    @Test
    public void theOverseasAtmConfirmationsTermsButtonShowsTheTermsAndBackKeepsTheForm() {
        MobileBankingActivity hub = firstCard(LoggedIn.hub());
        click(overseasAtmConfirmation(hub).requireView(), R.id.button_overseas_confirmation_tnc_info);
        await(hub, TermsFragment.class);
        // Back from the terms must return to the confirmation, not to the form, with the limit
        // typed earlier still shown.
        Screens.pressBack(hub);
        OverseasAtmConfirmFragment confirm = await(hub, OverseasAtmConfirmFragment.class);
        idle();
        String limit = ((TextView) confirm.requireView().findViewById(R.id.textView_overseas_confirmation_limit)).getText().toString();
        assertTrue(limit, limit.contains("5,000"));
    }

    @Test
    public void creditLimitRisesAtOnceForATemporaryIncreaseAndAfterIncomeProofForAPermanentOne() throws Exception {
        MobileBankingActivity hub = firstCard(LoggedIn.hub());
        // The temporary rise to 55,000 comes first. The permanent request for 70 thousand is above
        // it, so it leads on to the income proof upload.
        raiseTemporarilyTo55000(hub);
        // T marks the temporary kind of increase in the submitted request.
        assertEquals("T", StandIn.server().lastRequest("mobilebanking/submitCreditLineIncrease").str("cliType"));
        requestPermanentLimit(hub, "70");
        IncomeProofUploadFragment upload = await(hub, IncomeProofUploadFragment.class);
        // the payslip picked in the image picker the upload button opens (photos and camera allowed before)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
        click(upload.requireView(), R.id.btn_income_camera);
        // The upload button records an ImagePickerActivity intent. That activity is built from the
        // intent and answered by hand.
        Intent picker = SelfServiceSteps.started(hub, ImagePickerActivity.class);
        ImagePickerActivity pick = Robolectric.buildActivity(ImagePickerActivity.class, picker).setup().get();
        // The picker's own request for a photo is answered with RESULT_OK and the uri of the
        // picked payslip.
        shadowOf(pick).receiveResult(shadowOf(pick).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(PickedDocument.photo(hub, "payslip.jpg")));
        // The picker's result is passed back to the hub against the intent that started it, as the
        // platform would do on finish.
        shadowOf(hub).receiveResult(picker, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        idle();
        click(upload.requireView(), R.id.btn_confirm);
        await(hub, UploadDoneFragment.class);
        Req sent = StandIn.server().lastRequest("mobilebanking/uploadCLIDocument");
        // The file is sent in the part incomeProofDoc0 under the name income_proof.jpg, not the
        // picked file's name, and it must hold data.
        assertEquals("income_proof.jpg", sent.part("incomeProofDoc0").filename);
        assertTrue(sent.part("incomeProofDoc0").data.length > 0);
    }

    /** A permanent limit no higher than the one the card already has is refused: the failed result shows, not a network error. */
    @Test
    public void aRefusedPermanentIncreaseShowsTheFailedResult() {
        MobileBankingActivity hub = firstCard(LoggedIn.hub());
        raiseTemporarilyTo55000(hub);
        // 55 thousand is the same as the 55,000 just set, so the permanent request is not above
        // the card's limit.
        requestPermanentLimit(hub, "55");
        CreditLimitIncreaseDoneFragment done = await(hub, CreditLimitIncreaseDoneFragment.class);
        // Compared with the app's own string resource, so the check holds whatever language the
        // app shows.
        assertEquals(hub.getString(R.string.cli_failedHeaderLine1),
                ((TextView) done.requireView().findViewById(R.id.tv_cli_perm_header_1)).getText().toString());
    }

    /** The card's temporary limit raised to 55,000 from the account summary: form, the end date the picker offers, terms, done; the card reloads with it. */
    private static void raiseTemporarilyTo55000(MobileBankingActivity hub) {
        click(hub.getWindow().getDecorView(), R.id.button_account_summary_cli);
        click(await(hub, CliHomeFragment.class).requireView(), R.id.layout_cli_main_temp);
        TempLimitFormFragment temp = await(hub, TempLimitFormFragment.class);
        // The field takes thousands: typing 55 gives the 55,000 that the wait at the end checks
        // for.
        type(temp.requireView().findViewById(R.id.editText_cli_temp_limit), "55");
        click(temp.requireView(), R.id.layout_cli_temp_endDate);
        FlowSteps.confirm(); // the date the picker offers
        click(temp.requireView(), R.id.button_cli_temp_next);
        CreditLimitTempConfirmFragment tempConfirm = await(hub, CreditLimitTempConfirmFragment.class);
        click(tempConfirm.requireView(), R.id.checkBox_cli_temp_confirmation_terms_and_conditions);
        click(tempConfirm.requireView(), R.id.button_cli_temp_confirmation_confirm);
        click(await(hub, CreditLimitTempDoneFragment.class).requireView(), R.id.btn_cli_temp_done);
        // Waits until the current card in AccountSummary reports a limit of exactly 55,000 after
        // the reload.
        StandIn.idleUntil(() -> AccountSummary.getInstance(hub).getCurrentCard().getCreditLimit().intValue() == 55000);
    }

    /** A permanent limit of the given thousands asked for from the account summary, its terms ticked and confirmed. */
    private static void requestPermanentLimit(MobileBankingActivity hub, String thousands) {
        click(hub.getWindow().getDecorView(), R.id.button_account_summary_cli);
        // Each call starts again from the account summary's credit limit button and chooses the
        // permanent path.
        click(await(hub, CliHomeFragment.class).requireView(), R.id.layout_cli_main_perm);
        CreditLimitPermFragment perm = await(hub, CreditLimitPermFragment.class);
        type(perm.requireView().findViewById(R.id.editText_cli_perm_limit), thousands);
        click(perm.requireView(), R.id.button_cli_perm_next);
        PermCliConfirmFragment permConfirm = await(hub, PermCliConfirmFragment.class);
        // The terms control is a composite view; tick finds the check box inside it and ticks it.
        tick(permConfirm.requireView().findViewById(R.id.tncCheckBox));
        click(permConfirm.requireView(), R.id.button_cli_perm_confirmation_confirm);
    }

    /** The drawer's statement option with e-mail statements chosen: on the form, with the e-mail address the bank holds. */
    private static StatementOptionActivity eStatementForm() {
        MobileBankingActivity hub = firstCard(LoggedIn.hub());
        SelfServiceSteps.tapDrawer(hub, NavMenuItem.STATEMENT_OPTION);
        idle();
        // The drawer only records the intent. StatementOptionActivity is built from that intent
        // here, because the hub does not run it.
        Intent next = shadowOf(hub).getNextStartedActivity();
        StatementOptionActivity options = Robolectric.buildActivity(StatementOptionActivity.class, next).setup().get();
        StatementOptionFragment choice = Screens.awaitAny(options, StatementOptionFragment.class);
        // Choosing the e-mail-only option comes before the default button, which then leads to
        // StatementOptionFragment2.
        tap(choice.requireView().findViewById(R.id.statementOptionDefaultItemOnlyEmailRadioBtn));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)); // the button drops taps in the first second
        tap(choice.requireView().findViewById(R.id.statementOptionDefaultBtn));
        return options;
    }

    /** Types the address the form's e-mail field shows again in its confirmation, ticks the terms and submits. */
    private static void submitEStatements(StatementOptionActivity options) {
        StatementOptionFragment2 form = Screens.awaitAny(options, StatementOptionFragment2.class);
        // The confirmation field is given the exact value of the e-mail field, so the two match.
        FlowSteps.type(form, R.id.statementOptionEmailAgain, ((PclInput) form.requireView().findViewById(R.id.statementOptionEmail)).getValue());
        // The tap goes to the CheckBox inside PclTncCheckBox, not to the wrapper.
        tap(((PclTncCheckBox) form.requireView().findViewById(R.id.statementOptionPicsTnc)).getCheckBox());
        tap(form.requireView().findViewById(R.id.statementOptionSubmitBtn));
    }

    @Test
    public void statementOptionTurnsToEStatementsKeepingTheStoredEmail() {
        StatementOptionActivity options = eStatementForm();
        submitEStatements(options);
        // Waits for the result screen, so the submit request exists before it is read.
        Screens.awaitAny(options, StatementOptionResultFragment.class);
        Req sent = StandIn.server().lastRequest("mobilebanking/submitCardEstatement");
        assertEquals("Y", sent.str("cardEstatement"));
        // The e-mail the bank already holds goes out unchanged when only the confirmation field is
        // filled in.
        assertEquals("demo01@mail.example.com", sent.str("email"));
    }

    /** The matching e-mail address edited into an invalid one takes the submit button away until they match again. */
    @Test
    public void anEmailEditedIntoAnInvalidAddressCannotBeSubmitted() {
        StatementOptionActivity options = eStatementForm();
        StatementOptionFragment2 form = Screens.awaitAny(options, StatementOptionFragment2.class);
        FlowSteps.type(form, R.id.statementOptionEmailAgain, ((PclInput) form.requireView().findViewById(R.id.statementOptionEmail)).getValue());
        tap(((PclTncCheckBox) form.requireView().findViewById(R.id.statementOptionPicsTnc)).getCheckBox());
        View submit = form.requireView().findViewById(R.id.statementOptionSubmitBtn);
        // Submit is checked as enabled with matching addresses and ticked terms first, so its
        // disabling can only come from the edit that follows.
        assertTrue(submit.isEnabled());
        FlowSteps.type(form, R.id.statementOptionEmail, "demo01@mail");
        assertFalse(submit.isEnabled());
    }

    @Test
    public void aNewStatementEmailIsConfirmedWithTheSmsCode() {
        StatementOptionActivity options = eStatementForm();
        // A new address is typed before submitEStatements copies it into the confirmation field;
        // the submit then leads to SMS verification.
        FlowSteps.type(Screens.awaitAny(options, StatementOptionFragment2.class), R.id.statementOptionEmail, "tai.man@example.com");
        submitEStatements(options);
        SmsVerificationFragment<?> otp = Screens.awaitAny(options, SmsVerificationFragment.class);
        // The code is the last one the server's otp record issued.
        FlowSteps.type(otp, R.id.editText_sms_password, StandIn.server().otp().lastCode());
        tap(otp.requireView().findViewById(R.id.button_sms_ok));
        Screens.awaitAny(options, StatementOptionResultFragment.class);
        // The new address must be stored in the server's bank data under accountState, then
        // estatement, then the user's entry.
        assertEquals("tai.man@example.com", StandIn.server().data().bank().getAsJsonObject("accountState")
                .getAsJsonObject("estatement").getAsJsonObject(LoggedIn.USER).get("email").getAsString());
    }

    @Test
    public void aBalanceTransferIsCalculatedSubmittedAndConfirmedWithOtp() {
        MobileBankingActivity hub = firstCard(LoggedIn.hub());
        BankServer server = StandIn.server();
        // The outstanding balance before the transfer, compared at the end against the balance
        // after it.
        BigDecimal before = AccountSummary.getInstance(hub).getCurrentCard().getOsBalance();
        click(hub.getWindow().getDecorView(), R.id.btn_view_card_bt);
        CardBalanceTransferFragment form = await(hub, CardBalanceTransferFragment.class);
        View v = form.requireView();
        // typed field by field: leaving the amount field checks the amount (PclInput's transform)
        String[] digits = {"4111", "1111", "1111", "1111"};
        int[] ids = {R.id.et_card_no_1, R.id.et_card_no_2, R.id.et_card_no_3, R.id.et_card_no_4};
        // The card number is typed into its four four-digit fields in order; each type moves focus
        // on, so the field before it loses focus.
        for (int i = 0; i < 4; i++) type(v.findViewById(ids[i]), digits[i]);
        type(((PclInput) v.findViewById(R.id.input_bt_amount)).getEditText(), "8000");
        type(v.findViewById(R.id.et_first_name), "TAI MAN");
        type(v.findViewById(R.id.et_last_name), "CHAN");
        Spinner banks = v.findViewById(R.id.sp_select_bank);
        assertTrue(banks.isShown() && banks.isEnabled());
        // The spinner has no tap helper, so after checking that it is shown and enabled, the last
        // bank is set directly.
        banks.setSelection(banks.getCount() - 1);
        idle();
        click(v, R.id.btn_card_bt_calculate);
        ViewGroup plans = v.findViewById(R.id.rg_plan_tensor);
        // Calculate fills the tenor radio group only later, so the test waits for it before
        // choosing the first plan.
        StandIn.idleUntil(() -> plans.getChildCount() > 0);
        tap(plans.getChildAt(0));
        click(v, R.id.btn_card_bt_next);
        BalanceTransferFragment confirm = await(hub, BalanceTransferFragment.class);
        tick(confirm.requireView().findViewById(R.id.cb_confirmation_tnc));
        click(confirm.requireView(), R.id.btn_card_bt_confirm);
        BalanceTransferOtpFragment otp = await(hub, BalanceTransferOtpFragment.class);
        // The SMS code is the last one the server issued.
        type(otp.requireView().findViewById(R.id.editText_sms_password), server.otp().lastCode());
        click(otp.requireView(), R.id.button_sms_ok);
        BalanceTransferResultFragment result = await(hub, BalanceTransferResultFragment.class);
        // CBT is the action code sent with the confirmation.
        assertEquals("CBT", server.lastRequest("mobilebanking/confirmBalanceTransfer").str("actionCode"));
        click(result.requireView(), R.id.btn_card_bt_done);
        // compareTo ignores scale, so a balance of 9000.5 still matches 1000.50 + 8000 = 9000.50.
        // The wait ends once the reloaded card shows the 8,000 added.
        StandIn.idleUntil(() -> AccountSummary.getInstance(hub).getCurrentCard().getOsBalance().compareTo(before.add(new BigDecimal("8000"))) == 0);
    }
}
