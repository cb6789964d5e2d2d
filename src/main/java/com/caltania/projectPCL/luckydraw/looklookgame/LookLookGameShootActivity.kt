/*
 * Runs a spin-to-win screen: a coloured ring is drawn with one arc per prize, sized by that
 * prize's ratio, and an arrow spins over it. Stopping the arrow requests an instant draw for the
 * prize under it. createWheelBitmap records each prize's start and end angle on the prize objects,
 * and drawPrizeAt later matches the arrow's rotation against those ranges, so the wheel must be
 * built before any stop. On the "R0000" result code the reward is kept, rewardReady is set and
 * showRewardCover fills in and shows the cover, after which stop taps are ignored. Tapping the
 * cover, or the "R0001" code, calls broadcastDrawComplete, which notifies other screens by local
 * broadcast and closes this one.
 */
package com.caltania.projectPCL.luckydraw.looklookgame

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.Toast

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
import com.valdenix.hcesdk.network.NetworkManager as ResponseHandler
import com.caltania.projectPCL.common.models.GlobalResources
import com.caltania.projectPCL.creditcard.myrewards.fragments.MyRewardsTncActivity
import com.caltania.projectPCL.creditcard.myrewards.models.reward.MyReward
import com.caltania.projectPCL.luckydraw.looklookgame.models.LookLookWewardPrize
import com.caltania.projectPCL.luckydraw.spotwin.models.InstantReward

import kotlinx.android.synthetic.main.activity_look_look_game_shoot.*

import org.jetbrains.anko.intentFor

class LookLookGameShootActivity : BaseActivity<LookLookGameView>(), LookLookGameView {

    private val viewModel by lazy { createViewModel() }
    private fun createViewModel(): LookLookGameViewModel {
        return ViewModelProviders.of(this).get(LookLookGameViewModel::class.java)
    }

    /**
     * Null only before onCreate builds it; the stop button checks for null before using it.
     */
    private var animator: ObjectAnimator? = null
    /**
     * Time for one full 0–360° turn, so the arrow sweeps about 720° per second.
     */
    private var animationDuration = 500L
    private var prizes: ArrayList<LookLookWewardPrize> = arrayListOf()
    private var token = ""
    private var rewardProgramId = ""

    /**
     * Set once a draw succeeds and never cleared, so every later stop tap returns early.
     */
    private var rewardReady = false
    private var instantReward: InstantReward? = null
    /**
     * Kept between stops; if no prize range matches the arrow, the previous value (initially 0) is
     * drawn.
     */
    private var selectedIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val activity = this
        with(activity) {
            // requestFeature must run before setContentView, or the platform throws, so the window
            // is set up first.
            window.apply {
                addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
                requestFeature(Window.FEATURE_NO_TITLE)
            }
        }

        setContentView(R.layout.activity_look_look_game_shoot)

        val bundle = intent.getBundleExtra("param_shoot")
        // The prize list is required: a missing bundle or list throws here and the screen never
        // opens. token and rewardProgramId instead fall back to empty strings.
        this.prizes = bundle?.getParcelableArrayList<LookLookWewardPrize>("param_shoot_look_look_prize_list") ?: throw java.lang.NullPointerException("null cannot be cast to non-null type kotlin.collections.ArrayList<com.caltania.projectPCL.luckydraw.looklookgame.models.LookLookWewardPrize> /* = java.util.ArrayList<com.caltania.projectPCL.luckydraw.looklookgame.models.LookLookWewardPrize> */")
        this.token = bundle?.getString("param_shoot_token").orEmpty()
        this.rewardProgramId = bundle?.getString("param_shoot_reward_program_id").orEmpty()


        // Must run before any stop, because it fills in each prize's startPos and endPos.
        iv_pie.setImageBitmap(createWheelBitmap())

        // Spins the arrow's rotation from 0 to 360 forever at a constant speed, so the rotation
        // value is always inside the 0–360 range the prize arcs cover.
        animator = ObjectAnimator.ofFloat(iv_arrow, "rotation", 0f,360f).apply {
            duration = animationDuration
            repeatCount = ObjectAnimator.INFINITE
            interpolator = LinearInterpolator()
            addListener(AnimationListener())
            start()
        }

