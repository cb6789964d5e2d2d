/*
 * Hosts a three-page payment pager, with NFC at index 0, QR code at 1 and ATM at 2, plus a tab
 * strip and custom tab headers. onViewCreated reads the requested method from the arguments and
 * computes three availability flags from extraData and GlobalResources. It then greys out unusable
 * headers, turns off swiping and picks the starting page. Header clicks move the pager only when
 * the matching flag allows it, and every click logs an analytics event with a small fixed
 * parameter map. refreshTabs recomputes the flags, and it and the other refresh helpers reach page
 * fragments through the adapter's instantiateItem, so all of them need onViewCreated to have run
 * first.
 */
package com.caltania.projectPCL.payment

import android.nfc.NfcAdapter
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.caltania.projectPCL.R
import com.caltania.projectPCL.common.models.GlobalResources
import com.caltania.projectPCL.creditcard.accountsummary.views.PclViewPager
import com.valdenix.hcesdk.analytics.AnalyticsTracker
import app.base.BaseFragment
import com.valdenix.hcesdk.binding.PaymentMethodBinding
import androidx.core.widget.PopupWindowCompat
import app.solbenex.CardInteractListener
import androidx.fragment.app.FragmentPagerAdapter
import com.valdenix.hcesdk.util.SessionStateHelper
import java.util.HashMap

class PaymentTabsFragment : BaseFragment<CardInteractListener>() {

    /**
     * Created in onViewCreated. Until then it is null, and the refresh helpers' safe calls do
     * nothing.
     */
    private var viewPagerAdapter: PaymentPagerAdapter? = null
    /**
     * True only when the device has an NfcAdapter and extraData.cards() is non-empty; with no
     * adapter it stays false.
     */
    private var hasNfcTab = false
    private var hasAtmTab = false
    /**
     * Copied from GlobalResources.acceptedUpiQrTnc. It gates both the QR page (1) and the ATM page
     * (2).
     */
    private var qrTncAccepted = false
    private var nfcAdapter: NfcAdapter? =  null
    private var _binding: PaymentMethodBinding? = null
    /**
     * "NFC", "ATM", or anything else, which selects the QR page as the default start.
     */
    private var paymentMethod = ""

    /**
     * Throws a NullPointerException if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!

    companion object {
        /**
         * The key "mPaymentMethod" must match the key read back in onViewCreated.
         */
        fun newInstance(mPaymentMethod: String) = PaymentTabsFragment().apply {
            arguments = Bundle().apply {
                putString("mPaymentMethod", mPaymentMethod)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        _binding = PaymentMethodBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        host.navigation.setTitle(getString(R.string.hce_title))
        // A missing argument becomes an empty string, which falls through to the default QR branch
        // below.
        this.paymentMethod =  arguments?.getString("mPaymentMethod") ?: ""

        // Overflow menu
        if (SessionStateHelper.getSessionState(view.context) == SessionStateHelper.SessionState.LOGGED_IN) {
            // The overflow menu icon is installed only for a logged-in session.
            extraData.setMenuIcon(R.drawable.ic_more_vert_white_24dp) { showOverflowMenu() }
        }

        viewPagerAdapter = PaymentPagerAdapter(childFragmentManager)
        binding.paymentContainer.adapter = viewPagerAdapter
        binding.paymentTab.setupWithViewPager(binding.paymentContainer)
        // With three pages, a limit of 3 keeps every page attached once created, so later
        // instantiateItem calls find existing fragments instead of building new ones.
        binding.paymentContainer.offscreenPageLimit = 3

        binding.paymentContainer.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // No implementation needed
            }

            override fun onPageSelected(position: Int) {
                updateTabIndicators(position)
                // The QR code is refreshed every time page 1 is selected, whether by swipe or by
                // setting currentItem.
                if (position == 1) {
                    // Refresh QR code when sliding to the QR tab
                    extraData?.refreshQrCode()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                // No implementation needed
            }
        })

