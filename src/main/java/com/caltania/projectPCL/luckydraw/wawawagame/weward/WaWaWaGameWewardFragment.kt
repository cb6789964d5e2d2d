/*
 * Runs a stop-the-indicator prize game: after layout it fills a bar with coloured segments, one
 * per prize and sized by its ratio, then sweeps an indicator back and forth across the bar without
 * end. Pressing stop pauses the sweep and finds the segment under the indicator's centre. It maps
 * that segment's tag to a prize, stores it in resultPrize, fills the result views and asks the
 * shared view model to draw that prize. A good response shows the result details and an optional
 * countdown, then plays a one-shot shout animation whose end reveals the final prize container. An
 * empty prize list, a null response or a non-success code shows a toast and finishes the host
 * activity.
 */
package com.caltania.projectPCL.luckydraw.wawawagame.weward

import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Color
import android.graphics.ImageDecoder
import android.graphics.drawable.Animatable2
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.analytics.AnalyticsTracker
import app.base.BaseFragment
import app.luckydraw.prize.WaWaWaGameViewModel
import app.network.NetworkManager
import app.ui.binding.WawawaGameRewardGameBinding
import app.util.DateUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.caltania.projectPCL.R
import com.caltania.projectPCL.common.models.GlobalResources
import com.caltania.projectPCL.luckydraw.wawawagame.models.WaWaWaGamePrewardPrizes
import com.caltania.projectPCL.luckydraw.wawawagame.models.WaWaWaGameWewardPrize
import app.luckydraw.view.WaWaWaGameWewardView as RewardFilterAdapter
import java.util.Calendar

/**
 * The binding is usable from onCreateView until onDestroy, where _binding is set to null.
 */
class WaWaWaGameWewardFragment : BaseFragment<RewardFilterAdapter>() {

    companion object {
        fun create(): WaWaWaGameWewardFragment {
            return WaWaWaGameWewardFragment()
        }
    }

    private lateinit var resultPrize: WaWaWaGameWewardPrize
    private var countDownTimer: CountDownTimer? = null
    private var _binding: WawawaGameRewardGameBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroy; the countdown tick reads _binding
     * directly to avoid that.
     */
    private val binding get() = _binding!!
    /**
     * Half the indicator image width; it centres the indicator on the bar edges and gives its
     * centre point when stopped.
     */
    private var halfWidth = 0
    /**
     * Holds the x value at the far end of the sweep. initPositions sets it once, and
     * observeTranslation turns each value into a running animator.
     */
    private var translationXLiveData = MutableLiveData<Int>()
    /**
     * Assigned only in animateBindingX, so it must have run before stopTranslationAndSelect reads
     * it.
     */
    private lateinit var translationXObjectAnimator: ObjectAnimator
    /**
     * Length of one leg of the sweep; with REVERSE repeating, a full back-and-forth takes 1000 ms.
     */
    private var animationDuration = 500L
    private var margin = 16 // Inset from both ends of the indicator bar, in pixels
    private val loadingDialog = app.base.LoadingDialog(this)

