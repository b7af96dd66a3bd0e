/*
 * Binds the landscape PIN layout to a SystemBarsWindowInsets and an IPinViewModel: the title text
 * tracks the view model's titleRes LiveData, and the toolbar's top offset tracks the insets
 * StateFlow. Variable setters and the two observers only raise bits in mDirtyFlags and ask for a
 * rebind; executeBindings then takes the bits and rewrites only the views whose sources changed.
 * Observed sources live in two local slots, 0 for the insets flow and 1 for titleRes,
 * re-registered each time their owning object changes.
 */
package cz.obrirel.emailclient.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cz.obrirel.emailclient.BR;
import cz.obrirel.emailclient.R;

/**
 * Binding of layout-land/fragment_pin: the title shows the view model's titleRes, the toolbar takes the top
 * system-bar inset.
 */
public class FragmentPinBindingLandImpl extends FragmentPinBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // View ids map to slots 3 to 20, for views found only by id; the root, title and toolbar
        // in slots 0 to 2 are located through binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutHalf, 3);
        sViewsWithIds.put(R.id.logo, 4);
        sViewsWithIds.put(R.id.pinIndicator, 5);
        sViewsWithIds.put(R.id.pinIndicator1, 6);
        sViewsWithIds.put(R.id.pinIndicator2, 7);
        sViewsWithIds.put(R.id.pinIndicator3, 8);
        sViewsWithIds.put(R.id.pinIndicator4, 9);
        sViewsWithIds.put(R.id.pin1, 10);
        sViewsWithIds.put(R.id.pin2, 11);
        sViewsWithIds.put(R.id.pin3, 12);
        sViewsWithIds.put(R.id.pin4, 13);
        sViewsWithIds.put(R.id.pin5, 14);
        sViewsWithIds.put(R.id.pin6, 15);
        sViewsWithIds.put(R.id.pin7, 16);
        sViewsWithIds.put(R.id.pin8, 17);
        sViewsWithIds.put(R.id.pin9, 18);
        sViewsWithIds.put(R.id.pin0, 19);
        sViewsWithIds.put(R.id.pinClear, 20);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentPinBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 slots, indices 0 to 20, matching the largest index used above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentPinBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 tells the base class how many local observer slots to keep, matching onFieldChange's
        // two cases; the casts follow the superclass parameter order.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.Button) bindings[19]
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[13]
            , (android.widget.Button) bindings[14]
            , (android.widget.Button) bindings[15]
            , (android.widget.Button) bindings[16]
            , (android.widget.Button) bindings[17]
            , (android.widget.Button) bindings[18]
            , (android.widget.ImageButton) bindings[20]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Drops the binding tags these views carried for mapBindings.
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass sets both the title and the toolbar offset.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 sits in both masks, 0x15 and 0x1a, so this one bit refreshes both views.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means work is still pending, including bits raised during a running
            // pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // False signals that this layout has no variable with that id.
        boolean variableSet = true;
        if (BR.systemBarInsets == variableId) {
            setSystemBarInsets((cz.obrirel.emailclient.SystemBarsWindowInsets) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((cz.obrirel.emailclient.pin.viewmodel.IPinViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSystemBarInsets(@Nullable cz.obrirel.emailclient.SystemBarsWindowInsets SystemBarInsets) {
        // Stores the new object first; executeBindings reads the field only after snapshotting the
        // flags.
        this.mSystemBarInsets = SystemBarInsets;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.systemBarInsets);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable cz.obrirel.emailclient.pin.viewmodel.IPinViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 matches only the 0x1a mask, so a view-model change rewrites the title and leaves
            // the toolbar alone.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the insets flow and slot 1 the titleRes LiveData, as registered in
        // executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeSystemBarInsetsInsetsFlow((kotlinx.coroutines.flow.MutableStateFlow<java.lang.Object>) object, fieldId);
            case 1 :
                return onChangeViewModelTitleRes((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSystemBarInsetsInsetsFlow(kotlinx.coroutines.flow.MutableStateFlow<java.lang.Object> SystemBarInsetsInsetsFlow, int fieldId) {
        // Only a whole-value change (BR._all) counts; the true result makes the base class
        // schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitleRes(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelTitleRes, int fieldId) {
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
        // Snapshot and clear under the lock; anything that changes during the pass raises new bits
        // for a later pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.core.graphics.Insets systemBarInsetsInsetsFlowGetValue = null;
        cz.obrirel.emailclient.SystemBarsWindowInsets systemBarInsets = mSystemBarInsets;
        kotlinx.coroutines.flow.MutableStateFlow systemBarInsetsInsetsFlow = null;
        int systemBarInsetsInsetsFlowGetValueTop = 0;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelTitleRes = null;
        java.lang.Integer viewModelTitleResGetValue = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelTitleResGetValue = 0;
        cz.obrirel.emailclient.pin.viewmodel.IPinViewModel viewModel = mViewModel;

        // 0x15 = 0x1 (insetsFlow) + 0x4 (systemBarInsets) + 0x10 (full refresh). Example:
        // setSystemBarInsets sets 0x4; 0x4 & 0x15 is nonzero and 0x4 & 0x1a is zero, so only the
        // toolbar offset is recomputed.
        if ((dirtyFlags & 0x15L) != 0) {



                if (systemBarInsets != null) {
                    // read systemBarInsets.insetsFlow
                    systemBarInsetsInsetsFlow = systemBarInsets.getInsetsFlow();
                }
                // Points slot 0 at the current flow, unregistering any earlier one; null means
                // nothing is observed.
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, systemBarInsetsInsetsFlow);


                // With no flow or no emitted value, top stays 0.
                if (systemBarInsetsInsetsFlow != null) {
                    // read systemBarInsets.insetsFlow.getValue()
                    systemBarInsetsInsetsFlowGetValue = (androidx.core.graphics.Insets) systemBarInsetsInsetsFlow.getValue();
                }


                // read systemBarInsets.insetsFlow.getValue().top
                systemBarInsetsInsetsFlowGetValueTop = systemBarInsetsInsetsFlowGetValue == null ? 0 : systemBarInsetsInsetsFlowGetValue.top;
        }
        // 0x1a = 0x2 (titleRes) + 0x8 (viewModel) + 0x10 (full refresh).
        if ((dirtyFlags & 0x1aL) != 0) {



                if (viewModel != null) {
                    // read viewModel.titleRes
                    viewModelTitleRes = viewModel.getTitleRes();
                }
                // Slot 1 tracks the current titleRes LiveData, or nothing when the view model is
                // null.
                updateLiveDataRegistration(1, viewModelTitleRes);


                // safeUnbox below maps a null Integer to 0, which setTextRes then receives.
                if (viewModelTitleRes != null) {
                    // read viewModel.titleRes.getValue()
                    viewModelTitleResGetValue = viewModelTitleRes.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.titleRes.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelTitleResGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTitleResGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            cz.obrirel.emailclient.viewbinding.ViewBindAdaptersKt.setTextRes(this.title, androidxDatabindingViewDataBindingSafeUnboxViewModelTitleResGetValue);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // setTopInsetOffset receives the plain int top, 0 when no insets are known.
            cz.obrirel.emailclient.viewbinding.ViewBindAdaptersKt.setTopInsetOffset(this.toolbar, systemBarInsetsInsetsFlowGetValueTop);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): systemBarInsets.insetsFlow
        flag 1 (0x2L): viewModel.titleRes
        flag 2 (0x4L): systemBarInsets
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
