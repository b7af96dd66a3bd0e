/*
 * Binds the write-screen attachment row to a WriteAttachmentViewModel and an IWriteViewActions. It
 * uses five dirty bits: 0x1 isUploadError, 0x2 isUploading, 0x4 viewActions, 0x8 viewModel and
 * 0x10 full invalidation. Setters and ObservableBoolean callbacks OR in bits and request a rebind.
 * executeBindings then updates the error text and retry button, the labels and image, the progress
 * bar, and attaches the click listeners once. The two listeners carry source ids 1 and 2 into
 * _internalCallbackOnClick, which reads the current variables at click time.
 */
package cz.obrirel.emailclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cz.obrirel.emailclient.BR;
import cz.obrirel.emailclient.R;

public class ListAttachmentWriteBindingImpl extends ListAttachmentWriteBinding implements cz.obrirel.emailclient.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 9 and 10 hold the views that have ids but no bound expressions; slots 0 to 8 come from
     * the tagged bound views.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.attachmentComma, 9);
        sViewsWithIds.put(R.id.divider, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback6;
    /**
     * Both listeners are created once in the constructor and attached only in a pass that carries
     * bit 0x10.
     */
    private final android.view.View.OnClickListener mCallback7;

    public ListAttachmentWriteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an 11-slot array, indices 0 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ListAttachmentWriteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observed fields: index 0 is isUploadError and index 1 is isUploading, matching the
        // updateRegistration calls and the onFieldChange cases.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.Button) bindings[8]
            , (android.view.View) bindings[10]
            , (android.widget.Button) bindings[7]
            , (android.widget.ProgressBar) bindings[2]
            );
        this.attachmentError.setTag(null);
        this.attachmentImage.setTag(null);
        this.attachmentName.setTag(null);
        this.attachmentSize.setTag(null);
        this.attachmentType.setTag(null);
        this.deleteButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.retryButton.setTag(null);
        this.uploadIndicator.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new cz.obrirel.emailclient.generated.callback.OnClickListener(this, 1);
        // Source id 1 (mCallback6, created above) is dispatched as retry and id 2 as delete; these
        // ids must match the branches of _internalCallbackOnClick.
        mCallback7 = new cz.obrirel.emailclient.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every mask in executeBindings (0x19, 0x1a, 0x18, 0x10), so a
                // full invalidation refreshes everything, including the listener attachment.
                mDirtyFlags = 0x10L;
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
        // Accepts the viewActions and viewModel ids only; any other id returns false.
        if (BR.viewActions == variableId) {
            setViewActions((cz.obrirel.emailclient.write.view.IWriteViewActions) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((cz.obrirel.emailclient.write.viewmodel.WriteAttachmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewActions(@Nullable cz.obrirel.emailclient.write.view.IWriteViewActions ViewActions) {
        this.mViewActions = ViewActions;
        synchronized(this) {
            // No update mask in executeBindings contains 0x4, so a pass caused only by this bit
            // changes no view; clicks pick up the new actions because they read mViewActions when
            // they fire.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewActions);
        super.requestRebind();
    }
    public void setViewModel(@Nullable cz.obrirel.emailclient.write.viewmodel.WriteAttachmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 is in the 0x19, 0x1a and 0x18 masks, so a new model rereads every property and
            // re-registers both observables.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The case numbers are the registration indices used in executeBindings: 0 for
                // isUploadError and 1 for isUploading.
                return onChangeViewModelIsUploadError((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelIsUploading((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsUploadError(androidx.databinding.ObservableBoolean ViewModelIsUploadError, int fieldId) {
        // Only BR._all, which ObservableBoolean sends on change, marks the error bit and asks for
        // a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsUploading(androidx.databinding.ObservableBoolean ViewModelIsUploading, int fieldId) {
        // Same as the error handler, but it sets bit 0x2 so that only the progress bar branch
        // runs.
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
        synchronized(this) {
            // The bits are copied and cleared under the lock, so a change that arrives during this
            // pass is kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelIsUploadErrorGet = false;
        cz.obrirel.emailclient.write.viewmodel.WriteAttachmentViewModel viewModel = mViewModel;
        androidx.databinding.ObservableBoolean viewModelIsUploadError = null;
        androidx.databinding.ObservableBoolean viewModelIsUploading = null;
        java.lang.String viewModelSize = null;
        java.lang.String viewModelType = null;
        cz.obrirel.emailclient.imgloading.model.IImageSource viewModelImageSource = null;
        boolean viewModelIsUploadingGet = false;
        java.lang.String viewModelName = null;

        if ((dirtyFlags & 0x1fL) != 0) {



            // 0x19 covers isUploadError, viewModel and full invalidation.
            if ((dirtyFlags & 0x19L) != 0) {
                    // read viewModel
                    viewModel = mViewModel;


                if (viewModel != null) {
                    // read viewModel.isUploadError
                    viewModelIsUploadError = viewModel.isUploadError();
                }
                // Moves the error listener to the current observable; with null it only
                // unregisters the old one.
                updateRegistration(0, viewModelIsUploadError);


                if (viewModelIsUploadError != null) {
                    // read viewModel.isUploadError.get()
                    viewModelIsUploadErrorGet = viewModelIsUploadError.get();
                }
            }
            // 0x1a covers isUploading, viewModel and full invalidation.
            if ((dirtyFlags & 0x1aL) != 0) {

                    // read viewModel
                    viewModel = mViewModel;
                if (viewModel != null) {
                    // read viewModel.isUploading
                    viewModelIsUploading = viewModel.isUploading();
                }
                // Registers at index 1, the slot that onFieldChange routes to
                // onChangeViewModelIsUploading.
                updateRegistration(1, viewModelIsUploading);


                if (viewModelIsUploading != null) {
                    // read viewModel.isUploading.get()
                    viewModelIsUploadingGet = viewModelIsUploading.get();
                }
            }
            // 0x18 covers only a new model or a full invalidation; both of those also satisfy the
            // two masks above, and viewModel already holds mViewModel from its declaration.
            if ((dirtyFlags & 0x18L) != 0) {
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
        }
        // The error text and the retry button take the same boolean, so retry is shown exactly
        // when the error is.
        if ((dirtyFlags & 0x19L) != 0) {

            cz.obrirel.emailclient.viewbinding.ViewBindAdapters.setVisible(this.attachmentError, viewModelIsUploadErrorGet);
            cz.obrirel.emailclient.viewbinding.ViewBindAdapters.setVisible(this.retryButton, viewModelIsUploadErrorGet);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            cz.obrirel.emailclient.viewbinding.ImageSourceBindAdaptersKt.setImageSource(this.attachmentImage, viewModelImageSource, "round:4", null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.attachmentName, viewModelName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.attachmentSize, viewModelSize);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.attachmentType, viewModelType);
        }
        // Only a full invalidation attaches the listeners, and the constructor's invalidateAll
        // ensures that this happens on the first pass.
        if ((dirtyFlags & 0x10L) != 0) {

            this.deleteButton.setOnClickListener(mCallback7);
            this.retryButton.setOnClickListener(mCallback6);
        }
        // Example: isUploading turns true, so only 0x2 is set; of the update tests only 0x1a
        // passes, so only the progress bar changes.
        if ((dirtyFlags & 0x1aL) != 0) {

            cz.obrirel.emailclient.viewbinding.ViewBindAdapters.setVisible(this.uploadIndicator, viewModelIsUploadingGet);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // A click is ignored unless both the actions and the model are set.
        if (sourceId == 1) {
            // localize variables for thread safety
            // viewModel
            cz.obrirel.emailclient.write.viewmodel.WriteAttachmentViewModel viewModel = mViewModel;
            // viewActions
            cz.obrirel.emailclient.write.view.IWriteViewActions viewActions = mViewActions;

            if (viewActions != null && viewModel != null) {
                // Passes the model's underlying attachment, not the view model, to the retry
                // action.
                viewActions.retryAttachment(viewModel.getAttachment());
            }
        }
        else if (sourceId == 2) {
            // localize variables for thread safety
            // viewModel
            cz.obrirel.emailclient.write.viewmodel.WriteAttachmentViewModel viewModel = mViewModel;
            // viewActions
            cz.obrirel.emailclient.write.view.IWriteViewActions viewActions = mViewActions;

            if (viewActions != null && viewModel != null) {
                // The delete button sends the same attachment object to removeAttachment.
                viewActions.removeAttachment(viewModel.getAttachment());
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isUploadError
        flag 1 (0x2L): viewModel.isUploading
        flag 2 (0x4L): viewActions
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): invalidateAll
    flag mapping end*/
}
