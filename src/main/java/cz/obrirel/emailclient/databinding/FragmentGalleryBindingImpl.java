/*
 * Connects the gallery fragment's views to two bound variables, the system bar insets and a
 * gallery view model, and pushes the current values of their state flows into those views. The
 * setters store a variable, set its dirty bit and request a rebind. Changes to the observed flows
 * set their own bits through onFieldChange. executeBindings takes and clears the bits under the
 * lock, re-registers the flow observers, reads the current values, and then shows the loading flag
 * on the progress bar and applies the top inset to the toolbar. mDirtyFlags is the shared state,
 * guarded by synchronized(this).
 */
package cz.obrirel.emailclient.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cz.obrirel.emailclient.BR;
import cz.obrirel.emailclient.R;

public class FragmentGalleryBindingImpl extends FragmentGalleryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array, here the attachments list to slot 3 and
        // the toolbar shadow to slot 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.attachments, 3);
        sViewsWithIds.put(R.id.toolbarShadow, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentGalleryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 5 slots: 0 is the root layout, 1 the toolbar, 2 the loading indicator,
        // and 3 and 4 come from the id table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentGalleryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the count of observed local fields: slot 0 is the insets flow and slot 1 is the
        // loading flow, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.ProgressBar) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.view.View) bindings[4]
            );
        this.loadingIndicator.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // Makes the first executeBindings pass fill every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns the bit rather than ORing it. 0x10 alone is enough because both
                // update masks, 0x15 and 0x1a, contain it, so both view updates run.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true while any bit is set, meaning a rebind was requested but
            // executeBindings has not consumed it yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.systemBarInsets == variableId) {
            setSystemBarInsets((cz.obrirel.emailclient.SystemBarsWindowInsets) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((cz.obrirel.emailclient.gallery.viewmodel.IGalleryViewModel) variable);
        }
        else {
            // An unknown variable id changes no state and reports false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSystemBarInsets(@Nullable cz.obrirel.emailclient.SystemBarsWindowInsets SystemBarInsets) {
        this.mSystemBarInsets = SystemBarInsets;
        synchronized(this) {
            // 0x4 falls inside mask 0x15 (0x1|0x4|0x10) but not 0x1a, so only the toolbar inset
            // update reruns.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.systemBarInsets);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable cz.obrirel.emailclient.gallery.viewmodel.IGalleryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 falls inside mask 0x1a (0x2|0x8|0x10) but not 0x15, so only the loading
            // indicator update reruns.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateStateFlowRegistration, 0 for the insets flow and
        // 1 for the loading flow. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeSystemBarInsetsInsetsFlow((kotlinx.coroutines.flow.MutableStateFlow<java.lang.Object>) object, fieldId);
            case 1 :
                return onChangeViewModelIsLoadingSources((kotlinx.coroutines.flow.StateFlow<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSystemBarInsetsInsetsFlow(kotlinx.coroutines.flow.MutableStateFlow<java.lang.Object> SystemBarInsetsInsetsFlow, int fieldId) {
        // Only a whole-object change (BR._all) is recorded. Returning true tells the caller that a
        // dirty bit was set.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsLoadingSources(kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> ViewModelIsLoadingSources, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing inside the lock means a change that arrives during this
            // pass sets a fresh bit for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.core.graphics.Insets systemBarInsetsInsetsFlowGetValue = null;
        cz.obrirel.emailclient.SystemBarsWindowInsets systemBarInsets = mSystemBarInsets;
        kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> viewModelIsLoadingSources = null;
        kotlinx.coroutines.flow.MutableStateFlow systemBarInsetsInsetsFlow = null;
        int systemBarInsetsInsetsFlowGetValueTop = 0;
        boolean viewModelIsLoadingSourcesGetValue = false;
        java.lang.Boolean viewModelIsLoadingSourcesGetValue1 = null;
        cz.obrirel.emailclient.gallery.viewmodel.IGalleryViewModel viewModel = mViewModel;

        // Runs when the insets flow, the insets variable, or a full invalidation is dirty. For
        // example, flags 0x4 give 0x4 & 0x15 = 0x4, so this block runs, while 0x4 & 0x1a = 0 skips
        // the loading block.
        if ((dirtyFlags & 0x15L) != 0) {



                if (systemBarInsets != null) {
                    // read systemBarInsets.insetsFlow
                    systemBarInsetsInsetsFlow = systemBarInsets.getInsetsFlow();
                }
                // Points slot 0 at the current flow on each pass. Passing null when there are no
                // insets removes the earlier registration.
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, systemBarInsetsInsetsFlow);


                if (systemBarInsetsInsetsFlow != null) {
                    // read systemBarInsets.insetsFlow.getValue()
                    systemBarInsetsInsetsFlowGetValue = (androidx.core.graphics.Insets) systemBarInsetsInsetsFlow.getValue();
                }


                // read systemBarInsets.insetsFlow.getValue().top
                systemBarInsetsInsetsFlowGetValueTop = systemBarInsetsInsetsFlowGetValue == null ? 0 : systemBarInsetsInsetsFlowGetValue.top;
        }
        if ((dirtyFlags & 0x1aL) != 0) {



                if (viewModel != null) {
                    // read viewModel.isLoadingSources
                    viewModelIsLoadingSources = viewModel.isLoadingSources();
                }
                // Points slot 1 at the view model's current loading flow, or at null when there is
                // no view model.
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelIsLoadingSources);


                if (viewModelIsLoadingSources != null) {
                    // read viewModel.isLoadingSources.getValue()
                    viewModelIsLoadingSourcesGetValue1 = (java.lang.Boolean) viewModelIsLoadingSources.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isLoadingSources.getValue())
                viewModelIsLoadingSourcesGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLoadingSourcesGetValue1);
        }
        // Uses the same mask as the read above, so the view only receives a value that was
        // actually computed in this pass.
        if ((dirtyFlags & 0x1aL) != 0) {

            cz.obrirel.emailclient.viewbinding.ViewBindAdapters.setVisible(this.loadingIndicator, viewModelIsLoadingSourcesGetValue);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // setTopInsetOffset receives the top inset in pixels, for example 0 when no insets are
            // bound.
            cz.obrirel.emailclient.viewbinding.ViewBindAdaptersKt.setTopInsetOffset(this.toolbar, systemBarInsetsInsetsFlowGetValueTop);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): systemBarInsets.insetsFlow
        flag 1 (0x2L): viewModel.isLoadingSources
        flag 2 (0x4L): systemBarInsets
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
