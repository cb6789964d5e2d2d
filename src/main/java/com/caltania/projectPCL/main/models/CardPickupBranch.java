/*
 * Holds one branch's code and its English and cht names and addresses, with Parcelable support so
 * it can travel in a Bundle or Intent. writeToParcel and the Parcel constructor share one
 * five-string order. The two localized getters choose the English or the cht value from the device
 * language. The class also declares one-letter string constants named for card methods and reissue
 * types.
 */
package com.caltania.projectPCL.main.models;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;
import com.valdenix.hcesdk.analytics.LocaleUtils;

@SuppressLint("ParcelCreator")
public final class CardPickupBranch implements Parcelable
{
	private String branchCode;
	private String branchNameEng;
	private String branchNameCht;
	private String addressEng;
	private String addressCht;
	public static final String METHOD_BLOCK = "B";
	public static final String METHOD_UNBLOCK = "U";
	public static final String METHOD_REPORT_LOST = "L";
	public static final String REISSUE_TYPE_MAIL = "M";
	public static final String REISSUE_TYPE_BRANCH = "P";
	public static final CardPickupBranch.Companion Companion = new CardPickupBranch.Companion((DefaultConstructorMarker)null);
	public static final Parcelable.Creator<CardPickupBranch> CREATOR = new Parcelable.Creator<CardPickupBranch>() {
		public CardPickupBranch createFromParcel(Parcel parcel) {
			return new CardPickupBranch(parcel);
		}

		public CardPickupBranch[] newArray(int size) {
			return new CardPickupBranch[size];
		}
	};

	public int describeContents() {
		return 0;
	}

	/**
	 * The order is branchCode, the two names, then the two addresses; the Parcel constructor must
	 * read in exactly this order.
	 */
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(this.branchCode);
		parcel.writeString(this.branchNameEng);
		parcel.writeString(this.branchNameCht);
		parcel.writeString(this.addressEng);
		parcel.writeString(this.addressCht);
	}

	public final String getBranchCode() {
		return this.branchCode;
	}

	public final void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	/**
	 * Returns the English address when the language starts with "en" and the cht address
	 * otherwise. A null address comes back as "".
	 */
	public final String getLocalAddress(Context context) {
		String language = LocaleUtils.getLanguage(context);

		// case-sensitive prefix check, called in its default-argument form
		if (StringsKt.startsWith(language, "en", false))
		{
			String address = this.addressEng;
			if (address == null)
			{
				address = "";
			}

			return address;


		} else
		{
			String address = this.addressCht;
			if (address == null)
			{
				address = "";
			}

			return address;
		}

	}

	/**
	 * Follows the same rule as getLocalAddress: "en-GB" gives branchNameEng, "zh-HK" gives
	 * branchNameCht, and null becomes "". Because the check is case-sensitive, "EN" takes the cht
	 * branch.
	 */
	public final String getLocalBranchName(Context context) {
		String language = LocaleUtils.getLanguage(context);

		if (StringsKt.startsWith(language, "en", false))
		{
			String branchName = this.branchNameEng;
			if (branchName == null)
			{
				branchName = "";
			}

			return branchName;


		} else
		{
			String branchName = this.branchNameCht;
			if (branchName == null)
			{
				branchName = "";
			}

			return branchName;
		}

	}


	public CardPickupBranch(String branchCode, String branchNameEng, String branchNameCht, String addressEng, String addressCht) {
		super();
		this.branchCode = branchCode;
		this.branchNameEng = branchNameEng;
		this.branchNameCht = branchNameCht;
		this.addressEng = addressEng;
		this.addressCht = addressCht;
	}

	public CardPickupBranch(Parcel parcel) {
		// The five reads run left to right, which matches the write order in writeToParcel.
		this(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
	}

	public static final  class Companion {
		private Companion() {
		}

		public Companion(DefaultConstructorMarker constructorMarker) {
			this();
		}
	}
}
