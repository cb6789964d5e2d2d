/*
 * Runs the transaction flow for one reward from the intent, in self-target (rebate) mode or
 * instalment mode chosen by the "self_target" extra. It starts with RewardListFragment;
 * RewardsHost callbacks from the fragments then push RewardInstalmentFragment in self-target mode
 * or InstalmentFormFragment in instalment mode, show InstalmentDoneFragment after a submission, or
 * EmptyTransactionsFragment when there are no transactions. The activity owns a header with a
 * transactions view and a card view: the selection callbacks fill the card view from the user's
 * personal cards, and onFragmentViewCreated shows or hides the two views according to the fragment
 * type.
 */
package com.caltania.projectPCL.creditcard.myrewards.fragments.prize.instalment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Post;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.TermsAndConditionsWebViewActivity;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.caltania.projectPCL.creditcard.myrewards.models.MyRewards;
import com.caltania.projectPCL.creditcard.myrewards.models.reward.MyReward;
import com.caltania.projectPCL.creditcard.myrewards.models.transaction.RewardTransaction;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.base.PclBaseActivity;
import com.valdenix.hcesdk.rewards3.RewardsHost;
import com.valdenix.hcesdk.rewards3.RewardListFragment;
import com.valdenix.hcesdk.rewards3.InstalmentDoneFragment;
import com.valdenix.hcesdk.rewards3.EmptyTransactionsFragment;
import com.valdenix.hcesdk.rewards3.InstalmentFormFragment;
import com.valdenix.hcesdk.util.CardMaskUtils;
import com.valdenix.hcesdk.util.ViewUtilsKt;

public class RewardInstalmentActivity extends PclBaseActivity implements RewardsHost {

    private MyReward reward;
    /**
     * Defaults to false when the extra is absent; it picks the header strings, the title and T&C
     * text, and the mode passed to the list and empty fragments.
     */
    private boolean selfTarget;
    private AppBarLayout appBar;
    private View transactionsView;
    private TextView titleText;
    private TextView tncText;
    private ImageButton tncButton;
    private View cardView;
    private ImageView cardImageView;
    private TextView cardNameText;
    private TextView cardNoText;
    /**
     * Returns the first personal card whose number string equals the transaction's card number; it
     * returns null when none matches or when any call in the chain throws.
     */
    private CreditCard findCard(RewardTransaction transaction) {
        try {
            for (CreditCard card : AccountSummary.getInstance(this).getPersonalCreditCards().getCreditCards()) {
                if (card.getCardNo().toString().equals(transaction.getCardNo())) {
                    return card;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        reward = getIntent().getParcelableExtra("reward");
        if (reward == null) {
            finish();
            // finish() does not stop onCreate, so the return keeps the null reward from being used
            // below.
            return;
        }

        selfTarget = getIntent().getBooleanExtra("self_target", false);

        setContentView(R.layout.activity_reward_instalment);
        if (selfTarget)
            showErrorMessage(getString(R.string.self_target_journey_header_text));
        else
            showErrorMessage(getString(R.string.reward_transactions_title));
        ViewUtilsKt.setDialogButtonsEnabled(this, true);

        appBar = findViewById(R.id.app_bar);
        transactionsView = findViewById(R.id.v_transactions);
        titleText = findViewById(R.id.tv_title);
        tncText = findViewById(R.id.tv_tnc);
        tncButton = findViewById(R.id.ib_tnc);
        cardView = findViewById(R.id.v_card);
        cardImageView = findViewById(R.id.card_face_network_image_view);
        cardNameText = findViewById(R.id.card_name_text_view);
        cardNoText = findViewById(R.id.card_no_text_view);

        if (selfTarget) {
            titleText.setText(getString(R.string.self_target_reward_sub_title));
            tncText.setText(getString(R.string.self_target_reward_tnc));
        } else {
            // In instalment mode the title has the reward's prize value formatted into it, and
            // tncText keeps the text from the layout.
            titleText.setText(String.format(getString(R.string.reward_transactions_header), reward.getPrizeValue()));
        }

        // One listener serves both the T&C text and its button; it opens the web view with the
        // reward's terms under the "string" extra.
        View.OnClickListener onTerms = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RewardInstalmentActivity.this, TermsAndConditionsWebViewActivity.class);
                intent.putExtra("string", reward.getMyRewardTnc(RewardInstalmentActivity.this));
                startActivity(intent);
            }
        };
        tncText.setOnClickListener(onTerms);
        tncButton.setOnClickListener(onTerms);

        showFragment(RewardListFragment.newInstance(selfTarget));
    }

