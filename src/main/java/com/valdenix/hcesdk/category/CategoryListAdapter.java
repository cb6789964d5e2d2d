/*
 * Shows each account's category choices as an expandable list. Each group is one CategoryRequest
 * whose header shows the account's matching credit cards, and each child is one CategoryFlag whose
 * title and icon come from the CMS code list REF_CODE_WEWA_CATEGORY. Tapping a child rewrites the
 * selected flags of its group in place so only the tapped one is set, refreshes the list and
 * notifies the optional listener. getSelectedCategoryTitles, buildSelectionResult and
 * allGroupsHaveSelection later read those same mutated flags, so they reflect whatever the user
 * has tapped so far.
 */
package com.valdenix.hcesdk.category;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Code;
import com.caltania.projectPCL.cms.models.Post;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.caltania.projectPCL.creditcard.repayment.views.animatedExpandableList.AnimatedExpandableListAdapter;
import com.valdenix.hcesdk.category2.AccountCategorySelection;
import com.valdenix.hcesdk.category2.CategoryFlag;
import com.valdenix.hcesdk.category2.CategoryRequest;
import com.valdenix.hcesdk.category2.SelectedCategories;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import com.valdenix.hcesdk.navigation.CmsRepository;
import app.cms.BilingualValue;
import com.valdenix.hcesdk.util.CardMaskUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Expandable list adapter for per-account category selection.
 */
public final class CategoryListAdapter extends AnimatedExpandableListAdapter {

    /**
     * Implemented by the host to learn of a tap; it is called only after the group's flags have
     * been updated and the list refreshed.
     */
    public interface OnSelectionListener {
        /**
         * Called when a category is selected.
         *
         * @param groupPosition group index
         * @param childPosition child index within the group
         */
        void onSelectionChanged(int groupPosition, int childPosition);
    }

    /**
     * Held as given, not copied; taps change the selected flag of the CategoryFlag objects inside
     * it, so the caller's list sees those changes too.
     */
    private final List<CategoryRequest> groups;
    /**
     * Stays null until setOnSelectionListener is called; taps are still handled without it.
     */
    private OnSelectionListener listener;

    public CategoryListAdapter(List<CategoryRequest> items) {
        this.groups = items;
    }

    public void setOnSelectionListener(OnSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public CategoryFlag getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getItems().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are just positions, which is why hasStableIds reports false.
        return childPosition;
    }

    @Override
    public View getRealChildView(
            int groupPosition,
            int childPosition,
            boolean isLastChild,
            View convertView,
            ViewGroup parent
    ) {

        // Inflate only when no recycled row is offered; otherwise the recycled row is reused and
        // its views are reset below.
        if (convertView == null) {
            convertView =
                    LayoutInflater
                            .from(parent.getContext())
                            .inflate(R.layout.list_item_wewa_gategory_setting, parent, false
                            );
        }

        ImageView ivPic = (convertView != null) ? convertView.findViewById(R.id.ivIcon) : null;
        ImageView iv = (convertView != null) ? convertView.findViewById(R.id.ivtick) : null;
        TextView tvTitle = (convertView != null) ? convertView.findViewById(R.id.tvContent) : null;

        LinearLayout rlItemView = (convertView != null) ? convertView.findViewById(R.id.llItemView) : null;
        TextView tvSubTitle = (convertView != null) ? convertView.findViewById(R.id.tvSubTitle) : null;
        LinearLayout bottomRoundCorner = (convertView != null) ? convertView.findViewById(R.id.bottomRoundCorner) : null;
        // The CMS code list is fetched on every bind and matched by code to find this child's
        // title and icon.
        List<Code> codeList = CmsRepository.getInstance(com.caltania.projectPCL.main.MainApplication.getInstance()).getCodeCache().getCodes("REF_CODE_WEWA_CATEGORY");

        // Only the first child of a group shows the subtitle and only the last shows the bottom
        // rounded corner, so a group with one child shows both.
        if (childPosition == 0) {
            if (tvSubTitle != null) {
                tvSubTitle.setVisibility(View.VISIBLE);
            }
        } else {
            if (tvSubTitle != null) {
                tvSubTitle.setVisibility(View.GONE);
            }
        }
        if (childPosition == groups.get(groupPosition).getItems().size() - 1) {
            if (bottomRoundCorner != null) {
                bottomRoundCorner.setVisibility(View.VISIBLE);
            }
        } else {
            if (bottomRoundCorner != null) {
                bottomRoundCorner.setVisibility(View.GONE);
            }
        }
        CategoryFlag item = groups.get(groupPosition).getItems().get(childPosition);

        Code selectedCode = null;
        // Throws if the CMS cache returns no list for this key.
        Intrinsics.checkNotNull(codeList);
        // Linear search; the first code whose value equals the item's category code wins.
        for (Code code : codeList) {
            if (Intrinsics.areEqual(code.getCode(), item.getCategoryCode())) {
                selectedCode = code;
                break;
            }
        }
        // When no code matches, the icon and title are not set here.
        if (selectedCode != null) {
            if (ivPic != null) {
                Glide.with(parent.getContext()).load(selectedCode.getOffer_img().getUrl()).into(ivPic);
            }
            if (tvTitle != null) {
                tvTitle.setText(selectedCode.getTitle());
            }
        }

        if (item.getSelected()) {
            if (iv != null) {
                iv.setImageResource(R.drawable.ic_wewa_selected);
            }
        } else {
            if (iv != null) {
                iv.setImageResource(R.drawable.ic_wewa_no_select);
            }
        }
        if (rlItemView != null) {
            // The click listener is replaced on every bind so it carries this row's current
            // positions.
            rlItemView.setOnClickListener(view -> onChildClick(this, groupPosition, childPosition, view));
        }
        Intrinsics.checkNotNull(convertView);
        return convertView;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getItems().size();
    }

