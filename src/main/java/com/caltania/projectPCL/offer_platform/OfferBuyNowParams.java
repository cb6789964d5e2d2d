/*
 * Builds the analytics parameter map for a buy-now click on an offer detail screen. The
 * constructor fills three fixed keys from the fragment, and after that the object acts as a
 * String-keyed map. Each Object-typed lookup, removal and membership check sends String or null
 * arguments to a String overload that calls the HashMap method. Any other argument type gets
 * false, null or the given default. The key set, entry set, size and values calls pass straight to
 * HashMap through the *Super helpers.
 */
package com.caltania.projectPCL.offer_platform;

import com.caltania.projectPCL.creditcard.myrewards.models.MyRewards;
import com.valdenix.hcesdk.offerplatform.PromotionView;

import java.util.Collection;
import java.util.HashMap;
import java.util.Set;

public final class OfferBuyNowParams extends HashMap {

   /**
    * Reads the selected promotion and the fragment's shared promotion view, so both must already
    * be set, as they are once onViewCreated has found a promotion. The category name comes from
    * MyRewards for that shared promotion.
    */
   OfferBuyNowParams(OfferPlatformDetailFragment fragment) {
      this.put("item_name", "buy now");
      this.put("offer_name", fragment.getSelectedPromotion().getPromotionName());
      this.put("offer_category", MyRewards.getInstance(fragment.getContext()).getStringInPillarCategoryNamesByCustomerPromotion(((PromotionView) OfferPlatformDetailFragment.sharedDataOf(fragment)).getPromotion()));
   }

   // Only String keys and values are looked up; other types count as absent.
   public boolean containsKey(String key) {
      return super.containsKey(key);
   }

   @Override
   public final boolean containsKey(Object key) {
      // A null key passes the check and is cast to a null String, so null keys still reach
      // HashMap, which accepts them. A key of another type, such as an Integer, returns false
      // without a lookup.
      return key == null || key instanceof String ? this.containsKey((String) key) : false;
   }

   public boolean containsValue(String value) {
      return super.containsValue(value);
   }

   @Override
   public final boolean containsValue(Object value) {
      return value == null || value instanceof String ? this.containsValue((String) value) : false;
   }

   @Override
   public final Set entrySet() {
      return this.entrySetSuper();
   }

   public String get(String key) {
      return (String) super.get(key);
   }

   @Override
   public final Object get(Object key) {
      return key == null || key instanceof String ? this.get((String) key) : null;
   }

   public String getOrDefault(String key, String defaultValue) {
      return (String) super.getOrDefault(key, defaultValue);
   }

   @Override
   public final Object getOrDefault(Object key, Object defaultValue) {
      // For a key of another type the caller's default comes back unchanged and the map is not
      // read. For example, getOrDefault(5, "x") yields "x".
      return key == null || key instanceof String ? this.getOrDefault((String) key, (String) defaultValue) : defaultValue;
   }

   public Set entrySetSuper() {
      return super.entrySet();
   }

   public Set keySetSuper() {
      return super.keySet();
   }

   @Override
   public final Set keySet() {
      return this.keySetSuper();
   }

   public String remove(String key) {
      return (String) super.remove(key);
   }

   @Override
   public final Object remove(Object key) {
      return key == null || key instanceof String ? this.remove((String) key) : null;
   }

   public boolean remove(String key, String value) {
      return super.remove(key, value);
   }

   @Override
   public final boolean remove(Object key, Object value) {
      // Key and value must each be String or null; if either fails, nothing is removed and false
      // is returned.
      return (key == null || key instanceof String) && (value == null || value instanceof String) ? this.remove((String) key, (String) value) : false;
   }

   public int sizeSuper() {
      return super.size();
   }

   @Override
   public final int size() {
      return this.sizeSuper();
   }

   public Collection valuesSuper() {
      return super.values();
   }

   @Override
   public final Collection values() {
      return this.valuesSuper();
   }
}
