// Stands in for the Kotlin Android Extensions synthetic accessors of layout activity_look_look_game_check_in
// (kotlinx.android.synthetic.main.activity_look_look_game_check_in.*), which Kotlin 2.2 no longer generates: one property
// per view id the screen uses, looked up with findViewById as the plugin's accessors do.
package kotlinx.android.synthetic.main.activity_look_look_game_check_in

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import pl.droidsonroids.gif.GifImageView
import com.caltania.projectPCL.R

/**
 * Each access calls findViewById anew, whereas the plugin's accessors keep found views in a
 * per-activity cache. The plugin also gave these properties to Fragment, View and Dialog
 * receivers, but this stub defines them on Activity only.
 */
val Activity.fl_check_point_1: FrameLayout get() = findViewById(R.id.fl_check_point_1)
val Activity.iv_check_point_front_1: ImageView get() = findViewById(R.id.iv_check_point_front_1)
val Activity.iv_check_point_back_1: ImageView get() = findViewById(R.id.iv_check_point_back_1)
val Activity.fl_check_point_2: FrameLayout get() = findViewById(R.id.fl_check_point_2)
val Activity.iv_check_point_front_2: ImageView get() = findViewById(R.id.iv_check_point_front_2)
val Activity.iv_check_point_back_2: ImageView get() = findViewById(R.id.iv_check_point_back_2)
val Activity.fl_check_point_3: FrameLayout get() = findViewById(R.id.fl_check_point_3)
val Activity.iv_check_point_front_3: ImageView get() = findViewById(R.id.iv_check_point_front_3)
val Activity.iv_check_point_back_3: ImageView get() = findViewById(R.id.iv_check_point_back_3)
val Activity.fl_check_point_4: FrameLayout get() = findViewById(R.id.fl_check_point_4)
val Activity.iv_check_point_front_4: ImageView get() = findViewById(R.id.iv_check_point_front_4)
val Activity.iv_check_point_back_4: ImageView get() = findViewById(R.id.iv_check_point_back_4)
val Activity.fl_check_point_5: FrameLayout get() = findViewById(R.id.fl_check_point_5)
val Activity.iv_check_point_front_5: ImageView get() = findViewById(R.id.iv_check_point_front_5)
val Activity.iv_check_point_back_5: ImageView get() = findViewById(R.id.iv_check_point_back_5)
val Activity.fl_check_point_6: FrameLayout get() = findViewById(R.id.fl_check_point_6)
val Activity.iv_check_point_front_6: ImageView get() = findViewById(R.id.iv_check_point_front_6)
val Activity.iv_check_point_back_6: ImageView get() = findViewById(R.id.iv_check_point_back_6)
val Activity.cl_cover_prize: ConstraintLayout get() = findViewById(R.id.cl_cover_prize)
val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)
val Activity.lookLookGamePrizeListRuleTncTitle: TextView get() = findViewById(R.id.lookLookGamePrizeListRuleTncTitle)
val Activity.lookLookGamePrizeListRuleTncButton: ImageView get() = findViewById(R.id.lookLookGamePrizeListRuleTncButton)
val Activity.lookLookGamePrizeListTncTitle: TextView get() = findViewById(R.id.lookLookGamePrizeListTncTitle)
val Activity.lookLookGamePrizeListTncButton: ImageView get() = findViewById(R.id.lookLookGamePrizeListTncButton)
val Activity.giv_bg: GifImageView get() = findViewById(R.id.giv_bg)
val Activity.ll_subtitle_number: LinearLayout get() = findViewById(R.id.ll_subtitle_number)
val Activity.cl_loading: ConstraintLayout get() = findViewById(R.id.cl_loading)
val Activity.iv_instant_reward_front: ImageView get() = findViewById(R.id.iv_instant_reward_front)
val Activity.iv_instant_reward_back: ImageView get() = findViewById(R.id.iv_instant_reward_back)
val Activity.tvTimer: TextView get() = findViewById(R.id.tvTimer)
val Activity.tvTimerLabel: TextView get() = findViewById(R.id.tvTimerLabel)
val Activity.tncButton: ImageView get() = findViewById(R.id.tncButton)
