/*
 * Binds a label row of the menu to a MenuLabelModel and an IFolderViewActions. It has the same
 * set-flag, rebind and execute cycle as the folder row but observes nothing inside the model. The
 * bits are 0x1 for viewActions, 0x2 for viewModel and 0x4 for a full invalidation. executeBindings
 * writes icon, selection, name, text color and background only when the model is replaced or
 * everything is invalidated, and attaches the root click listener only on a full invalidation. A
 * click reports the current model's id through onFolderSelected.
 */
package cz.obrirel.emailclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cz.obrirel.emailclient.BR;

/**
 * Implements the click Listener so mCallback5 can route root clicks into _internalCallbackOnClick.
 */
public class ListMenuLabelBindingImpl extends ListMenuLabelBinding implements cz.obrirel.emailclient.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    public ListMenuLabelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root ConstraintLayout at 0, the icon at 1 and the name at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ListMenuLabelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so no property of the model is observed. Changes inside an existing
        // model appear only after setViewModel or invalidateAll.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.icon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new cz.obrirel.emailclient.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside both the 0x6 mask and the 0x4 mask, so the first pass fills
                // every view and attaches the listener.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero flags mean a pass is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for ids this layout does not declare.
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
            // 0x1 lies outside every mask used in executeBindings, so replacing the actions only
            // changes what a later click reaches.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewActions);
        super.requestRebind();
    }
    public void setViewModel(@Nullable cz.obrirel.emailclient.menu.viewmodel.model.MenuLabelModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 lies inside the 0x6 mask, so a new model rereads and rewrites all five view
            // properties.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No cases, because no field is registered. Every call returns false and schedules no
        // rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared atomically, so bits set by a concurrent setter carry
        // over to the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelColor = 0;
        int viewModelTextColor = 0;
        int viewModelIconRes = 0;
        boolean viewModelSelected = false;
        java.lang.String viewModelName = null;
        cz.obrirel.emailclient.menu.viewmodel.model.MenuLabelModel viewModel = mViewModel;

        // 0x6 covers bits 1 and 2: the model was replaced or everything was invalidated.
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null model all values keep their defaults: 0 for the ints, false for
                // selected and null for the name.
                if (viewModel != null) {
                    // read viewModel.color
                    viewModelColor = viewModel.getColor();
                    // read viewModel.textColor
                    viewModelTextColor = viewModel.getTextColor();
                    // read viewModel.iconRes
                    viewModelIconRes = viewModel.getIconRes();
                    // read viewModel.selected
                    viewModelSelected = viewModel.isSelected();
                    // read viewModel.name
                    viewModelName = viewModel.getName();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            cz.obrirel.emailclient.viewbinding.ViewBindAdapters.setImageRes(this.icon, viewModelIconRes);
            this.mboundView0.setSelected(viewModelSelected);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, viewModelName);
            // The int is passed straight to the view with no adapter in between.
            this.name.setTextColor(viewModelTextColor);
            cz.obrirel.emailclient.viewbinding.ViewBindAdapters.setBackgroundColor(this.name, viewModelColor);
        }
        // Bit 0x4 is set only by invalidateAll, and the callback never changes, so the listener is
        // attached once.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback5);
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



        viewActionsJavaLangObjectNull = (viewActions) != (null);
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // Both actions and model must be non-null at click time, or the click is dropped silently.
        if (viewActionsJavaLangObjectNull) {

            if (viewModelJavaLangObjectNull) {
                viewActions.onFolderSelected(viewModel.getId());
            }
        }
    }
        // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
        /* flag mapping
        flag 0 (0x1L): viewActions
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
