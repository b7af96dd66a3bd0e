/*
 * Maps Android layout resource ids to the data binding classes that bind views inflated from those
 * layouts, and answers the reverse lookups the data binding runtime asks for. A layout id is first
 * turned into a small local number through INTERNAL_LAYOUT_ID_LOOKUP. That number picks a switch
 * case, which checks the root view's tag string against the expected layout file before it
 * constructs the binding. Two nested holder classes each keep one table, built once in a static
 * initializer: tag string to layout id, and binding property id to name. collectDependencies
 * returns the mappers of three other packages, which the data binding runtime consults along with
 * this one.
 */
package cz.obrirel.emailclient;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.obrirel.emailclient.databinding.DialogFoldersBindingImpl;
import cz.obrirel.emailclient.databinding.DialogShareboxTutorialBindingImpl;
import cz.obrirel.emailclient.databinding.FoldermessagesActionItemBindingImpl;
import cz.obrirel.emailclient.databinding.FragmentChangelogBindingImpl;
import cz.obrirel.emailclient.databinding.FragmentDeviceHelperBindingImpl;
import cz.obrirel.emailclient.databinding.FragmentEmailClientBindingImpl;
import cz.obrirel.emailclient.databinding.FragmentEmaildetailBindingImpl;
import cz.obrirel.emailclient.databinding.FragmentFolderMessagesBindingImpl;
import cz.obrirel.emailclient.databinding.FragmentGalleryBindingImpl;
import cz.obrirel.emailclient.databinding.FragmentLoginRequestBindingImpl;
import cz.obrirel.emailclient.databinding.FragmentPinBindingImpl;
import cz.obrirel.emailclient.databinding.FragmentPinBindingLandImpl;
import cz.obrirel.emailclient.databinding.FragmentPreferencesNotificationBindingImpl;
import cz.obrirel.emailclient.databinding.FragmentSearchBindingImpl;
import cz.obrirel.emailclient.databinding.FragmentWriteBindingImpl;
import cz.obrirel.emailclient.databinding.GalleryPagerItemBindingImpl;
import cz.obrirel.emailclient.databinding.LayoutLabelBindingImpl;
import cz.obrirel.emailclient.databinding.LayoutNotificationBindingImpl;
import cz.obrirel.emailclient.databinding.LayoutOnboardingInboxLoadingErrorBindingImpl;
import cz.obrirel.emailclient.databinding.LayoutOnboardingLoginBindingImpl;
import cz.obrirel.emailclient.databinding.LayoutOnboardingSyncErrorBindingImpl;
import cz.obrirel.emailclient.databinding.LayoutOnboardingSyncProgressBindingImpl;
import cz.obrirel.emailclient.databinding.LayoutOnboardingUnsupportedAccountBindingImpl;
import cz.obrirel.emailclient.databinding.LayoutSectionDividerBindingImpl;
import cz.obrirel.emailclient.databinding.LayoutSectionTitleBindingImpl;
import cz.obrirel.emailclient.databinding.LayoutSenderBindingImpl;
import cz.obrirel.emailclient.databinding.LayoutSenderPickerBindingImpl;
import cz.obrirel.emailclient.databinding.ListAttachmentBindingImpl;
import cz.obrirel.emailclient.databinding.ListAttachmentWriteBindingImpl;
import cz.obrirel.emailclient.databinding.ListDividerBindingImpl;
import cz.obrirel.emailclient.databinding.ListMenuFolderBindingImpl;
import cz.obrirel.emailclient.databinding.ListMenuLabelBindingImpl;
import cz.obrirel.emailclient.databinding.ListMessageBindingImpl;
import cz.obrirel.emailclient.databinding.ListMessageSearchBindingImpl;
import cz.obrirel.emailclient.databinding.ListSpacerBindingImpl;
import cz.obrirel.emailclient.databinding.WriteOriginalMessageBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the androidx DataBinderMapper contract. Every table here is static and is written
 * only during class initialization, so instances carry no state of their own and any number of
 * them can be created.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 35 without gaps, one per layout name. 0 is never used because
   * SparseIntArray.get returns 0 for an absent key, and getDataBinder relies on that to recognise
   * a layout it does not own.
   */
  private static final int LAYOUT_DIALOGFOLDERS = 1;

  private static final int LAYOUT_DIALOGSHAREBOXTUTORIAL = 2;

  private static final int LAYOUT_FOLDERMESSAGESACTIONITEM = 3;

  private static final int LAYOUT_FRAGMENTCHANGELOG = 4;

  private static final int LAYOUT_FRAGMENTDEVICEHELPER = 5;

  private static final int LAYOUT_FRAGMENTEMAILCLIENT = 6;

  private static final int LAYOUT_FRAGMENTEMAILDETAIL = 7;

  private static final int LAYOUT_FRAGMENTFOLDERMESSAGES = 8;

  private static final int LAYOUT_FRAGMENTGALLERY = 9;

  private static final int LAYOUT_FRAGMENTLOGINREQUEST = 10;

  /**
   * One local id covers both the default and landscape fragment_pin files; the switch tells them
   * apart by tag, not by id.
   */
  private static final int LAYOUT_FRAGMENTPIN = 11;

  private static final int LAYOUT_FRAGMENTPREFERENCESNOTIFICATION = 12;

  private static final int LAYOUT_FRAGMENTSEARCH = 13;

  private static final int LAYOUT_FRAGMENTWRITE = 14;

  private static final int LAYOUT_GALLERYPAGERITEM = 15;

  private static final int LAYOUT_LAYOUTLABEL = 16;

  private static final int LAYOUT_LAYOUTNOTIFICATION = 17;

  private static final int LAYOUT_LAYOUTONBOARDINGINBOXLOADINGERROR = 18;

  private static final int LAYOUT_LAYOUTONBOARDINGLOGIN = 19;

  private static final int LAYOUT_LAYOUTONBOARDINGSYNCERROR = 20;

  private static final int LAYOUT_LAYOUTONBOARDINGSYNCPROGRESS = 21;

  private static final int LAYOUT_LAYOUTONBOARDINGUNSUPPORTEDACCOUNT = 22;

  private static final int LAYOUT_LAYOUTSECTIONDIVIDER = 23;

  private static final int LAYOUT_LAYOUTSECTIONTITLE = 24;

  private static final int LAYOUT_LAYOUTSENDER = 25;

  private static final int LAYOUT_LAYOUTSENDERPICKER = 26;

  private static final int LAYOUT_LISTATTACHMENT = 27;

  private static final int LAYOUT_LISTATTACHMENTWRITE = 28;

  private static final int LAYOUT_LISTDIVIDER = 29;

  private static final int LAYOUT_LISTMENUFOLDER = 30;

  private static final int LAYOUT_LISTMENULABEL = 31;

  private static final int LAYOUT_LISTMESSAGE = 32;

  private static final int LAYOUT_LISTMESSAGESEARCH = 33;

  private static final int LAYOUT_LISTSPACER = 34;

  /**
   * The highest local id, 35, matches the entry count given to INTERNAL_LAYOUT_ID_LOOKUP below.
   */
  private static final int LAYOUT_WRITEORIGINALMESSAGE = 35;

  /**
   * Translates R.layout resource ids, which are large and scattered ints, into the compact local
   * ids above so the switch in getDataBinder can dispatch on them. Capacity 35 fits the 35 puts,
   * so the array does not need to grow.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(35);

  static {
    // Each put pairs a layout resource id with its local id. A layout missing here makes
    // getDataBinder return null for it without ever looking at the view.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_folders, LAYOUT_DIALOGFOLDERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_sharebox_tutorial, LAYOUT_DIALOGSHAREBOXTUTORIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.foldermessages_action_item, LAYOUT_FOLDERMESSAGESACTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_changelog, LAYOUT_FRAGMENTCHANGELOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device_helper, LAYOUT_FRAGMENTDEVICEHELPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_email_client, LAYOUT_FRAGMENTEMAILCLIENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_emaildetail, LAYOUT_FRAGMENTEMAILDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_folder_messages, LAYOUT_FRAGMENTFOLDERMESSAGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_gallery, LAYOUT_FRAGMENTGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_request, LAYOUT_FRAGMENTLOGINREQUEST);
    // fragment_pin is put once although two files exist, because both variants share the single
    // resource id R.layout.fragment_pin.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pin, LAYOUT_FRAGMENTPIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_preferences_notification, LAYOUT_FRAGMENTPREFERENCESNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search, LAYOUT_FRAGMENTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_write, LAYOUT_FRAGMENTWRITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gallery_pager_item, LAYOUT_GALLERYPAGERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_label, LAYOUT_LAYOUTLABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_notification, LAYOUT_LAYOUTNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_onboarding_inbox_loading_error, LAYOUT_LAYOUTONBOARDINGINBOXLOADINGERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_onboarding_login, LAYOUT_LAYOUTONBOARDINGLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_onboarding_sync_error, LAYOUT_LAYOUTONBOARDINGSYNCERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_onboarding_sync_progress, LAYOUT_LAYOUTONBOARDINGSYNCPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_onboarding_unsupported_account, LAYOUT_LAYOUTONBOARDINGUNSUPPORTEDACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_section_divider, LAYOUT_LAYOUTSECTIONDIVIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_section_title, LAYOUT_LAYOUTSECTIONTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_sender, LAYOUT_LAYOUTSENDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_sender_picker, LAYOUT_LAYOUTSENDERPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_attachment, LAYOUT_LISTATTACHMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_attachment_write, LAYOUT_LISTATTACHMENTWRITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_divider, LAYOUT_LISTDIVIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_menu_folder, LAYOUT_LISTMENUFOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_menu_label, LAYOUT_LISTMENULABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_message, LAYOUT_LISTMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_message_search, LAYOUT_LISTMESSAGESEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_spacer, LAYOUT_LISTSPACER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.write_original_message, LAYOUT_WRITEORIGINALMESSAGE);
  }

  /**
   * Builds the binding for a single root view inflated from layoutId. The resource id becomes a
   * local id, the tag is checked for null, and then a per-layout case compares the tag with the
   * expected "folder/name_0" string and constructs the matching BindingImpl with the given
   * component. Null comes back only when the layout id is not in the table; a known id with a
   * missing or wrong tag throws instead.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For an id not in the table this yields 0, for example an id belonging to a layout of another
    // module.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Known ids are always 1 or more, so this one test filters out every layout this mapper does
    // not own.
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to be one of ours, so views from unrelated
      // layouts are never required to carry a tag.
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be matched to a file variant. The method fails
      // here rather than returning null, which keeps null reserved for unknown layout ids.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a new binding or throws. Control can leave the switch only if
      // the local id matches none of the 35 cases, and the table above never produces such a
      // value.
      switch(localizedLayoutId) {
        // The tag string ties the view to one concrete layout file: folder, layout name and the
        // suffix _0. equals is called on the literal, so a tag that is not a String simply fails
        // the match instead of throwing ClassCastException.
        case  LAYOUT_DIALOGFOLDERS: {
          if ("layout/dialog_folders_0".equals(tag)) {
            return new DialogFoldersBindingImpl(component, view);
          }
          // The message includes the received tag, so a mismatched tag can be identified from the
          // exception alone.
          throw new IllegalArgumentException("The tag for dialog_folders is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSHAREBOXTUTORIAL: {
          if ("layout/dialog_sharebox_tutorial_0".equals(tag)) {
            return new DialogShareboxTutorialBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_sharebox_tutorial is invalid. Received: " + tag);
        }
        case  LAYOUT_FOLDERMESSAGESACTIONITEM: {
          if ("layout/foldermessages_action_item_0".equals(tag)) {
            return new FoldermessagesActionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for foldermessages_action_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHANGELOG: {
          if ("layout/fragment_changelog_0".equals(tag)) {
            return new FragmentChangelogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_changelog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVICEHELPER: {
          if ("layout/fragment_device_helper_0".equals(tag)) {
            return new FragmentDeviceHelperBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device_helper is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEMAILCLIENT: {
          if ("layout/fragment_email_client_0".equals(tag)) {
            return new FragmentEmailClientBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_email_client is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEMAILDETAIL: {
          if ("layout/fragment_emaildetail_0".equals(tag)) {
            return new FragmentEmaildetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_emaildetail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFOLDERMESSAGES: {
          if ("layout/fragment_folder_messages_0".equals(tag)) {
            return new FragmentFolderMessagesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_folder_messages is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGALLERY: {
          if ("layout/fragment_gallery_0".equals(tag)) {
            return new FragmentGalleryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_gallery is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGINREQUEST: {
          if ("layout/fragment_login_request_0".equals(tag)) {
            return new FragmentLoginRequestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_request is invalid. Received: " + tag);
        }
        // This is the only case with two accepted tags; the view's tag decides between the
        // landscape and default binding classes for the same resource id.
        case  LAYOUT_FRAGMENTPIN: {
          // Example: R.layout.fragment_pin maps to local id 11. A root tagged
          // "layout-land/fragment_pin_0" gets FragmentPinBindingLandImpl, while
          // "layout/fragment_pin_0" fails this test and is caught by the next one.
          if ("layout-land/fragment_pin_0".equals(tag)) {
            return new FragmentPinBindingLandImpl(component, view);
          }
          if ("layout/fragment_pin_0".equals(tag)) {
            return new FragmentPinBindingImpl(component, view);
          }
          // Any other tag, such as one from a different folder qualifier, ends here with
          // IllegalArgumentException.
          throw new IllegalArgumentException("The tag for fragment_pin is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPREFERENCESNOTIFICATION: {
          if ("layout/fragment_preferences_notification_0".equals(tag)) {
            return new FragmentPreferencesNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_preferences_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCH: {
          if ("layout/fragment_search_0".equals(tag)) {
            return new FragmentSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWRITE: {
          if ("layout/fragment_write_0".equals(tag)) {
            return new FragmentWriteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_write is invalid. Received: " + tag);
        }
        case  LAYOUT_GALLERYPAGERITEM: {
          if ("layout/gallery_pager_item_0".equals(tag)) {
            return new GalleryPagerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gallery_pager_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLABEL: {
          if ("layout/layout_label_0".equals(tag)) {
            return new LayoutLabelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_label is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTNOTIFICATION: {
          if ("layout/layout_notification_0".equals(tag)) {
            return new LayoutNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTONBOARDINGINBOXLOADINGERROR: {
          if ("layout/layout_onboarding_inbox_loading_error_0".equals(tag)) {
            return new LayoutOnboardingInboxLoadingErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_onboarding_inbox_loading_error is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTONBOARDINGLOGIN: {
          if ("layout/layout_onboarding_login_0".equals(tag)) {
            return new LayoutOnboardingLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_onboarding_login is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTONBOARDINGSYNCERROR: {
          if ("layout/layout_onboarding_sync_error_0".equals(tag)) {
            return new LayoutOnboardingSyncErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_onboarding_sync_error is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTONBOARDINGSYNCPROGRESS: {
          if ("layout/layout_onboarding_sync_progress_0".equals(tag)) {
            return new LayoutOnboardingSyncProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_onboarding_sync_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTONBOARDINGUNSUPPORTEDACCOUNT: {
          if ("layout/layout_onboarding_unsupported_account_0".equals(tag)) {
            return new LayoutOnboardingUnsupportedAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_onboarding_unsupported_account is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSECTIONDIVIDER: {
          if ("layout/layout_section_divider_0".equals(tag)) {
            return new LayoutSectionDividerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_section_divider is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSECTIONTITLE: {
          if ("layout/layout_section_title_0".equals(tag)) {
            return new LayoutSectionTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_section_title is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSENDER: {
          if ("layout/layout_sender_0".equals(tag)) {
            return new LayoutSenderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_sender is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSENDERPICKER: {
          if ("layout/layout_sender_picker_0".equals(tag)) {
            return new LayoutSenderPickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_sender_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTATTACHMENT: {
          if ("layout/list_attachment_0".equals(tag)) {
            return new ListAttachmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_attachment is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTATTACHMENTWRITE: {
          if ("layout/list_attachment_write_0".equals(tag)) {
            return new ListAttachmentWriteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_attachment_write is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTDIVIDER: {
          if ("layout/list_divider_0".equals(tag)) {
            return new ListDividerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_divider is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTMENUFOLDER: {
          if ("layout/list_menu_folder_0".equals(tag)) {
            return new ListMenuFolderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_menu_folder is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTMENULABEL: {
          if ("layout/list_menu_label_0".equals(tag)) {
            return new ListMenuLabelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_menu_label is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTMESSAGE: {
          if ("layout/list_message_0".equals(tag)) {
            return new ListMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_message is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTMESSAGESEARCH: {
          if ("layout/list_message_search_0".equals(tag)) {
            return new ListMessageSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_message_search is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTSPACER: {
          if ("layout/list_spacer_0".equals(tag)) {
            return new ListSpacerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_spacer is invalid. Received: " + tag);
        }
        // This is the last of the 35 cases. Adding a layout needs four matching edits: a constant,
        // a put into INTERNAL_LAYOUT_ID_LOOKUP, a case here and a tag entry in
        // InnerLayoutIdLookup.
        case  LAYOUT_WRITEORIGINALMESSAGE: {
          if ("layout/write_original_message_0".equals(tag)) {
            return new WriteOriginalMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for write_original_message is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from the table; null signals that this mapper has no
    // binding for that layout.
    return null;
  }

  /**
   * Variant for a binding whose root spans several views, with views[0] carrying the tag. It uses
   * the same id table as the single-view method and demands a tag on the first view for any known
   * layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returning here also keeps the views[0] access below from an index error on an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as in the single-view method; an unknown id gives 0 and skips straight to
    // the final return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other views are not examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so for every known layout the method passes the tag check and
      // then falls through to return null. None of the layouts listed here are bound through this
      // multi-view path.
      switch(localizedLayoutId) {
      }
    }
    // Every input that did not throw above ends here.
    return null;
  }

  /**
   * Reverse lookup from a root view's tag string to its R.layout id. For example,
   * "layout/list_spacer_0" returns R.layout.list_spacer, and both fragment_pin tags return
   * R.layout.fragment_pin.
   */
  public int getLayoutId(String tag) {
    // Null and unknown tags both answer 0, which is never a valid resource id and so means no
    // layout.
    if (tag == null) {
      return 0;
    }
    // The holder class is first loaded here, so its map is filled on the first call rather than
    // when this mapper class is loaded.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key yields null from the map and is turned into 0 here, so the unboxing never
    // throws NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a numeric binding property id into its name. For example, 9 gives "viewModel" and 0
   * gives "_all"; an id outside 0 to 11 returns null, because SparseArray.get yields null for an
   * absent key.
   */
  public String convertBrIdToString(int localId) {
    // As with getLayoutId, the first call triggers loading of the holder class and the filling of
    // its table.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the mappers of three other packages, which the data binding runtime consults together
   * with this one for layouts and ids not listed here.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 matches the three adds. A new list and new mapper instances are built on every
    // call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    // The androidx base adapters mapper comes first, followed by the mappers of the two other
    // cz.obrirel packages.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new cz.obrirel.auth.DataBinderMapperImpl());
    result.add(new cz.obrirel.kommons.mvvm.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the binding property names indexed by id. Keeping them in a separate class means the
   * table is built only when convertBrIdToString is first called.
   */
  private static class InnerBrLookup {
    /**
     * Twelve entries, ids 0 to 11, matching the puts below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(12);

    static {
      // Id 0 maps to "_all"; ids 1 to 11 follow the alphabetical order of the property names.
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

  /**
   * Holds the tag-to-layout-id map used by getLayoutId; like InnerBrLookup, it is initialized the
   * first time it is used.
   */
  private static class InnerLayoutIdLookup {
    /**
     * There are 36 keys for 35 layouts because fragment_pin has both a default and a landscape
     * tag. With HashMap's default load factor, this capacity holds all of them without rehashing.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(36);

    static {
      sKeys.put("layout/dialog_folders_0", R.layout.dialog_folders);
      sKeys.put("layout/dialog_sharebox_tutorial_0", R.layout.dialog_sharebox_tutorial);
      sKeys.put("layout/foldermessages_action_item_0", R.layout.foldermessages_action_item);
      sKeys.put("layout/fragment_changelog_0", R.layout.fragment_changelog);
      sKeys.put("layout/fragment_device_helper_0", R.layout.fragment_device_helper);
      sKeys.put("layout/fragment_email_client_0", R.layout.fragment_email_client);
      sKeys.put("layout/fragment_emaildetail_0", R.layout.fragment_emaildetail);
      sKeys.put("layout/fragment_folder_messages_0", R.layout.fragment_folder_messages);
      sKeys.put("layout/fragment_gallery_0", R.layout.fragment_gallery);
      sKeys.put("layout/fragment_login_request_0", R.layout.fragment_login_request);
      // Two keys point at the same resource id, so this map is many-to-one, while
      // INTERNAL_LAYOUT_ID_LOOKUP is one-to-one.
      sKeys.put("layout-land/fragment_pin_0", R.layout.fragment_pin);
      sKeys.put("layout/fragment_pin_0", R.layout.fragment_pin);
      sKeys.put("layout/fragment_preferences_notification_0", R.layout.fragment_preferences_notification);
      sKeys.put("layout/fragment_search_0", R.layout.fragment_search);
      sKeys.put("layout/fragment_write_0", R.layout.fragment_write);
      sKeys.put("layout/gallery_pager_item_0", R.layout.gallery_pager_item);
      sKeys.put("layout/layout_label_0", R.layout.layout_label);
      sKeys.put("layout/layout_notification_0", R.layout.layout_notification);
      sKeys.put("layout/layout_onboarding_inbox_loading_error_0", R.layout.layout_onboarding_inbox_loading_error);
      sKeys.put("layout/layout_onboarding_login_0", R.layout.layout_onboarding_login);
      sKeys.put("layout/layout_onboarding_sync_error_0", R.layout.layout_onboarding_sync_error);
      sKeys.put("layout/layout_onboarding_sync_progress_0", R.layout.layout_onboarding_sync_progress);
      sKeys.put("layout/layout_onboarding_unsupported_account_0", R.layout.layout_onboarding_unsupported_account);
      sKeys.put("layout/layout_section_divider_0", R.layout.layout_section_divider);
      sKeys.put("layout/layout_section_title_0", R.layout.layout_section_title);
      sKeys.put("layout/layout_sender_0", R.layout.layout_sender);
      sKeys.put("layout/layout_sender_picker_0", R.layout.layout_sender_picker);
      sKeys.put("layout/list_attachment_0", R.layout.list_attachment);
      sKeys.put("layout/list_attachment_write_0", R.layout.list_attachment_write);
      sKeys.put("layout/list_divider_0", R.layout.list_divider);
      sKeys.put("layout/list_menu_folder_0", R.layout.list_menu_folder);
      sKeys.put("layout/list_menu_label_0", R.layout.list_menu_label);
      sKeys.put("layout/list_message_0", R.layout.list_message);
      sKeys.put("layout/list_message_search_0", R.layout.list_message_search);
      sKeys.put("layout/list_spacer_0", R.layout.list_spacer);
      // Each tag string here must equal the literal that the matching getDataBinder case compares
      // against. A key present here but absent there would let getLayoutId succeed while
      // getDataBinder throws for the same view.
      sKeys.put("layout/write_original_message_0", R.layout.write_original_message);
    }
  }
}
