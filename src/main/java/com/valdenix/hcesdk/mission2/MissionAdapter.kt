/*
 * Feeds a RecyclerView with mission cards and, when promotions exist, an auto-scrolling promotion
 * banner. getItemCount, getItemViewType and onBindViewHolder share one position mapping: with a
 * non-empty promotions list, adapter position 1 is the banner, position 0 is mission 0, and each
 * later position p shows mission p−1. getItemViewType picks a layout from the mission status,
 * onCreateViewHolder inflates and tags it, and onBindViewHolder fills it branch by branch on that
 * status. The banner's advance timer runs on the shared handler, which is cleared when the
 * activity is destroyed. The last pager, callback and runnable are kept in fields so that a later
 * bind can detach them first.
 */
package com.valdenix.hcesdk.mission2

import android.content.Context
import android.content.res.ColorStateList
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.caltania.projectPCL.R
import com.caltania.projectPCL.creditcard.wewa_mission.models.MissionGroup
import com.caltania.projectPCL.creditcard.wewa_mission.models.MissionItem
import com.caltania.projectPCL.creditcard.wewa_mission.models.PrizeType
import androidx.appcompat.app.AppCompatActivity as BaseActivity
import androidx.core.content.ContextCompat as ColorUtils
import com.valdenix.hcesdk.util.MoneyFormatsKt

import me.relex.circleindicator.CircleIndicator3

/*
 * Adapter class for displaying mission item views
 */
