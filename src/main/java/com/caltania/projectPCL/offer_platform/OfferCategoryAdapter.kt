/*
 * Shows one page per offer category, and each page holds a two-column grid of that category's
 * promotions loaded from MyRewards. onCreateViewHolder builds the inner grid and records the
 * holder in a map keyed by category name. refreshEmptyStates later walks that map to reload each
 * category's promotions and show or hide its empty message. Because getItemViewType returns the
 * position, every position gets its own view type, so the view type passed to onCreateViewHolder
 * also serves as the index into categories.
 */
package com.caltania.projectPCL.offer_platform

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.caltania.projectPCL.R
import com.caltania.projectPCL.creditcard.myrewards.models.MyRewards
import com.caltania.projectPCL.creditcard.myrewards.models.promotion.CustomerPromotion
import com.caltania.projectPCL.offer_platform.models.OfferCategoryMenu

class OfferCategoryAdapter(
    private val categories: ArrayList<OfferCategoryMenu>,
    private val activity: FragmentActivity,
    private val itemWidth: Int,
    private val itemHeight: Int,
    private val callback: PromotionAdapter.OnPromotionClickListener

) : RecyclerView.Adapter<OfferCategoryAdapter.CategoryViewHolder>() {

    /**
     * Keeps the latest holder created for each category name. A duplicate category name overwrites
     * the earlier entry, so only one holder per name is refreshed.
     */
    private val viewHolders = HashMap<String, CategoryViewHolder>()


    private fun setupRecyclerView(rvJetso: RecyclerView, category: String) {

        var listPromotions = ArrayList<CustomerPromotion>()

        listPromotions = MyRewards.getInstance(rvJetso.context).getOfferPlatformCategoryList(category)

        rvJetso.layoutManager = GridLayoutManager(rvJetso.context, 2)
        val promotionAdapter = PromotionAdapter(listPromotions, activity, itemWidth, itemHeight, callback)
        rvJetso.adapter = promotionAdapter
        // This runs only when a holder is created, so the decoration is added once per inner grid
        // and its offsets do not stack up on rebinding.
        rvJetso.addItemDecoration(SpacingItemDecoration(rvJetso))
    }

    fun updateEmptyView(holder: CategoryViewHolder, position: Int) {
        val adapter = holder.recyclerView.adapter

        // A missing adapter hides the empty message, the same as a non-empty list does.
        if (adapter != null && adapter.itemCount == 0)
            holder.emptyView.visibility = View.VISIBLE
        else
            holder.emptyView.visibility = View.GONE

    }

    class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val recyclerView: RecyclerView = itemView.findViewById<RecyclerView>(R.id.rvJetso)!!
        val emptyView: TextView = itemView.findViewById<TextView>(R.id.tvNoJetso)!!
    }

    class SpacingItemDecoration(view: RecyclerView) : RecyclerView.ItemDecoration() {
        private var largeSpacing: Int = view.resources.getDimension(R.dimen.dp8).toInt()
        private var smallSpacing: Int = view.resources.getDimension(R.dimen.dp4).toInt()
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            // For position 2 (left column, second row): left = largeSpacing, top = 0, right =
            // smallSpacing, bottom = largeSpacing. Positions 0 and 1 form the first row and also
            // get largeSpacing on top. A view with no adapter position (-1) gets smallSpacing on
            // both sides, because -1 % 2 is -1 in Kotlin.
            val isLeft = (position % 2) == 0
            val left = if (isLeft) largeSpacing else smallSpacing
            var top = 0
            if (position == 0 || position == 1) {
                top = largeSpacing
            }
            val right = if ((position % 2) == 1) largeSpacing else smallSpacing
            outRect.set(left, top, right, largeSpacing)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.layout_nested_recyclerviews, parent, false)
        val holder = CategoryViewHolder(view)
        // The category name must be non-null here, or the !! throws.
        setupRecyclerView(holder.recyclerView, categories[viewType].category!!)
        // Store ViewHolder by category
        viewHolders[categories[viewType].category!!] = holder
        return holder
    }

    fun refreshEmptyStates(context: Context) {
        // Loop through all view holders and update their data
        for (tag in viewHolders.keys) {
            val holder = viewHolders[tag]
            // The cast relies on setupRecyclerView having installed a PromotionAdapter in every
            // stored holder.
            val adapter = holder?.recyclerView?.adapter as PromotionAdapter

            //Refresh Promotions List in each category
            val promotionList = MyRewards.getInstance(context).getOfferPlatformCategoryList(tag)

            if (promotionList.isEmpty()) {
                viewHolders[tag]?.emptyView?.visibility = View.VISIBLE
            } else {
                viewHolders[tag]?.emptyView?.visibility = View.GONE
            }
            adapter.setPromotionList(promotionList)
            // The whole inner grid is redrawn, because any of its items may have changed.
            adapter.notifyDataSetChanged()
        }
    }
    override fun getItemCount(): Int {
        return categories.size
    }

    // Each position is its own view type so onCreateViewHolder can pick the category
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        // Binding only recomputes the empty message. The inner grid's data is set when the holder
        // is created and again by refreshEmptyStates.
        updateEmptyView(holder, position)
    }

}
