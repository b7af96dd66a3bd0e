/*
 * Binds one message row of a list to a MessageViewModel and sends taps on its views to an
 * IFolderMessageActions handler. The setters and observer callbacks record what changed as bits in
 * mDirtyFlags and ask for a rebind. executeBindings later takes those bits and copies view-model
 * values into the views. Click listeners are built once in the constructor and attached on the
 * first full rebind. They route by source id into _internalCallbackOnClick or
 * _internalCallbackOnLongClick, which read the current handler and view model at the moment of the
 * click. mDirtyFlags is read and written only while holding this object's lock.
 */
package cz.obrirel.emailclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cz.obrirel.emailclient.BR;
import cz.obrirel.emailclient.R;

public class ListMessageBindingImpl extends ListMessageBinding implements cz.obrirel.emailclient.generated.callback.OnClickListener.Listener, cz.obrirel.emailclient.generated.callback.LongClickCallback.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views listed here are found by resource id rather than by binding tag; messageFlags goes
        // into slot 16 of the 17-slot array that mapBindings fills.
        sViewsWithIds.put(cz.obrirel.emailclient.R.id.messageFlags, 16);
    }
    // views
    @NonNull
    private final cz.obrirel.emailclient.widget.SwipeLayout mboundView0;
    /**
     * mboundView1, mboundView2 and mboundView3 have no public field in ListMessageBinding; the
     * constructor takes them from slots 1 to 3, and executeBindings uses them only as click
     * targets.
     */
    @NonNull
    private final android.widget.ImageButton mboundView1;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;
    @NonNull
    private final android.view.View mboundView3;
    /**
     * Each listener is final and built once in the constructor with a source id that the callback
     * switches dispatch on: 1 deletes, 2 opens, 3 (long click) and 4 toggle selection, and 5
     * toggles the mark.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final cz.obrirel.emailclient.viewbinding.LongClickCallback mCallback14;

    public ListMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated root and returns one slot per bound view, 17 in all,
        // which the private constructor then casts to the view fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ListMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: slot 0 for viewModel.isSelected and slot 1
        // for viewModel itself, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageButton) bindings[15]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (cz.obrirel.emailclient.widget.LabelCirclesWidget) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[13]
            );
        // After the views are stored in fields, the tags that located them during mapBindings are
        // cleared.
        this.attachmentIcon.setTag(null);
        this.date.setTag(null);
        this.favouriteButton.setTag(null);
        this.forwardedIcon.setTag(null);
        this.initials.setTag(null);
        this.labelsIndicator.setTag(null);
        this.mboundView0 = (cz.obrirel.emailclient.widget.SwipeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageButton) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        this.messageBrief.setTag(null);
        this.name.setTag(null);
        this.profilePhoto.setTag(null);
        this.repliedIcon.setTag(null);
        this.selectionMark.setTag(null);
        this.subject.setTag(null);
        // Links the root view to this binding so that a later bind call on the same root can find
        // it.
        setRootTag(root);
        // listeners
        mCallback15 = new cz.obrirel.emailclient.generated.callback.OnClickListener(this, 4);
        mCallback16 = new cz.obrirel.emailclient.generated.callback.OnClickListener(this, 5);
        mCallback12 = new cz.obrirel.emailclient.generated.callback.OnClickListener(this, 1);
        mCallback13 = new cz.obrirel.emailclient.generated.callback.OnClickListener(this, 2);
        mCallback14 = new cz.obrirel.emailclient.generated.callback.LongClickCallback(this, 3);
        // Replaces the all-ones start value of mDirtyFlags with 0x8, so the first executeBindings
        // both fills every view and attaches the listeners created just above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-rebind bit. It belongs to both the 0xa and the 0xb masks, so
                // every block in executeBindings runs, including the listener block that only this
                // bit opens.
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
        // Returns false for any variable id that this layout does not declare, so the caller can
        // tell that nothing was set.
        boolean variableSet = true;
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

    public void setViewActions(@Nullable cz.obrirel.emailclient.foldermessages.view.IFolderMessageActions ViewActions) {
        this.mViewActions = ViewActions;
        synchronized(this) {
            // No block in executeBindings tests 0x4 on its own. The click callbacks read
            // mViewActions when a click arrives, so a new handler takes effect without any view
            // being updated.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewActions);
        super.requestRebind();
    }
    public void setViewModel(@Nullable cz.obrirel.emailclient.messageui.viewmodel.MessageViewModel ViewModel) {
        // Moves the slot-1 observer from the previous view model to this one before storing it, so
        // a replaced view model no longer sets dirty bits; passing null only drops the observer.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for the isSelected observable, 1
        // for the view model.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsSelected((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModel((cz.obrirel.emailclient.messageui.viewmodel.MessageViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsSelected(androidx.databinding.ObservableBoolean ViewModelIsSelected, int fieldId) {
        // Only whole-object notifications (BR._all) set a dirty bit; a change reported for any
        // other field id returns false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // 0x1 reaches only the selectionMark update, through the 0xb mask; text and
                    // icons are not re-read for it.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(cz.obrirel.emailclient.messageui.viewmodel.MessageViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // As with isSelected, only a BR._all notification counts, and it forces all
                    // view-model fields to be re-read.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and zeroed under the lock, so a setter that runs during this pass
        // sets fresh bits for another pass instead of being lost. Incoming bits: 0x1 isSelected,
        // 0x2 viewModel, 0x4 viewActions, 0x8 full rebind; bits from 0x10 upward exist only in the
        // local copy.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults reach the views when viewModel is null. On a full rebind that means null
        // texts, hidden icons, the empty star tinted color_icon_lgray, the "normal" typeface, and
        // primaryTextColor for the date, because unread is false.
        androidx.databinding.ObservableBoolean viewModelIsSelected = null;
        java.lang.String viewModelBrief = null;
        java.lang.String viewModelSubject = null;
        java.lang.String viewModelDate = null;
        int viewModelSelectedTextColorViewModelPrimaryTextColor = 0;
        int primaryTextColor = 0;
        int selectedTextColor = 0;
        cz.obrirel.emailclient.messageui.viewmodel.MessageViewModel viewModel = mViewModel;
        java.lang.String viewModelInitials = null;
        boolean viewModelHasAttachments = false;
        java.lang.String viewModelName = null;
        boolean viewModelUnread = false;
        int viewModelAttachmentIconRes = 0;
        int viewModelMarkedColorStarColorIconLgray = 0;
        boolean viewModelIsForwarded = false;
        cz.obrirel.emailclient.imgloading.model.IImageSource viewModelAvatar = null;
        android.graphics.drawable.Drawable viewModelMarkedIcStarFullIcStarEmpty = null;
        java.lang.String viewModelUnreadTypefaceBoldViewModelUnreadTypefaceNormal = null;
        boolean viewModelIsSelectedGet = false;
        boolean viewModelMarked = false;
        boolean viewModelReplied = false;
        int[] viewModelLabelColors = null;

        // 0xb is 0x1, 0x2 and 0x8 together: an isSelected change, a new view model, or a full
        // rebind.
        if ((dirtyFlags & 0xbL) != 0) {


            // 0xa is 0x2 plus 0x8, so the view-model fields are re-read only for a new or changed
            // view model or a full rebind, never for an isSelected change alone.
            if ((dirtyFlags & 0xaL) != 0) {

                    // read viewModel
                    viewModel = mViewModel;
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
                    viewModelIsForwarded = viewModel.isForwarded();
                    // read viewModel.avatar
                    viewModelAvatar = viewModel.getAvatar();
                    // read viewModel.name
                    viewModelName = viewModel.getName();
                }
            if((dirtyFlags & 0xaL) != 0) {
                if(viewModelMarked) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0xaL) != 0) {
                // The unread choice is recorded as local bits: 0x80 (with 0x20) when unread, 0x40
                // (with 0x10) otherwise. Further down, only 0x40 and 0x80 are tested, to decide
                // which theme attribute id to load.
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
                viewModelMarkedIcStarFullIcStarEmpty = viewModelMarked ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(favouriteButton.getContext(), R.drawable.ic_star_full)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(favouriteButton.getContext(), R.drawable.ic_star_empty));
                // read viewModel.marked ? @color/color_star : @color/color_icon_lgray
                viewModelMarkedColorStarColorIconLgray = viewModelMarked ? (androidx.databinding.ViewDataBinding.getColorFromResource(favouriteButton, R.color.color_star)) : (androidx.databinding.ViewDataBinding.getColorFromResource(favouriteButton, R.color.color_icon_lgray));
                // read viewModel.unread ? "bold" : "normal"
                viewModelUnreadTypefaceBoldViewModelUnreadTypefaceNormal = viewModelUnread ? ("bold") : ("normal");
            }

            // Runs on every 0xb pass. On a pass caused only by isSelected, viewModel still holds
            // mViewModel from its declaration.
            if (viewModel != null) {
                // read viewModel.isSelected
                viewModelIsSelected = viewModel.isSelected();
            }
            // Re-registers slot 0 on the current isSelected observable each pass, so a new view
            // model's flag is watched and the old one's is dropped; null removes the observer.
            updateRegistration(0, viewModelIsSelected);


                if (viewModelIsSelected != null) {
                    // read viewModel.isSelected.get()
                    viewModelIsSelectedGet = viewModelIsSelected.get();
                }
        }
        // Only the branch chosen by unread loads its attribute id; the other variable stays 0.
        if ((dirtyFlags & 0x40L) != 0) {

                // read ?attr/primaryTextColor
                primaryTextColor = cz.obrirel.emailclient.R.attr.primaryTextColor;
        }
        if ((dirtyFlags & 0x80L) != 0) {

                // read ?attr/selectedTextColor
                selectedTextColor = cz.obrirel.emailclient.R.attr.selectedTextColor;
        }
        // Example: unread true sets 0x80, so selectedTextColor becomes R.attr.selectedTextColor
        // while primaryTextColor stays 0, and the ternary picks the selected one. The value is an
        // attribute id, not a colour, and is handed to setTextColorAttribute.
        if ((dirtyFlags & 0xaL) != 0) {

                // read viewModel.unread ? ?attr/selectedTextColor : ?attr/primaryTextColor
                viewModelSelectedTextColorViewModelPrimaryTextColor = viewModelUnread ? selectedTextColor : primaryTextColor;
        }


        // Views are written only under 0xa, so selection changes never touch the texts, icons or
        // avatar.
        if ((dirtyFlags & 0xaL) != 0) {

            cz.obrirel.emailclient.viewbinding.ViewBindAdapters.setImageRes(this.attachmentIcon, viewModelAttachmentIconRes);
            cz.obrirel.emailclient.viewbinding.ViewBindAdapters.setVisible(this.attachmentIcon, viewModelHasAttachments);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.date, viewModelDate);
            // The date's colour and typeface follow unread, and the name and subject typefaces use
            // the same "bold" or "normal" string.
            cz.obrirel.emailclient.viewbinding.ViewBindAdaptersKt.setTextColorAttribute(this.date, viewModelSelectedTextColorViewModelPrimaryTextColor);
            cz.obrirel.emailclient.viewbinding.ViewBindAdapters.setTypeface(this.date, viewModelUnreadTypefaceBoldViewModelUnreadTypefaceNormal);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.favouriteButton, viewModelMarkedIcStarFullIcStarEmpty);
            cz.obrirel.emailclient.viewbinding.ViewBindAdapters.setImageTint(this.favouriteButton, viewModelMarkedColorStarColorIconLgray);
            cz.obrirel.emailclient.viewbinding.ViewBindAdapters.setVisible(this.forwardedIcon, viewModelIsForwarded);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.initials, viewModelInitials);
            this.labelsIndicator.setColors(viewModelLabelColors);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageBrief, viewModelBrief);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, viewModelName);
            cz.obrirel.emailclient.viewbinding.ViewBindAdapters.setTypeface(this.name, viewModelUnreadTypefaceBoldViewModelUnreadTypefaceNormal);
            // The avatar is passed with the option string "roundWhenCrop" and a null final
            // argument.
            cz.obrirel.emailclient.viewbinding.ImageSourceBindAdaptersKt.setImageSource(this.profilePhoto, viewModelAvatar, "roundWhenCrop", null);
            cz.obrirel.emailclient.viewbinding.ViewBindAdapters.setVisible(this.repliedIcon, viewModelReplied);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subject, viewModelSubject);
            cz.obrirel.emailclient.viewbinding.ViewBindAdapters.setTypeface(this.subject, viewModelUnreadTypefaceBoldViewModelUnreadTypefaceNormal);
        }
        // Only the full-rebind bit attaches listeners. The listener objects are final, so
        // attaching them once is enough. mboundView2 receives both a click (open) and a long click
        // (selection).
        if ((dirtyFlags & 0x8L) != 0) {

            this.favouriteButton.setOnClickListener(mCallback16);
            this.mboundView1.setOnClickListener(mCallback12);
            this.mboundView2.setOnClickListener(mCallback13);
            cz.obrirel.emailclient.viewbinding.ViewBindAdaptersExtensionsKt.setLongClickCallback(this.mboundView2, mCallback14);
            this.mboundView3.setOnClickListener(mCallback15);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // selectionMark stays hidden when either the view model or its isSelected observable
            // is null, because the local default is false.
            cz.obrirel.emailclient.viewbinding.ViewBindAdapters.setVisible(this.selectionMark, viewModelIsSelectedGet);
        }
    }
    /**
     * Each case reads mViewActions and mViewModel once and does nothing when no handler is set.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Source 4 passes the view model straight to toggleMessageSelection, even when it is
            // null. Cases 5, 1 and 2 also require a non-null view model, because they pass
            // viewModel.getMessage().
            case 4: {
                // localize variables for thread safety
                // viewActions
                cz.obrirel.emailclient.foldermessages.view.IFolderMessageActions viewActions = mViewActions;
                // viewActions != null
                boolean viewActionsJavaLangObjectNull = false;
                // viewModel
                cz.obrirel.emailclient.messageui.viewmodel.MessageViewModel viewModel = mViewModel;



                viewActionsJavaLangObjectNull = (viewActions) != (null);
                if (viewActionsJavaLangObjectNull) {


                    viewActions.toggleMessageSelection(viewModel);
                }
                break;
            }
            // Source 5 is favouriteButton; it hands the row's message to toggleMark.
            case 5: {
                // localize variables for thread safety
                // viewActions
                cz.obrirel.emailclient.foldermessages.view.IFolderMessageActions viewActions = mViewActions;
                // viewActions != null
                boolean viewActionsJavaLangObjectNull = false;
                // viewModel
                cz.obrirel.emailclient.messageui.viewmodel.MessageViewModel viewModel = mViewModel;



                viewActionsJavaLangObjectNull = (viewActions) != (null);
                if (viewActionsJavaLangObjectNull) {



                        // read viewModel != null
                        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                        if (viewModelJavaLangObjectNull) {


                            // read viewModel.message
                            viewActions.toggleMark(viewModel.getMessage());
                        }
                }
                break;
            }
            // Source 1 is the image button mboundView1; it hands the row's message to delete.
            case 1: {
                // localize variables for thread safety
                // viewActions
                cz.obrirel.emailclient.foldermessages.view.IFolderMessageActions viewActions = mViewActions;
                // viewActions != null
                boolean viewActionsJavaLangObjectNull = false;
                // viewModel
                cz.obrirel.emailclient.messageui.viewmodel.MessageViewModel viewModel = mViewModel;



                viewActionsJavaLangObjectNull = (viewActions) != (null);
                if (viewActionsJavaLangObjectNull) {



                        // read viewModel != null
                        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                        if (viewModelJavaLangObjectNull) {


                            // read viewModel.message
                            viewActions.delete(viewModel.getMessage());
                        }
                }
                break;
            }
            // Source 2 is a click on the row container mboundView2; it hands the row's message to
            // open.
            case 2: {
                // localize variables for thread safety
                // viewActions
                cz.obrirel.emailclient.foldermessages.view.IFolderMessageActions viewActions = mViewActions;
                // viewActions != null
                boolean viewActionsJavaLangObjectNull = false;
                // viewModel
                cz.obrirel.emailclient.messageui.viewmodel.MessageViewModel viewModel = mViewModel;



                viewActionsJavaLangObjectNull = (viewActions) != (null);
                if (viewActionsJavaLangObjectNull) {



                        // read viewModel != null
                        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                        if (viewModelJavaLangObjectNull) {


                            // read viewModel.message
                            viewActions.open(viewModel.getMessage());
                        }
                }
                break;
            }
        }
    }
    /**
     * Only one long-click listener exists (source 3, on mboundView2), so sourceId is not checked.
     * A long press toggles selection just as a tap on mboundView3 does.
     */
    public final void _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewActions
        cz.obrirel.emailclient.foldermessages.view.IFolderMessageActions viewActions = mViewActions;
        // viewModel
        cz.obrirel.emailclient.messageui.viewmodel.MessageViewModel viewModel = mViewModel;
        // viewActions != null
        boolean viewActionsJavaLangObjectNull = false;
        // viewActions != null
        viewActionsJavaLangObjectNull = (viewActions) != (null);
        // No view-model null check is made here, so toggleMessageSelection may receive null when
        // no view model is bound.
        if (viewActionsJavaLangObjectNull) {


            viewActions.toggleMessageSelection(viewModel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