        // getDefaultAdapter returns null on devices without NFC, which leaves hasNfcTab false.
        nfcAdapter = NfcAdapter.getDefaultAdapter(context)
        // Check for NFC availability.
        if (nfcAdapter != null) {
            hasNfcTab = extraData.cards().isNotEmpty()
        }
        //load atm tab only when user has ATM card.
        hasAtmTab = extraData.getCreditCards().isNotEmpty()
        //If user not accepted NFC and UPI QR T&CS yet, will be not able to amend the value of tabs
        //--> User only able to use one of the existing tabs means user can only select NFC tab or QR tab
        qrTncAccepted = GlobalResources.getInstance().acceptedUpiQrTnc

        // Any single unavailable tab disables swiping for the whole pager, and nothing in this
        // method turns it back on. Header clicks still navigate to the tabs that are allowed.
        if(!hasNfcTab){
            (binding.paymentContainer as PclViewPager).setPagingEnabled(false)
            binding.paymentNfc.setBackgroundColor(resources.getColor(R.color.common_thirdColor_mediumGray))
        }

        //If user accepted UPI QR T&Cs, QR tab and ATM tab are not desaturated
        //User only viables to change between QR and ATM
        if(!qrTncAccepted) {
            (binding.paymentContainer as PclViewPager).setPagingEnabled(false)
            binding.paymentQrcodeAtm.setBackgroundColor(resources.getColor(R.color.common_thirdColor_mediumGray))
            binding.paymentQrcode.setBackgroundColor(resources.getColor(R.color.common_thirdColor_mediumGray))
        } else {
            // With the T&Cs accepted but no ATM cards, only the ATM header is greyed, and the QR
            // header keeps its layout background.
            if(!hasAtmTab) {
                    (binding.paymentContainer as PclViewPager).setPagingEnabled(false)
                    binding.paymentQrcodeAtm.setBackgroundColor(resources.getColor(R.color.common_thirdColor_mediumGray))
            }
        }

        binding.paymentNfc.setOnClickListener { view ->
            onNfcTabClick(view)
        }

        binding.paymentQrcode.setOnClickListener { view ->
            onQrTabClick(view)
        }

        binding.paymentQrcodeAtm.setOnClickListener { view ->
            onAtmTabClick(view)
        }

