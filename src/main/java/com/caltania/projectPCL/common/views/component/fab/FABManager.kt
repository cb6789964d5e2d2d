/*
 * Hosts two draggable floating buttons, a shake button and an omni-channel button, inside one
 * layout and turns raw touch events into either clicks or drags. Each button gets a touch listener
 * that forwards to a shared handler, which records the finger's start point and offset on
 * ACTION_DOWN, moves the layout with the finger, clamped to the parent, on ACTION_MOVE, and on
 * ACTION_UP either fires a click or springs the layout to the nearer side edge. The drag fields
 * are shared by both buttons, so a gesture's ACTION_DOWN must come before its MOVE and UP for the
 * offsets to be valid.
 */
package com.caltania.projectPCL.common.views.component.fab

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary
import com.valdenix.hcesdk.binding.FabManagerBinding
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class FABManager(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {
    enum class FabType {
        ShakeShake,
        OmniChannel,
        All
    }

    /**
     * Inflated with attachToParent true, so the button layout becomes a child of this view as soon
     * as it is constructed.
     */
    private val binding: FabManagerBinding = FabManagerBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Raw screen coordinates of the finger at ACTION_DOWN, used on ACTION_UP to tell a tap from a
     * drag.
     */
    private var touchStartX = 0f
    private var touchStartY = 0f
    /**
     * Layout position minus the finger position at ACTION_DOWN; adding it to later raw coordinates
     * keeps the layout at the same spot under the finger.
     */
    private var dragOffsetX = 0f
    private var dragOffsetY = 0f

    /**
     * Reset to false by getShakeShakeFABShouldShow before it calls the account summary; only a
     * write that happens during that call can make the method return true.
     */
    @JvmField
    var shouldShowShakeShakeFAB = false

    init {
        binding.shakeShakeFab.setFABOnTouchListener(createTouchListener(FabType.ShakeShake))
        binding.omniChannelFab.setFABOnTouchListener(createTouchListener(FabType.OmniChannel))
        binding.omniChannelFab.configure(false)
    }

    /**
     * Both buttons share one handler, and the type only changes what a tap does.
     */
    private fun createTouchListener(fabType: FabType) = View.OnTouchListener { view, motionEvent ->
        handleFabTouch(
            fabManager = this,
            fabManagerLayout = binding.fabManagerLayout,
            type = fabType,
            view = view,
            motionEvent = motionEvent
        )
    }

    /**
     * GONE rather than INVISIBLE, so a hidden button also gives up its space in the layout; All
     * applies the same state to both buttons.
     */
    fun setFabVisibility(fabType: FabType, isVisible: Boolean) {
        when (fabType) {
            FabType.ShakeShake -> binding.shakeShakeFab.visibility = if (isVisible) View.VISIBLE else View.GONE
            FabType.OmniChannel -> binding.omniChannelFab.visibility = if (isVisible) View.VISIBLE else View.GONE
            FabType.All -> {
                binding.shakeShakeFab.visibility = if (isVisible) View.VISIBLE else View.GONE
                binding.omniChannelFab.visibility = if (isVisible) View.VISIBLE else View.GONE
            }
        }
    }

    fun setShakeShakeType(shakeShakeType: ShakeShakeFAB.ShakeFabType, isStrongSignal: Boolean) {
        binding.shakeShakeFab.setFabType(shakeShakeType, isStrongSignal)
    }

    fun getOmniChannelFAB(): OmniChannelFAB {
        return binding.omniChannelFab
    }

    fun getShakeShakeFAB(): ShakeShakeFAB {
        return binding.shakeShakeFab
    }

    /**
     * Returns whatever value the flag holds after getPersonalCreditCards() finishes, so the result
     * depends on that call or something it triggers setting the field.
     */
    fun getShakeShakeFABShouldShow(): Boolean {
        shouldShowShakeShakeFAB = false
        AccountSummary.getInstance(context).getPersonalCreditCards()
        return shouldShowShakeShakeFAB
    }

    companion object {
        private fun handleFabTouch(
            fabManager: FABManager,
            fabManagerLayout: LinearLayout,
            type: FabType,
            view: View,
            motionEvent: MotionEvent
        ): Boolean {
            // These are the margins of the whole manager view, and ACTION_MOVE uses them to keep
            // the layout inside the parent.
            val params = fabManager.layoutParams as ViewGroup.MarginLayoutParams
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    fabManager.touchStartX = motionEvent.rawX
                    fabManager.touchStartY = motionEvent.rawY
                    // For example, with the layout at x = 300 and the finger at rawX = 350, the
                    // offset is -50, so a later rawX of 450 puts the layout at 400.
                    fabManager.dragOffsetX = fabManagerLayout.x - fabManager.touchStartX
                    fabManager.dragOffsetY = fabManagerLayout.y - fabManager.touchStartY
                    return true
                }

                MotionEvent.ACTION_UP -> {
                    val screenWidth = fabManager.context.resources.displayMetrics.widthPixels
                    val endX = motionEvent.rawX
                    val endY = motionEvent.rawY
                    val deltaX = endX - fabManager.touchStartX
                    val deltaY = endY - fabManager.touchStartY
                    // Barely moved: handle as a click
                    if (abs(deltaX) < 10 && abs(deltaY) < 10) {
                        // The ShakeShake and OmniChannel branches return the result of
                        // performClick; the All type consumes no tap and returns false.
                        return when (type) {
                            FabType.ShakeShake -> fabManager.binding.shakeShakeFab.performClick()
                            FabType.OmniChannel -> {
                                // Shows the overlay only for an expandable button whose overlay is
                                // currently hidden; every other tap hides it, so repeated taps
                                // toggle it.
                                if (fabManager.binding.omniChannelFab.isExpandable && fabManager.binding.overlay.visibility == View.GONE) {
                                    fabManager.binding.overlay.visibility = View.VISIBLE
                                } else {
                                    fabManager.binding.overlay.visibility = View.GONE
                                }
                                fabManager.binding.omniChannelFab.expandableFabOmniChannelFAB.performClick()
                            }

                            else -> false
                        }
                    }
                    // Snap to the nearer horizontal screen edge
                    if (motionEvent.rawX + fabManager.dragOffsetX + fabManagerLayout.width / 2 < screenWidth / 2) {
                        SpringAnimation(fabManagerLayout, DynamicAnimation.X, 8f).start()
                    } else {
                        SpringAnimation(fabManagerLayout, DynamicAnimation.X, screenWidth - fabManagerLayout.width - 8f).start()
                    }
                    return true
                }

                MotionEvent.ACTION_MOVE -> {
                    val fabWidth = fabManagerLayout.width
                    val fabHeight = fabManagerLayout.height
                    val parentWidth = (fabManager.parent as View).width
                    val parentHeight = (fabManager.parent as View).height
                    var newX = motionEvent.rawX + fabManager.dragOffsetX
                    newX = max(params.leftMargin.toFloat(), newX)
                    // Bounds the left edge between the left margin and parentWidth − layoutWidth −
                    // rightMargin. For example, a 1080 parent, a 200 wide layout and a 16 margin
                    // cap x at 864, and y is bounded the same way using height and the top and
                    // bottom margins.
                    newX = min(parentWidth - fabWidth - params.rightMargin.toFloat(), newX)
                    var newY = motionEvent.rawY + fabManager.dragOffsetY
                    newY = max(params.topMargin.toFloat(), newY)
                    newY = min(parentHeight - fabHeight - params.bottomMargin.toFloat(), newY)
                    // A zero duration moves the layout at once, so it tracks the finger without
                    // any animation lag.
                    fabManagerLayout.animate().x(newX).y(newY).setDuration(0).start()
                    return true
                }

                else -> return fabManager.onTouchEvent(motionEvent)
            }
        }
    }

    /**
     * Places the layout so its bottom edge sits at y, which happens only when y is larger than the
     * layout's height. Any exception is ignored and the position is left unchanged.
     */
    fun setInitPosition(y: Float) {
        try {
            if (y > binding.fabManagerLayout.height.toFloat()) {
                val newY = y - binding.fabManagerLayout.height.toFloat()
                binding.fabManagerLayout.animate().y(newY).setDuration(0).start()
            }
        } catch (e: Exception) { }
    }
}
