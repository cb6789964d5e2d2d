/*
 * Holds a list of TokenKeyTypeItem entries and carries it across Android Parcels. writeToParcel
 * and the nested Creator's createFromParcel are a matched pair that must stay in step. Each writes
 * or reads a presence flag, then a count, then each item through TokenKeyTypeItem's own parcel
 * code. getTokenKey gives callers a view that is never null, while get_tokenKey and set_tokenKey
 * work on the raw field, which may be null.
 */
package com.caltania.projectPCL.payment.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.caltania.projectPCL.common.models.ResponseObject;
import com.valdenix.hcesdk.json.FieldAlias;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TokenLukResponse extends ResponseObject implements Parcelable {
    public static final Companion Companion = new Companion();
    /**
     * Android rebuilds instances from a parcel through this static CREATOR field, so it has to
     * stay public and static.
     */
    public static final Parcelable.Creator<TokenLukResponse> CREATOR = new TokenLukResponse.Creator();

    /**
     * Kept nullable, and a null list stays distinct from an empty one when parceled: null writes
     * flag 0, while an empty list writes flag 1 and count 0 and comes back as an empty list.
     */
    @FieldAlias("tokenKey")
    private ArrayList<TokenKeyTypeItem> _tokenKey;

    public TokenLukResponse(ArrayList<TokenKeyTypeItem> _tokenKey) {
        this._tokenKey = _tokenKey;
    }

    /**
     * Returns the stored list itself when one is set, so changes made through it reach the field.
     * When the field is null it returns an empty immutable list instead.
     */
    public final List<TokenKeyTypeItem> getTokenKey() {
        ArrayList<TokenKeyTypeItem> _tokenKey = this._tokenKey;
        if (_tokenKey != null) {
            return _tokenKey;
        }
        return Collections.emptyList();
    }

    public final ArrayList<TokenKeyTypeItem> get_tokenKey() {
        return _tokenKey;
    }

    public final void set_tokenKey(ArrayList<TokenKeyTypeItem> value) {
        _tokenKey = value;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Presence flag, then the size and the items
        ArrayList<TokenKeyTypeItem> _tokenKey = this._tokenKey;
        // For a two-item list the parcel gets 1, then 2, then the two items in list order. A null
        // list writes only the 0 and nothing after it, and createFromParcel has to mirror that.
        if (_tokenKey == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(_tokenKey.size());
            for (TokenKeyTypeItem tokenKeyTypeItem : _tokenKey) {
                tokenKeyTypeItem.writeToParcel(dest, flags);
            }
        }
    }

    public static final class Companion {
        private Companion() {}
    }

    public static final class Creator implements Parcelable.Creator<TokenLukResponse> {
        @Override
        public final TokenLukResponse[] newArray(int size) {
            return new TokenLukResponse[size];
        }

        @Override
        public final TokenLukResponse createFromParcel(Parcel parcel) {
            ArrayList<TokenKeyTypeItem> arrayList = null;
            // Flag 0 leaves the list null. Otherwise the next int is the count and that many items
            // are read in order, so 1, 2 followed by two items yields a two-item list.
            if (parcel.readInt() != 0) {
                int readInt = parcel.readInt();
                arrayList = new ArrayList<>(readInt);
                while (readInt != 0) {
                    arrayList.add(TokenKeyTypeItem.CREATOR.createFromParcel(parcel));
                    readInt--;
                }
            }
            return new TokenLukResponse(arrayList);
        }
    }
}
