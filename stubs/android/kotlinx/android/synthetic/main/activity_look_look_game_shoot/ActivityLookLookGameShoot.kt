// Stands in for the Kotlin Android Extensions synthetic accessors of layout activity_look_look_game_shoot
// (kotlinx.android.synthetic.main.activity_look_look_game_shoot.*), which Kotlin 2.2 no longer generates: one property
// per view id the screen uses, looked up with findViewById as the plugin's accessors do.
package kotlinx.android.synthetic.main.activity_look_look_game_shoot

import android.app.Activity
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.caltania.projectPCL.R

val Activity.iv_pie: ImageView get() = findViewById(R.id.iv_pie)
val Activity.iv_arrow: ImageView get() = findViewById(R.id.iv_arrow)
val Activity.btn_stop: ImageView get() = findViewById(R.id.btn_stop)
val Activity.cl_cover_prize: ConstraintLayout get() = findViewById(R.id.cl_cover_prize)
val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)
val Activity.iv_instant_reward: ImageView get() = findViewById(R.id.iv_instant_reward)
val Activity.tncButton: ImageView get() = findViewById(R.id.tncButton)
