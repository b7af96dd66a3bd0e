/*
 * Binds one row of the message search list: a MessageViewModel supplies the text, icons, colours
 * and selection state for sixteen mapped views, and an IFolderMessageActions receives the row's
 * taps. Setters and observable callbacks OR bits into mDirtyFlags under the object lock and
 * request a rebind. executeBindings later takes and clears those bits and refreshes only the views
 * whose bits were set. Click and long-click callbacks are built once in the constructor and read
 * mViewModel and mViewActions only at tap time, so the handler in place when the user taps is the
 * one called.
 */
package cz.obrirel.emailclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cz.obrirel.emailclient.BR;
import cz.obrirel.emailclient.R;

/**
 * Serves as the listener of its own callback objects; each callback carries a source id from 1 to
 * 4, and the _internalCallback methods switch on that id to pick the action.
 */
public class ListMessageSearchBindingImpl extends ListMessageSearchBinding implements cz.obrirel.emailclient.generated.callback.LongClickCallback.Listener, cz.obrirel.emailclient.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only messageFlags is looked up by id, into slot 15 of the bindings array; no layouts are
        // included.
        sViewsWithIds.put(R.id.messageFlags, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Target of the click callback with source id 3, which toggles selection.
     */
    @NonNull
    private final android.view.View mboundView1;
    // variables
    @Nullable
    private final cz.obrirel.emailclient.viewbinding.LongClickCallback mCallback23;
    /**
     * Source ids are mCallback22 = 1 (row click, opens the message), mCallback23 = 2 (row long
     * click), mCallback24 = 3 (mboundView1 click) and mCallback25 = 4 (star button); these are the
     * cases the callback methods handle.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback24;
    @Nullable
    private final android.view.View.OnClickListener mCallback25;
    @Nullable
    private final android.view.View.OnClickListener mCallback22;
    // listeners

    public ListMessageSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fills a 16-slot array from the view tree, with the root ConstraintLayout at index 0 and
        // messageFlags at 15; the private constructor casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ListMessageSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable local fields: 0 for viewModel.isSelected() and 1 for
        // the view model, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageButton) bindings[14]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (cz.obrirel.emailclient.widget.LabelCirclesWidget) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[12]
            );
        // Clears the tags of the bound views once the bindings array is built; setRootTag then
        // ties the root to this binding.
        this.attachmentIcon.setTag(null);
        this.date.setTag(null);
        this.favouriteButton.setTag(null);
        this.folderName.setTag(null);
        this.forwardedIcon.setTag(null);
        this.initials.setTag(null);
        this.labelsIndicator.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        this.messageBrief.setTag(null);
        this.name.setTag(null);
        this.profilePhoto.setTag(null);
        this.repliedIcon.setTag(null);
        this.selectionMark.setTag(null);
        this.subject.setTag(null);
        setRootTag(root);
        // listeners
        mCallback23 = new cz.obrirel.emailclient.generated.callback.LongClickCallback(this, 2);
        mCallback24 = new cz.obrirel.emailclient.generated.callback.OnClickListener(this, 3);
        mCallback25 = new cz.obrirel.emailclient.generated.callback.OnClickListener(this, 4);
        mCallback22 = new cz.obrirel.emailclient.generated.callback.OnClickListener(this, 1);
        // Schedules the first bind, which also attaches the listeners because invalidateAll sets
        // 0x8.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone stands for a full refresh: it lies in both masks 0xb and 0xa, and it
                // is the only bit that attaches the listeners. This means listeners are attached
                // only on passes that follow invalidateAll.
                mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts, including 0x4 from setViewActions, even though
            // executeBindings redraws nothing for that bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for ids other than viewActions and viewModel, so a caller can tell the
        // variable is not part of this layout. A value of the wrong type fails the cast.
        if (BR.viewActions == variableId) {
            setViewActions((cz.obrirel.emailclient.foldermessages.view.IFolderMessageActions) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((cz.obrirel.emailclient.messageui.viewmodel.MessageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * No block in executeBindings tests 0x4, so the requested rebind only clears that bit. The new
     * handler still takes effect because the callbacks read mViewActions at tap time.
     */
    public void setViewActions(@Nullable cz.obrirel.emailclient.foldermessages.view.IFolderMessageActions viewActions) {
        this.mViewActions = viewActions;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewActions);
        super.requestRebind();
    }
    public void setViewModel(@Nullable cz.obrirel.emailclient.messageui.viewmodel.MessageViewModel viewModel) {
        // Moves the local-field-1 listener to the new view model before storing it, so
        // whole-object notifications from it reach onFieldChange case 1. Example: mDirtyFlags
        // becomes 0x2; 0x2 & 0xb and 0x2 & 0xa are both nonzero, so every property is reread,
        // while 0x8 stays clear and the listeners are left as they are.
        updateRegistration(1, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true tells the framework that a rebind is needed; any local field id other
        // than 0 or 1 returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsSelected((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModel((cz.obrirel.emailclient.messageui.viewmodel.MessageViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsSelected(androidx.databinding.ObservableBoolean ViewModelIsSelected, int fieldId) {
        // Only BR._all marks 0x1. Because 0x1 & 0xa == 0, that pass rereads only isSelected and
        // updates only selectionMark. A notification naming a single property returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(cz.obrirel.emailclient.messageui.viewmodel.MessageViewModel ViewModel, int fieldId) {
        // Only whole-object notifications (BR._all) mark 0x2; a change announced for one named
        // property of the view model leaves the row as it is.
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
        // Snapshots and clears the flags under the lock, so a setter running during this pass sets
        // bits for the next pass instead of having them wiped here.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelBrief = null;
        java.lang.String viewModelSubject = null;
        java.lang.String viewModelDate = null;
        boolean viewModelHasAttachments = false;
        java.lang.String viewModelInitials = null;
        boolean viewModelMarked = false;
        boolean viewModelReplied = false;
        int[] viewModelLabelColors = null;
        int viewModelAttachmentIconRes = 0;
        boolean viewModelUnread = false;
        boolean viewModelForwarded = false;
        java.lang.String viewModelFolderName = null;
        cz.obrirel.emailclient.imgloading.model.IImageSource viewModelAvatar = null;
        java.lang.String viewModelName = null;
        android.graphics.drawable.Drawable viewModelMarkedDrawable = null;
        int viewModelMarkedTint = 0;
        java.lang.String typefaceState = null;
        androidx.databinding.ObservableBoolean viewModelIsSelected = null;
        boolean isSelectedGet = false;
        int primaryTextColorAttr = 0;
        int selectedTextColorAttr = 0;
        int dateStatusColor = 0;
        cz.obrirel.emailclient.messageui.viewmodel.MessageViewModel viewModel = mViewModel;

        // 0xb is 0x1|0x2|0x8 (selection change, new view model, or full invalidate), while the
        // inner 0xa is 0x2|0x8. A selection-only pass therefore skips straight to rereading
        // isSelected.
        if ((dirtyFlags & 0xbL) != 0) {


            if ((dirtyFlags & 0xaL) != 0) {

                // With a null view model every value keeps its default (null text, false flags,
                // zero resource, null colours), which produces the empty star, the light grey
                // tint, the "normal" typeface and the primary text colour.
                if (viewModel != null) {
                    // read viewModel.brief
                    viewModelBrief = viewModel.getBrief();
                    // read viewModel.subject
                    viewModelSubject = viewModel.getSubject();
                    // read viewModel.date
                    viewModelDate = viewModel.getDate();
                    // read viewModel.hasAttachments
                    viewModelHasAttachments = viewModel.getHasAttachments();
                    // read viewModel.initials
                    viewModelInitials = viewModel.getInitials();
                    // read viewModel.marked
                    viewModelMarked = viewModel.isMarked();
                    // read viewModel.replied
                    viewModelReplied = viewModel.isReplied();
                    // read viewModel.labelColors
                    viewModelLabelColors = viewModel.getLabelColors();
                    // read viewModel.attachmentIconRes
                    viewModelAttachmentIconRes = viewModel.getAttachmentIconRes();
                    // read viewModel.unread
                    viewModelUnread = viewModel.getUnread();
                    // read viewModel.forwarded
                    viewModelForwarded = viewModel.isForwarded();
                    // read viewModel.folderName
                    viewModelFolderName = viewModel.getFolderName();
                    // read viewModel.avatar
                    viewModelAvatar = viewModel.getAvatar();
                    // read viewModel.name
                    viewModelName = viewModel.getName();
                }


                // Sets branch bits only in the local dirtyFlags copy. Of these, only the unread
                // bits 0x40 and 0x80 are tested later, to decide which text colour attribute to
                // load.
                if ((dirtyFlags & 0xaL) != 0) {
                    if(viewModelMarked) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                }
                if ((dirtyFlags & 0xaL) != 0) {
                    // Example: unread true sets 0x20|0x80, so selectedTextColorAttr gets
                    // R.attr.selectedTextColor while primaryTextColorAttr stays 0, and
                    // dateStatusColor then picks the selected attribute.
                    if(viewModelUnread) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                }


                // read viewModel.marked ? @drawable/ic_star_full : @drawable/ic_star_empty
                viewModelMarkedDrawable = viewModelMarked
                    ? androidx.appcompat.content.res.AppCompatResources.getDrawable(favouriteButton.getContext(), R.drawable.ic_star_full)
                    : androidx.appcompat.content.res.AppCompatResources.getDrawable(favouriteButton.getContext(), R.drawable.ic_star_empty);
                // read viewModel.marked ? @color/color_star : @color/color_icon_lgray
                viewModelMarkedTint = viewModelMarked
                    ? androidx.databinding.ViewDataBinding.getColorFromResource(favouriteButton, R.color.color_star)
                    : androidx.databinding.ViewDataBinding.getColorFromResource(favouriteButton, R.color.color_icon_lgray);
                // read viewModel.unread ? "bold" : "normal"
                typefaceState = viewModelUnread
                    ? "bold"
                    : "normal";
            }

            // Runs on every pass that enters the outer block, including passes where only the
            // selection changed.
            if(viewModel != null) {
                // read viewModel.isSelected()
                viewModelIsSelected = viewModel.isSelected();
            }
            // Points local field 0 at the current ObservableBoolean on each pass, so that its
            // changes come back as onFieldChange case 0. With no view model the value passed is
            // null.
            updateRegistration(0, viewModelIsSelected);


            // A null observable leaves isSelectedGet false, which hides selectionMark.
            if(viewModelIsSelected != null) {
                // read viewModel.isSelected().get()
                isSelectedGet = viewModelIsSelected.get();
            }
        }

        // 0x40 and 0x80 are set only inside the 0xa block, so these attribute ids are loaded only
        // on passes that compute dateStatusColor.
        if ((dirtyFlags & 0x40L) != 0) {
            primaryTextColorAttr = R.attr.primaryTextColor;
        }
        if ((dirtyFlags & 0x80L) != 0) {
            selectedTextColorAttr = R.attr.selectedTextColor;
        }

        // Passes an attribute id rather than a colour; setTextColorAttribute receives
        // R.attr.selectedTextColor or R.attr.primaryTextColor.
        if ((dirtyFlags & 0xaL) != 0) {
            // read viewModel.unread ? @attr/selectedTextColor : @attr/primaryTextColor
            dateStatusColor = viewModelUnread
                ? selectedTextColorAttr
                : primaryTextColorAttr;
        }

        // All view-model-driven views update together; the one typefaceState value is applied to
        // date, name and subject.
        if ((dirtyFlags & 0xaL) != 0) {

            cz.obrirel.emailclient.viewbinding.ViewBindAdapters.setImageRes(this.attachmentIcon, viewModelAttachmentIconRes);
            cz.obrirel.emailclient.viewbinding.ViewBindAdapters.setVisible(this.attachmentIcon, viewModelHasAttachments);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.date, viewModelDate);
            cz.obrirel.emailclient.viewbinding.ViewBindAdaptersKt.setTextColorAttribute(this.date, dateStatusColor);
            cz.obrirel.emailclient.viewbinding.ViewBindAdapters.setTypeface(this.date, typefaceState);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.favouriteButton, viewModelMarkedDrawable);
            cz.obrirel.emailclient.viewbinding.ViewBindAdapters.setImageTint(this.favouriteButton, viewModelMarkedTint);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.folderName, viewModelFolderName);
            cz.obrirel.emailclient.viewbinding.ViewBindAdapters.setVisible(this.forwardedIcon, viewModelForwarded);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.initials, viewModelInitials);
            this.labelsIndicator.setColors(viewModelLabelColors);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageBrief, viewModelBrief);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, viewModelName);
            cz.obrirel.emailclient.viewbinding.ViewBindAdapters.setTypeface(this.name, typefaceState);
            cz.obrirel.emailclient.viewbinding.ImageSourceBindAdaptersKt.setImageSource(this.profilePhoto, viewModelAvatar, "roundWhenCrop", null);
            cz.obrirel.emailclient.viewbinding.ViewBindAdapters.setVisible(this.repliedIcon, viewModelReplied);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subject, viewModelSubject);
            cz.obrirel.emailclient.viewbinding.ViewBindAdapters.setTypeface(this.subject, typefaceState);
        }
        // The callback objects are final and never replaced, so a new viewModel or viewActions
        // needs no reattachment; only the 0x8 pass wires them up.
        if ((dirtyFlags & 0x8L) != 0) {

            this.favouriteButton.setOnClickListener(mCallback25);
            this.mboundView0.setOnClickListener(mCallback22);
            cz.obrirel.emailclient.viewbinding.ViewBindAdaptersExtensionsKt.setLongClickCallback(this.mboundView0, mCallback23);
            this.mboundView1.setOnClickListener(mCallback24);
        }
        // Runs on every pass that entered the first block, using isSelectedGet, which is false
        // when there is no view model or no observable.
        if ((dirtyFlags & 0xbL) != 0) {

            cz.obrirel.emailclient.viewbinding.ViewBindAdapters.setVisible(this.selectionMark, isSelectedGet);
        }
    }
    // callback impls
    public final void _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        cz.obrirel.emailclient.messageui.viewmodel.MessageViewModel viewModel = mViewModel;
        // viewActions != null
        boolean viewActionsJavaLangObjectNull = false;
        // viewActions
        cz.obrirel.emailclient.foldermessages.view.IFolderMessageActions viewActions = mViewActions;



        // Only one long-click callback exists (source 2), so sourceId is not checked. Only
        // viewActions is tested for null, and viewModel is passed on as it is.
        viewActionsJavaLangObjectNull = (viewActions) != (null);
        if (viewActionsJavaLangObjectNull) {



            viewActions.toggleMessageSelection(viewModel);
        }
    }
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Case 3 is the mboundView1 click, case 4 the star button and case 1 the whole row; other
        // ids do nothing.
        switch(sourceId) {
            case 3: {
                // viewModel
                cz.obrirel.emailclient.messageui.viewmodel.MessageViewModel viewModel = mViewModel;
                // viewActions != null
                boolean viewActionsJavaLangObjectNull = false;
                // viewActions
                cz.obrirel.emailclient.foldermessages.view.IFolderMessageActions viewActions = mViewActions;



                // Same path as the long click: only viewActions is checked, and the view model is
                // passed unchanged.
                viewActionsJavaLangObjectNull = (viewActions) != (null);
                if (viewActionsJavaLangObjectNull) {



                    viewActions.toggleMessageSelection(viewModel);
                }
                break;
            }
            case 4: {
                // viewModel
                cz.obrirel.emailclient.messageui.viewmodel.MessageViewModel viewModel = mViewModel;
                // viewActions != null
                boolean viewActionsJavaLangObjectNull = false;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewActions
                cz.obrirel.emailclient.foldermessages.view.IFolderMessageActions viewActions = mViewActions;



                // Both references must be non-null here because getMessage is called on the view
                // model.
                viewActionsJavaLangObjectNull = (viewActions) != (null);
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewActionsJavaLangObjectNull && viewModelJavaLangObjectNull) {



                    viewActions.toggleMark(viewModel.getMessage());
                }
                break;
            }
            case 1: {
                // viewModel
                cz.obrirel.emailclient.messageui.viewmodel.MessageViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewActions != null
                boolean viewActionsJavaLangObjectNull = false;
                // viewActions
                cz.obrirel.emailclient.foldermessages.view.IFolderMessageActions viewActions = mViewActions;



                // A row tap opens the view model's message; if either reference is null the tap
                // does nothing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                viewActionsJavaLangObjectNull = (viewActions) != (null);
                if (viewModelJavaLangObjectNull && viewActionsJavaLangObjectNull) {



                    viewActions.open(viewModel.getMessage());
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isSelected()
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): viewActions
        flag 3 (0x8L): invalidateAll
        flags 4-7 (0x10L-0x80L): viewModel.unread branches, 0x40L @attr/primaryTextColor, 0x80L @attr/selectedTextColor
        flags 8-11 (0x100L-0x800L): viewModel.marked branches
    flag mapping end*/
}
