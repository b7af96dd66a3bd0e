/*
 * Drives the login-request screen's root ConstraintLayout, which holds five included onboarding
 * layouts, and decides which of them are visible from four Boolean StateFlows read from the view
 * model. Setters and flow or child change callbacks only set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits, re-reads only the flows the bits call
 * for, registers them under local field ids 2, 4, 6 and 7, and writes visibility through
 * ViewBindAdapters.setVisible. The view model and view actions are handed on to the included
 * bindings, and every included binding is executed at the end of every pass.
 */
package cz.obrirel.emailclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBindingKtx;

import cz.obrirel.emailclient.BR;
import cz.obrirel.emailclient.viewbinding.ViewBindAdapters;

import kotlinx.coroutines.flow.StateFlow;

public class FragmentLoginRequestBindingImpl extends FragmentLoginRequestBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six binding slots: slot 0 is the root ConstraintLayout and slots 1 to 5 receive the
        // included layouts in the order unsupported account, login, sync progress, sync error,
        // inbox loading error; the private constructor's casts of bindings[1] to bindings[5]
        // depend on this order.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"layout_onboarding_unsupported_account", "layout_onboarding_login", "layout_onboarding_sync_progress", "layout_onboarding_sync_error", "layout_onboarding_inbox_loading_error"},
            new int[] {1, 2, 3, 4, 5},
            new int[] {cz.obrirel.emailclient.R.layout.layout_onboarding_unsupported_account, cz.obrirel.emailclient.R.layout.layout_onboarding_login, cz.obrirel.emailclient.R.layout.layout_onboarding_sync_progress, cz.obrirel.emailclient.R.layout.layout_onboarding_sync_error, cz.obrirel.emailclient.R.layout.layout_onboarding_inbox_loading_error});
        // No view outside the included layouts is looked up by id, so mapBindings fills only the
        // six slots above.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Bit set of pending work, guarded by synchronized(this): 0x1, 0x2, 0x8, 0x20 and 0x100 mark
     * changes in the sync progress, sync error, login, inbox loading error and unsupported account
     * bindings; 0x4, 0x10, 0x40 and 0x80 mark the hasActiveInbox, isUserSyncError,
     * activeUserSupported and isInboxLoadingError flows; 0x200 is viewActions, 0x400 is viewModel
     * and 0x800 means everything. Starting at -1 keeps every bit set until the constructor's
     * invalidateAll replaces it with 0x800.
     */
    private long mDirtyFlags = -1L;

    public FragmentLoginRequestBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks the inflated root once with mapBindings to fill the six slots described by
        // sIncludes, then hands that array to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentLoginRequestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Nine local field ids are reserved: onFieldChange maps ids 0, 1, 3, 5 and 8 to the
        // included bindings and ids 2, 4, 6 and 7 to the view model's flows.
        super(bindingComponent, root, 9
            , (cz.obrirel.emailclient.databinding.LayoutOnboardingInboxLoadingErrorBinding) bindings[5]
            , (cz.obrirel.emailclient.databinding.LayoutOnboardingLoginBinding) bindings[2]
            , (cz.obrirel.emailclient.databinding.LayoutOnboardingSyncProgressBinding) bindings[3]
            , (cz.obrirel.emailclient.databinding.LayoutOnboardingUnsupportedAccountBinding) bindings[1]
            , (cz.obrirel.emailclient.databinding.LayoutOnboardingSyncErrorBinding) bindings[4]
            );
        // Each included binding is registered as contained in this binding; the same call follows
        // below for the other four.
        setContainedBinding(this.inboxLoadingErrorLayout);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root view's tag now that the view sits in slot 0.
        this.mboundView0.setTag(null);
        setContainedBinding(this.onboardingLogin);
        setContainedBinding(this.onboardingSyncProgress);
        setContainedBinding(this.onboardingUnsupportedAccount);
        setContainedBinding(this.syncErrorLayout);
        setRootTag(root);
        // Schedules the first full pass; if it runs while viewModel is still null, every flow read
        // unboxes to false, so only the unsupported-account layout is made visible.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 0x800 is part of every mask tested in executeBindings, so assigning it instead of OR-ing
        // still forces every flow read, every visibility write and the hand-off of viewModel and
        // viewActions.
        synchronized(this) {
                mDirtyFlags = 0x800L;
        }
        // The included bindings are invalidated too, so their own contents are redone on the next
        // pass, which requestRebind then schedules.
        onboardingUnsupportedAccount.invalidateAll();
        onboardingLogin.invalidateAll();
        onboardingSyncProgress.invalidateAll();
        syncErrorLayout.invalidateAll();
        inboxLoadingErrorLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work counts if this binding has any dirty bit or any of the five included
        // bindings reports pending work; the first hit returns true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (onboardingUnsupportedAccount.hasPendingBindings()) {
            return true;
        }
        if (onboardingLogin.hasPendingBindings()) {
            return true;
        }
        if (onboardingSyncProgress.hasPendingBindings()) {
            return true;
        }
        if (syncErrorLayout.hasPendingBindings()) {
            return true;
        }
        if (inboxLoadingErrorLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewActions and viewModel ids are accepted; any other id leaves state unchanged
        // and returns false. A value of the wrong type for either id fails on the cast with a
        // ClassCastException.
        if (BR.viewActions == variableId) {
            setViewActions((cz.obrirel.emailclient.loginrequest.view.ILoginRequestViewActions) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((cz.obrirel.emailclient.loginrequest.viewmodel.ILoginRequestViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewActions(@Nullable cz.obrirel.emailclient.loginrequest.view.ILoginRequestViewActions ViewActions) {
        // Bit 0x200 reaches only the 0xa00 mask, so a new viewActions is only forwarded to the
        // five included bindings and no visibility is recomputed.
        this.mViewActions = ViewActions;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.viewActions);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable cz.obrirel.emailclient.loginrequest.viewmodel.ILoginRequestViewModel ViewModel) {
        // Bit 0x400 is in every view-model mask, so a new view model makes the next pass re-read
        // the flows from it, register those flows and forward the view model to every included
        // binding.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The same lifecycle owner is passed on to each of the five included bindings after this
        // binding takes it.
        super.setLifecycleOwner(lifecycleOwner);
        onboardingUnsupportedAccount.setLifecycleOwner(lifecycleOwner);
        onboardingLogin.setLifecycleOwner(lifecycleOwner);
        onboardingSyncProgress.setLifecycleOwner(lifecycleOwner);
        syncErrorLayout.setLifecycleOwner(lifecycleOwner);
        inboxLoadingErrorLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change by local field id to the handler for that field; ids outside 0 to 8 are
        // ignored and report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeOnboardingSyncProgress((cz.obrirel.emailclient.databinding.LayoutOnboardingSyncProgressBinding) object, fieldId);
            case 1 :
                return onChangeSyncErrorLayout((cz.obrirel.emailclient.databinding.LayoutOnboardingSyncErrorBinding) object, fieldId);
            case 2 :
                return onChangeViewModelHasActiveInbox((kotlinx.coroutines.flow.StateFlow<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeOnboardingLogin((cz.obrirel.emailclient.databinding.LayoutOnboardingLoginBinding) object, fieldId);
            case 4 :
                return onChangeViewModelIsUserSyncError((kotlinx.coroutines.flow.StateFlow<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeInboxLoadingErrorLayout((cz.obrirel.emailclient.databinding.LayoutOnboardingInboxLoadingErrorBinding) object, fieldId);
            case 6 :
                return onChangeViewModelActiveUserSupported((kotlinx.coroutines.flow.StateFlow<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelIsInboxLoadingError((kotlinx.coroutines.flow.StateFlow<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeOnboardingUnsupportedAccount((cz.obrirel.emailclient.databinding.LayoutOnboardingUnsupportedAccountBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Included-binding handlers react only to BR._all; their bits (0x1, 0x2, 0x8, 0x20, 0x100)
     * appear in none of the masks in executeBindings, so such a change only makes this binding
     * pending and the pass just re-runs the included bindings at its end.
     */
    private boolean onChangeOnboardingSyncProgress(cz.obrirel.emailclient.databinding.LayoutOnboardingSyncProgressBinding OnboardingSyncProgress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSyncErrorLayout(cz.obrirel.emailclient.databinding.LayoutOnboardingSyncErrorBinding SyncErrorLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flow handlers set the bit that executeBindings tests for that flow (0x4 here, 0x10, 0x40 and
     * 0x80 below); any field id other than BR._all is ignored.
     */
    private boolean onChangeViewModelHasActiveInbox(StateFlow<java.lang.Boolean> ViewModelHasActiveInbox, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOnboardingLogin(cz.obrirel.emailclient.databinding.LayoutOnboardingLoginBinding OnboardingLogin, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsUserSyncError(StateFlow<java.lang.Boolean> ViewModelIsUserSyncError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInboxLoadingErrorLayout(cz.obrirel.emailclient.databinding.LayoutOnboardingInboxLoadingErrorBinding InboxLoadingErrorLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelActiveUserSupported(StateFlow<java.lang.Boolean> ViewModelActiveUserSupported, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsInboxLoadingError(StateFlow<java.lang.Boolean> ViewModelIsInboxLoadingError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOnboardingUnsupportedAccount(cz.obrirel.emailclient.databinding.LayoutOnboardingUnsupportedAccountBinding OnboardingUnsupportedAccount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so a change arriving while views are being
        // updated sets fresh bits and triggers another pass. The local copy then gains bits above
        // 0x800 recording which branch each Boolean took, and later blocks test those bits to
        // decide which flows still need reading.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read once into locals, so the whole pass works with one view model and
        // one actions object.
        cz.obrirel.emailclient.loginrequest.view.ILoginRequestViewActions viewActions = mViewActions;
        cz.obrirel.emailclient.loginrequest.viewmodel.ILoginRequestViewModel viewModel = mViewModel;
        boolean viewModelActiveUserSupportedGetValueBoolean = false;
        boolean viewModelActiveUserSupportedGetValueNotBoolean = false;
        kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> viewModelIsInboxLoadingError = null;
        java.lang.Boolean viewModelIsInboxLoadingErrorGetValue = null;
        boolean viewModelIsInboxLoadingErrorGetValueBoolean = false;
        boolean viewModelIsInboxLoadingErrorGetValueNotBoolean = false;
        boolean viewModelHasActiveInboxGetValueBoolean = false;
        boolean viewModelHasActiveInboxGetValueNotBoolean = false;
        boolean viewModelIsUserSyncErrorGetValueBoolean = false;
        boolean viewModelIsUserSyncErrorGetValueNotBoolean = false;
        boolean activeInboxWithoutSyncError = false;
        boolean showUnsupportedAccount = false;
        boolean showSyncProgress = false;
        boolean showSyncError = false;

        // 0xcd4 covers viewModel, everything and all four flows; activeUserSupported is read first
        // because every other visibility except the inbox loading error depends on it.
        if ((dirtyFlags & 0xcd4L) != 0) {
            kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> viewModelActiveUserSupported = null;
            if (viewModel != null) {
                // read viewModel.activeUserSupported
                viewModelActiveUserSupported = viewModel.getActiveUserSupported();
            }
            // Registers the current flow under local field 6 so its emissions reach
            // onChangeViewModelActiveUserSupported; a null view model, null flow or null value all
            // unbox to false.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 6, viewModelActiveUserSupported);
            // read viewModel.activeUserSupported.getValue()
            viewModelActiveUserSupportedGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelActiveUserSupported != null ? viewModelActiveUserSupported.getValue() : null);
            // Branch bits: 0x8000 and 0x80000 record a supported account, 0x4000 and 0x40000 an
            // unsupported one; the first pair is set for changes in 0xc54, which leaves out
            // isInboxLoadingError, the second for any change in 0xcd4.
            if ((dirtyFlags & 0xc54L) != 0) {
                if (viewModelActiveUserSupportedGetValueBoolean) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            if ((dirtyFlags & 0xcd4L) != 0) {
                if (viewModelActiveUserSupportedGetValueBoolean) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
            // For changes that can alter the unsupported-account layout (mask 0xcc0), 0x20000
            // marks an unsupported account and 0x10000 a supported one.
            if ((dirtyFlags & 0xcc0L) != 0) {
                // read !viewModel.activeUserSupported.getValue()
                viewModelActiveUserSupportedGetValueNotBoolean = !viewModelActiveUserSupportedGetValueBoolean;
                if (viewModelActiveUserSupportedGetValueNotBoolean) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
            // isInboxLoadingError is read here only when it, viewModel or everything changed
            // (0xc80), and registered under local field 7; its raw value is kept so the later
            // null-flow fallback can reuse it.
            if ((dirtyFlags & 0xc80L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isInboxLoadingError
                    viewModelIsInboxLoadingError = viewModel.isInboxLoadingError();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 7, viewModelIsInboxLoadingError);
                if (viewModelIsInboxLoadingError != null) {
                    // read viewModel.isInboxLoadingError.getValue()
                    viewModelIsInboxLoadingErrorGetValue = viewModelIsInboxLoadingError.getValue();
                }
                viewModelIsInboxLoadingErrorGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsInboxLoadingErrorGetValue);
            }
        }

        // hasActiveInbox is read and registered under local field 2 only for a supported account
        // (0x8000 or 0x80000); for an unsupported account it stays false.
        if ((dirtyFlags & 0x88000L) != 0) {
            kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> viewModelHasActiveInbox = null;
            if (viewModel != null) {
                // read viewModel.hasActiveInbox
                viewModelHasActiveInbox = viewModel.getHasActiveInbox();
            }
            ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelHasActiveInbox);
            // read viewModel.hasActiveInbox.getValue()
            viewModelHasActiveInboxGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHasActiveInbox != null ? viewModelHasActiveInbox.getValue() : null);
            // The negation is needed only on the login route marked by 0x8000.
            if ((dirtyFlags & 0x8000L) != 0) {
                // read !viewModel.hasActiveInbox.getValue()
                viewModelHasActiveInboxGetValueNotBoolean = !viewModelHasActiveInboxGetValueBoolean;
            }
        }

        // An unsupported account (0x20000) needs isInboxLoadingError, since the
        // unsupported-account layout is hidden while that error shows; this also covers a pass
        // where only activeUserSupported changed and the 0xc80 read was skipped.
        if ((dirtyFlags & 0x20000L) != 0) {
            if (viewModel != null) {
                // read viewModel.isInboxLoadingError
                viewModelIsInboxLoadingError = viewModel.isInboxLoadingError();
            }
            ViewDataBindingKtx.updateStateFlowRegistration(this, 7, viewModelIsInboxLoadingError);
            if (viewModelIsInboxLoadingError != null) {
                // read viewModel.isInboxLoadingError.getValue()
                viewModelIsInboxLoadingErrorGetValue = viewModelIsInboxLoadingError.getValue();
            }
            viewModelIsInboxLoadingErrorGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsInboxLoadingErrorGetValue);
            // read !viewModel.isInboxLoadingError.getValue()
            viewModelIsInboxLoadingErrorGetValueNotBoolean = !viewModelIsInboxLoadingErrorGetValueBoolean;
        }

        // supported account without an active inbox
        if ((dirtyFlags & 0xc54L) != 0) {
            // Clearing the negation for an unsupported account leaves it true only for a supported
            // account without an active inbox; 0x800000 and 0x400000 record that outcome for the
            // sync-error read below.
            if (!viewModelActiveUserSupportedGetValueBoolean) {
                viewModelHasActiveInboxGetValueNotBoolean = false;
            }
            if (viewModelHasActiveInboxGetValueNotBoolean) {
                    dirtyFlags |= 0x800000L;
            }
            else {
                    dirtyFlags |= 0x400000L;
            }
        }
        else {
            viewModelHasActiveInboxGetValueNotBoolean = false;
        }

        // Example: activeUserSupported false and isInboxLoadingError false give true; the same
        // account with isInboxLoadingError true gives false, so only the inbox loading error
        // layout shows. When 0xcc0 is clean the result is false but is never written.
        showUnsupportedAccount = ((dirtyFlags & 0xcc0L) != 0 && viewModelActiveUserSupportedGetValueNotBoolean) ? viewModelIsInboxLoadingErrorGetValueNotBoolean : false;

        // supported account with an active inbox
        if ((dirtyFlags & 0xcd4L) != 0) {
            // Forcing false for an unsupported account turns this into the
            // supported-with-active-inbox flag; true sets 0x8000000 and 0x200000, false sets
            // 0x4000000 and 0x100000.
            if (!viewModelActiveUserSupportedGetValueBoolean) {
                viewModelHasActiveInboxGetValueBoolean = false;
            }
            if (viewModelHasActiveInboxGetValueBoolean) {
                    dirtyFlags |= 0x8200000L;
            }
            else {
                    dirtyFlags |= 0x4100000L;
            }
        }
        else {
            viewModelHasActiveInboxGetValueBoolean = false;
        }

        // isUserSyncError is read and registered under local field 4 only for a supported account,
        // with an active inbox (0x8000000 or 0x200000) or without one (0x800000).
        if ((dirtyFlags & 0x8a00000L) != 0) {
            kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> viewModelIsUserSyncError = null;
            if (viewModel != null) {
                // read viewModel.isUserSyncError
                viewModelIsUserSyncError = viewModel.isUserSyncError();
            }
            ViewDataBindingKtx.updateStateFlowRegistration(this, 4, viewModelIsUserSyncError);
            // read viewModel.isUserSyncError.getValue()
            viewModelIsUserSyncErrorGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsUserSyncError != null ? viewModelIsUserSyncError.getValue() : null);
            // The negation feeds both the active-inbox-without-error flag and the login
            // visibility.
            if ((dirtyFlags & 0xa00000L) != 0) {
                // read !viewModel.isUserSyncError.getValue()
                viewModelIsUserSyncErrorGetValueNotBoolean = !viewModelIsUserSyncErrorGetValueBoolean;
            }
        }

        if ((dirtyFlags & 0xcd4L) != 0) {
            // activeInboxWithoutSyncError selects sync progress, and keeping isUserSyncError only
            // when there is an active inbox selects the sync error layout; 0x2000 or 0x2000000
            // then marks that one of them may show, which triggers the isInboxLoadingError read
            // below.
            activeInboxWithoutSyncError = viewModelHasActiveInboxGetValueBoolean ? viewModelIsUserSyncErrorGetValueNotBoolean : false;
            if (!viewModelHasActiveInboxGetValueBoolean) {
                viewModelIsUserSyncErrorGetValueBoolean = false;
            }
            if (activeInboxWithoutSyncError) {
                    dirtyFlags |= 0x2000L;
            }
            else {
                    dirtyFlags |= 0x1000L;
            }
            if (viewModelIsUserSyncErrorGetValueBoolean) {
                    dirtyFlags |= 0x2000000L;
            }
            else {
                    dirtyFlags |= 0x1000000L;
            }
        }
        else {
            viewModelIsUserSyncErrorGetValueBoolean = false;
            activeInboxWithoutSyncError = false;
        }

        // Forcing the negated sync error false outside the login case lets it serve directly as
        // the login visibility. Example: supported, no active inbox, no sync error gives true; the
        // same with a sync error gives false, and then no onboarding layout but possibly the inbox
        // loading error shows.
        long loginFlags = dirtyFlags & 0xc54L;
        // login is shown for a supported account without an active inbox and without a sync error
        if (loginFlags == 0 || !viewModelHasActiveInboxGetValueNotBoolean) {
            viewModelIsUserSyncErrorGetValueNotBoolean = false;
        }

        // When sync progress or sync error could show, isInboxLoadingError is read again; with a
        // null flow the value captured earlier is reused, and a missing value still unboxes to
        // false.
        if ((dirtyFlags & 0x2002000L) != 0) {
            if (viewModel != null) {
                // read viewModel.isInboxLoadingError
                viewModelIsInboxLoadingError = viewModel.isInboxLoadingError();
            }
            ViewDataBindingKtx.updateStateFlowRegistration(this, 7, viewModelIsInboxLoadingError);
            // read viewModel.isInboxLoadingError.getValue()
            viewModelIsInboxLoadingErrorGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsInboxLoadingError != null ? viewModelIsInboxLoadingError.getValue() : viewModelIsInboxLoadingErrorGetValue);
            // read !viewModel.isInboxLoadingError.getValue()
            viewModelIsInboxLoadingErrorGetValueNotBoolean = !viewModelIsInboxLoadingErrorGetValueBoolean;
        }

        // Trace: supported true, hasActiveInbox true, isUserSyncError false and
        // isInboxLoadingError false set 0x2000, so showSyncProgress is true and showSyncError
        // false; with isUserSyncError true instead, 0x2000000 is set and showSyncError becomes
        // true. Either turns false while isInboxLoadingError is true.
        long syncStateFlags = 0xcd4L & dirtyFlags;
        if (syncStateFlags != 0) {
            showSyncProgress = activeInboxWithoutSyncError ? viewModelIsInboxLoadingErrorGetValueNotBoolean : false;
            showSyncError = viewModelIsUserSyncErrorGetValueBoolean ? viewModelIsInboxLoadingErrorGetValueNotBoolean : false;
        }

        // The inbox loading error layout mirrors the flow value directly and does not depend on
        // account support.
        if ((dirtyFlags & 0xc80L) != 0) {
            ViewBindAdapters.setVisible(this.inboxLoadingErrorLayout.getRoot(), viewModelIsInboxLoadingErrorGetValueBoolean);
        }
        // The view model is handed to the included bindings only when it or everything changed
        // (0xc00).
        if ((dirtyFlags & 0xc00L) != 0) {
            this.inboxLoadingErrorLayout.setViewModel(viewModel);
            this.onboardingLogin.setViewModel(viewModel);
            this.onboardingSyncProgress.setViewModel(viewModel);
            this.onboardingUnsupportedAccount.setViewModel(viewModel);
            this.syncErrorLayout.setViewModel(viewModel);
        }
        // View actions are forwarded on 0xa00, that is on a new viewActions or a full
        // invalidation.
        if ((dirtyFlags & 0xa00L) != 0) {
            this.inboxLoadingErrorLayout.setViewActions(viewActions);
            this.onboardingLogin.setViewActions(viewActions);
            this.onboardingSyncProgress.setViewActions(viewActions);
            this.onboardingUnsupportedAccount.setViewActions(viewActions);
            this.syncErrorLayout.setViewActions(viewActions);
        }
        // Login visibility is written only after a 0xc54 change and does not depend on
        // isInboxLoadingError.
        if (loginFlags != 0) {
            ViewBindAdapters.setVisible(this.onboardingLogin.getRoot(), viewModelIsUserSyncErrorGetValueNotBoolean);
        }
        if (syncStateFlags != 0) {
            ViewBindAdapters.setVisible(this.onboardingSyncProgress.getRoot(), showSyncProgress);
            ViewBindAdapters.setVisible(this.syncErrorLayout.getRoot(), showSyncError);
        }
        if ((dirtyFlags & 0xcc0L) != 0) {
            ViewBindAdapters.setVisible(this.onboardingUnsupportedAccount.getRoot(), showUnsupportedAccount);
        }
        // Included bindings run last, after their view model, actions and visibility were updated
        // in this pass, so they bind against the new values.
        executeBindingsOn(onboardingUnsupportedAccount);
        executeBindingsOn(onboardingLogin);
        executeBindingsOn(onboardingSyncProgress);
        executeBindingsOn(syncErrorLayout);
        executeBindingsOn(inboxLoadingErrorLayout);
    }
}
