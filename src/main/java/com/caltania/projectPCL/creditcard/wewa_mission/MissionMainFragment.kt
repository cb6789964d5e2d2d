/*
 * The fragment runs a mission screen. It inflates its binding and wires click handlers that pass
 * navigation to sharedData. It also watches three LiveData streams of a MissionViewModel: the
 * banner bitmap, the mission item list and the monthly mission. Each list update builds a new
 * RecyclerView adapter and restyles up to eleven farm views by status and prize type. One second
 * later it plays a first animation on one randomly chosen eligible farm view. Starting or
 * acknowledging missions sends encrypted POST requests through NetworkManager; on a success code
 * the view model is refreshed and the loading overlay is hidden in the refresh callback, otherwise
 * a network failure is shown.
 */
package com.caltania.projectPCL.creditcard.wewa_mission

import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.graphics.drawable.AnimationDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.android.volley.Request
import com.caltania.projectPCL.R
import com.caltania.projectPCL.common.views.blurview.BlurView
import com.caltania.projectPCL.creditcard.wewa_mission.models.MissionCommonResponse
import com.caltania.projectPCL.creditcard.wewa_mission.models.MissionGroup
import com.caltania.projectPCL.creditcard.wewa_mission.models.MissionItem
import com.caltania.projectPCL.creditcard.wewa_mission.models.MonthlyMissionItem
import com.caltania.projectPCL.creditcard.wewa_mission.models.PrizeType
import com.caltania.projectPCL.creditcard.wewa_mission.views.MissionFarmItemView
import com.valdenix.hcesdk.analytics.AnalyticsTracker
import com.valdenix.hcesdk.analytics.SharedPrefsHelper
import com.valdenix.hcesdk.base.BaseFragment
import com.valdenix.hcesdk.binding.FragmentMissionMainBinding
import blur.ModernBlurAlgorithm
import blur.LegacyBlurAlgorithm
import androidx.lifecycle.Observer
import com.valdenix.hcesdk.mission2.MissionAdapter
import com.valdenix.hcesdk.filter.BannerFilter
import com.caltania.projectPCL.cms.models.Banner
import com.valdenix.hcesdk.mission2.PageChangeListener
import com.valdenix.hcesdk.mission2.RetryListener
import com.valdenix.hcesdk.navigation.CmsRepository
import com.valdenix.hcesdk.network.EncryptedJsonRequest
import com.valdenix.hcesdk.network.NetworkManager
import com.valdenix.hcesdk.mission.BannerPresenter
import mission.MissionViewModel
import kotlin.random.Random

/**
 * The view model is created in onCreate and scoped to the fragment, so it outlives each view.
 * Binding, farm views and observers belong to one view, created in onCreateView and released in
 * onDestroyView.
 */
class MissionMainFragment : BaseFragment<BannerPresenter>() {
    /**
     * Assigned in onCreateView. Every observer and listener reads it, so any access before
     * inflation throws UninitializedPropertyAccessException.
     */
    private lateinit var binding : FragmentMissionMainBinding
    private lateinit var missionViewModel : MissionViewModel

    /**
     * Null until onCreateView fills it with the eleven farm views. Position i in this list shows
     * mission item i, and bindFarmItems and animateFarm both rely on that mapping.
     */
    private var farmItemViews :ArrayList<MissionFarmItemView?>? = null
    /**
     * Kept so that the touch listener can remove the posted hint before it runs.
     */
    private var scrollHintRunnable: Runnable? = null
    /**
     * Set once in scheduleScrollHint and never cleared, so the automatic scroll hint runs at most
     * once per fragment instance.
     */
    private var scrollHintPosted = false
    /**
     * The running scroll hint animation. A touch cancels it and sets it to null.
     */
    private var scrollAnimator: ObjectAnimator? = null
    /**
     * Stops repeated monthly-mission emissions from sending more than one ACK request. Nothing
     * resets it, so at most one monthly ACK is sent per fragment instance.
     */
    private var ackRequested = false

