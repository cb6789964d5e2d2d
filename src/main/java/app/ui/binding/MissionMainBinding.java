/*
 * Turns the mission main screen's layout into typed fields, so callers avoid repeated id lookups.
 * inflate builds fragment_wewa_mission_main, adds it to the parent if asked, and hands the root to
 * bind. bind looks up 52 required views by id in a fixed order. It passes them all to the private
 * constructor, or throws naming the first id that was absent. The constructor adds one more view,
 * llMonthlyMission, looked up by findViewById without that check.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.blurview.BlurView;
import com.caltania.projectPCL.common.views.blurview.CornerView;
import com.caltania.projectPCL.creditcard.wewa_mission.views.MissionFarmItemView;

import androidx.viewbinding.ViewBindings;

public final class MissionMainBinding {
    /**
     * The same object bind received. bind casts it to FrameLayout, so a root of any other type
     * fails with a ClassCastException before the constructor runs.
     */
    private final FrameLayout rootView;

    /**
     * Every public field except llMonthlyMission is checked non-null in bind before it is stored.
     * Code holding an instance from bind or inflate can use them without null checks.
     */
    public final ConstraintLayout clInfo;

    public final ConstraintLayout clStartAll;

    public final ImageButton ibInfo;

    /**
     * Bound from R.id.imageView_goldTnC, not from an id spelled like this field. When renaming
     * in the layout, search for the id constant rather than the field name.
     */
    public final ImageView imageViewGoldTnC;

    /**
     * ivFinishSuccess, ivLoading, ivProgress and ivToBottom are cast to ImageView, which also
     * accepts subclasses such as ImageButton. The layout may use either for these ids.
     */
    public final ImageView ivFinishSuccess;

    public final ImageView ivLoading;

    public final ImageView ivProgress;

    public final ImageView ivToBottom;

    public final LinearLayout llBackground;

    public final LinearLayout llDateTimeLeft;

    /**
     * Despite the ll prefix this is declared and cast as ConstraintLayout. The cast in bind, not
     * the name, decides which layout type the XML must use here.
     */
    public final ConstraintLayout llFullView;

    /**
     * Likewise declared and cast as RelativeLayout, not LinearLayout, despite the ll prefix.
     */
    public final RelativeLayout llGoReward;

    public final LinearLayout llLoading;

    public final LinearLayout llMissionList;

    public final LinearLayout llTncView;

    /**
     * ShapeableImageView from the Material library is a subclass of ImageView, so this field can
     * go wherever an ImageView is expected.
     */
    public final ShapeableImageView missionBg;

    public final ImageButton missionCloseBtn;

    /**
     * The eleven missionFarmItem fields are declared, passed and looked up in string order of
     * their names: 1, 10, 11, then 2 through 9. That order decides which id the exception names
     * when several are absent.
     */
    public final MissionFarmItemView missionFarmItem1;

    public final MissionFarmItemView missionFarmItem10;

    public final MissionFarmItemView missionFarmItem11;

    public final MissionFarmItemView missionFarmItem2;

    public final MissionFarmItemView missionFarmItem3;

    public final MissionFarmItemView missionFarmItem4;

    public final MissionFarmItemView missionFarmItem5;

    public final MissionFarmItemView missionFarmItem6;

    public final MissionFarmItemView missionFarmItem7;

    public final MissionFarmItemView missionFarmItem8;

    public final MissionFarmItemView missionFarmItem9;

    /**
     * BlurView and CornerView come from the app's own blurview package. bind only checks that
     * views with these ids exist and cast to these types.
     */
    public final BlurView missionTopBlurView;

    public final CornerView missionTopCornerBlurView;

    public final ImageButton missionTutorialBtn;

    /**
     * monthlyPopup and monthlyPopupContent are separate lookups from the root. Binding succeeds
     * whether or not the content view sits inside the popup view.
     */
    public final LinearLayout monthlyPopup;

    /** The monthly mission block that MissionFragment scrolls to (id llMonthlyMission). */
    public final LinearLayout llMonthlyMission;

    public final TextView monthlyPopupContent;

    /**
     * nsvMothlySuccess and scrollView are both NestedScrollView and both required. The id spelling
     * nsvMothlySuccess has to match the layout letter for letter.
     */
    public final NestedScrollView nsvMothlySuccess;

    /**
     * Bound from R.id.rv_mission. The id name uses an underscore and the field does not, so
     * only this lookup in bind links the two.
     */
    public final RecyclerView rvMission;

    public final SeekBar sbMonthlyProgress;

    public final NestedScrollView scrollView;

    /**
     * A RelativeLayout, not the SeekBar itself; the SeekBar is held in sbMonthlyProgress.
     */
    public final RelativeLayout seekBarView;

    /**
     * tvDay, tvHour and tvMin are three separate required views. Each is cast to TextView, which
     * also accepts subclasses such as Button or EditText.
     */
    public final TextView tvDay;

    public final TextView tvFinishExtra;

    public final TextView tvFinishSuccess;

    public final TextView tvHour;

    public final TextView tvListSubTitle;

    public final TextView tvListTitle;

    public final TextView tvMin;

    public final TextView tvMissionCount;

    public final TextView tvMonthSubtitle;

    public final TextView tvMonthSuccessSubtitle;

    public final TextView tvMonthTitle;

    /**
     * Matches its id R.id.tvProgess exactly. Renaming that id in the layout removes the R constant
     * bind refers to, so the build fails until bind is updated.
     */
    public final TextView tvProgess;

    public final TextView tvStartAll;

    /**
     * The last view bind looks up; once it is found, the constructor runs.
     */
    public final TextView tvTnc;

    /**
     * Private, so bind is the only path to an instance. Parameters follow field order and are
     * stored one to one, apart from llMonthlyMission, which has no parameter.
     */
    private MissionMainBinding(FrameLayout rootView, ConstraintLayout clInfo,
            ConstraintLayout clStartAll, ImageButton ibInfo, ImageView imageViewGoldTnC,
            ImageView ivFinishSuccess, ImageView ivLoading, ImageView ivProgress,
            ImageView ivToBottom, LinearLayout llBackground, LinearLayout llDateTimeLeft,
            ConstraintLayout llFullView, RelativeLayout llGoReward, LinearLayout llLoading,
            LinearLayout llMissionList, LinearLayout llTncView, ShapeableImageView missionBg,
            ImageButton missionCloseBtn, MissionFarmItemView missionFarmItem1,
            MissionFarmItemView missionFarmItem10, MissionFarmItemView missionFarmItem11,
            MissionFarmItemView missionFarmItem2, MissionFarmItemView missionFarmItem3,
            MissionFarmItemView missionFarmItem4, MissionFarmItemView missionFarmItem5,
            MissionFarmItemView missionFarmItem6, MissionFarmItemView missionFarmItem7,
            MissionFarmItemView missionFarmItem8, MissionFarmItemView missionFarmItem9,
            BlurView missionTopBlurView, CornerView missionTopCornerBlurView,
            ImageButton missionTutorialBtn, LinearLayout monthlyPopup,
            TextView monthlyPopupContent, NestedScrollView nsvMothlySuccess,
            RecyclerView rvMission, SeekBar sbMonthlyProgress, NestedScrollView scrollView,
            RelativeLayout seekBarView, TextView tvDay, TextView tvFinishExtra,
            TextView tvFinishSuccess, TextView tvHour, TextView tvListSubTitle,
            TextView tvListTitle, TextView tvMin, TextView tvMissionCount,
            TextView tvMonthSubtitle, TextView tvMonthSuccessSubtitle, TextView tvMonthTitle,
            TextView tvProgess, TextView tvStartAll, TextView tvTnc) {
        this.rootView = rootView;
        this.clInfo = clInfo;
        this.clStartAll = clStartAll;
        this.ibInfo = ibInfo;
        this.imageViewGoldTnC = imageViewGoldTnC;
        this.ivFinishSuccess = ivFinishSuccess;
        this.ivLoading = ivLoading;
        this.ivProgress = ivProgress;
        this.ivToBottom = ivToBottom;
        this.llBackground = llBackground;
        this.llDateTimeLeft = llDateTimeLeft;
        this.llFullView = llFullView;
        this.llGoReward = llGoReward;
        this.llLoading = llLoading;
        this.llMissionList = llMissionList;
        this.llTncView = llTncView;
        this.missionBg = missionBg;
        this.missionCloseBtn = missionCloseBtn;
        this.missionFarmItem1 = missionFarmItem1;
        this.missionFarmItem10 = missionFarmItem10;
        this.missionFarmItem11 = missionFarmItem11;
        this.missionFarmItem2 = missionFarmItem2;
        this.missionFarmItem3 = missionFarmItem3;
        this.missionFarmItem4 = missionFarmItem4;
        this.missionFarmItem5 = missionFarmItem5;
        this.missionFarmItem6 = missionFarmItem6;
        this.missionFarmItem7 = missionFarmItem7;
        this.missionFarmItem8 = missionFarmItem8;
        this.missionFarmItem9 = missionFarmItem9;
        this.missionTopBlurView = missionTopBlurView;
        this.missionTopCornerBlurView = missionTopCornerBlurView;
        this.missionTutorialBtn = missionTutorialBtn;
        this.monthlyPopup = monthlyPopup;
        // Looked up here with findViewById on the root and never checked. It holds null whenever
        // the layout has no view with id llMonthlyMission, and no exception is thrown for that
        // case, so code using it has to allow for null.
        this.llMonthlyMission = rootView.findViewById(R.id.llMonthlyMission);
        this.monthlyPopupContent = monthlyPopupContent;
        this.nsvMothlySuccess = nsvMothlySuccess;
        this.rvMission = rvMission;
        this.sbMonthlyProgress = sbMonthlyProgress;
        this.scrollView = scrollView;
        this.seekBarView = seekBarView;
        this.tvDay = tvDay;
        this.tvFinishExtra = tvFinishExtra;
        this.tvFinishSuccess = tvFinishSuccess;
        this.tvHour = tvHour;
        this.tvListSubTitle = tvListSubTitle;
        this.tvListTitle = tvListTitle;
        this.tvMin = tvMin;
        this.tvMissionCount = tvMissionCount;
        this.tvMonthSubtitle = tvMonthSubtitle;
        this.tvMonthSuccessSubtitle = tvMonthSuccessSubtitle;
        this.tvMonthTitle = tvMonthTitle;
        this.tvProgess = tvProgess;
        this.tvStartAll = tvStartAll;
        this.tvTnc = tvTnc;
    }

    /**
     * Checks one id at a time, each nested inside the previous success. The first null lookup
     * skips every remaining check and falls through to the throw; with all 52 present, it returns
     * from the innermost level.
     */
    public static MissionMainBinding bind(View rootView) {
        // id is reassigned just before each lookup, so at the throw it holds the id that returned
        // null. With clInfo and clStartAll found and ibInfo missing, id was last set to
        // R.id.ibInfo, and the message names that resource.
        int id = R.id.clInfo;
        // findChildViewById searches below the given root. The cast throws ClassCastException if
        // the found view has an unrelated type, which ends bind without the missing-view message.
        ConstraintLayout clInfo = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.clInfo);
        if (clInfo != null) {
            id = R.id.clStartAll;
            ConstraintLayout clStartAll = (ConstraintLayout)ViewBindings.findChildViewById(rootView, R.id.clStartAll);
            if (clStartAll != null) {
                id = R.id.ibInfo;
                ImageButton ibInfo = (ImageButton)ViewBindings.findChildViewById(rootView, R.id.ibInfo);
                if (ibInfo != null) {
                    // If this view is absent, the exception names the resource imageView_goldTnC,
                    // with its underscore, not the field name.
                    id = R.id.imageView_goldTnC;
                    ImageView imageViewGoldTnC = (ImageView)ViewBindings.findChildViewById(rootView, R.id.imageView_goldTnC);
                    if (imageViewGoldTnC != null) {
                        id = R.id.ivFinishSuccess;
                        ImageView ivFinishSuccess = (ImageView)ViewBindings.findChildViewById(rootView, R.id.ivFinishSuccess);
                        if (ivFinishSuccess != null) {
                            id = R.id.ivLoading;
                            ImageView ivLoading = (ImageView)ViewBindings.findChildViewById(rootView, R.id.ivLoading);
                            if (ivLoading != null) {
                                id = R.id.ivProgress;
                                ImageView ivProgress = (ImageView)ViewBindings.findChildViewById(rootView, R.id.ivProgress);
                                if (ivProgress != null) {
                                    id = R.id.ivToBottom;
                                    ImageView ivToBottom = (ImageView)ViewBindings.findChildViewById(rootView, R.id.ivToBottom);
                                    if (ivToBottom != null) {
                                        id = R.id.llBackground;
                                        LinearLayout llBackground = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.llBackground);
                                        if (llBackground != null) {
                                            id = R.id.llDateTimeLeft;
                                            LinearLayout llDateTimeLeft = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.llDateTimeLeft);
                                            if (llDateTimeLeft != null) {
                                                id = R.id.llFullView;
                                                ConstraintLayout llFullView = (ConstraintLayout)ViewBindings.findChildViewById(rootView, R.id.llFullView);
                                                if (llFullView != null) {
                                                    id = R.id.llGoReward;
                                                    RelativeLayout llGoReward = (RelativeLayout)ViewBindings.findChildViewById(rootView, R.id.llGoReward);
                                                    if (llGoReward != null) {
                                                        id = R.id.llLoading;
                                                        LinearLayout llLoading = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.llLoading);
                                                        if (llLoading != null) {
                                                            id = R.id.llMissionList;
                                                            LinearLayout llMissionList = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.llMissionList);
                                                            if (llMissionList != null) {
                                                                id = R.id.llTncView;
                                                                LinearLayout llTncView = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.llTncView);
                                                                if (llTncView != null) {
                                                                    id = R.id.missionBg;
                                                                    ShapeableImageView missionBg = (ShapeableImageView)ViewBindings.findChildViewById(rootView, R.id.missionBg);
                                                                    if (missionBg != null) {
                                                                        id = R.id.missionCloseBtn;
                                                                        ImageButton missionCloseBtn = (ImageButton)ViewBindings.findChildViewById(rootView, R.id.missionCloseBtn);
                                                                        if (missionCloseBtn != null) {
                                                                            // Farm items are checked as 1, 10, 11, 2 through 9.
                                                                            // If missionFarmItem2 and missionFarmItem10 are both
                                                                            // absent, the exception names missionFarmItem10,
                                                                            // because its check comes first and ends the chain.
                                                                            id = R.id.missionFarmItem1;
                                                                            MissionFarmItemView missionFarmItem1 = (MissionFarmItemView)ViewBindings.findChildViewById(rootView, R.id.missionFarmItem1);
                                                                            if (missionFarmItem1 != null) {
                                                                                id = R.id.missionFarmItem10;
                                                                                MissionFarmItemView missionFarmItem10 = (MissionFarmItemView)ViewBindings.findChildViewById(rootView, R.id.missionFarmItem10);
                                                                                if (missionFarmItem10 != null) {
                                                                                    id = R.id.missionFarmItem11;
                                                                                    MissionFarmItemView missionFarmItem11 = (MissionFarmItemView)ViewBindings.findChildViewById(rootView, R.id.missionFarmItem11);
                                                                                    if (missionFarmItem11 != null) {
                                                                                        id = R.id.missionFarmItem2;
                                                                                        MissionFarmItemView missionFarmItem2 = (MissionFarmItemView)ViewBindings.findChildViewById(rootView, R.id.missionFarmItem2);
                                                                                        if (missionFarmItem2 != null) {
                                                                                            id = R.id.missionFarmItem3;
                                                                                            MissionFarmItemView missionFarmItem3 = (MissionFarmItemView)ViewBindings.findChildViewById(rootView, R.id.missionFarmItem3);
                                                                                            if (missionFarmItem3 != null) {
                                                                                                id = R.id.missionFarmItem4;
                                                                                                MissionFarmItemView missionFarmItem4 = (MissionFarmItemView)ViewBindings.findChildViewById(rootView, R.id.missionFarmItem4);
                                                                                                if (missionFarmItem4 != null) {
                                                                                                    id = R.id.missionFarmItem5;
                                                                                                    MissionFarmItemView missionFarmItem5 = (MissionFarmItemView)ViewBindings.findChildViewById(rootView, R.id.missionFarmItem5);
                                                                                                    if (missionFarmItem5 != null) {
                                                                                                        id = R.id.missionFarmItem6;
                                                                                                        MissionFarmItemView missionFarmItem6 = (MissionFarmItemView)ViewBindings.findChildViewById(rootView, R.id.missionFarmItem6);
                                                                                                        if (missionFarmItem6 != null) {
                                                                                                            id = R.id.missionFarmItem7;
                                                                                                            MissionFarmItemView missionFarmItem7 = (MissionFarmItemView)ViewBindings.findChildViewById(rootView, R.id.missionFarmItem7);
                                                                                                            if (missionFarmItem7 != null) {
                                                                                                                id = R.id.missionFarmItem8;
                                                                                                                MissionFarmItemView missionFarmItem8 = (MissionFarmItemView)ViewBindings.findChildViewById(rootView, R.id.missionFarmItem8);
                                                                                                                if (missionFarmItem8 != null) {
                                                                                                                    id = R.id.missionFarmItem9;
                                                                                                                    MissionFarmItemView missionFarmItem9 = (MissionFarmItemView)ViewBindings.findChildViewById(rootView, R.id.missionFarmItem9);
                                                                                                                    if (missionFarmItem9 != null) {
                                                                                                                        id = R.id.missionTopBlurView;
                                                                                                                        BlurView missionTopBlurView = (BlurView)ViewBindings.findChildViewById(rootView, R.id.missionTopBlurView);
                                                                                                                        if (missionTopBlurView != null) {
                                                                                                                            id = R.id.missionTopCornerBlurView;
                                                                                                                            CornerView missionTopCornerBlurView = (CornerView)ViewBindings.findChildViewById(rootView, R.id.missionTopCornerBlurView);
                                                                                                                            if (missionTopCornerBlurView != null) {
                                                                                                                                id = R.id.missionTutorialBtn;
                                                                                                                                ImageButton missionTutorialBtn = (ImageButton)ViewBindings.findChildViewById(rootView, R.id.missionTutorialBtn);
                                                                                                                                if (missionTutorialBtn != null) {
                                                                                                                                    id = R.id.monthlyPopup;
                                                                                                                                    LinearLayout monthlyPopup = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.monthlyPopup);
                                                                                                                                    if (monthlyPopup != null) {
                                                                                                                                        id = R.id.monthlyPopupContent;
                                                                                                                                        TextView monthlyPopupContent = (TextView)ViewBindings.findChildViewById(rootView, R.id.monthlyPopupContent);
                                                                                                                                        if (monthlyPopupContent != null) {
                                                                                                                                            id = R.id.nsvMothlySuccess;
                                                                                                                                            NestedScrollView nsvMothlySuccess = (NestedScrollView)ViewBindings.findChildViewById(rootView, R.id.nsvMothlySuccess);
                                                                                                                                            if (nsvMothlySuccess != null) {
                                                                                                                                                // A missing list is reported under the resource name
                                                                                                                                                // rv_mission, with the underscore, since that is the
                                                                                                                                                // id used here.
                                                                                                                                                id = R.id.rv_mission;
                                                                                                                                                RecyclerView rvMission = (RecyclerView)ViewBindings.findChildViewById(rootView, R.id.rv_mission);
                                                                                                                                                if (rvMission != null) {
                                                                                                                                                    id = R.id.sbMonthlyProgress;
                                                                                                                                                    SeekBar sbMonthlyProgress = (SeekBar)ViewBindings.findChildViewById(rootView, R.id.sbMonthlyProgress);
                                                                                                                                                    if (sbMonthlyProgress != null) {
                                                                                                                                                        id = R.id.scrollView;
                                                                                                                                                        NestedScrollView scrollView = (NestedScrollView)ViewBindings.findChildViewById(rootView, R.id.scrollView);
                                                                                                                                                        if (scrollView != null) {
                                                                                                                                                            id = R.id.seekBarView;
                                                                                                                                                            RelativeLayout seekBarView = (RelativeLayout)ViewBindings.findChildViewById(rootView, R.id.seekBarView);
                                                                                                                                                            if (seekBarView != null) {
                                                                                                                                                                id = R.id.tvDay;
                                                                                                                                                                TextView tvDay = (TextView)ViewBindings.findChildViewById(rootView, R.id.tvDay);
                                                                                                                                                                if (tvDay != null) {
                                                                                                                                                                    id = R.id.tvFinishExtra;
                                                                                                                                                                    TextView tvFinishExtra = (TextView)ViewBindings.findChildViewById(rootView, R.id.tvFinishExtra);
                                                                                                                                                                    if (tvFinishExtra != null) {
                                                                                                                                                                        id = R.id.tvFinishSuccess;
                                                                                                                                                                        TextView tvFinishSuccess = (TextView)ViewBindings.findChildViewById(rootView, R.id.tvFinishSuccess);
                                                                                                                                                                        if (tvFinishSuccess != null) {
                                                                                                                                                                            id = R.id.tvHour;
                                                                                                                                                                            TextView tvHour = (TextView)ViewBindings.findChildViewById(rootView, R.id.tvHour);
                                                                                                                                                                            if (tvHour != null) {
                                                                                                                                                                                id = R.id.tvListSubTitle;
                                                                                                                                                                                TextView tvListSubTitle = (TextView)ViewBindings.findChildViewById(rootView, R.id.tvListSubTitle);
                                                                                                                                                                                if (tvListSubTitle != null) {
                                                                                                                                                                                    id = R.id.tvListTitle;
                                                                                                                                                                                    TextView tvListTitle = (TextView)ViewBindings.findChildViewById(rootView, R.id.tvListTitle);
                                                                                                                                                                                    if (tvListTitle != null) {
                                                                                                                                                                                        id = R.id.tvMin;
                                                                                                                                                                                        TextView tvMin = (TextView)ViewBindings.findChildViewById(rootView, R.id.tvMin);
                                                                                                                                                                                        if (tvMin != null) {
                                                                                                                                                                                            id = R.id.tvMissionCount;
                                                                                                                                                                                            TextView tvMissionCount = (TextView)ViewBindings.findChildViewById(rootView, R.id.tvMissionCount);
                                                                                                                                                                                            if (tvMissionCount != null) {
                                                                                                                                                                                                id = R.id.tvMonthSubtitle;
                                                                                                                                                                                                TextView tvMonthSubtitle = (TextView)ViewBindings.findChildViewById(rootView, R.id.tvMonthSubtitle);
                                                                                                                                                                                                if (tvMonthSubtitle != null) {
                                                                                                                                                                                                    id = R.id.tvMonthSuccessSubtitle;
                                                                                                                                                                                                    TextView tvMonthSuccessSubtitle = (TextView)ViewBindings.findChildViewById(rootView, R.id.tvMonthSuccessSubtitle);
                                                                                                                                                                                                    if (tvMonthSuccessSubtitle != null) {
                                                                                                                                                                                                        id = R.id.tvMonthTitle;
                                                                                                                                                                                                        TextView tvMonthTitle = (TextView)ViewBindings.findChildViewById(rootView, R.id.tvMonthTitle);
                                                                                                                                                                                                        if (tvMonthTitle != null) {
                                                                                                                                                                                                            id = R.id.tvProgess;
                                                                                                                                                                                                            TextView tvProgess = (TextView)ViewBindings.findChildViewById(rootView, R.id.tvProgess);
                                                                                                                                                                                                            if (tvProgess != null) {
                                                                                                                                                                                                                id = R.id.tvStartAll;
                                                                                                                                                                                                                TextView tvStartAll = (TextView)ViewBindings.findChildViewById(rootView, R.id.tvStartAll);
                                                                                                                                                                                                                if (tvStartAll != null) {
                                                                                                                                                                                                                    id = R.id.tvTnc;
                                                                                                                                                                                                                    TextView tvTnc = (TextView)ViewBindings.findChildViewById(rootView, R.id.tvTnc);
                                                                                                                                                                                                                    // Reached only after all 52 lookups above returned
                                                                                                                                                                                                                    // non-null. The root is cast to FrameLayout at this
                                                                                                                                                                                                                    // point, so a root of another type fails here even
                                                                                                                                                                                                                    // when every child exists.
                                                                                                                                                                                                                    if (tvTnc != null)
                                                                                                                                                                                                                        return new MissionMainBinding((FrameLayout)rootView, clInfo, clStartAll, ibInfo, imageViewGoldTnC, ivFinishSuccess, ivLoading, ivProgress, ivToBottom, llBackground, llDateTimeLeft, llFullView, llGoReward, llLoading, llMissionList, llTncView, missionBg, missionCloseBtn, missionFarmItem1, missionFarmItem10, missionFarmItem11, missionFarmItem2, missionFarmItem3, missionFarmItem4, missionFarmItem5, missionFarmItem6, missionFarmItem7, missionFarmItem8, missionFarmItem9, missionTopBlurView, missionTopCornerBlurView, missionTutorialBtn, monthlyPopup, monthlyPopupContent, nsvMothlySuccess, rvMission, sbMonthlyProgress, scrollView, seekBarView, tvDay, tvFinishExtra, tvFinishSuccess, tvHour, tvListSubTitle, tvListTitle, tvMin, tvMissionCount, tvMonthSubtitle, tvMonthSuccessSubtitle, tvMonthTitle, tvProgess, tvStartAll, tvTnc);
                                                                                                                                                                                                                }
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the int id into its full
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is thrown, not returned as null, so callers of bind and inflate never
        // receive a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static MissionMainBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so parent only supplies layout params and the root is not added
        // yet. addView below does the attaching, before bind runs, so if bind throws the root is
        // already in parent.
        View root = inflater.inflate(R.layout.fragment_wewa_mission_main, parent, false);
        // With attachToParent true, parent must be non-null because addView is called on it
        // directly. With false, parent may be null and is only passed to inflate.
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    /**
     * Returns the same root bind received, already cast to FrameLayout.
     */
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
