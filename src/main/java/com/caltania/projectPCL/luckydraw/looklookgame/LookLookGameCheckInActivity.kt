/*
 * Runs a check-in prize game screen. It loads the current round's prizes through the view model,
 * sorts them by check-in time, and binds each round to one of six flip cards whose back shows the
 * matching CMS reward image. Tapping the front of a round with status "A" draws an instant reward;
 * on result "R0000" the card flips, the shown count goes up by one, and an overlay card flips to
 * reveal the reward with an expiry countdown. Tapping an already flipped back (status "C") reopens
 * that overlay without animation. prizeRounds, prewardPrizes, instantReward, revealed and
 * countDownTimer carry state between these steps.
 */
package com.caltania.projectPCL.luckydraw.looklookgame

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.util.TypedValue
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.caltania.projectPCL.R
import app.cms.CmsCache as CMSController
import com.valdenix.hcesdk.events2.ScreenView as AnalyticsConstants
import app.base.PclBaseActivity as BaseActivity
import com.valdenix.hcesdk.analytics.SharedPrefsHelper as PrefsManager
import com.valdenix.hcesdk.network.NetworkManager as ResponseHandler
import com.caltania.projectPCL.common.models.GlobalResources
import app.util.DateUtils
import app.util.CommonExtensionsKt as IntentUtils
import com.caltania.projectPCL.creditcard.myrewards.fragments.MyRewardsTncActivity
import com.caltania.projectPCL.creditcard.myrewards.models.reward.MyReward
import cms.TutorialDialogFragment as FatGameFragment
import com.caltania.projectPCL.luckydraw.looklookgame.models.LookLookPrewardPrizes
import com.caltania.projectPCL.luckydraw.looklookgame.models.LookLookWewardPrize
import com.caltania.projectPCL.luckydraw.looklookgame.models.PrizeRound
import com.caltania.projectPCL.luckydraw.spotwin.models.InstantReward

import java.util.Calendar
import java.util.Comparator

import kotlinx.android.synthetic.main.activity_look_look_game_check_in.*
import org.jetbrains.anko.internals.AnkoInternals
import pl.droidsonroids.gif.GifDrawable

class LookLookGameCheckInActivity: BaseActivity<LookLookGameView>(), LookLookGameView {
    /**
     * Left empty: this activity updates itself from the LiveData observers in loadPrewards and
     * redeemPrize rather than through these view callbacks.
     */
    override fun onPrewardPrizesLoaded(lookLookWewardPrizeList: ArrayList<LookLookWewardPrize>) {
    }

    override fun onPrizeSelected(prizeId:String) {
    }

    override fun onRewardDetailClosed() {
    }

    /**
     * Groups the views of one check point: the container, the front card that starts a draw, and
     * the back card that shows the prize image. The two images are rotated against each other to
     * make the flip.
     */
    data class CheckPointElement(
        var checkPointLayout: FrameLayout,
        var frontImageView: ImageView,
        var backImageView: ImageView
    )

    /**
     * Latest non-null result of getPrewardPrizes, and null until then; its check-in count and
     * status drive the digit row and the dialogs in renderCheckPoints.
     */
    private var prewardPrizes: LookLookPrewardPrizes? = null
    /**
     * Filled with exactly six entries in onCreate; entry i is paired with prizeRounds[i] after
     * sorting.
     */
    private var checkPointElements = ArrayList<CheckPointElement>()
    /**
     * Replaced on every load rather than merged; flipCheckPoint also sets a round's status to "C"
     * locally after a successful draw.
     */
    private var prizeRounds = ArrayList<PrizeRound>()
    /**
     * Read from the launching intent; sent to getPrewardPrizes and to the rules dialog.
     */
    private var rewardProgramId: String = ""

    /**
     * Each of these animator sets is inflated again on every flip and kept only so its listeners
     * stay reachable while it runs.
     */
    private var checkPointFrontFlip: AnimatorSet? = null
    private var checkPointBackFlip: AnimatorSet? = null
    private var instantFrontFlip: AnimatorSet? = null
    private var instantBackFlip: AnimatorSet? = null
    /**
     * Result of the last successful draw; showInstantReward reads its prize id, expiry and remark.
     */
    private var instantReward: InstantReward? = null
    /**
     * Becomes true once the overlay card shows its back. The overlay's click handler dismisses
     * only when it is true, so a tap during the flip does nothing.
     */
    private var revealed = false
    /**
     * Checked with isInitialized before every cancel, because no timer exists until a reward with
     * an expiry date has been shown.
     */
    private lateinit var countDownTimer: CountDownTimer

