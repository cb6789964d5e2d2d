package com.caltania.projectPCL.luckydraw.wawawagame.weward

import android.graphics.drawable.Drawable
import androidx.vectordrawable.graphics.drawable.b_2

/**
 * Used on the Glide path of playShoutAnimation; b reveals the final prize container.
 */
class ShoutAnimationCallback(private val fragment: WaWaWaGameWewardFragment) : b_2() {
    override fun b(drawable: Drawable) {
        fragment.showResultView()
    }
}
