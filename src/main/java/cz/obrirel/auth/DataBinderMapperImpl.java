/*
 * Maps this module's two data-bound layouts to their binding classes, and maps between layout ids,
 * root-view tags and bindable-property ids. getDataBinder turns a layout resource id into a local
 * constant through INTERNAL_LAYOUT_ID_LOOKUP, then checks the root view's tag before building the
 * binding. getLayoutId runs the other way, from tag to layout id. convertBrIdToString names the
 * ids declared in BR. collectDependencies adds the base adapters' mapper.
 */
package cz.obrirel.auth;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.obrirel.auth.databinding.DialogAccountBindingImpl;
import cz.obrirel.auth.databinding.ListAccountBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get gives 0 for a missing key, so 0 means
   * "not a layout of this module".
   */
  private static final int LAYOUT_DIALOGACCOUNT = 1;

  private static final int LAYOUT_LISTACCOUNT = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(cz.obrirel.auth.R.layout.dialog_account, LAYOUT_DIALOGACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cz.obrirel.auth.R.layout.list_account, LAYOUT_LISTACCOUNT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a layout id of another module this is 0, and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag is read from the layout's root view; a root without one throws.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGACCOUNT: {
          // Only the exact tag "layout/dialog_account_0" builds the binding; any other tag on this
          // layout throws rather than returning null.
          if ("layout/dialog_account_0".equals(tag)) {
            return new DialogAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_account is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTACCOUNT: {
          if ("layout/list_account_0".equals(tag)) {
            return new ListAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_account is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An empty or null array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so a known layout with a tagged first view still ends in null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids with no entry, such as 2 or 3, give null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Holds the same eight id-name pairs as BR; the capacity of 12 is only a starting size.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(12);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "avatarImageUrl");
      sKeys.put(4, "hasWarning");
      sKeys.put(5, "isAuthorized");
      sKeys.put(6, "isPremium");
      sKeys.put(9, "viewModel");
      sKeys.put(10, "withDivider");
      sKeys.put(11, "withOpenProfileIcon");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/dialog_account_0", cz.obrirel.auth.R.layout.dialog_account);
      sKeys.put("layout/list_account_0", cz.obrirel.auth.R.layout.list_account);
    }
  }
}
