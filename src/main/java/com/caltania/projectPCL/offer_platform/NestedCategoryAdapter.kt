/*
 * Shows one nested two-column promotion grid per offer category, each inside a row of an outer
 * RecyclerView. Because the view type is the row position, each row gets its own holder, and
 * onCreateViewHolder fills its grid once from the MyRewards category list. That holder is then
 * stored by category name so refreshAllCategories can later reload every created grid and toggle
 * its empty message. onBindViewHolder only switches the empty message, based on the item count of
 * the inner adapter.
 */
package com.caltania.projectPCL.offer_platform

import android.annotation.SuppressLint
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

class NestedCategoryAdapter(
    private val categories: ArrayList<OfferCategoryMenu>,
    private val activity: FragmentActivity,
    private val resourceId: Int,
    private val styleId: Int,
    private val callback: PromotionAdapter.OnPromotionClickListener
) : RecyclerView.Adapter<NestedCategoryAdapter.NestedCategoryViewHolder>() {

    // Map to keep track of ViewHolder instances by category
    private var holdersByCategory = HashMap<String, NestedCategoryViewHolder>()

    /**
     * Called only when a holder is created, so the decoration is added once per grid.
     */
    private fun populateRecycler(recyclerView: RecyclerView, categoryId: String) {
        var promotionList = ArrayList<CustomerPromotion>()
        promotionList = MyRewards.getInstance(recyclerView.context).getOfferPlatformCategoryList(categoryId)
        // The span count of 2 must match the hard-coded spanCount in GridSpacingItemDecoration.
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context,2)
        recyclerView.adapter = PromotionAdapter(promotionList,activity,resourceId,styleId,callback)

        recyclerView.addItemDecoration(GridSpacingItemDecoration(recyclerView))
    }

    /**
     * Puts wide outer edges and narrow inner gaps on a two-column grid.
     */
    class GridSpacingItemDecoration(recyclerView: RecyclerView) : RecyclerView.ItemDecoration() {

        private var largeSpacing: Int
        private var smallSpacing: Int

        init {
            val resources = recyclerView.resources
            largeSpacing = resources.getDimension(R.dimen.dp8).toInt()
            smallSpacing = resources.getDimension(R.dimen.dp4).toInt()
        }
        // size of the margin around each item
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position: Int = parent.getChildAdapterPosition(view)
            var spanCount = 2
            // For example, position 3 gives column 1: left is dp4, right is dp8, top is 0 and
            // bottom is dp8. Position 0 gives left dp8, right dp4 and top dp8.
            val column = position % spanCount

            // larger spacing on the outer side of each column
            outRect.left = if(column == 0) largeSpacing else smallSpacing
            // For a detached view the position is -1, and -1 % 2 is -1 in Kotlin, so both sides
            // get the small spacing.
            outRect.right = if(column == 1) largeSpacing else smallSpacing

            // margin on top of the first row
            outRect.top = if(position == 0 || position == 1) largeSpacing else 0

            // margin on the bottom of every item
            outRect.bottom = largeSpacing
        }

    }

    @SuppressLint("ResourceType")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NestedCategoryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_nested_recyclerviews, parent, false)
        val holder = NestedCategoryViewHolder(view)
        // viewType equals the position here because getItemViewType returns the position, so it
        // indexes categories directly.
        populateRecycler(holder.getRecyclerView(),categories.get(viewType).category!!)

        holdersByCategory.put(categories.get(viewType).category!!,holder)

        return holder
    }

    /**
     * Function to refresh all the RecyclerViews in each category
     */
    fun refreshAllCategories(context: Context) {

        // Covers only holders already created. The cast relies on populateRecycler having set an
        // PromotionAdapter.
        for(key in holdersByCategory.keys) {
            // If a stored holder no longer had an adapter, this non-null cast would throw.
            val promoAdapter = holdersByCategory[key]?.getRecyclerView()?.adapter as PromotionAdapter
            var newPromoList = ArrayList<CustomerPromotion>()
            newPromoList = MyRewards.getInstance(context).getOfferPlatformCategoryList(key)
            val emptyView = holdersByCategory[key]?.getEmptyView()
            if(newPromoList.isEmpty())
                emptyView?.visibility = View.VISIBLE
            else
                emptyView?.visibility = View.GONE

            // set a new Promotion List to the adapter
            // notify adapter that data has changed
            promoAdapter.setPromotionList(newPromoList)
            // The whole grid is redrawn because the list is replaced rather than changed item by
            // item.
            promoAdapter.notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return categories.size
    }

    override fun onBindViewHolder(holder: NestedCategoryViewHolder, position: Int) {

        val promoAdapter = holder.getRecyclerView().adapter
        // A null inner adapter falls to the else branch, which hides the empty message.
        if(promoAdapter != null && promoAdapter.itemCount == 0)
            holder.getEmptyView().visibility = View.VISIBLE
        else
            holder.getEmptyView().visibility = View.GONE
    }

    /**
     * Giving every position its own view type means a holder is never reused for another category,
     * so its grid stays tied to one category.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    class NestedCategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val recyclerView : RecyclerView
        private val emptyView: TextView

        init {
            // The !! throws at construction if the inflated layout lacks either view.
            recyclerView = itemView.findViewById<RecyclerView>(R.id.rvJetso)!!
            emptyView = itemView.findViewById<TextView>(R.id.tvNoJetso)!!
        }

        fun getRecyclerView(): RecyclerView {
            return recyclerView
        }

        fun getEmptyView(): TextView {
            return emptyView
        }
    }


}
