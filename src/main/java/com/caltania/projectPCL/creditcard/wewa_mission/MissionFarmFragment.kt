/*
 * Shows one mission's detail screen, where the user taps a start button up to three times to play
 * a three-stage sowing animation, and a strategy panel can be expanded or collapsed. The
 * MissionItem passed to newInstance is read back in onCreate and then drives the icon, the texts
 * and every analytics event. All view access goes through binding, which exists only between
 * onCreateView and onDestroyView. Each tap moves currentStep one stage forward and hides the
 * button. The end of the sowing animation shows the button again until END is reached. The
 * strategy toggle relies on collapsedHeight, which is measured once right after the first layout.
 */
package com.caltania.projectPCL.creditcard.wewa_mission

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.AnalyticsTracker
import app.base.BaseFragment
import app.ui.binding.WewaMissionStartBinding
import com.caltania.projectPCL.R
import com.caltania.projectPCL.creditcard.wewa_mission.models.MissionItem
import com.caltania.projectPCL.creditcard.wewa_mission.models.PrizeType
import com.caltania.projectPCL.creditcard.wewa_mission.views.MissionFarmItemView
import app.util.MoneyFormat
import com.valdenix.hcesdk.mission.BannerPresenter
import mission.MissionStep
import app.ui.AnimationCallbackDrawable

/**
 * Detail fragment for a single mission, using a BannerPresenter as its base-class type argument.
 */
