/*
 * Shows the rewards of completed missions one at a time. onCreateView shows the item at
 * currentIndex, and each next tap advances to the following item until the last one, where the
 * next button is hidden. Each prize shows a drawable and slides in by animating the image's bottom
 * margin from 100 to -90 dp over one second. Close navigates back, and complete-all goes to
 * rewards through sharedData. onCreateView indexes missionItems directly, so the arguments must
 * hold at least one item.
 */
package com.caltania.projectPCL.creditcard.wewa_mission

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.caltania.projectPCL.R
import com.caltania.projectPCL.creditcard.wewa_mission.models.MissionItem
import com.caltania.projectPCL.creditcard.wewa_mission.models.PrizeType
import com.valdenix.hcesdk.mission.BannerPresenter
import com.valdenix.hcesdk.base.BaseFragment
import com.valdenix.hcesdk.analytics.AnalyticsTracker
import com.valdenix.hcesdk.binding.MissionListBinding
import com.valdenix.hcesdk.util.ViewUtilsKt

class MissionListFragment : BaseFragment<BannerPresenter>() {

    private var binding: MissionListBinding? = null
    private val requireBinding get() = binding!!

    private val trackingParams = hashMapOf<String, String>()
    private var missionItems: Array<MissionItem> = arrayOf()
    /**
     * Index of the item on screen; it starts at 0, only rises, and is not reset, so a recreated
     * view shows the same item again.
     */
    private var currentIndex = 0

    private val items = mutableListOf<Any>()

    companion object {
        private const val ARG_MISSION_ITEMS = "missionItems"

        fun newInstance(missionItems: Array<MissionItem>): MissionListFragment {
            val args = Bundle().apply {
                putSerializable(ARG_MISSION_ITEMS, missionItems)
            }
            return MissionListFragment().apply {
                arguments = args
            }
        }
    }

    override fun isBackAllowed() = false

    private fun onBackClick(view: View) {
        AnalyticsTracker.logScreenEventWithParams(activity, "mission_list", "cdp_omc_mission", "cdp_omc_mission_back_to_mission_list_click", trackingParams)
        sharedData.navigateBack()
    }

    /**
     * With three items, the first tap moves from 0 to 1 and shows item 1. The second moves to 2,
     * shows item 2 and hides the button, so this path never indexes past the end.
     */
    private fun onNextClick(view: View) {
        AnalyticsTracker.logScreenEventWithParams(activity, "mission_list", "cdp_omc_mission", "cdp_omc_mission_complete_list_next_click", trackingParams)
        currentIndex += 1
        if (currentIndex < missionItems.size) {
            binding?.rewardNameText?.text = missionItems[currentIndex].rewardName
            showPrize(missionItems[currentIndex].prizeType)
            if (currentIndex == missionItems.size - 1) {
                binding?.nextButton?.visibility = View.GONE
            }
        }
    }

    private fun onCompleteAllClick(view: View) {
        AnalyticsTracker.logScreenEventWithParams(activity, "mission_list", "cdp_omc_mission", "cdp_omc_mission_complete_list_all_click", trackingParams)
        sharedData.goToRewards()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            missionItems = it.getSerializable(ARG_MISSION_ITEMS) as Array<MissionItem>
        }
    }

    private fun animatePrizeIn(prizeType: PrizeType) {
        when (prizeType) {
            PrizeType.Pumpkin -> binding?.sowingAnimation?.setImageResource(R.drawable.mission_sowing_animation_pumpkin)
            PrizeType.Mushroom -> binding?.sowingAnimation?.setImageResource(R.drawable.mission_sowing_animation_mushroom)
            PrizeType.Flower -> binding?.sowingAnimation?.setImageResource(R.drawable.mission_sowing_animation_flower)
        }
        // Each frame's value is read as dp, so the image starts with a 100 dp bottom margin and
        // ends at -90 dp after 1000 ms.
        ValueAnimator.ofInt(100, -90).apply {
            addUpdateListener(::updateBottomMargin)
            duration = 1000
            start()
        }
    }

    private fun updateBottomMargin(valueAnimator: ValueAnimator) {
        // If the view has been destroyed and binding cleared, the animator cancels itself rather
        // than keep updating.
        binding?.sowingAnimation.run {
            if (this == null) {
                valueAnimator.cancel()
                return@updateBottomMargin
            }
            (layoutParams as ConstraintLayout.LayoutParams).apply {
                // Converts the animated dp value to pixels through dpToPx with the current
                // context.
                bottomMargin = ViewUtilsKt.dpToPx(requireContext(), (valueAnimator.animatedValue as Int).toFloat())
            }.let {
                layoutParams = it
            }
        }
    }

    /**
     * Posting defers the drawable change and the animator start until after the current view setup
     * returns.
     */
    fun showPrize(prizeType: PrizeType) {
        binding?.sowingAnimation?.post {
            animatePrizeIn(prizeType)
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = MissionListBinding.inflate(inflater, container, false)
        trackingParams["mission_id"] =missionItems.map { it.missionGroupId }.joinToString(",")
        AnalyticsTracker.logScreenEventWithParams(activity, "mission_list", "cdp_omc_mission", "cdp_omc_mission_complete_list_view", trackingParams)
        binding?.closeButton?.setOnClickListener(::onBackClick)

        // Zero or one item leaves nothing to step to, so the next button is hidden from the start.
        if (missionItems.size <= 1) {
            binding?.nextButton?.visibility = View.GONE
        } else {
            binding?.nextButton?.visibility = View.VISIBLE
        }
        binding?.nextButton?.setOnClickListener(::onNextClick)
        binding?.completeAllButton?.setOnClickListener(::onCompleteAllClick)
        // Shows the item at currentIndex, which is 0 on first creation.
        binding?.rewardNameText?.text = missionItems[currentIndex].rewardName
        showPrize(missionItems[currentIndex].prizeType)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }
}
