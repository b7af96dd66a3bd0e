/*
 * Binds one attachment row of the email detail list to an AttachmentModel. Calling setViewModel,
 * or a change in the model's isDownloading ObservableBoolean, sets bits in mDirtyFlags and
 * requests a rebind. executeBindings later reads and clears those bits under the instance lock and
 * pushes values into the views. Bit 0x1 stands for isDownloading, 0x2 for the view model reference
 * and 0x4 for a full invalidation. Name, size, type and image are refreshed only for 0x2 or 0x4,
 * while the progress bar visibility is refreshed for any of the three. ListAttachmentBinding
 * declares the public view fields that the constructor fills.
 */
package cz.obrirel.emailclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cz.obrirel.emailclient.BR;
import cz.obrirel.emailclient.R;

public class ListAttachmentBindingImpl extends ListAttachmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that have no bound expressions to their slots (6 to 9) in the bindings
     * array, so that mapBindings can find them by id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.attachmentComma, 6);
        sViewsWithIds.put(R.id.downloadButton, 7);
        sViewsWithIds.put(R.id.openAttachmentButton, 8);
        sViewsWithIds.put(R.id.divider, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ListAttachmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree into a 10-slot array: slots 0 to 5 come from the
        // tagged bound views and slots 6 to 9 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ListAttachmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of locally observed fields; only isDownloading is observed, at
        // registration index 0. The views must follow the parameter order of the
        // ListAttachmentBinding constructor: comma, image, name, size, type, divider, download
        // button, open button, progress bar.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[9]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[8]
            , (android.widget.ProgressBar) bindings[2]
            );
        this.attachmentImage.setTag(null);
        this.attachmentName.setTag(null);
        this.attachmentSize.setTag(null);
        this.attachmentType.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.uploadIndicator.setTag(null);
        setRootTag(root);
        // Marks everything dirty so that the first binding pass fills every view, even before a
        // view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR is enough, because 0x4 alone already matches
                // both masks used in executeBindings (0x6 and 0x7).
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still due; the bits are cleared only in executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable belongs to this layout; any other id returns false. A value
        // of the wrong type fails the cast with ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((cz.obrirel.emailclient.emaildetail.viewmodel.AttachmentModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable cz.obrirel.emailclient.emaildetail.viewmodel.AttachmentModel ViewModel) {
        // Bit 0x2 makes the next pass reread every model property and re-register the
        // isDownloading observable of the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Index 0 is the slot that executeBindings registers with updateRegistration(0,
                // ...), so its notifications arrive here.
                return onChangeViewModelIsDownloading((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsDownloading(androidx.databinding.ObservableBoolean ViewModelIsDownloading, int fieldId) {
        // ObservableBoolean reports a value change with BR._all. Returning true tells the base
        // class to schedule a rebind; any other field id is ignored.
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
            // The bits are copied and cleared under the lock, so a change that arrives during this
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cz.obrirel.emailclient.emaildetail.viewmodel.AttachmentModel viewModel = mViewModel;
        java.lang.String viewModelSize = null;
        java.lang.String viewModelType = null;
        cz.obrirel.emailclient.imgloading.model.IImageSource viewModelImageSource = null;
        androidx.databinding.ObservableBoolean viewModelIsDownloading = null;
        boolean viewModelIsDownloadingGet = false;
        java.lang.String viewModelName = null;

        // 0x7 matches any bit: isDownloading must be read again whenever its value changed or the
        // model behind it was replaced.
        if ((dirtyFlags & 0x7L) != 0) {



                    // read viewModel
                    viewModel = mViewModel;
                // Only a new model (0x2) or a full invalidation (0x4) rereads these properties,
                // because they are not observed for changes.
                if ((dirtyFlags & 0x6L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.size
                        viewModelSize = viewModel.getSize();
                        // read viewModel.type
                        viewModelType = viewModel.getType();
                        // read viewModel.imageSource
                        viewModelImageSource = viewModel.getImageSource();
                        // read viewModel.name
                        viewModelName = viewModel.getName();
                    }
                }
                if (viewModel != null) {
                    // read viewModel.isDownloading
                    viewModelIsDownloading = viewModel.isDownloading();
                }
                // Moves the listener from the previously observed ObservableBoolean to this one;
                // with null it only drops the old one, so a replaced or cleared model stops
                // driving the progress bar.
                updateRegistration(0, viewModelIsDownloading);


                // With no model or no isDownloading object, the value stays false and false is
                // what reaches the progress bar.
                if (viewModelIsDownloading != null) {
                    // read viewModel.isDownloading.get()
                    viewModelIsDownloadingGet = viewModelIsDownloading.get();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // With no view model every value here is null and is passed to the adapters as such.
            cz.obrirel.emailclient.viewbinding.ImageSourceBindAdaptersKt.setImageSource(this.attachmentImage, viewModelImageSource, "round:4", null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.attachmentName, viewModelName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.attachmentSize, viewModelSize);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.attachmentType, viewModelType);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: isDownloading turns true, so only 0x1 is set; the 0x6 test fails and this
            // one passes, so only the progress bar is updated.
            cz.obrirel.emailclient.viewbinding.ViewBindAdapters.setVisible(this.uploadIndicator, viewModelIsDownloadingGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isDownloading
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