    /**
     * Lazy, so the provider is first reached in loadPrewards after the activity exists, and the
     * same view model is reused for draws.
     */
    private val viewModel: LookLookGameViewModel by  lazy {
        ViewModelProviders.of(this).get(LookLookGameViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Window flags and requestFeature have to run before setContentView; requestFeature throws
        // once content has been added.
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
        window.requestFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_look_look_game_check_in)

        rewardProgramId = IntentUtils.getStringExtra(this.intent, "rewardProgramId")

        // Order matters: position i is layout check point i+1, the same numbering
        // setRewardFrontImage uses for the overlay front art.
        checkPointElements = ArrayList<CheckPointElement>().apply {
            add(
                CheckPointElement(
                    fl_check_point_1,
                    iv_check_point_front_1,
                    iv_check_point_back_1
                )
            )
            add(
                CheckPointElement(
                    fl_check_point_2,
                    iv_check_point_front_2,
                    iv_check_point_back_2
                )
            )
            add(
                CheckPointElement(
                    fl_check_point_3,
                    iv_check_point_front_3,
                    iv_check_point_back_3
                )
            )
            add(
                CheckPointElement(
                    fl_check_point_4,
                    iv_check_point_front_4,
                    iv_check_point_back_4
                )
            )
            add(
                CheckPointElement(
                    fl_check_point_5,
                    iv_check_point_front_5,
                    iv_check_point_back_5
                )
            )
            add(
                CheckPointElement(
                    fl_check_point_6,
                    iv_check_point_front_6,
                    iv_check_point_back_6
                )
            )
        }

        // Placeholder handler that only hides the overlay; showInstantReward replaces it whenever
        // a reward is shown.
        cl_cover_prize.setOnClickListener{
            cl_cover_prize.visibility = View.GONE
        }

        iv_back.setOnClickListener{
            finish()
        }

        lookLookGamePrizeListRuleTncTitle.setOnClickListener{
            showPrizeRules()
        }
        lookLookGamePrizeListRuleTncButton.setOnClickListener{
            showPrizeRules()
        }
        lookLookGamePrizeListTncTitle.setOnClickListener{
            showTnc()
        }
        lookLookGamePrizeListTncButton.setOnClickListener{
            showTnc()
        }

        // Rendering waits for data: renderCheckPoints runs from the observer inside loadPrewards,
        // not here.
        loadPrewards()
    }

    override fun onDestroy() {
        // Cancelled before super so a pending tick cannot write to tvTimer after the activity is
        // torn down.
        if (::countDownTimer.isInitialized) countDownTimer.cancel()
        super.onDestroy()
        // Recycles the background GIF's bitmap and clears every card image. Any exception, for
        // example when the drawable is not a GifDrawable, is swallowed so teardown goes on.
        try{
            if(giv_bg != null){
                (giv_bg.drawable as GifDrawable).recycle()
                giv_bg.setImageResource(0)
                for(i in 0..checkPointElements.size-1){
                    checkPointElements[i].frontImageView.setImageResource(0)
                    checkPointElements[i].backImageView.setImageResource(0)
                }
            }
        }catch (e: Exception){

        }
    }

    /**
     * Binds each sorted round to its card by loading the prize image, choosing the visible face
     * from the status and wiring taps. Afterwards it draws the count, hides the loading cover,
     * shows a status dialog if one applies, and opens the rules on the first visit.
     */
    private fun renderCheckPoints() {
        // Camera distance is 8000 times the screen density so the flip's perspective looks alike
        // across screens; at density 2.0 it is 16000.
        var scale = applicationContext.getResources().getDisplayMetrics().density
        for (i in 0..prizeRounds.size-1) {
            val prizeRound = prizeRounds[i]

            // Precondition: each round index must exist in checkPointElements, which holds six
            // cards.
            val checkPointElement = checkPointElements[i]

            // Linear scan comparing each CMS prize_id with the round's prizeId as a string; the
            // first match wins, and with no match the back image stays as the layout left it.
            val prizes = CMSController.getInstance(this).rewards
            for (reward in prizes.items) {
                if (reward.prize_id == prizeRound.prizeId.toString()) {
                    Glide.with(this).load(reward.reward_img.url)
                        .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA))
                        .into(checkPointElement.backImageView)
                    break
                }
            }