    @Override
    public CategoryRequest getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    // Selects only the clicked category within its group.
    private static final void onChildClick(CategoryListAdapter adapter, int groupPosition, int childPosition, View v) {

        Log.e("", "llItemView onclick");
        List<CategoryFlag> arr = adapter.groups.get(groupPosition).getItems();
        // Walks the group with a running index and sets true only at the clicked position: with
        // three items and childPosition 1 the flags become false, true, false, whatever they were
        // before.
        int tempCount = 0;
        for (CategoryFlag itemx : arr) {
            int tempIndex = tempCount++;
            itemx.setSelected(tempIndex == childPosition);
        }
        // The refresh comes before the callback, so the listener can already read the updated
        // flags.
        adapter.notifyDataSetChanged();
        if (adapter.listener != null) {
            adapter.listener.onSelectionChanged(groupPosition, childPosition);
        }
    }

    /**
     * Joins the CMS titles of every selected flag across all groups; a selected code missing from
     * the CMS list contributes nothing.
     */
    public String getSelectedCategoryTitles() {
        StringBuilder allTitles = new StringBuilder();
        List<Code> codeList = CmsRepository.getInstance(com.caltania.projectPCL.main.MainApplication.getInstance()).getCodeCache().getCodes("REF_CODE_WEWA_CATEGORY");


        int groupIndex = 0;
        for (CategoryRequest group : groups) {
            int groupCurrentIndex = groupIndex++;
            List<CategoryFlag> items = group.getItems();
            for (CategoryFlag item : items) {
                if (item.getSelected()) {
                    Intrinsics.checkNotNull(codeList);
                    Code selectedCode = null;
                    for (Code c : codeList) {
                        if (Intrinsics.areEqual(c.getCode(), item.getCategoryCode())) {
                            selectedCode = c;
                            break;
                        }
                    }
                    if (selectedCode != null) {
                        // The separator depends on the group index, not on whether a title was
                        // already written: titles from the first group get no comma, and every
                        // title from a later group gets a leading comma.
                        if (groupCurrentIndex == 0) {
                            allTitles.append(selectedCode.getTitle());
                        } else {
                            allTitles.append("," + selectedCode.getTitle());
                        }
                    }
                }
            }


        }

        return allTitles.toString();
    }

    /**
     * Produces one AccountCategorySelection per group, in group order, holding the codes whose
     * flag is selected; a group with nothing selected still yields an entry with an empty list.
     */
    public SelectedCategories buildSelectionResult() {
        SelectedCategories response = new SelectedCategories(null);
        response.setSelectedCategory(new ArrayList<AccountCategorySelection>());


        for (CategoryRequest group : groups) {


            List<String> selectedCategoryCodes = new ArrayList<String>();
            List<CategoryFlag> items = group.getItems();
            for (CategoryFlag item : items) {
                // Such items are skipped, but the group entry below is still added, so a group
                // without account number or program code gets an entry carrying those null fields
                // and no codes.
                if (group.getAccountNo() == null ||
                        group.getProgramCode() == null ||
                        item.getCategoryCode() == null) {
                    continue;
                }
                Log.e("", "add item.categoryCode" + item.getCategoryCode());
                if (item.getSelected()) {
                    Log.e("", "item.selected");
                    String addValue = item.getCategoryCode();
                    Intrinsics.checkNotNull(addValue);
                    selectedCategoryCodes.add(addValue);

                }
            }
            // The list was set just above; the null check only guards the nullable accessor.
            ArrayList<AccountCategorySelection> categories = response.getSelectedCategory();
            if (categories != null) {
                categories.add(new AccountCategorySelection(group.getAccountNo(), group.getProgramCode(), selectedCategoryCodes));
            }

        }

        return response;
    }

