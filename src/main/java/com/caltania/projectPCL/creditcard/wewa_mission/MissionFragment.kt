/*
 * Runs the mission screen: a farm of eleven item views, a mission list, a monthly mission panel
 * under a blurred header, and a start-all bar, all driven by three LiveData values of
 * MissionViewModel. Each new mission list rebuilds the list adapter and binds farm view i to
 * mission i by status and prize type, then a delayed pass starts one random farm animation. User
 * actions (start one, start all, open details, monthly acknowledgement) POST through
 * NetworkManager behind a loading overlay and, on success, ask the view model to refresh before
 * the overlay is hidden. Every handler writes through binding, so onCreateView must have run
 * first.
 */
package com.caltania.projectPCL.creditcard.wewa_mission

import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.graphics.drawable.AnimationDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.analytics.AnalyticsTracker
import app.analytics.PrefsUtils
import app.base.BaseFragment
import blur.ModernBlurAlgorithm
import blur.LegacyBlurAlgorithm
import app.cms.CmsCache
import com.android.volley.Request
import com.android.volley.Response
import com.caltania.projectPCL.R
import com.caltania.projectPCL.cms.models.Banner
import com.caltania.projectPCL.creditcard.wewa_mission.models.MissionCommonResponse
import com.caltania.projectPCL.creditcard.wewa_mission.models.MissionGroup
import com.caltania.projectPCL.creditcard.wewa_mission.models.MissionItem
import com.caltania.projectPCL.creditcard.wewa_mission.models.MonthlyMissionItem
import com.caltania.projectPCL.creditcard.wewa_mission.models.PrizeType
import com.caltania.projectPCL.creditcard.wewa_mission.views.MissionFarmItemView
import app.ui.binding.MissionMainBinding
import com.valdenix.hcesdk.mission.BannerPresenter
import mission.MissionViewModel
import com.valdenix.hcesdk.mission2.RetryListener
import app.mission.ui.MissionActionListener
import app.mission.ui.MissionItemAdapter
import app.network.EncryptedJsonRequest
import app.network.NetworkManager
import java.util.HashMap

/**
 * Uses extraData from BaseFragment for navigation: terms, tutorial, rewards, closing, and the
 * detail and completion screens.
 */
class MissionFragment : BaseFragment<BannerPresenter>() {
    private lateinit var binding: MissionMainBinding
    private lateinit var missionViewModel: MissionViewModel

    /**
     * Farm views in screen order, so index i always shows the mission at list position i and
     * missions past the eleventh get no farm view. It stays null until onCreateView fills it.
     */
    private var farmItemViews: ArrayList<MissionFarmItemView>? = null

    /**
     * Set once the automatic scroll to the farm is posted and never cleared in this class, so that
     * scroll is scheduled at most once per fragment instance.
     */
    private var scrollScheduled = false
    /**
     * Kept so a touch can remove the pending scroll before it runs.
     */
    private var scrollRunnable: Runnable? = null
    /**
     * Kept so a touch can cancel the scroll while it is animating.
     */
    private var scrollAnimator: ObjectAnimator? = null

    /**
     * Makes the monthly acknowledgement request go out once, even if the monthly item is delivered
     * again while it is still COMP and not acknowledged. It is only ever set to true here.
     */
    private var ackRequested = false


    /**
     * The observers are held in fields so the same instances can be passed to removeObserver in
     * onDestroyView.
     */
    private val monthlyItemObserver = Observer<MonthlyMissionItem> {
        onMonthlyItemChanged(it)
    }


    private val missionItemsObserver = Observer<ArrayList<MissionItem>> {
        onMissionItemsChanged(it)
    }

    private val bannerObserver = Observer<Bitmap> {
        setBackgroundBitmap(it)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun isToolbarVisible(): Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to the fragment, not its view, so its LiveData values outlive a
        // view rebuild and are delivered again to the new observers.
        missionViewModel = ViewModelProvider(this).get(MissionViewModel::class.java)
    }



    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        AnalyticsTracker.logActivityEvent(activity,
            "mission_list",
            "cdp_omc_mission",
            "cdp_omc_mission_list_view")
        binding = MissionMainBinding.inflate(inflater, container, false)
        // Observing before farmItemViews is filled below is fine, because LiveData delivers only
        // once the view lifecycle is STARTED, which is after this method returns.
        observeViewModel()


