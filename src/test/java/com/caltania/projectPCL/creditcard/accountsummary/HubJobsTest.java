package com.caltania.projectPCL.creditcard.accountsummary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.MobileBankingActivity;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCardTransaction;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import balancetransfer.InstalmentConfirmationFragment;
import balancetransfer.InstalmentDoneFragment;
import balancetransfer.TransactionDetailFragment;
import balancetransfer.StatementInstalmentFragment;
import balancetransfer.StatementInstalmentFragment2;
import balancetransfer.TransactionInstalmentFragment;
import repayment.EStatementFragment;
import repayment.Repayment711Fragment;
import repayment.RepaymentFpsFragment;
import stub.server.BankServer;
import stub.server.Req;
import testsupport.LoggedIn;
import testsupport.Screens;
import testsupport.StandIn;

/** Jobs of the logged-in hub on the card account (part P03), each from the screen the hub opens after log-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class HubJobsTest {

    @After
    public void forgetImages() {
        StandIn.forgetGlideRequests();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View root, int id) {
        View v = root.findViewById(id);
        assertNotNull("no view " + root.getResources().getResourceEntryName(id), v);
        v.performClick();
        idle();
    }

    private static <T extends Fragment> T await(MobileBankingActivity hub, Class<T> type) {
        System.out.println("TOP " + Screens.top(hub, R.id.fl_root) + " :: " + Screens.text(hub));
        return Screens.await(hub, R.id.fl_root, type);
    }

    /** Taps a group row of an expandable list, as the list does for a tap on it. */
    private static void group(ExpandableListView list, int group) {
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
        list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat, list.getItemIdAtPosition(flat));
        idle();
    }

    @Test
    public void accountSummaryShowsTheCardsLimitsBalancesAndTransactions() {
        MobileBankingActivity hub = LoggedIn.hub();
        String shown = Screens.text(hub);
        assertTrue(shown, shown.contains("$ 50,000.00"));
        assertTrue(shown, shown.contains("APPLE STORE HONG KONG"));
        assertTrue(shown, shown.contains("5678"));
    }

    @Test
    public void tappingATransactionShowsItsDetail() {
        MobileBankingActivity hub = LoggedIn.hub();
        Screens.tap(hub.getWindow().getDecorView(), "CATHAY PACIFIC AIRWAYS");
        TransactionDetailFragment detail = await(hub, TransactionDetailFragment.class);
        idle();
        String shown = String.join(" | ", Screens.texts(detail.requireView()));
        assertTrue(shown, shown.contains("CATHAY PACIFIC AIRWAYS"));
        assertTrue(shown, shown.contains("1,957.00"));
    }

    @Test
    public void aTransactionBecomesAnInstalmentPlan() {
        MobileBankingActivity hub = LoggedIn.hub();
        BankServer server = StandIn.server();
        Screens.tap(hub.getWindow().getDecorView(), "APPLE STORE HONG KONG");
        TransactionDetailFragment detail = await(hub, TransactionDetailFragment.class);
        click(detail.requireView(), R.id.button_tx_detail_instalment);
        TransactionInstalmentFragment form = await(hub, TransactionInstalmentFragment.class);
        StandIn.idleUntil(() -> ((ViewGroup) form.requireView().findViewById(R.id.radioGroup_tx_instalment_plan)).getChildCount() > 0);
        ViewGroup plans = form.requireView().findViewById(R.id.radioGroup_tx_instalment_plan);
        RadioButton twelve = null;
        for (int i = 0; i < plans.getChildCount(); i++) {
            if (((TextView) plans.getChildAt(i)).getText().toString().contains("12")) twelve = (RadioButton) plans.getChildAt(i);
        }
        assertNotNull(Screens.texts(plans).toString(), twelve);
        twelve.performClick();
        idle();
        click(form.requireView(), R.id.button_tx_instalment_next);
        InstalmentConfirmationFragment confirm = await(hub, InstalmentConfirmationFragment.class);
        String shown = String.join(" | ", Screens.texts(confirm.requireView()));
        // 6,380 over 12 months at 0.38 % a month: 531.67 + 24.24
        assertTrue(shown, shown.contains("555.91"));
        click(confirm.requireView(), R.id.checkBox_tx_instalment_confirmation_terms_and_conditions);
        click(confirm.requireView(), R.id.button_tx_instalment_confirmation_confirm);
        InstalmentDoneFragment done = await(hub, InstalmentDoneFragment.class);
        Req submitted = server.lastRequest("mobilebanking/submitTransactionInstalment");
        assertEquals("TX26121401", submitted.str("transactionRef"));
        assertEquals("12", submitted.str("tenor"));
        String refNo = ((TextView) done.requireView().findViewById(R.id.textView_tx_instalment_done_referenceNo)).getText().toString();
        assertFalse(refNo.isEmpty());
        click(done.requireView(), R.id.button_tx_instalment_done_done);
        StandIn.idleUntil(() -> {
            for (CreditCardTransaction t : AccountSummary.getInstance(hub).getCurrentCard().getTransactions()) {
                if (t.getTransactionRef().equals("TX26121401")) return !t.getPermissions().getTransactionInstalmentAllowed();
            }
            return false;
        });
    }

    @Test
    public void repaymentByFpsQrSevenElevenBarcodeAndPps() {
        MobileBankingActivity hub = LoggedIn.hub();
        BankServer server = StandIn.server();
        View screen = hub.getWindow().getDecorView();
        Screens.tap(screen, "Repayment");
        ExpandableListView options = hub.findViewById(R.id.expandableListViewRepayment);
        group(options, 0);
        options.getChildAt(1).findViewById(R.id.iv_list_item_repayment_arrow).performClick();
        RepaymentFpsFragment fps = await(hub, RepaymentFpsFragment.class);
        ImageView qr = fps.requireView().findViewById(R.id.imageView_repayment_fps_barcode);
        StandIn.idleUntil(() -> qr.getDrawable() != null);
        Req asked = server.lastRequest("mobilebanking/requestFpsQrc");
        assertEquals("6520.3", asked.str("requestAmount"));
        assertEquals("F", asked.str("paymentOption"));

        hub.onBackPressed();
        idle();
        group(options, 1);
        Repayment711Fragment sevenEleven = await(hub, Repayment711Fragment.class);
        idle();
        assertEquals("9900000040001234123412", ((TextView) sevenEleven.requireView().findViewById(R.id.textView_repayment_711_barcode_code)).getText().toString().replace(" ", ""));

        hub.onBackPressed();
        idle();
        group(options, 2);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent pps = shadowOf(hub).getNextStartedActivity();
        assertEquals("https://www.ppshk.com", pps.getDataString());
    }

    @Test
    public void eStatementShowsTheStatementPdfAndSharesIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        MobileBankingActivity hub = LoggedIn.hub();
        Screens.tap(hub.getWindow().getDecorView(), "Repayment");
        click(hub.getWindow().getDecorView(), R.id.button_repayment_statement);
        EStatementFragment statements = await(hub, EStatementFragment.class);
        View share = statements.requireView().findViewById(R.id.button_repayment_statement_share);
        StandIn.idleUntil(share::isEnabled);
        assertEquals("2026/11/15", StandIn.server().lastRequest("mobilebanking/getStatement").str("statementDate"));
        File pdf = new File(hub.getCacheDir(), "statement/statement.pdf");
        String text = new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(text.startsWith("%PDF-"));
        assertTrue(text, text.contains("New balance: HKD 6520.30"));
        share.performClick();
        Intent chooser = shadowOf(hub).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aStatementBalanceBecomesAnInstalmentPlan() {
        MobileBankingActivity hub = LoggedIn.hub();
        click(hub.getWindow().getDecorView(), R.id.button_account_summary_si);
        StatementInstalmentFragment form = await(hub, StatementInstalmentFragment.class);
        ViewGroup plans = form.requireView().findViewById(R.id.rg_plan);
        StandIn.idleUntil(() -> plans.getChildCount() > 0);
        plans.getChildAt(1).performClick();
        idle();
        click(form.requireView(), R.id.btn_instalment_next);
        StatementInstalmentFragment2 confirm = await(hub, StatementInstalmentFragment2.class);
        String shown = String.join(" | ", Screens.texts(confirm.requireView()));
        // 6,520.30 over 12 months at 0.35 % a month: 543.36 + 22.82
        assertTrue(shown, shown.contains("566.18"));
        click(confirm.requireView(), R.id.cb_instalment_confirmation_tnc);
        click(confirm.requireView(), R.id.btn_instalment_confirmation_next);
        await(hub, InstalmentDoneFragment.class);
        Req submitted = StandIn.server().lastRequest("mobilebanking/submitStatementInstalment");
        assertEquals("12", submitted.str("tenor"));
        assertEquals("6520.3", submitted.str("statementInstalmentAmount"));
    }
}
