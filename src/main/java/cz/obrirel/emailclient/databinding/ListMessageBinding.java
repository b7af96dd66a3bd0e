/*
 * Declares the binding type for the list_message layout. It holds thirteen views of one message
 * row and the IFolderMessageActions and MessageViewModel variables. The views are located by the
 * concrete subclass and handed to the constructor, which stores them in public final fields for
 * direct access. Static inflate and bind methods create or attach the binding through the
 * data-binding library, with the non-deprecated forms supplying the default component.
 */
package cz.obrirel.emailclient.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cz.obrirel.emailclient.widget.LabelCirclesWidget;

/**
 * Leaves setViewActions and setViewModel abstract, so all view updates and click handling belong
 * to the subclass.
 */
public abstract class ListMessageBinding extends ViewDataBinding {
    // views
    @NonNull
    public final ImageView attachmentIcon;
    @NonNull
    public final TextView date;
    @NonNull
    public final ImageButton favouriteButton;
    @NonNull
    public final ImageView forwardedIcon;
    @NonNull
    public final TextView initials;
    /**
     * A custom widget from this app, located like the standard views and exposed unchanged.
     */
    @NonNull
    public final LabelCirclesWidget labelsIndicator;
    @NonNull
    public final TextView messageBrief;
    @NonNull
    public final LinearLayout messageFlags;
    @NonNull
    public final TextView name;
    @NonNull
    public final ImageView profilePhoto;
    @NonNull
    public final ImageView repliedIcon;
    @NonNull
    public final ImageView selectionMark;
    @NonNull
    public final TextView subject;
    // variables
    protected cz.obrirel.emailclient.foldermessages.view.IFolderMessageActions mViewActions;
    /**
     * Written by the subclass setter and returned as-is by getViewModel.
     */
    protected cz.obrirel.emailclient.messageui.viewmodel.MessageViewModel mViewModel;

    /**
     * The parameters arrive in the alphabetical order used for the fields, and the subclass must
     * pass its views in that same order.
     */
    protected ListMessageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView attachmentIcon
        , TextView date
        , ImageButton favouriteButton
        , ImageView forwardedIcon
        , TextView initials
        , LabelCirclesWidget labelsIndicator
        , TextView messageBrief
        , LinearLayout messageFlags
        , TextView name
        , ImageView profilePhoto
        , ImageView repliedIcon
        , ImageView selectionMark
        , TextView subject
    ) {
        // _localFieldCount tells ViewDataBinding how many observable slots the subclass will
        // register.
        super(_bindingComponent, _root, _localFieldCount);
        this.attachmentIcon = attachmentIcon;
        this.date = date;
        this.favouriteButton = favouriteButton;
        this.forwardedIcon = forwardedIcon;
        this.initials = initials;
        this.labelsIndicator = labelsIndicator;
        this.messageBrief = messageBrief;
        this.messageFlags = messageFlags;
        this.name = name;
        this.profilePhoto = profilePhoto;
        this.repliedIcon = repliedIcon;
        this.selectionMark = selectionMark;
        this.subject = subject;
    }
    /**
     * An implementation is expected to store the actions and schedule a rebind.
     */
    public abstract void setViewActions(@Nullable cz.obrirel.emailclient.foldermessages.view.IFolderMessageActions ViewActions);
    @Nullable
    public cz.obrirel.emailclient.foldermessages.view.IFolderMessageActions getViewActions() {
        return mViewActions;
    }
    /**
     * An implementation is expected to store the model and schedule a rebind.
     */
    public abstract void setViewModel(@Nullable cz.obrirel.emailclient.messageui.viewmodel.MessageViewModel ViewModel);
    @Nullable
    public cz.obrirel.emailclient.messageui.viewmodel.MessageViewModel getViewModel() {
        return mViewModel;
    }

    @android.annotation.SuppressLint("InflateParams")
    @NonNull
    public static ListMessageBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Uses the component set through DataBindingUtil, which may be null if none was
        // configured.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.annotation.SuppressLint("InflateParams")
    @NonNull
    @Deprecated
    public static ListMessageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Parent is null and attachToRoot is false, so the caller must attach the returned root.
        return (ListMessageBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, cz.obrirel.emailclient.R.layout.list_message, null, false, bindingComponent);
    }

    @android.annotation.SuppressLint("InflateParams")
    @NonNull
    public static ListMessageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, using the default component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.annotation.SuppressLint("InflateParams")
    @NonNull
    @Deprecated
    public static ListMessageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // When attachToRoot is true and root is non-null, the new row is added to root
        // immediately.
        return (ListMessageBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, cz.obrirel.emailclient.R.layout.list_message, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ListMessageBinding bind(@NonNull View view) {
        // Wraps an already inflated view rather than creating one.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListMessageBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast relies on the view having been inflated from list_message.
        return (ListMessageBinding)bind(bindingComponent, view, cz.obrirel.emailclient.R.layout.list_message);
    }
}
