/*
 * Concrete binding for the sender picker. The three child views are located by id, and the root
 * LinearLayout is located by its binding tag. No expressions are bound, so executeBindings only
 * resets the dirty flags. The setters store viewActions and viewModel without setting a dirty bit
 * or notifying, and setVariable routes the two BR ids to them. The constructor's invalidateAll
 * sets bit 0x4 and requests a rebind, and that rebind clears the bit.
 */
package cz.obrirel.emailclient.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cz.obrirel.emailclient.BR;
import cz.obrirel.emailclient.R;
import cz.obrirel.emailclient.write.view.IWriteViewActions;

public class LayoutSenderPickerBindingImpl extends LayoutSenderPickerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ids map to slots 1 to 3, and slot 0 holds the root LinearLayout, giving the four slots
        // requested below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.label, 1);
        sViewsWithIds.put(R.id.sender_menu, 2);
        sViewsWithIds.put(R.id.sender_auto_complete_text_view, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayoutSenderPickerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutSenderPickerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange returns
        // false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.AutoCompleteTextView) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[2]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only bit this class sets; any nonzero value reports pending bindings.
                mDirtyFlags = 0x4L;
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
        // Routes the two known BR ids to their setters; any other id returns false and nothing is
        // stored.
        if (BR.viewActions == variableId) {
            setViewActions((cz.obrirel.emailclient.write.view.IWriteViewActions) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((cz.obrirel.emailclient.write.viewmodel.IWriteViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Plain store, so a new actions object is not reflected by any rebind.
     */
    public void setViewActions(@Nullable IWriteViewActions ViewActions) {
        this.mViewActions = ViewActions;
    }
    /**
     * Unlike the sender binding's setter, this neither sets a dirty bit nor calls
     * notifyPropertyChanged, so listeners on BR.viewModel are not told of the change.
     */
    public void setViewModel(@Nullable cz.obrirel.emailclient.write.viewmodel.IWriteViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }
}
