/*
 * Lists an array of missions in a RecyclerView. When banners are supplied, it adds one
 * auto-rotating banner carousel as the second row. getItemCount, getItemViewType and
 * onBindViewHolder share one position mapping: with banners, adapter position 1 is the carousel,
 * position 0 shows missionItems[0], and each position n from 2 up shows missionItems[n - 1]. A
 * mission's status picks both its view type and its styling, and taps on the bottom button send
 * the mission index to the MissionActionListener. The carousel is timed by a Handler whose pending
 * callbacks are cleared when the host activity is destroyed.
 */
package app.mission.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import app.util.MoneyFormat
import com.valdenix.hcesdk.mission2.BannerPagerAdapter

import com.caltania.projectPCL.R
import com.caltania.projectPCL.cms.models.Banner
import com.caltania.projectPCL.creditcard.wewa_mission.models.MissionGroup
import com.caltania.projectPCL.creditcard.wewa_mission.models.MissionItem
import com.caltania.projectPCL.creditcard.wewa_mission.models.PrizeType

import me.relex.circleindicator.CircleIndicator3

/**
 * A null or empty banners list turns off both the carousel row and the position shift.
 * appCompatActivity supplies the lifecycle watched in init and is passed to BannerPagerAdapter.
 */
class MissionItemAdapter(
    private val missionItems: Array<MissionItem>,
    private val context: Context,
    private val listener: MissionActionListener,
    private val appCompatActivity: AppCompatActivity,
    private val banners: List<Banner>?
) : RecyclerView.Adapter<MissionItemAdapter.MissionViewHolder>() {

    /**
     * Index of the carousel page selected most recently, written from onPageSelected.
     */
    var pageIndex: Int = 0
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the adapter; it runs
     * the carousel steps.
     */
    val handler = Handler()
    private var scrollDuration: Int = 800
    /**
     * Pager, callback and runnable from the latest carousel binding, kept so the next binding can
     * detach them before wiring new ones.
     */
    private var bannerViewPager: ViewPager2? = null
    private var bannerPageCallback: ViewPager2.OnPageChangeCallback? = null
    private var bannerRunnable: Runnable? = null

    init {
        // On ON_DESTROY every pending runnable and message is removed, so the carousel runnable,
        // which holds its ViewPager2, cannot fire after the activity is gone.
        appCompatActivity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) handler.removeCallbacksAndMessages(null)
        })
    }

    /**
     * pos is the missionItems index, already shifted past the carousel row, not the adapter
     * position.
     */
    private fun onFinishedClick(pos: Int, view: View) {
        listener.onDetailClick(pos)
    }

    /**
     * Same index rule as onFinishedClick, but reported through onStartClick.
     */
    private fun onPendingClick(pos: Int, view: View) {
        listener.onStartClick(pos)
    }

    // 奖品图标
    fun prizeIconRes(prizeType: PrizeType): Int = when (prizeType) {
        // The returned Int goes to setImageResource; Flower and Pumpkin each get their own value
        // and every other PrizeType shares the fallback.
        PrizeType.Flower -> 2131165797
        PrizeType.Pumpkin -> 2131165799
        else -> 2131165798
    }

    /**
     * Binding resets shared text and colors first, then the status branch overrides them. Holders
     * are recycled, so any attribute a branch leaves unset keeps whatever the previous binding of
     * that holder put there.
     */
    override fun onBindViewHolder(holder: MissionViewHolder, pos: Int) {
        // Becomes the missionItems index and is captured by the click lambdas below.
        var mPos = pos
        // 广告位只显示在第2个条目
        if (banners != null && banners.isNotEmpty()) {
            // 显示Promotion BannerView
            if (pos == 1) {
                val view = holder.itemView
                "view.tag = ${view.tag}"

                val indicator =
                    view.findViewById<CircleIndicator3>(R.id.viewPagerPromotionIndicator)!!
                // The outer check has already ruled out null, so this !! cannot throw.
                val banners: List<Banner> = banners!!

                // A new BannerPagerAdapter replaces the pager's adapter on every bind of this row.
                val bannerPagerAdapter = BannerPagerAdapter(context, appCompatActivity, banners)

                val viewPager = view.findViewById<ViewPager2>(R.id.viewPagerPromotion)!!
                // Cancels the old runnable and unhooks the old callback first. Without this, each
                // rebind would add another callback and timer loop, and pages would be advanced
                // more than once per interval.
                bannerRunnable?.let { handler.removeCallbacks(it) }
                bannerPageCallback?.let { bannerViewPager?.unregisterOnPageChangeCallback(it) }
                viewPager.adapter = bannerPagerAdapter

                //自动轮播
                val runnable = Runnable {
                    viewPager.let { _viewPager ->
                        val pageCount = _viewPager.adapter?.itemCount ?: 0
                        // With no pages nothing is selected, so no new step is scheduled and the
                        // rotation stops.
                        if (pageCount == 0) return@Runnable
                        // Steps forward one page with smooth scrolling and wraps from the last
                        // page to 0; with 3 pages the order is 0, 1, 2, 0.
                        if (_viewPager.currentItem < pageCount - 1) {
                            _viewPager.setCurrentItem(
                                _viewPager.currentItem + 1,
                                true
                            )
                        } else {
                            _viewPager.setCurrentItem(0, true)
                        }
                    }
                }
                val pageCallback = object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        pageIndex = position
                        // Every selection, from a swipe or from the runnable, cancels the pending
                        // step and schedules a new one 5000 ms later. A manual swipe therefore
                        // restarts the wait, and the runnable's own setCurrentItem brings control
                        // back here to keep the loop going.
                        handler.removeCallbacks(runnable)
                        handler.postDelayed(runnable, 5000)
                    }
                }
                viewPager.registerOnPageChangeCallback(pageCallback)
                // Stored so the next bind of this row can undo them before attaching replacements.
                bannerViewPager = viewPager
                bannerPageCallback = pageCallback
                bannerRunnable = runnable

                // Binding of the carousel row ends here; none of the mission views below are
                // looked up for it.
                return
            }

            // 广告位之后的条目index减1
            if (pos != 0) {
                mPos = pos - 1
            }
        }

        // getItemCount keeps mPos inside the array; a position past it would throw
        // ArrayIndexOutOfBoundsException.
        val item = missionItems[mPos]

        // Each !! throws if the inflated layout lacks that id, so both the Normal and Button
        // layouts need every id looked up here.
        val tv_mission_title = holder.itemView.findViewById<TextView>(R.id.tv_mission_title)!!
        val tv_mission_icon = holder.itemView.findViewById<ImageView>(R.id.tv_mission_icon)!!
        val ll_layout_mission_item_shadow = holder.itemView.findViewById<LinearLayout>(R.id.layout_mission_item_shadow)!!
        val llBottomBtnBg = holder.itemView.findViewById<LinearLayout>(R.id.llBottomBtnBg)!!
        val ivBottomBtnIcon = holder.itemView.findViewById<ImageView>(R.id.ivBottomBtnIcon)!!
        val rlBottomBtnText = holder.itemView.findViewById<TextView>(R.id.rlBottomBtnText)!!
        val iv_mission_clock_icon = holder.itemView.findViewById<ImageView>(R.id.iv_mission_clock_icon)!!
        val tv_mission_process = holder.itemView.findViewById<TextView>(R.id.tv_mission_process)!!
        val ivNew = holder.itemView.findViewById<ImageView>(R.id.ivNew)!!

        val llShowStrategy = holder.itemView.findViewById<LinearLayout>(R.id.llShowStrategy)!!
        val tvStrategy = holder.itemView.findViewById<TextView>(R.id.tvStrategy)!!
        val tvStrategyTitle = holder.itemView.findViewById<TextView>(R.id.tvStrategyTitle)!!
        val ivStrategyArrow = holder.itemView.findViewById<ImageView>(R.id.ivStrategyArrow)!!
        val layout_mission_item_cover = holder.itemView.findViewById<LinearLayout>(R.id.layout_mission_item_cover)!!
        val ll_process_bg = holder.itemView.findViewById<LinearLayout>(R.id.ll_process_bg)!!

        // Hidden on every bind; nothing below makes it visible again.
        tvStrategy.visibility = View.GONE

        // Default title built from the target amount. PEND, COMP and the fallback replace it, so
        // only ACTV rows keep the amount in the title.
        var strTmp = context.getString(R.string.mission_main_mission_title_not_finish)
            .format(MoneyFormat.formatAmountWithDollarFlag(item.targetSpendingAmount, false))
        tv_mission_title.text = strTmp
        tvStrategy.text = item.strategy

        val prizeIcon = prizeIconRes(item.prizeType)

        // Light colors are restored here because the fallback branch turns these views white, and
        // a recycled Normal holder would otherwise keep white text.
        tvStrategyTitle.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.wewa_mission_light_text_color
            )
        )
        tvStrategy.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.wewa_mission_light_text_color
            )
        )
        ivStrategyArrow.imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                context,
                R.color.wewa_mission_light_text_color
            )
        )

        // 按剩余天/小时/分钟显示文案
        if (item.expiryDay.toInt() == 0) {
            // A nonzero day count wins, then hours, then minutes. For example, day 2 and hour 5
            // shows days with 2, while day 0 and hour 5 shows hours with 5.
            if (item.expiryHour.toInt() == 0) {
                // The unit phrase is formatted first and then nested into the remainder sentence.
                strTmp = context.getString(R.string.mission_main_mission_item_subTitle_remainder)
                    .format(context.getString(R.string.mission_main_mission_item_subTitle_remainder_min).format(item.expiryMin.toString()))
                tv_mission_process.text = strTmp
            } else {
                strTmp = context.getString(R.string.mission_main_mission_item_subTitle_remainder).format(
                    context.getString(R.string.mission_main_mission_item_subTitle_remainder_hour)
                        .format(item.expiryHour.toString())
                )
                tv_mission_process.text = strTmp
            }
        } else {
            strTmp = context.getString(R.string.mission_main_mission_item_subTitle_remainder).format(
                context.getString(R.string.mission_main_mission_item_subTitle_remainder_day)
                    .format(item.expiryDay.toString())
            )
            tv_mission_process.text = strTmp
        }

        val typedValue = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            24f, context.resources.displayMetrics
        ).toInt()

        // getItemViewType gives PEND and COMP rows the Button layout and all other statuses the
        // Normal one. The button background, text and click listener are therefore set again on
        // every Button bind.
        when (item.missionType) {
            // 初始状态
            MissionGroup.MissionGroupStatus.PEND -> {
                // Only the fallback branch shows the cover.
                layout_mission_item_cover.visibility = View.GONE

                // Masks the amount as "$ ***" instead of showing the formatted target.
                tv_mission_title.text = context.getString(R.string.mission_main_mission_title_not_finish).format("$ ***")
                tv_mission_title.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.wewa_mission_title_purple_color
                    )
                )
                tv_mission_icon.setImageResource(prizeIcon)
                ll_layout_mission_item_shadow.setBackgroundResource(R.drawable.mission_item_bg_blue_shadow)
                llBottomBtnBg.setBackgroundResource(R.drawable.mission_item_btn_start_bg)
                ivBottomBtnIcon.setVisibility(View.VISIBLE)
                rlBottomBtnText.setText(R.string.mission_main_mission_btn_start)
                rlBottomBtnText.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.common_firstColor_white
                    )
                )
                llBottomBtnBg.setVisibility(View.VISIBLE)

                // PEND, COMP and ACTV share this image value; the fallback uses a different one.
                iv_mission_clock_icon.setImageResource(2131165783)
                tv_mission_process.setTextColor(
                    ContextCompat.getColor(context, R.color.wewa_mission_light_text_color)
                )
                // Shown only for pending missions; every other branch hides it.
                ivNew.setVisibility(View.VISIBLE)

                // The start button reports mPos to onStartClick through onPendingClick.
                llBottomBtnBg.setOnClickListener { onPendingClick(mPos, it) }
            }
            // 已完成状态
            MissionGroup.MissionGroupStatus.COMP -> {
                layout_mission_item_cover.visibility = View.GONE

                tv_mission_title.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.wewa_mission_title_purple_color
                    )
                )
                // Completed missions show a fixed image instead of the prize icon.
                tv_mission_icon.setImageResource(2131165796)
                ll_layout_mission_item_shadow.setBackgroundResource(R.drawable.mission_item_bg_yellow_shadow)
                llBottomBtnBg.setBackgroundResource(R.drawable.mission_item_btn_finish_bg)
                ivBottomBtnIcon.setVisibility(View.VISIBLE)
                rlBottomBtnText.setText(R.string.mission_main_mission_btn_finished)
                rlBottomBtnText.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.common_firstColor_white
                    )
                )
                llBottomBtnBg.setVisibility(View.VISIBLE)

                iv_mission_clock_icon.setImageResource(2131165783)
                ivNew.setVisibility(View.GONE)
                tv_mission_process.setTextColor(
                    ContextCompat.getColor(context, R.color.wewa_mission_light_text_color)
                )

                strTmp = context.getString(R.string.mission_main_mission_item_subTitle_finish)
                // Spans the whole finish sentence in the light color so it keeps that color next
                // to the purple part appended below.
                val spanText = SpannableString(strTmp)
                val blackColor = ContextCompat.getColor(context, R.color.wewa_mission_light_text_color)
                val blackColorSpan = ForegroundColorSpan(blackColor)
                spanText.setSpan(blackColorSpan, 0, spanText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                // The completed title names the reward instead of the amount.
                strTmp = context.getString(R.string.mission_main_mission_title_finish)
                    .format(item.rewardName)
                tv_mission_title.text = strTmp
                tv_mission_process.text = spanText

                strTmp = context.getString(R.string.mission_main_mission_item_subTitle_finish_value).format(
                    MoneyFormat.formatAmountWithDollarFlag(
                        item.targetSpendingAmount,
                        false
                    )
                )
                // The leading space keeps the purple amount sentence from running into the light
                // sentence once appended.
                strTmp = " $strTmp"
                val spanText1 = SpannableString(strTmp)
                val purpleColor =
                    ContextCompat.getColor(context, R.color.wewa_mission_title_purple_color)
                val purpleColorSpan = ForegroundColorSpan(purpleColor)
                spanText1.setSpan(
                    purpleColorSpan,
                    0,
                    spanText1.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // append keeps the existing span, so the view ends up with both colored parts.
                tv_mission_process.append(spanText1)

                // The finished button reports mPos to onDetailClick through onFinishedClick.
                llBottomBtnBg.setOnClickListener { onFinishedClick(mPos, it) }
            }
            // 进行中状态
            MissionGroup.MissionGroupStatus.ACTV -> {
                // Active rows change neither the bottom button nor its listener, and they keep the
                // amount title set above.
                layout_mission_item_cover.visibility = View.GONE

                tv_mission_title.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.wewa_mission_title_purple_color
                    )
                )
                tv_mission_icon.setImageResource(prizeIcon)
                ll_layout_mission_item_shadow.setBackgroundResource(R.drawable.mission_item_bg_blue_shadow)

                iv_mission_clock_icon.setImageResource(2131165783)
                tv_mission_process.setTextColor(
                    ContextCompat.getColor(context, R.color.wewa_mission_light_text_color)
                )
                ivNew.setVisibility(View.GONE)
            }
            // 其他状态: 显示遮罩
            else -> {
                // Covers every status other than PEND, COMP and ACTV: masked title and visible
                // cover.
                tv_mission_title.text = context.getString(R.string.mission_main_mission_title_not_finish)
                    .format("$ ***")
                layout_mission_item_cover.visibility = View.VISIBLE

                tv_mission_title.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.common_firstColor_white
                    )
                )
                // White overrides the light defaults; the reset at the top of binding restores
                // them when this holder is reused.
                tvStrategyTitle.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.text_color_white
                    )
                )
                tvStrategy.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.text_color_white
                    )
                )
                ivStrategyArrow.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        R.color.text_color_white
                    )
                )

                // 6 dp converted to whole pixels; at density 3.0 it is 18 px, and at 2.625 it is
                // 15.75, truncated to 15.
                val m = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    6f, context.resources.displayMetrics
                ).toInt()
                val pwdMaxLengthPx = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    0f, context.resources.displayMetrics
                )
                // The cast throws ClassCastException unless the parent supplies margin layout
                // params. Assigning layoutParams back makes the view lay out again with the new
                // margins.
                val layoutParams1 =
                    ll_layout_mission_item_shadow.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams1.setMargins(m, m, m, m)
                ll_layout_mission_item_shadow.layoutParams = layoutParams1

                val layoutParams2 =
                    layout_mission_item_cover.layoutParams as ViewGroup.MarginLayoutParams
                // The cover gets the same 6 dp on all sides as the shadow layout, so the two line
                // up.
                layoutParams2.setMargins(m, m, m, m)
                layout_mission_item_cover.layoutParams = layoutParams2

                tv_mission_icon.setImageResource(prizeIcon)
                // The plain blue background replaces the shadow background the other branches use.
                ll_layout_mission_item_shadow.setBackgroundResource(R.drawable.mission_item_bg_blue)

                iv_mission_clock_icon.setImageResource(2131165784)
                // White process text is used over the visible cover.
                tv_mission_process.setTextColor(
                    ContextCompat.getColor(context, R.color.common_firstColor_white)
                )
                ivNew.setVisibility(View.GONE)
            }
        }
    }

    /**
     * Inflates the layout for the view type without attaching it (RecyclerView attaches it) and
     * tags the root with the typeId. Any other viewType leaves view null, and view!! then throws
     * NullPointerException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MissionViewHolder {
        val view: View?
        view = when (viewType) {
            ItemViewType.Normal.typeId -> {
                LayoutInflater.from(parent.context).inflate(
                    R.layout.layout_mission_item_normal,
                    parent,
                    false
                ).also { it.tag = ItemViewType.Normal.typeId }
            }
            ItemViewType.Promotion.typeId -> {
                LayoutInflater.from(parent.context).inflate(
                    R.layout.layout_mission_item_promotion,
                    parent,
                    false
                ).also { it.tag = ItemViewType.Promotion.typeId }
            }
            ItemViewType.Button.typeId -> {
                LayoutInflater.from(parent.context).inflate(
                    R.layout.layout_mission_item_button,
                    parent,
                    false
                ).also { it.tag = ItemViewType.Button.typeId }
            }
            else -> {
                null
            }
        }
        return MissionViewHolder(view!!)
    }

    /**
     * Holds only the item view; onBindViewHolder looks up children through itemView on each bind.
     */
    @SuppressLint("RestrictedApi")
    class MissionViewHolder(view: View) :
        RecyclerView.ViewHolder(view)

    /**
     * The carousel row is added only when there are banners and at least one mission. For example,
     * 3 missions and 2 banners give 4 rows, while 0 missions give 0 rows whatever banners holds.
     */
    override fun getItemCount(): Int {
        if (banners != null && banners.isNotEmpty() && missionItems.isNotEmpty()) {
            return missionItems.size + 1
        }
        return missionItems.size
    }

    /**
     * Must follow the same position mapping as onBindViewHolder, or a row would be bound against
     * the wrong layout. With banners, position 1 is Promotion and position 2 reads
     * missionItems[1].
     */
    override fun getItemViewType(position: Int): Int {
        var mPos = position
        if (banners != null && banners.isNotEmpty()) {
            if (position == 1) {
                return ItemViewType.Promotion.typeId
            }
            if (position != 0) {
                mPos = position - 1
            }
        }

        val item = missionItems[mPos]

        when (item.missionType) {
            MissionGroup.MissionGroupStatus.PEND -> return ItemViewType.Button.typeId
            MissionGroup.MissionGroupStatus.COMP -> return ItemViewType.Button.typeId
            else -> return ItemViewType.Normal.typeId
        }
    }

    /**
     * typeId is used both as the RecyclerView view type and as the tag on the inflated root, so
     * the three values must stay distinct.
     */
    enum class ItemViewType(val typeId: Int) {
        Normal(0),
        Promotion(1),
        Button(2);
    }
}