    /**
     * One listener instance is shared by every MissionAdapter that missionObserver creates.
     */
    private val itemListener = MissionItemListener()

    override fun isBackAllowed(): Boolean = false

    /**
     * The drawable must be an AnimationDrawable. If scrollHintImage is null or holds another
     * drawable type, the non-null cast throws.
     */
    fun startHeaderAnimation(start: Boolean) {
        val drawable = binding.scrollHintImage?.drawable as AnimationDrawable

        // Configure the animation
        drawable.isOneShot = false

        drawable.start()
    }

    /**
     * The fragment is built with an empty Bundle, so its arguments are non-null.
     */
    companion object {
        fun create() = MissionMainFragment().also {
            val arguments = Bundle()
            it.arguments = arguments
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProvider(this) keys the view model to this fragment, so its data survives view
        // recreation and configuration changes.
        missionViewModel = ViewModelProvider(this).get(MissionViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?):
    View {

        // Logged on every view creation, including when the view is recreated from the back stack.
        AnalyticsTracker.logScreenEvent(activity, "mission_list", "cdp_omc_mission", "cdp_omc_mission_list_view")
        binding = FragmentMissionMainBinding.inflate(inflater,container,false)

        // LiveData only delivers to observers whose owner is at least STARTED. So the first values
        // arrive after onCreateView returns, when farmItemViews is already filled.
        observeViewModel()

        Log.e("","onCreateView WewaMissionMainFragment")

        val mainScroll = binding.farmItem1
        // Posted to the image so it runs after layout. runScrollHint reads the image's top, which
        // is zero before measurement.
        mainScroll?.getImageView()?.post {
            scheduleScrollHint()
        }

        // Any touch stops the hint, whether it is running or still pending. Returning false leaves
        // the event to the scroll view, so normal scrolling still works.
        binding.scrollView?.setOnTouchListener { _, event ->
            scrollAnimator?.cancel()
            scrollAnimator = null
            binding.scrollView?.removeCallbacks(scrollHintRunnable)
            false
        }



        // Starts the looping hint animation on the header image.
        startHeaderAnimation(true)

        // The hint image shows only while the scroll view is at its very top. Any positive scrollY
        // hides it.
        binding.scrollView?.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            if (scrollY > 0) {
                binding.scrollHintImage?.visibility = View.GONE
            } else {
                binding.scrollHintImage?.visibility = View.VISIBLE
            }
        }

        binding.backButton?.setOnClickListener {
            sharedData.closeMission()
        }

        binding.actionButton?.setOnClickListener {
            sharedData.goToRewards()
        }

        binding.tutorialButton?.setOnClickListener {
            AnalyticsTracker.logScreenEvent(activity, "mission_list", "cdp_omc_mission", "cdp_omc_mission_detail_tutorial_click")
            sharedData.showTutorial()
        }

        binding.monthlyBlurView?.setOnClickListener {
            val customEventParams: MutableMap<String, String> = HashMap()
           // mission_id is added only when the monthly mission and its group id are both present.
           // Otherwise the click is logged with empty parameters.
           if (missionViewModel.monthlyMission.value != null && (missionViewModel.monthlyMission.value as MonthlyMissionItem?)?.missionGroupId != null){
               customEventParams["mission_id"] = (missionViewModel.monthlyMission.value as MonthlyMissionItem?)?.missionGroupId!!
           }
            AnalyticsTracker.logScreenEventWithParams(activity, "mission_list", "cdp_omc_mission", "cdp_omc_mission_monthly_mission_info_click", customEventParams)
            binding.monthlyInfoPopup?.visibility = View.VISIBLE
        }

        // The target is read at click time, after layout. The !! throws if missionSection is
        // absent from the layout.
        binding.missionShortcutButton?.setOnClickListener {
            // Scroll down to the mission section
            val scrollToY = binding.missionSection?.top!!
            // A zero-velocity fling replaces any fling still in progress before the smooth scroll
            // starts.
            binding.scrollView?.fling(0)
            binding.scrollView?.smoothScrollTo(0, scrollToY)
        }

        binding.monthlyInfoPopup?.setOnClickListener {
            binding.monthlyInfoPopup?.visibility = View.GONE
        }

        // The bar is only used to display monthly progress.
        binding.monthlyProgressBar?.isEnabled = false

        // Attach the blur
        (binding.monthlyBlurView as BlurView?)?.setBlurRadius(20f)
        // From API 31 (S) the blur uses ModernBlurAlgorithm; older devices use
        // LegacyBlurAlgorithm, which needs a Context. Both blur the content of blurTarget behind
        // the view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            (binding.monthlyBlurView as BlurView?)?.setupWith(binding.blurTarget, ModernBlurAlgorithm())!!
        } else {
            (binding.monthlyBlurView as BlurView?)?.setupWith(binding.blurTarget, LegacyBlurAlgorithm(requireContext()))!!
        }
        // Clipping to the background outline gives the blurred area the same shape as the view's
        // background.
        binding.monthlyBlurView?.outlineProvider = ViewOutlineProvider.BACKGROUND
        binding.monthlyBlurView?.clipToOutline = true

        // The order here sets which mission index each view shows. With eleven views, a twelfth
        // mission or any later one never appears on the farm.
        farmItemViews = arrayListOf()
        farmItemViews?.add(binding.farmItem1)
        farmItemViews?.add(binding.farmItem2)
        farmItemViews?.add(binding.farmItem3)
        farmItemViews?.add(binding.farmItem4)
        farmItemViews?.add(binding.farmItem5)
        farmItemViews?.add(binding.farmItem6)
        farmItemViews?.add(binding.farmItem7)
        farmItemViews?.add(binding.farmItem8)
        farmItemViews?.add(binding.farmItem9)
        farmItemViews?.add(binding.farmItem10)
        farmItemViews?.add(binding.farmItem11)


        binding.bannerLayout?.setOnClickListener {
            sharedData.showTerms()
        }
        // Runs on every view creation, but the stored flag limits the tutorial to the first time.
        showTutorialOnce()
        return binding.root
    }

