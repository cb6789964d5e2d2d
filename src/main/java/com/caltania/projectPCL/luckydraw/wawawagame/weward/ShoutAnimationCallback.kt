package com.caltania.projectPCL.luckydraw.wawawagame.weward

import android.graphics.drawable.Drawable
import androidx.vectordrawable.graphics.drawable.Animatable2Compat

/**
 * Used on the Glide path of playShoutAnimation; onAnimationEnd reveals the final prize container.
 */
class ShoutAnimationCallback(private val fragment: WaWaWaGameWewardFragment) : Animatable2Compat.AnimationCallback() {
    override fun onAnimationEnd(drawable: Drawable) {
        fragment.showResultView()
    }
}
