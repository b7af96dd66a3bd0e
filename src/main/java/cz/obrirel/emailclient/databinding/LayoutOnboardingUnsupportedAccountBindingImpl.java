/*
 * Concrete binding for the unsupported-account layout. It observes the view model's active-account
 * StateFlow, formats the account name into the title string, and routes the change-account and
 * remove-account clicks. The dirty bits are 0x1 for a new flow value, 0x2 for view actions, 0x4
 * for the view model and 0x8 for full invalidation. executeBindings reads and clears them under
 * the lock, re-registers the flow and rebuilds the title when any bit of 0xd is set, and attaches
 * the listeners on 0x8. Flow emissions come back through onFieldChange as local field 0, which
 * sets 0x1 so the next pass rereads the account.
 */
package cz.obrirel.emailclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBindingKtx;

import cz.obrirel.emailclient.BR;
import cz.obrirel.emailclient.R;

public class LayoutOnboardingUnsupportedAccountBindingImpl extends LayoutOnboardingUnsupportedAccountBinding implements cz.obrirel.emailclient.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the logo and the message are mapped by id. Slots 1 to 3 hold the title and the two
        // buttons, which carry expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.logo, 4);
        sViewsWithIds.put(R.id.unsupportedMessage, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;

    public LayoutOnboardingUnsupportedAccountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 6 slots: the root, the title, the two buttons, the logo and the message.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LayoutOnboardingUnsupportedAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one local field. Its id 0 is where executeBindings registers the active-account
        // StateFlow, and onFieldChange receives that id back.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        this.buttonChangeAccount.setTag(null);
        this.buttonRemoveAccount.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.unsupportedTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback9 = new cz.obrirel.emailclient.generated.callback.OnClickListener(this, 2);
        mCallback8 = new cz.obrirel.emailclient.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is inside the mask 0xd (0x1 | 0x4 | 0x8), so a full invalidation rebuilds
                // the title as well as attaching the listeners.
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
        this.mViewActions = ViewActions;
        synchronized(this) {
            // 0x2 is in neither 0xd nor 0x8, so this rebind leaves the views unchanged. Clicks
            // read the field when they run.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewActions);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable cz.obrirel.emailclient.loginrequest.viewmodel.ILoginRequestViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 & 0xd = 0x4, which is nonzero, so the next pass registers against the new view
            // model's flow and rebuilds the title.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the only tracked observable. Any other id returns false and
                // causes no rebind.
                return onChangeViewModelActiveAccount((kotlinx.coroutines.flow.StateFlow) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelActiveAccount(kotlinx.coroutines.flow.StateFlow ViewModelActiveAccount, int fieldId) {
        // Only a whole-object change notice marks the flow as dirty. Returning true tells
        // ViewDataBinding that the binding needs a rebind.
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
            // The mask is copied and zeroed inside the lock, so bits set by a setter or a flow
            // emission during this pass are kept for the next pass.
            mDirtyFlags = 0;
        }
        cz.obrirel.emailclient.loginrequest.viewmodel.ILoginRequestViewModel viewModel = mViewModel;
        java.lang.String unsupportedTitleText = null;
        java.lang.String viewModelActiveAccountGetAccountName = null;
        cz.obrirel.auth.SznUser viewModelActiveAccountGetValue = null;
        kotlinx.coroutines.flow.StateFlow viewModelActiveAccount = null;

        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.activeAccount
                    viewModelActiveAccount = viewModel.getActiveAccount();
                }
            // This runs even when the view model is null, so the flow registered in local field 0
            // is replaced by the new flow or by nothing.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelActiveAccount);


                // A null flow, or a flow holding null, gives a null account name. That null name
                // is still passed as the format argument for the title string resource.
                if (viewModelActiveAccount != null) {
                    // read viewModel.activeAccount.getValue()
                    viewModelActiveAccountGetValue = (cz.obrirel.auth.SznUser) viewModelActiveAccount.getValue();
                }


                // read (viewModel.activeAccount.getValue()) != (null) ? (viewModel.activeAccount.getValue().getAccountName()) : (null)
                viewModelActiveAccountGetAccountName = ((viewModelActiveAccountGetValue != null) ? (viewModelActiveAccountGetValue.getAccountName()) : (null));


                // read (unsupportedTitle.getResources().getString(R.string.emailclient_unsupported_account_dialog_message, ((viewModel.activeAccount.getValue()) != (null) ? (viewModel.activeAccount.getValue().getAccountName()) : (null))))
                unsupportedTitleText = (unsupportedTitle.getResources().getString(R.string.emailclient_unsupported_account_dialog_message, viewModelActiveAccountGetAccountName));
        }
        // Listeners are attached only on a full invalidation, not on each variable change.
        if ((dirtyFlags & 0x8L) != 0) {

            this.buttonChangeAccount.setOnClickListener(mCallback9);
            this.buttonRemoveAccount.setOnClickListener(mCallback8);
        }
        // This uses the same 0xd mask as the computation above, so the title is set exactly when
        // it was recomputed.
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.unsupportedTitle, unsupportedTitleText);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        cz.obrirel.emailclient.loginrequest.viewmodel.ILoginRequestViewModel viewModel = mViewModel;
        // viewActions
        cz.obrirel.emailclient.loginrequest.view.ILoginRequestViewActions viewActions = mViewActions;
        // viewActions != null
        boolean viewActionsJavaLangObjectNull = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        switch(sourceId) {
            case 2: {
                // viewActions != null
                viewActionsJavaLangObjectNull = (viewActions) != (null);
                // viewActions if-null
                if (viewActionsJavaLangObjectNull) {


                    // Changing the account needs only the view actions. The view model is not
                    // consulted.
                    viewActions.selectAccount();
                }
                break;
            }
            case 1: {
                // viewActions != null
                viewActionsJavaLangObjectNull = (viewActions) != (null);
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // Removal needs both variables, because the account comes from the view model's
                // flow and the action from the view actions. A null flow drops the click, but a
                // flow that holds null passes null to removeAccount.
                if ((viewActionsJavaLangObjectNull) && (viewModelJavaLangObjectNull)) {






                    kotlinx.coroutines.flow.StateFlow viewModelActiveAccount = viewModel.getActiveAccount();
                    // activeAccount != null
                    boolean activeAccountJavaLangObjectNull = false;
                    // activeAccount.getValue()
                    cz.obrirel.auth.SznUser activeAccountValue = null;

                    activeAccountJavaLangObjectNull = (viewModelActiveAccount) != (null);
                    if (activeAccountJavaLangObjectNull) {


                        // The value is read when the click happens, so it is the current account
                        // even if a rebind is still pending.
                        activeAccountValue = (cz.obrirel.auth.SznUser) viewModelActiveAccount.getValue();

                        viewActions.removeAccount(activeAccountValue);
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.activeAccount
        flag 1 (0x2L): viewActions
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
