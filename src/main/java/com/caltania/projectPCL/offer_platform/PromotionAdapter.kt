/*
 * Binds a list of customer promotions into fixed-size grid cards that show a thumbnail and a short
 * name, and passes clicks to a listener. Each bind looks up the promotion's OMS record through
 * MyRewards. If the record is missing, the card shows a placeholder and a one-time fetch is
 * started, guarded by the promotion's loadedOMS flag. When the fetch answers, the card is rebound
 * only if the holder still shows the same promotion, and the whole list is then refreshed.
 * Thumbnail clicks read the promotion back from the view tag.
 */
package com.caltania.projectPCL.offer_platform

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.caltania.projectPCL.R
import com.caltania.projectPCL.creditcard.myrewards.models.MyRewards
import com.caltania.projectPCL.creditcard.myrewards.models.promotion.CustomerPromotion
import com.valdenix.hcesdk.constants.AppConstants
import com.valdenix.hcesdk.ui.CountdownViewHolder
import com.valdenix.hcesdk.image.ImageRequestOptions

class PromotionAdapter(
    private var promotionList: ArrayList<CustomerPromotion>,
    private val activity: FragmentActivity,
    private val itemWidth: Int,
    private val itemHeight: Int,
    private val callback: OnPromotionClickListener
) :
    RecyclerView.Adapter<PromotionAdapter.ViewHolder>() {


    class ViewHolder(itemView: View) : CountdownViewHolder(itemView) {
        // views may be missing from the layout, so their types stay unchecked
        val cardView = itemView.findViewById<CardView>(R.id.iv_reward_card_view)!!
        val thumbnail = itemView.findViewById<ImageView>(R.id.iv_reward_image)!!
        val description = itemView.findViewById<TextView>(R.id.tv_reward_desc)!!
    }

    private fun onPromotionClicked(v: View) {
        // The tag is set by bindPromotion, and only when the promotion has an OMS record;
        // otherwise the click listener is removed.
        val promotion = v.tag as CustomerPromotion
        callback.onPromotionSelected(promotion)
    }

    fun bindPromotion(holder: ViewHolder, position: Int) {
        val promotion = promotionList[position]
        val oms =
            MyRewards.getInstance(activity)
                .getOmsPromotionByPromotionInstanceId(promotion)

        // Card and image sizes are reapplied on every bind from the sizes given to the
        // constructor. The parameter types assume the card sits in a ConstraintLayout and the
        // thumbnail in a FrameLayout.
        holder.cardView.layoutParams = ConstraintLayout.LayoutParams(itemWidth, itemHeight)
        holder.thumbnail.layoutParams = FrameLayout.LayoutParams(itemWidth, itemHeight)
        val cornerRadius = AppConstants.CORNER_RADIUS

        //bind promotion thumbnail
        if (oms != null) {

            // Three cases end in the placeholder image: an empty image list, no localized
            // "omycard_thumbnail_image", or a load that throws.
            if (oms.getPromotionImageList().size > 0) {
                val cardImage =
                    MyRewards.getInstance(activity)
                        .getPromotionImageLocalized(oms.getPromotionImageList(), "omycard_thumbnail_image")
                if (cardImage != null) {
                    // Glide rejects requests tied to a finishing or destroyed activity, so in that
                    // case the load is skipped and the thumbnail is left as it is.
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        try {
                            Glide.with(holder.thumbnail.context)
                                .load(cardImage.image_detail!!.content)
                                .apply(
                                    ImageRequestOptions().withCornerRadius(cornerRadius)
                                )
                                .into(holder.thumbnail)
                        } catch (e: Exception) {
                            holder.thumbnail.setImageResource(R.drawable.rewards_placeholder_thumbnail)
                        }
                    }
                } else {
                    holder.thumbnail.setImageResource(R.drawable.rewards_placeholder_thumbnail)
                }
            } else {
                holder.thumbnail.setImageResource(R.drawable.rewards_placeholder_thumbnail)
            }

            holder.thumbnail.tag = promotion
            holder.thumbnail.setOnClickListener { v -> this.onPromotionClicked(v) }
            //end bind promotion thumbnail


            //bind promotion desc
            if (holder.description != null && oms.getPromotionInformationList().size > 0) {
                val promotionInfo =
                    MyRewards.getInstance(activity)
                        .getPromotionInformationLocalized(oms.getPromotionInformationList())
                if (promotionInfo != null) {
                    // Shows the localized short name; both missing-information cases below clear
                    // the text so a recycled card does not keep the previous item's name.
                    holder.description.text = promotionInfo.short_name
                } else {
                    holder.description.text = ""
                }
            } else if (holder.description != null) {
                holder.description.text = ""
            }
            //end bind promotion desc
        } else {

            // No OMS record: the card shows the placeholder and stops responding to clicks until a
            // later bind finds the record.
            holder.thumbnail.setImageResource(R.drawable.rewards_placeholder_thumbnail)
            holder.thumbnail.setOnClickListener(null)
            if (holder.description != null) {
                holder.description.text = ""
            }
        }
    }

    fun loadAndBind(holder: ViewHolder, position: Int) {
        // The list is read at bindingAdapterPosition, but the request uses the position passed
        // in.
        val promotion = promotionList[holder.bindingAdapterPosition]
        val oms =
            MyRewards.getInstance(activity)
                .getOmsPromotionByPromotionInstanceId(promotion)

        if (oms == null) {
            // show the placeholder state until OMS data is available
            bindPromotion(holder, holder.bindingAdapterPosition)
            //need to load
            if (!promotion.loadedOMS) {
                // The flag is set before the request starts, so binds that happen while the fetch
                // is in flight do not start a second fetch for the same promotion.
                promotion.loadedOMS = true

                MyRewards.getInstance(activity).addOMSPromationItem(
                    promotion,
                    position,
                    object : MyRewards.RetrieveOMSPromotionCallback {
                        override fun onRetrieveOMSPromotionResponse(
                            customerPromotion: CustomerPromotion,
                            currentPosition: Int
                        ) {
                            //bind
                            val current = holder.bindingAdapterPosition
                            // The holder may have been recycled for another row by the time the
                            // answer arrives. It is rebound only if it is still attached and the
                            // list entry at its position is the same promotion instance, compared
                            // by identity.
                            if (current != RecyclerView.NO_POSITION && current < promotionList.size &&
                                promotionList[current] === promotion
                            ) {
                                bindPromotion(holder, current)
                            }
                            // Refreshes every row, so the fetched promotion is redrawn even when
                            // this holder now shows another item.
                            notifyDataSetChanged()
                        }

                        override fun onRetrieveMerchantItemListResponse(merchantItemList: ArrayList<CustomerPromotion>) {

                        }
                    })
            }
        } else {
            bindPromotion(holder, holder.bindingAdapterPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // viewType is the layout resource id returned by getItemViewType, so every row inflates
        // the grid item layout.
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return ViewHolder(view)
    }

    /**
     * Only the list reference is replaced; the adapter is not notified, so the rows change only
     * after a notify call.
     */
    fun setPromotionList(promotionList: ArrayList<CustomerPromotion>) {
        this.promotionList = promotionList
    }

    override fun getItemCount(): Int {
        return promotionList.size
    }

    /**
     * There is one row type, and the layout id itself is used as the view type.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.fragment_jetso_grid_item
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        loadAndBind(holder, position)
    }

    interface OnPromotionClickListener {
        fun onPromotionSelected(promotion: CustomerPromotion)
    }
}