        btn_stop.setOnClickListener {

            if(rewardReady) return@setOnClickListener
            if(animator == null) return@setOnClickListener

            // First tap pauses the spin and draws for the current angle. A tap while paused calls
            // start() rather than resume(), so the spin begins again from 0°.
            if(!animator!!.isPaused) {
                btn_stop.setImageResource(R.drawable.look_look_weward_btn_after)
                animator!!.pause()
                drawPrizeAt(iv_arrow.rotation)

            } else {
                animator!!.start()
            }
        }

        cl_cover_prize.setOnClickListener {
            broadcastDrawComplete()
        }

        iv_back.setOnClickListener {
            finish()
        }


    }

    /**
     * Every callback is empty; the listener has no effect on the spin.
     */
    class AnimationListener : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {

        }

        override fun onAnimationEnd(animation: Animator) {

        }

        override fun onAnimationCancel(animation: Animator) {

        }

        override fun onAnimationStart(animation: Animator) {

        }

    }

    private fun createWheelBitmap() : Bitmap {
        val metrics = DisplayMetrics()
        windowManager?.defaultDisplay?.getMetrics(metrics)
        val screenWidth = metrics.widthPixels
        // A square bitmap as wide as the screen, so the ring fits the full width.
        val bitmap = Bitmap.createBitmap(screenWidth, screenWidth, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint().apply {
            // The 60px stroke is centred on the oval edge, so half of it reaches into the 50px
            // inset.
            strokeWidth = 60f
            style = Paint.Style.STROKE
            isAntiAlias = true
        }

        val width = screenWidth.toFloat() - 50f
        // Square oval inset 50px on each side, e.g. a 1080px screen gives 50..1030 both ways.
        val oval = RectF(50f, 50f, width, width)

        var angle = 0f
        prizes.forEach {

            // Ratios are fractions of the full turn, laid end to end from 0°: ratios 0.25 and 0.75
            // give arcs 0–90° and 90–360°.
            val currentAngle = it.prizeRatio.toFloat() * 360f
            val newAngle = angle + currentAngle

            // subCategoryCode is used as a colour string; Color.parseColor throws on a value it
            // cannot parse.
            paint.color = Color.parseColor(it.subCategoryCode)
            canvas.drawArc(oval, angle, currentAngle, false, paint)

            it.startPos = angle
            it.endPos = newAngle
            angle += currentAngle
        }

        return bitmap
    }


    private fun drawPrizeAt(rotation: Float) {

        val size = prizes.size
        for(i in 0 until size) {
            // Bounds are inclusive, so an angle on a shared edge (e.g. 90°) goes to the earlier
            // prize because the loop breaks on the first match.
            if(rotation >= prizes[i].startPos && rotation <= prizes[i].endPos) {
                selectedIndex = i
                break
            }
        }

        showProgressDialog() // show loading

        // Each stop tap starts a new request and a new observer tied to this activity's lifecycle.
        viewModel.instantDraw(token, prizes[selectedIndex].prizeId).observe(this, Observer {

            hideProgressDialog() // hide loding

            if(it != null) {

                // Only responses that pass the handler's check reach the result-code switch; any
                // other outcome shows the same retry toast and leaves the arrow paused.
                if(ResponseHandler.getInstance(this).checkResponse(it,true)) {

                    when(it.resultCode) {

                        "R0000" -> {

                            this.instantReward = it
                            rewardReady = true
                            showRewardCover()
                        }

                        "R0001" -> {

                            Toast.makeText(this,getString(R.string.myRewards_pleaseTryAgainLater), Toast.LENGTH_LONG).show()
                            // This result also ends the game and closes the screen, unlike the
                            // other failure branches.
                            broadcastDrawComplete()
                        }
                        else -> {
                            Toast.makeText(this,getString(R.string.myRewards_pleaseTryAgainLater),Toast.LENGTH_LONG).show()

                        }
                    }

                } else {
                    Toast.makeText(this,getString(R.string.myRewards_pleaseTryAgainLater),Toast.LENGTH_LONG).show()

                }

            } else {
                Toast.makeText(this,getString(R.string.myRewards_pleaseTryAgainLater),Toast.LENGTH_LONG).show()

            }

        })

    }

    private fun showRewardCover() {


        // Filled from the drawn reward and kept in the button closure below, which reads its prize
        // id.
        var myReward = MyReward()

        instantReward?.let { reward->

            myReward?.apply {
                expiryDate = reward.expiryDate
                this.description = reward.getLocaledPrizeRemark(this@LookLookGameShootActivity)
                var cmsRewardList = CMSController.getInstance(this@LookLookGameShootActivity).rewards.getItems()

                // Takes the first CMS reward whose prize_id equals the drawn prizeId; with no
                // match, reward stays null and no image loads.
                for(cmsReward in cmsRewardList) {
                    if(cmsReward.prize_id.equals(reward.prizeId)) {
                        this.reward = cmsReward
                        break
                    }
                }
                this?.let {
                    it.reward?.let { cmsReward ->
                        Glide.with(this@LookLookGameShootActivity).load(cmsReward.reward_img.url).apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)).into(iv_instant_reward)
                    }
                }

            }

            tncButton.setOnClickListener {

                val intent = Intent(this, MyRewardsTncActivity::class.java)
                intent.putExtra("toolbar", resources.getText(R.string.CCNewApplication_termsAndCondition))
                intent.putExtra("ga_screen_name", AnalyticsConstants.VIEW_SHAKE_REWARD_TERMS_AND_CONDITIONS)
                // Passes the matched CMS prize id when it is non-empty; otherwise the terms screen
                // gets the active reward program id.
                if (myReward?.reward?.prize_id != null && myReward.reward!!.prize_id.length > 0) {
                    intent.putExtra("prizeId", myReward.reward!!.prize_id)
                } else {
                    intent.putExtra("rewardProgram", GlobalResources.getInstance().activePrewardRewardProgramId)
                }
                startActivity(intent)
            }
            // Shown only when instantReward is set; the whole cover is what the cover click
            // listener reacts to.
            cl_cover_prize.visibility = View.VISIBLE
        }

    }

    private fun broadcastDrawComplete() {
        val mIntent = Intent()
        // Receivers get the lucky-draw token and an empty "success" extra.
        mIntent.action = "MYREWARDS_INSTANT_DRAW_COMPLET_INTENT"
        mIntent.putExtra("success", "")
        mIntent.putExtra("luckyDrawToken", token)
        LocalBroadcastManager.getInstance(this@LookLookGameShootActivity).sendBroadcast(mIntent)
        // finish() does not stop this method, so the list-closing broadcast below is still sent.
        finish()
        val mIntent2 = Intent("INTENT_CLOSE_LOOK_LOOK_GAME_LIST")
        LocalBroadcastManager.getInstance(this@LookLookGameShootActivity).sendBroadcast(mIntent2)
    }

    override fun onPrizesLoaded(lookLookWewardPrizeList: ArrayList<LookLookWewardPrize>) {

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onBackPressed() {

        // Back works only while the cover is GONE; once a prize is shown, leaving goes through the
        // cover tap and its broadcasts.
        if(cl_cover_prize.visibility == View.GONE) {
            super.onBackPressed()
        }

    }

    /**
     * Loading is shown through showProgressDialog in drawPrizeAt, so these callbacks do nothing.
     */
    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    override fun openTermsAndConditions() {

        // Opens the terms screen for the active reward program with the same toolbar and analytics
        // extras the cover's button uses.
        startActivity(intentFor<MyRewardsTncActivity>("toolbar" to getString(R.string.CCNewApplication_termsAndCondition),
            "ga_screen_name" to AnalyticsConstants.VIEW_SHAKE_REWARD_TERMS_AND_CONDITIONS,
            "rewardProgram" to GlobalResources.getInstance().activePrewardRewardProgramId))

    }

    override fun openPrizeTerms(prizeId: String) {

        startActivity(intentFor<MyRewardsTncActivity>())

    }
}
