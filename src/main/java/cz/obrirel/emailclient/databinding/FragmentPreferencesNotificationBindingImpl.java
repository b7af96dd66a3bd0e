/*
 * Finds the layout's views, follows the insets state flow of the system-bar insets variable and
 * pushes the flow's top value onto the toolbar. Three dirty bits record what changed: 0x4 means
 * everything, 0x2 a new insets object and 0x1 a new value in its flow. Setters and flow callbacks
 * set these bits under the object's lock and request a rebind. executeBindings then takes and
 * clears the bits and applies the result. Any set bit leads to the same work, because both checks
 * test all three bits (0x7).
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
 * Binding of layout/fragment_preferences_notification: the toolbar takes the top system-bar inset.
 */
public class FragmentPreferencesNotificationBindingImpl extends FragmentPreferencesNotificationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps views that have no binding expression to their slots in the bindings array. Slot 0
        // (the root) and slot 1 (the toolbar) are found through their binding tags instead, and
        // the constructor clears those tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.preferenceNotificationSound, 2);
        sViewsWithIds.put(R.id.preferenceNotificationVibrate, 3);
        sViewsWithIds.put(R.id.preferenceNotificationSoundTone, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentPreferencesNotificationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the length of the bindings array, slots 0 to 4, one for each view the binding
        // holds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentPreferencesNotificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the insets flow, observed as field 0.
        super(bindingComponent, root, 1
            , (android.widget.CompoundButton) bindings[2]
            , (android.widget.RadioGroup) bindings[4]
            , (android.widget.CompoundButton) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The binding markers are removed once mapping is done. setRootTag then links the root
        // back to this binding.
        this.mboundView0.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings applies the toolbar offset, which
        // is 0 while no insets are set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x4 alone already passes the 0x7 checks in
                // executeBindings.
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
        // systemBarInsets is this layout's only variable. Any other id returns false, which tells
        // the caller the value was not taken.
        if (BR.systemBarInsets == variableId) {
            setSystemBarInsets((cz.obrirel.emailclient.SystemBarsWindowInsets) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSystemBarInsets(@Nullable cz.obrirel.emailclient.SystemBarsWindowInsets SystemBarInsets) {
        this.mSystemBarInsets = SystemBarInsets;
        synchronized(this) {
            // Bit 0x2 marks a new insets object; the next executeBindings registers on that
            // object's flow.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.systemBarInsets);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Field 0 is the flow registered in executeBindings; any other field id is
                // ignored.
                return onChangeSystemBarInsetsInsetsFlow((kotlinx.coroutines.flow.MutableStateFlow<java.lang.Object>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSystemBarInsetsInsetsFlow(kotlinx.coroutines.flow.MutableStateFlow<java.lang.Object> SystemBarInsetsInsetsFlow, int fieldId) {
        // Only BR._all counts as a new flow value. Other ids leave the flags unchanged and return
        // false.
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
        // The flags are copied and zeroed under the lock, so changes that arrive during the rest
        // of this method set new bits and get their own rebind.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.core.graphics.Insets systemBarInsetsInsetsFlowGetValue = null;
        cz.obrirel.emailclient.SystemBarsWindowInsets systemBarInsets = mSystemBarInsets;
        kotlinx.coroutines.flow.MutableStateFlow systemBarInsetsInsetsFlow = null;
        int systemBarInsetsInsetsFlowGetValueTop = 0;

        if ((dirtyFlags & 0x7L) != 0) {



                if (systemBarInsets != null) {
                    // read systemBarInsets.insetsFlow
                    systemBarInsetsInsetsFlow = systemBarInsets.getInsetsFlow();
                }
                // Runs even when the flow is null, so that field 0 follows the current variable's
                // flow, or nothing when there is none.
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, systemBarInsetsInsetsFlow);


                // A missing variable, a missing flow or a null value each leave the top at 0. For
                // example, insets with top 63 pass 63 to setTopInsetOffset.
                if (systemBarInsetsInsetsFlow != null) {
                    // read systemBarInsets.insetsFlow.getValue()
                    systemBarInsetsInsetsFlowGetValue = (androidx.core.graphics.Insets) systemBarInsetsInsetsFlow.getValue();
                }


                // read systemBarInsets.insetsFlow.getValue().top
                systemBarInsetsInsetsFlowGetValueTop = systemBarInsetsInsetsFlowGetValue == null ? 0 : systemBarInsetsInsetsFlowGetValue.top;
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs on every rebind that has any dirty bit, including the first. This means the
            // toolbar also receives 0 after the insets are cleared.
            cz.obrirel.emailclient.viewbinding.ViewBindAdaptersKt.setTopInsetOffset(this.toolbar, systemBarInsetsInsetsFlowGetValueTop);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): systemBarInsets.insetsFlow
        flag 1 (0x2L): systemBarInsets
        flag 2 (0x4L): null
    flag mapping end*/
}
