/*
 * Shows one mission's detail screen, where the user taps a start control three times to move a
 * planting sequence from STEP1 to END, and each tap logs an analytics event, pulses a scaling
 * circle and plays a one-shot frame animation. The mission goes in as a serialized argument in
 * newInstance and is read back in onCreate, before onCreateView fills in the tier icon, remaining
 * time, title and strategy text. The looping prompt sprite is hidden while a step animation plays,
 * and the completion callback restores it until the step reaches END. The strategy panel is
 * measured once after the first layout, collapsed, and then animated open and shut by height.
 */
package com.caltania.projectPCL.creditcard.wewa_mission

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.caltania.projectPCL.R
import com.caltania.projectPCL.creditcard.wewa_mission.models.MissionItem
import com.caltania.projectPCL.creditcard.wewa_mission.models.PrizeType
import mission.MissionStep
import com.valdenix.hcesdk.mission.BannerPresenter
import com.valdenix.hcesdk.binding.MissionStartBinding
import com.valdenix.hcesdk.base.BaseFragment
import com.valdenix.hcesdk.analytics.AnalyticsTracker
import com.valdenix.hcesdk.ui.CallbackAnimationDrawable
import com.valdenix.hcesdk.util.formatCurrencyWithFlag
import java.util.ArrayList

class MissionDetailFragment : BaseFragment<BannerPresenter>() {

    /**
     * Tells the base fragment that back is not allowed, so the close button, which calls
     * navigateBack, is the way out of this screen.
     */
    override fun isBackAllowed(): Boolean = false

    /**
     * Set in onCreateView and cleared in onDestroyView; view access elsewhere goes through safe
     * calls, so posted callbacks and animator updates that arrive later do nothing.
     */
    private var binding: MissionStartBinding? = null

    /**
     * Throws if called outside the window between onCreateView and onDestroyView.
     */
    private fun requireBinding(): MissionStartBinding = binding!!

    companion object Factory {
        /**
         * Stores the mission under the same "missionItem" key that onCreate reads back.
         */
        fun newInstance(missionItem: MissionItem): MissionDetailFragment {
            Log.e("","missionItemmissionItemmissionItem = ${missionItem}")
            val fragment = MissionDetailFragment()

            val bundle = Bundle().apply {
                putSerializable("missionItem", missionItem)
            }
            fragment.arguments = bundle

            return fragment
        }
    }
    private var missionItem: MissionItem? = null
    private var step = MissionStep.STEP1

    private val animatedList = ArrayList<Any>()
    /**
     * Built on the first tap and reused on later taps, so the listener is only attached once.
     */
    private var shovelAnimator: ValueAnimator? = null
    /**
     * Pixel height of the fully expanded strategy text; it stays 0 until measurePanelHeight runs
     * after the first layout.
     */
    private var panelHeight = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no arguments, missionItem stays null.
        arguments?.let {
            missionItem = it.getSerializable("missionItem") as MissionItem
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = MissionStartBinding.inflate(inflater, container, false)

        // Logs the detail view with the mission group id; the same event shape is repeated for
        // each click below, with only the event name changing.
        AnalyticsTracker.logScreenEventWithParams(
            activity,
            "mission_list",
            "cdp_omc_mission",
            "cdp_omc_mission_detail_view",
            hashMapOf("mission_id" to missionItem?.missionGroupId!!))

        binding?.missionCloseBtn?.setOnClickListener {
            onBackToListClick(it)
        }
        binding?.missionTutorialBtn?.setOnClickListener {
            onTutorialClick(it)
        }

        binding?.llShowStrategy?.setOnClickListener {
            onToggleDetailClick(it)
        }

        binding?.clickToStartLayout?.setOnClickListener {
            onShovelClick(it)
        }

        // Starts the looping prompt sprite so the user sees where to tap first.
        playSpriteAnimation(true)

        // Flower maps to the sprout image and Mushroom to the bloom image; any other prize type,
        // including a null one, shows the seed image.
        when (missionItem?.prizeType) {
            PrizeType.Flower -> {
                binding?.ivTierIcon?.setImageResource(R.drawable.mission_sprout)
            }
            PrizeType.Mushroom -> {
                binding?.ivTierIcon?.setImageResource(R.drawable.mission_bloom)
            }
            else -> {
                binding?.ivTierIcon?.setImageResource(R.drawable.mission_seed)
            }
        }

        // Day, hour and minute fill the format string in that order; a null field is passed as the
        // text "null".
        binding?.tvTimeLeft?.apply {
            text = String.format(
                requireContext().getString(R.string.mission_time_remain),
                missionItem?.expiryDay.toString(),
                missionItem?.expiryHour.toString(),
                missionItem?.expiryMin.toString()
            )
        }

        binding?.tvTitle?.apply {
            text = String.format(
                requireContext()
                    .getString(R.string.mission_main_mission_title_not_finish),
                formatCurrencyWithFlag(missionItem?.targetSpendingAmount, false)
            )
        }

        binding?.tvStrategy?.apply {
            text = missionItem?.strategy
        }

        // The strategy text must be visible to lay out at full height; the posted measurement runs
        // after layout, records that height and hides the text, so the panel starts collapsed.
        binding?.tvStrategy?.visibility = View.VISIBLE
        binding?.tvStrategy?.post {
            measurePanelHeight()
        }


        return requireBinding().root
    }

