/*
 * Callback receiving the adapter position of a tapped mission row.
 */
package com.valdenix.hcesdk.cardbalancetransfer;

public abstract interface MissionListener
{
  public abstract void onMissionSelected(int position);
}
