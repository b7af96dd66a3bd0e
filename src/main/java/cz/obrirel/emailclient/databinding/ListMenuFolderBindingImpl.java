/*
 * Binds one folder row to a MenuLabelModel and an IFolderViewActions. Each setter records which
 * input changed as a bit in mDirtyFlags and requests a rebind. executeBindings later takes and
 * clears those bits under the lock, then writes only the affected values into the icon, name and
 * unread-count views and the root layout. The unread count is an ObservableField watched through
 * local field slot 0, so a change to it marks its own bit without the model being replaced. Clicks
 * on the root pass through mCallback1 to _internalCallbackOnClick, which reports the model's id as
 * the chosen folder.
 */
package cz.obrirel.emailclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cz.obrirel.emailclient.BR;

/**
 * Implements the click Listener so that the one callback object created in the constructor can
 * send root clicks back into _internalCallbackOnClick.
 */
public class ListMenuFolderBindingImpl extends ListMenuFolderBinding implements cz.obrirel.emailclient.generated.callback.OnClickListener.Listener {

    /**
     * Both tables are null, so mapBindings fills the view array only from the bound views and has
     * no included layouts or id-only views to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ListMenuFolderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has four slots: index 0 is the root ConstraintLayout, 1 the icon, 2 the name
        // and 3 the unread count, as the casts in the private constructor expect.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListMenuFolderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is reserved, slot 0, which executeBindings uses to observe
        // viewModel.unreadCount.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags that marked these views for lookup, after the views have already been
        // captured in the fields.
        this.icon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        this.unreadCount.setTag(null);
        // Ties the root view to this binding so a later bind on the same view can find it.
        setRootTag(root);
        // listeners
        mCallback1 = new cz.obrirel.emailclient.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 0x8 lies inside both the 0xd and 0xc masks, so a
                // single pass rewrites every view and also attaches the click listener. This
                // replaces the all-ones starting value of mDirtyFlags.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for ids this layout does not use. A value of the wrong type fails at the
        // cast.
        if (BR.viewActions == variableId) {
            setViewActions((cz.obrirel.emailclient.messageui.folderselection.IFolderViewActions) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((cz.obrirel.emailclient.menu.viewmodel.model.MenuLabelModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewActions(@Nullable cz.obrirel.emailclient.messageui.folderselection.IFolderViewActions ViewActions) {
        this.mViewActions = ViewActions;
        synchronized(this) {
            // Bit 0x2 is in neither the 0xd nor the 0xc mask, so changing the actions rewrites no
            // view. The click handler reads mViewActions only when a click happens.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewActions);
        super.requestRebind();
    }
    public void setViewModel(@Nullable cz.obrirel.emailclient.menu.viewmodel.model.MenuLabelModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in both masks, so a new model causes every field to be read again and
            // moves the unreadCount registration to the new model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the field that executeBindings registered through
                // updateRegistration(0, ...).
                return onChangeViewModelUnreadCount((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUnreadCount(androidx.databinding.ObservableField<java.lang.String> ViewModelUnreadCount, int fieldId) {
        // Only a whole-value notification (BR._all) marks bit 0x1. Any other id returns false, so
        // no rebind is scheduled.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock. A setter running while binding is in
        // progress then sets fresh bits for the next pass, and those bits are not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelUnreadCountGet = null;
        int viewModelIconRes = 0;
        boolean viewModelSelected = false;
        int viewModelColor = 0;
        java.lang.String viewModelName = null;
        boolean viewModelUnreadCountVisible = false;
        cz.obrirel.emailclient.menu.viewmodel.model.MenuLabelModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelUnreadCount = null;

        // 0xd covers bits 0, 2 and 3: the unread count changed, the model was replaced, or a full
        // invalidation happened.
        if ((dirtyFlags & 0xdL) != 0) {


                if (viewModel != null) {
                    // read viewModel.unreadCount
                    viewModelUnreadCount = viewModel.getUnreadCount();
                }
                // When the model is null this registers null, which drops the observer on any
                // previous model's field.
                updateRegistration(0, viewModelUnreadCount);


                if (viewModelUnreadCount != null) {
                    // read viewModel.unreadCount.get()
                    viewModelUnreadCountGet = viewModelUnreadCount.get();
                }
        }
        // 0xc covers bits 2 and 3 only. These properties are not observed, so changing, for
        // example, selected on the same model shows nothing until setViewModel or invalidateAll
        // runs.
        if ((dirtyFlags & 0xcL) != 0) {



                // With a null model the defaults stay: icon 0, not selected, color 0, name null
                // and the count hidden.
                if (viewModel != null) {
                    // read viewModel.iconRes
                    viewModelIconRes = viewModel.getIconRes();
                    // read viewModel.selected
                    viewModelSelected = viewModel.isSelected();
                    // read viewModel.color
                    viewModelColor = viewModel.getColor();
                    // read viewModel.name
                    viewModelName = viewModel.getName();
                    // read viewModel.unreadCountVisible
                    viewModelUnreadCountVisible = viewModel.getUnreadCountVisible();
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            cz.obrirel.emailclient.viewbinding.ViewBindAdapters.setImageRes(this.icon, viewModelIconRes);
            this.mboundView0.setSelected(viewModelSelected);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, viewModelName);
            cz.obrirel.emailclient.viewbinding.ViewBindAdapters.setBackgroundColor(this.name, viewModelColor);
            cz.obrirel.emailclient.viewbinding.ViewBindAdapters.setVisible(this.unreadCount, viewModelUnreadCountVisible);
        }
        // Only a full invalidation sets bit 0x8. The callback object never changes, so it is
        // attached once.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView0.setOnClickListener(mCallback1);
        }
        // For example, if only the count changed (flags 0x1), this is the only write that runs,
        // and the 0xc block is skipped.
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.unreadCount, viewModelUnreadCountGet);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewActions
        cz.obrirel.emailclient.messageui.folderselection.IFolderViewActions viewActions = mViewActions;
        // viewModel
        cz.obrirel.emailclient.menu.viewmodel.model.MenuLabelModel viewModel = mViewModel;
        // viewActions != null
        boolean viewActionsJavaLangObjectNull = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Both values were read into locals once, so a click with either the actions or the model
        // null does nothing.
        viewActionsJavaLangObjectNull = (viewActions) != (null);
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewActionsJavaLangObjectNull) {

            if (viewModelJavaLangObjectNull) {
                viewActions.onFolderSelected(viewModel.getId());
            }
        }
    }
        // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): viewModel.unreadCount
        flag 1 (0x2L): viewActions
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