            // Any other status leaves both faces as the layout set them.
            when(prizeRound.status){
                "A"-> {
                    checkPointElement.frontImageView.visibility = View.VISIBLE
                    checkPointElement.backImageView.visibility = View.GONE
                }
                "C"->{
                    checkPointElement.frontImageView.visibility = View.INVISIBLE
                    checkPointElement.backImageView.visibility = View.VISIBLE
                }
            }

            checkPointElement.frontImageView.cameraDistance = 8000 * scale
            checkPointElement.backImageView.cameraDistance = 8000 * scale

            // The index rides in the view tag and is read back at tap time. The status check
            // inside the listener also runs at tap time, not at render time.
            checkPointElement.frontImageView.tag = i
            checkPointElement.frontImageView.setOnClickListener {
                if(prizeRound.status == "A"){
                    redeemPrize(it.tag as Int)
                }
            }

            checkPointElement.backImageView.tag = i
            // A back card of a finished round reopens the overlay with showFlipFinish true, which
            // skips the animation and the count change.
            checkPointElement.backImageView.setOnClickListener {
                if(prizeRound.status == "C"){
                    flipCheckPoint(it.tag as Int, true)
                }
            }
        }

        // If prewardPrizes is null the argument is the string "null"; its letters match no digit
        // case, so four slots with no image are added.
        setCheckInCountDigits(prewardPrizes?.currentCheckinTimes.toString())
        cl_loading.visibility = View.GONE

        // Status "E" and status "M" each show a one-button dialog whose listener does nothing, so
        // OK only closes it and the screen stays open.
        if (prewardPrizes?.currentPrewardStatus == "E") {
            val builder = AlertDialog.Builder(this).apply {
                setMessage(getString(R.string.look_game_preward_played))
                setPositiveButton(
                    getString(R.string.common_ok),
                    PreRewardPlayedDialogListener
                )
            }
            val alertDialog = builder.create()
            alertDialog.show()
        } else if(prewardPrizes?.currentPrewardStatus == "M") {
            val builder = AlertDialog.Builder(this).apply {
                setMessage(getString(R.string.look_game_preward_matched))
                setPositiveButton(
                    getString(R.string.common_ok),
                    PreRewardMatchedDialogListener
                )
            }
            val alertDialog = builder.create()
            alertDialog.show()
        }

        // The prize rules are shown automatically only on the first visit
        val hasPreference = PrefsManager.getBoolean(this,"PREF_0041", false)
        if (!hasPreference) {
            showPrizeRules()
            PrefsManager.putBoolean(this,"PREF_0041", true)
        }
    }

    /**
     * Draws a number as a row of digit images. The container is cleared first, then one ImageView
     * per character is added, 20dp wide (the value named rightMarginPx) and 27dp tall (the value
     * named leftMarginPx). "12" gives two views; a character that is not a digit gets a view with
     * no background.
     */
    private fun setCheckInCountDigits(str: String?){
        val digitContainer = ll_subtitle_number
        digitContainer.removeAllViews()
        if(str != null){
            val textArr = str.toCharArray()
            val leftMarginPx:Float = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 27F,
                resources.displayMetrics
            )

            val rightMarginPx:Float = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 20F,
                resources.displayMetrics
            )

            for(c in textArr){
                val imageView = ImageView(this)
                val lp =  LinearLayout.LayoutParams(rightMarginPx.toInt(), leftMarginPx.toInt())
                imageView.layoutParams = lp
                when(c.toString()){
                    "0" -> imageView.setBackgroundResource(R.drawable.look_look_num_0)
                    "1" -> imageView.setBackgroundResource(R.drawable.look_look_num_1)
                    "2" -> imageView.setBackgroundResource(R.drawable.look_look_num_2)
                    "3" -> imageView.setBackgroundResource(R.drawable.look_look_num_3)
                    "4" -> imageView.setBackgroundResource(R.drawable.look_look_num_4)
                    "5" -> imageView.setBackgroundResource(R.drawable.look_look_num_5)
                    "6" -> imageView.setBackgroundResource(R.drawable.look_look_num_6)
                    "7" -> imageView.setBackgroundResource(R.drawable.look_look_num_7)
                    "8" -> imageView.setBackgroundResource(R.drawable.look_look_num_8)
                    "9" -> imageView.setBackgroundResource(R.drawable.look_look_num_9)
                }
                digitContainer.addView(imageView)
            }
        }
    }

    /**
     * Gives the overlay card the same front art as check point index 0 to 5; any other index keeps
     * the previous image.
     */
    private fun setRewardFrontImage(index: Int){
        when(index){
            0 -> iv_instant_reward_front.setImageResource(R.drawable.look_look_checkpoint_front_1)
            1 -> iv_instant_reward_front.setImageResource(R.drawable.look_look_checkpoint_front_2)
            2 -> iv_instant_reward_front.setImageResource(R.drawable.look_look_checkpoint_front_3)
            3 -> iv_instant_reward_front.setImageResource(R.drawable.look_look_checkpoint_front_4)
            4 -> iv_instant_reward_front.setImageResource(R.drawable.look_look_checkpoint_front_5)
            5 -> iv_instant_reward_front.setImageResource(R.drawable.look_look_checkpoint_front_6)
        }
    }

    /**
     * The overlay is always prepared. Only a fresh draw (showFlipFinish false) also flips the
     * card, shows the count plus one and marks the round "C"; with a count of 3 the digits show 4
     * although nothing is reloaded.
     */
    private fun flipCheckPoint(index: Int, showFlipFinish: Boolean){
        setRewardFrontImage(index)
        showInstantReward(index, showFlipFinish)
        if(!showFlipFinish){
            setCheckInCountDigits((prewardPrizes?.currentCheckinTimes?.plus(1)).toString())
            checkPointFrontFlip = AnimatorInflater.loadAnimator(
                applicationContext,
                R.animator.flip_front
            ) as AnimatorSet
            checkPointBackFlip = AnimatorInflater.loadAnimator(
                applicationContext,
                R.animator.flip_back
            ) as AnimatorSet
            // The front turns away and goes invisible when its animation ends; the back becomes
            // visible as its animation starts, so both halves of the turn are seen.
            checkPointFrontFlip?.setTarget(checkPointElements[index].frontImageView)
            checkPointBackFlip?.setTarget(checkPointElements[index].backImageView)
            checkPointFrontFlip?.addListener(object: Animator.AnimatorListener{
                override fun onAnimationEnd(animation: Animator) {
                    checkPointElements[index].frontImageView.visibility = View.INVISIBLE
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }
            })

            checkPointBackFlip?.addListener(object: Animator.AnimatorListener{
                override fun onAnimationStart(animation: Animator) {
                    checkPointElements[index].backImageView.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                }
            })

            checkPointFrontFlip?.start()
            checkPointBackFlip?.start()
            // Marks the round finished locally, so a later tap on this card's back can reopen the
            // overlay.
            prizeRounds[index]._status = "C"
        }
    }

    /**
     * Expiry and remark come from the last drawn instantReward; on a replay only when its prizeId
     * matches the round. Otherwise they are null and the timer stays hidden.
     */
    private fun showInstantReward(index: Int, showFlipFinish: Boolean){
        val instantDraw = MyReward()
        // A fresh draw always uses the stored reward. A replay uses it only when the prize ids
        // match: if the last draw was prize 12, tapping round 12 shows its expiry, while tapping
        // round 15 gives null and hides the timer.
        val drawnReward = instantReward?.takeIf { !showFlipFinish || it.prizeId == prizeRounds[index].prizeId.toString() }
        instantDraw.expiryDate = drawnReward?.expiryDate
        instantDraw.description = drawnReward?.getLocaledPrizeRemark(this)
        // A fresh draw looks up the CMS reward by the drawn prize id; a replay looks it up by the
        // tapped round's prize id.
        val prizeId: String?
        if(showFlipFinish){
            prizeId = prizeRounds[index].prizeId.toString()
        }else{
            prizeId = instantReward?.prizeId
        }

        val prizes = CMSController.getInstance(this).rewards
        for(reward in prizes.items){
            if(reward.prize_id == prizeId){
                instantDraw.reward = reward
                break
            }
        }

        // With no matching CMS reward, the overlay's back keeps whatever image it had before.
        if(instantDraw.reward != null){
            Glide.with(this).load(instantDraw.reward.reward_img.url)
                .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA))
                .into(iv_instant_reward_back)
        }

        // Stops the countdown of any earlier overlay before a new one is set up.
        if (::countDownTimer.isInitialized) countDownTimer.cancel()
        if (instantDraw.expiryDate != null && instantDraw.expiryDate!!.isNotEmpty()) {
            // diff stays 0 when the date cannot be parsed, because the exception is swallowed. In
            // that case no timer starts, yet the timer views are still shown.
            var diff: Long = 0
            try {
                val endTime = Calendar.getInstance()
                endTime.time = DateUtils.parseDate(instantDraw.expiryDate)!!
                val now = Calendar.getInstance()
                diff = endTime.timeInMillis - now.timeInMillis

            } catch (e: Exception) {
            }

            // Counts down the time left until the reward expires
            if (diff != 0L) {
                countDownTimer = object : CountDownTimer(diff, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        if (tvTimer.context != null) {
                            // Converts to whole seconds; 90500 ms left becomes 90.
                            tvTimer.text = DateUtils.formatCountDown(
                                tvTimer.context,
                                (millisUntilFinished / 1000).toInt()
                            )
                        }
                    }

                    override fun onFinish() {
                    }
                }.start()
            }
            tvTimer.visibility = View.VISIBLE
            tvTimerLabel.visibility = View.VISIBLE
        } else {
            tvTimer.visibility = View.GONE
            tvTimerLabel.visibility = View.GONE
        }

        // Opens the terms for the shown prize when its id is known, otherwise for the active
        // program id held in GlobalResources.
        tncButton.setOnClickListener{
            val intent = Intent(this, MyRewardsTncActivity::class.java).apply {
                putExtra("toolbar", resources.getText(R.string.CCNewApplication_termsAndCondition))
                putExtra("ga_screen_name", AnalyticsConstants.VIEW_SHAKE_REWARD_TERMS_AND_CONDITIONS)
                if(instantDraw.reward?.prize_id?.isNotEmpty() == true){
                    putExtra("prizeId", instantDraw.reward?.prize_id)
                }else{
                    val globalResources = GlobalResources.getInstance()
                    putExtra("rewardProgram", globalResources.activePrewardRewardProgramId)
                }
            }
            (startActivity(intent))
        }

        // Resets the overlay to front-up and visible before taking the replay path or the animated
        // path.
        iv_instant_reward_front.visibility = View.VISIBLE
        iv_instant_reward_back.visibility = View.INVISIBLE
        cl_cover_prize.visibility = View.VISIBLE
        // A replay shows the back at once and sets revealed, so one tap dismisses it.
        if(showFlipFinish){
            iv_instant_reward_front.visibility = View.INVISIBLE
            iv_instant_reward_back.visibility = View.VISIBLE
            revealed = true
        }else{
            revealed = false
            instantFrontFlip = AnimatorInflater.loadAnimator(
                applicationContext,
                R.animator.flip_front
            ) as AnimatorSet
            instantBackFlip = AnimatorInflater.loadAnimator(
                applicationContext,
                R.animator.flip_back
            ) as AnimatorSet
            instantFrontFlip?.setTarget(iv_instant_reward_front)
            instantBackFlip?.setTarget(iv_instant_reward_back)
            instantFrontFlip?.addListener(object: Animator.AnimatorListener{
                override fun onAnimationEnd(animation: Animator) {
                    iv_instant_reward_front.visibility = View.INVISIBLE
                    revealed = true
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }
            })

            instantBackFlip?.addListener(object: Animator.AnimatorListener{
                override fun onAnimationStart(animation: Animator) {
                    iv_instant_reward_back.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                }
            })

            instantFrontFlip?.start()
            instantBackFlip?.start()
        }

        // Replaces the listener from onCreate. A replay only hides the overlay. A fresh draw also
        // clears the pending indicator and asks the user to confirm.
        cl_cover_prize.setOnClickListener{
            if(revealed){
                cl_cover_prize.visibility = View.GONE
                if(!showFlipFinish){
                    val globalResources = GlobalResources.getInstance()
                    globalResources.setShowPendingPrewardIndicator(false)
                    val builder = AlertDialog.Builder(this).apply {
                        setMessage(getString(R.string.look_game_preward_see_you))
                        // OK sends a local broadcast with success "Y" and an empty token, then
                        // closes the activity.
                        setPositiveButton(getString(R.string.common_ok), object: DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface?, which: Int) {
                                val intent = Intent()
                                intent.setAction("MYREWARDS_INSTANT_DRAW_COMPLET_INTENT")
                                intent.putExtra("success", "Y")
                                intent.putExtra("luckyDrawToken", "")
                                LocalBroadcastManager.getInstance(this@LookLookGameCheckInActivity).sendBroadcast(
                                    intent
                                )
                                finish()
                            }
                        })
                    }
                    val builderInstance = builder.create()
                    // The dialog cannot be cancelled, so the only way out is OK, which sends the
                    // broadcast before finishing.
                    builderInstance.setCancelable(false)
                    builderInstance.show()

                }
            }
        }
    }

    /**
     * Shows the loading cover, then observes the view model. Each emission hides the cover, stores
     * a non-null result and renders. A null emission still renders with the previous rounds, which
     * are empty on the first load.
     */
    private fun loadPrewards(){
        showLoading()
        viewModel.getPrewardPrizes(rewardProgramId).observe(this, object: Observer<LookLookPrewardPrizes?>{
            override fun onChanged(_prewardPrizes: LookLookPrewardPrizes?) {
                hideLoading()
                if(_prewardPrizes != null){
                    prewardPrizes = _prewardPrizes
                    prizeRounds = _prewardPrizes.prizeListOfCurrentRound
                    // Sorts ascending by checkinTime so the earliest round lands on the first
                    // card.
                    if (prizeRounds.size > 1)
                        prizeRounds.sortWith( PrizeRoundComparator() )
                }

                renderCheckPoints()
            }
        })
    }

    /**
     * Requests a draw for the tapped round with an empty first argument. The card flips only when
     * the result is non-null, passes checkResponse and has result code "R0000"; every other
     * outcome shows the same retry toast and leaves the card as it was.
     */
    private fun redeemPrize(index: Int){
        showLoading()
        viewModel.drawInstantReward("", prizeRounds[index].prizeId.toString()).observe(this, object: Observer<InstantReward?>{
            override fun onChanged(instantReward: InstantReward?) {
                hideLoading()
                if(instantReward != null){
                    if (ResponseHandler.getInstance(this@LookLookGameCheckInActivity).checkResponse(instantReward, true)){
                        when(instantReward.resultCode) {
                            "R0000" ->{
                                this@LookLookGameCheckInActivity.instantReward = instantReward
                                flipCheckPoint(index, false)
                            }
                            "R0001" ->{
                                Toast.makeText(this@LookLookGameCheckInActivity,
                                    getString(R.string.myRewards_pleaseTryAgainLater), Toast.LENGTH_LONG).show()

                            }
                            else -> {
                                Toast.makeText(this@LookLookGameCheckInActivity,
                                    getString(R.string.myRewards_pleaseTryAgainLater), Toast.LENGTH_LONG).show()

                            }
                        }
                    }
                    else{
                        Toast.makeText(this@LookLookGameCheckInActivity,
                            getString(R.string.myRewards_pleaseTryAgainLater), Toast.LENGTH_LONG).show()

                    }
                }
                else{
                    Toast.makeText(this@LookLookGameCheckInActivity,
                        getString(R.string.myRewards_pleaseTryAgainLater), Toast.LENGTH_LONG).show()

                }
            }
        })
    }

    private class PrizeRoundComparator : Comparator<PrizeRound> {
        /**
         * Orders rounds by checkinTime in ascending order using compareValues.
         */
        override fun compare(a: PrizeRound, b: PrizeRound): Int = compareValues(a.checkinTime, b.checkinTime)
    }

    /**
     * Listener with no action; the dialog's OK button just closes it.
     */
    object PreRewardPlayedDialogListener: DialogInterface.OnClickListener {
        override fun onClick(dialog:DialogInterface, which:Int) {
        }
    }

    object PreRewardMatchedDialogListener: DialogInterface.OnClickListener {
        override fun onClick(dialog:DialogInterface, which:Int) {
        }
    }

    /**
     * Back is ignored while the overlay is visible, so the user must dismiss the revealed card
     * first.
     */
    override fun onBackPressed() {
        if(cl_cover_prize.visibility != View.VISIBLE) {
            super.onBackPressed()
        }
    }

    /**
     * Opens the rules dialog for the current reward program id.
     */
    override fun showPrizeRules() {
        showDialogFragment(FatGameFragment.newInstance(rewardProgramId))
    }

    /**
     * Opens the program-wide terms by the active program id from GlobalResources, not by a prize.
     */
    override fun showTnc() {
        val globalResources = GlobalResources.getInstance()
        startActivity(
            AnkoInternals.createIntent(
                this,
                MyRewardsTncActivity::class.java,
                arrayOf<Pair<String, Any?>>(
                    "toolbar" to getString(R.string.CCNewApplication_termsAndCondition),
                    "ga_screen_name" to AnalyticsConstants.VIEW_SHAKE_REWARD_TERMS_AND_CONDITIONS,
                    "rewardProgram" to globalResources.activePrewardRewardProgramId
                )
            )
        )
    }
}
