/*
 * Bundles two lists of ProductFilter and a list of CustomerPromotion. Each list is written to a
 * Parcel as a typed list and rebuilt with its element type's CREATOR.
 */
package com.caltania.projectPCL.creditcard.myrewards.models.promotion;

import android.os.Parcel;
import android.os.Parcelable;

import com.caltania.projectPCL.creditcard.myrewards.models.ProductFilter;

import java.util.ArrayList;
import java.util.List;

public class PromotionResponse implements Parcelable {
    private List<ProductFilter> productFilters = new ArrayList<>();
    private List<ProductFilter> products = new ArrayList<>();
    private List<CustomerPromotion> customerPromotions = new ArrayList<>();

    public PromotionResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // productFilters and products share one element type. If their order were swapped here but
        // not in the constructor, nothing would fail; the two lists would silently trade places.
        dest.writeTypedList(this.productFilters);
        dest.writeTypedList(this.products);
        dest.writeTypedList(this.customerPromotions);
    }

    protected PromotionResponse(Parcel in) {
        // Each list comes back as a new ArrayList, or as null if a null list was written.
        this.productFilters = in.createTypedArrayList(ProductFilter.CREATOR);
        this.products = in.createTypedArrayList(ProductFilter.CREATOR);
        this.customerPromotions = in.createTypedArrayList(CustomerPromotion.CREATOR);
    }

    public List<ProductFilter> getProductFilters() {
        return productFilters;
    }

    public void setProductFilters(List<ProductFilter> productFilters) {
        this.productFilters = productFilters;
    }

    public List<ProductFilter> getProducts() {
        return products;
    }

    public void setProducts(List<ProductFilter> products) {
        this.products = products;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<CustomerPromotion> getCustomerPromotions() {
        return customerPromotions;
    }

    public void setCustomerPromotions(List<CustomerPromotion> customerPromotions) {
        this.customerPromotions = customerPromotions;
    }

    public static final Parcelable.Creator<PromotionResponse> CREATOR = new Parcelable.Creator<PromotionResponse>() {
        @Override
        public PromotionResponse createFromParcel(Parcel source) {
            return new PromotionResponse(source);
        }

        @Override
        public PromotionResponse[] newArray(int size) {
            return new PromotionResponse[size];
        }
    };
}
