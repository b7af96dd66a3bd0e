/*
 * Resolves this package's three binding layouts to their generated binding classes, in both
 * directions. getDataBinder maps an R.layout id to a local constant, checks the root view's tag
 * and builds the matching binding. getLayoutId turns a tag back into an R.layout id, and
 * convertBrIdToString turns a BR id into its property name. collectDependencies supplies the
 * mappers of four other packages so their layouts resolve as well.
 */
package cz.obrirel.email;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.obrirel.email.databinding.ActivityEmailappDebugBindingImpl;
import cz.obrirel.email.databinding.DetailGenericLinkBindingImpl;
import cz.obrirel.email.databinding.DialogKillswitchInfoBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids 1 to 3 drive the switch in getDataSbinder; they are distinct from the R.layout
   * values that key INTERNAL_LAYOUT_ID_LOOKUP.
   */
  private static final int LAYOUT_ACTIVITYEMAILAPPDEBUG = 1;

  private static final int LAYOUT_DETAILGENERICLINK = 2;

  private static final int LAYOUT_DIALOGKILLSWITCHINFO = 3;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(cz.obrirel.email.R.layout.activity_emailapp_debug, LAYOUT_ACTIVITYEMAILAPPDEBUG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cz.obrirel.email.R.layout.detail_generic_link, LAYOUT_DETAILGENERICLINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cz.obrirel.email.R.layout.dialog_killswitch_info, LAYOUT_DIALOGKILLSWITCHINFO);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // SparseIntArray.get returns 0 on a miss, which is why the local ids start at 1. A layout not
    // registered here therefore skips everything and yields null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYEMAILAPPDEBUG: {
          // The tag must be exactly the layout path plus the suffix _0, the same string registered
          // in InnerLayoutIdLookup. A known layout with any other tag throws instead of returning
          // null.
          if ("layout/activity_emailapp_debug_0".equals(tag)) {
            return new ActivityEmailappDebugBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_emailapp_debug is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILGENERICLINK: {
          if ("layout/detail_generic_link_0".equals(tag)) {
            return new DetailGenericLinkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_generic_link is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGKILLSWITCHINFO: {
          if ("layout/dialog_killswitch_info_0".equals(tag)) {
            return new DialogKillswitchInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_killswitch_info is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only the first view's tag is checked. No binding is constructed on this path, so every call
    // returns null or throws.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Reverse lookup: a tag that is null or not one of the three registered strings gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id outside 0 to 11.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 4 matches the four mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new cz.obrirel.auth.DataBinderMapperImpl());
    result.add(new cz.obrirel.emailclient.DataBinderMapperImpl());
    result.add(new cz.obrirel.kommons.mvvm.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Each key must equal the matching BR constant; for example, key 9 maps to "viewModel", just
     * as BR.viewModel is 9.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(12);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "avatarImageUrl");
      sKeys.put(2, "bottomOffset");
      sKeys.put(3, "expanded");
      sKeys.put(4, "hasWarning");
      sKeys.put(5, "isAuthorized");
      sKeys.put(6, "isPremium");
      sKeys.put(7, "systemBarInsets");
      sKeys.put(8, "viewActions");
      sKeys.put(9, "viewModel");
      sKeys.put(10, "withDivider");
      sKeys.put(11, "withOpenProfileIcon");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Maps each tag that getDataBinder accepts to its R.layout id.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/activity_emailapp_debug_0", cz.obrirel.email.R.layout.activity_emailapp_debug);
      sKeys.put("layout/detail_generic_link_0", cz.obrirel.email.R.layout.detail_generic_link);
      sKeys.put("layout/dialog_killswitch_info_0", cz.obrirel.email.R.layout.dialog_killswitch_info);
    }
  }
}