    /**
     * Scoped to the activity, so this fragment shares one instance with its host activity and
     * anything else that asks the activity for it.
     */
    private val viewModel: WaWaWaGameViewModel by lazy {
        ViewModelProvider(requireActivity()).get(
            WaWaWaGameViewModel::class.java
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = WawawaGameRewardGameBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setClickListeners()
        trackScreen()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // If shoutImage holds a GifDrawable it is recycled, then the image is cleared so the view
        // drops the drawable.
        _binding?.let {
            (it.shoutImage.drawable as? GifDrawable)?.recycle()
            it.shoutImage.setImageResource(0)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Stops onTick from firing once the fragment is destroyed.
        countDownTimer?.cancel()
        _binding = null
    }

    /**
     * Each prize gets a plain View whose width is containerWidth times prizeRatio, truncated. For
     * example, 1000 px and a ratio of 0.25 gives 250 px. The LinearLayout places the segments left
     * to right in list order.
     */
    private fun addPrizeViews(containerWidth: Int) {
        val items = viewModel.getWewardPrizes()

        if (items.isNotEmpty()) {
            items.forEach { item ->
                val prizeRatio = item.prizeRatio
                val parts = (containerWidth * prizeRatio.toFloat()).toInt()

                val prizeView = View(context)
                val layoutParams = LinearLayout.LayoutParams(
                    parts,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                prizeView.layoutParams = layoutParams
                // findSelectedPrize reads this tag back to map the segment under the indicator to
                // a prize.
                prizeView.tag = item.prizeId
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse;
                // showPrizeDetails also switches on this same code.
                prizeView.setBackgroundColor(Color.parseColor(item.subCategoryCode))

                binding.indicatorBarLayout.addView(prizeView)
            }

            //make sure the new views' positions gets relayout...
            binding.indicatorBarLayout.requestLayout()
        } else {
            // With no prizes the game cannot be built, so the user is told and the activity
            // closes.
            Toast.makeText(
                activity,
                getString(R.string.common_networkFail),
                Toast.LENGTH_LONG
            ).show()
            activity?.finish()
        }
    }

    private fun setClickListeners() {
        binding.touchPadView.setOnClickListener {
            onRewardsClick(it)
        }

        // post defers both steps until the views are measured, so the widths are not zero.
        // LiveData gives its latest value to a newly active observer, so the sweep starts
        // whichever of the two runs first.
        binding.wawawaIndicatorImage.post { observeTranslation() }
        binding.indicatorBarLayout.post { initPositions() }
        binding.stopIndicatorButton.setOnClickListener { onStartClicked(it) }
        binding.backButton.setOnClickListener { onCloseClicked(it) }
    }

    /**
     * Broadcasts completion with success "Y" and the lucky draw token inside the app, then closes
     * the activity.
     */
    private fun onRewardsClick(view: View) {
        activity?.let {
            val intent = Intent()
            intent.action = "MYREWARDS_INSTANT_DRAW_COMPLET_INTENT"
            intent.putExtra("success", "Y")
            intent.putExtra("luckyDrawToken", viewModel.getLuckyDrawToken())
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(it).sendBroadcast(intent)

            it.finish()
        }
    }

    private fun observeTranslation() {
        halfWidth = binding.wawawaIndicatorImage.width / 2

        // Observes with the fragment as lifecycle owner; every new value starts a fresh infinite
        // animator.
        translationXLiveData.observe(this) { translationX ->
            animateBindingX(translationX)
        }
    }

    /**
     * Worked example: the bar at location 40 with width 1000 and a 60 px indicator gives halfWidth
     * 30. The start x is 40-30+16=26, putting the centre at 56. The target is 40+1000-30-16=994,
     * putting the centre at 1024, so the centre stays margin pixels inside each end.
     */
    private fun initPositions() {
        val location = IntArray(2)
        binding.indicatorBarLayout.getLocationOnScreen(location)
        binding.wawawaIndicatorImage?.let {
            halfWidth = it.width / 2
        }

        // Set the initial X position of the indicator at the leading edge
        binding.wawawaIndicatorImage.x =
            (location[0] - halfWidth + margin).toFloat()

        // Setting the value triggers the observer, which calls animateBindingX.
        translationXLiveData.value = location[0] + binding.indicatorBarLayout.width - halfWidth - margin
        // Segments are built from the bar's measured width, so their sum is at most that width.
        addPrizeViews(binding.indicatorBarLayout.width)
    }

    private fun onStartClicked(view: View) {
        // Disabled at once so further taps cannot pause again or start another draw request.
        binding.stopIndicatorButton.isEnabled = false
        stopTranslationAndSelect()
    }

    private fun onCloseClicked(view: View) {
        activity?.finish()
    }

    private fun animateBindingX(translationX: Int) {
        // Animates the x property from its current value to translationX; REVERSE with INFINITE
        // makes it bounce between the two ends until paused.
        val animator = ObjectAnimator.ofFloat(binding.wawawaIndicatorImage, "x", translationX.toFloat())
        animator.apply {
            duration = animationDuration
            repeatMode = ObjectAnimator.REVERSE
            repeatCount = ObjectAnimator.INFINITE
            start()
        }
        translationXObjectAnimator = animator
    }

    private fun stopTranslationAndSelect() {
        // pause keeps the current x, so the position findSelectedPrize reads is where the
        // indicator stopped.
        if (translationXObjectAnimator.isStarted) {
            translationXObjectAnimator.pause()
        }
        findSelectedPrize()
    }

    private fun findSelectedPrize() {
        val location = IntArray(2)
        binding.wawawaIndicatorImage.getLocationOnScreen(location)
        // Indicator centre in screen coordinates, compared with each segment's screen span.
        val wawawaX = location[0] + halfWidth  // Add the half width of the indicator
        var wawawaXInsideTheview: Any = ""

        // Spans include both ends and the loop breaks on the first hit, so a centre on a shared
        // border picks the left segment. For example, a centre at 290 with segments 40 to 290 and
        // 290 to 540 picks the first. If no span contains the centre, the tag stays an empty
        // string and no prize matches.
        for (i in 0 until binding.indicatorBarLayout.childCount) {
            val view = binding.indicatorBarLayout.getChildAt(i)
            val viewLocation = IntArray(2)
            view.getLocationOnScreen(viewLocation)

            val viewLeft = viewLocation[0]
            val viewRight = viewLocation[0] + view.width

            if (wawawaX >= viewLeft && wawawaX <= viewRight) {
                wawawaXInsideTheview = view.tag
                break
            }
        }

        for (prize in viewModel.getWewardPrizes()) {
            // Compares by equality, since the tag was stored from prizeId in addPrizeViews.
            if (prize.prizeId != wawawaXInsideTheview) {
                continue
            }

            // resultPrize must be set before showPrizeDetails; it and the later result callbacks
            // read it.
            resultPrize = prize
            showPrizeDetails()
            break
        }
    }

    private fun showPrizeDetails() {
        val categoryCode = resultPrize.categoryCode
        // Category codes not listed here leave resultPrizeImage unchanged.
        when (categoryCode) {
            "ALL_TXN" -> {
                binding.resultPrizeImage.setImageResource(R.drawable.wawawa_weward_game_result_rebate)
            }

            "FREETXI" -> {
                binding.resultPrizeImage.setImageResource(R.drawable.wawawa_weward_game_result_freetxi)
            }

            "E_COUPON" -> {
                binding.resultPrizeImage.setImageResource(R.drawable.wawawa_weward_game_result_e_coupon)
            }
        }

        // Picks the name background by exact match on the segment's colour code; any other code
        // leaves the image unchanged.
        when (resultPrize.subCategoryCode) {
            "#DB4889" -> binding.resultPrizeNameBgImage.setImageResource(
                R.drawable.wawawa_weward_prize_list_bg_1
            )

            "#8A83B9" -> binding.resultPrizeNameBgImage.setImageResource(
                R.drawable.wawawa_weward_prize_list_bg_2
            )

            "#FAD33E" -> binding.resultPrizeNameBgImage.setImageResource(
                R.drawable.wawawa_weward_prize_list_bg_3
            )

            "#8ABE6E" -> binding.resultPrizeNameBgImage.setImageResource(
                R.drawable.wawawa_weward_prize_list_bg_4
            )

            "#359B91" -> binding.resultPrizeNameBgImage.setImageResource(
                R.drawable.wawawa_weward_prize_list_bg_5
            )

            "#67C0D4" -> binding.resultPrizeNameBgImage.setImageResource(
                R.drawable.wawawa_weward_prize_list_bg_6
            )
        }

        binding.resultPrizeTnCImage.setOnClickListener {
            onPrizeSelected(it)
        }

        // A null reward yields null text, which a TextView shows as empty.
        binding.resultPrizeNameText.text =
            resultPrize.reward?.getReward_name()

        //show the result
        fetchLuckyDrawResult(resultPrize.prizeId)
    }

    private fun onPrizeSelected(view: View) {
        extraData.openTermsAndConditions(resultPrize.prizeId)
    }

    private fun fetchLuckyDrawResult(prizeId: String) {
        // show progress
        loadingDialog.show()

        // Each call adds a new observer to the returned LiveData.
        val liveData = viewModel.drawWewardPrize(
            viewModel.getLuckyDrawToken(),
            prizeId
        )

        liveData.observe(
            this
        ) { translationX: WaWaWaGamePrewardPrizes? ->
            loadingDialog.dismiss()

            // A null result is treated as a network failure.
            if (null == translationX) {
                Toast.makeText(
                    activity,
                    getString(R.string.common_networkFail),
                    Toast.LENGTH_LONG
                ).show()
                activity?.finish()
                return@observe
            }

            // The result code is checked only when handleResponseObject returns true; otherwise
            // nothing more happens, with the dialog already dismissed.
            if (NetworkManager.getInstance(activity).handleResponseObject(translationX, true)) {
                // Any code other than "R0000" shows the retry message and closes the activity.
                if (translationX.resultCode != "R0000") {
                    Toast.makeText(
                        activity,
                        getString(R.string.myRewards_pleaseTryAgainLater),
                        Toast.LENGTH_LONG
                    ).show()
                    activity?.finish()
                } else {
                    GlobalResources.getInstance().setShowPendingPrewardIndicator(false)
                    showResult(translationX)
                    playShoutAnimation()
                }
            }
        }
    }

    private fun showResult(prizes: WaWaWaGamePrewardPrizes) {
        val drawType = viewModel.getDrawType()
        var countDownMs: Long = 0

        // Only draw type "23" shows the double badge, the spending hint and the expiry countdown;
        // every other type hides the hint and timer views.
        if (drawType == "23") {
            // A doubleInd that is neither "Y" nor "N" leaves the badge's visibility as it was.
            if (resultPrize.doubleInd == "Y") {
                binding.goldPrizeDoubleImage.visibility = View.VISIBLE
            } else if (resultPrize.doubleInd == "N") {
                binding.goldPrizeDoubleImage.visibility = View.GONE
            }

            binding.resultPrewardHintText.visibility = View.VISIBLE
            binding.resultPrewardHintText.text = String.format(
                getString(R.string.wawawa_game_instant_reward_hint),
                viewModel.getPrewardPrizes()?.targetSpendingAmount
            )

            if (prizes.expiryDate.isNotEmpty()) {
                try {
                    val calendar = Calendar.getInstance()
                    val endDate = Calendar.getInstance()
                    endDate.setTime(DateUtils.parseDateTime(prizes.expiryDate))
                    // Milliseconds from now until expiry; for example, an expiry 90 s ahead gives
                    // 90000.
                    countDownMs = endDate.timeInMillis - calendar.timeInMillis
                } catch (e: Exception) {
                } //ignore parser exceptions

                // Zero means parsing failed, or expiry is this exact millisecond; then no timer
                // starts, but the timer views below are still shown.
                if (0.toLong() != countDownMs) {
                    // Ticks every second; for example, millisUntilFinished 89500 becomes 89
                    // seconds before formatting.
                    countDownTimer = object : CountDownTimer(countDownMs, 1000) {
                        override fun onTick(millisUntilFinished: Long) {
                            // Read through _binding so a tick arriving after the binding is
                            // cleared does nothing.
                            val context = _binding?.resultTimerText?.context
                            context?.let {
                                binding.resultTimerText.text = DateUtils.formatCountdown(
                                    context, (millisUntilFinished / 1000).toInt()
                                )
                            }
                        }

                        override fun onFinish() {}
                    }
                    countDownTimer?.start()
                }

                binding.resultTimerText.visibility = View.VISIBLE
                binding.resultTimerLabelText.visibility = View.VISIBLE
            } else {
                binding.resultTimerLabelText.visibility = View.GONE
                binding.resultTimerText.visibility = View.GONE
            }
        } else {
            binding.resultPrewardHintText.visibility = View.GONE
            binding.resultTimerLabelText.visibility = View.GONE
            binding.resultTimerText.visibility = View.GONE
        }
    }

    private fun playShoutAnimation() {
        // API 28 and up decode the GIF with ImageDecoder; older versions load it through Glide.
        // Both hide the indicator, bar and stop button. Only this branch also hides the back
        // button.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            val imageSource = ImageDecoder.createSource(this.resources, R.drawable.wawawa_weward_shout_gif)
            val drawable = ImageDecoder.decodeDrawable(imageSource) as AnimatedImageDrawable
            // A repeat count of zero plays the animation once, so onAnimationEnd fires and reveals
            // the result.
            drawable.repeatCount = 0
            drawable.registerAnimationCallback(object: Animatable2.AnimationCallback() {
                override fun onAnimationEnd(drawable: Drawable) {
                    showResultView()
                }
            })
            binding.shoutImageGif.setImageDrawable(drawable)
            binding.shoutImageGif.visibility = View.VISIBLE
            binding.shoutImage.visibility = View.GONE
            binding.backButton.visibility = View.INVISIBLE
            binding.wawawaIndicatorImage.visibility = View.INVISIBLE
            binding.indicatorBarContainer.visibility = View.INVISIBLE
            binding.stopIndicatorButton.visibility = View.INVISIBLE
            (binding.shoutImageGif.drawable as AnimatedImageDrawable).start()
        } else {
            Glide.with(this)
                .asGif()
                .load(R.drawable.wawawa_weward_shout_gif)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA)
                .listener(
                    object : com.bumptech.glide.request.RequestListener<GifDrawable> {
                        override fun onResourceReady(
                            resource: GifDrawable,
                            model: Any,
                            target: com.bumptech.glide.request.target.Target<GifDrawable>?,
                            dataSource: com.bumptech.glide.load.DataSource,
                            isFirstResource: Boolean,
                        ): Boolean {
                            binding.shoutImageGif.visibility = View.VISIBLE
                            binding.shoutImage.visibility = View.GONE
                            binding.wawawaIndicatorImage.visibility = View.INVISIBLE
                            binding.indicatorBarContainer.visibility = View.INVISIBLE
                            binding.stopIndicatorButton.visibility = View.INVISIBLE

                            // One loop, so ShoutAnimationCallback's onAnimationEnd fires after a
                            // single play.
                            resource.setLoopCount(1)

                            resource.registerAnimationCallback(
                                ShoutAnimationCallback(this@WaWaWaGameWewardFragment)
                            )
                            // Returning false lets Glide put the GIF into shoutImageGif itself.
                            return false
                        }

                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: com.bumptech.glide.request.target.Target<GifDrawable>,
                            isFirstResource: Boolean,
                        ): Boolean {
                            // Returning false keeps Glide's normal failure handling; the final
                            // prize container is not revealed on this path.
                            return false
                        }
                    },
                )
                .into(binding.shoutImageGif)
        }
    }

    /**
     * Internal so ShoutAnimationCallback can call it once the Glide animation ends.
     */
    internal fun showResultView() {
        binding.finalPrizeContainer.visibility = View.VISIBLE
    }

    private fun trackScreen() {
        val drawType = viewModel.getDrawType()

        var screenName = "my_rewards_weward_wawawa"
        val pageId: String
        // Draw type "23" logs the preward screen name with the weward page id; any other type logs
        // the weward screen name with a separate page id.
        if (drawType == "23") {
            screenName = "my_rewards_preward_wawawa"
            pageId = "my_rewards_weward_wawawa"
        } else {
            pageId = "omc_weward_wawawa_view"
        }

        AnalyticsTracker.logEventWithParams(
            context,
            screenName,
            pageId,
            object : HashMap<String?, String?>() {
                // An anonymous HashMap subclass whose init block adds the single step_count entry.
                init {
                    put("step_count", "2")
                }
            }
        )
    }
}
