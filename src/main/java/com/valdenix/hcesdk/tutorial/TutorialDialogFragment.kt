/*
 * Shows a near-full-screen slider dialog of tutorial pages. The reward program id goes into the
 * fragment arguments and is read back in onCreate. In onViewCreated that id picks a CMS reference
 * code, and the cached codes for it are sorted and handed to a pager adapter with a page
 * indicator. onStart runs after onViewCreated, so its window sizing is the one that takes effect.
 */
package com.valdenix.hcesdk.tutorial

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.caltania.projectPCL.cms.models.Code
import com.valdenix.hcesdk.binding.SliderDialogBinding
import com.valdenix.hcesdk.navigation.CmsRepository
import com.valdenix.hcesdk.util.ViewExtensionsKt

class TutorialDialogFragment : DialogFragment() {

    companion object {
        /**
         * Keeping the id in arguments rather than a field lets it survive recreation of the
         * fragment.
         */
        fun newInstance(rewardProgramId: String): TutorialDialogFragment {
            return TutorialDialogFragment().apply {
                arguments = bundleOf("rewardProgramId" to rewardProgramId)
            }
        }
    }

    private var _binding: SliderDialogBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, and throws outside that span.
     */
    private val binding get() = _binding!!
    private lateinit var sliderDialogTutorialAdapter: SliderDialogTutorialAdapter

    private var rewardProgramId = ""

    // used to sort tutorial images, based on codes
    class CodeComparator : Comparator<Code>{
        override fun compare(o1: Code, o2: Code): Int {
            // compareValues sorts a null code before any non-null one, so codes come out in
            // ascending order.
            return compareValues(o1.code, o2.code)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read here so the id is set before onViewCreated chooses the reference code.
        rewardProgramId = ViewExtensionsKt.getBundleString(arguments, "rewardProgramId")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val window: Window? = dialog!!.window

        // Using window directly to customize the dialog
        window?.apply {
            // Must be called before the dialog's content is installed, which is why it happens
            // while the view is being created.
            requestFeature(Window.FEATURE_NO_TITLE)
            setDimAmount(0.0f)  // Remove the dim effect
            setBackgroundDrawableResource(android.R.color.transparent)  // Transparent dialog background
        }

        setCancelable(true)

        _binding = SliderDialogBinding.inflate(inflater, container, false)

        // Inflate the layout for this fragment
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        val window: Window? = dialog?.window

        // Sizes the window to 95% of each screen dimension; for example, a 1080-pixel-wide screen
        // gives 1026.
        val width = (resources.displayMetrics.widthPixels * 0.95).toInt()
        val height = (resources.displayMetrics.heightPixels * 0.95).toInt()

        window?.setLayout(width, height)
        window?.setGravity(Gravity.CENTER)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pick the tutorial reference code for the reward program
        val refCode = when (rewardProgramId) {
            "OOB" -> "REF_CODE_OOB_POPUP_TUTORIAL"
            "21" -> "REF_CODE_WAWAWA_POPUP_TUTORIAL"
            "22" -> "REF_CODE_WAWAWA_POPUP_TUTORIAL"
            "23" -> "REF_CODE_WAWAWA_POPUP_TUTORIAL_2"
            "24" -> "REF_CODE_WAWAWA_POPUP_TUTORIAL_2"
            "25" -> "REF_CODE_MISSION_POPUP_TUTORIAL"
            "26" -> "REF_CODE_MISSION_POPUP_TUTORIAL"
            else -> "REF_CODE_SHAKE_FAT_TUTORIAL"
        }

        // Get the list of tutorial images by reference code
        val codes = CmsRepository.getInstance(context).codeCache.getCodes<Code>(refCode)!!

        // Sorting is skipped for zero or one entry. The list is sorted in place, so getCodes must
        // return a mutable list.
        if (codes.size > 1) {
            codes.sortWith(CodeComparator())
        }

        DisplayMetrics().apply {
            activity?.windowManager?.defaultDisplay?.getMetrics(this)

            val width = widthPixels
            val ratio = width.toFloat() / heightPixels

            // Applies only to wide or square screens. A 1080x1920 phone gives 0.5625 and keeps the
            // pager as it is. A 1600x1200 screen gives about 1.33, so the pager becomes 936 wide
            // and 1600 high.
            if (ratio >= 0.8) {
                binding.vpTutorial.layoutParams = LinearLayout.LayoutParams((width * 0.585).toInt(), width)
            }
        }

        // onStart runs later and sets the window to 95% of the screen, which replaces this layout.
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )

        // childFragmentManager ties the page fragments to this dialog's lifecycle.
        sliderDialogTutorialAdapter = SliderDialogTutorialAdapter(childFragmentManager, codes)
        binding.vpTutorial.adapter = sliderDialogTutorialAdapter
        // The indicator has to be bound after the adapter is set so that it can read the page
        // count.
        binding.indicatorTutorial.setViewPager(binding.vpTutorial)

        binding.btnClose.setOnClickListener { dismiss() }

    }


}
