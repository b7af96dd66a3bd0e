/*
 * Keeps a gallery pager item's views in step with an attachment view model. Name, size and image
 * come from plain getters, while a download indicator and a download button swap visibility by
 * observing the view model's isDownloading flag. Setters and the change hook only set bits in
 * mDirtyFlags and request a rebind. executeBindings then takes and clears those bits and updates
 * only the affected views. Tapping the button passes the view model's attachment to the actions'
 * downloadAttachment.
 */
package cz.obrirel.emailclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cz.obrirel.emailclient.BR;

public class GalleryPagerItemBindingImpl extends GalleryPagerItemBinding implements cz.obrirel.emailclient.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts. Slots 6 and 7 hold views that have ids but no
        // expressions.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cz.obrirel.emailclient.R.id.attachmentInfoShadow, 6);
        sViewsWithIds.put(cz.obrirel.emailclient.R.id.downloadWrapper, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final cz.obrirel.emailclient.widget.imageview.ScalableImageView mboundView1;
    @NonNull
    private final android.widget.Button mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    private long mDirtyFlags = -1L;
    // OnClickListener
    private final android.view.View.OnClickListener mCallback29;

    public GalleryPagerItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses eight slots: 0 to 5 for views found through their binding tags, 6 and 7 from the id
        // table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private GalleryPagerItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observed field, the isDownloading flag in slot 0.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.FrameLayout) bindings[7]
            );
        this.attachmentName.setTag(null);
        this.attachmentSize.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (cz.obrirel.emailclient.widget.imageview.ScalableImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (android.widget.Button) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // listeners
        mCallback29 = new cz.obrirel.emailclient.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit. Each mask in executeBindings (0xc, 0xd, 0x8)
                // includes it, so the next pass rewrites every bound view.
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
        // Sends a known variable id to its setter. For any other id it returns false and changes
        // nothing.
        boolean variableSet = true;
        if (BR.viewActions == variableId) {
            setViewActions((cz.obrirel.emailclient.gallery.view.IGalleryViewActions) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((cz.obrirel.emailclient.gallery.viewmodel.AttachmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewActions(@Nullable cz.obrirel.emailclient.gallery.view.IGalleryViewActions ViewActions) {
        this.mViewActions = ViewActions;
        synchronized(this) {
            // The actions are read only when a click happens, so this bit sets off no view update
            // in executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewActions);
        super.requestRebind();
    }
    /**
     * Bit 0x4 makes the next pass re-read the name, size, image source and the isDownloading flag.
     */
    public void setViewModel(@Nullable cz.obrirel.emailclient.gallery.viewmodel.AttachmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsDownloading((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsDownloading(androidx.databinding.ObservableBoolean ViewModelIsDownloading, int fieldId) {
        // ObservableBoolean.set reports a whole-object change, so each flip of the flag sets 0x1.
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
        // Copies and clears the dirty bits under the lock, so a change made during this pass
        // schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cz.obrirel.emailclient.gallery.viewmodel.AttachmentViewModel viewModel = mViewModel;
        java.lang.String viewModelName = null;
        boolean viewModelIsDownloadingVisibleBoolean = false;
        java.lang.String viewModelSize = null;
        java.lang.Boolean viewModelIsDownloadingGet = null;
        boolean viewModelIsDownloadingBooleanGet = false;
        cz.obrirel.emailclient.imgloading.model.IImageSource viewModelImageSource = null;
        androidx.databinding.ObservableBoolean viewModelIsDownloading = null;

        // 0xc means the view model changed or a full refresh is due. Name, size and image source
        // are read here but not observed, so later changes to them appear only after setViewModel
        // or invalidateAll.
        if ((dirtyFlags & 0xcL) != 0) {


            if (viewModel != null) {
                // read viewModel.getImageSource()
                viewModelImageSource = viewModel.getImageSource();
                // read viewModel.getSize()
                viewModelSize = viewModel.getSize();
                // read viewModel.getName()
                viewModelName = viewModel.getName();
            }
        }
        // 0xd also covers the isDownloading bit. A flip of the flag alone therefore refreshes just
        // the two visibility bindings, not the text or image.
        if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.isDownloading()
                    viewModelIsDownloading = viewModel.isDownloading();
                }
                // Moves observation slot 0 to the current flag. A null flag drops the observation.
                updateRegistration(0, viewModelIsDownloading);


                // Example: a flag of true gives the indicator layout true and the button false.
                // With no view model both reads give false, so the indicator gets false and the
                // button gets true.
                if (viewModelIsDownloading != null) {
                    // read viewModel.isDownloading().get()
                    viewModelIsDownloadingGet = viewModelIsDownloading.get();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isDownloading().get())
                viewModelIsDownloadingBooleanGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsDownloadingGet);
            // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isDownloading().get())
            viewModelIsDownloadingVisibleBoolean = !viewModelIsDownloadingBooleanGet;
        }
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.attachmentName, viewModelName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.attachmentSize, viewModelSize);
            cz.obrirel.emailclient.viewbinding.ImageSourceBindAdaptersKt.setImageSource(this.mboundView1, viewModelImageSource, null, null);
        }
        // The click listener is attached only on the full refresh.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView4.setOnClickListener(mCallback29);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The button and the download indicator always receive opposite visibility flags.
            cz.obrirel.emailclient.viewbinding.ViewBindAdapters.setVisible(this.mboundView4, viewModelIsDownloadingVisibleBoolean);
            cz.obrirel.emailclient.viewbinding.ViewBindAdapters.setVisible(this.mboundView5, viewModelIsDownloadingBooleanGet);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewActions
        cz.obrirel.emailclient.gallery.view.IGalleryViewActions viewActions = mViewActions;
        // viewModel
        cz.obrirel.emailclient.gallery.viewmodel.AttachmentViewModel viewModel = mViewModel;
        // viewActions != null
        boolean viewActionsJavaLangObjectNull = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Both values are read when the click happens. The click is ignored unless both the
        // actions and the view model are set.
        viewActionsJavaLangObjectNull = (viewActions) != (null);
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewActionsJavaLangObjectNull && viewModelJavaLangObjectNull) {


            viewActions.downloadAttachment(viewModel.getAttachment());
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.isDownloading
        flag 1 (0x2L): viewActions
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
