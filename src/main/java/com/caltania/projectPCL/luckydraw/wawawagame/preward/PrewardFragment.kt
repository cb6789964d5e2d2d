/*
 * Shows the preward launch screen in the current language, with an animated start button. Tapping
 * the button asks the activity-scoped view model for preward prizes and observes the result. When
 * the result code is R0000, the prizes go to the view model, the global pending-preward flag is
 * cleared, and the host view is told to reload. The screen also opens the tutorial on the first
 * visit and logs a page-view event. The binding exists only between onCreateView and
 * onDestroyView.
 */
package com.caltania.projectPCL.luckydraw.wawawagame.preward

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.luckydraw.view.WaWaWaGamePrewardView as PrewardExtraData
import com.caltania.projectPCL.R
import com.caltania.projectPCL.common.models.GlobalResources
import com.caltania.projectPCL.luckydraw.wawawagame.models.WaWaWaGamePrewardPrizes
import app.ui.binding.PrewardLaunchBinding
import app.network.NetworkManager
import pl.droidsonroids.gif.GifDrawable
import app.util.AppUtils
import app.analytics.AnalyticsTracker
import app.analytics.PrefsUtils
import app.luckydraw.prize.WaWaWaGameViewModel

class PrewardFragment: BaseFragment<PrewardExtraData>() {
    companion object {
        fun create(): PrewardFragment {
            return PrewardFragment()
        }
    }

    private var isEnglish = false
    private var _binding: PrewardLaunchBinding? = null
    /**
     * Scoped to the activity, so other fragments of the same activity receive this same view model
     * instance.
     */
    private val viewModel by lazy { obtainViewModel() }

    private fun obtainViewModel(): WaWaWaGameViewModel {
        return ViewModelProvider(requireActivity()).get(WaWaWaGameViewModel::class.java)
    }

    /**
     * Throws if read before onCreateView or after onDestroyView, while _binding is null.
     */
    private val binding: PrewardLaunchBinding
        get() = _binding!!

    private fun loadPrizes() {
        host.clearState()
        // The observer is tied to the view lifecycle, so it stops receiving once the view is
        // destroyed. Each tap calls loadPrewardPrizes again and registers another observer on what
        // it returns.
        this.viewModel.loadPrewardPrizes("", "").observe(this.viewLifecycleOwner, Observer<WaWaWaGamePrewardPrizes?> { prizes ->
            host.hideProgress()
            // A null result is reported as a network failure.
            if (prizes == null) {
                Toast.makeText(this.activity, getString(R.string.common_networkFail), Toast.LENGTH_LONG).show()
            } else {
                // If handleResponseObject returns false, nothing more happens here.
                if (NetworkManager.getInstance(this.activity).handleResponseObject(prizes, true)) {
                    val resultCode = prizes.resultCode
                    if (resultCode == "R0000") {
                        viewModel.handlePrizes(prizes)
                        GlobalResources.getInstance().showPendingPrewardIndicator = false
                        extraData.reloadPrizes()
                    } else {
                        Toast.makeText(this.activity, getString(R.string.myRewards_pleaseTryAgainLater), Toast.LENGTH_LONG).show()
                    }
                }
            }
        })
    }

    private fun setupViews() {
        val binding = this.binding
        val drawable: GifDrawable
        if (isEnglish) {
            binding.imageViewWewardTitle.setImageResource(R.drawable.wawawa_preward_title_en)
            binding.imageViewPrewardDescription.setImageResource(R.drawable.wawawa_preward_detail_en)
            drawable = GifDrawable(resources, R.drawable.wawawa_preward_start_button_gif_en)
        } else {
            binding.imageViewWewardTitle.setImageResource(R.drawable.wawawa_preward_title_zh)
            binding.imageViewPrewardDescription.setImageResource(R.drawable.wawawa_preward_detail_zh)
            drawable = GifDrawable(resources, R.drawable.wawawa_preward_start_button_gif_zh)
        }
        // A loop count of 0 makes the GIF loop without end.
        drawable.loopCount = 0
        drawable.start()
        binding.gifImageButtonPrewardStartButton.setImageDrawable(drawable)
        binding.gifImageButtonPrewardStartButton.setOnClickListener {
            loadPrizes()
        }

        binding.imageButtonBack.setOnClickListener {
            this.activity?.finish()
        }

        binding.linearLayoutPrewardTutorial.setOnClickListener {
            extraData.openTutorial()
        }

        binding.linearLayoutPrewardTnC.setOnClickListener {
            extraData.openHistory()
        }
    }

    // Opens the tutorial automatically only on the first visit
    private fun showTutorialOnce() {
        // Returns false when the key has never been written, so only the first visit opens the
        // tutorial and stores true.
        val pref = PrefsUtils.getBooleanOrDefault(activity, "PREF_0047", false)
        if (!pref) {
            extraData.openTutorial()
            PrefsUtils.putBoolean(activity, "PREF_0047", true)
        }
    }

    private fun logPageView() {
        val params = AnalyticsParams()
        AnalyticsTracker.logEventWithParams(this.context, "my_rewards_preward_wawawa", "omc_preward_wawawa_view", params)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be set before setupViews, because it selects the English or Chinese title,
        // description and button images.
        this.isEnglish = AppUtils.isCurrentLanguageEnglish(context)
        setupViews()
        showTutorialOnce()
        logPageView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment returns the root and the framework attaches
        // it to the container.
        _binding = PrewardLaunchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // recycle frees the GIF's bitmap memory. Clearing the image afterward keeps the view
            // from holding the recycled drawable.
            _binding?.gifImageButtonPrewardStartButton?.let {
                (it.drawable as GifDrawable).recycle()
                it.setImageResource(0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        try {
            _binding?.gifImageButtonPrewardStartButton?.let {
                (it.drawable as? GifDrawable)?.recycle()
                it.setImageResource(0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Dropping the reference means binding throws until onCreateView runs again.
        _binding = null
    }
}
