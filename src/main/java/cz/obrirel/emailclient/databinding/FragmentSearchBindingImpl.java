/*
 * Keeps the search screen's views in step with the view model's LiveData (empty, loading, offline
 * result, query) and with the flow of system bar insets. Setters and change callbacks only set
 * bits in mDirtyFlags under the object lock and then request a rebind. executeBindings later takes
 * and clears those bits, re-reads only the sources the bits point to, re-registers observation of
 * each source it reads, and updates only the affected views. The loading indicator and the no
 * results text are derived from several sources together, so a change in one source can
 * re-evaluate both.
 */
package cz.obrirel.emailclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import cz.obrirel.emailclient.BR;
import cz.obrirel.emailclient.R;
import cz.obrirel.emailclient.SystemBarsWindowInsets;
import cz.obrirel.emailclient.search.viewmodel.ISearchViewModel;
import cz.obrirel.emailclient.viewbinding.ViewBindAdapters;
import cz.obrirel.emailclient.viewbinding.ViewBindAdaptersKt;

import kotlinx.coroutines.flow.MutableStateFlow;

public class FragmentSearchBindingImpl extends FragmentSearchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of six views to their slots 4 to 9 in the bindings array; slots 0 to 3 hold the
     * root layout, edit toolbar, loading indicator and no results text, which the constructor
     * takes without this map.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.searchToolbar, 4);
        sViewsWithIds.put(R.id.searchIcon, 5);
        sViewsWithIds.put(R.id.clearButton, 6);
        sViewsWithIds.put(R.id.searchInput, 7);
        sViewsWithIds.put(R.id.toolbarBarrier, 8);
        sViewsWithIds.put(R.id.searchList, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.TextView noResultsText;

    /**
     * Each bit marks something that needs a rebind: 0x1 insets flow, 0x2 isEmpty, 0x4
     * hasOfflineResult, 0x8 query, 0x10 isLoading, 0x20 the insets variable, 0x80 the view model
     * variable and 0x100 full invalidation. Bits from 0x200 upward are set only on the local copy
     * inside executeBindings, to remember which branch a value took. The field starts with all
     * bits set, and the constructor's invalidateAll replaces that with 0x100.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten is the size of the bindings array, matching slots 0 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five is the number of observed sources, one for each localFieldId case in onFieldChange
        // (0 to 4).
        super(bindingComponent, root, 5
            , (android.widget.ImageButton) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.ProgressBar) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.EditText) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.Barrier) bindings[8]
            );
        // These views are found by tag rather than by id, so their tags are cleared once the
        // references are held.
        this.editToolbar.setTag(null);
        this.loadingIndicator.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.noResultsText = (android.widget.TextView) bindings[3];
        this.noResultsText.setTag(null);
        // Tags the root with this binding so that a later bind on the same view can find it.
        setRootTag(root);
        // Schedules the first pass, which binds every view because 0x100 is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, because 0x100 is part of each source mask in
                // executeBindings and on its own forces every read and view update.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means a rebind is owed; executeBindings resets the flags to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id this layout does not declare, so the caller can tell that the
        // variable was ignored; a value of the wrong type for a known id fails the cast.
        boolean variableSet = true;
        if (BR.systemBarInsets == variableId) {
            setSystemBarInsets((cz.obrirel.emailclient.SystemBarsWindowInsets) variable);
        }
        else if (BR.viewActions == variableId) {
            setViewActions((cz.obrirel.emailclient.search.view.ISearchViewActions) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((cz.obrirel.emailclient.search.viewmodel.ISearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the value, sets bit 0x20, notifies observers of the property and then schedules a
     * rebind; the insets themselves are read only later, in executeBindings.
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
     * Follows the same order as setSystemBarInsets but with bit 0x80; the new view model's
     * LiveData are looked up and registered in slots 1 to 4 on the next pass.
     */
    public void setViewModel(@Nullable cz.obrirel.emailclient.search.viewmodel.ISearchViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that executeBindings registered: 0 insets flow, 1 isEmpty, 2
        // hasOfflineResult, 3 query, 4 isLoading. Returning true asks the base class for a rebind,
        // and unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeSystemBarInsetsInsetsFlow((kotlinx.coroutines.flow.MutableStateFlow<Object>) object, fieldId);
            case 1 :
                return onChangeViewModelIsEmpty((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelHasOfflineResult((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelQuery((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelIsLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSystemBarInsetsInsetsFlow(kotlinx.coroutines.flow.MutableStateFlow<java.lang.Object> SystemBarInsetsInsetsFlow, int fieldId) {
        // Only a change of the whole value (BR._all) marks the source dirty, and any other field
        // id reports no change; the four LiveData handlers below follow the same pattern, each
        // with its own bit.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsEmpty(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsEmpty, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasOfflineResult(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelHasOfflineResult, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelQuery(androidx.lifecycle.LiveData<java.lang.String> ViewModelQuery, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsLoading, int fieldId) {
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
        // Takes the flags and clears them inside the lock, so a change that arrives during this
        // pass sets fresh bits and leads to another rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Works on local copies, so a setter that runs during the pass affects the next pass, not
        // this one.
        SystemBarsWindowInsets systemBarInsets = mSystemBarInsets;
        ISearchViewModel viewModel = mViewModel;
        // These defaults apply when a source is not read in this pass or is null: a top inset of
        // 0, every boolean false and a null no results string.
        int systemBarInsetsTop = 0;
        boolean viewModelIsEmptyValue = false;
        java.lang.String noResultsString = null;
        boolean viewModelIsLoadingValue = false;
        boolean notLoading = false;
        boolean queryNotEmpty = false;

        // Runs on full invalidation, a new insets variable or a flow emission; slot 0 is bound to
        // whatever flow the current variable exposes, including none.
        if ((dirtyFlags & 0x121L) != 0) {
            // read systemBarInsets.getInsetsFlow()
            MutableStateFlow<?> systemBarInsetsInsetsFlow = null;
            if (systemBarInsets != null) {
                systemBarInsetsInsetsFlow = systemBarInsets.getInsetsFlow();
            }
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, systemBarInsetsInsetsFlow);

            // read systemBarInsets.getInsetsFlow().getValue().top
            Insets insets = null;
            if (systemBarInsetsInsetsFlow != null) {
                insets = (Insets) systemBarInsetsInsetsFlow.getValue();
            }
            // A null variable, flow or flow value leaves the top inset at 0.
            if (insets != null) {
                systemBarInsetsTop = insets.top;
            }
        }

        // isEmpty is re-read when isEmpty, isLoading, the query, the view model or everything
        // changes, because both derived views depend on it; hasOfflineResult is re-read only for
        // its own change, a new view model or full invalidation.
        if ((dirtyFlags & 0x19eL) != 0) {
            if ((dirtyFlags & 0x19aL) != 0) {
                // read viewModel.isEmpty()
                LiveData<java.lang.Boolean> viewModelIsEmpty = (viewModel != null) ? viewModel.isEmpty() : null;
                updateLiveDataRegistration(1, viewModelIsEmpty);
                // safeUnbox turns a missing view model, a missing LiveData or a null value into
                // false.
                viewModelIsEmptyValue = ViewDataBinding.safeUnbox((viewModelIsEmpty != null) ? viewModelIsEmpty.getValue() : null);
                if ((dirtyFlags & 0x192L) != 0) {
                    // Records the isEmpty outcome as branch bits; 0x400 and 0x10000, which are set
                    // only when the list is empty, later gate the isLoading read.
                    dirtyFlags |= viewModelIsEmptyValue ? 0x400L : 0x200L;
                }
                if ((dirtyFlags & 0x19aL) != 0) {
                    if (viewModelIsEmptyValue) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
            }
            // Example: hasOfflineResult true picks the no connection string, while false or null
            // picks the plain no results string.
            if ((dirtyFlags & 0x184L) != 0) {
                // read viewModel.getHasOfflineResult()
                LiveData<java.lang.Boolean> viewModelHasOfflineResult = (viewModel != null) ? viewModel.getHasOfflineResult() : null;
                updateLiveDataRegistration(2, viewModelHasOfflineResult);
                boolean viewModelHasOfflineResultValue = ViewDataBinding.safeUnbox((viewModelHasOfflineResult != null) ? viewModelHasOfflineResult.getValue() : null);
                if (viewModelHasOfflineResultValue) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
                noResultsString = noResultsText.getResources().getString(viewModelHasOfflineResultValue
                        ? R.string.emailclient_notification_search_no_connection
                        : R.string.emailclient_search_no_results);
            }
        }

        // The tint attribute is applied only on full invalidation; other passes leave the
        // navigation icon tint as it is.
        int toolbarIconTint = ((dirtyFlags & 0x100L) != 0) ? R.attr.toolbarIconTint : 0;

        // isLoading is read and observed only in a pass where the list is empty. Example: isEmpty
        // true and isLoading false give notLoading true; with isEmpty false the block is skipped
        // and isLoading stays false.
        if ((dirtyFlags & 0x10400L) != 0) {
            // read viewModel.isLoading()
            LiveData<java.lang.Boolean> viewModelIsLoading = (viewModel != null) ? viewModel.isLoading() : null;
            updateLiveDataRegistration(4, viewModelIsLoading);
            viewModelIsLoadingValue = ViewDataBinding.safeUnbox((viewModelIsLoading != null) ? viewModelIsLoading.getValue() : null);
            if ((dirtyFlags & 0x10000L) != 0) {
                notLoading = !viewModelIsLoadingValue;
            }
        }
        // the loading indicator is shown only while the result list is empty
        if ((dirtyFlags & 0x192L) == 0 || !viewModelIsEmptyValue) {
            viewModelIsLoadingValue = false;
        }
        // notLoading ends up true only when the list is empty and nothing is loading; bit 0x4000
        // carries that result into the query read.
        if ((dirtyFlags & 0x19aL) != 0) {
            if (!viewModelIsEmptyValue) {
                notLoading = false;
            }
            if (notLoading) {
                    dirtyFlags |= 0x4000L;
            }
            else {
                    dirtyFlags |= 0x2000L;
            }
        }
        else {
            notLoading = false;
        }

        // The query is read and observed only while the list is empty and nothing is loading.
        if ((dirtyFlags & 0x4000L) != 0) {
            // read viewModel.getQuery()
            LiveData<java.lang.String> viewModelQuery = (viewModel != null) ? viewModel.getQuery() : null;
            updateLiveDataRegistration(3, viewModelQuery);
            java.lang.String viewModelQueryValue = (viewModelQuery != null) ? viewModelQuery.getValue() : null;
            // A null query value counts as not empty here, so with an empty list and no loading it
            // shows the no results text; only the string "" hides the text.
            queryNotEmpty = !(viewModelQueryValue != null ? viewModelQueryValue.isEmpty() : false);
        }
        // the no results text needs an empty list, no loading and a query
        if ((dirtyFlags & 0x19aL) == 0 || !notLoading) {
            queryNotEmpty = false;
        }

        if ((dirtyFlags & 0x100L) != 0) {
            ViewBindAdaptersKt.setNavigationIconTintAttr(this.editToolbar, toolbarIconTint);
        }
        // Each view update uses the same mask as the read that feeds it, so a view is touched only
        // when one of its inputs changed in this pass.
        if ((dirtyFlags & 0x121L) != 0) {
            ViewBindAdaptersKt.setTopInsetOffset(this.editToolbar, systemBarInsetsTop);
        }
        if ((dirtyFlags & 0x192L) != 0) {
            ViewBindAdapters.setVisible(this.loadingIndicator, viewModelIsLoadingValue);
        }
        // The string is always resolved when this guard passes, since the guard shares the mask of
        // the hasOfflineResult read.
        if ((dirtyFlags & 0x184L) != 0) {
            TextViewBindingAdapter.setText(this.noResultsText, noResultsString);
        }
        if ((dirtyFlags & 0x19aL) != 0) {
            ViewBindAdapters.setVisible(this.noResultsText, queryNotEmpty);
        }
    }

    /**
     * Stores the actions without setting a dirty bit, notifying or requesting a rebind;
     * executeBindings never reads this variable, so assigning it does not change any view.
     */
    @Override
    public void setViewActions(@Nullable cz.obrirel.emailclient.search.view.ISearchViewActions ViewActions) {
        this.mViewActions = ViewActions;
    }
}
