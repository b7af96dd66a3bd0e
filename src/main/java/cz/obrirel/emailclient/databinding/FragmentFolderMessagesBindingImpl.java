/*
 * Binds the folder-messages screen to its four variables. Each setter, and each change seen in an
 * observed flow, LiveData or ObservableField, ORs one bit into mDirtyFlags and requests a rebind.
 * executeBindings later takes all the bits at once, re-reads only the values whose masks match,
 * and pushes the results into the views. Bits 0x1 to 0x10 mark changes inside the insets flow,
 * isEmpty, folderName, inverseOffset and isLoading. Bits 0x20 to 0x100 mark a variable being
 * replaced, and 0x200 forces a full pass. The two click listeners reach _internalCallbackOnClick,
 * which reads viewActions and viewModel at the moment of the click.
 */
package cz.obrirel.emailclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import cz.obrirel.emailclient.BR;
import cz.obrirel.emailclient.R;
import cz.obrirel.emailclient.generated.callback.OnClickListener;
import cz.obrirel.emailclient.viewbinding.ViewBindAdaptersKt;

public class FragmentFolderMessagesBindingImpl extends FragmentFolderMessagesBinding implements OnClickListener.Listener {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * The view ids map to slots 6 and 7 of the bindings array. These two views carry no expressions
   * and are found by id, while the views in slots 0 to 5 are found through their layout tags.
   */
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.refreshLayout, 6);
    sViewsWithIds.put(R.id.messageList, 7);
  }

  // views
  @NonNull
  private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

  @NonNull
  private final android.widget.TextView mboundView4;

  /**
   * Attached to the toolbar's navigation button under source id 1. mCallback11, under source id 2,
   * is attached to newMessageButton.
   */
  @Nullable
  private final android.view.View.OnClickListener mCallback10;

  @Nullable
  private final android.view.View.OnClickListener mCallback11;

  /**
   * The all-ones start value never survives: the constructor calls invalidateAll, which overwrites
   * it with 0x200 before any pass runs.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public FragmentFolderMessagesBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The 8 makes mapBindings build an array of eight slots, indexes 0 to 7, covering the tagged
    // views and the two views found by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private FragmentFolderMessagesBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 5 is the number of observed-source slots. Ids 0 to 4 are the ones used by the
    // registration calls and by onFieldChange. The array indexes fill the base fields: toolbar is
    // 1, editToolbar 2, newMessageButton 3, loadingIndicator 5, refreshLayout 6 and messageList 7.
    super(bindingComponent, root, 5
        , (androidx.appcompat.widget.Toolbar) bindings[2]
        , (android.widget.ProgressBar) bindings[5]
        , (androidx.recyclerview.widget.RecyclerView) bindings[7]
        , (android.widget.Button) bindings[3]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[6]
        , (androidx.appcompat.widget.Toolbar) bindings[1]
        );
    // Clears the tags used to find the bound views once they are mapped. refreshLayout and
    // messageList were found by id, so they are left untouched.
    this.editToolbar.setTag(null);
    this.loadingIndicator.setTag(null);
    this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView4 = (android.widget.TextView) bindings[4];
    this.mboundView4.setTag(null);
    this.newMessageButton.setTag(null);
    this.toolbar.setTag(null);
    setRootTag(root);
    // listeners
    mCallback11 = new OnClickListener(this, 2);
    mCallback10 = new OnClickListener(this, 1);
    // Schedules the first full pass, which sets the listeners, the tints and every value.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Plain assignment instead of OR is enough here, because every mask tested in
      // executeBindings contains 0x200. Any partial bits still pending are therefore covered.
      mDirtyFlags = 0x200L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns false for a variable id that does not belong to this layout, so a caller can tell the
   * value was ignored. A value of the wrong type fails at the cast.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.systemBarInsets == variableId) {
      setSystemBarInsets((cz.obrirel.emailclient.SystemBarsWindowInsets) variable);
    }
    else if (BR.bottomOffset == variableId) {
      setBottomOffset((cz.obrirel.emailclient.home.BottomOffset) variable);
    }
    else if (BR.viewActions == variableId) {
      setViewActions((cz.obrirel.emailclient.foldermessages.view.IFolderMessagesViewActions) variable);
    }
    else if (BR.viewModel == variableId) {
      setViewModel((cz.obrirel.emailclient.foldermessages.viewmodel.IFolderMessagesViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Order inside each setter: store the value, mark its bit under the lock, notify listeners of
   * the property, then request a rebind. The rebind pass re-reads the field, so the value has to
   * be stored first.
   */
  public void setSystemBarInsets(@Nullable cz.obrirel.emailclient.SystemBarsWindowInsets SystemBarInsets) {
    this.mSystemBarInsets = SystemBarInsets;
    synchronized(this) {
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(BR.systemBarInsets);
    super.requestRebind();
  }
  public void setBottomOffset(@Nullable cz.obrirel.emailclient.home.BottomOffset BottomOffset) {
    this.mBottomOffset = BottomOffset;
    synchronized(this) {
      mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(BR.bottomOffset);
    super.requestRebind();
  }
  public void setViewActions(@Nullable cz.obrirel.emailclient.foldermessages.view.IFolderMessagesViewActions ViewActions) {
    this.mViewActions = ViewActions;
    synchronized(this) {
      mDirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(BR.viewActions);
    super.requestRebind();
  }
  public void setViewModel(@Nullable cz.obrirel.emailclient.foldermessages.viewmodel.IFolderMessagesViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x100L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  /**
   * localFieldId is the slot number that was passed when the source was registered. Each handler
   * returns true only for BR._all, meaning the whole value changed, and only then marks its bit.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeSystemBarInsetsInsetsFlow((kotlinx.coroutines.flow.MutableStateFlow<androidx.core.graphics.Insets>) object, fieldId);
      case 1 :
        return onChangeViewModelIsEmpty((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
      case 2 :
        return onChangeViewModelFolderName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 3 :
        return onChangeBottomOffsetInverseOffset((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
      case 4 :
        return onChangeViewModelIsLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  /**
   * A new emission sets 0x1, which is part of mask 0x221, so the next pass re-reads the top inset.
   */
  private boolean onChangeSystemBarInsetsInsetsFlow(
      kotlinx.coroutines.flow.MutableStateFlow<androidx.core.graphics.Insets> SystemBarInsetsInsetsFlow,
      int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelIsEmpty(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsEmpty,
      int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelFolderName(
      androidx.databinding.ObservableField<java.lang.String> ViewModelFolderName, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeBottomOffsetInverseOffset(
      androidx.lifecycle.LiveData<java.lang.Integer> BottomOffsetInverseOffset, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  /**
   * 0x10 is contained in both 0x316 and 0x312. A change in loading state therefore makes the pass
   * re-read isEmpty first, before it decides whether to read isLoading at all.
   */
  private boolean onChangeViewModelIsLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsLoading,
      int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Takes a snapshot of the flags and clears them under the lock. A change that arrives during
    // this pass sets fresh bits and causes another pass rather than being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean viewModelIsLoadingGetValue = false;
    boolean viewModelIsEmptyGetValue = false;
    boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoading = false;
    int systemBarInsetsInsetPadding1 = 0;
    java.lang.String viewModelFolderNameGet = null;
    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsEmpty = null;
    androidx.databinding.ObservableField<java.lang.String> viewModelFolderName = null;
    cz.obrirel.emailclient.SystemBarsWindowInsets systemBarInsets = mSystemBarInsets;
    int androidxDatabindingViewDataBindingSafeUnboxBottomOffsetInverseOffsetGetValue = 0;
    androidx.lifecycle.LiveData<java.lang.Integer> bottomOffsetInverseOffset = null;
    androidx.core.graphics.Insets systemBarInsetsInsets = null;
    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsLoading = null;
    cz.obrirel.emailclient.home.BottomOffset bottomOffset = mBottomOffset;
    cz.obrirel.emailclient.foldermessages.viewmodel.IFolderMessagesViewModel viewModel = mViewModel;
    kotlinx.coroutines.flow.MutableStateFlow<androidx.core.graphics.Insets> systemBarInsetsInsetsFlow = null;
    boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsEmpty = false;

    // 0x221 means a full pass (0x200), systemBarInsets replaced (0x20), or a new emission from its
    // flow (0x1).
    if ((dirtyFlags & 0x221L) != 0) {



        if (systemBarInsets != null) {
          // read systemBarInsets.insetsFlow
          systemBarInsetsInsetsFlow = systemBarInsets.getInsetsFlow();
        }
      // Moves slot 0 onto the current flow, or onto none when the flow is null. Later emissions
      // then reach onChangeSystemBarInsetsInsetsFlow.
      androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, systemBarInsetsInsetsFlow);


      if (systemBarInsetsInsetsFlow != null) {
        // read systemBarInsets.insetsFlow.getValue()
        systemBarInsetsInsets = systemBarInsetsInsetsFlow.getValue();
      }


      // A null anywhere in the chain of insets, flow and value leaves the top offset at 0.
      if (systemBarInsetsInsets != null) {
        // read systemBarInsets.insetsFlow.getValue().top
        systemBarInsetsInsetPadding1 = systemBarInsetsInsets.top;
      }
    }
    // 0x248 means a full pass, bottomOffset replaced (0x40), or its inverseOffset LiveData changed
    // (0x8).
    if ((dirtyFlags & 0x248L) != 0) {



        if (bottomOffset != null) {
          // read bottomOffset.inverseOffset
          bottomOffsetInverseOffset = bottomOffset.getInverseOffset();
        }
      updateLiveDataRegistration(3, bottomOffsetInverseOffset);


      // safeUnbox turns a null LiveData or a null value into 0, so in that case the button is not
      // shifted.
      androidxDatabindingViewDataBindingSafeUnboxBottomOffsetInverseOffsetGetValue = androidx.databinding.ViewDataBinding.safeUnbox(bottomOffsetInverseOffset != null ? bottomOffsetInverseOffset.getValue() : null);
    }
    // 0x316 is the union of the isEmpty mask 0x312 and the folderName mask 0x304.
    if ((dirtyFlags & 0x316L) != 0) {


        if ((dirtyFlags & 0x312L) != 0) {

            if (viewModel != null) {
              // read viewModel.isEmpty
              viewModelIsEmpty = viewModel.isEmpty();
            }
          updateLiveDataRegistration(1, viewModelIsEmpty);


          androidxDatabindingViewDataBindingSafeUnboxViewModelIsEmpty = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsEmpty != null ? viewModelIsEmpty.getValue() : null);
        // Chooses local-only branch bits: 0x2800 when the list is empty and 0x1400 when it is not.
        // Only 0x2000 and 0x800 are tested later, so isLoading is read only while the list is
        // empty.
        if((dirtyFlags & 0x312L) != 0) {
          if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsEmpty) {
                dirtyFlags |= 0x2800L;
          }
          else {
                dirtyFlags |= 0x1400L;
          }
        }
          // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isEmpty.getValue())
          viewModelIsEmptyGetValue = androidxDatabindingViewDataBindingSafeUnboxViewModelIsEmpty;

        }


        if ((dirtyFlags & 0x304L) != 0) {


            if (viewModel != null) {
              // read viewModel.folderName
              viewModelFolderName = viewModel.getFolderName();
            }
          updateRegistration(2, viewModelFolderName);


          if (viewModelFolderName != null) {
            // read viewModel.folderName.get()
            viewModelFolderNameGet = viewModelFolderName.get();
          }
        }
    }
    // On a pass without 0x200 this stays 0, but it is then not used, because the tint is applied
    // only under 0x200 as well.
    int newMessageButtonAndroidAttrToolbarIconTint = 0;
    if ((dirtyFlags & 0x200L) != 0) {
      newMessageButtonAndroidAttrToolbarIconTint = R.attr.toolbarIconTint;
    }
    // Worked example: with isEmpty true and isLoading true, the indicator becomes visible and the
    // text hidden. With isEmpty false, both stay hidden and isLoading is not read.
    if ((dirtyFlags & 0x2800L) != 0) {



        if (viewModel != null) {
          // read viewModel.isLoading
          viewModelIsLoading = viewModel.isLoading();
        }
      updateLiveDataRegistration(4, viewModelIsLoading);


      androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoading = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLoading != null ? viewModelIsLoading.getValue() : null);
      // 0x2000 is set only together with 0x800, in the empty branch, so it always holds inside
      // this block. The negated value feeds the empty-list text.
      if ((dirtyFlags & 0x2000L) != 0) {
        // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isLoading.getValue())
        viewModelIsLoadingGetValue = !androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoading;
      }
    }

    boolean viewModelIsEmptyGetValueViewModelIsLoading = false;
    boolean viewModelIsEmptyGetValueViewModelIsLoadingGetValue = false;
    if ((dirtyFlags & 0x312L) != 0) {

        // the loading indicator is shown only while the list is empty
        viewModelIsEmptyGetValueViewModelIsLoading = ((viewModelIsEmptyGetValue) ? (androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoading) : (false));
        // the empty-list text is shown when the list is empty and nothing is loading
        viewModelIsEmptyGetValueViewModelIsLoadingGetValue = ((viewModelIsEmptyGetValue) ? (viewModelIsLoadingGetValue) : (false));
    }
  if ((dirtyFlags & 0x221L) != 0) {

    // Both toolbars receive the same top inset, so whichever one is showing clears the status bar.
    ViewBindAdaptersKt.setTopInsetOffset(this.editToolbar, systemBarInsetsInsetPadding1);
    ViewBindAdaptersKt.setTopInsetOffset(this.toolbar, systemBarInsetsInsetPadding1);
  }
  // Runs only on a full pass. The listener objects never change, and the attribute id is a
  // constant, so nothing needs to be reapplied later.
  if ((dirtyFlags & 0x200L) != 0) {

    ViewBindAdaptersKt.setNavigationIconTintAttr(this.editToolbar, newMessageButtonAndroidAttrToolbarIconTint);
    this.newMessageButton.setOnClickListener(mCallback11);
    this.toolbar.setNavigationOnClickListener(mCallback10);
    ViewBindAdaptersKt.setNavigationIconTintAttr(this.toolbar, newMessageButtonAndroidAttrToolbarIconTint);
  }
  if ((dirtyFlags & 0x312L) != 0) {

    cz.obrirel.emailclient.viewbinding.ViewBindAdapters.setVisible(this.loadingIndicator, viewModelIsEmptyGetValueViewModelIsLoading);
    cz.obrirel.emailclient.viewbinding.ViewBindAdapters.setVisible(this.mboundView4, viewModelIsEmptyGetValueViewModelIsLoadingGetValue);
  }
  if ((dirtyFlags & 0x248L) != 0) {

    // setTranslationY exists only from API 11, so on older builds the offset is skipped.
    if(getBuildSdkInt() >= 11) {
        this.newMessageButton.setTranslationY(androidxDatabindingViewDataBindingSafeUnboxBottomOffsetInverseOffsetGetValue);
    }
  }
  if ((dirtyFlags & 0x304L) != 0) {

    // The title is null when viewModel, folderName or its value is null.
    this.toolbar.setTitle(viewModelFolderNameGet);
  }
  }

  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    switch(sourceId) {
      case 2: {
        // localize variables for thread safety
        // viewActions
        cz.obrirel.emailclient.foldermessages.view.IFolderMessagesViewActions viewActions = mViewActions;
        // viewModel
        cz.obrirel.emailclient.foldermessages.viewmodel.IFolderMessagesViewModel viewModel = mViewModel;
        // viewActions != null
        boolean viewActionsJavaLangObjectNull = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewActionsJavaLangObjectNull = (viewActions) != (null);
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // The new-message button does nothing unless both viewActions and viewModel are set. It
        // passes the inbox taken from the current view model.
        if ((viewActionsJavaLangObjectNull) && (viewModelJavaLangObjectNull)) {


          viewActions.openWriteMessage(viewModel.getInbox());
        }
        break;
      }
      case 1: {
        // localize variables for thread safety
        // viewActions
        cz.obrirel.emailclient.foldermessages.view.IFolderMessagesViewActions viewActions = mViewActions;
        // viewActions != null
        boolean viewActionsJavaLangObjectNull = false;



        viewActionsJavaLangObjectNull = (viewActions) != (null);
        // The toolbar's navigation button opens the menu only when viewActions is set.
        if (viewActionsJavaLangObjectNull) {


          viewActions.openMenu();
        }
        break;
      }
    }
    return;
  }
}
