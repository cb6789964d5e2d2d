/*
 * Turns inflated root views of five layouts into their generated binding objects for the data
 * binding runtime. A static table maps each R.layout id to a local id from 1 to 5. getDataBinder
 * looks the layout up, then requires the root view's tag to be exactly "layout/<name>_0" before it
 * builds the matching binding class. getLayoutId does the reverse lookup from tag to layout id,
 * and collectDependencies adds the library's base adapters mapper as the one dependency.
 */
package com.caltania.projectPCL;

import android.util.SparseIntArray;
import android.view.View;

import com.valdenix.hcesdk.binding.ResultFragmentBinding;
import com.valdenix.hcesdk.binding.SmsVerificationNewBindingImpl;
import com.valdenix.hcesdk.binding.FragmentClickToPaySettingBindingImpl;
import com.valdenix.hcesdk.binding.ClickToPaySettingResultBindingImpl;
import com.valdenix.hcesdk.binding.WewaCategorySettingBindingImpl;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the
   * layout is not handled here.
   */
  private static final int LAYOUT_FRAGMENTCLICKTOPAYSETTING = 1;

  private static final int LAYOUT_FRAGMENTCLICKTOPAYSETTINGRESULT = 2;

  private static final int LAYOUT_FRAGMENTSMSVERIFICATIONNEW = 3;

  private static final int LAYOUT_FRAGMENTWEWACATEGORYSETTING = 4;

  private static final int LAYOUT_FRAGMENTWEMPCATEGORYSETTINGRESULT = 5;

  /**
   * Sized for the five entries put in the static block below; it is filled once when the class
   * loads and only read afterwards.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_click_to_pay_setting, LAYOUT_FRAGMENTCLICKTOPAYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_click_to_pay_setting_result, LAYOUT_FRAGMENTCLICKTOPAYSETTINGRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sms_verification_new, LAYOUT_FRAGMENTSMSVERIFICATIONNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wewa_category_setting, LAYOUT_FRAGMENTWEWACATEGORYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wewa_category_setting_result, LAYOUT_FRAGMENTWEMPCATEGORYSETTINGRESULT);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The list holds exactly one mapper, the androidx.databinding base adapters mapper.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id that is not in the table gives 0, so it skips every check and falls through to
    // return null; fragment_sms_verification_new, for example, gives 3 and reaches that case.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag fails with a RuntimeException rather than
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTCLICKTOPAYSETTING: {
          // The tag is compared with equals, so a tag of another type or with other text throws
          // IllegalArgumentException naming the received tag.
          if ("layout/fragment_click_to_pay_setting_0".equals(tag)) {
            return new FragmentClickToPaySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_click_to_pay_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCLICKTOPAYSETTINGRESULT: {
          if ("layout/fragment_click_to_pay_setting_result_0".equals(tag)) {
            return new ClickToPaySettingResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_click_to_pay_setting_result is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSMSVERIFICATIONNEW: {
          if ("layout/fragment_sms_verification_new_0".equals(tag)) {
            return new SmsVerificationNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sms_verification_new is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEWACATEGORYSETTING: {
          if ("layout/fragment_wewa_category_setting_0".equals(tag)) {
            return new WewaCategorySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_wewa_category_setting is invalid. Received: " + tag);
        }
        // This case handles fragment_wewa_category_setting_result and builds
        // ResultFragmentBinding.
        case  LAYOUT_FRAGMENTWEMPCATEGORYSETTINGRESULT: {
          if ("layout/fragment_wewa_category_setting_result_0".equals(tag)) {
            return new ResultFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_wewa_category_setting_result is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller this mapper has no binding for the layout id.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always in range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout only the first view's tag is checked; a missing tag throws, and every
    // other path ends in the null return below.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Layout id for a root tag "layout/<name>_0" of one of the five layouts; 0 for any other tag.
   */
  @Override
  public int getLayoutId(String tag) {
    // Null is checked first because a switch on a null String throws NullPointerException.
    if (tag == null) {
      return 0;
    }
    switch (tag) {
      case "layout/fragment_click_to_pay_setting_0": return R.layout.fragment_click_to_pay_setting;
      case "layout/fragment_click_to_pay_setting_result_0": return R.layout.fragment_click_to_pay_setting_result;
      case "layout/fragment_sms_verification_new_0": return R.layout.fragment_sms_verification_new;
      case "layout/fragment_wewa_category_setting_0": return R.layout.fragment_wewa_category_setting;
      case "layout/fragment_wewa_category_setting_result_0": return R.layout.fragment_wewa_category_setting_result;
      default: return 0;
    }
  }

  /** The bindings set their variables by type (setVariable), so there is no BR name table. */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
