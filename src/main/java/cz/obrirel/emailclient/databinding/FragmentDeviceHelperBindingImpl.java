/*
 * Binds a device-helper layout to a DeviceHelperViewModel. The constructor collects the layout's
 * views into a six-slot array, passes them to the base class and requests a first bind. Setting
 * the view model marks a dirty bit and requests a rebind. executeBindings later takes and clears
 * the bits under the instance lock and copies the model's title and message into two TextViews, so
 * setters and binding see the flags consistently.
 */
package cz.obrirel.emailclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cz.obrirel.emailclient.BR;
import cz.obrirel.emailclient.R;

public class FragmentDeviceHelperBindingImpl extends FragmentDeviceHelperBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views found by id fill slots 3 to 5 of the bindings array, and slots 0 to 2 come from
        // the layout's binding tags, so the size passed to mapBindings has to stay 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.touchArea, 3);
        sViewsWithIds.put(R.id.content, 4);
        sViewsWithIds.put(R.id.closeButton, 5);
    }

    public FragmentDeviceHelperBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentDeviceHelperBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing observable is watched. The casts have to
        // match the base constructor's parameter order: slot 1 becomes the title TextView and slot
        // 2 the message.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[3]
            );
        this.coordinator.setTag(null);
        this.message.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is set, which still passes the 0x3 check in executeBindings, so
                // text is written even before any view model is set.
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
        // Any other variable id returns false. A value of the wrong type throws ClassCastException
        // in the cast.
        if (BR.viewModel == variableId) {
            setViewModel((cz.obrirel.emailclient.devicehelper.viewmodel.DeviceHelperViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable cz.obrirel.emailclient.devicehelper.viewmodel.DeviceHelperViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitle = null;
        cz.obrirel.emailclient.devicehelper.viewmodel.DeviceHelperViewModel viewModel = mViewModel;
        java.lang.String viewModelMessage = null;

        // Bit 0x1 (new view model) or bit 0x2 (full invalidate) triggers a re-read. With a null
        // view model both strings stay null and the TextViews are cleared.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.message
                    viewModelMessage = viewModel.getMessage();
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.message, viewModelMessage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