        // The indicators are set directly because the page listener need not fire when the chosen
        // page is already current. Examples: "NFC" without an NFC tab lands on page 1 regardless
        // of the T&Cs; "ATM" with the T&Cs accepted but no ATM card also lands on page 1.
        if (paymentMethod == "NFC") {
            if(this.hasNfcTab) {
                binding.paymentContainer.currentItem = 0
                updateTabIndicators(0)
            } else {
                binding.paymentContainer.currentItem = 1
                updateTabIndicators(1)
            }
        } else if (paymentMethod == "ATM") {
            if(qrTncAccepted) {
                if(hasAtmTab) {
                    binding.paymentContainer.currentItem = 2
                    updateTabIndicators(2)
                } else {
                    binding.paymentContainer.currentItem = 1
                    updateTabIndicators(1)
                }
            } else {
                binding.paymentContainer.currentItem = 0
                updateTabIndicators(0)
            }
        } else {
            if(qrTncAccepted) {
                binding.paymentContainer.currentItem = 1
                updateTabIndicators(1)
            } else {
                binding.paymentContainer.currentItem = 0
                updateTabIndicators(0)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, so returning to this screen counts as another view.
        AnalyticsTracker.logEvent(context, "electronic_payment", "omc_electronic_payment_view")
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    private fun showOverflowMenu() {
        // The negative y offset lifts the popup by the margin dimension, and it is aligned to the
        // anchor's start edge.
        PopupWindowCompat.showAsDropDown(
            extraData.overflowPopup,
            extraData.menuAnchor,
            0,
            -resources.getDimension(R.dimen.margin_left_right).toInt(),
            Gravity.START)
    }

    /**
     * Makes exactly one of the three dividers visible; any position outside 0..2 leaves them
     * unchanged. Page 0 also reloads the NFC card list.
     */
    fun updateTabIndicators(position: Int) {
        when (position) {
            0 -> {
                binding.paymentNfcDivider.visibility = View.VISIBLE
                binding.paymentQrcodeDivider.visibility = View.INVISIBLE
                binding.paymentQrcodeAtmDivider.visibility = View.INVISIBLE
                // Posted so the pager has populated its pages before page 0 is looked up.
                binding.paymentContainer.post {
                    // The posted block runs later, so it re-checks _binding before touching
                    // binding, which would throw if null.
                    if (_binding != null) {
                        // The cast relies on getItem always returning PaymentNfcSubFragment for
                        // page 0.
                        viewPagerAdapter?.instantiateItem(binding.paymentContainer, 0)?.let{
                            (it as PaymentNfcSubFragment).reloadCardList()
                        }
                    }
                }
            }
            1 -> {
                binding.paymentNfcDivider.visibility = View.INVISIBLE
                binding.paymentQrcodeDivider.visibility = View.VISIBLE
                binding.paymentQrcodeAtmDivider.visibility = View.INVISIBLE
            }
            2 -> {
                binding.paymentNfcDivider.visibility = View.INVISIBLE
                binding.paymentQrcodeDivider.visibility = View.INVISIBLE
                binding.paymentQrcodeAtmDivider.visibility = View.VISIBLE
            }
        }
    }

    private fun onNfcTabClick(view: View) {
        // A click on an unavailable tab does not move the pager but is still logged.
        if (hasNfcTab) {
            binding.paymentContainer.currentItem = 0
        }
        AnalyticsTracker.logEventWithParams(context, "electronic_payment",
            "omc_electronic_payment_click", UnionpayFlashPayParams())
    }

    private fun onQrTabClick(view: View) {
        if (qrTncAccepted) {
            binding.paymentContainer.currentItem = 1
        }
        AnalyticsTracker.logEventWithParams(context, "electronic_payment",
            "omc_electronic_payment_click", QrcodePayParams())
    }

    private fun onAtmTabClick(view: View) {
        // The ATM page needs both the QR T&Cs and at least one ATM card.
        if (qrTncAccepted) {
            if(hasAtmTab) {
                binding.paymentContainer.currentItem = 2
            }
        }
        AnalyticsTracker.logEventWithParams(context, "electronic_payment",
            "omc_electronic_payment_click", QrcodeWithdrawParams())
    }

    fun reloadData(): Boolean {
        // Always reports false; it performs no reload.
        return false
    }

    /**
     * Unlike onViewCreated, this restores the white background on headers that became usable. When
     * the T&Cs are not accepted, the NFC header is left as it was.
     */
    fun refreshTabs() {
        if(nfcAdapter != null) {
            hasNfcTab = extraData.cards().isNotEmpty()
        }
        hasAtmTab = extraData.getCreditCards().isNotEmpty()
        // If there is no NFC adapter, hasNfcTab keeps its earlier value, which is false.
        qrTncAccepted = GlobalResources.getInstance().acceptedUpiQrTnc

        if(!qrTncAccepted) {
            (binding.paymentContainer as PclViewPager).setPagingEnabled(false)
            binding.paymentQrcodeAtm.setBackgroundColor(resources.getColor(R.color.common_thirdColor_mediumGray))
            binding.paymentQrcode.setBackgroundColor(resources.getColor(R.color.common_thirdColor_mediumGray))
        } else {
            binding.paymentQrcode.setBackgroundColor(resources.getColor(R.color.common_firstColor_white))
            if(!hasNfcTab) {
                (binding.paymentContainer as PclViewPager).setPagingEnabled(false)
                binding.paymentNfc.setBackgroundColor(resources.getColor(R.color.common_thirdColor_mediumGray))
            } else {
                binding.paymentNfc.setBackgroundColor(resources.getColor(R.color.common_firstColor_white))
            }

            if(!hasAtmTab) {
                (binding.paymentContainer as PclViewPager).setPagingEnabled(false)
                binding.paymentQrcodeAtm.setBackgroundColor(resources.getColor(R.color.common_thirdColor_mediumGray))
            } else {
                binding.paymentQrcodeAtm.setBackgroundColor(resources.getColor(R.color.common_firstColor_white))
            }

            // This is the only place paging is switched back on. Usable tabs get their
            // background restored above.
            if (hasNfcTab && hasAtmTab) {
                (binding.paymentContainer as PclViewPager).setPagingEnabled(true)
            }
        }

        // instantiateItem returns the existing page fragment or creates one through getItem. Each
        // page is then reset in index order.
        viewPagerAdapter?.instantiateItem(binding.paymentContainer, 0)?.let{
            (it as PaymentNfcSubFragment).resetPaymentView()
        }
        viewPagerAdapter?.instantiateItem(binding.paymentContainer, 1)?.let{
            (it as PaymentFragment).resetCodePage()
        }
        viewPagerAdapter?.instantiateItem(binding.paymentContainer, 2)?.let{
            (it as PaymentAtmSubFragment).loadCreditCardState()
        }
        // Runs after resetCodePage, leaving the QR page showing its loading state.
        resetQrTab()
    }

    fun refreshNfcTab() {
        viewPagerAdapter?.instantiateItem(binding.paymentContainer, 0)?.let{
            (it as PaymentNfcSubFragment).reloadCardList()
        }
    }

    fun refreshAtmTab() {
        viewPagerAdapter?.instantiateItem(binding.paymentContainer, 2)?.let{
            (it as PaymentAtmSubFragment).loadCreditCardState()
        }
    }

    fun refreshQrTab() {
        viewPagerAdapter?.instantiateItem(binding.paymentContainer, 1)?.let{
            (it as PaymentFragment).refreshScanPage()
        }
    }

    fun resetQrTab() {
        viewPagerAdapter?.instantiateItem(binding.paymentContainer, 1)?.let{
            (it as PaymentFragment).showCodeLoading()
        }
    }

    /**
     * Forwards the index to a tab inside the QR page itself, not to this pager.
     */
    fun forwardTabIndicator(indexFragment:Int) {
        viewPagerAdapter?.instantiateItem(binding.paymentContainer, 1)?.let{
            (it as PaymentFragment).selectTab(indexFragment)
        }
    }


    /**
     * The behavior value 1 is FragmentPagerAdapter's resume-only-current-fragment mode, so only
     * the visible page reaches RESUMED.
     */
    inner class PaymentPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, 1) {
        private val PAGE_COUNT = 3

        override fun getCount(): Int {
            return PAGE_COUNT
        }

        /**
         * setupWithViewPager takes the tab-strip labels from these titles; the empty fallback is
         * unreachable with three pages.
         */
        override fun getPageTitle(position: Int): CharSequence {
            return when (position) {
                0 -> getString(R.string.hce_nfc_title)
                1 -> getString(R.string.qr_code_title)
                2 -> getString(R.string.atm_title)
                else -> {
                    ""
                }
            }
        }

        /**
         * The page order here defines the indices 0, 1 and 2 that every instantiateItem cast in
         * this class relies on.
         */
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> { /*Payment Tab*/
                    PaymentNfcSubFragment.newInstance()
                }
                1 -> { /*QR Code Tab*/
                    PaymentFragment.newInstance()
                }
                2 -> { /*ATM Tab*/
                    PaymentAtmSubFragment.newInstance()
                }
                else -> { /*QR Code Tab*/
                    PaymentFragment.newInstance()
                }
            }
        }
    }

    /**
     * Each parameter map is filled at construction, sharing item_name "tab" and differing only in
     * its type value.
     */
    class UnionpayFlashPayParams : HashMap<String, String>() {
        init {
            put("item_name", "tab")
            put("type", "unionpay_flash_pay")
        }
    }

    class QrcodePayParams : HashMap<String, String>() {
        init {
            put("item_name", "tab")
            put("type", "qrcode_pay")
        }
    }

    class QrcodeWithdrawParams : HashMap<String, String>() {
        init {
            put("item_name", "tab")
            put("type", "qrcode_withdraw")
        }
    }
}
