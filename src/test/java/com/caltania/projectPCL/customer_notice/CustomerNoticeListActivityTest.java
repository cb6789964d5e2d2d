/*
 * Covers the customer-notice list reached from the main-menu drawer, against the BankServer's
 * customerNotices data. One test taps a notice, which marks it read at the bank and opens its
 * detail, then deletes it from the detail. The other test deletes a notice from a row's menu while
 * the bank's answer is held back, closes and destroys the list, and then checks the outcome. The
 * notice helper queries the CustomerNoticeManager singleton, which the second test keeps querying
 * after the list is destroyed.
 */
package com.caltania.projectPCL.customer_notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.main.MainMenuActivity;
import com.caltania.projectPCL.main.models.CustomerNotice;
import com.google.gson.JsonObject;
import com.valdenix.hcesdk.nav.NavItem;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.server.BankServer;
import stub.server.Handler;
import stub.server.Req;
import testsupport.BankState;
import testsupport.Screens;
import testsupport.SelfServiceSteps;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class CustomerNoticeListActivityTest {
    @Rule
    public final BankState bank = BankState.keep("customerNotices");

    @After
    public void forgetImages() {
        StandIn.forgetGlideRequests();
    }

    /**
     * Searches the notices one by one for a matching id and returns null when none has it; the
     * tests use that null to detect a deletion.
     */
    private static CustomerNotice notice(Activity a, String id) {
        for (CustomerNotice n : CustomerNoticeManager.getInstance(a).getNotices()) if (n.getNoticeId().equals(id)) return n;
        return null;
    }

    /** Drawer -> notice list; a tap marks the notice read and opens it; the detail's delete removes it. */
    @Test
    public void aNoticeFromTheDrawerIsReadThenDeleted() {
        BankServer server = StandIn.server();
        MainMenuActivity menu = SelfServiceSteps.mainMenu();
        SelfServiceSteps.tapDrawer(menu, NavItem.CUSTOMER_NOTICE);
        CustomerNoticeListActivity list = SelfServiceSteps.launch(SelfServiceSteps.started(menu, CustomerNoticeListActivity.class));

        RecyclerView rows = list.findViewById(R.id.rv);
        // The test waits until the adapter holds both notices it expects from the bank data.
        StandIn.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        TextView title = SelfServiceSteps.row(rows, 0).findViewById(R.id.tv_message);
        assertEquals("假期服務時間", title.getText().toString());
        // Both titles must appear among the list's texts, whichever rows hold them.
        assertTrue(Screens.texts(rows).containsAll(java.util.Arrays.asList("假期服務時間", "全新卡面設計")));

        // Tapping the row body starts the detail and sends account/updateCustomerNotice.
        Screens.click(SelfServiceSteps.row(rows, 0).findViewById(R.id.cl_root));
        Intent open = SelfServiceSteps.started(list, CustomerNoticeDetailActivity.class);
        // The read flag changes after the bank call, so the test polls the manager until N0001
        // reads as read.
        StandIn.idleUntil(() -> notice(list, "N0001") != null && notice(list, "N0001").getRead());
        assertEquals("N0001", server.lastRequest("account/updateCustomerNotice").str("noticeId"));

        CustomerNoticeDetailActivity detail = SelfServiceSteps.launch(open);
        assertEquals("假期期間熱線服務時間維持不變。", ((TextView) detail.findViewById(R.id.textView)).getText().toString());
        Screens.click(detail.findViewById(R.id.ib_toolbar_close));
        // Closing the detail asks for confirmation, and confirming deletes the notice.
        Screens.confirmDialog();
        StandIn.idleUntil(detail::isFinishing);
        // The detail must finish with deleted set to true in its result intent.
        assertTrue(shadowOf(detail).getResultIntent().getBooleanExtra("deleted", false));
        assertEquals(null, notice(list, "N0001"));
        // Only N0001 is gone; the other notice remains, so the list is not empty.
        assertFalse(CustomerNoticeManager.getInstance(list).getNotices().isEmpty());
    }

    /** A notice deleted from its row's menu; the user closes the list before the bank answers. */
    @Test
    public void theListClosedBeforeTheBankAnswersADeleteStaysClosedWithoutACrash() {
        BankServer server = StandIn.server();
        MainMenuActivity menu = SelfServiceSteps.mainMenu();
        SelfServiceSteps.tapDrawer(menu, NavItem.CUSTOMER_NOTICE);
        // The controller is kept here, rather than using launch, so the test can take the screen
        // through pause, stop and destroy itself.
        ActivityController<CustomerNoticeListActivity> screen = Robolectric.buildActivity(CustomerNoticeListActivity.class,
                SelfServiceSteps.started(menu, CustomerNoticeListActivity.class)).setup();
        CustomerNoticeListActivity list = screen.get();
        RecyclerView rows = list.findViewById(R.id.rv);
        StandIn.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);

        CountDownLatch answer = new CountDownLatch(1);
        // route returns the handler it replaces. Holding that handler in a one-element array lets
        // the anonymous handler delegate to it and lets the finally block restore it.
        Handler[] account = new Handler[1];
        account[0] = server.route("account", new Handler(server) {
            @Override
            public JsonObject handle(String endpoint, Req req) throws Exception {
                // Only deleteCustomerNotice waits on the latch, for up to 20 seconds; every other
                // account call passes straight through to the previous handler.
                if (endpoint.equals("deleteCustomerNotice")) answer.await(20, TimeUnit.SECONDS); // a slow bank
                return account[0].handle(endpoint, req);
            }
        });
        try {
            Screens.click(SelfServiceSteps.row(rows, 0).findViewById(R.id.ib_option));
            PopupWindow options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            Screens.click(options.getContentView().findViewById(R.id.ib_delete));
            Screens.confirmDialog();
            // The test waits until the bank has seen the delete request, so the list is closed
            // while the answer is still outstanding.
            StandIn.idleUntil(() -> server.lastRequest("account/deleteCustomerNotice") != null);
            Screens.click(list.findViewById(R.id.ib_toolbar_close));
            assertTrue(list.isFinishing());
            screen.pause().stop().destroy(); // as the system ends a finished screen
        } finally {
            // The latch is released and the original handler restored in finally, so the held
            // answer completes even if an assertion above fails.
            answer.countDown();
            server.route("account", account[0]);
        }
        StandIn.idleUntil(() -> notice(list, "N0001") == null); // the bank's answer and the list fetched after it
    }
}
