/*
 * Concrete binding for the sync-error layout. It keeps a dirty bit mask, turns variable changes
 * into rebinds, and routes three clicks to the view actions or the view model. Each setter sets
 * its own bit and calls requestRebind. executeBindings then copies and clears the mask under the
 * lock and applies only what the set bits require: 0x4 attaches the click listeners, and 0x2 or
 * 0x4 refreshes the instance-id text. Click handlers read the current variables when the click
 * happens, and they do nothing when a variable they need is null.
 */
package cz.obrirel.emailclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cz.obrirel.emailclient.BR;
import cz.obrirel.emailclient.R;

public class LayoutOnboardingSyncErrorBindingImpl extends LayoutOnboardingSyncErrorBinding implements cz.obrirel.emailclient.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no expressions, mapped to their slots: the image at 4 and the
        // text at 5. Slots 0 to 3 hold the other views, which the constructor reads by index.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageSyncError, 4);
        sViewsWithIds.put(R.id.textSyncError, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback21;
    @Nullable
    private final android.view.View.OnClickListener mCallback20;
    @Nullable
    private final android.view.View.OnClickListener mCallback19;

    public LayoutOnboardingSyncErrorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the size of the bindings array that mapBindings fills, one slot per view index from
        // 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LayoutOnboardingSyncErrorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is the change-account button and slot 1 is the try-again button. Zero local
        // fields means no observable is tracked, which matches the empty switch in onFieldChange.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // Once the views are stored in fields, their tags are reset to null.
        this.buttonChangeAccount.setTag(null);
        this.buttonTryAgain.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback21 = new cz.obrirel.emailclient.generated.callback.OnClickListener(this, 3);
        mCallback20 = new cz.obrirel.emailclient.generated.callback.OnClickListener(this, 2);
        mCallback19 = new cz.obrirel.emailclient.generated.callback.OnClickListener(this, 1);
        // This runs last, after every field and listener exists, so the first executeBindings has
        // listeners to attach.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The mask is assigned rather than ORed. 0x4 alone makes executeBindings attach
                // the listeners, and because 0x6 includes 0x4 it also refreshes the text.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The field starts as all ones, so this reports pending work even before the
            // constructor's invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any variable id this layout does not declare. A value of the wrong
        // type fails its cast with ClassCastException.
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
            // executeBindings tests only 0x4 and 0x6, so bit 0x1 causes a pass that leaves the
            // views unchanged. Clicks still see the new value because they read the field
            // directly.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewActions);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable cz.obrirel.emailclient.loginrequest.viewmodel.ILoginRequestViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 & 0x6 = 0x2, which is nonzero, so the id is reread. 0x2 & 0x4 = 0, so the
            // listeners are left alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered here, so every change notice returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and zeroed inside the lock. A setter that runs during this pass
            // therefore sets bits for the next pass, and those bits are not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cz.obrirel.emailclient.loginrequest.viewmodel.ILoginRequestViewModel viewModel = mViewModel;
        java.lang.String viewModelInstanceId = null;

        if ((dirtyFlags & 0x6L) != 0) {



                // With a null view model the id stays null, and the text view is given null text.
                if (viewModel != null) {
                    // read viewModel.instanceId
                    viewModelInstanceId = viewModel.getInstanceId();
                }
        }
        // Listeners are attached only on a full invalidation, not on each variable change.
        if ((dirtyFlags & 0x4L) != 0) {

            this.buttonChangeAccount.setOnClickListener(mCallback20);
            this.buttonTryAgain.setOnClickListener(mCallback19);
            this.mboundView3.setOnClickListener(mCallback21);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelInstanceId);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewActions
        cz.obrirel.emailclient.loginrequest.view.ILoginRequestViewActions viewActions = mViewActions;
        // viewModel
        cz.obrirel.emailclient.loginrequest.viewmodel.ILoginRequestViewModel viewModel = mViewModel;
        // viewActions != null
        boolean viewActionsJavaLangObjectNull = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.instanceId
        java.lang.String viewModelInstanceId = null;



        switch(sourceId) {
            case 3: {
                // viewActions != null
                viewActionsJavaLangObjectNull = (viewActions) != (null);
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // Copying needs the id from the view model and the clipboard action from the view
                // actions. If either one is null, the click is dropped.
                if ((viewActionsJavaLangObjectNull) && (viewModelJavaLangObjectNull)) {


                    viewModelInstanceId = viewModel.getInstanceId();

                    viewActions.copyInstanceIdToClipboard(viewModelInstanceId);
                }
                break;
            }
            case 2: {
                // viewActions != null
                viewActionsJavaLangObjectNull = (viewActions) != (null);
                // viewActions if-null
                if (viewActionsJavaLangObjectNull) {


                    viewActions.selectAccount();
                }
                break;
            }
            // Retry goes straight to the view model, so it works even when no view actions are
            // set.
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel if-null
                if (viewModelJavaLangObjectNull) {


                    viewModel.requestActiveUserSync();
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
