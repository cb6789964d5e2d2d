/*
 * Custom layout that places one animated farm image in a container and sizes the spaces around it
 * by weights read from XML attributes. The constructor inflates the binding and applies the
 * weights, so the image setters only take effect after construction. Setting firstImageResource or
 * secondImageResource turns that drawable into a one-shot animation whose completion calls
 * listener.onRetry. Tapping the image plays the second animation.
 */
package com.caltania.projectPCL.creditcard.wewa_mission.views

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.caltania.projectPCL.R
import app.ui.binding.MissionFarmItemBinding
import com.valdenix.hcesdk.mission2.RetryListener
import com.valdenix.hcesdk.ui.CallbackAnimationDrawable

class MissionFarmItemView: ConstraintLayout{
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        android.util.Log.e("", "MissionFarmItemView 1 ")
        applyAttributes(context, attrs)

    }

    /**
     * Null until applyAttributes inflates it; the setters and start methods use safe calls, so
     * they do nothing while it is null.
     */
    private var binding: MissionFarmItemBinding? = null
    var firstImageResource: Int = 0
        set(value) {
            field = value
            // Zero is skipped, so the default value never loads a resource.
            if (value != 0) {
                android.util.Log.e("", "firstImageResource ${value}")
                binding?.farmImage?.setImageResource(value)
                // The resource must be an animation-list, because the drawable is cast to
                // AnimationDrawable and any other type throws ClassCastException.
                firstAnimation = CallbackAnimationDrawable(binding?.farmImage?.drawable as AnimationDrawable).apply {
                    setOneShot(true)
                }
                // The listener property is read when the animation finishes, not when this is set,
                // so a listener assigned later still gets the callback.
                firstAnimation?.completionListener = CallbackAnimationDrawable.FrameCompleteListener {
                    listener?.onRetry()
                }
                // After this the first animation is shown but not started.
                binding?.farmImage?.setImageDrawable(firstAnimation)
            }
        }
    var secondImageResource: Int = 0
        set(value) {
            field = value
            if (value != 0) {
                // Setting this after firstImageResource leaves the second animation on screen;
                // startFirstAnimation swaps the first one back in.
                binding?.farmImage?.setImageResource(value)
                secondAnimation = CallbackAnimationDrawable(binding?.farmImage?.drawable as AnimationDrawable).apply {
                    setOneShot(true)
                }
                secondAnimation?.completionListener = CallbackAnimationDrawable.FrameCompleteListener {
                    listener?.onRetry()
                }
                binding?.farmImage?.setImageDrawable(secondAnimation)
            }
        }

    var firstAnimation: CallbackAnimationDrawable? = null
    var secondAnimation: CallbackAnimationDrawable? = null

    var listener: RetryListener? = null

    fun applyAttributes(context: Context, attrs: AttributeSet?) {
        binding = MissionFarmItemBinding.inflate(LayoutInflater.from(context), this, true)
        if (attrs != null) {
            // Indexes into R.styleable.MissionFarmItemView are 0 bottom, 1 start, 2 top and 3
            // end. An absent attribute reads as 0.
            var styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.MissionFarmItemView)
            var startWeight = styledAttributes.getFloat(1,0f)
            var endWeight = styledAttributes.getFloat(3,0f)
            var topWeight = styledAttributes.getFloat(2,0f)
            var bottomWeight = styledAttributes.getFloat(0,0f)
            styledAttributes.recycle()
            val constraintSet = ConstraintSet().apply {
                clone(binding!!.container)
                // vertical weight
                var weight = 100f - bottomWeight - topWeight
                android.util.Log.e("", "bottomWeight = ${weight}")
                // The top space takes topWeight, the image takes bottomWeight and the bottom space
                // takes the rest of 100; for example, top 30 and bottom 20 leave 50 for the bottom
                // space.
                setVerticalWeight(binding!!.spaceTop.id, topWeight)
                setVerticalWeight(binding!!.spaceBottom.id, weight)
                setVerticalWeight(binding!!.farmImage.id, bottomWeight)

                // horizontal weight
                weight = 100f - endWeight - startWeight
                android.util.Log.e("", "rightWeight = ${weight}")
                // The same split applies horizontally: start 10 and end 25 leave 65 for the right
                // space.
                setHorizontalWeight(binding!!.spaceLeft.id, startWeight)
                setHorizontalWeight(binding!!.spaceRight.id, weight)
                setHorizontalWeight(binding!!.farmImage.id, endWeight)

                applyTo(binding!!.container)
            }
            // The click handler is attached only when attributes are supplied.
            binding?.farmImage?.setOnClickListener {

                android.util.Log.e("", "onclick")
                this@MissionFarmItemView.startSecondAnimation()

            }
        }
    }

    /**
     * Returns true only when both animations exist and at least one is playing; if only the first
     * has been set, it returns false.
     */
    fun isAnimating(): Boolean {
        var result = false
        firstAnimation?.let {
            secondAnimation?.let {
                if (firstAnimation!!.isPlaying() || secondAnimation!!.isPlaying()) {
                    result = true
                }
            }
        }
        return result
    }

    fun getImageView(): ImageView? {
        binding?.let {
            return it?.farmImage
        }
        return null
    }

    fun startFirstAnimation() {
        binding?.farmImage?.setImageDrawable(firstAnimation)
        firstAnimation?.reset()
        firstAnimation?.start()
    }

    fun startSecondAnimation() {
        // The first animation is reset before the image switches to the second one.
        firstAnimation?.reset()
        binding?.farmImage?.setImageDrawable(secondAnimation)
        secondAnimation?.reset()
        secondAnimation?.start()
    }
}
