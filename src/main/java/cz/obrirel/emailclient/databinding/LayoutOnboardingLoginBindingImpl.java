/*
 * Binds the onboarding login layout, where only the login button is wired. A click passes through
 * `mCallback3` into `_internalCallbackOnClick`, which calls `openLoginForm()` on the current
 * actions handler. No view property is read from the view model. The logo and title are found by
 * id and left unbound. Setter changes are recorded as bits in `mDirtyFlags`, and `executeBindings`
 * takes and clears them under the lock.
 */
package cz.obrirel.emailclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cz.obrirel.emailclient.BR;
import cz.obrirel.emailclient.R;
import cz.obrirel.emailclient.loginrequest.view.ILoginRequestViewActions;
import cz.obrirel.emailclient.loginrequest.viewmodel.ILoginRequestViewModel;

public class LayoutOnboardingLoginBindingImpl extends LayoutOnboardingLoginBinding implements cz.obrirel.emailclient.generated.callback.OnClickListener.Listener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The logo goes to slot 2 and the title to slot 3, both found by id.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.logo, 2);
        sViewsWithIds.put(R.id.title, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public LayoutOnboardingLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: 0 root, 1 login button, 2 logo, 3 title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutOnboardingLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.loginButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new cz.obrirel.emailclient.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only bit `executeBindings` tests, so this is what attaches the
                // listener.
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
            // `executeBindings` never tests bit 0x1. The click reads `mViewActions` when it
            // happens, so a new handler works without a rebind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewActions);
        super.requestRebind();
    }
    public void setViewModel(@Nullable ILoginRequestViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying then zeroing under the lock leaves any bit set during this pass for the next
            // one.
            mDirtyFlags = 0;
        }

        // Only a full invalidation attaches the listener, because `mCallback3` never changes.
        if ((dirtyFlags & 0x4L) != 0) {

            this.loginButton.setOnClickListener(mCallback3);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        ILoginRequestViewActions viewActions = mViewActions;
        // viewActions != null
        boolean viewActionsJavaLangObjectNull = false;



        viewActionsJavaLangObjectNull = (viewActions) != (null);
        // If no handler is set, the click is ignored.
        if (viewActionsJavaLangObjectNull) {


            viewActions.openLoginForm();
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
