/*
 * Concrete changelog binding. It locates four views and stores a view model but pushes no values
 * into views. The constructor maps the tree into four slots, with the root CoordinatorLayout in
 * slot 0, and hands them to the parent. setVariable accepts only the viewModel id. setViewModel
 * merely stores the model, since executeBindings reads nothing from it and only clears the dirty
 * flag.
 */
package cz.obrirel.emailclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cz.obrirel.emailclient.BR;
import cz.obrirel.emailclient.R;

public class FragmentChangelogBindingImpl extends FragmentChangelogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots for the id-mapped views: touchArea 1, changelogContent 2, closeButton 3. The root
        // takes slot 0.
        sViewsWithIds.put(R.id.touchArea, 1);
        sViewsWithIds.put(R.id.changelogContent, 2);
        sViewsWithIds.put(R.id.closeButton, 3);
    }

    public FragmentChangelogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 covers the root plus the three ids above, matching the indices cast in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentChangelogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.Button) bindings[3]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.view.View) bindings[1]
            );
        // The root is the coordinator field, so its tag is cleared here before setRootTag records
        // this binding on root.
        this.coordinator.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as a pending rebind, and executeBindings resets it to
                // 0.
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
        if (BR.viewModel == variableId) {
            setViewModel((cz.obrirel.emailclient.changelog.viewmodel.ChangelogViewModel) variable);
        }
        else {
            // Other variable ids return false, so callers can see they were not applied.
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable cz.obrirel.emailclient.changelog.viewmodel.ChangelogViewModel ViewModel) {
        // Unlike bindings that render their model, this one sets no flag and requests no rebind,
        // because executeBindings uses nothing from the model.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions are bound, so clearing the flag completes the rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
