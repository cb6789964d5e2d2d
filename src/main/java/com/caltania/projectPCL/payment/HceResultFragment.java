/*
 * Shows the result of an NFC transaction from one status flag: on success the icon is hidden and a
 * success title is shown, otherwise a fail icon, a fail title and a retry label appear. The status
 * comes in through the Companion factory's arguments and is read in onCreate, before onViewCreated
 * uses it to choose the branch and log one analytics event. Both the button and the close action
 * call extraData.onTransactionAllowed, so retry and confirm lead to the same callback. The binding
 * is valid only between onCreateView and onDestroyView.
 */
package com.caltania.projectPCL.payment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.analytics.AnalyticsTracker;
import app.base.BaseFragment;
import app.solbenex.PaymentNfcView;
import app.ui.binding.PaymentNfcDoneBinding;

import com.caltania.projectPCL.R;

import java.util.Objects;

public final class HceResultFragment
  extends BaseFragment<PaymentNfcView>
{
  public static final Companion Companion = new Companion();
  /**
   * Empty unless passed in; only the exact value "Y" selects the success branch.
   */
  private String transactionStatus = "";
  private PaymentNfcDoneBinding binding;
  
  private final PaymentNfcDoneBinding getBinding()
  {
    // Throws NullPointerException before onCreateView and after onDestroyView.
    return Objects.requireNonNull(binding);
  }
  
  @Override
  public Boolean getShowFooter()
  {
    return Boolean.TRUE;
  }
  
  @Override
  public void onCloseClicked()
  {
    // Same call as the done button, so closing the screen and confirming behave alike.
    extraData.onTransactionAllowed();
  }
  
  @Override
  public boolean isVisibleOnScreen()
  {
    return false;
  }
  
  @Override
  public boolean isToolbarVisible()
  {
    return true;
  }
  
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    
    // The confirm label is the default; the failure branch below replaces it, so this line must
    // run first.
    getBinding().paymentNfcDoneButton.setText(getString(R.string.common_confirm));
    getBinding().paymentNfcDoneButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View it)
      {
        // Uses the same callback in both outcomes, even when the label reads retry.
        extraData.onTransactionAllowed();
      }
    });
    if ("Y".equals(transactionStatus))
    {
      AnalyticsTracker.logContextEvent(getContext(), "electronic_payment", "cdp_omc_unionpay_eservice", "omc_unionpay_eservice_hce_thankyou_view");
      
      // On success the icon takes no space. On failure it shows the fail
      // drawable instead.
      getBinding().paymentNfcDoneIcon.setVisibility(View.GONE);
      getBinding().paymentNfcDoneTitle.setText(getString(R.string.hce_result_successful));
    }
    else
    {
      AnalyticsTracker.logContextEvent(getContext(), "electronic_payment", "cdp_omc_unionpay_eservice", "omc_unionpay_eservice_hce_failed");
      
      getBinding().paymentNfcDoneIcon.setImageResource(R.drawable.payment_new_card_fail);
      getBinding().paymentNfcDoneTitle.setText(getString(R.string.hce_result_fail));
      getBinding().paymentNfcDoneButton.setText(getString(R.string.common_retry));
    }
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    
    Bundle arguments = getArguments();
    // Without arguments transactionStatus stays empty, and the screen shows failure.
    if (arguments != null)
    {
      transactionStatus = arguments.getString("transactionStatus", "");
    }
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    binding = PaymentNfcDoneBinding.inflate(inflater, container, false);
    return getBinding().getRoot();
  }
  
  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    // Releases the view hierarchy; getBinding throws after this until a new view is inflated.
    binding = null;
  }
  
  public static final class Companion
  {
    private Companion() {}
    
    /**
     * An instance method, so it is called through the static Companion field.
     */
    public final HceResultFragment newInstance(String transactionStatus)
    {
      HceResultFragment fragment = new HceResultFragment();
      Bundle args = new Bundle();
      args.putString("transactionStatus", transactionStatus);
      fragment.setArguments(args);
      
      return fragment;
    }
  }
}
