/*
 * Shows the completion of a single monthly mission. The item comes from the arguments; its group
 * id is logged with the view event and its reward name is set on the layout. A one-shot award
 * animation then plays, and only when it completes are the close button and reward layout made
 * visible. The animation step is posted to the view, so it runs after onCreateView has returned.
 */
package com.caltania.projectPCL.creditcard.wewa_mission

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.caltania.projectPCL.R
import com.caltania.projectPCL.creditcard.wewa_mission.models.MonthlyMissionItem
import com.valdenix.hcesdk.mission.BannerPresenter
import com.valdenix.hcesdk.base.BaseFragment
import com.valdenix.hcesdk.analytics.AnalyticsTracker
import com.valdenix.hcesdk.ui.CallbackAnimationDrawable
import com.valdenix.hcesdk.binding.MonthlyMissionBinding

class MonthlyMissionFragment : BaseFragment<BannerPresenter>() {

    private var binding: MonthlyMissionBinding? = null
    private val requireBinding get() = binding!!

    /**
     * Null until onCreate reads the argument; later reads use ?., so a missing item logs no
     * mission id and sets no reward name.
     */
    private var monthlyMissionItem: MonthlyMissionItem? = null

    companion object {
        private const val ARG_MONTHLY_MISSION_ITEM = "monthlyMissionItem"

        fun newInstance(monthlyMissionItem: MonthlyMissionItem): MonthlyMissionFragment {
            val args = Bundle().apply {
                putSerializable(ARG_MONTHLY_MISSION_ITEM, monthlyMissionItem)
            }
            return MonthlyMissionFragment().apply {
                arguments = args
            }
        }
    }

    override fun isBackAllowed() = false

    private fun onBackClick(view: View) {
        sharedData.navigateBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            monthlyMissionItem = it.getSerializable(ARG_MONTHLY_MISSION_ITEM) as MonthlyMissionItem
        }
    }


    /**
     * Called only with true here; false would hide the animation and never reach showRewardViews.
     */
    private fun setAnimationVisible(isNew: Boolean) {
        if (isNew) {
            // The post defers playAwardAnimation to the view's queue, after the layout returned by
            // onCreateView is in place.
            requireBinding.awardAnimation.post(::playAwardAnimation)
        } else {
            requireBinding.awardAnimation.visibility = View.GONE
        }
    }

    private fun playAwardAnimation() {
        requireBinding.awardAnimation.setImageResource(R.drawable.mission_monthly_award_animation)
        // The frames set just above are read back and wrapped, so that a completion callback can
        // reveal the reward views.
        val animationDrawable = requireBinding.awardAnimation.drawable as AnimationDrawable
        val callbackDrawable = CallbackAnimationDrawable(animationDrawable)
        callbackDrawable.apply {
            // Running once means the completion listener fires once.
            isOneShot = true
            setCompletionListener {
                showRewardViews()
            }
        }
        requireBinding.awardAnimation.setImageDrawable(callbackDrawable)
        requireBinding.awardAnimation.visibility = View.VISIBLE
        callbackDrawable.start()
    }

    private fun showRewardViews() {
        // Uses binding?., so a completion that arrives after onDestroyView changes nothing.
        binding?.closeButton?.visibility = View.VISIBLE
        binding?.rewardLayout?.visibility = View.VISIBLE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A local map: here, only the view event carries the mission id, unlike the other two
        // mission screens.
        val trackingParams = hashMapOf<String, String>()
        monthlyMissionItem?.missionGroupId?.let { trackingParams["mission_id"] = it }
        AnalyticsTracker.logScreenEventWithParams(activity, "mission_list", "cdp_omc_mission", "cdp_omc_mission_monthly_mission_complete_view", trackingParams)
        binding = MonthlyMissionBinding.inflate(inflater, container, false)
        binding?.closeButton?.setOnClickListener(::onBackClick)
        binding?.rewardNameText?.text = monthlyMissionItem?.rewardName

        setAnimationVisible(true)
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
