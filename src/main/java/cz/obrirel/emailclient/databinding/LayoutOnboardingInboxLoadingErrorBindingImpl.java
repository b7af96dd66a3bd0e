/*
 * Connects the onboarding inbox-error layout to a login-request view model and view-actions
 * handler. Three click listeners, for try again, change account and a TextView holding the
 * instance id, are attached on full invalidation. Each of them dispatches by source id into
 * `_internalCallbackOnClick`. The instance id text is reread from `getInstanceId()` whenever the
 * model is replaced. Setters set bits in `mDirtyFlags` under the object's lock and request a
 * rebind; `executeBindings` takes and clears those bits.
 */
package cz.obrirel.emailclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cz.obrirel.emailclient.BR;
import cz.obrirel.emailclient.R;
import cz.obrirel.emailclient.loginrequest.view.ILoginRequestViewActions;
import cz.obrirel.emailclient.loginrequest.viewmodel.ILoginRequestViewModel;

public class LayoutOnboardingInboxLoadingErrorBindingImpl extends LayoutOnboardingInboxLoadingErrorBinding implements cz.obrirel.emailclient.generated.callback.OnClickListener.Listener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The error image and error text (slots 4 and 5) have no bound expressions, so they are found
     * by id.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.imageSyncError, 4);
        sViewsWithIds.put(R.id.textSyncError, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The TextView in slot 3. It shows the instance id and copies it on click.
     */
    @NonNull
    private final android.widget.TextView mboundView3;
    /**
     * Source ids: `mCallback26` is 1 (try again), `mCallback27` is 2 (change account) and
     * `mCallback28` is 3 (instance id text).
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback27;
    @Nullable
    private final android.view.View.OnClickListener mCallback28;
    @Nullable
    private final android.view.View.OnClickListener mCallback26;

    public LayoutOnboardingInboxLoadingErrorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: 0 root, 1 try again, 2 change account, 3 instance id text, 4 error image, 5
        // error text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LayoutOnboardingInboxLoadingErrorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes change account (slot 2) before try again (slot 1).
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.buttonChangeAccount.setTag(null);
        this.buttonTryAgain.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback27 = new cz.obrirel.emailclient.generated.callback.OnClickListener(this, 2);
        mCallback28 = new cz.obrirel.emailclient.generated.callback.OnClickListener(this, 3);
        mCallback26 = new cz.obrirel.emailclient.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls in both masks, so a full pass sets the text and attaches all three
                // listeners.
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
        if (BR.viewActions == variableId) {
            setViewActions((ILoginRequestViewActions) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((ILoginRequestViewModel) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewActions(@Nullable ILoginRequestViewActions ViewActions) {
        this.mViewActions = ViewActions;
        synchronized(this) {
            // `executeBindings` never tests 0x1. Clicks read `mViewActions` when they happen, so a
            // new handler takes effect without a rebind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewActions);
        super.requestRebind();
    }
    public void setViewModel(@Nullable ILoginRequestViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 falls in the 0x6 mask, so the instance id is reread from the new model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying then zeroing under the lock lets a setter that runs during this pass leave
            // its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        ILoginRequestViewModel viewModel = mViewModel;
        // viewModel.instanceId
        java.lang.String viewModelInstanceId = null;

        // Example: after only `setViewModel`, `dirtyFlags` is 0x2. 0x2 & 0x6 is nonzero, so the id
        // is read; 0x2 & 0x4 is 0, so the listeners are left alone.
        if ((dirtyFlags & 0x6L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.instanceId
                        viewModelInstanceId = viewModel.getInstanceId();
                    }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.buttonChangeAccount.setOnClickListener(mCallback27);
            this.buttonTryAgain.setOnClickListener(mCallback26);
            this.mboundView3.setOnClickListener(mCallback28);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // A null model leaves `viewModelInstanceId` null, which empties the text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelInstanceId);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Ids 1 to 3 are the ones given to the listeners in the constructor.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                ILoginRequestViewActions viewActions = mViewActions;
                // viewActions != null
                boolean viewActionsJavaLangObjectNull = false;



                viewActionsJavaLangObjectNull = (viewActions) != (null);
                // If no handler is set, the click is ignored.
                if (viewActionsJavaLangObjectNull) {


                    viewActions.selectAccount();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                ILoginRequestViewActions viewActions = mViewActions;
                ILoginRequestViewModel viewModel = mViewModel;
                // viewActions != null
                boolean viewActionsJavaLangObjectNull = false;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.instanceId
                java.lang.String viewModelInstanceId = null;



                viewActionsJavaLangObjectNull = (viewActions) != (null);
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // Both objects are needed: the handler performs the copy and the model supplies
                // the id. The id is read fresh from the model, not taken from the text shown.
                if ((viewActionsJavaLangObjectNull) && (viewModelJavaLangObjectNull)) {





                    viewModelInstanceId = viewModel.getInstanceId();

                    viewActions.copyInstanceIdToClipboard(viewModelInstanceId);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                ILoginRequestViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                // Try again goes to the view model, not the actions handler, so it needs only a
                // model.
                if (viewModelJavaLangObjectNull) {


                    viewModel.reloadAccountInbox();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewActions
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