    override fun onDestroyView() {
        // Removing these exact observer objects makes hasObservers() false when observeViewModel
        // runs for the next view. The bitmap observer is dropped by LiveData when the view
        // lifecycle owner is destroyed.
        missionViewModel.monthlyMission.removeObserver(monthlyObserver)
        missionViewModel.missionItems.removeObserver(missionObserver)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Safe to call again here, because observeViewModel only registers streams that have no
        // observer yet.
        observeViewModel()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    private fun showTutorialOnce() {
        // The flag defaults to false, so the tutorial shows on first use. The flag is written
        // right after, so later views skip it.
        val hasPrimitiveShown = SharedPrefsHelper.getBooleanOrDefault(activity, "PREF_0054", false)
        if (!hasPrimitiveShown) {
            sharedData.showTutorial()
            SharedPrefsHelper.putBoolean(activity, "PREF_0054", true)
        }
    }

    /**
     * Shows or hides the full-screen loading overlay and starts or stops its frame animation. The
     * loading image must hold an AnimationDrawable, or the cast throws.
     */
    private fun setLoading(isShow : Boolean) {
        // Posted to the image's message queue, so calls from network callbacks and from click
        // handlers apply in the order they were posted.
        binding.loadingImage?.post {
            val frameAnimation = binding.loadingImage?.drawable as AnimationDrawable
            if (isShow){
                binding.loadingLayout?.visibility = View.VISIBLE
                frameAnimation.isOneShot = false
                frameAnimation.start()
            }else{
                binding.loadingLayout?.visibility = View.GONE
                frameAnimation.stop()
            }
        }

    }

    /**
     * Plays the first animation of one random farm view whose mission is active, completed or
     * pending. It is triggered one second after each bind and again on each retry callback.
     */
    private fun animateFarm(farmItems:Array<MissionItem>) {

        // Skip while any farm item is still animating
        farmItemViews!!.forEach { view ->
            if (view!!.isAnimating()){
                return
            }
        }


        // Example: with statuses [ACTV, other, PEND, COMP] the candidates are [0, 2, 3].
        // Random.nextInt(0, 3) then picks one of those three positions. The size check keeps every
        // candidate inside the eleven views.
        val list = farmItems.indices.filter {
            it < farmItemViews!!.size && (farmItems[it].missionType == MissionGroup.MissionGroupStatus.ACTV || farmItems[it].missionType == MissionGroup.MissionGroupStatus.COMP || farmItems[it].missionType == MissionGroup.MissionGroupStatus.PEND)
        }
        if (list.isEmpty()) {
            return
        }

        val randomIndex = Random.nextInt(0, list.size)

        val farmItemView = farmItemViews!!.get(list[randomIndex])

        farmItemView?.startFirstAnimation()


    }


    /**
     * Copies the monthly mission into the card. With accumCount 3.0 and targetCount 10.0, the bar
     * gets max 10 and progress 3, and the text reads "3/10". toInt truncates any fractional part.
     */
    private val monthlyObserver = Observer<MonthlyMissionItem> { monthlyMission ->
        // Update the UI when monthly mission data changes
        binding.dayText.text = monthlyMission.day
        binding.hourText.text = monthlyMission.hour
        binding.minText.text = monthlyMission.min
        binding.monthlyProgressBar?.max = monthlyMission.targetCount.toInt()
        binding.monthlyProgressBar?.progress = monthlyMission.accumCount.toInt()
        binding.rewardNameText?.text = monthlyMission.rewardName
        binding.rewardNameInfoText?.text = monthlyMission.rewardName
        binding.progressText?.text = monthlyMission.accumCount.toInt().toString() + "/" + monthlyMission.targetCount.toInt()
        // The string resource is formatted with two arguments: the target count as text and the
        // reward name.
        binding.monthlyInfoContent?.text = getString(R.string.mission_main_monthly_info_content).format(monthlyMission.targetCount.toInt().toString(), monthlyMission.rewardName)



        // Reads the LiveData's current value instead of the lambda argument. During a normal
        // dispatch these are the same object.
        if(missionViewModel.monthlyMission.value!!.missionType == MissionGroup.MissionGroupStatus.COMP){
            binding.monthlyCompletedView?.visibility = View.VISIBLE
            binding.rewardNameText?.visibility = View.GONE
            binding.monthlyPendingView?.visibility = View.GONE
        } else {
            binding.monthlyCompletedView?.visibility = View.GONE
            binding.rewardNameText?.visibility = View.VISIBLE
            binding.monthlyPendingView?.visibility = View.VISIBLE
        }

        // imageId is used directly as a drawable resource id.
        binding.monthlyImage?.setImageResource(monthlyMission.imageId)

        //acknowledge
        if (!monthlyMission.ack && monthlyMission.missionType == MissionGroup.MissionGroupStatus.COMP && !ackRequested) {
            ackRequested = true
            ackMonthlyMission()
        }

    }

    /**
     * Counts the PEND items to drive the start-all bar, then rebuilds the list adapter and the
     * farm from the same items. For example, two PEND items among five show the bar with "2".
     */
    private val missionObserver = Observer<ArrayList<MissionItem>> { missionItemList ->
        var activeItemCount = 0
        missionItemList.forEach { missionItem ->

            if(missionItem.missionType == MissionGroup.MissionGroupStatus.PEND){
                activeItemCount++
            }
        }

        if (activeItemCount == 0){
             binding.startAllLayout?.visibility = View.GONE
        }else{
            binding.startAllLayout?.visibility = View.VISIBLE
            binding.pendingCountText?.text = activeItemCount.toString()

            // The click listener is replaced on each emission. It reads the view model's current
            // list when clicked, not this emission's list.
            binding.startAllButton?.apply {
                setOnClickListener {
                    startAllMissions()
                }
            }
        }

        // From the CMS banner cache, keeps only banners whose ref equals the given key and whose
        // platform is "A" or "ALL".
        val banner = CmsRepository.getInstance(context).bannerCache.getItems("REF_MISSION_NATIVE_BANNER", BannerFilter<Banner, String> { banner, it312 ->
            banner?.ref == it312 && (banner?.platform == "A"
                    || banner?.platform == "ALL")
        })

        // A new adapter is built from a snapshot array on every emission, so the whole list is
        // rebound each time.
        var farmAdapter = MissionAdapter(
            missionItemList.toTypedArray(),
            requireContext(),
            itemListener,
            requireActivity() as AppCompatActivity,
            banner
        )
        binding.missionRecyclerView?.adapter = farmAdapter


        bindFarmItems(missionItemList.toTypedArray())
    }

    /**
     * Collects the group ids of every PEND item, logs them, and posts them in one registerMissions
     * request. The loading overlay stays until the refresh finishes or the request fails.
     */
    private fun startAllMissions() {
        setLoading(true)

        val missionItem121 = missionViewModel.missionItems.value as ArrayList<MissionItem>?
        val customEventParams: MutableMap<String, String> = HashMap()
        val missionGroupIds = ArrayList<String>()

        missionItem121?.filter {
            it.missionType == MissionGroup.MissionGroupStatus.PEND
        }?.forEach { missionItem ->
            missionGroupIds.add(missionItem.missionGroupId)

        }
        // Ids are comma-joined for analytics, for example "a,b". The request itself sends them as
        // an array.
        customEventParams["mission_id"] = missionGroupIds.joinToString(",")
        AnalyticsTracker.logScreenEventWithParams(activity, "mission_list", "cdp_omc_mission", "cdp_omc_mission_list_item_start_all_click", customEventParams)
        val params: MutableMap<String, Array<String>> = HashMap()
        params["missionGroupIds"] = missionGroupIds.toTypedArray()

        NetworkManager.getInstance(context).addToRequestQueue(
            EncryptedJsonRequest(
                Request.Method.POST,
                params,
                NetworkManager.buildUrl("reward/registerMissions"),
                MissionCommonResponse::class.java,
                {
                    response1: MissionCommonResponse ->
                    if (response1.resultCode == MissionCommonResponse.ResultCode.R0000) {
                        // Loading is hidden only inside the refresh callback, so the overlay
                        // covers the screen until the new data has arrived.
                        missionViewModel.refresh { setLoading(false) }
                    } else {
                        NetworkManager.getInstance(context).showNetworkFailure()
                        setLoading(false)
                    }
                }
            ) {
                // Errors raised by the request itself get the same handling as a non-R0000 result
                // code.
                NetworkManager.getInstance(context).showNetworkFailure()
                setLoading(false)
            }
        )
    }


    /**
     * Sends an ACK for the current monthly mission's group id. On success it refreshes, then shows
     * the refreshed monthly mission through sharedData. The current value must be non-null.
     */
    private fun ackMonthlyMission() {

        setLoading(true)

        val monthlyMissionItem = missionViewModel.monthlyMission.value!!

        // The parameter map mixes an array value for the ids with a plain string for the action.
        val params = hashMapOf(
            "missionGroupIds" to arrayOf(monthlyMissionItem.missionGroupId),
            "action" to "ACK"
        )
        NetworkManager.getInstance(context).addToRequestQueue(
            EncryptedJsonRequest(
                Request.Method.POST,
                params,
                NetworkManager.buildUrl("reward/updateMissionStatus"),
                MissionCommonResponse::class.java,
                { response: MissionCommonResponse ->
                    if (response.resultCode == MissionCommonResponse.ResultCode.R0000) {
                        missionViewModel.refresh {
                            setLoading(false)
                            sharedData.showMonthlyMission(missionViewModel.monthlyMission.value)
                        }
                    } else {
                        NetworkManager.getInstance(context).showNetworkFailure()
                        setLoading(false)
                    }
                }
            ) {
                NetworkManager.getInstance(context).showNetworkFailure()
                setLoading(false)
            }
        )
    }

    /**
     * Each stream gets its observer only while it has none. So calls from both onCreateView and
     * onResume register each observer at most once per view. An observer attached elsewhere would
     * also block registration here.
     */
    private fun observeViewModel() {
        if (!missionViewModel.bitmap.hasObservers()) {
            missionViewModel.bitmap.observe(viewLifecycleOwner,bannerObserver)
        }

        if (!missionViewModel.missionItems.hasObservers()) {
            missionViewModel.missionItems.observe(viewLifecycleOwner, missionObserver)
        }

        if (!missionViewModel.monthlyMission.hasObservers()) {
            missionViewModel.monthlyMission.observe(viewLifecycleOwner,monthlyObserver)
        }
    }


    /**
     * Puts each emitted bitmap straight into the banner image.
     */
    private val bannerObserver = Observer<Bitmap> { bitmap ->
        binding.bannerImage.setImageBitmap(bitmap)
    }

    /**
     * Posted to the scroll view's queue. The stored runnable is what the touch listener removes to
     * stop a hint that has not started.
     */
    private fun scheduleScrollHint() {
        if (scrollHintPosted) {
            return
        }
        scrollHintPosted = true
        scrollHintRunnable = Runnable { runScrollHint() }
        binding.scrollView?.post(scrollHintRunnable)
    }

    /**
     * Animates the scroll view's scrollY from its current value to the first farm image's top over
     * 2000 ms. That top is measured within the image's parent. The !! operators throw if either
     * view is missing.
     */
    private fun runScrollHint() {
        val targetView = binding.farmItem1?.getImageView()
        val scrollToY = targetView?.top!!

        scrollAnimator = ObjectAnimator.ofInt(binding.scrollView!!, "scrollY", scrollToY).apply {
            duration = 2000
            start()
        }
    }

    /**
     * Receives item callbacks from MissionAdapter. One callback acknowledges or shows completed
     * missions; the other registers a mission and opens its detail. Both use the page as an index
     * into the view model's current list.
     */
    inner class MissionItemListener : PageChangeListener {

        override fun onPageScrolled(page: Int) {
            val customEventParams: MutableMap<String, String> = HashMap()
            val missionGroupIds = ArrayList<String>()

            // The list must be non-null and page must be a valid index, or this throws.
            val missionItems1 = missionViewModel.missionItems.value!!
            // An item that is already acknowledged is shown at once, with no request. Only its own
            // id is logged.
            if (missionItems1[page].ack){
                sharedData.showCompletedMissions(arrayOf(missionViewModel.missionItems.value!![page]))
                missionGroupIds.add(missionItems1[page].missionGroupId)
            }
            else {
                // Otherwise every completed, unacknowledged mission is acknowledged in one
                // request, whichever item was tapped.
                setLoading(true)
                val missionItems = missionViewModel.missionItems.value as ArrayList<MissionItem>?
                val completeMissionItemList = ArrayList<MissionItem>()
                // Example: [A COMP unacked, B COMP acked, C PEND] gives ids ["A"]. If no item
                // qualifies, the id array is empty and the request is still sent.
                missionItems?.forEach { missionItem ->
                    if (missionItem.missionType == MissionGroup.MissionGroupStatus.COMP && !missionItem.ack){
                        completeMissionItemList.add(missionItem)
                    }

                }

                completeMissionItemList.forEach { missionItem ->
                    missionGroupIds.add(missionItem.missionGroupId)
                }

                // Built with the same filter. This is the snapshot shown after the refresh, taken
                // before the refresh replaces the list.
                val completeMissionItemList22 = ArrayList<MissionItem>()
                missionItems?.forEach { missionItem ->
                    if (missionItem.missionType == MissionGroup.MissionGroupStatus.COMP && !missionItem.ack){
                        completeMissionItemList22.add(missionItem)
                    }

                }

                val params = hashMapOf("missionGroupIds" to missionGroupIds.toTypedArray(), "action" to "ACK")
                NetworkManager.getInstance(context).addToRequestQueue(
                    EncryptedJsonRequest(
                        Request.Method.POST,
                        params,
                        NetworkManager.buildUrl("reward/updateMissionStatus"),
                        MissionCommonResponse::class.java,
                        { response: MissionCommonResponse ->
                            if (response.resultCode == MissionCommonResponse.ResultCode.R0000) {
                                // With nothing to show, a success only hides the loading overlay.
                                if (!completeMissionItemList22.isEmpty()) {
                                    Log.e("", "missionItems.size " + completeMissionItemList22.size)

                                    missionViewModel.refresh {
                                        setLoading(false)
                                        sharedData.showCompletedMissions(completeMissionItemList22.toTypedArray())
                                    }
                                } else {
                                    setLoading(false)
                                }
                            } else {
                                NetworkManager.getInstance(context).showNetworkFailure()
                                setLoading(false)
                            }
                        }
                    ) {
                        NetworkManager.getInstance(context).showNetworkFailure()
                        setLoading(false)
                    }
                )



            }

            // Logged right away, before any response. The ids are the tapped item's id in the
            // acknowledged case, and all acknowledged ids otherwise.
            customEventParams["mission_id"] = missionGroupIds.joinToString(",")

            AnalyticsTracker.logScreenEventWithParams(activity, "mission_list", "cdp_omc_mission", "cdp_omc_mission_list_item_detail_click", customEventParams)
        }

        /**
         * Registers the mission at page through registerMissions. After a successful refresh, it
         * opens that position's detail.
         */
        override fun onPageSelected(page: Int) {
            val customEventParams: MutableMap<String, String> = HashMap()

            setLoading(true)

            val params: MutableMap<String, Array<String>> = HashMap()
            val missionItems = missionViewModel.missionItems.value!!


            // An out-of-range page leaves both parameter maps empty. The request and the log still
            // go out without an id.
            if(page < missionItems.size){
                params["missionGroupIds"] = arrayOf(missionItems[page].missionGroupId)
                customEventParams["mission_id"] = missionItems[page].missionGroupId
            }

            AnalyticsTracker.logScreenEventWithParams(activity, "mission_list", "cdp_omc_mission", "cdp_omc_mission_list_item_start_click", customEventParams)

            NetworkManager.getInstance(context).addToRequestQueue(
                EncryptedJsonRequest(
                    Request.Method.POST,
                    params,
                    NetworkManager.buildUrl("reward/registerMissions"),
                    MissionCommonResponse::class.java,
                    {
                        response1: MissionCommonResponse ->
                        if (response1.resultCode == MissionCommonResponse.ResultCode.R0000) {
                            missionViewModel.refresh {
                                setLoading(false)
                                // getOrNull is used because the refreshed list may be shorter than
                                // before. In that case no detail opens.
                                missionViewModel.missionItems.value!!.getOrNull(page)?.let { sharedData.showMissionDetail(it) }
                            }
                        } else {
                            NetworkManager.getInstance(context).showNetworkFailure()
                            setLoading(false)
                        }
                    }
                ) {
                    NetworkManager.getInstance(context).showNetworkFailure()
                    setLoading(false)
                }
            )


        }

    }


    /**
     * First hides every farm view and clears its second image. Then it configures views 0 until
     * min(items, 11) by status. With three items, views 1 to 3 are configured and the other eight
     * stay GONE.
     */
    private fun bindFarmItems(items: Array<MissionItem>) {

        if (farmItemViews == null) {
            return
        }

        farmItemViews?.forEach { view ->
            view?.secondImageResource = 0
            view?.visibility = View.GONE
        }

        for (i in 0 until minOf(items.size, farmItemViews!!.size)) {
            val farmItemView = farmItemViews!!.get(i)

            // Each view is configured in its own posted message, so the setup runs after the
            // view's pending work.
            farmItemView?.post {

                // Each view gets a new FarmItemListener holding this exact array, so a retry
                // animates this set of items.
                farmItemView.listener = FarmItemListener(this,items)

                // Active, completed and pending missions each get their own pair of flash and
                // follow-up animations. Active and completed missions also vary by prize type; a
                // prize type outside the three keeps the old first image and the cleared second
                // image.
                if (items[i].missionType == MissionGroup.MissionGroupStatus.ACTV) {
                    farmItemView.visibility = View.VISIBLE
                    if (items[i].prizeType == PrizeType.Pumpkin) {
                        farmItemView.firstImageResource = R.drawable.mission_main_farm_flash_ani_pumpkin_2
                        farmItemView.secondImageResource = R.drawable.mission_main_farm_watering_ani_pumpkin
                    }
                    else if (items[i].prizeType == PrizeType.Mushroom) {
                        farmItemView.firstImageResource = R.drawable.mission_main_farm_flash_ani_mushroom_2
                        farmItemView.secondImageResource = R.drawable.mission_main_farm_watering_ani_mushroom

                    }
                    else if (items[i].prizeType == PrizeType.Flower) {
                        farmItemView.firstImageResource = R.drawable.mission_main_farm_flash_ani_flower_2
                        farmItemView.secondImageResource = R.drawable.mission_main_farm_watering_ani_flower
                    }


                } else if (items[i].missionType == MissionGroup.MissionGroupStatus.COMP) {
                    farmItemView.visibility = View.VISIBLE
                    if (items[i].prizeType == PrizeType.Pumpkin) {
                        farmItemView.firstImageResource = R.drawable.mission_main_farm_flash_ani_pumpkin_3
                        farmItemView.secondImageResource = R.drawable.mission_main_farm_ani_pumpkin_3
                    }
                    else if (items[i].prizeType == PrizeType.Mushroom) {
                        farmItemView.firstImageResource = R.drawable.mission_main_farm_flash_ani_mushroom_3
                        farmItemView.secondImageResource = R.drawable.mission_main_farm_ani_mushroom_3

                    }
                    else if (items[i].prizeType == PrizeType.Flower) {
                        farmItemView.firstImageResource = R.drawable.mission_main_farm_flash_ani_flower_3
                        farmItemView.secondImageResource = R.drawable.mission_main_farm_ani_flower_3
                    }
                } else if (items[i].missionType == MissionGroup.MissionGroupStatus.PEND) {
                    farmItemView.visibility = View.VISIBLE
                    farmItemView.firstImageResource = R.drawable.mission_main_farm_flash_ani_sow
                    farmItemView.secondImageResource = R.drawable.mission_main_farm_sowing_ani
                } else {
                    // INVISIBLE keeps the slot's space, while unused slots stay GONE from the
                    // reset above.
                    farmItemView.visibility = View.INVISIBLE
                }
            }

        }

        // The one-second delay on the main looper lets the posted configuration run first.
        // animateFarm still returns early if a view is mid-animation.
        Handler(Looper.getMainLooper()).postDelayed({
            animateFarm(items)
        }, 1000)

    }

    /**
     * A private nested class with an explicit fragment reference. Because it is nested in the
     * fragment, it can call the private animateFarm.
     */
    private class FarmItemListener(private val missionFragment: MissionMainFragment,
                                   private val missionItems:Array<MissionItem>) :
        RetryListener {
        override fun onRetry() {
            missionFragment.animateFarm(missionItems)
        }
    }
}
