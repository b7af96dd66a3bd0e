/*
 * Shows a FolderActionViewModel in one item. Its message goes to the text view and its action
 * label to the button, the button is visible only when the model has an action, and button clicks
 * call doAction. Two flag bits drive this: 0x1 means the view model changed and 0x2 means a full
 * invalidate. setViewModel and invalidateAll set bits and request a rebind, and the later
 * executeBindings snapshots and clears them under the lock before pushing values. Clicks travel
 * from the shared OnClickListener instance, created with id 1, back into _internalCallbackOnClick.
 */
package cz.obrirel.emailclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cz.obrirel.emailclient.BR;

public class FoldermessagesActionItemBindingImpl extends FoldermessagesActionItemBinding implements cz.obrirel.emailclient.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No view is located by id alone. mapBindings still fills three slots: root at 0, message
        // at 1, button at 2.
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.Button mboundView2;
    /**
     * A single listener instance is created once and reattached on each full rebind.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    public FoldermessagesActionItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FoldermessagesActionItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.folderActionMessage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // It is created before invalidateAll so the first executeBindings can attach it. The id 1
        // it carries is returned as sourceId, which the callback does not read.
        mCallback4 = new cz.obrirel.emailclient.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 makes executeBindings run both branches: texts and visibility under mask
                // 0x3, and the click listener under 0x2.
                mDirtyFlags = 0x2L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id returns false, so callers can tell it was not taken. A
        // non-FolderActionViewModel value for viewModel fails the cast.
        if (BR.viewModel == variableId) {
            setViewModel((cz.obrirel.emailclient.foldermessages.viewmodel.FolderActionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable cz.obrirel.emailclient.foldermessages.viewmodel.FolderActionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR keeps any pending bits. For example, 0x2 left by invalidateAll becomes 0x3, so
            // the listener is still attached on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear in one locked step, so a setViewModel that lands during this
            // rebind sets fresh bits for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cz.obrirel.emailclient.foldermessages.viewmodel.FolderActionViewModel viewModel = mViewModel;
        java.lang.String viewModelMessage = null;
        java.lang.String viewModelActionLabel = null;
        boolean viewModelActionBooleanTrueViewModelActionBooleanFalse = false;

        // Example: after only setViewModel, the flags are 0x1. 0x1 & 0x3 is nonzero, so texts and
        // visibility refresh; 0x1 & 0x2 is zero, so the listener is left as it was.
        if ((dirtyFlags & 0x3L) != 0) {

                java.lang.Object viewModelAction = null;
                // A null view model leaves message and label null and sets visibility to false,
                // hiding the button.
                if (viewModel != null) {
                    // read viewModel.action
                    viewModelAction = viewModel.getAction();
                    // read viewModel.message
                    viewModelMessage = viewModel.getMessage();
                    // read viewModel.actionLabel
                    viewModelActionLabel = viewModel.getActionLabel();
                }

                // the action button is shown only when there is an action
                viewModelActionBooleanTrueViewModelActionBooleanFalse = viewModelAction != null;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.folderActionMessage, viewModelMessage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelActionLabel);
            cz.obrirel.emailclient.viewbinding.ViewBindAdapters.setVisible(this.mboundView2, viewModelActionBooleanTrueViewModelActionBooleanFalse);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // The listener instance never changes, so it is set only on a full invalidate.
            this.mboundView2.setOnClickListener(mCallback4);
        }
    }
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        cz.obrirel.emailclient.foldermessages.viewmodel.FolderActionViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // With no view model set, a click does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.doAction();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
