/*
 * Binds lucky-draw timeslot items into horizontally sized cards, one per month. onCreateViewHolder
 * measures the screen and stores the usable width in itemWidth. bind then splits that width by the
 * item count and sets padding by position. It also fills the month label and sets the count and
 * background from the item's phase status. formatMonth turns the month number into a label based
 * on the current locale.
 */
package com.caltania.projectPCL.luckydraw.luckydraw;

import android.app.Activity;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.luckydraw.luckydraw.models.LuckyDrawItem;

import app.ui.binding.ChanceTimeslotBinding;

import java.util.ArrayList;
import java.util.Objects;

import app.util.ViewUtils;

import app.analytics.LocaleUtils;

public final class LuckyDrawAdapter extends RecyclerView.Adapter<LuckyDrawAdapter.TimeslotViewHolder> {

	private Activity activity;
	/**
	 * Written on every onCreateViewHolder call and read by bind, so bind relies on a holder having
	 * been created first.
	 */
	private int itemWidth;
	private ArrayList<LuckyDrawItem> items;
	private TimeslotClickListener listener;

	public LuckyDrawAdapter(
		Activity activity,
		ArrayList<LuckyDrawItem> luckyDrawItemList,
		LuckyDrawAdapter.TimeslotClickListener luckyDrawTimeslotItemClickListener) {
		this.activity = activity;
		this.items = luckyDrawItemList;
		this.listener = luckyDrawTimeslotItemClickListener;
	}

	@Override
	public TimeslotViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		// Width is the full display width minus dpToPx(16) taken twice; for example, with a 1080
		// px screen and dpToPx(16) returning 48, itemWidth becomes 1080 - 96 = 984.
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		itemWidth = metrics.widthPixels;
		itemWidth -= ViewUtils.dpToPx(this.activity, 16.0F) * 2;

		View view = LayoutInflater.from(viewGroup.getContext())
			.inflate(R.layout.layout_lucky_draw_timeslot_item, viewGroup, false);
		return new LuckyDrawAdapter.TimeslotViewHolder(view);
	}

	@Override
	public void onBindViewHolder(LuckyDrawAdapter.TimeslotViewHolder viewHolder, int position) {
		LuckyDrawItem item = items.get(position);
		viewHolder.bind(item, position);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	/**
	 * With an English locale, only the strings "1" to "12" map to three-letter abbreviations;
	 * anything else, such as "01", yields an empty label. Other locales append the localized month
	 * suffix to the number as given.
	 */
	private final String formatMonth(String month) {
		String currentLocale = LocaleUtils.getLanguage2(activity);
		String output = "";

		if (kotlin.text.StringsKt.startsWith(currentLocale, "en", false)) {
			switch (month) {
				case "1":
					output = "JAN";
					break;
				case "2":
					output = "FEB";
					break;
				case "3":
					output = "MAR";
					break;
				case "4":
					output = "APR";
					break;
				case "5":
					output = "MAY";
					break;
				case "6":
					output = "JUN";
					break;
				case "7":
					output = "JUL";
					break;
				case "8":
					output = "AUG";
					break;
				case "9":
					output = "SEP";
					break;
				case "10":
					output = "OCT";
					break;
				case "11":
					output = "NOV";
					break;
				case "12":
					output = "DEC";
					break;
				default:
					break;
			}
		} else {
			output = month + activity.getString(R.string.lucky_draw_main_month);
		}
		return output;
	}

	public final class TimeslotViewHolder
		extends RecyclerView.ViewHolder {

		private final ChanceTimeslotBinding binding;

		public TimeslotViewHolder(View view) {
			super(view);
			ChanceTimeslotBinding itemBinding = ChanceTimeslotBinding.bind(view);
			binding = itemBinding;
		}

		public final void bind(LuckyDrawItem luckyDrawItem, int position) {
			ChanceTimeslotBinding viewBinding = binding;
			float f = 0.0F;
			Number rowlength;
			// With more than three items the width is divided by 3.33, so part of a fourth card is
			// visible; for example, 984 / 3.33 ≈ 295 px per card. With two items each card gets
			// 984 / 2 = 492 px.
			if (getItemCount() > 3) {
				rowlength = (Number) Double.valueOf(3.33);
			} else {
				rowlength = getItemCount();
			}

			f = itemWidth / rowlength.floatValue();
			ViewGroup.LayoutParams layoutParams = viewBinding.rootLayout.getLayoutParams();
			layoutParams.width = (int) f;

			viewBinding.rootLayout.setLayoutParams(layoutParams);

			// A lone card gets no padding. The first card gets 4dp on its right, the last card 4dp
			// on its left, and cards between get 2dp on each side.
			if (getItemCount() == 1) {
				viewBinding.rootLayout.setPadding(0, 0, 0, 0);
			} else if (position == 0) {
				viewBinding.rootLayout.setPadding(0, 0, ViewUtils.dpToPx(activity, 4.0F), 0);
			} else if (position == getItemCount() - 1) {
				viewBinding.rootLayout.setPadding(ViewUtils.dpToPx(activity, 4.0F), 0, 0, 0);
			} else {
				viewBinding.rootLayout.setPadding(ViewUtils.dpToPx(activity, 2.0F), 0, ViewUtils.dpToPx(activity, 2.0F), 0);
			}

			viewBinding.monthTv.setText(formatMonth(luckyDrawItem.getDrawMonth()));

			String phaseStatus = luckyDrawItem.getPhaseStatus();
			// "A" and "E" show the accumulated chance count and "P" shows the not-started text;
			// any other status leaves the views unchanged.
			switch (phaseStatus) {
				case "A":
				case "E":
					viewBinding.countTv.setVisibility(View.VISIBLE);
					viewBinding.countDescTv.setVisibility(View.VISIBLE);
					viewBinding.notStartTv.setVisibility(View.GONE);
					// The count text is the accumulated chance followed by the localized count
					// suffix.
					String count = luckyDrawItem.getAccumChance() + activity.getString(R.string.lucky_draw_main_count);
					final SpannableString sSach = new SpannableString(count);
					String currentLocale = LocaleUtils.getLanguage2(activity);

					// For Chinese locales only the final character, the end of the suffix, is
					// drawn at 60% size.
					if (kotlin.text.StringsKt.startsWith(currentLocale, "zh", false)) {
						sSach.setSpan(new RelativeSizeSpan(0.6f), sSach.length() - 1, sSach.length(), 0);
					}
					viewBinding.countTv.setText(sSach);

					// "A" pairs the chance label with the normal background, while "E" uses the
					// ended label on the grey background.
					if (Objects.equals(luckyDrawItem.getPhaseStatus(), "A")) {
						viewBinding.countDescTv.setText(activity.getString(R.string.lucky_draw_main_chance));
						viewBinding.chanceLayout.setBackgroundResource(R.drawable.rounded_dialog_bg);
					} else {
						viewBinding.countDescTv.setText(activity.getString(R.string.lucky_draw_main_end));
						viewBinding.chanceLayout.setBackgroundResource(R.drawable.rounded_dialog_bg_grey);
					}
					break;
				case "P":
					viewBinding.countTv.setVisibility(View.GONE);
					viewBinding.countDescTv.setVisibility(View.GONE);
					viewBinding.notStartTv.setVisibility(View.VISIBLE);
					viewBinding.chanceLayout.setBackgroundResource(R.drawable.rounded_dialog_bg_grey);
					break;
				default:
					break;
			}
		}
	}

	public interface TimeslotClickListener {
	}
}