    @Override
    public MyReward getReward() {
        return reward;
    }

    @Override
    public void onSelfTargetSelected(RewardTransaction transaction) {
        // When no card matches, the card view keeps whatever it showed before, yet the rebate form
        // is still pushed.
        CreditCard card = findCard(transaction);
        if (card != null) {
            cardNoText.setText(CardMaskUtils.formatMaskedCard(card.getPartialCardNo()));
            cardNameText.setText(card.getPostCMSData().forCurrentLocale(this).getTitle());
            Glide.with(this).load(card.getPostCMSData().forCurrentLocale(this).getProduct_img().getUrl()).into(cardImageView);
        }
        replaceFragmentWithBackStack(RewardInstalmentFragment.FACTORY.newInstance(transaction), true);
    }

    @Override
    public void onInstalmentSelected(RewardTransaction transaction) {
        // Fills the card header the same way as onSelfTargetSelected, then pushes the instalment
        // form instead of the rebate form.
        CreditCard card = findCard(transaction);
        if (card != null) {
            cardNoText.setText(CardMaskUtils.formatMaskedCard(card.getPartialCardNo()));
            cardNameText.setText(card.getPostCMSData().forCurrentLocale(this).getTitle());
            Glide.with(this).load(card.getPostCMSData().forCurrentLocale(this).getProduct_img().getUrl()).into(cardImageView);
        }
        replaceFragmentWithBackStack(InstalmentFormFragment.newInstance(transaction), true);
    }

    @Override
    public void showInstalmentDone(String refNo) {
        // Both completion paths refresh the rewards before the result screen; the boolean is false
        // here and true for the rebate receipt.
        MyRewards.getInstance(this).refresh(false);
        showFragment(InstalmentDoneFragment.newInstance(refNo, false));
    }

    @Override
    public void showRebateReceipt(String refNo) {
        MyRewards.getInstance(this).refresh(false);
        showFragment(InstalmentDoneFragment.newInstance(refNo, true));
    }

    /**
     * Uses showFragment rather than a back-stack push, with the same mode flag as the list.
     */
    @Override
    public void onNoTransactions() {
        showFragment(EmptyTransactionsFragment.newInstance(selfTarget));
    }

    @Override
    public void onDone() {
        finish();
    }

    @Override
    public void onFragmentAttached(BaseFragment fragment) {
        super.onFragmentAttached(fragment);
        // Fragments that do not allow back by default get the up arrow on attach;
        // onFragmentViewCreated turns it off again for the same fragments once their view exists.
        if (!fragment.isBackAllowedByDefault())
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onFragmentViewCreated(BaseFragment fragment) {
        super.onFragmentViewCreated(fragment);
        // The list shows only the transactions header, the form, rebate and done screens show only
        // the card header, and the empty screen hides both; any other fragment leaves them
        // unchanged.
        if (fragment instanceof RewardListFragment) {
            transactionsView.setVisibility(View.VISIBLE);
            cardView.setVisibility(View.GONE);
        } else if (fragment instanceof InstalmentFormFragment || fragment instanceof InstalmentDoneFragment || fragment instanceof RewardInstalmentFragment) {
            transactionsView.setVisibility(View.GONE);
            cardView.setVisibility(View.VISIBLE);
        } else if (fragment instanceof EmptyTransactionsFragment) {
            transactionsView.setVisibility(View.GONE);
            cardView.setVisibility(View.GONE);
        }
        if (!fragment.isBackAllowedByDefault())
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    @Override
    public void showMessage(String message) {
        // Unlike the redemption alert in the detail screen, this dialog can be cancelled as well
        // as closed with OK.
        new androidx.appcompat.app.AlertDialog.Builder(this, R.style.AlertDialogTheme).setMessage(message)
                .setPositiveButton(getString(R.string.common_ok), null).show();
    }

    @Override
    public void onTncClicked() {
        // Triggered from a fragment, this opens the same terms screen as the header's T&C
        // listener.
        Intent intent = new Intent(RewardInstalmentActivity.this, TermsAndConditionsWebViewActivity.class);
        intent.putExtra("string", reward.getMyRewardTnc(this));
        startActivity(intent);
    }
}
