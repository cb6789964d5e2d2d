/*
 * Shows the outcome of a card block, report-lost or unblock request and records it for analytics.
 * The factory packs the request results into fragment arguments, and onCreate copies them into
 * fields, turning any missing value into an empty string. onViewCreated then sets the page title
 * from the request type and logs marketing and view events. It picks the icon and header texts
 * from the result code: "R0000" is success, "R0004" is a partial failure naming the failed cards,
 * and any other code means every card failed. onResume logs a further activity event each time the
 * screen resumes, and the view binding lives only between onCreateView and onDestroyView.
 */
package com.caltania.projectPCL.lost_card;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.analytics.AnalyticsTracker;
import app.base.BaseFragment;
import app.ui.binding.LostCardDoneBinding;

import com.caltania.projectPCL.R;

import com.valdenix.hcesdk.lostcard.LostCardView;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Shows the result of a block, report-lost or unblock card request.
 * Use the [LostCardResultFragment.FACTORY.newInstance] factory method to
 * create an instance of this fragment.
 */
public final class LostCardResultFragment extends BaseFragment<LostCardView> {
    /**
     * Non-null only between onCreateView and onDestroyView; access goes through getBinding, which
     * throws outside that window.
     */
    private LostCardDoneBinding binding;
    private String refNo = "";
    private String resultCode = "";
    // B: block, L: report lost, U: unblock
    private String requestType;
    /**
     * Substituted into the partial-failure header text through String.format when the result code
     * is "R0004".
     */
    private String failedCardsString = "";
    /**
     * Sent as the "product" value with the marketing data in onViewCreated.
     */
    private String fullCardsString = "";

    /**
     * The private constructor makes this the only factory instance, so callers build fragments
     * through FACTORY.newInstance.
     */
    public static final LostCardResultFactory FACTORY = new LostCardResultFactory();

    public static final class LostCardResultFactory {
        private LostCardResultFactory() {
        }

        /**
         * The Bundle keys written here must match those read in onCreate; note that the request
         * type arrives as the fourth argument, method, after failedCardsString.
         */
        public final LostCardResultFragment newInstance(String refNo, String resultCode, String failedCardsString, String method, String fullCardsString) {
            Bundle args = new Bundle();
            args.putString("refNo", refNo);
            args.putString("resultCode", resultCode);
            args.putString("method", method);
            args.putString("failedCardsString", failedCardsString);
            args.putString("fullCardsString", fullCardsString);
            LostCardResultFragment fragment = new LostCardResultFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }

    /**
     * Kept static and given the fragment explicitly so the click lambda only forwards to it;
     * closing and refreshing are handed to extraData.
     */
    private static final void onCloseButtonClicked(LostCardResultFragment fragment, View view) {
        fragment.extraData.finishWithRefresh();
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the exact codes "B", "L" and "U" set a title; any other value leaves the page title
        // as it was.
        String str = this.requestType;
        if (str != null) {
            // 66, 76 and 85 are the hash codes of "B", "L" and "U"
            int hashCode = str.hashCode();
            if (hashCode != 66) {
                if (hashCode != 76) {
                    if (hashCode == 85 && str.equals("U")) {
                        host.setPageTitle(this, getString(R.string.card_lost_title_unblock));
                    }
                } else if (str.equals("L")) {
                    host.setPageTitle(this, getString(R.string.card_lost_title_report));
                }
            } else if (str.equals("B")) {
                host.setPageTitle(this, getString(R.string.card_lost_title_block));
            }
        }
        Context context = getContext();
        // With no attached context, the icon, headers and analytics are all skipped, but the
        // reference number and done button below are still set.
        if (context != null) {
            Map<String, String> data = new HashMap<>();
            data.put("product", this.fullCardsString);
            data.put("result_code", this.resultCode);
            // Only a report-lost request ("L") is tagged DL_RLC; block, unblock, an empty type and
            // a missing type all fall to DL_BKC.
            AnalyticsTracker.submitMarketingData(getContext(), this.refNo, Objects.equals(this.requestType, "L") ? AnalyticsTracker.DeepLinkType.DL_RLC.name() : AnalyticsTracker.DeepLinkType.DL_BKC.name(), AnalyticsTracker.AnalyticsAction.SUBMIT.name(), data);
            // Success for analytics is exactly result code "R0000"; "R0004" partial failures are
            // logged as fail views.
            trackResultView(Objects.equals(this.resultCode, "R0000"));
            String str2 = this.resultCode;
            // The result code picks one of three branches. For example, "R0004" with type "B" and
            // failedCardsString "1234" shows the cross icon and formats "1234" into the block
            // partial-failure header.
            if (Objects.equals(str2, "R0000")) {
                getBinding().resultIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_tick_ekyc));
                String str3 = this.requestType;
                if (str3 != null) {
                    int hashCode2 = str3.hashCode();
                    if (hashCode2 != 66) {
                        if (hashCode2 != 76) {
                            if (hashCode2 == 85 && str3.equals("U")) {
                                // For an unblock success only the second header is set, so the
                                // first keeps whatever text the layout supplies.
                                getBinding().headerText2.setText(getString(R.string.card_lost_done_unblock));
                            }
                        } else if (str3.equals("L")) {
                            getBinding().headerText1.setText(getString(R.string.card_lost_done_report1));
                            getBinding().headerText2.setText(getString(R.string.card_lost_done_report2));
                        }
                    } else if (str3.equals("B")) {
                        getBinding().headerText1.setText(getString(R.string.card_lost_done_block1));
                        getBinding().headerText2.setText(getString(R.string.card_lost_done_block2));
                    }
                }
            } else if (Objects.equals(str2, "R0004")) {
                getBinding().resultIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cross_ekyc));
                String str4 = this.requestType;
                if (str4 != null) {
                    int hashCode3 = str4.hashCode();
                    if (hashCode3 != 66) {
                        if (hashCode3 != 76) {
                            if (hashCode3 == 85 && str4.equals("U")) {
                                TextView textView = getBinding().headerText1;
                                String z0 = getString(R.string.card_lost_fail_unblock_part_of1);
                                // The resource string is used as a format pattern, so it needs a
                                // placeholder for the failed-card list; if it has none, the extra
                                // argument is ignored.
                                String format = String.format(z0, this.failedCardsString);
                                textView.setText(format);
                                getBinding().headerText2.setText(getString(R.string.card_lost_fail_unblock_part_of2));
                            }
                        } else if (str4.equals("L")) {
                            TextView textView2 = getBinding().headerText1;
                            String z02 = getString(R.string.card_lost_fail_report_part_of1);
                            String format2 = String.format(z02, this.failedCardsString);
                            textView2.setText(format2);
                            getBinding().headerText2.setText(getString(R.string.card_lost_fail_report_part_of2));
                        }
                    } else if (str4.equals("B")) {
                        TextView textView3 = getBinding().headerText1;
                        String z03 = getString(R.string.card_lost_fail_block_part_of1);
                        String format3 = String.format(z03, this.failedCardsString);
                        textView3.setText(format3);
                        getBinding().headerText2.setText(getString(R.string.card_lost_fail_block_part_of2));
                    }
                }
            } else {
                // Any code other than "R0000" or "R0004", including the empty string used when the
                // argument was missing, is treated as a failure of every card.
                getBinding().resultIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cross_ekyc));
                showAllCardsFailed();
            }
        }
        // Runs whether or not a context was available, so the reference number is always shown.
        getBinding().refNoText.setText(this.refNo);
        getBinding().doneButton.setOnClickListener(clickedView -> onCloseButtonClicked(this, clickedView));
    }

    /**
     * Maps request type and outcome to a view event name; for example, isSuccess true with type
     * "L" logs "report_lost_card_thankyou_view". An unrecognised or null type logs nothing.
     */
    public final void trackResultView(boolean isSuccess) {
        String str;
        if (isSuccess) {
            String str2 = this.requestType;
            if (str2 == null) {
                return;
            }
            int hashCode = str2.hashCode();
            if (hashCode != 66) {
                if (hashCode != 76) {
                    if (hashCode != 85 || !str2.equals("U")) {
                        return;
                    }
                    str = "unblock_card_thankyou_view";
                } else if (!str2.equals("L")) {
                    return;
                } else {
                    str = "report_lost_card_thankyou_view";
                }
            } else if (!str2.equals("B")) {
                return;
            } else {
                str = "block_card_thankyou_view";
            }
            AnalyticsTracker.logEvent(getContext(), "block_or_report_card", str);
            return;
        }
        String str3 = this.requestType;
        if (str3 == null) {
            return;
        }
        int hashCode2 = str3.hashCode();
        if (hashCode2 != 66) {
            if (hashCode2 != 76) {
                if (hashCode2 != 85 || !str3.equals("U")) {
                    return;
                }
                str = "unblock_card_fail_view";
            } else if (!str3.equals("L")) {
                return;
            } else {
                str = "report_lost_card_fail_view";
            }
        } else if (!str3.equals("B")) {
            return;
        } else {
            str = "block_card_fail_view";
        }
        AnalyticsTracker.logEvent(getContext(), "block_or_report_card", str);
    }

    /**
     * Sets both headers to the all-cards-failed texts for the current request type and leaves them
     * untouched for any other type.
     */
    public final void showAllCardsFailed() {
        String str = this.requestType;
        if (str == null) {
            return;
        }
        int hashCode = str.hashCode();
        if (hashCode != 66) {
            if (hashCode != 76) {
                if (hashCode != 85 || !str.equals("U")) {
                    return;
                }
                getBinding().headerText1.setText(getString(R.string.card_lost_fail_unblock_all1));
                getBinding().headerText2.setText(getString(R.string.card_lost_fail_unblock_all2));
                return;
            } else if (!str.equals("L")) {
                return;
            } else {
                getBinding().headerText1.setText(getString(R.string.card_lost_fail_report_all1));
                getBinding().headerText2.setText(getString(R.string.card_lost_fail_report_all2));
                return;
            }
        } else if (!str.equals("B")) {
            return;
        } else {
            getBinding().headerText1.setText(getString(R.string.card_lost_fail_block_all1));
            getBinding().headerText2.setText(getString(R.string.card_lost_fail_block_all2));
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here, before the view exists, so every field is ready when
        // onViewCreated runs.
        Bundle it = getArguments();
        if (it != null) {
            String string = it.getString("refNo");
            String str = "";
            if (string == null) {
                string = "";
            }
            this.refNo = string;
            String string1 = it.getString("resultCode");
            if (string1 == null) {
                string1 = "";
            }
            this.resultCode = string1;
            String string2 = it.getString("method");
            // A missing request type becomes an empty string, which no branch matches, so titles
            // and headers stay at their layout defaults.
            this.requestType = string2 == null ? "" : string2;
            String string3 = it.getString("failedCardsString");
            if (string3 == null) {
                string3 = "";
            }
            this.failedCardsString = string3;
            String string4 = it.getString("fullCardsString");
            if (string4 != null) {
                str = string4;
            }
            this.fullCardsString = str;
        }
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container, because the fragment framework adds the returned root
        // view itself.
        this.binding = LostCardDoneBinding.inflate(inflater, container, false);
        return getBinding().getRoot();
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so the fragment holds no views after its view is destroyed; any later
        // getBinding call throws.
        this.binding = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override // app.base.BaseFragment
    public boolean isVisibleOnScreen() {
        return false;
    }

    @Override // app.base.BaseFragment
    public boolean isToolbarVisible() {
        return false;
    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        // Runs on every resume, so returning to this screen logs the matching thank-you activity
        // event again, even after a failed request.
        super.onResume();
        String str = this.requestType;
        if (str != null) {
            int hashCode = str.hashCode();
            if (hashCode != 66) {
                if (hashCode != 76) {
                    if (hashCode == 85 && str.equals("U")) {
                        Map<String, String> map = new HashMap<>();
                        map.put("product", this.fullCardsString);
                        map.put("result_code", this.resultCode);
                        AnalyticsTracker.logActivityEvent(getActivity(), "block_or_report_card", "cdp_omc_report_lost_or_block_card", "omc_unblock_credit_card_thankyou_view");
                        return;
                    }
                    return;
                } else if (!str.equals("L")) {
                    return;
                } else {
                    Map<String, String> map2 = new HashMap<>();
                    map2.put("product", this.fullCardsString);
                    map2.put("result_code", this.resultCode);
                    AnalyticsTracker.logActivityEvent(getActivity(), "block_or_report_card", "cdp_omc_report_lost_or_block_card", "omc_report_lost_card_thankyou_view");
                    return;
                }
            } else if (!str.equals("B")) {
                return;
            } else {
                Map<String, String> map3 = new HashMap<>();
                map3.put("product", this.fullCardsString);
                map3.put("result_code", this.resultCode);
                AnalyticsTracker.logActivityEvent(getActivity(), "block_or_report_card", "cdp_omc_report_lost_or_block_card", "omc_block_credit_card_thankyou_view");
            }
        }
    }

    @Override // app.base.BaseFragment
    public Boolean getShowFooter() {
        return false;
    }

    /**
     * Objects.requireNonNull throws NullPointerException when called before onCreateView or after
     * onDestroyView.
     */
    private final LostCardDoneBinding getBinding() {
        LostCardDoneBinding lostCardDoneBinding = this.binding;
        Objects.requireNonNull(lostCardDoneBinding);
        return lostCardDoneBinding;
    }
}