class MissionFarmFragment : BaseFragment<BannerPresenter>() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so callbacks that may run after the view
     * is gone read it through safe calls.
     */
    private var binding: WewaMissionStartBinding? = null
    /**
     * Throws a NullPointerException if used outside the view's lifetime, so only code that runs
     * while the view exists uses it.
     */
    private val requireBinding: WewaMissionStartBinding
        get() = binding!!

    /**
     * Moves STEP1 → STEP2 → STEP3 → END, one step per tap; once at END, further taps are ignored.
     */
    private var currentStep: MissionStep = MissionStep.STEP1

    private var missionItem: MissionItem? = null

    private var pulseAnimator: ValueAnimator? = null

    /**
     * Holds the strategy text's full laid-out height, measured while visible, and is the target
     * height when the panel expands.
     */
    private var collapsedHeight: Int = 0

    private val farmItemViews = ArrayList<MissionFarmItemView>()

    companion object {
        // Stores the item under the "missionItem" key, which is the key onCreate reads back.
        fun newInstance(item: MissionItem): MissionFarmFragment {
            StringBuilder().append("missionItemmissionItemmissionItem = ").append(item)
            val args = Bundle().apply { putSerializable("missionItem", item) }
            return MissionFarmFragment().apply {
                arguments = args
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // If no arguments were set, missionItem stays null and the !! on missionGroupId in
            // onCreateView throws.
            missionItem = it.getSerializable("missionItem") as MissionItem
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = WewaMissionStartBinding.inflate(inflater, container, false)

        val bundle: HashMap<String, String> = HashMap<String, String>()
        // Every analytics event in this fragment carries the mission group id as its only
        // parameter.
        bundle["mission_id"] = missionItem?.missionGroupId!!
        AnalyticsTracker.logCdpEventWithParams(
            activity,
            "mission_list",
            "cdp_omc_mission",
            "cdp_omc_mission_detail_view",
            bundle
        )

        requireBinding.clickToStartLayout.setOnClickListener { onShovelClicked(it) }
        requireBinding.missionCloseBtn.setOnClickListener { onBackClicked(it) }
        requireBinding.missionTutorialBtn.setOnClickListener { onTutorialClicked(it) }
        requireBinding.showStrategyLayout.setOnClickListener { onToggleClicked(it) }
        // Start the button animation
        setLoading(true)

        // A null or unlisted prize type falls through to the tree icon.
        when (missionItem?.prizeType) {
            PrizeType.Flower -> {
                requireBinding.tierIcon.setImageResource(R.drawable.ic_mission_flower)
            }
            PrizeType.Mushroom -> {
                requireBinding.tierIcon.setImageResource(R.drawable.ic_mission_mushroom)
            }
            else -> {
                requireBinding.tierIcon.setImageResource(R.drawable.ic_mission_tree)
            }
        }

        // Kotlin's toString on a null value gives the text "null", so a missing expiry field shows
        // literally; for example, day 2, hour null and minute 5 fill the format with "2", "null"
        // and "5".
        requireBinding.timeLeftText?.let {
            it.text = String.format(
                requireContext().getString(R.string.mission_time_remain),
                missionItem?.expiryDay.toString(),
                missionItem?.expiryHour.toString(),
                missionItem?.expiryMin.toString()
            )
        }

        requireBinding.titleText?.let {
            it.text = String.format(
                requireContext().getString(R.string.mission_main_mission_title_not_finish),
                MoneyFormat.formatAmountWithDollarFlag(
                    missionItem?.targetSpendingAmount,
                    false
                )
            )
        }

        // Made visible with its text so the first layout pass gives it a real height to measure.
        requireBinding.strategyText?.text = missionItem?.strategy
        requireBinding.strategyText?.visibility = View.VISIBLE

        // The posted block runs after layout, so the height is measured before the view is hidden;
        // hiding it first would record 0.
        requireBinding.strategyText?.post {
            collapsedHeight = binding?.strategyText?.height!!
            binding?.strategyText?.visibility = View.GONE
        }
        return requireBinding.root
    }

    override fun isToolbarVisible(): Boolean {
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Posting waits for the view to be attached and laid out. The drawable must be an
     * AnimationDrawable, or the cast throws. INVISIBLE keeps the button's space in the layout, so
     * the screen does not shift while it is hidden.
     */
    fun setLoading(loading: Boolean) {

        binding?.startBtnAnimation?.post {
            val btnAnim = binding?.startBtnAnimation?.drawable as AnimationDrawable
            if (loading) {
                binding?.clickToStartLayout?.visibility = View.VISIBLE
                btnAnim.start()
            } else {
                binding?.clickToStartLayout?.visibility = View.INVISIBLE
                btnAnim.stop()
            }

        }

    }

    /**
     * The END guard stops a fourth tap from logging an event or replaying the last animation.
     */
    private fun onShovelClicked(v: View) {
        if (currentStep == MissionStep.END) return

        val bundle: HashMap<String, String> = HashMap<String, String>()
        bundle["mission_id"] = missionItem?.missionGroupId!!
        AnalyticsTracker.logCdpEventWithParams(
            activity,
            "mission_list",
            "cdp_omc_mission",
            "cdp_omc_mission_detail_shovel_click",
            bundle
        )

        // play animation
        playShovelAnimation()

        // Hides the button while the sowing animation plays; the animation's end listener in
        // advanceStep decides whether it comes back.
        setLoading(false)

        advanceStep()
    }

    /**
     * The animator is built once and reused; calling start on a running animator restarts it from
     * 0, so every tap pulses again.
     */
    fun playShovelAnimation() {
        // ---- Blurry circle pulse EVERY TIME shovel is pressed ----
        binding?.blurryCircle?.visibility = View.VISIBLE

        if (pulseAnimator == null) {

            // Scales the circle from 0 to 10 times its size over one second.
            pulseAnimator = ValueAnimator.ofFloat(0f, 10f).apply {
                duration = 1000

                addUpdateListener { animation ->
                    binding?.blurryCircle?.scaleX = animation.animatedValue as Float
                    binding?.blurryCircle?.scaleY = animation.animatedValue as Float

                    // The final frame delivers exactly the end value 10f, so the circle is hidden
                    // once the pulse completes.
                    if (animation.animatedValue as Float == 10.0f) {
                        pulseAnimator?.cancel()
                        binding?.blurryCircle?.visibility = View.GONE
                    }

                }

                repeatCount = 0
            }
        }

        pulseAnimator?.start() // restart each click
    }

    /**
     * The drawable played is the one for the step being left, so at STEP1 the step-1 animation
     * plays and currentStep becomes STEP2. The third tap plays the step-3 animation and sets END.
     * Its end listener then sees END and keeps the button hidden, while earlier taps see STEP2 or
     * STEP3 and show it again.
     */
    fun advanceStep() {
        requireBinding.sowingAnimation.visibility = View.VISIBLE
        when (currentStep) {
            MissionStep.STEP1 -> {
                currentStep = MissionStep.STEP2
                requireBinding.startText?.let { it.text = context?.getString(R.string.mission_click_to_start_step_2) }
                requireBinding.sowingAnimation.setImageDrawable(resources.getDrawable(R.drawable.mission_start_animation_step_1))
            }

            MissionStep.STEP2 -> {
                currentStep = MissionStep.STEP3
                requireBinding.startText?.let { it.text = context?.getString(R.string.mission_click_to_start_step_3) }
                requireBinding.sowingAnimation.setImageDrawable(resources.getDrawable(R.drawable.mission_start_animation_step_2))
            }

            MissionStep.STEP3 -> {
                currentStep = MissionStep.END
                requireBinding.sowingAnimation.setImageDrawable(resources.getDrawable(R.drawable.mission_start_animation_step_3))
            }

            else -> {}
        }
        val da = requireBinding.sowingAnimation.drawable as AnimationDrawable
        // Wraps the frame animation so that a listener can be run once the single pass finishes.
        val cb = AnimationCallbackDrawable(da)
        cb.isOneShot = true
        cb.setEndListener {
            when (currentStep) {
                MissionStep.STEP1, MissionStep.STEP2 ,MissionStep.STEP3 ->{
                    setLoading(true)
                }
                else ->{
                    setLoading(false)
                }
            }
        }
        // The wrapper must replace the plain drawable on the view, or the view would keep showing
        // the unwrapped animation.
        requireBinding.sowingAnimation.setImageDrawable(cb)
        cb.start()
    }

    /**
     * Visibility is the panel's only open/closed state: after a collapse it is GONE, so the next
     * tap expands.
     */
    private fun onToggleClicked(v: View) {
        val showing = binding?.strategyText?.visibility == View.VISIBLE
        toggleDetails(!showing)
    }

    private fun onBackClicked(v: View) {
        val bundle: HashMap<String, String> = HashMap<String, String>()
        bundle["mission_id"] = missionItem?.missionGroupId!!
        AnalyticsTracker.logCdpEventWithParams(
            activity,
            "mission_list",
            "cdp_omc_mission",
            "cdp_omc_mission_back_to_mission_list_click",
            bundle
        )
        // The back event is logged before leaving, while missionItem and activity are still
        // available.
        extraData.navigateBack()
    }

    private fun onTutorialClicked(v: View) {
        val bundle: HashMap<String, String> = HashMap<String, String>()
        bundle["mission_id"] = missionItem?.missionGroupId!!
        AnalyticsTracker.logCdpEventWithParams(
            activity,
            "mission_list",
            "cdp_omc_mission",
            "cdp_omc_mission_detail_tutorial_click",
            bundle
        )
        extraData.showTutorial()
    }

    /**
     * Both directions take 500 ms for the height and for the arrow rotation, so they finish
     * together. If this runs before the posted measurement in onCreateView, collapsedHeight is
     * still 0 and the height animates from 0 to 0.
     */
    fun toggleDetails(expand: Boolean) {
        val heightAnim = ValueAnimator.ofInt(0, collapsedHeight)

        if (expand) {
            binding?.strategyText?.visibility = View.VISIBLE;

            val animation = ValueAnimator.ofInt(0, collapsedHeight)

            animation.apply {
                duration = 500
                addUpdateListener {
                    val parent0 = binding?.strategyText
                    // A frame can arrive after onDestroyView; cancelling stops later frames from
                    // touching a released view.
                    if (parent0 == null) {
                        // View already destroyed: stop here
                        cancel()
                        return@addUpdateListener
                    }

                    parent0.apply {
                        // TextView.setHeight fixes the view at exactly this many pixels, and
                        // requestLayout makes each frame's new height take effect.
                        height = it.animatedValue as Int


                        requestLayout()
                    }
                }
            }

            animation.start()
        } else {
            val animation = ValueAnimator.ofInt(collapsedHeight, 0)

            animation.apply {
                duration = 500
                addUpdateListener {
                    val parent0 = binding?.strategyText
                    if (parent0 == null) {
                        // View already destroyed: stop here
                        cancel()
                        return@addUpdateListener
                    }

                    parent0.apply {
                        height = it.animatedValue as Int

                        requestLayout()
                    }
                    // The last frame of a collapse has value 0; turning the view GONE then frees
                    // its space and marks the panel as closed for onToggleClicked.
                    if (it.animatedValue == 0)
                        binding?.strategyText?.visibility = View.GONE;
                }
            }
            animation.start()
        }

        if (expand) {
            // Rotates the arrow a half turn to point the other way while expanded; the collapse
            // branch turns it back from -180 to 0.
            val grassArrowAnim = ObjectAnimator.ofFloat(
                binding?.strategyArrow,
                "rotation",
                0f,
                -180f
            )
            grassArrowAnim.duration = 500 // animation duration in milliseconds

            // Start the animation when it needs to be triggered
            grassArrowAnim.start()

        } else {
            val grassArrowAnim = ObjectAnimator.ofFloat(
                binding?.strategyArrow,
                "rotation",
                -180f,
                0f
            )
            grassArrowAnim.duration = 500 // animation duration in milliseconds

            // Start the animation when it needs to be triggered
            grassArrowAnim.start()

        }

    }

}
