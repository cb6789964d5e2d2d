/*
 * Shows the spending-category settings screen: a data-binding layout whose presenter is a
 * SpendingCategoryViewModel, with a title and remark built from the dates held by
 * CategoryOptionsManager. Every onStart logs an analytics view event and subscribes to four
 * presenter LiveData streams. Those streams drive the host's progress indicator, a non-cancelable
 * warning dialog, the expandable category list, and the hand-off of submit responses to
 * sharedData. binding is assigned in onCreateView, and observeViewModel reads it afterwards, so
 * that order must hold.
 */
package com.caltania.projectPCL.wewa_category

import android.content.DialogInterface
import android.os.Bundle
import android.text.Spanned
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.RelativeSizeSpan
import android.text.style.SuperscriptSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.caltania.projectPCL.R
import com.caltania.projectPCL.creditcard.repayment.views.animatedExpandableList.AnimatedExpandableListView
import com.valdenix.hcesdk.analytics.AnalyticsTracker
import com.valdenix.hcesdk.base.BaseFragment
import com.valdenix.hcesdk.binding.WewaCategorySettingBinding
import com.valdenix.hcesdk.category.CategorySettingsView
import com.valdenix.hcesdk.category2.SubmitSelectedCategoryResponse
import com.valdenix.hcesdk.category.CategoryOptionsManager
import com.valdenix.hcesdk.spendingcategory.SpendingCategoryViewModel
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class CategorySettingFragment : BaseFragment<CategorySettingsView>() {

    private lateinit var binding: WewaCategorySettingBinding
    private var selectedGroup: Int = -1

    companion object {
        /**
         * Always supplies an empty Bundle, so arguments is never null for this fragment.
         */
        fun newInstance() = CategorySettingFragment().apply {
            arguments = Bundle()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Log.e("", "onCreateViewonCreateView")
        host.setToolbarTitle(this, getString(R.string.wewa_category_setting_bar_title))

        binding = WewaCategorySettingBinding.inflate(layoutInflater, container, false)
        binding.setCategory(this@CategorySettingFragment)
        binding.lifecycleOwner = this

        // ViewModelProvider(this) scopes the view model to this fragment. observeViewModel later
        // reads it back from binding.presenter, so it must be set here.
        binding.presenter = ViewModelProvider(this).get(SpendingCategoryViewModel::class.java)


        // Parses the stored dates, which are expected as yyyy/MM/dd. The displayed form comes from
        // R.string.formatted_date in the default locale.
        val sdf = SimpleDateFormat("yyyy/MM/dd")
        try {
            val formattedDate = resources.getString(R.string.formatted_date)
            val categoryOption = CategoryOptionsManager.getInstance()?.personalCategoryOptions
            val startDate = categoryOption?.categoryRewardStartDate
            val from = categoryOption?.categoryOptionStartDate
            val to = categoryOption?.categoryOptionEndDate
            var startS = ""
            var fromS = ""
            var toS = ""

            // Dates are reformatted only when all three are present; otherwise each string stays
            // empty. If any one fails to parse, all three are reset, so the screen never shows a
            // partial range.
            if (startDate != null && from != null && to != null) {
                try {
                    startS = SimpleDateFormat(formattedDate, Locale.getDefault()).format(sdf.parse(startDate))
                    fromS = SimpleDateFormat(formattedDate, Locale.getDefault()).format(sdf.parse(from))
                    toS = SimpleDateFormat(formattedDate, Locale.getDefault()).format(sdf.parse(to))
                } catch (ex: ParseException) {
                    Log.e("CategorySettingFragment", "Category date not in yyyy/MM/dd form", ex)
                    startS = ""
                    fromS = ""
                    toS = ""
                }
            }

            val selectionTitle = String.format(getString(R.string.wewa_category_setting_selection_title), startS)
            val superscript = getString(R.string.wewa_category_setting_selection_title_superscript)
            // The span below covers only the single character where the superscript text first
            // appears in the title. For example, with a marker at index 10, characters 10 to 11
            // (exclusive) are raised and drawn at 80% size.
            val superscriptstart = selectionTitle.indexOf(superscript)

            val spannable = SpannableString(selectionTitle)
            spannable.setSpan(SuperscriptSpan(), superscriptstart, superscriptstart + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(RelativeSizeSpan(0.8f), superscriptstart, superscriptstart + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            binding.text3.text = spannable

            // The remark's format string receives the start and end of the option period in that
            // order.
            binding.text2.text = String.format(getString(R.string.wewa_category_setting_selection_remark), fromS, toS)
        }
        catch (ex: ParseException) {
        }

        return binding.root
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start, so each return to this screen logs one more view event.
        AnalyticsTracker.logCdpEvent(context, "omc_spending_catagory", "omc_spending_category", "omc_spending_catagory_view")

        // onStart can run many times per view, so observeViewModel guards each subscription with
        // hasObservers.
        observeViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun observeViewModel() {
        // Without a bound presenter nothing is observed and the screen gets no updates.
        val presenter = binding.presenter ?: return

        if (!presenter.loadingState.hasObservers()) {
            // Observers are tied to viewLifecycleOwner, so they are removed when the view is
            // destroyed. hasObservers then turns false, and they are attached again on the next
            // start.
            presenter.loadingState.observe(viewLifecycleOwner) { loading ->
                toggleProgress(loading)
            }
        }

        if (!presenter.conflictState.hasObservers()) {
            presenter.conflictState.observe(viewLifecycleOwner) { showWarning ->
                showWarningDialog(showWarning)
            }
        }

        if (!presenter.categories.hasObservers()) {
            presenter.categories.observe(viewLifecycleOwner) { categories ->
                setupExpandableList(categories)
            }
        }

        if (!presenter.resultEvent.hasObservers()) {
            presenter.resultEvent.observe(viewLifecycleOwner) { response ->
                showResponse(response)
            }
        }
    }

    private fun toggleProgress(show: Boolean) {
        if (show)
            host.showProgress()
        else
            host.hideProgress()
    }

    private fun showWarningDialog(show: Boolean) {
        // A false value does nothing; it does not dismiss a dialog already showing.
        if (show) {
            val tv = TextView(requireContext())
            val padding = requireContext().resources.getDimension(R.dimen.dp32).toInt()
            val paddingTop = requireContext().resources.getDimension(R.dimen.dp8).toInt()
            tv.setPadding(padding, paddingTop, padding, 0)
            // Lets links inside the warning message respond to taps.
            tv.movementMethod = LinkMovementMethod.getInstance()
            tv.setText(R.string.wewa_category_setting_android_warning_dialog_msg)

            val builder = AlertDialog.Builder(requireContext())
            // Back presses and outside taps cannot close the dialog; only OK does, and onWarningOk
            // adds no further action.
            builder.setCancelable(false)
                .setView(tv)
                .setPositiveButton(getString(R.string.common_ok), this::onWarningOk)
                .show()
        }
    }

    private fun onWarningOk(dialog: DialogInterface, which: Int) {
    }

    private fun setupExpandableList(listGroup: List<Any>) {
        // Each new category list expands the first group without animation and re-registers all
        // three listeners.
        val size = listGroup.size
        if (size > 0)
            binding.expandableList.expandGroup(0, false)

        binding.expandableList.setOnGroupClickListener { parent, v, groupPosition, id ->
            onGroupClick(parent, v, groupPosition, id)
        }

        binding.expandableList.setOnGroupExpandListener { groupPosition ->
            onGroupExpand(groupPosition)
        }

        binding.expandableList.setOnGroupCollapseListener { groupPosition ->
            onGroupCollapse(groupPosition)
        }
    }

    private fun onGroupClick(parent: ExpandableListView?, v: View?, groupPosition: Int, id: Long): Boolean {
        // Assumes the list in the layout is an AnimatedExpandableListView; any other
        // ExpandableListView subclass would fail this cast.
        val animList = parent as AnimatedExpandableListView

        // An expanded group is toggled and a collapsed one is expanded with animation. The result
        // is returned as the click-handled flag.
        return if (animList.isGroupExpanded(groupPosition))
            animList.toggleGroup(groupPosition)
        else
            animList.expandGroup(groupPosition, true)
    }

    private fun onGroupExpand(groupPosition: Int) {
    }

    private fun onGroupCollapse(groupPosition: Int) {
    }

    private fun showResponse(response: SubmitSelectedCategoryResponse?) {
        Log.e("", "finishedWithResponse $response")
        // A null response is only logged and not forwarded.
        if (response != null) {
            sharedData.showCategories(response)
        }
    }

    // host overrides

    override fun onCloseClick() {
        // Closing ends the whole hosting activity, not just this fragment.
        activity?.finish()
    }

    override fun reloadData(): Boolean {
        return true
    }

    override fun isBackAllowed() = true
    override fun isBackAllowedByDefault() = false

    fun onConfirm() {
        // Delegates straight to sharedData's retry.
        sharedData.onRetry()
    }

    fun onCancel() {
        // Only asks sharedData to show loading; no other state is changed here.
        sharedData.showLoading()
    }
}
