/*
 * Shows a list of credit cards in a RecyclerView, each row showing the card-face image from the
 * card's CMS post for the current locale. Each holder binds its row layout once, and each bind
 * loads the image and sets a click listener that passes that row's card to the OnItemClickListener
 * given to the constructor.
 */
package com.caltania.projectPCL.payment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.PaymentCardItemBinding;

import com.bumptech.glide.Glide;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Post;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;

import java.util.List;

public final class NfcCardAdapter
  extends RecyclerView.Adapter<NfcCardAdapter.CardViewHolder>
{
  private OnItemClickListener listener;
  /**
   * Stored as given, not copied; getItemCount and onBindViewHolder read it on every call, so the
   * caller must notify the adapter after changing the list.
   */
  private List<? extends CreditCard> cardList;
  
  public NfcCardAdapter(List<? extends CreditCard> newCardList, OnItemClickListener paymentNFCItemClickListener)
  {
    cardList = newCardList;
    listener = paymentNFCItemClickListener;
  }
  
  @Override
  public void onBindViewHolder(CardViewHolder holder, int position)
  {
    CreditCard creditCard = cardList.get(position);
    holder.bind(creditCard);
  }
  
  @Override
  public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    // The item view is not attached here; RecyclerView adds it when the holder is used.
    View cardItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_payment_nfc_card_item, parent, false);
    return new CardViewHolder(cardItemView);
  }
  
  @Override
  public int getItemCount()
  {
    return cardList.size();
  }
  
  public final class CardViewHolder
    extends RecyclerView.ViewHolder
  {
    private final PaymentCardItemBinding binding;
    
    public CardViewHolder(View view)
    {
      super(view);
      
      // Bound once per holder, so later binds of a recycled row reuse the same view references.
      PaymentCardItemBinding binding = PaymentCardItemBinding.bind(view);
      this.binding = binding;
    }
    
    public final void bind(CreditCard creditCard)
    {
      PaymentCardItemBinding binding = this.binding;
      final NfcCardAdapter adapter = NfcCardAdapter.this;
      // The post is chosen for the locale of the row's context on every bind.
      Post post = creditCard.getPostCMSData().forCurrentLocale(itemView.getContext());
      
      // Glide ties the request to itemView, so loading into a recycled row replaces its earlier
      // request.
      Glide.with(itemView).load(post.getCover_img().getUrl()).into(binding.paymentCardItemCardFace);
      // Set again on each bind so a recycled row reports the card it shows now.
      this.itemView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public final void onClick(View it)
        {
          adapter.listener.onItemClick(creditCard);
        }
      });
    }
  }
  
  public interface OnItemClickListener
  {
    void onItemClick(CreditCard creditCard);
  }
}
