/*
 * Hosts CardSelectorFragment, supplies the cards it lists, and returns the user's pick to the
 * calling activity. onCreate first requires a non-empty session id; otherwise it clears cached
 * data and restarts at the splash screen. It then turns the card numbers passed in the intent into
 * CreditCard objects from the account summary and stores them in availableCards. Next it shows the
 * fragment, which reads that list through getAvailableCards. onCardSelected ends the activity with
 * the chosen card as its result.
 */
package com.caltania.projectPCL.creditcard.accountsummary.fragments;

import android.content.Intent;
import android.os.Bundle;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.caltania.projectPCL.main.SplashActivity;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.valdenix.hcesdk.base.PclBaseActivity;
import com.valdenix.hcesdk.base.BaseFragment;
import app.util.AppUtils;
import com.valdenix.hcesdk.creditlimit.CardSelectorHost;

import java.util.ArrayList;
import java.util.Iterator;

public final class CardSelectorActivity extends PclBaseActivity implements CardSelectorHost {

    public static final Companion Companion = new Companion(null);

    private String cardSelectorTitle = "";

    /**
     * Card numbers as strings from the AVAILABLE_CARD_LIST extra; null when the extra is absent.
     */
    private ArrayList<String> availableCardList;

    private ArrayList<CreditCard> availableCards;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Starts as an empty list so getAvailableCards() never returns null, even when the account has
     * no personal credit cards.
     */
    public CardSelectorActivity() {
        ArrayList<CreditCard> arrayList;
        arrayList = new ArrayList<>();
        this.availableCards = arrayList;
    }

    @Override
    public void onCardSelected(CreditCard creditCard) {
        Intrinsics.checkNotNullParameter(creditCard, "creditCard");
        Intent intent = new Intent();
        // The caller reads the card under the key selectedCard together with RESULT_OK, and finish
        // hands control back to it.
        intent.putExtra("selectedCard", creditCard);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onFragmentViewCreated(BaseFragment baseFragment) {
        super.onFragmentViewCreated(baseFragment);
        androidx.appcompat.app.ActionBar navigation = getSupportActionBar();
        if (navigation == null || baseFragment == null) {
            return;
        }
        // The up arrow follows each fragment's default; CardSelectorFragment returns false there,
        // so it shows none.
        navigation.setDisplayHomeAsUpEnabled(baseFragment.isBackAllowedByDefault());
    }

    @Override
    public ArrayList<CreditCard> getAvailableCards() {
        return this.availableCards;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String sessionId = GlobalResources.getInstance().getSessionId();
        // With a null or empty session id, the activity clears cached data, opens SplashActivity
        // with CLEAR_TOP and finishes, skipping the layout, the card matching and the fragment.
        if (sessionId == null || sessionId.length() == 0) {
            AppUtils.clearCachedData(this);
            Intent intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return;
        }
        setContentView(R.layout.activity_base_flow);
        this.availableCardList = getIntent().getStringArrayListExtra("AVAILABLE_CARD_LIST");
        String stringExtra = getIntent().getStringExtra("CARD_SELECTOR_TITLE");
        this.cardSelectorTitle = stringExtra;
        showErrorMessage(stringExtra);
        if (AccountSummary.getInstance(this).getPersonalCreditCards() != null) {
            // A fresh list replaces the constructor's. When personal credit cards are null, the
            // empty constructor list stays and the fragment shows no rows.
            this.availableCards = new ArrayList<>();
            ArrayList<String> arrayList = this.availableCardList;
            if (arrayList != null) {
                Iterator<String> it = arrayList.iterator();
                Intrinsics.checkNotNullExpressionValue(it, "iterator(...)");
                // Output follows the order of the intent's list. Each number is matched against
                // the account's cards by getCardNo().toString(), and only the first match is
                // added. Numbers with no match are skipped, and a number repeated in the list adds
                // its card again. For example, extras [B, X, A] with account cards A and B give
                // [B, A].
                while (it.hasNext()) {
                    String cardNo = it.next();
                    Intrinsics.checkNotNullExpressionValue(cardNo, "next(...)");
                    Iterator it2 = AccountSummary.getInstance(this).getPersonalCreditCards().getCreditCards().iterator();
                    while (it2.hasNext()) {
                        Object next2 = it2.next();
                        Intrinsics.checkNotNullExpressionValue(next2, "next(...)");
                        CreditCard creditCard = (CreditCard) next2;
                        if (Intrinsics.areEqual(cardNo, creditCard.getCardNo().toString())) {
                            this.availableCards.add(creditCard);
                            break;
                        }
                    }
                }
            }
        }
        // Shown last so that availableCards is filled before the fragment's view asks for it.
        showFragment(CardSelectorFragment.Companion.newInstance());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
