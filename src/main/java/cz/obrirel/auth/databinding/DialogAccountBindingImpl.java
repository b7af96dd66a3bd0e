/*
 * Binds dialog_account to an AccountDialogViewModel: the active account's model goes into the
 * included list_account row, and the other-accounts list decides whether that list and its divider
 * show. Setting the model, a watched LiveData change or invalidateAll sets bits in mDirtyFlags and
 * requests a rebind. executeBindings later takes and clears those bits under the lock and updates
 * only the views whose inputs are marked. The included row gets the lifecycle owner, invalidation
 * and rebinding together with this binding.
 */
package cz.obrirel.auth.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cz.obrirel.auth.BR;
import cz.obrirel.auth.R;

public class DialogAccountBindingImpl extends DialogAccountBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 1 of the 15-slot bindings array is the LinearLayout that includes list_account,
        // whose binding lands in slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(1,
            new String[] {"list_account"},
            new int[] {2},
            new int[] {cz.obrirel.auth.R.layout.list_account});
        // Views with ids map to slots 5 to 14 of the bindings array, which the constructor casts
        // and passes on in this order.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.activeAccountButtons, 5);
        sViewsWithIds.put(R.id.addAccount, 6);
        sViewsWithIds.put(R.id.closeButton, 7);
        sViewsWithIds.put(R.id.customAccountActions, 8);
        sViewsWithIds.put(R.id.logOutButton, 9);
        sViewsWithIds.put(R.id.logOutUnauthrorizedButton, 10);
        sViewsWithIds.put(R.id.logoImage, 11);
        sViewsWithIds.put(R.id.reloginButton, 12);
        sViewsWithIds.put(R.id.unauthorizedMessage, 13);
        sViewsWithIds.put(R.id.warningButton, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public DialogAccountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated root and fills a 15-entry array from the include and id
        // tables above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private DialogAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of watched fields, matching cases 0 to 2 of onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.ScrollView) bindings[0]
            , (android.view.View) bindings[3]
            , (cz.obrirel.auth.databinding.ListAccountBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (com.google.android.material.button.MaterialButton) bindings[9]
            , (com.google.android.material.button.MaterialButton) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (com.google.android.material.button.MaterialButton) bindings[14]
            );
        this.accountDialog.setTag(null);
        this.accountListDivider.setTag(null);
        // Ties the included row to this binding so it is rebound with it.
        setContainedBinding(this.activeAccount);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.otherAccounts.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 4 alone is enough: every mask in executeBindings includes 0x10, so all
                // views are refreshed.
                mDirtyFlags = 0x10L;
        }
        // The included row is invalidated too, so it redraws along with this one.
        activeAccount.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included row also counts.
        if (activeAccount.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; any other id returns false so the caller knows
        // it was not set.
        if (BR.viewModel == variableId) {
            setViewModel((cz.obrirel.auth.app.accountdialog.viewmodel.AccountDialogViewModel) variable);
        }
        else {
            variableSet = false;
            }
            return variableSet;
    }

    public void setViewModel(@Nullable cz.obrirel.auth.app.accountdialog.viewmodel.AccountDialogViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 3 is in both masks that read from the model, so both LiveData reads are redone.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the included row uses the same lifecycle owner.
        activeAccount.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field ids are registration slots: 0 is activeAccount's LiveData, 1 otherAccounts'
        // LiveData, 2 the included row; each sets its own dirty bit and returns true only for
        // BR._all changes.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelActiveAccount((androidx.lifecycle.MutableLiveData<cz.obrirel.auth.app.accountdialog.viewmodel.AccountViewModel>) object, fieldId);
            case 1 :
                return onChangeViewModelOtherAccounts((androidx.lifecycle.MutableLiveData<java.util.List<cz.obrirel.auth.app.accountdialog.viewmodel.AccountViewModel>>) object, fieldId);
            case 2 :
                return onChangeActiveAccount((cz.obrirel.auth.databinding.ListAccountBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelActiveAccount(androidx.lifecycle.MutableLiveData<cz.obrirel.auth.app.accountdialog.viewmodel.AccountViewModel> ViewModelActiveAccount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOtherAccounts(androidx.lifecycle.MutableLiveData<java.util.List<cz.obrirel.auth.app.accountdialog.viewmodel.AccountViewModel>> ViewModelOtherAccounts, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeActiveAccount(cz.obrirel.auth.databinding.ListAccountBinding ActiveAccount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and cleared under the lock, so changes arriving during the rebind set
        // fresh bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cz.obrirel.auth.app.accountdialog.viewmodel.AccountDialogViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<cz.obrirel.auth.app.accountdialog.viewmodel.AccountViewModel> viewModelActiveAccount = null;
        cz.obrirel.auth.app.accountdialog.viewmodel.AccountViewModel viewModelActiveAccountGetValue = null;
        androidx.lifecycle.MutableLiveData<java.util.List<cz.obrirel.auth.app.accountdialog.viewmodel.AccountViewModel>> viewModelOtherAccounts = null;
        java.util.List<cz.obrirel.auth.app.accountdialog.viewmodel.AccountViewModel> viewModelOtherAccountsGetValue = null;
        boolean viewModelOtherAccountsIsEmpty = false;
        int viewModelOtherAccountsIsEmptyViewGONEViewVISIBLE = 0;

        // 0x1b is flags 0, 1, 3 and 4: any change that needs a LiveData read.
        if ((dirtyFlags & 0x1bL) != 0) {


            // 0x19 (flags 0, 3, 4) covers what the active account depends on: its LiveData, the
            // model, or a full invalidation.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.activeAccount
                        viewModelActiveAccount = viewModel.getActiveAccount();
                    }
                    // Re-registers slot 0 on whatever LiveData was just read, so later value
                    // changes come back through onFieldChange.
                    updateLiveDataRegistration(0, viewModelActiveAccount);


                    if (viewModelActiveAccount != null) {
                        // read viewModel.activeAccount.getValue()
                        viewModelActiveAccountGetValue = viewModelActiveAccount.getValue();
                    }
            }
            // 0x1a (flags 1, 3, 4) covers the other-accounts list.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.otherAccounts
                        viewModelOtherAccounts = viewModel.getOtherAccounts();
                    }
                    updateLiveDataRegistration(1, viewModelOtherAccounts);


                    // A null model, null LiveData, or null or empty list all count as empty and
                    // hide the list and divider; one other account gives VISIBLE.
                    if (viewModelOtherAccounts != null) {
                        // read viewModel.otherAccounts.getValue()
                        viewModelOtherAccountsGetValue = viewModelOtherAccounts.getValue();
                    }


                    // read viewModel.otherAccounts.getValue() == null || viewModel.otherAccounts.getValue().isEmpty()
                    viewModelOtherAccountsIsEmpty = ((viewModelOtherAccountsGetValue) == (null)) || (viewModelOtherAccountsGetValue.isEmpty());


                    // read viewModel.otherAccounts.getValue() == null || viewModel.otherAccounts.getValue().isEmpty() ? View.GONE : View.VISIBLE
                    viewModelOtherAccountsIsEmptyViewGONEViewVISIBLE = ((viewModelOtherAccountsIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1aL) != 0) {
            // api target 1

            this.accountListDivider.setVisibility(viewModelOtherAccountsIsEmptyViewGONEViewVISIBLE);
            // Set right after the divider with the same value, so both always match.
            this.otherAccounts.setVisibility(viewModelOtherAccountsIsEmptyViewGONEViewVISIBLE);
        }
        // A null active account reaches the row as a null model.
        if ((dirtyFlags & 0x19L) != 0) {
            // api target 1

            this.activeAccount.setViewModel(viewModelActiveAccountGetValue);
        }
        // The row's own pending changes run in the same pass, after its model has been set.
        executeBindingsOn(activeAccount);
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.activeAccount
        flag 1 (0x2L): viewModel.otherAccounts
        flag 2 (0x4L): activeAccount
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
    //end
}
