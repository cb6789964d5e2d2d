/*
 * Shows the completion screen for one or more finished missions: the mission array is read from
 * the arguments in onCreate, and onCreateView logs a view event, sets the prize icon and title,
 * then plays a one-shot sowing animation. When that animation finishes, or the user taps skip, the
 * same array goes to sharedData.showMissionList; the close button instead navigates back. Every
 * analytics call shares trackingParams, which onCreateView fills before its first log, so later
 * click events carry the same mission ids.
 */
package com.caltania.projectPCL.creditcard.wewa_mission

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.caltania.projectPCL.R
import com.caltania.projectPCL.creditcard.wewa_mission.models.MissionItem
import com.caltania.projectPCL.creditcard.wewa_mission.models.PrizeType
import com.valdenix.hcesdk.mission.BannerPresenter
import com.valdenix.hcesdk.base.BaseFragment
import com.valdenix.hcesdk.analytics.AnalyticsTracker
import com.valdenix.hcesdk.util.formatCurrencyWithFlag
import com.valdenix.hcesdk.ui.CallbackAnimationDrawable
import com.valdenix.hcesdk.binding.WewaMissionFinishAnimationBinding

class MissionCompleteFragment : BaseFragment<BannerPresenter>() {

    /**
     * Holds only the "mission_id" key, filled in onCreateView and sent with every event this
     * fragment logs.
     */
    private val trackingParams = hashMapOf<String, String>()
    private var binding: WewaMissionFinishAnimationBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, while binding is set; the `!!` throws
     * outside that window.
     */
    private val requireBinding get() = binding!!

    private var missionItems: Array<MissionItem> = arrayOf()

    private val items = mutableListOf<Any>()

    companion object {
        private const val ARG_MISSION_ITEMS = "missionItems"

        // The array travels as a Serializable argument, so onCreate reads it back, including when
        // the fragment is recreated from its arguments.
        fun newInstance(missionItems: Array<MissionItem>): MissionCompleteFragment {
            val args = Bundle().apply {
                putSerializable(ARG_MISSION_ITEMS, missionItems)
            }
            return MissionCompleteFragment().apply {
                arguments = args
            }
        }
    }

    override fun isBackAllowed() = false

    private fun onBackClick(view: View) {
        AnalyticsTracker.logScreenEventWithParams(activity, "mission_list", "cdp_omc_mission", "cdp_omc_mission_back_to_mission_list_click", trackingParams)
        sharedData.navigateBack()
    }

    private fun onSkipClick(view: View) {
        AnalyticsTracker.logScreenEventWithParams(activity, "mission_list", "cdp_omc_mission", "cdp_omc_mission_complete_skip_anim_click", trackingParams)
        sharedData.showMissionList(missionItems)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Replaces the empty default only when arguments exist; with no items, the icon, title
            // and animation steps are all skipped.
            missionItems = it.getSerializable(ARG_MISSION_ITEMS) as Array<MissionItem>
        }

    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = WewaMissionFinishAnimationBinding.inflate(inflater, container!!, false)

        // Joins every group id with commas; for example, ids "A" and "B" give "A,B".
        trackingParams["mission_id"] =missionItems.map { it.missionGroupId }.joinToString(",")

        AnalyticsTracker.logScreenEventWithParams(activity, "mission_list", "cdp_omc_mission", "cdp_omc_mission_complete_view", trackingParams)
        binding?.closeButton?.setOnClickListener(::onBackClick)


        // Only the first item picks the icon, so a set with mixed prize types shows the first
        // item's picture.
        if (missionItems.isNotEmpty()) when (missionItems[0].prizeType) {
            PrizeType.Pumpkin -> binding?.icon?.setImageResource(R.drawable.pumpkin)
            PrizeType.Mushroom -> binding?.icon?.setImageResource(R.drawable.mushroom)
            PrizeType.Flower -> binding?.icon?.setImageResource(R.drawable.flower)
        }

        if (missionItems.isNotEmpty()) {
            // Several items show their count; for example, three items fill the format with "3". A
            // single item shows its target spending amount formatted as currency instead.
            if (missionItems.size > 1) {
                binding?.titleText?.text = String.format(getString(R.string.mission_success_multi),missionItems.size.toString())
            } else {
                binding?.titleText?.text =
                    String.format(
                        requireContext().getString(R.string.mission_main_mission_title_not_finish),
                        formatCurrencyWithFlag(
                            missionItems[0].targetSpendingAmount,
                            needReplaceCurrency = false
                        )
                    )
            }
        }

        // Passing true makes the view visible and plays the animation.
        startAnimation(true)

        binding?.skipAnimationLayout?.setOnClickListener(::onSkipClick)
        return requireBinding.root
    }

    fun startAnimation(isNew: Boolean) {
        // Posting defers the drawable work to the view's message queue, so it runs after
        // onCreateView has returned the layout.
        binding?.sowingAnimation?.post {
            playPrizeAnimation(isNew)
        }
    }


    private fun playPrizeAnimation(isNew: Boolean) {
        // With no items there is no prize type to choose a drawable from, so nothing plays and
        // only the skip or close buttons leave the screen.
        if (missionItems.isEmpty()) return
        when (missionItems[0].prizeType) {
            PrizeType.Pumpkin -> binding?.sowingAnimation?.setImageResource(R.drawable.mission_finish_sowing_animation_pumpkin)
            PrizeType.Mushroom -> binding?.sowingAnimation?.setImageResource(R.drawable.mission_finish_sowing_animation_mushroom)
            PrizeType.Flower -> binding?.sowingAnimation?.setImageResource(R.drawable.mission_finish_sowing_animation_flower)
        }
        // The frames set just above are read back and wrapped, so that a completion callback can
        // be attached; the wrapper then replaces them in the view.
        val animationDrawable = binding?.sowingAnimation?.drawable as AnimationDrawable
        val callbackDrawable = CallbackAnimationDrawable(animationDrawable)
        callbackDrawable.apply {
            // A one-shot drawable runs its frames once, so the listener moves to the mission list
            // once.
            isOneShot = true
            setCompletionListener {
                onPrizeAnimationEnd()
            }
        }
        binding?.sowingAnimation?.setImageDrawable(callbackDrawable)

        // When isNew is false, the view is hidden and the drawable stopped, so no completion leads
        // on to the list.
        if (isNew) {
            binding?.sowingAnimation?.visibility = View.VISIBLE
            callbackDrawable.start()
        } else {
            binding?.sowingAnimation?.visibility = View.GONE
            callbackDrawable.stop()
        }
    }

    private fun onPrizeAnimationEnd() {
        sharedData.showMissionList(missionItems)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this point, binding?. calls do nothing and requireBinding throws.
        binding = null
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }
}