    private fun onBackToListClick(view: View) {
        AnalyticsTracker.logScreenEventWithParams(
            activity,
            "mission_list",
            "cdp_omc_mission",
            "cdp_omc_mission_back_to_mission_list_click",
            hashMapOf("mission_id" to missionItem?.missionGroupId!!))

        sharedData.navigateBack()
    }

    private fun onTutorialClick(view: View) {

        AnalyticsTracker.logScreenEventWithParams(
            activity,
            "mission_list",
            "cdp_omc_mission",
            "cdp_omc_mission_detail_tutorial_click",
            hashMapOf("mission_id" to missionItem?.missionGroupId!!))


        sharedData.showTutorial()
    }

    private fun onToggleDetailClick(view: View) {
        // A visible panel collapses; a hidden panel, or a missing view, expands.
        if (binding?.tvStrategy != null && binding?.tvStrategy?.visibility == View.VISIBLE) {
            togglePanel(false)
        } else {
            togglePanel(true)
        }
    }

    private fun onShovelClick(view: View) {
        // Once the last step has started, further taps are ignored.
        if (step == MissionStep.END) return
        AnalyticsTracker.logScreenEventWithParams(
            activity,
            "mission_list",
            "cdp_omc_mission",
            "cdp_omc_mission_detail_shovel_click",
            hashMapOf("mission_id" to missionItem?.missionGroupId!!))


        // The pulse starts first, then the prompt is hidden while advanceStep swaps in and plays
        // the next step's animation.
        startScaleAnimation()
        playSpriteAnimation(false)
        advanceStep()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    private fun playSpriteAnimation(loop: Boolean) {
        // Posted so that it runs on the view's message queue after the pending layout.
        binding?.ivStartBtnAnimation?.post {
            setSpriteAnimating(loop)
        }
    }

    private fun setSpriteAnimating(animating: Boolean) {
        // The image view's drawable must be an AnimationDrawable, or this cast throws.
        val drawable = binding?.ivStartBtnAnimation?.drawable as AnimationDrawable
        if (animating) {
            binding?.clickToStartLayout?.visibility = View.VISIBLE
            drawable.start()
        } else {
            binding?.clickToStartLayout?.visibility = View.INVISIBLE
            drawable.stop()
        }
    }


    private fun startScaleAnimation() {
        binding?.ivblurryCircle?.visibility = View.VISIBLE
        if (shovelAnimator == null) {
            // One pass that scales the circle from 0 to 10 times its size over 1000 ms.
            shovelAnimator = ValueAnimator.ofFloat(0f, 10f)
            shovelAnimator?.apply {
                duration = 1000
                addUpdateListener(::onScaleAnimationUpdate)
                repeatCount = 0
            }
        }
        shovelAnimator?.start()
    }

    private fun onScaleAnimationUpdate(animation: ValueAnimator) {
        binding?.ivblurryCircle?.scaleX = animation.animatedValue as Float
        binding?.ivblurryCircle?.scaleY = animation.animatedValue as Float
        val value = animation.animatedValue as Float
        // The final update carries the end value 10f, which is when the circle is hidden again.
        if (value == 10f) {
            shovelAnimator?.cancel()
            binding?.ivblurryCircle?.visibility = View.GONE
        }
    }

    private fun advanceStep() {
        binding?.ivSowingAnimation?.visibility = View.VISIBLE

        // Each tap moves one step forward and shows the animation for the step just finished; for
        // example, a tap in STEP1 sets STEP2, shows the step 2 prompt and plays the step_1
        // drawable. STEP3 moves to END and leaves the prompt text unchanged.
        when (step) {
            MissionStep.STEP1 -> {
                step = MissionStep.STEP2
                binding?.tvStart?.text = context?.getString(R.string.mission_click_to_start_step_2)

                binding?.ivSowingAnimation?.setImageDrawable(resources.getDrawable(R.drawable.mission_start_animation_step_1))
            }
            MissionStep.STEP2 -> {
                step = MissionStep.STEP3
                binding?.tvStart?.text = context?.getString(R.string.mission_click_to_start_step_3)

                binding?.ivSowingAnimation?.setImageDrawable(resources.getDrawable(R.drawable.mission_start_animation_step_2))
            }

            MissionStep.STEP3 -> {
                step = MissionStep.END

                binding?.ivSowingAnimation?.setImageDrawable(resources.getDrawable(R.drawable.mission_start_animation_step_3))

            }

            else -> {}
        }

        // The frame animation is wrapped so that a completion listener can be attached; as a
        // one-shot it plays once and then calls onStepAnimationEnd.
        val sowingAnimDrawable =
            binding?.ivSowingAnimation?.drawable as AnimationDrawable
        val animationDrawable =
            CallbackAnimationDrawable(sowingAnimDrawable)
        animationDrawable.run {
            isOneShot = true
            setCompletionListener { onStepAnimationEnd() }
        }
        binding?.ivSowingAnimation?.setImageDrawable(animationDrawable)
        animationDrawable.start()
    }

    private fun onStepAnimationEnd() {
        // The step has already advanced by the time this runs, so after the third tap it reads END
        // and the prompt stays hidden; earlier taps bring it back.
        when (step) {
            MissionStep.STEP1,
            MissionStep.STEP2,
            MissionStep.STEP3, -> {
                playSpriteAnimation(true)
            }
            else -> {
                playSpriteAnimation(false)
            }
        }
    }

    // Records the expanded height of the strategy text, then collapses it.
    private fun measurePanelHeight() {
        // Read after layout, while the text is still visible at its natural height.
        panelHeight = binding?.tvStrategy?.height!!
        binding?.tvStrategy?.visibility = View.GONE
    }

    private fun togglePanel(expand: Boolean) {
        // Expanding runs the height from 0 to panelHeight and collapsing runs it from panelHeight
        // to 0; for example, with a 240 px panel, collapsing passes through smaller values down to
        // 0 over 500 ms.
        var animator = ValueAnimator.ofInt(0, panelHeight)
        if (expand) {
            binding?.tvStrategy?.visibility = View.VISIBLE
            animator = ValueAnimator.ofInt(0, panelHeight)
        } else {
            animator = ValueAnimator.ofInt(panelHeight, 0)
        }
        // Each frame sets an explicit height and requests layout; if the view has been destroyed,
        // the animation cancels itself.
        animator.addUpdateListener { animation ->
            if (binding?.tvStrategy == null) {
                animation.cancel()
                return@addUpdateListener
            }
            binding?.tvStrategy?.let { textView ->
                textView.height = animation.animatedValue as Int
            }
            binding?.tvStrategy?.requestLayout()

            // Setting GONE at height 0 makes the next toggle see the panel as hidden and expand
            // it.
            if (!expand && animation.animatedValue == 0) {
                binding?.tvStrategy?.visibility = View.GONE
            }
        }
        animator.duration = 500
        animator.start()
        // The arrow turns to -180 degrees while open and back to 0 while closed, over the same 500
        // ms as the height change.
        val rotation = if (expand) {
            ObjectAnimator.ofFloat(binding?.ivStrategyArrow, "rotation", 0f, -180f)
        } else {
            ObjectAnimator.ofFloat(binding?.ivStrategyArrow, "rotation", -180f, 0f)
        }
        rotation.duration = 500
        rotation.start()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so this fragment does not keep the destroyed view hierarchy.
        binding = null
    }

}
