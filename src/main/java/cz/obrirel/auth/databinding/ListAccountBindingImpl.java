/*
 * Binds one row of the account list: the root LinearLayout and seven child views, fed by an
 * AccountViewModel and six plain variables. Each setter stores its value, sets one bit in
 * mDirtyFlags and requests a rebind, while changes to the observed userName StateFlow and isActive
 * LiveData set their bits through onFieldChange. executeBindings takes and clears the flags under
 * the lock, recomputes only the values whose inputs changed, and then writes them to the views.
 * Bit 0x200, set by invalidateAll, is part of every mask there, so a full invalidation rewrites
 * every view.
 */
package cz.obrirel.auth.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBindingKtx;

import cz.obrirel.auth.BR;
import cz.obrirel.auth.R;

public class ListAccountBindingImpl extends ListAccountBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ListAccountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an eight-slot array of the layout's views, with the root
        // LinearLayout in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ListAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable fields this binding watches (local ids 0 and 1). The
        // array slots are passed in the superclass constructor's order, not slot order; for
        // example, slot 7 is the divider.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            );
        // The views are now held in fields, so the tags that mapBindings matched them by are
        // cleared.
        this.accountAvatar.setTag(null);
        this.accountName.setTag(null);
        this.divider.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.openProfileIcon.setTag(null);
        this.premiumIcon.setTag(null);
        this.userName.setTag(null);
        this.warningIcon.setTag(null);
        // Links the root view to this binding, so the binding can later be looked up from the
        // view.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: any pending bits are replaced by bit 9 alone, which is
                // enough because every mask in executeBindings includes 0x200.
                mDirtyFlags = 0x200L;
        }
        // Schedules executeBindings instead of binding right away.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means at least one view still shows an old value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((cz.obrirel.auth.app.accountdialog.viewmodel.AccountViewModel) variable);
        }
        else if (BR.avatarImageUrl == variableId) {
            setAvatarImageUrl((java.lang.String) variable);
        }
        else if (BR.isAuthorized == variableId) {
            setIsAuthorized((java.lang.Boolean) variable);
        }
        else if (BR.isPremium == variableId) {
            setIsPremium((java.lang.Boolean) variable);
        }
        else if (BR.hasWarning == variableId) {
            setHasWarning((java.lang.Boolean) variable);
        }
        else if (BR.withDivider == variableId) {
            setWithDivider((java.lang.Boolean) variable);
        }
        else if (BR.withOpenProfileIcon == variableId) {
            setWithOpenProfileIcon((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
            }
            return variableSet;
    }

    public void setViewModel(@Nullable cz.obrirel.auth.app.accountdialog.viewmodel.AccountViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 belongs to masks 0x204, 0x205 and 0x206, so a new view model causes accountName,
            // userName and isActive to be read again and both observers to be registered again.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    public void setAvatarImageUrl(@Nullable java.lang.String AvatarImageUrl) {
        this.mAvatarImageUrl = AvatarImageUrl;
        synchronized(this) {
            // 0x8 appears only in mask 0x208, so a new URL reloads the avatar and leaves every
            // other view alone.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.avatarImageUrl);
        super.requestRebind();
    }
    public void setIsAuthorized(@Nullable java.lang.Boolean IsAuthorized) {
        this.mIsAuthorized = IsAuthorized;
        synchronized(this) {
            // isAuthorized shares mask 0x250 with hasWarning; either one alone recomputes the
            // warning icon.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.isAuthorized);
        super.requestRebind();
    }
    public void setIsPremium(@Nullable java.lang.Boolean IsPremium) {
        this.mIsPremium = IsPremium;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.isPremium);
        super.requestRebind();
    }
    public void setHasWarning(@Nullable java.lang.Boolean HasWarning) {
        this.mHasWarning = HasWarning;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.hasWarning);
        super.requestRebind();
    }
    public void setWithDivider(@Nullable java.lang.Boolean WithDivider) {
        this.mWithDivider = WithDivider;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.withDivider);
        super.requestRebind();
    }
    public void setWithOpenProfileIcon(@Nullable java.lang.Boolean WithOpenProfileIcon) {
        this.mWithOpenProfileIcon = WithOpenProfileIcon;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.withOpenProfileIcon);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These ids are the ones passed to updateStateFlowRegistration (0) and
        // updateLiveDataRegistration (1) in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUserName((kotlinx.coroutines.flow.StateFlow<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelIsActive((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUserName(kotlinx.coroutines.flow.StateFlow<java.lang.String> ViewModelUserName, int fieldId) {
        // Only a whole-value change marks the field dirty. Returning true tells the base class
        // that a rebind is needed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsActive(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsActive, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared in one locked step, so a setter that runs during
        // binding sets a bit for the next pass and its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every variable is read once into a local, so the whole pass works on one consistent set
        // of values.
        cz.obrirel.auth.app.accountdialog.viewmodel.AccountViewModel viewModel = mViewModel;
        java.lang.String avatarImageUrl = mAvatarImageUrl;
        java.lang.Boolean isAuthorized = mIsAuthorized;
        java.lang.Boolean isPremium = mIsPremium;
        java.lang.Boolean hasWarning = mHasWarning;
        java.lang.Boolean withDivider = mWithDivider;
        java.lang.Boolean withOpenProfileIcon = mWithOpenProfileIcon;
        kotlinx.coroutines.flow.StateFlow<java.lang.String> viewModelUserName = null;
        java.lang.String viewModelUserNameGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsActive = null;
        java.lang.Boolean viewModelIsActiveGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsActiveGetValue = false;
        java.lang.String viewModelAccountName = null;
        int premiumIconVisibility = 0;
        int warningIconVisibility = 0;
        int dividerVisibility = 0;
        int openProfileIconVisibility = 0;

        // 0x207 covers the two observed fields, the view model and a full invalidation; these are
        // the only cases that need the view model to be read.
        if ((dirtyFlags & 0x207L) != 0) {


            // For example, a new userName emission sets 0x1; 0x1 & 0x205 is non-zero, so the name
            // is read again, while 0x1 & 0x206 is zero and the isActive work is skipped.
            if ((dirtyFlags & 0x205L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.userName
                        viewModelUserName = viewModel.getUserName();
                    }
                    // Field 0 is registered again on each pass, so notifications come from
                    // whichever flow the current view model returns.
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelUserName);


                    if (viewModelUserName != null) {
                        // read viewModel.userName.getValue()
                        viewModelUserNameGetValue = viewModelUserName.getValue();
                    }
            }
            if ((dirtyFlags & 0x206L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isActive
                        viewModelIsActive = viewModel.isActive();
                    }
                    // Does the same as the StateFlow registration above, but for the isActive
                    // LiveData under local id 1.
                    updateLiveDataRegistration(1, viewModelIsActive);


                    if (viewModelIsActive != null) {
                        // read viewModel.isActive.getValue()
                        viewModelIsActiveGetValue = viewModelIsActive.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isActive.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsActiveGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsActiveGetValue);
            }
            // accountName is a plain getter and is not observed, so only a new view model or a
            // full rebind reads it again.
            if ((dirtyFlags & 0x204L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.accountName
                        viewModelAccountName = viewModel.getAccountName();
                    }
            }
        }
        // A null isPremium unboxes to false, so the premium icon is GONE.
        if ((dirtyFlags & 0x220L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(isPremium) ? View.VISIBLE : View.GONE
                premiumIconVisibility = ((androidx.databinding.ViewDataBinding.safeUnbox(isPremium)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The icon shows when hasWarning is true or isAuthorized is false. With both null: false
        // || !false gives true, so the icon is VISIBLE.
        if ((dirtyFlags & 0x250L) != 0) {

                // read (androidx.databinding.ViewDataBinding.safeUnbox(hasWarning)) || (!androidx.databinding.ViewDataBinding.safeUnbox(isAuthorized)) ? View.VISIBLE : View.GONE
                warningIconVisibility = (((androidx.databinding.ViewDataBinding.safeUnbox(hasWarning)) || (!androidx.databinding.ViewDataBinding.safeUnbox(isAuthorized))) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // A null withDivider unboxes to false, so the divider is hidden.
        if ((dirtyFlags & 0x280L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(withDivider) ? View.VISIBLE : View.GONE
                dividerVisibility = ((androidx.databinding.ViewDataBinding.safeUnbox(withDivider)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // A null withOpenProfileIcon unboxes to false, so the profile icon is hidden.
        if ((dirtyFlags & 0x300L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(withOpenProfileIcon) ? View.VISIBLE : View.GONE
                openProfileIconVisibility = ((androidx.databinding.ViewDataBinding.safeUnbox(withOpenProfileIcon)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x208L) != 0) {
            // api target 1

            cz.obrirel.auth.widget.ViewExtenstionsKt.loadImageUrl(this.accountAvatar, avatarImageUrl, R.drawable.sznauth_ic_avatar);
        }
        // This writes accountName, which was read only in the 0x204 branch above; the masks match,
        // so the value is never stale here.
        if ((dirtyFlags & 0x204L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.accountName, viewModelAccountName);
        }
        if ((dirtyFlags & 0x280L) != 0) {
            // api target 1

            this.divider.setVisibility(dividerVisibility);
        }
        if ((dirtyFlags & 0x300L) != 0) {
            // api target 1

            this.openProfileIcon.setVisibility(openProfileIconVisibility);
        }
        if ((dirtyFlags & 0x220L) != 0) {
            // api target 1

            this.premiumIcon.setVisibility(premiumIconVisibility);
        }
        // The text comes from the StateFlow's current value, which is null when the view model or
        // its flow is null.
        if ((dirtyFlags & 0x205L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userName, viewModelUserNameGetValue);
        }
        // The bold state follows isActive on its own mask, so the user name's text and its weight
        // can change separately.
        if ((dirtyFlags & 0x206L) != 0) {
            // api target 1

            cz.obrirel.auth.widget.ViewExtenstionsKt.setBold(this.userName, androidxDatabindingViewDataBindingSafeUnboxViewModelIsActiveGetValue);
        }
        // This writes the visibility computed under the same 0x250 mask, so a change to hasWarning
        // or isAuthorized both recomputes and applies it.
        if ((dirtyFlags & 0x250L) != 0) {
            // api target 1

            this.warningIcon.setVisibility(warningIconVisibility);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.userName
        flag 1 (0x2L): viewModel.isActive
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): avatarImageUrl
        flag 4 (0x10L): isAuthorized
        flag 5 (0x20L): isPremium
        flag 6 (0x40L): hasWarning
        flag 7 (0x80L): withDivider
        flag 8 (0x100L): withOpenProfileIcon
        flag 9 (0x200L): null
    flag mapping end*/
    //end
}
