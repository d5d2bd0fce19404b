/*
 * Maps Android layout resource ids to the binding classes that wrap their inflated views.
 * getDataBinder converts a resource id to a small local number through INTERNAL_LAYOUT_ID_LOOKUP.
 * It then checks the root view's tag against the single tag string that layout expects and
 * constructs the matching binding. getLayoutId goes the other way, from tag string to resource id,
 * through InnerLayoutIdLookup. The lookup table, the switch and the reverse map all cover the same
 * fifteen layouts, so a layout added to only one of them gives null, 0 or an exception instead of
 * a binding.
 */
package walk.stepsync.android;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import walk.stepsync.android.databinding.BoostFragmentGameRewardBindingImpl;
import walk.stepsync.android.databinding.BoostFragmentGetMoreChancesBindingImpl;
import walk.stepsync.android.databinding.BoostFragmentMineBindingImpl;
import walk.stepsync.android.databinding.BoostFragmentRotarytableBindingImpl;
import walk.stepsync.android.databinding.BoostFragmentShopHomeBindingImpl;
import walk.stepsync.android.databinding.BoostFragmentSlotMaBindingImpl;
import walk.stepsync.android.databinding.BoostGiftTaskItemViewBindingImpl;
import walk.stepsync.android.databinding.BoostHomeFloatBubbleBindingImpl;
import walk.stepsync.android.databinding.BoostLayoutAnimateButtonBindingImpl;
import walk.stepsync.android.databinding.BoostMainTaskItemBindingImpl;
import walk.stepsync.android.databinding.BoostPrivacyLayoutBindingImpl;
import walk.stepsync.android.databinding.BoostRookiegiftActivityBindingImpl;
import walk.stepsync.android.databinding.BoostRookiegiftTaskActivityBindingImpl;
import walk.stepsync.android.databinding.BoostSplashActivityLayoutBindingImpl;
import walk.stepsync.android.databinding.BoostWithdrawListPageBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean "not one of these layouts".
   */
  private static final int LAYOUT_BOOSTFRAGMENTGAMEREWARD = 1;

  private static final int LAYOUT_BOOSTFRAGMENTGETMORECHANCES = 2;

  private static final int LAYOUT_BOOSTFRAGMENTMINE = 3;

  private static final int LAYOUT_BOOSTFRAGMENTROTARYTABLE = 4;

  private static final int LAYOUT_BOOSTFRAGMENTSHOPHOME = 5;

  private static final int LAYOUT_BOOSTFRAGMENTSLOTMA = 6;

  private static final int LAYOUT_BOOSTGIFTTASKITEMVIEW = 7;

  private static final int LAYOUT_BOOSTHOMEFLOATBUBBLE = 8;

  private static final int LAYOUT_BOOSTLAYOUTANIMATEBUTTON = 9;

  private static final int LAYOUT_BOOSTMAINTASKITEM = 10;

  private static final int LAYOUT_BOOSTPRIVACYLAYOUT = 11;

  private static final int LAYOUT_BOOSTROOKIEGIFTACTIVITY = 12;

  private static final int LAYOUT_BOOSTROOKIEGIFTTASKACTIVITY = 13;

  private static final int LAYOUT_BOOSTSPLASHACTIVITYLAYOUT = 14;

  private static final int LAYOUT_BOOSTWITHDRAWLISTPAGE = 15;

  /**
   * Keyed by R.layout resource id and valued by the local constants above; the initial capacity of
   * 15 matches the fifteen puts in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.boost_fragment_game_reward, LAYOUT_BOOSTFRAGMENTGAMEREWARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.boost_fragment_get_more_chances, LAYOUT_BOOSTFRAGMENTGETMORECHANCES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.boost_fragment_mine, LAYOUT_BOOSTFRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.boost_fragment_rotarytable, LAYOUT_BOOSTFRAGMENTROTARYTABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.boost_fragment_shop_home, LAYOUT_BOOSTFRAGMENTSHOPHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.boost_fragment_slot_ma, LAYOUT_BOOSTFRAGMENTSLOTMA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.boost_gift_task_item_view, LAYOUT_BOOSTGIFTTASKITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.boost_home_float_bubble, LAYOUT_BOOSTHOMEFLOATBUBBLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.boost_layout_animate_button, LAYOUT_BOOSTLAYOUTANIMATEBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.boost_main_task_item, LAYOUT_BOOSTMAINTASKITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.boost_privacy_layout, LAYOUT_BOOSTPRIVACYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.boost_rookiegift_activity, LAYOUT_BOOSTROOKIEGIFTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.boost_rookiegift_task_activity, LAYOUT_BOOSTROOKIEGIFTTASKACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.boost_splash_activity_layout, LAYOUT_BOOSTSPLASHACTIVITYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.boost_withdraw_list_page, LAYOUT_BOOSTWITHDRAWLISTPAGE);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 because exactly one further mapper is returned: the library's base-adapters
    // mapper, which the data binding runtime can consult alongside this one.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A resource id that was never put in the table comes back as 0, so the method skips the tag
    // check and returns null instead of throwing.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root of each supported layout carries a tag built from "layout/", the layout name and
      // the suffix "_0"; that exact string is the only one each case accepts.
      final Object tag = view.getTag();
      if(tag == null) {
        // A view without a tag cannot be matched to a layout variant, so a known layout id with an
        // untagged view fails here rather than returning null.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_BOOSTFRAGMENTGAMEREWARD: {
          // equals is called on the literal, so a tag that is not a String, or that names another
          // layout, fails the match and reaches the exception with the received value in its
          // message.
          if("layout/boost_fragment_game_reward_0".equals(tag)) {
            return new BoostFragmentGameRewardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for boost_fragment_game_reward is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOSTFRAGMENTGETMORECHANCES: {
          if("layout/boost_fragment_get_more_chances_0".equals(tag)) {
            return new BoostFragmentGetMoreChancesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for boost_fragment_get_more_chances is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOSTFRAGMENTMINE: {
          if("layout/boost_fragment_mine_0".equals(tag)) {
            return new BoostFragmentMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for boost_fragment_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOSTFRAGMENTROTARYTABLE: {
          if("layout/boost_fragment_rotarytable_0".equals(tag)) {
            return new BoostFragmentRotarytableBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for boost_fragment_rotarytable is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOSTFRAGMENTSHOPHOME: {
          if("layout/boost_fragment_shop_home_0".equals(tag)) {
            return new BoostFragmentShopHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for boost_fragment_shop_home is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOSTFRAGMENTSLOTMA: {
          if("layout/boost_fragment_slot_ma_0".equals(tag)) {
            return new BoostFragmentSlotMaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for boost_fragment_slot_ma is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOSTGIFTTASKITEMVIEW: {
          if("layout/boost_gift_task_item_view_0".equals(tag)) {
            return new BoostGiftTaskItemViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for boost_gift_task_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOSTHOMEFLOATBUBBLE: {
          if("layout/boost_home_float_bubble_0".equals(tag)) {
            return new BoostHomeFloatBubbleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for boost_home_float_bubble is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOSTLAYOUTANIMATEBUTTON: {
          if("layout/boost_layout_animate_button_0".equals(tag)) {
            return new BoostLayoutAnimateButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for boost_layout_animate_button is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOSTMAINTASKITEM: {
          if("layout/boost_main_task_item_0".equals(tag)) {
            return new BoostMainTaskItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for boost_main_task_item is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOSTPRIVACYLAYOUT: {
          if("layout/boost_privacy_layout_0".equals(tag)) {
            return new BoostPrivacyLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for boost_privacy_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOSTROOKIEGIFTACTIVITY: {
          if("layout/boost_rookiegift_activity_0".equals(tag)) {
            return new BoostRookiegiftActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for boost_rookiegift_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOSTROOKIEGIFTTASKACTIVITY: {
          if("layout/boost_rookiegift_task_activity_0".equals(tag)) {
            return new BoostRookiegiftTaskActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for boost_rookiegift_task_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOSTSPLASHACTIVITYLAYOUT: {
          if("layout/boost_splash_activity_layout_0".equals(tag)) {
            return new BoostSplashActivityLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for boost_splash_activity_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOSTWITHDRAWLISTPAGE: {
          if("layout/boost_withdraw_list_page_0".equals(tag)) {
            return new BoostWithdrawListPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for boost_withdraw_list_page is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for resource ids missing from INTERNAL_LAYOUT_ID_LOOKUP, since every case in
    // the switch either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, so no index or null error can
    // come from the array itself.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the other views in the array are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so a known layout id whose first view is tagged falls through to
      // return null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as a tag that is not in the map.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing, so an unknown tag returns 0 instead of throwing a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a missing key, and only id 0 is stored, so any other id
    // gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Being a nested holder class, its static table is filled only when convertBrIdToString first
   * reads sKeys.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is the only entry and maps to the name "_all".
      sKeys.put(0, "_all");
    }
  }

  /**
   * Reverse of the tag checks in getDataBinder: each tag string maps back to its R.layout id, and
   * the table is filled on the first getLayoutId call.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(15);

    static {
      sKeys.put("layout/boost_fragment_game_reward_0", R.layout.boost_fragment_game_reward);
      sKeys.put("layout/boost_fragment_get_more_chances_0", R.layout.boost_fragment_get_more_chances);
      sKeys.put("layout/boost_fragment_mine_0", R.layout.boost_fragment_mine);
      sKeys.put("layout/boost_fragment_rotarytable_0", R.layout.boost_fragment_rotarytable);
      sKeys.put("layout/boost_fragment_shop_home_0", R.layout.boost_fragment_shop_home);
      sKeys.put("layout/boost_fragment_slot_ma_0", R.layout.boost_fragment_slot_ma);
      sKeys.put("layout/boost_gift_task_item_view_0", R.layout.boost_gift_task_item_view);
      sKeys.put("layout/boost_home_float_bubble_0", R.layout.boost_home_float_bubble);
      sKeys.put("layout/boost_layout_animate_button_0", R.layout.boost_layout_animate_button);
      sKeys.put("layout/boost_main_task_item_0", R.layout.boost_main_task_item);
      sKeys.put("layout/boost_privacy_layout_0", R.layout.boost_privacy_layout);
      sKeys.put("layout/boost_rookiegift_activity_0", R.layout.boost_rookiegift_activity);
      sKeys.put("layout/boost_rookiegift_task_activity_0", R.layout.boost_rookiegift_task_activity);
      sKeys.put("layout/boost_splash_activity_layout_0", R.layout.boost_splash_activity_layout);
      sKeys.put("layout/boost_withdraw_list_page_0", R.layout.boost_withdraw_list_page);
    }
  }
}
