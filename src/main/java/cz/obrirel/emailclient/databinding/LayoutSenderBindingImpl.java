/*
 * Keeps the email text view showing the current sender from the write view model. Setting the view
 * model sets bit 0x4 and requests a rebind. executeBindings then reads viewModel.getSender(),
 * registers that LiveData in observable slot 0, and writes the value's toString() into email.
 * Later LiveData changes arrive through onFieldChange, which sets bit 0x1 so another pass runs.
 * The dirty bits are 0x1 for the sender LiveData, 0x4 for the view model and 0x8 for full
 * invalidation, and the mask 0xd covers all three.
 */
package cz.obrirel.emailclient.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cz.obrirel.emailclient.BR;
import cz.obrirel.emailclient.R;
import cz.obrirel.emailclient.write.view.IWriteViewActions;

public class LayoutSenderBindingImpl extends LayoutSenderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // label is mapped by id into slot 2; the root and email are found by their binding tags,
        // which the constructor clears.
        sViewsWithIds.put(R.id.label, 2);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutSenderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root ConstraintLayout, 1 is email and 2 is label.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutSenderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves the single observable slot used for the sender
        // LiveData.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
        );
        this.email.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies inside the 0xd mask, so a full invalidation makes the next pass re-read
                // the sender and rewrite email.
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
        // Routes the two known BR ids to their setters; any other id returns false and leaves both
        // fields unchanged.
        if (BR.viewActions == variableId) {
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

    public void setViewModel(@Nullable cz.obrirel.emailclient.write.viewmodel.IWriteViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Without bit 0x4, executeBindings would skip re-reading getSender for the new model
            // and email would keep the old sender.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field; its registration is made in executeBindings through
        // updateLiveDataRegistration.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSender((androidx.lifecycle.LiveData<cz.obrirel.emailclient.write.viewmodel.ContactModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSender(androidx.lifecycle.LiveData<cz.obrirel.emailclient.write.viewmodel.ContactModel> ViewModelSender, int fieldId) {
        // Only a BR._all change dirties the sender and returns true; any other field id returns
        // false, so no rebind follows.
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
        // The flags are snapshotted and cleared under the lock, so a bit set by another thread
        // during this pass survives for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<cz.obrirel.emailclient.write.viewmodel.ContactModel> viewModelSender = null;
        java.lang.String viewModelSenderEmail = null;
        cz.obrirel.emailclient.write.viewmodel.ContactModel javaLangObjectNull = null;
        cz.obrirel.emailclient.write.viewmodel.IWriteViewModel viewModel = mViewModel;
        cz.obrirel.emailclient.write.viewmodel.ContactModel viewModelSenderGetValue = null;
        java.lang.String viewModelSenderGetValueToString = null;

        // For example, after setViewModel, 0x4 & 0xd is 0x4, so the block runs; bit 0x2 alone
        // would skip it.
        if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.sender
                    viewModelSender = viewModel.getSender();
                }
                // This runs even when viewModelSender is null, which removes the observer left on
                // a previous model's LiveData so old senders stop triggering passes.
                updateLiveDataRegistration(0, viewModelSender);


                if (viewModelSender != null) {
                    // read viewModel.sender.getValue()
                    viewModelSenderGetValue = viewModelSender.getValue();
                }
                javaLangObjectNull = (viewModelSenderGetValue);
            if((dirtyFlags & 0xdL) != 0) {
                // A null model, LiveData or value leaves the text null, so email is cleared rather
                // than keeping a stale sender.
                if(javaLangObjectNull!=null) {
                    // read viewModel.sender.getValue().toString()
                    viewModelSenderGetValueToString = javaLangObjectNull.toString();
                }
            }
                // read (viewModel.sender.getValue()).toString()
                viewModelSenderEmail = (viewModelSenderGetValueToString);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // TextViewBindingAdapter.setText compares with the current text and skips the write
            // when it is unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.email, viewModelSenderEmail);
        }
    }

    /**
     * Stores the actions without setting a dirty bit or notifying, so changing them alone never
     * triggers executeBindings.
     */
    public void setViewActions(@Nullable IWriteViewActions ViewActions) {
        this.mViewActions = ViewActions;
    }
    /**
     * Every bit is set at construction; the constructor's invalidateAll replaces the value with
     * 0x8.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