        // Posting waits until the first farm image is laid out, so animateScroll reads a measured
        // top.
        binding.missionFarmItem1.getImageView()?.apply {
            post {
                scheduleScroll()
            }
        }

        // Every touch on the scroll view first stops the automatic scroll (see onScrollTouch).
        binding.scrollView.setOnTouchListener { v, ev ->
            onScrollTouch(view = v, ev = ev)
        }

        // Starts the looping arrow animation. onScrollChanged then shows the arrow only while the
        // view is scrolled to the top.
        playSowingAnimation(true)
        binding.scrollView.setOnScrollChangeListener(View.OnScrollChangeListener {
                scrollView, scrollX, scrollY, oldScrollX, oldScrollY ->
            onScrollChanged(scrollView, scrollX, scrollY, oldScrollX, oldScrollY)

        })

        binding.missionCloseBtn.setOnClickListener {
            view->onBackClick(view)
        }
        binding.llGoReward.setOnClickListener {view->onRewardClick(view)
        }
        binding.missionTutorialBtn.setOnClickListener {view->onTutorialClick(view)
        }

        binding.missionTopBlurView.setOnClickListener {view->onMonthlyInfoClick(view)  }
        binding.seekBarView.setOnClickListener{view->scrollToMonthly(view)  }

        binding.monthlyPopup.setOnClickListener {view->  onMonthlyInfoClose(view)}


