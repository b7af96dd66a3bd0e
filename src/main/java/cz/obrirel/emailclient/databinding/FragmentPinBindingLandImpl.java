package cz.obrirel.emailclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cz.obrirel.emailclient.BR;
import cz.obrirel.emailclient.R;

/**
 * Binding of layout-land/fragment_pin_0: the title shows viewModel.titleRes; the other views are reached by id.
 */
public class FragmentPinBindingLandImpl extends FragmentPinBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layoutHalf, 2);
        sViewsWithIds.put(R.id.logo, 3);
        sViewsWithIds.put(R.id.pin0, 4);
        sViewsWithIds.put(R.id.pin1, 5);
        sViewsWithIds.put(R.id.pin2, 6);
        sViewsWithIds.put(R.id.pin3, 7);
        sViewsWithIds.put(R.id.pin4, 8);
        sViewsWithIds.put(R.id.pin5, 9);
        sViewsWithIds.put(R.id.pin6, 10);
        sViewsWithIds.put(R.id.pin7, 11);
        sViewsWithIds.put(R.id.pin8, 12);
        sViewsWithIds.put(R.id.pin9, 13);
        sViewsWithIds.put(R.id.pinClear, 14);
        sViewsWithIds.put(R.id.pinIndicator, 15);
        sViewsWithIds.put(R.id.pinIndicator1, 16);
        sViewsWithIds.put(R.id.pinIndicator2, 17);
        sViewsWithIds.put(R.id.pinIndicator3, 18);
        sViewsWithIds.put(R.id.pinIndicator4, 19);
        sViewsWithIds.put(R.id.toolbar, 20);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentPinBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentPinBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1: field 0 watches viewModel.titleRes.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[13]
            , (android.widget.ImageButton) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[20]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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

    public void setSystemBarInsets(@Nullable cz.obrirel.emailclient.SystemBarsWindowInsets SystemBarInsets) {
        // No expression reads the insets; PinView applies them to the logo itself.
        this.mSystemBarInsets = SystemBarInsets;
    }
    public void setViewModel(@Nullable cz.obrirel.emailclient.pin.viewmodel.IPinViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitleRes((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitleRes(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelTitleRes, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer viewModelTitleResGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelTitleRes = null;
        cz.obrirel.emailclient.pin.viewmodel.IPinViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xbL) != 0) {

                if (viewModel != null) {
                    // read viewModel.titleRes
                    viewModelTitleRes = viewModel.getTitleRes();
                }
                updateLiveDataRegistration(0, viewModelTitleRes);

                if (viewModelTitleRes != null) {
                    // read viewModel.titleRes.getValue()
                    viewModelTitleResGetValue = viewModelTitleRes.getValue();
                }
        }
        // batch finished
        if ((dirtyFlags & 0xbL) != 0 && viewModelTitleResGetValue != null) {
            // api target 1

            this.title.setText(androidx.databinding.ViewDataBinding.safeUnbox(viewModelTitleResGetValue));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.titleRes
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): systemBarInsets
        flag 3 (0x8L): null
    flag mapping end*/
}
