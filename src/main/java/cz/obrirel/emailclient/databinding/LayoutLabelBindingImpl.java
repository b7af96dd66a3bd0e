/*
 * Binds a label row, made of a root ConstraintLayout, an ImageButton `clearButton` and a TextView
 * `name`, to a `LabelViewModel` and an `ILabelViewActions` handler. Each setter records its change
 * as a bit in `mDirtyFlags` and asks for a rebind. `executeBindings` then takes and clears those
 * bits under the object's lock and copies the model's background color, text color and name into
 * the views. A click on `clearButton` goes through `mCallback30` into `_internalCallbackOnClick`,
 * which asks the actions handler to remove the label of the current view model.
 */
package cz.obrirel.emailclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cz.obrirel.emailclient.BR;

public class LayoutLabelBindingImpl extends LayoutLabelBinding implements cz.obrirel.emailclient.generated.callback.OnClickListener.Listener {

    /**
     * No layouts are included and no view is looked up by id, so both tables are null and all
     * three views are found by their slot in the bindings array.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback30;

    public LayoutLabelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // `mapBindings` fills an array of 3 slots: 0 is the root, 1 is the ImageButton and 2 is
        // the TextView, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutLabelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags that were used to locate each view, now that the views are held in
        // fields.
        this.clearButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        setRootTag(root);
        // listeners
        mCallback30 = new cz.obrirel.emailclient.generated.callback.OnClickListener(this, 1);
        // Runs after the field initializer, so `mDirtyFlags` ends up as exactly 0x4 before the
        // first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x4 lies inside both the 0x6 mask and the 0x4 mask, so
                // a full pass refreshes the views and also attaches the click listener.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still pending. There are no child bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false, which tells the caller the variable does not belong to this
        // layout.
        if (BR.viewActions == variableId) {
            setViewActions((cz.obrirel.emailclient.emaildetail.view.ILabelViewActions) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((cz.obrirel.emailclient.emaildetail.viewmodel.LabelViewModel) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewActions(@Nullable cz.obrirel.emailclient.emaildetail.view.ILabelViewActions ViewActions) {
        this.mViewActions = ViewActions;
        synchronized(this) {
            // `executeBindings` never tests bit 0x1, so a new handler re-applies no view. Clicks
            // read `mViewActions` when they happen, so they still use the new handler.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewActions);
        super.requestRebind();
    }
    public void setViewModel(@Nullable cz.obrirel.emailclient.emaildetail.viewmodel.LabelViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 falls in the 0x6 mask, so the next pass rereads color, text color and name
            // from the new model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed under the same lock the setters use. A setter that
            // runs during the pass sets its bit in the fresh value, and the next pass handles it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        cz.obrirel.emailclient.emaildetail.viewmodel.LabelViewModel viewModel = mViewModel;
        // viewModel.color
        int viewModelColor = 0;
        // viewModel.textColor
        int viewModelTextColor = 0;
        // viewModel.name
        java.lang.String viewModelName = null;

        // The mask 0x6 is viewModel (0x2) or full invalidation (0x4). With a null model the
        // defaults are written instead: colors 0 and a null name, which empties the text.
        if ((dirtyFlags & 0x6L) != 0) {



                if (viewModel != null) {
                    // read viewModel.color
                    viewModelColor = viewModel.getColor();
                    // read viewModel.textColor
                    viewModelTextColor = viewModel.getTextColor();
                    // read viewModel.name
                    viewModelName = viewModel.getName();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 21
            if (getBuildSdkInt() >= 21) {

                this.clearButton.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(viewModelTextColor));
            }
            cz.obrirel.emailclient.viewbinding.ViewBindAdapters.setBackgroundColor(this.mboundView0, viewModelColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, viewModelName);
            this.name.setTextColor(viewModelTextColor);
        }
        // Only a full invalidation attaches the listener, because `mCallback30` never changes.
        if ((dirtyFlags & 0x4L) != 0) {

            this.clearButton.setOnClickListener(mCallback30);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        cz.obrirel.emailclient.emaildetail.view.ILabelViewActions viewActions = mViewActions;
        // The model is passed on even when it is null. Only the actions handler is checked before
        // the call.
        cz.obrirel.emailclient.emaildetail.viewmodel.LabelViewModel viewModel = mViewModel;
        // viewActions != null
        boolean viewActionsJavaLangObjectNull = false;



        viewActionsJavaLangObjectNull = (viewActions) != (null);
        if (viewActionsJavaLangObjectNull) {



            viewActions.removeLabel(viewModel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewActions
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
