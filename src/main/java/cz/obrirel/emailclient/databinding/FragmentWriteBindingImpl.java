/*
 * Binds the write-email screen's layout to three variables (system bar insets, view actions and a
 * view model) and keeps its views in step with them. Setters and observed-field callbacks only set
 * bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits
 * under the lock, then updates only the views whose inputs changed. The two included sender
 * layouts are child bindings: invalidation, pending checks, the lifecycle owner and execution are
 * all passed on to them. A click on the add-attachment button comes back through
 * _internalCallbackOnClick, which asks the view actions for an attachment.
 */
package cz.obrirel.emailclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cz.obrirel.emailclient.BR;

public class FragmentWriteBindingImpl extends FragmentWriteBinding implements cz.obrirel.emailclient.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Reserves 21 binding slots. The view at index 2 holds two included layouts, the sender
        // picker and the plain sender, placed in slots 5 and 6.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(21);
        sIncludes.setIncludes(2, 
            new String[] {"layout_sender_picker", "layout_sender"},
            new int[] {5, 6},
            new int[] {cz.obrirel.emailclient.R.layout.layout_sender_picker,
                cz.obrirel.emailclient.R.layout.layout_sender});
        // Maps the layout ids of views that have an id but no binding expression to slots 7 to 20,
        // so mapBindings can put them into the array the constructor receives.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cz.obrirel.emailclient.R.id.emailDetail, 7);
        sViewsWithIds.put(cz.obrirel.emailclient.R.id.content, 8);
        sViewsWithIds.put(cz.obrirel.emailclient.R.id.webView, 9);
        sViewsWithIds.put(cz.obrirel.emailclient.R.id.emailDetailHeader, 10);
        sViewsWithIds.put(cz.obrirel.emailclient.R.id.recipients, 11);
        sViewsWithIds.put(cz.obrirel.emailclient.R.id.ccs, 12);
        sViewsWithIds.put(cz.obrirel.emailclient.R.id.bccs, 13);
        sViewsWithIds.put(cz.obrirel.emailclient.R.id.subject, 14);
        sViewsWithIds.put(cz.obrirel.emailclient.R.id.subjectLabel, 15);
        sViewsWithIds.put(cz.obrirel.emailclient.R.id.subjectInput, 16);
        sViewsWithIds.put(cz.obrirel.emailclient.R.id.attachments, 17);
        sViewsWithIds.put(cz.obrirel.emailclient.R.id.attachmentDivider, 18);
        sViewsWithIds.put(cz.obrirel.emailclient.R.id.sendIndicator, 19);
        sViewsWithIds.put(cz.obrirel.emailclient.R.id.sendText, 20);
    }
    // views
    @NonNull
    private final cz.obrirel.emailclient.widget.CustomFrameLayout mboundView0;
    /**
     * Starts with every bit set. The constructor's invalidateAll then narrows it to the single
     * 0x100 full-refresh bit.
     */
    private long mDirtyFlags = -1L;
    // OnClickListener
    private final android.view.View.OnClickListener mCallback2;

    public FragmentWriteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks the view tree once into a 21-slot array and hands that array to the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentWriteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observed local fields and matches the five cases in
        // onFieldChange. Each cast fixes a slot to its view type, so these slot numbers must agree
        // with the tables in the static block.
        super(bindingComponent, root, 5
            , (android.widget.ImageButton) bindings[3]
            , (android.view.View) bindings[18]
            , (android.widget.LinearLayout) bindings[17]
            , (cz.obrirel.emailclient.widget.ContactInput) bindings[13]
            , (cz.obrirel.emailclient.widget.ContactInput) bindings[12]
            , (android.widget.FrameLayout) bindings[8]
            , (cz.obrirel.emailclient.widget.EmailDetailLayout) bindings[7]
            , (cz.obrirel.emailclient.widget.EmailDetailHeaderLayout) bindings[10]
            , (cz.obrirel.emailclient.widget.ContactInput) bindings[11]
            , (android.widget.ProgressBar) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[20]
            , (cz.obrirel.emailclient.databinding.LayoutSenderPickerBinding) bindings[5]
            , (cz.obrirel.emailclient.databinding.LayoutSenderBinding) bindings[6]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.EditText) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (cz.obrirel.emailclient.widget.EmailWebView) bindings[9]
            , (android.widget.LinearLayout) bindings[2]
            );
        // Views that carry expressions have their lookup tags cleared once they are mapped. The
        // two included layouts are instead linked to this binding as contained bindings.
        this.addAttachment.setTag(null);
        this.mboundView0 = (cz.obrirel.emailclient.widget.CustomFrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sendOverlay.setTag(null);
        setContainedBinding(this.sender);
        setContainedBinding(this.senderReadOnly);
        this.toolbar.setTag(null);
        this.writeForm.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new cz.obrirel.emailclient.generated.callback.OnClickListener(this, 1);
        // Schedules the first pass, which runs with every block enabled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Resets the flags to only the full-refresh bit. Every mask tested in executeBindings
        // includes 0x100, so the next pass rewrites every bound view.
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        // The included layouts keep their own dirty flags, so they are invalidated separately.
        sender.invalidateAll();
        senderReadOnly.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work if this binding or either included layout has dirty bits. This
            // binding's own bits are read under the same lock the setters use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (sender.hasPendingBindings()) {
            return true;
        }
        if (senderReadOnly.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Sends a variable id to its typed setter. For an id this layout does not declare it
        // returns false and changes nothing. A value of the wrong type fails the cast with
        // ClassCastException.
        boolean variableSet = true;
        if (BR.systemBarInsets == variableId) {
            setSystemBarInsets((cz.obrirel.emailclient.SystemBarsWindowInsets) variable);
        }
        else if (BR.viewActions == variableId) {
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

    /**
     * Stores the insets holder and marks bit 0x20. The flow it exposes is subscribed to in the
     * next executeBindings, not here.
     */
    public void setSystemBarInsets(@Nullable cz.obrirel.emailclient.SystemBarsWindowInsets SystemBarInsets) {
        this.mSystemBarInsets = SystemBarInsets;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.systemBarInsets);
        super.requestRebind();
    }
    /**
     * Bit 0x40 only drives handing the actions to both sender layouts. The click callback reads
     * mViewActions when the click happens, so it sees a new value even before any rebind.
     */
    public void setViewActions(@Nullable cz.obrirel.emailclient.write.view.IWriteViewActions ViewActions) {
        this.mViewActions = ViewActions;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewActions);
        super.requestRebind();
    }
    /**
     * Bit 0x80 makes the next pass re-read isSending and hasMultipleSenderOptions and give the
     * view model to both sender layouts.
     */
    public void setViewModel(@Nullable cz.obrirel.emailclient.write.viewmodel.IWriteViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The included layouts get the same owner, so anything they observe follows the same
        // lifecycle as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        this.sender.setLifecycleOwner(lifecycleOwner);
        this.senderReadOnly.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot an observable was registered under. Slots 0 to 4 map to bits
        // 0x1 to 0x10 in the flag map at the end. Returning true tells the base class a rebind is
        // needed.
        switch (localFieldId) {
            case 0 :
                return onChangeSender((cz.obrirel.emailclient.databinding.LayoutSenderPickerBinding) object, fieldId);
            case 1 :
                return onChangeSystemBarInsetsInsetsFlow((kotlinx.coroutines.flow.MutableStateFlow<androidx.core.graphics.Insets>) object, fieldId);
            case 2 :
                return onChangeViewModelIsSending((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeSenderReadOnly((cz.obrirel.emailclient.databinding.LayoutSenderBinding) object, fieldId);
            case 4 :
                return onChangeViewModelHasMultipleSenderOptions((kotlinx.coroutines.flow.StateFlow<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSender(cz.obrirel.emailclient.databinding.LayoutSenderPickerBinding Sender, int fieldId) {
        // Only a whole-object change (BR._all) counts. A notification about a single property is
        // ignored and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSystemBarInsetsInsetsFlow(kotlinx.coroutines.flow.MutableStateFlow<androidx.core.graphics.Insets> SystemBarInsetsInsetsFlow, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Setting 0x4 falls inside masks 0x194 and 0x184, so the next pass re-reads isSending and
     * updates the send overlay.
     */
    private boolean onChangeViewModelIsSending(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsSending, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSenderReadOnly(cz.obrirel.emailclient.databinding.LayoutSenderBinding SenderReadOnly, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Setting 0x10 falls inside masks 0x194 and 0x190, so the next pass decides again which of the
     * two sender views gets the visible flag.
     */
    private boolean onChangeViewModelHasMultipleSenderOptions(kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> ViewModelHasMultipleSenderOptions, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies the dirty bits and clears them under the lock. A change that arrives during this
        // pass sets new bits and causes another pass, so it is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copies the variables to locals once, so the whole pass works from one consistent set
        // even if a setter runs meanwhile.
        cz.obrirel.emailclient.SystemBarsWindowInsets systemBarInsets = mSystemBarInsets;
        cz.obrirel.emailclient.write.view.IWriteViewActions viewActions = mViewActions;
        cz.obrirel.emailclient.write.viewmodel.IWriteViewModel viewModel = mViewModel;
        // These are the defaults when any link in a chain is null. For example, with no view
        // model, isSending ends up false and the send overlay is given false.
        java.lang.Boolean viewModelIsSendingAndroidxLifecycleLiveDataBooleanGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsSending = null;
        boolean viewModelIsSendingBoolean = false;
        boolean viewModelSenderVisibleBoolean = false;
        kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> viewModelHasMultipleSenderOptions = null;
        java.lang.Boolean viewModelHasMultipleSenderOptionsBooleanGetValue = null;
        androidx.core.graphics.Insets systemBarInsetsInsetsFlowK1CoroutinesKotlinxCoroutinesFlowMutableStateFlowGetValue = null;
        boolean viewModelSenderReadOnlyVisibleBoolean = false;
        int systemBarInsetsInsetsTop = 0;
        int toolbarIconTintAttr = 0;
        kotlinx.coroutines.flow.MutableStateFlow<androidx.core.graphics.Insets> systemBarInsetsInsetsFlow = null;

        // 0x122 means the insets holder changed (0x20), its flow emitted (0x2) or a full refresh
        // is due (0x100). Any of these re-reads the flow and its top inset.
        if ((dirtyFlags & 0x122L) != 0) {

                if (systemBarInsets != null) {
                    // read systemBarInsets.getInsetsFlow()
                    systemBarInsetsInsetsFlow = systemBarInsets.getInsetsFlow();
                }
                // Points observation slot 1 at the current flow and drops the previous one. A null
                // flow just removes the observation. Later emissions come back through
                // onFieldChange case 1.
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 1, systemBarInsetsInsetsFlow);


                if (systemBarInsetsInsetsFlow != null) {
                    // read systemBarInsets.getInsetsFlow().getValue()
                    systemBarInsetsInsetsFlowK1CoroutinesKotlinxCoroutinesFlowMutableStateFlowGetValue = systemBarInsetsInsetsFlow.getValue();
                }
                // With no holder, no flow or a null Insets value, the top offset stays 0.
                if (systemBarInsetsInsetsFlowK1CoroutinesKotlinxCoroutinesFlowMutableStateFlowGetValue != null) {
                    // read systemBarInsets.getInsetsFlow().getValue().top
                    systemBarInsetsInsetsTop = systemBarInsetsInsetsFlowK1CoroutinesKotlinxCoroutinesFlowMutableStateFlowGetValue.top;
                }
        }
        // The tint attribute never changes, so it is applied only on a full refresh.
        if ((dirtyFlags & 0x100L) != 0) {

                toolbarIconTintAttr = cz.obrirel.emailclient.R.attr.writeToolbarIconTint;
        }
        // 0x194 combines the two view-model paths, 0x184 for isSending and 0x190 for sender
        // options. Each path is also set off by 0x80 or 0x100.
        if ((dirtyFlags & 0x194L) != 0) {


            if ((dirtyFlags & 0x184L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isSending()
                        viewModelIsSending = viewModel.isSending();
                    }
                    // Registers the LiveData in slot 2, so later value changes set 0x4.
                    updateLiveDataRegistration(2, viewModelIsSending);


                    if (viewModelIsSending != null) {
                        // read viewModel.isSending().getValue()
                        viewModelIsSendingAndroidxLifecycleLiveDataBooleanGetValue = viewModelIsSending.getValue();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isSending().getValue())
                    viewModelIsSendingBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsSendingAndroidxLifecycleLiveDataBooleanGetValue);
            }
            if ((dirtyFlags & 0x190L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getHasMultipleSenderOptions()
                        viewModelHasMultipleSenderOptions = viewModel.getHasMultipleSenderOptions();
                    }
                    // Registers the flow in slot 4, so a new emitted value sets 0x10.
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 4, viewModelHasMultipleSenderOptions);


                    // safeUnbox turns a missing value into false. The picker and the read-only
                    // sender always receive opposite flags, so with no value the read-only sender
                    // gets true.
                    if (viewModelHasMultipleSenderOptions != null) {
                        // read viewModel.getHasMultipleSenderOptions().getValue()
                        viewModelHasMultipleSenderOptionsBooleanGetValue = viewModelHasMultipleSenderOptions.getValue();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getHasMultipleSenderOptions().getValue())
                    viewModelSenderVisibleBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHasMultipleSenderOptionsBooleanGetValue);


                    // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getHasMultipleSenderOptions().getValue())
                    viewModelSenderReadOnlyVisibleBoolean = !viewModelSenderVisibleBoolean;
            }
        }
        // Attaches the click listener and the toolbar tint once, on the full refresh.
        if ((dirtyFlags & 0x100L) != 0) {

            this.addAttachment.setOnClickListener(mCallback2);
            cz.obrirel.emailclient.viewbinding.ViewBindAdaptersKt.setNavigationIconTintAttr(this.toolbar, toolbarIconTintAttr);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            cz.obrirel.emailclient.viewbinding.ViewBindAdapters.setVisible(this.sendOverlay, viewModelIsSendingBoolean);
        }
        // On a new view model or a full refresh, the view model is handed to both included
        // layouts. Their own views update when they are executed at the end of this pass.
        if ((dirtyFlags & 0x180L) != 0) {

            this.sender.setViewModel(viewModel);
            this.senderReadOnly.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x140L) != 0) {

            this.sender.setViewActions(viewActions);
            this.senderReadOnly.setViewActions(viewActions);
        }
        // Example: if hasMultipleSenderOptions holds true, the picker root gets true and the
        // read-only root gets false.
        if ((dirtyFlags & 0x190L) != 0) {

            cz.obrirel.emailclient.viewbinding.ViewBindAdapters.setVisible(this.sender.getRoot(), viewModelSenderVisibleBoolean);
            cz.obrirel.emailclient.viewbinding.ViewBindAdapters.setVisible(this.senderReadOnly.getRoot(), viewModelSenderReadOnlyVisibleBoolean);
        }
        // Passes the top inset to the toolbar, for example 48 when the insets' top is 48. It
        // passes 0 when no insets are known.
        if ((dirtyFlags & 0x122L) != 0) {

            cz.obrirel.emailclient.viewbinding.ViewBindAdaptersKt.setTopInsetOffset(this.toolbar, systemBarInsetsInsetsTop);
        }
        // The child bindings run last, so the variables just handed to them are applied in this
        // same pass.
        executeBindingsOn(sender);
        executeBindingsOn(senderReadOnly);
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewActions
        cz.obrirel.emailclient.write.view.IWriteViewActions viewActions = mViewActions;
        // viewActions != null
        boolean viewActionsJavaLangObjectNull = false;



        // With no actions set at click time, the click does nothing. sourceId is not checked
        // because this layout registers only one callback.
        viewActionsJavaLangObjectNull = (viewActions) != (null);
        if (viewActionsJavaLangObjectNull) {


            viewActions.requestAttachment();
        }
    }
    /* flag mapping
        flag 0 (0x1L): sender
        flag 1 (0x2L): systemBarInsets.insetsFlow
        flag 2 (0x4L): viewModel.isSending
        flag 3 (0x8L): senderReadOnly
        flag 4 (0x10L): viewModel.hasMultipleSenderOptions
        flag 5 (0x20L): systemBarInsets
        flag 6 (0x40L): viewActions
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): null
    flag mapping end*/
}
