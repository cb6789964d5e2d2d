/*
 * Hosts a two-page payment pager with tabs: the code page is at position 0 and the scan page is at
 * position 1. Outside callers can refresh, reset or switch those pages. The binding is created in
 * onCreateView and cleared in onDestroyView. The adapter is assigned only in onViewCreated, so the
 * public helpers check that it exists before touching any page. They reach a page through
 * instantiateItem on the pager container, which reuses the child fragment already added for that
 * position or creates one through getItem.
 */
package com.caltania.projectPCL.payment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.caltania.projectPCL.R
import app.base.BaseFragment
import com.valdenix.hcesdk.binding.PaymentBinding
import app.solbenex.CardInteractListener
import androidx.fragment.app.FragmentPagerAdapter
import com.valdenix.hcesdk.util.SessionStateHelper
import androidx.core.widget.PopupWindowCompat

class PaymentFragment : BaseFragment<CardInteractListener>() {

    companion object {
        fun newInstance() = PaymentFragment()

    }

    private lateinit var viewPagerAdapter: PaymentPagerAdapter
    private var binding: PaymentBinding? = null
    fun reloadData(): Boolean = false

    override fun isFullScreen() = true


    // Failures are ignored, e.g. when the Scan page is not available
    fun refreshScanPage(){
        if (::viewPagerAdapter.isInitialized) {
            try {
                // Position 1 is the scan page in getItem, so this cast relies on the adapter
                // keeping that order.
                val qrPaymentFragment = viewPagerAdapter.instantiateItem(binding!!.paymentContainer, 1) as PaymentScanSubFragment
                qrPaymentFragment.updateHelpOverlay()
            }catch (e: Exception){}
        }
    }

    fun showCodeLoading() {
        if (::viewPagerAdapter.isInitialized) {
            val paymentCodeFragment = viewPagerAdapter.instantiateItem(binding!!.paymentContainer, 0) as PaymentCodeSubFragment
            // The code page at position 0 is called with true and an empty string.
            paymentCodeFragment.loadQrString(true, "")
        }
    }

    fun resetCodePage(){
        if (::viewPagerAdapter.isInitialized) {
            val paymentCodeFragment = viewPagerAdapter.instantiateItem(binding!!.paymentContainer, 0) as PaymentCodeSubFragment
            paymentCodeFragment.updateCardInfo()
        }
        // This runs after updateCardInfo, so the card info is refreshed before the loading call.
        // It is also outside the guard, because showCodeLoading checks the adapter itself.
        showCodeLoading()
    }

    //Switch Payment tab
    fun selectTab(index: Int) {
        if (::viewPagerAdapter.isInitialized) {
            // ViewPager clamps an out-of-range index, so with two pages it ends on 0 or 1.
            binding!!.paymentContainer.currentItem = index
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PaymentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops the fragment from keeping the destroyed view hierarchy.
        // onCreateView builds a new one.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        host!!.navigation.setTitle(getString(R.string.hce_title))

        //Display Overflow menu when logged in
        if (SessionStateHelper.getSessionState(view.context) == SessionStateHelper.SessionState.LOGGED_IN) {
            // The overflow icon is set only for a logged-in session. Tapping it drops the popup
            // below the anchor, raised by the side-margin dimension and aligned to the start edge.
            extraData.setMenuIcon(R.drawable.ic_more_vert_white_24dp) {
                PopupWindowCompat.showAsDropDown(
                    extraData.overflowPopup,
                    extraData.menuAnchor,
                    0,
                    -resources.getDimension(R.dimen.margin_left_right).toInt(),
                    Gravity.START
                )
            }
        }

        //Create Payment tab pages (Code and Scan)
        viewPagerAdapter = PaymentPagerAdapter(childFragmentManager)

        binding!!.paymentContainer.adapter = viewPagerAdapter
        // The adapter must be attached first, because the tabs take their labels from
        // getPageTitle.
        binding!!.paymentTab.setupWithViewPager(binding!!.paymentContainer)



        binding!!.paymentContainer.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                //Notify the presenter once the user starts dragging the pager
                if (state == ViewPager.SCROLL_STATE_DRAGGING && extraData != null) {
                    // Only the start of a drag notifies extraData. Settling and idle states are
                    // ignored.
                    extraData!!.onPagerDragging()
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {}
        })

    }

    /**
     * It is an inner class so it can use the fragment's getString for the tab titles.
     */
    @SuppressLint("WrongConstant")

    inner class PaymentPagerAdapter constructor(fm: FragmentManager) : FragmentPagerAdapter(fm, 1) {

        /**
         * This count must match the positions handled in getPageTitle and getItem.
         */
        private val pageCount = 2
        override fun getCount(): Int {
            return pageCount
        }

        /**
         * Positions outside 0 and 1 get an empty title.
         */
        override fun getPageTitle(position: Int): CharSequence = when (position) {
            0 -> getString(R.string.payment_code_title)
            1 -> getString(R.string.payment_scan_title)
            else -> ""
        }

        override fun getItem(position: Int): Fragment {
            // Any position other than 0 or 1 falls back to a new code page.
            return when (position) {
                0 -> {
                    // Payment Code
                    PaymentCodeSubFragment.newInstance()
                }
                1 -> {
                    // Payment Scan
                    PaymentScanSubFragment.newInstance()
                }
                else -> PaymentCodeSubFragment.newInstance()
            }
        }

    }

}
