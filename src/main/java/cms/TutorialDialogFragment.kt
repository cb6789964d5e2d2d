/*
 * Shows a popup of swipeable tutorial pages built from the CMS cache. newInstance stores the
 * reward program id in the arguments, and onCreate reads it back. onCreateView turns off the
 * window title, dimming and background and inflates the binding. onViewCreated maps the id to a
 * reference code, then loads and sorts the matching codes. It hands them to a pager adapter with a
 * page indicator. The binding is held only between onCreateView and onDestroyView.
 */
package cms

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.cms.CmsCache
import app.ui.binding.FragmentSliderDialogBinding
import com.caltania.projectPCL.cms.models.Code
import app.util.CommonExtensionsKt.getBundleStringOrEmpty

/**
 * Tutorial explanation popup dialog
 */
class TutorialDialogFragment : DialogFragment() {
    /** Binding **/
    private var binding: FragmentSliderDialogBinding? = null
    private lateinit var sliderDialogTutorialAdapter: CodePagerAdapter
    private var rewardProgramId: String = ""

    /** Creates the dialog for the given reward program **/
    companion object {
        /**
         * The id goes through the arguments bundle so that it is still there when the system
         * recreates the fragment.
         */
        fun newInstance(rewardProgramId: String) = TutorialDialogFragment().apply {
            arguments = bundleOf("rewardProgramId" to rewardProgramId)
        }
    }

    /**
     * close button clicked
     */
    private fun onCloseClicked(v: View) {
        dismiss()
    }

    override fun onStart() {
        super.onStart()
        val dialogWindow: Window? = dialog?.window
        // Keeps a small margin around the dialog, e.g. a 1080-pixel-wide screen gives a
        // 1026-pixel-wide window.
        val width = (resources.displayMetrics.widthPixels * 0.95).toInt()
        val height = (resources.displayMetrics.heightPixels * 0.95).toInt()
        dialogWindow?.setLayout(width, height)
        dialogWindow?.setGravity(Gravity.CENTER)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Any id not matched below falls back to this tutorial, including the empty id that
        // onCreate gives when there are no arguments.
        var refCode = Code.Ref.REF_CODE_SHAKE_FAT_TUTORIAL.name

        // "21" and "22" share one tutorial, "23" and "24" share a second, and "25" and "26" share
        // a third.
        when (rewardProgramId) {
            "OOB" -> {
                refCode = Code.Ref.REF_CODE_OOB_POPUP_TUTORIAL.name
            }
            "21" -> {
                refCode = Code.Ref.REF_CODE_WAWAWA_POPUP_TUTORIAL.name
            }
            "22" -> {
                refCode = Code.Ref.REF_CODE_WAWAWA_POPUP_TUTORIAL.name
            }
            "23" -> {
                refCode = Code.Ref.REF_CODE_WAWAWA_POPUP_TUTORIAL_2.name
            }
            "24" -> {
                refCode = Code.Ref.REF_CODE_WAWAWA_POPUP_TUTORIAL_2.name
            }
            "25" -> {
                refCode = Code.Ref.REF_CODE_MISSION_POPUP_TUTORIAL.name
            }
            "26" -> {
                refCode = Code.Ref.REF_CODE_MISSION_POPUP_TUTORIAL.name
            }
        }

        val codes = CmsCache.getInstance(context).codeStore.getByRefs(refCode)

        // Sorting by code fixes the order of the pages in the slider.
        if (codes.size > 1)
            codes.sortWith(CodeComparator())

        val displayMetrics = DisplayMetrics()
        val windowManager = activity?.windowManager
        windowManager?.defaultDisplay?.getMetrics(displayMetrics)

        val screenWidth = displayMetrics.widthPixels
        val screenHeight = displayMetrics.heightPixels
        val ratio = screenWidth.toFloat() / screenHeight.toFloat()

        // Screens whose width is at least 0.8 of their height get an explicit pager size. For
        // example, 1600×1800 gives a ratio of about 0.89, a pager width of 936 and a pager height
        // of 1600, which is the screen width.
        if (ratio >= 0.8) {
            val pixel = screenWidth * 0.585
            val layoutParams = LinearLayout.LayoutParams(pixel.toInt(), screenWidth)
            binding!!.vpTutorial.layoutParams = layoutParams
        }
        // onStart runs after this method and sets the window size again, to 95% of the screen.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        sliderDialogTutorialAdapter = CodePagerAdapter(childFragmentManager, codes)
        binding!!.vpTutorial.adapter = sliderDialogTutorialAdapter
        binding!!.indicatorTutorial.setViewPager(binding!!.vpTutorial)
        binding!!.btnClose.setOnClickListener(::onCloseClicked)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rewardProgramId = getBundleStringOrEmpty(arguments, "rewardProgramId")
    }

    @SuppressLint("ResourceType")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Window features must be requested before the dialog's content is set, so this is done
        // before inflating. A dim amount of zero leaves the screen behind undarkened.
        dialog!!.window?.apply {
            requestFeature(Window.FEATURE_NO_TITLE)
            setDimAmount(0.0f)
            setBackgroundDrawableResource(android.R.color.transparent)
        }

        isCancelable = true
        binding = FragmentSliderDialogBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment holds no reference to the destroyed view hierarchy.
        binding = null
    }
}
