/*
 * RecyclerView adapter over a list of MissionSummary rows, each with a title and an icon.
 * onCreateViewHolder inflates the row layout into a MissionViewHolder that caches both views.
 * bindMission fills them: the title in English or the other-language text depending on the app
 * language, the icon by summary group, and a click handler that reports the row's position to the
 * MissionListener. The list is held by reference, so callers that change it must notify the
 * adapter.
 */
package com.valdenix.hcesdk.cardbalancetransfer;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.wewa_mission.models.MissionSummary;
import kotlin.jvm.internal.Intrinsics;

import com.valdenix.hcesdk.analytics.LocaleUtils;

import java.util.ArrayList;

import kotlin.NoWhenBranchMatchedException;

public final class MissionAdapter extends RecyclerView.Adapter {

   /**
    * The same list object the caller passed in; it is not copied.
    */
   private final ArrayList missions;
   private final MissionListener missionListener;


   public MissionAdapter(ArrayList missionSummary, MissionListener listener) {
      super();
      Intrinsics.checkNotNullParameter(missionSummary, "missionSummary");
      Intrinsics.checkNotNullParameter(listener, "listner");
      this.missions = missionSummary;
      this.missionListener = listener;
   }

   /**
    * Target of the row click lambda; forwards the bound position to the listener.
    */
   private static final void onMissionClicked(MissionAdapter adapter, int position, View view) {
      adapter.missionListener.onMissionSelected(position);
   }

   public void bindMission(MissionAdapter.MissionViewHolder viewHolder, int position) {
      Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
      TextView titleView = viewHolder.getTitleView();
      // Any language starting with "en" picks getText; every other language picks getChtText.
      String language = LocaleUtils.getLanguage(viewHolder.getTitleView().getContext());
      Intrinsics.checkNotNullExpressionValue(language, "getLanguage(...)");
      String title;
      if(language.startsWith("en")){
         title = ((MissionSummary)this.missions.get(position)).getText();
      }else{
         title = ((MissionSummary)this.missions.get(position)).getChtText();
      }
      titleView.setText((CharSequence) title);
      // The position is captured when the row is bound, so a click reports the bind-time index.
      viewHolder.itemView.setOnClickListener((it) -> {
         onMissionClicked(this, position, it);
      });

      ImageView imageView;
      int id;
      // Each of the four groups sets its icon and returns. Any other group value throws
      // NoWhenBranchMatchedException.
      switch(((MissionSummary)this.missions.get(position)).getSummaryGroup()) {
      case G0001:
         imageView = viewHolder.getIconView();
         id = R.drawable.ic_mmsummary_completed_off;
         imageView.setImageResource(id);
         return;
      case G0002:
         imageView = viewHolder.getIconView();
         id = R.drawable.ic_mmsummary_progress_off;
         imageView.setImageResource(id);
         return;
      case G0003:
         imageView = viewHolder.getIconView();
         id = R.drawable.ic_mmsummary_deck_off;
         imageView.setImageResource(id);
         return;
      case G0004:
         imageView = viewHolder.getIconView();
         id = R.drawable.mmsummary_g0004_icon;
         imageView.setImageResource(id);
         return;
      default:
         throw new NoWhenBranchMatchedException();
      }

   }

   @Override
   public MissionAdapter.MissionViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
      Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
      View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_mission_bottom_sheet_item, viewGroup, false);
      Intrinsics.checkNotNull(view);
      return new MissionAdapter.MissionViewHolder(view);
   }

   @Override
   public int getItemCount() {
      // Logs the list size at error level, with an empty tag, on every call.
      Log.e("", "dataSet.size " + this.missions.size());

      return this.missions.size();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      this.bindMission((MissionAdapter.MissionViewHolder)holder, position);
   }


   /**
    * Looks up the title and icon views once per inflated row, so binding avoids repeated
    * findViewById calls.
    */
   public static final class MissionViewHolder extends RecyclerView.ViewHolder {

      private final ImageView iconView;
      private final TextView titleView;


      public MissionViewHolder(View view) {
         super(view);
         Intrinsics.checkNotNullParameter(view, "view");
         this.titleView = (TextView)view.findViewById(R.id.tvTitle);
         this.iconView = (ImageView)view.findViewById(R.id.ivMissionSummaryIcon);
      }

      public final ImageView getIconView() {
         return this.iconView;
      }

      public final TextView getTitleView() {
         return this.titleView;
      }
   }
}