        // The bar only displays monthly progress, so it is disabled to stop the user dragging it.
        binding.sbMonthlyProgress.isEnabled = false
        binding.missionTopBlurView.setBlurRadius(20f)
        // 31 - S
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            binding.missionTopBlurView.setupWith(binding.llBackground, ModernBlurAlgorithm())
        } else {
            binding.missionTopBlurView.setupWith(binding.llBackground, LegacyBlurAlgorithm(requireContext()))
        }
        // The background outline together with clipToOutline clips the blurred content to the
        // shape of the view's background.
        binding.missionTopBlurView.setOutlineProvider(ViewOutlineProvider.BACKGROUND)
        binding.missionTopBlurView.setClipToOutline(true)


        // The order of these adds is the mapping from mission position to farm view that
        // setupFarmItems and updateFarmItems rely on.
        farmItemViews= ArrayList()
        farmItemViews!!.add(binding.missionFarmItem1)
        farmItemViews!!.add(binding.missionFarmItem2)
        farmItemViews!!.add(binding.missionFarmItem3)
        farmItemViews!!.add(binding.missionFarmItem4)
        farmItemViews!!.add(binding.missionFarmItem5)
        farmItemViews!!.add(binding.missionFarmItem6)
        farmItemViews!!.add(binding.missionFarmItem7)
        farmItemViews!!.add(binding.missionFarmItem8)
        farmItemViews!!.add(binding.missionFarmItem9)
        farmItemViews!!.add(binding.missionFarmItem10)
        farmItemViews!!.add(binding.missionFarmItem11)



        binding.llTncView.setOnClickListener {
            onHelpClick(it)
        }

        showTutorialOnce()
        return binding.root
    }

    /**
     * The bitmap observer is bound to viewLifecycleOwner and is dropped when that lifecycle is
     * destroyed.
     */
    override fun onDestroyView() {
        missionViewModel.monthlyMission.removeObserver(monthlyItemObserver)
        missionViewModel.missionItems.removeObserver(missionItemsObserver)
        super.onDestroyView()
    }
    /**
     * The change is posted to ivLoading's queue, so calls made from request callbacks run in the
     * order they are made.
     */
    private fun setLoadingState(loading: Boolean) {
        binding.ivLoading.post {
            setAnimationRunning(loading)
        }
    }

    private fun setAnimationRunning(loading: Boolean) {
        // ivLoading's drawable must be an AnimationDrawable, or this cast throws a
        // ClassCastException.
        val frameAnimation: AnimationDrawable = binding.ivLoading.getDrawable() as AnimationDrawable
        if (loading) {
            binding.llLoading.setVisibility(View.VISIBLE)
            frameAnimation.setOneShot(false)
            frameAnimation.start();
        } else {
            binding.llLoading.setVisibility(View.GONE)
            frameAnimation.stop();
        }
    }

    override fun onResume() {
        super.onResume()
        // Calling observeViewModel again is harmless: its guards skip LiveData that already have
        // an active observer, and LiveData ignores adding the same observer again with the same
        // owner.
        observeViewModel()

    }

    /**
     * ivToBottom's drawable must be an AnimationDrawable. setOneShot(false) makes it loop until
     * the view is destroyed.
     */
    fun playSowingAnimation(loading: Boolean) {
        val frameAnimation: AnimationDrawable         = binding.ivToBottom.drawable as AnimationDrawable
        frameAnimation.setOneShot(false)
        frameAnimation.start()

    }

    /**
     * Every view is hidden and its second image cleared first, so views past the new list size
     * stay gone. With 4 missions, views 0 to 3 are bound and views 4 to 10 stay GONE. Each bind is
     * posted to its own view, and each call also schedules one delayed random animation.
     */
    private fun setupFarmItems(missionItem: Array<MissionItem>) {
        farmItemViews?.also {
            it.forEach {
                it.secondImageResource = 0
                it.visibility = View.GONE
            }
            for (i in 0 until minOf(missionItem.size, it.size)) {
                val itemView = it[i]
                itemView.apply {
                    post {
                        bindFarmItem(itemView, missionItem, i)
                    }
                }

            }

            // The one-second delay lets the posted binds set images before an animation starts. If
            // several list changes schedule passes, updateFarmItems drops any pass that finds a
            // view still animating.
            Handler(Looper.getMainLooper()).postDelayed({
                updateFarmItems(missionItem)
            }, 1000L)

        }
    }

    /**
     * Picks the two images for one farm view. ACTV uses the watering images and COMP the completed
     * images, both chosen by prize type. PEND uses the sowing images whatever the prize. Any other
     * status leaves the view INVISIBLE. An ACTV or COMP item with an unlisted prize type is shown
     * with its first image unchanged and its second image left at the 0 set by setupFarmItems.
     */
    private fun bindFarmItem(
        itemView: MissionFarmItemView,
        missionItem: Array<MissionItem>,
        i: Int
    ) {
        // When the view calls onRetry, another random animation is tried against the array
        // captured at bind time, which keeps the animation cycle going.
        itemView.listener = object : RetryListener {
            override fun onRetry() {
                updateFarmItems(missionItem)
            }

        }
        when (missionItem[i].missionType) {
            MissionGroup.MissionGroupStatus.ACTV -> {
                itemView.visibility = View.VISIBLE
                when (missionItem[i].prizeType) {
                    PrizeType.Pumpkin -> {
                        itemView.firstImageResource = R.drawable.mission_main_farm_flash_ani_pumpkin_2
                        itemView.secondImageResource = R.drawable.mission_main_farm_watering_ani_pumpkin

                    }

                    PrizeType.Mushroom -> {
                        itemView.firstImageResource = R.drawable.mission_main_farm_flash_ani_mushroom_2
                        itemView.secondImageResource = R.drawable.mission_main_farm_watering_ani_mushroom

                    }

                    PrizeType.Flower -> {
                        itemView.firstImageResource = R.drawable.mission_main_farm_flash_ani_flower_2
                        itemView.secondImageResource = R.drawable.mission_main_farm_watering_ani_flower

                    }

                    else -> {}
                }
            }

            MissionGroup.MissionGroupStatus.COMP -> {
                itemView.visibility = View.VISIBLE
                when (missionItem[i].prizeType) {
                    PrizeType.Pumpkin -> {
                        itemView.firstImageResource = R.drawable.mission_main_farm_flash_ani_pumpkin_3
                        itemView.secondImageResource = R.drawable.mission_main_farm_ani_pumpkin_3
                    }

                    PrizeType.Mushroom -> {
                        itemView.firstImageResource = R.drawable.mission_main_farm_flash_ani_mushroom_3
                        itemView.secondImageResource = R.drawable.mission_main_farm_ani_mushroom_3
                    }

                    PrizeType.Flower -> {
                        itemView.firstImageResource = R.drawable.mission_main_farm_flash_ani_flower_3
                        itemView.secondImageResource = R.drawable.mission_main_farm_ani_flower_3

                    }

                    else -> {}
                }

            }
            MissionGroup.MissionGroupStatus.PEND -> {
                itemView.visibility = View.VISIBLE
                itemView.firstImageResource = R.drawable.mission_main_farm_flash_ani_sow
                itemView.secondImageResource = R.drawable.mission_main_farm_sowing_ani

            }

            else -> {
                // INVISIBLE keeps the view's layout space, unlike the GONE that setupFarmItems
                // uses for views past the list size.
                itemView.visibility = View.INVISIBLE
            }
        }
    }

    // Animates one random farm item, unless an item is still animating
    private fun updateFarmItems(missionItem: Array<MissionItem>) {
        // The return inside forEach's inline lambda exits updateFarmItems itself, not only the
        // loop.
        farmItemViews!!.forEach {
            if (it.isAnimating())  {
                return
            }
        }
        // Positions of the items that have a farm view and a visible status.
        val checkStatus = missionItem.indices.filter {
            it < farmItemViews!!.size && (missionItem[it].missionType==MissionGroup.MissionGroupStatus.ACTV ||
                missionItem[it].missionType==MissionGroup.MissionGroupStatus.COMP ||
                missionItem[it].missionType==MissionGroup.MissionGroupStatus.PEND)
        }
        if (checkStatus.isEmpty()) {
            return
        }
        // The bound is exclusive. With 3 items in ACTV, COMP or PEND, the index is 0, 1 or 2, and
        // the chosen item's position in the full list is used as the farm view index.
        val index = kotlin.random.Random.nextInt(0,checkStatus.size)
        farmItemViews!![checkStatus[index]].startFirstAnimation()

    }

    /**
     * The adapter passes positions that index missionItems.value, which has the same order as the
     * array the adapter was built from.
     */
    private val missionListener = object : MissionActionListener {
        override fun onStartClick(position: Int) {
            // Declared as a read-only Map but created as a HashMap, so the cast below can add
            // entries to it.
            val optionMap: Map<String, String> = HashMap<String, String>()
            setLoadingState(true)
            val missionSendMap :HashMap<String, Array<String>>? = HashMap<String, Array<String>>()
            // The !! holds while the adapter exists, because the adapter is created only in
            // onMissionItemsChanged from a delivered list.
            val missionGroupIds = missionViewModel.missionItems.value!!
            // With an out-of-range position, an empty map is sent and the event is logged with no
            // mission_id.
            if (position <missionGroupIds.size)  {
                missionSendMap!!.put("missionGroupIds", arrayOf(missionGroupIds[position].missionGroupId))
                (optionMap as HashMap<String, String>).put("mission_id", missionGroupIds[position].missionGroupId)
            }
            AnalyticsTracker.logCdpEventWithParams(activity, "mission_list", "cdp_omc_mission", "cdp_omc_mission_list_item_start_click", optionMap)
            var command = NetworkManager.buildUrl("reward/registerMissions")

            NetworkManager.getInstance(context).addToQueue(
                EncryptedJsonRequest(
                    Request.Method.POST,
                    missionSendMap,
                    command,
                    MissionCommonResponse::class.java,
                    Response.Listener<MissionCommonResponse> { response ->
                        if (response.resultCode == MissionCommonResponse.ResultCode.R0000) {
                            // After the refresh the item at the same position is shown again.
                            // getOrNull skips the detail if the refreshed list is shorter.
                            missionViewModel.refresh {
                                setLoadingState(false)
                                missionViewModel.missionItems.value!!.getOrNull(position)?.let { extraData.showMissionDetail(it) }

                            }
                        }
                        else {  NetworkManager.getInstance(context).showNetworkError()
                            setLoadingState(false)}
                    }, Response.ErrorListener {
                        NetworkManager.getInstance(context).showNetworkError()
                        setLoadingState(false)

                    }
                ))

        }

        // An acknowledged item only opens its completed view and sends no request. Otherwise every
        // COMP item not yet acknowledged is ACKed in one request, not only the tapped one. If two
        // such items exist, both IDs are sent and both are shown after the refresh.
        override fun onDetailClick(position: Int) {
            val optionMap: Map<String, String> = HashMap<String, String>()
            var missionGroupId2 = arrayListOf<String>()

            var missionGroupIds: ArrayList<MissionItem> = missionViewModel.missionItems.value!!
            if (missionGroupIds[position].ack) {
                var missionAckMap = arrayOf(missionGroupIds[position])
                extraData.showCompletedMissions(missionAckMap)
                missionGroupId2.add(missionViewModel.missionItems.value!!.get(position).missionGroupId)
            }
            else {
                setLoadingState(true)

                val missionList = missionViewModel.missionItems.value?.filter {
                    it.missionType== MissionGroup.MissionGroupStatus.COMP && !it.ack
                }
                missionList?.forEach {
                    missionGroupId2.add(it.missionGroupId)
                }

                val mapParam = hashMapOf(
                    "missionGroupIds" to missionGroupId2.toTypedArray(),
                    "action" to "ACK"
                )
                var command = NetworkManager.buildUrl("reward/updateMissionStatus")


                NetworkManager.getInstance(context).addToQueue(
                    EncryptedJsonRequest(
                        Request.Method.POST,
                        mapParam,
                        command,
                        MissionCommonResponse::class.java,
                        Response.Listener<MissionCommonResponse> { response ->

                            if (response.resultCode == MissionCommonResponse.ResultCode.R0000) {
                                // When no COMP item was waiting, a success only hides the overlay
                                // and nothing is shown.
                                if (!missionList.isNullOrEmpty()) {
                                    missionViewModel.refresh {
                                        setLoadingState(false)
                                        extraData.showCompletedMissions(missionList.toTypedArray())
                                    }
                                } else {
                                    setLoadingState(false)
                                }
                            } else {
                                NetworkManager.getInstance(context).showNetworkError()
                                setLoadingState(false)
                            }
                        }, Response.ErrorListener {
                            NetworkManager.getInstance(context).showNetworkError()
                            setLoadingState(false)

                        }
                    ))
            }
            // joinToString never returns null, so mission_id is always put, holding the
            // comma-joined IDs that were collected above.
            missionGroupId2.joinToString(",")?.also {
                (optionMap as HashMap<String, String>)?.put("mission_id", it)
            }

            AnalyticsTracker.logCdpEventWithParams(activity, "mission_list", "cdp_omc_mission", "cdp_omc_mission_list_item_detail_click", optionMap)
        }

    }

    /**
     * Registers every PEND mission in a single registerMissions request. If the list has not been
     * delivered yet, an empty ID array is sent.
     */
    private fun startAllMissions() {

        val missionStartAllMap: Map<String, Array<String>>
        var missionList = ArrayList<MissionItem>()
        var missionGroupId = arrayListOf<String>()

        setLoadingState(true)
        missionViewModel.missionItems.value?.apply {

            missionList = this.filter {
                it.missionType == MissionGroup.MissionGroupStatus.PEND
            } as ArrayList<MissionItem>

            missionList.forEach {
                missionGroupId.add(it.missionGroupId)
            }
        }
        val optionMap : Map<String, String> = HashMap<String, String>()
        missionGroupId.joinToString(",")?.also {
            (optionMap as HashMap<String, String>)?.put("mission_id", it)
        }

        AnalyticsTracker.logCdpEventWithParams(activity, "mission_list", "cdp_omc_mission", "cdp_omc_mission_list_item_start_all_click", optionMap)


        // The key matches the single-mission start request, so the server takes one ID or many
        // under missionGroupIds.
        missionStartAllMap = hashMapOf(
            "missionGroupIds" to missionGroupId.toTypedArray()
        )
        var command = NetworkManager.buildUrl("reward/registerMissions")
        NetworkManager.getInstance(context).addToQueue(
            EncryptedJsonRequest(
                Request.Method.POST,
                missionStartAllMap,
                command,
                MissionCommonResponse::class.java,
                Response.Listener<MissionCommonResponse> { response ->

                    if (response.resultCode == MissionCommonResponse.ResultCode.R0000) {
                        missionViewModel.refresh {
                            setLoadingState(false)
                        }
                    } else {
                        NetworkManager.getInstance(context).showNetworkError()
                        setLoadingState(false)
                    }
                }, Response.ErrorListener {

                    NetworkManager.getInstance(context).showNetworkError()
                    setLoadingState(false)

                }
            )
        )
    }


    /**
     * Needs a delivered monthly item, or the !! throws. On success the refreshed monthly value,
     * not the one read here, is passed to showMonthlyMission.
     */
    private fun acknowledgeMonthlyMission() {
        setLoadingState(true)
        val missionIds = ArrayList<String>()
        missionIds.add(missionViewModel.monthlyMission.value!!.missionGroupId)
        val mapParam = hashMapOf(
            "missionGroupIds" to missionIds.toTypedArray(),
            "action" to "ACK"
        )
        var command = NetworkManager.buildUrl("reward/updateMissionStatus")

        NetworkManager.getInstance(context).addToQueue(
            EncryptedJsonRequest(
                Request.Method.POST,
                mapParam,
                command,
                MissionCommonResponse::class.java,
                Response.Listener<MissionCommonResponse> { response ->

                if (response.resultCode == MissionCommonResponse.ResultCode.R0000) {
                    missionViewModel.refresh {
                        setLoadingState(false)
                        extraData.showMonthlyMission(missionViewModel.monthlyMission.value)
                    }
                } else {
                    NetworkManager.getInstance(context).showNetworkError()
                    setLoadingState(false)
                }
            }, Response.ErrorListener {

                NetworkManager.getInstance(context).showNetworkError()
                setLoadingState(false)

            }))

    }

    private fun setBackgroundBitmap(it: Bitmap) {
        binding.missionBg.setImageBitmap(it)
    }

    /**
     * True only when the banner's ref equals ref and its platform is "A" or "ALL". A null banner
     * always gives false, because its null platform matches neither value.
     */
    private fun onBannerFilter(
        banner: Banner?,
        ref: String?
    ) = (banner?.ref == ref &&
            (banner?.platform == "A" || banner?.platform == "ALL"))

    companion object {
        // The arguments bundle is empty, but it is set so arguments is never null.
        fun newInstance(): MissionFragment {
            val args = Bundle()
            val fragment = MissionFragment()
            fragment.arguments = args
            return fragment
        }
    }
    /**
     * Runs on every list delivery. It counts PEND items for the start-all bar, filters native
     * mission banners from the CMS cache, replaces the adapter and rebinds the farm. With 3 PEND
     * items the bar shows "3". With none, the bar is GONE.
     */
    private fun onMissionItemsChanged(it: ArrayList<MissionItem>) {
        var countMission :Int =0
        it.forEach {
            if (it.missionType == MissionGroup.MissionGroupStatus.PEND) {
                countMission++
            }
        }

        if (countMission==0) {
            binding.clStartAll.visibility= View.GONE
        }
        else {
            binding.clStartAll.visibility= View.VISIBLE
            binding.tvMissionCount.text =countMission.toString()
            // The listener is set again on each delivery and replaces the previous one.
            binding.tvStartAll.setOnClickListener {view ->
                onStartAllClick(view)
            }
        }

        val bannerList = CmsCache.getInstance(context)
            .bannerStore
            .filterBy(Banner.Ref.REF_MISSION_NATIVE_BANNER.name,
                { banner, ref -> onBannerFilter(banner, ref) })

        val adapter = MissionItemAdapter(
            it.toTypedArray(),
            requireContext(),
            missionListener,
            requireActivity() as AppCompatActivity,bannerList)
        binding.rvMission.adapter = adapter
        setupFarmItems(it.toTypedArray())


    }

    private fun onStartAllClick(it: View) {
        startAllMissions()
    }

    /**
     * Each LiveData is tied to viewLifecycleOwner, so delivery stops while the view is stopped and
     * ends with the view.
     */
    private fun observeViewModel() {

        if (!missionViewModel.bitmap.hasActiveObservers()) {
            missionViewModel.bitmap.observe(viewLifecycleOwner, bannerObserver)
        }

        if (!missionViewModel.missionItems.hasActiveObservers()) {
            missionViewModel.missionItems.observe(viewLifecycleOwner, missionItemsObserver)
        }
        if (!missionViewModel.monthlyMission.hasActiveObservers()) {
            missionViewModel.monthlyMission.observe(viewLifecycleOwner, monthlyItemObserver)
        }
    }

    /**
     * Counts are cut to Int by toInt(). An accumCount of 3 and a targetCount of 10 give a bar with
     * max 10 and progress 3, and the text "3/10".
     */
    private fun onMonthlyItemChanged(it: MonthlyMissionItem) {

        binding.tvDay.text = it.day
        binding.tvHour.text = it.hour
        binding.tvMin.text = it.min
        binding.sbMonthlyProgress.max = it.targetCount.toInt()
        binding.sbMonthlyProgress.progress = it.accumCount.toInt()
        binding.tvMonthTitle.text = it.rewardName
        binding.tvMonthSubtitle.text = it.rewardName
        binding.tvProgess.text = "${it.accumCount.toInt()}/${it.targetCount.toInt()}"

        // The format string gets the target count first and the reward name second.
        binding.monthlyPopupContent.text = getString(R.string.mission_main_monthly_info_content)
            .format(it.targetCount.toInt().toString(),it.rewardName.toString())



        // A completed monthly mission shows the success panel in place of the subtitle and the
        // time left.
        if (missionViewModel.monthlyMission.value!!.missionType == MissionGroup.MissionGroupStatus.COMP) {
            binding.nsvMothlySuccess.visibility = View.VISIBLE
            binding.tvMonthSubtitle.visibility = View.GONE
            binding.llDateTimeLeft.visibility = View.GONE
        }
        else {
            binding.nsvMothlySuccess.visibility = View.GONE
            binding.tvMonthSubtitle.visibility = View.VISIBLE
            binding.llDateTimeLeft.visibility = View.VISIBLE
        }
        binding.ivProgress.setImageResource(it.imageId)

        // Acknowledgement is automatic: the first completed, unacknowledged delivery triggers it,
        // and acknowledgeMonthlyMission then opens the monthly screen on success.
        if (!it.ack && it.missionType == MissionGroup.MissionGroupStatus.COMP  && !ackRequested) {
            ackRequested = true
            acknowledgeMonthlyMission()
        }


    }

    /**
     * The runnable is posted, not run at once, so onScrollTouch can still remove it.
     */
    private fun scheduleScroll() {
        if (!scrollScheduled) {
            scrollScheduled = true
            scrollRunnable = Runnable {
                animateScroll()
            }



            binding.scrollView.post (scrollRunnable)
        }
    }

    /**
     * ObjectAnimator drives the scroll view's scrollY property from its current value to the
     * image's top over two seconds. A null image view makes the !! throw.
     */
    private fun animateScroll() {
        val target: Int = binding.missionFarmItem1.getImageView()?.top!!
        scrollAnimator = ObjectAnimator.ofInt(binding.scrollView, "scrollY", target)
            .setDuration(2000L)

        scrollAnimator?.apply {
            start()
        }
    }
    // Any touch stops the automatic scroll to the farm
    private fun onScrollTouch(view: View, ev: MotionEvent): Boolean {

        scrollAnimator?.let {
            it.cancel()
            scrollAnimator=null
        }


        // Removing the callback means an automatic scroll that has not started yet never runs.
        // Returning false lets the scroll view still handle the touch.
        binding.scrollView.removeCallbacks(scrollRunnable)
        return false
    }

    private fun onScrollChanged(
        view: View?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // The arrow is hidden as soon as the view leaves the top and reappears only at scrollY 0.
        if (scrollY > 0) {
            binding.ivToBottom.visibility = View.GONE
        }
        else  binding.ivToBottom.visibility = View.VISIBLE

    }
    private fun onHelpClick(view: View) {
        extraData.showTerms()
    }
    private fun onBackClick(view: View) {
        extraData.closeMission()
    }
    private fun onRewardClick(view: View) {
        extraData.goToRewards()
    }
    /**
     * The tutorial button always opens the tutorial, unlike the one-time automatic display in
     * showTutorialOnce.
     */
    private fun onTutorialClick(view: View) {
        AnalyticsTracker.logActivityEvent(activity,
                "mission_list",
                "cdp_omc_mission",
                "cdp_omc_mission_detail_tutorial_click")
        extraData.showTutorial()
    }

    /**
     * The event carries mission_id only when a monthly item with a group ID has been delivered.
     * The popup is shown in either case.
     */
    private fun onMonthlyInfoClick(view: View) {
        val optionMap: Map<String, String> = HashMap<String, String>()
        val monthlyItem = missionViewModel.monthlyMission.value

        monthlyItem?.missionGroupId?.also {
            (optionMap as HashMap<String, String>)?.put("mission_id", it)
        }

        AnalyticsTracker.logCdpEventWithParams(activity, "mission_list", "cdp_omc_mission", "cdp_omc_mission_monthly_mission_info_click", optionMap)

        binding.monthlyPopup.visibility = View.VISIBLE
    }

    /**
     * The target is llMonthlyMission's top, measured relative to its parent.
     */
    private fun scrollToMonthly(view: View) {
        val target = binding.llMonthlyMission.top
        binding.scrollView.fling(0)
        binding.scrollView.smoothScrollTo(0, target)
    }

    private fun onMonthlyInfoClose(view: View) {
        binding.monthlyPopup.visibility = View.GONE
    }

    /**
     * Reads the flag with a default of false. After the first automatic display the flag is stored
     * as true, so later views skip it.
     */
    private fun showTutorialOnce() {

        val tutorialFinished = PrefsUtils.getBooleanOrDefault(activity, "PREF_0054", false)
        if (! tutorialFinished) {
            extraData.showTutorial()
            PrefsUtils.putBoolean(activity, "PREF_0054", true)
        }

    }

}