class MissionAdapter(
    // Class properties
    private val missionItems: Array<MissionItem>,
    private val context: Context,
    private val listener: PageChangeListener,
    private val appCompatActivity: BaseActivity,
    private val promotions: List<*>?
) : RecyclerView.Adapter<MissionAdapter.ViewHolder>() {

    // ViewHolder class to hold the views for each mission item
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    // Auto-scroll state
    private var scrollDelay = 800
    /**
     * A Handler built with no argument uses the looper of the thread that constructs the adapter,
     * so the banner's advance runnable runs on that thread.
     */
    val handler = Handler() // Handler for managing periodic auto-scroll
    /**
     * Holds the banner page index last reported through setCurrentPosition, not a RecyclerView
     * position.
     */
    private var currentPosition = 0 // Track the current promotion position
    /**
     * The pager, callback and runnable from the most recent banner bind. They are kept so the next
     * bind of position 1 can cancel the pending advance and unregister the old callback before
     * installing new ones.
     */
    private var promotionPager: ViewPager2? = null
    private var pageCallback: ViewPager2.OnPageChangeCallback? = null
    private var advanceRunnable: Runnable? = null

    /**
     * Observes the activity lifecycle from construction on. At ON_DESTROY it removes every
     * callback and message, because a null token matches all of them, so a pending banner advance
     * never fires after the activity is destroyed.
     */
    init {
        appCompatActivity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) handler.removeCallbacksAndMessages(null)
        })
    }

    // Enum for defining view types
    enum class ViewType(val value: Int) {
        /**
         * Normal serves ACTV and any status without an action button, Button serves PEND and COMP
         * missions, and Promotion serves only the banner at position 1.
         */
        Normal(0),
        Promotion(1),
        Button(2)
    }

    // Update the current position in the promotion list
    fun setCurrentPosition(position: Int) {
        // Called from the banner's onPageSelected with the selected page index.
        currentPosition = position
    }

    // Get the appropriate resource ID for the prize icon
    fun getPrizeIcon(prizeType: PrizeType): Int {
        // Flower and Pumpkin have their own drawables; every other PrizeType falls back to the
        // lantern icon.
        return when (prizeType) {
            PrizeType.Flower -> R.drawable.mission_item_flower_icon
            PrizeType.Pumpkin -> R.drawable.mission_item_pumpkin_icon
            else -> R.drawable.mission_item_lantern_icon
        }
    }

    // Bind data to the view based on the item’s position
    override fun onBindViewHolder(viewHolder: ViewHolder, positionParam: Int) {
        val view = viewHolder.itemView
        // Starts as the adapter position and becomes a missionItems index below. The click lambdas
        // capture it after that adjustment, so listeners receive the mission index.
        var position = positionParam

        // Check if promotions exist and adjust the item position accordingly
        if (promotions != null && promotions.isNotEmpty()) {
            // Same mapping as getItemViewType: position 1 is the banner, 0 stays mission 0, and
            // position 3 becomes mission 2.
            if (position == 1) {
                Log.e("", "view.tag = ${view.tag}")

                // Initialize the indicator and set up the promotion pager
                val indicator = view.findViewById<CircleIndicator3>(R.id.viewPagerPromotionIndicator)
                // A new BannerPagerAdapter is built from the current promotions list on each bind
                // of position 1.
                val bannerPagerAdapter = BannerPagerAdapter(context, appCompatActivity, promotions)
                val promotionPager = view.findViewById<ViewPager2>(R.id.viewPagerPromotion)!!
                // The previous bind's runnable and callback are detached first. Without this,
                // rebinding position 1 would leave an older callback on the old pager and a second
                // advance loop posting on the same handler.
                this.advanceRunnable?.let { handler.removeCallbacks(it) }
                this.pageCallback?.let { this.promotionPager?.unregisterOnPageChangeCallback(it) }
                promotionPager.adapter = bannerPagerAdapter

                // Define the auto-scroll runnable
                val advanceRunnable = Runnable {
                    // If there are no items, do nothing
                    val pageCount = promotionPager.adapter?.itemCount ?: 0
                    // With no pages the runnable returns without touching the pager and posts
                    // nothing, so the advance loop stops.
                    if (pageCount == 0) return@Runnable

                    // Determine the next page to switch to
                    val nextPage =
                        if (promotionPager.getCurrentItem() < pageCount - 1) promotionPager.getCurrentItem() + 1 else 0
                    // Wraps from the last page to the first: with 3 pages, item 0 goes to 1, 1
                    // goes to 2, and 2 goes back to 0. The animated change fires onPageSelected,
                    // which schedules the next advance.
                    promotionPager.setCurrentItem(nextPage, true)
                }

                // Add a page change callback to handle scrolling
                val pageCallback = object : ViewPager2.OnPageChangeCallback() {
                    // Each page selection, whether by swipe or by the runnable, cancels the
                    // pending advance and posts a new one 5000 ms later. The banner therefore
                    // moves 5 s after the last change, and a manual swipe restarts the wait.
                    override fun onPageSelected(newPosition: Int) {
                        super.onPageSelected(newPosition)
                        setCurrentPosition(newPosition)

                        // Remove any pending auto-scroll and set a new one
                        handler.removeCallbacks(advanceRunnable)
                        handler.postDelayed(advanceRunnable, 5000)
                    }
                }
                promotionPager.registerOnPageChangeCallback(pageCallback)
                // Stored only after registration, so the next bind of position 1 can undo exactly
                // this setup.
                this.promotionPager = promotionPager
                this.pageCallback = pageCallback
                this.advanceRunnable = advanceRunnable
                // The banner holder has no mission content, so binding stops here and missionItems
                // is never indexed for it.
                return
            } else if (position != 0) {
                position -= 1
            }
        }

        // Retrieve the mission item
        val item = missionItems[position]

        // Initialize mission view components
        val tvMissionTitle = view.findViewById<TextView>(R.id.tv_mission_title)!!
        // Every lookup is forced non-null with !!, so each layout bound here must contain all of
        // these ids or the bind throws NullPointerException.
        val tvMissionIcon = view.findViewById<ImageView>(R.id.tv_mission_icon)!!
        val layoutItemShadow = view.findViewById<LinearLayout>(R.id.layout_mission_item_shadow)!!
        val llBottomBtnBg = view.findViewById<LinearLayout>(R.id.llBottomBtnBg)!!
        val ivBottomBtnIcon = view.findViewById<ImageView>(R.id.ivBottomBtnIcon)!!
        val rlBottomBtnText = view.findViewById<TextView>(R.id.rlBottomBtnText)!!
        val tvMissionClockIcon = view.findViewById<ImageView>(R.id.iv_mission_clock_icon)!!
        val tvMissionProcess = view.findViewById<TextView>(R.id.tv_mission_process)!!
        val ivNew = view.findViewById<ImageView>(R.id.ivNew)!!
        val llShowStrategy = view.findViewById<LinearLayout>(R.id.llShowStrategy)!!
        val tvStrategy = view.findViewById<TextView>(R.id.tvStrategy)!!
        val tvStrategyTitle = view.findViewById<TextView>(R.id.tvStrategyTitle)!!
        val ivStrategyArrow = view.findViewById<ImageView>(R.id.ivStrategyArrow)!!
        val layoutMissionItemCover = view.findViewById<LinearLayout>(R.id.layout_mission_item_cover)!!
        val llProcessBg= view.findViewById<LinearLayout>(R.id.ll_process_bg)!!

        // Hide the strategy text
        tvStrategy.visibility = View.GONE

        // Set mission title
        tvMissionTitle.text = String.format(
            context.getString(R.string.mission_main_mission_title_not_finish),
            MoneyFormatsKt.formatAmountOptionalDecimals(item.targetSpendingAmount, false)
        )

        // Set strategy text and determine mission status
        tvStrategy.text = item.strategy
        // The status chooses the branch below. The title set above keeps the formatted target
        // amount only for ACTV, because PEND and the default branch mask it as "$ ***" and COMP
        // replaces it with the reward name.
        val missionState = item.missionType
        // Used by PEND, ACTV and the default branch; COMP shows a fixed drawable instead.
        val imgePrizeIcon = getPrizeIcon(item.prizeType)

        // Retrieve color for strategy text elements
        val textPrimaryColor: Int = ColorUtils.getColor(context, R.color.wewa_mission_light_text_color)
        (tvStrategyTitle as TextView).setTextColor(textPrimaryColor)
        // Strategy title, text and arrow are reset to the light color on every bind because
        // holders are recycled and the default branch switches them to white.
        tvStrategy.setTextColor(textPrimaryColor)
        (ivStrategyArrow as ImageView).setImageTintList(ColorStateList.valueOf(
            ColorUtils.getColor(context, R.color.wewa_mission_light_text_color)
        ))

        // Get remaining time for the mission
        if (item.expiryDay.toInt() == 0) {
            // Remaining time uses the largest non-zero unit. With expiryDay 2 the day string shows
            // "2"; with expiryDay 0 and expiryHour 5 the hour string shows "5"; minutes appear
            // only when both are 0. Each unit string is placed inside the shared remainder format.
            if (item.expiryHour.toInt() == 0) {
                tvMissionProcess.text = String.format(
                    context.getString(R.string.mission_main_mission_item_subTitle_remainder),
                    String.format(
                        context.getString(R.string.mission_main_mission_item_subTitle_remainder_min),
                        item.expiryMin.toString()
                    )
                )
            } else {
                tvMissionProcess.text = String.format(
                    context.getString(R.string.mission_main_mission_item_subTitle_remainder),
                    String.format(
                        context.getString(R.string.mission_main_mission_item_subTitle_remainder_hour),
                        item.expiryHour.toString()
                    )
                )
            }
        } else {
            tvMissionProcess.text = String.format(
                context.getString(R.string.mission_main_mission_item_subTitle_remainder),
                String.format(
                    context.getString(R.string.mission_main_mission_item_subTitle_remainder_day),
                    item.expiryDay.toString()
                )
            )
        }

        // Dimension conversion whose result is not used
        val offsetDp = 24f
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, offsetDp, context.resources.displayMetrics
        )

        // Per getItemViewType, PEND and COMP arrive here with the Button layout, while ACTV and
        // other statuses arrive with the Normal layout.
        when (missionState) {
            MissionGroup.MissionGroupStatus.PEND -> {
                // Start mission - Handle UI setup and actions
                layoutMissionItemCover.visibility = View.GONE
                tvMissionTitle.text = String.format(
                    context.getString(R.string.mission_main_mission_title_not_finish),
                    "$ ***"
                )
                val tvMissionTitleColor = ColorUtils.getColor(context, R.color.wewa_mission_title_purple_color)
                tvMissionTitle.setTextColor(tvMissionTitleColor)
                tvMissionIcon.setImageResource(imgePrizeIcon)
                layoutItemShadow.setBackgroundResource(R.drawable.mission_item_bg_blue_shadow)
                llBottomBtnBg.setBackgroundResource(R.drawable.mission_item_btn_start_bg)
                ivBottomBtnIcon.visibility = View.VISIBLE
                rlBottomBtnText.setText(R.string.mission_main_mission_btn_start)
                rlBottomBtnText.setTextColor(ColorUtils.getColor(context, R.color.common_firstColor_white))
                llBottomBtnBg.visibility = View.VISIBLE
                tvMissionClockIcon.setImageResource(R.drawable.clock_icon_mission)
                tvMissionProcess.setTextColor(ColorUtils.getColor(context, R.color.wewa_mission_light_text_color))
                // The new badge is visible only for PEND. Every other branch hides it, which also
                // clears it from recycled views.
                ivNew.visibility = View.VISIBLE

                // Tapping the start button passes the mission index, not the adapter position, to
                // listener.onPageSelected.
                llBottomBtnBg.setOnClickListener {
                    listener.onPageSelected(position)
                }
            }
            MissionGroup.MissionGroupStatus.COMP -> {
                // Completed mission - Handle UI setup and actions
                layoutMissionItemCover.visibility = View.GONE
                val tvMissionTitleColor = ColorUtils.getColor(context, R.color.wewa_mission_title_purple_color)
                tvMissionTitle.setTextColor(tvMissionTitleColor)
                tvMissionIcon.setImageResource(R.drawable.mission_item_main_page_icon)
                layoutItemShadow.setBackgroundResource(R.drawable.mission_item_bg_yellow_shadow)
                llBottomBtnBg.setBackgroundResource(R.drawable.mission_item_btn_finish_bg)
                ivBottomBtnIcon.visibility = View.VISIBLE
                rlBottomBtnText.setText(R.string.mission_main_mission_btn_finished)
                rlBottomBtnText.setTextColor(ColorUtils.getColor(context, R.color.common_firstColor_white))
                llBottomBtnBg.visibility = View.VISIBLE
                tvMissionClockIcon.setImageResource(R.drawable.clock_icon_mission)
                ivNew.visibility = View.GONE
                tvMissionProcess.setTextColor(ColorUtils.getColor(context, R.color.wewa_mission_light_text_color))

                // The progress line for a finished mission is built from two spans. First comes
                // the finish text in the light color, then a space and the formatted target amount
                // in purple, appended below so the amount stands apart from the label.
                val spannableString =
                    SpannableString(context.getString(R.string.mission_main_mission_item_subTitle_finish))
                spannableString.setSpan(
                    ForegroundColorSpan(ColorUtils.getColor(context, R.color.wewa_mission_light_text_color)),
                    0,
                    spannableString.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // The title names the reward rather than the spending target.
                tvMissionTitle.text = String.format(
                    context.getString(R.string.mission_main_mission_title_finish),
                    item.rewardName
                )
                tvMissionProcess.text = spannableString

                // Append the finished value
                val span = SpannableString(
                    " " + String.format(
                        context.getString(R.string.mission_main_mission_item_subTitle_finish_value),
                        MoneyFormatsKt.formatAmountOptionalDecimals(item.targetSpendingAmount, false)
                    )
                )
                span.setSpan(
                    ForegroundColorSpan(ColorUtils.getColor(context, R.color.wewa_mission_title_purple_color)),
                    0,
                    span.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                tvMissionProcess.append(span)

                // The finished button reports the mission index through listener.onPageScrolled,
                // while PEND uses onPageSelected.
                llBottomBtnBg.setOnClickListener {
                    listener.onPageScrolled(position)
                }
            }
            // ACTV leaves the bottom-button views and click listener untouched; only title color,
            // icons, shadow background and progress color are set.
            MissionGroup.MissionGroupStatus.ACTV -> {
                // Active mission - Handle UI setup for ongoing missions
                layoutMissionItemCover.visibility = View.GONE
                val tvMissionTitleColor = ColorUtils.getColor(context, R.color.wewa_mission_title_purple_color)
                tvMissionTitle.setTextColor(tvMissionTitleColor)
                tvMissionIcon.setImageResource(imgePrizeIcon)
                layoutItemShadow.setBackgroundResource(R.drawable.mission_item_bg_blue_shadow)
                tvMissionClockIcon.setImageResource(R.drawable.clock_icon_mission)
                tvMissionProcess.setTextColor(ColorUtils.getColor(context, R.color.wewa_mission_light_text_color))

                ivNew.visibility = View.GONE
            }
            else -> {
                // Default case -> Handle other mission statuses
                tvMissionTitle.text = String.format(
                    context.getString(R.string.mission_main_mission_title_not_finish),
                    "$ ***"
                )
                // Show the cover for the mission item
                layoutMissionItemCover.visibility = View.VISIBLE

                // The cover is shown over the card, and the title, strategy and progress text
                // switch to white.
                val textColor = ColorUtils.getColor(context, R.color.common_firstColor_white)
                tvMissionTitle.setTextColor(textColor)
                tvStrategyTitle.setTextColor(ColorUtils.getColor(context, R.color.text_color_white))
                tvStrategy.setTextColor(ColorUtils.getColor(context, R.color.text_color_white))
                ivStrategyArrow.imageTintList = ColorStateList.valueOf(ColorUtils.getColor(context, R.color.text_color_white))
                // Converts 6 dp to pixels for the current density: at density 2.0 this is 12f,
                // which toInt() turns into 12 px on every side.
                val interfaceMarginValue = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    6f,
                    context.resources.displayMetrics
                )
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    0f,
                    context.resources.displayMetrics
                )
                val layout_mission_item_shadow_param = layoutItemShadow.layoutParams as ViewGroup.MarginLayoutParams
                // Shadow and cover get the same 6 dp margins so the cover lines up with the card
                // beneath it.
                layout_mission_item_shadow_param.setMargins(
                    interfaceMarginValue.toInt(),
                    interfaceMarginValue.toInt(),
                    interfaceMarginValue.toInt(),
                    interfaceMarginValue.toInt()
                )
                // Reassigning layoutParams makes the view request a new layout so the changed
                // margins take effect.
                layoutItemShadow.layoutParams = layout_mission_item_shadow_param

                val layout_mission_item_cover_param = layoutMissionItemCover.layoutParams as ViewGroup.MarginLayoutParams
                layout_mission_item_cover_param.setMargins(
                    interfaceMarginValue.toInt(),
                    interfaceMarginValue.toInt(),
                    interfaceMarginValue.toInt(),
                    interfaceMarginValue.toInt()
                )
                layoutMissionItemCover.layoutParams = layout_mission_item_cover_param

                tvMissionIcon.setImageResource(imgePrizeIcon)
                layoutItemShadow.setBackgroundResource(R.drawable.mission_item_bg_blue)
                tvMissionClockIcon.setImageResource(R.drawable.clock_icon_mission_grey)
                tvMissionProcess.setTextColor(ColorUtils.getColor(context, R.color.common_firstColor_white))

                ivNew.visibility = View.GONE
            }
        }
    }

    // Inflate the correct layout based on view type
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        // Each inflated view is tagged with its numeric view type. Inflating with attachToRoot
        // false lets the RecyclerView attach the view itself while the parent still supplies its
        // layout params.
        val view: View? = when (viewType) {
            ViewType.Normal.value -> {
                LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.layout_mission_item_normal, viewGroup, false).apply {
                        tag = ViewType.Normal.value
                    }
            }

            ViewType.Promotion.value -> {
                LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.layout_mission_item_promotion, viewGroup, false).apply {
                        tag = ViewType.Promotion.value
                    }
            }

            ViewType.Button.value -> {
                LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.layout_mission_item_button, viewGroup, false).apply {
                        tag = ViewType.Button.value
                    }
            }

            else -> {
                // An unknown viewType yields null, which view!! below turns into a
                // NullPointerException.
                null
            }
        }

        // Return a new ViewHolder instance
        return ViewHolder(view!!)
    }

    // Get the number of items in the adapter
    override fun getItemCount(): Int {
        // One extra slot is added only when promotions and missions are non-empty. For example, 4 missions plus
        // promotions gives 5 items: the banner at position 1 and missions at 0, 2, 3 and 4.
        return if (promotions == null || promotions.isEmpty() || missionItems.isEmpty()) {
            missionItems.size
        } else {
            missionItems.size + 1
        }
    }

    // Determine the view type based on the item position
    override fun getItemViewType(offsetPosition: Int): Int {
        // Mirrors the mapping in onBindViewHolder. The two must change together or the bound
        // layout will not match the data.
        var position = offsetPosition
        if (promotions != null && promotions.isNotEmpty()) {
            // Position 1 is the banner whenever promotions is non-empty. getItemCount counts that
            // slot only when missions exist too, so with no missions this method is never called.
            if (position == 1) {
                return ViewType.Promotion.value
            } else if (position != 0) {
                position -= 1
            }
        }

        // Return appropriate view type based on mission state
        val type = missionItems[position].missionType
        // Only PEND and COMP get the layout with the action button; ACTV and every other status
        // get the Normal layout.
        return when (type) {
            MissionGroup.MissionGroupStatus.PEND -> ViewType.Button.value
            MissionGroup.MissionGroupStatus.COMP -> ViewType.Button.value
            else -> ViewType.Normal.value
        }
    }
}
