/*
 * Sizes a status bar placeholder to the top system bar inset and hosts the included notification
 * binding as a child. Setting systemBarInsets marks a dirty bit. executeBindings then reads the
 * insets' StateFlow, registers this binding as its observer and applies the current top inset as a
 * height. Later emissions from that flow arrive through onFieldChange and mark the flow bit, so
 * the height follows the insets without calling the setter again. Invalidation, pending-binding
 * checks, the lifecycle owner and each execution pass are all passed on to the snackbar binding.
 */
package cz.obrirel.emailclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cz.obrirel.emailclient.BR;
import cz.obrirel.emailclient.R;

public class FragmentEmailClientBindingImpl extends FragmentEmailClientBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The include inside slot 1 (homeLayout) puts a layout_notification binding in slot 3.
        // Slots 4 and 5 come from view ids and slots 0 to 2 from binding tags, which makes six
        // slots.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"layout_notification"},
            new int[] {3},
            new int[] {cz.obrirel.emailclient.R.layout.layout_notification});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mainContent, 4);
        sViewsWithIds.put(R.id.drawer, 5);
    }
    @NonNull
    private final android.widget.FrameLayout rootFrame;

    public FragmentEmailClientBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentEmailClientBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are observed: field 0 is the insets StateFlow and field 1 is the
        // snackbar binding.
        super(bindingComponent, root, 2
            , (androidx.slidingpanelayout.widget.SlidingPaneLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[4]
            , (cz.obrirel.emailclient.databinding.LayoutNotificationBinding) bindings[3]
            , (android.view.View) bindings[2]
            );
        this.homeLayout.setTag(null);
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        // Attaches the snackbar as a child of this binding so its rebinds are coordinated with
        // this one.
        setContainedBinding(this.snackbar);
        this.statusBarPlaceholder.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 lies inside the 0xd mask used in executeBindings, so a full invalidate
                // recomputes the placeholder height.
                mDirtyFlags = 0x8L;
        }
        snackbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child also counts, so an idle parent with a dirty snackbar still
        // reports true.
        if (snackbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.systemBarInsets == variableId) {
            setSystemBarInsets((cz.obrirel.emailclient.SystemBarsWindowInsets) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSystemBarInsets(@Nullable cz.obrirel.emailclient.SystemBarsWindowInsets SystemBarInsets) {
        this.mSystemBarInsets = SystemBarInsets;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.systemBarInsets);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        snackbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any other local field id falls through and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeSystemBarInsetsInsetsFlow((kotlinx.coroutines.flow.MutableStateFlow<androidx.core.graphics.Insets>) object, fieldId);
            case 1 :
                return onChangeSnackbar((cz.obrirel.emailclient.databinding.LayoutNotificationBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSystemBarInsetsInsetsFlow(kotlinx.coroutines.flow.MutableStateFlow<androidx.core.graphics.Insets> SystemBarInsetsInsetsFlow, int fieldId) {
        // Only a whole-object notification marks the flow dirty; a specific property id returns
        // false and schedules nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSnackbar(cz.obrirel.emailclient.databinding.LayoutNotificationBinding Snackbar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x2 lies outside the 0xd mask, so a snackbar change does not recompute
                    // the height. The snackbar rebinds itself through executeBindingsOn.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int systemBarInsetsInsetsFlowGetValueTop = 0;
        androidx.core.graphics.Insets systemBarInsetsInsetsFlowGetValue = null;
        kotlinx.coroutines.flow.MutableStateFlow<androidx.core.graphics.Insets> systemBarInsetsInsetsFlow = null;
        cz.obrirel.emailclient.SystemBarsWindowInsets systemBarInsets = mSystemBarInsets;

        // 0xd combines the flow bit (0x1), the systemBarInsets bit (0x4) and the invalidate bit
        // (0x8).
        if ((dirtyFlags & 0xdL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                    if (systemBarInsets != null) {
                        // read systemBarInsets.insetsFlow
                        systemBarInsetsInsetsFlow = systemBarInsets.getInsetsFlow();
                    }
                    // Moves observation of local field 0 to the current flow, or drops it when the
                    // flow is null, so emissions from a replaced flow no longer mark this binding
                    // dirty.
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, systemBarInsetsInsetsFlow);
                    if (systemBarInsetsInsetsFlow != null) {
                        systemBarInsetsInsetsFlowGetValue = systemBarInsetsInsetsFlow.getValue();
                    }


                // The height stays 0 when the insets object, its flow or the flow's current value
                // is null.
                if (systemBarInsetsInsetsFlowGetValue != null) {
                    // read systemBarInsets.insetsFlow.getValue().top
                    systemBarInsetsInsetsFlowGetValueTop = systemBarInsetsInsetsFlowGetValue.top;
                }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // For example, insets with top 63 set the placeholder height to 63 pixels.
            cz.obrirel.emailclient.viewbinding.ViewBindAdaptersKt.setHeightInPx(this.statusBarPlaceholder, systemBarInsetsInsetsFlowGetValueTop);
        }
        // Runs after the parent's own bindings, so the child's pending changes are applied in the
        // same pass.
        executeBindingsOn(snackbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): systemBarInsets.insetsFlow
        flag 1 (0x2L): snackbar
        flag 2 (0x4L): systemBarInsets
        flag 3 (0x8L): null
    flag mapping end*/
}