    /**
     * True only when every group has at least one selected flag; an empty group list counts as
     * true, and a group with an empty item list makes the whole check false.
     */
    public boolean allGroupsHaveSelection() {
        List<CategoryRequest> resolvedGroups = groups;
        if (resolvedGroups != null && resolvedGroups.isEmpty()) {
            return true;
        }

        for (CategoryRequest r : groups) {
            List<CategoryFlag> items = r.getItems();
            if (items != null && items.isEmpty()) {
                return false;
            }

            boolean any = false;
            for (CategoryFlag item : items) {
                if (item.getSelected()) {
                    any = true;
                    break;
                }
            }
            if (!any) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean hasStableIds() {
        // False because getGroupId and getChildId return positions, not ids tied to the data.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    /**
     * Header row for one account: its card numbers are matched against the user's personal credit
     * cards from AccountSummary, the number of matches decides which number rows show, and the
     * first match supplies the card face and title.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        Log.e("", "getGroupView 1");
        if (convertView == null) {
            convertView = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.list_group_wewa_gategory_setting, parent, false
                    );
        }

        ImageView ivPic = (convertView != null) ? convertView.findViewById(R.id.ivCardFace) : null;
        ImageView ivArrow = (convertView != null) ? convertView.findViewById(R.id.ivArrow) : null;

        TextView tvCardType = (convertView != null) ? convertView.findViewById(R.id.tvCardType) : null;
        TextView tvPhyCard = (convertView != null) ? convertView.findViewById(R.id.tvPhyCard) : null;
        TextView tvPhyCardNumbers = (convertView != null) ? convertView.findViewById(R.id.tvPhyCardNumbers) : null;
        TextView tvVirtualCardNumbers = (convertView != null) ? convertView.findViewById(R.id.tvVirtualCardNumbers) : null;
        LinearLayout llVirtualCard = (convertView != null) ? convertView.findViewById(R.id.llVirtualCard) : null;

        List<? extends BigDecimal> cardlist = groups.get(groupPosition).getCreditCards();
        List<CreditCard> ccList = AccountSummary.getInstance(parent.getContext()).getPersonalCreditCards().getCreditCards();
        List<CreditCard> filteredCreditCards = new ArrayList<>();
        // The nested loop keeps personal-card order, and a card is added once for each equal
        // number, so a number listed twice adds the card twice.
        for (CreditCard cc : ccList) {
            for (BigDecimal cardNo : cardlist) {
                if (Intrinsics.areEqual(cc.getCardNo(), cardNo)) {
                    filteredCreditCards.add(cc);
                }
            }
        }
        // With no matching card, the number rows, face image and type text are not touched here.
        if (!filteredCreditCards.isEmpty()) {
            // Both number rows show; a card flagged P fills the physical number and any other
            // fills the virtual number, so among several cards of one kind the last one written
            // stays.
            if (filteredCreditCards.size() > 1) {
                if (llVirtualCard != null) {
                    llVirtualCard.setVisibility(View.VISIBLE);
                }
                if (tvPhyCard != null) {
                    tvPhyCard.setVisibility(View.VISIBLE);
                }
                for (CreditCard cc : filteredCreditCards) {
                    if (Intrinsics.areEqual(cc.getPhysicalVirtual(), "P")) {
                        if (tvPhyCardNumbers != null) {
                            tvPhyCardNumbers.setText(CardMaskUtils.formatMaskedCard(cc.getPartialCardNo()));
                        }
                    } else {
                        if (tvVirtualCardNumbers != null) {
                            tvVirtualCardNumbers.setText(CardMaskUtils.formatMaskedCard(cc.getPartialCardNo()));
                        }
                    }
                }
            } else {
                // A single match hides the virtual row and the physical label and puts its number
                // in the physical row, whatever its type.
                if (llVirtualCard != null) {
                    llVirtualCard.setVisibility(View.GONE);
                }
                if (tvPhyCard != null) {
                    tvPhyCard.setVisibility(View.GONE);
                }
                if (tvPhyCardNumbers != null) {
                    tvPhyCardNumbers.setText(CardMaskUtils.formatMaskedCard(filteredCreditCards.get(0).getPartialCardNo()));
                }

            }
            // The card face and type come from the CMS post of the card returned by
            // CollectionsKt.firstOrNull.
            CreditCard cc = CollectionsKt.firstOrNull(filteredCreditCards);
            if (cc == null) {
            } else {
                BilingualValue<Post> postCMSData = cc.getPostCMSData();
                if (postCMSData == null) {
                } else {
                    Post post = postCMSData.forCurrentLocale(parent.getContext());
                    if (post == null) {
                    } else {
                        // Throws if the layout has no ivCardFace view, whereas the other views are
                        // simply skipped when absent.
                        Intrinsics.checkNotNull(ivPic);
                        Glide.with(parent.getContext()).load(post.getProduct_img().getUrl()).into(ivPic);
                        if (tvCardType != null) {
                            tvCardType.setText(post.getTitle());
                        }
                    }
                }
            }

        }

        // The arrow follows the expanded state on every bind, including when no card matched.
        if (isExpanded) {
            if (ivArrow != null) {
                ivArrow.setImageResource(R.drawable. ic_wewa_set_up);
            }
        } else {
            if (ivArrow != null) {
                ivArrow.setImageResource(R.drawable. ic_wewa_set_down);
            }
        }

        Intrinsics.checkNotNull(convertView);
        return convertView;
    }
}
