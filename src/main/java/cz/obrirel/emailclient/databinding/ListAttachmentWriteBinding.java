/*
 * Gives the list_attachment_write layout, an attachment row on the write screen, its abstract
 * binding type. It holds the view references and the two bindable variables, view actions and view
 * model, and offers static inflate and bind factories that delegate to ViewDataBinding.
 * ListAttachmentWriteBindingImpl supplies the setters, the change tracking and the click handling.
 */
package cz.obrirel.emailclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.obrirel.emailclient.R;
import cz.obrirel.emailclient.write.view.IWriteViewActions;
import cz.obrirel.emailclient.write.viewmodel.WriteAttachmentViewModel;

public abstract class ListAttachmentWriteBinding extends ViewDataBinding {

    /**
     * Receives the retry and delete clicks in the implementation; it is read when a click happens,
     * not copied into the views.
     */
    @Bindable
    protected IWriteViewActions mViewActions;

    /**
     * The attachment state shown by the row; setViewModel replaces it and triggers a rebind.
     */
    @Bindable
    protected WriteAttachmentViewModel mViewModel;

    @NonNull
    public final TextView attachmentComma;

    @NonNull
    public final TextView attachmentError;

    @NonNull
    public final ImageView attachmentImage;

    @NonNull
    public final TextView attachmentName;

    @NonNull
    public final TextView attachmentSize;

    @NonNull
    public final TextView attachmentType;

    @NonNull
    public final Button deleteButton;

    @NonNull
    public final View divider;

    @NonNull
    public final Button retryButton;

    @NonNull
    public final ProgressBar uploadIndicator;

    /**
     * _localFieldCount is the number of observables the subclass tracks (2 in
     * ListAttachmentWriteBindingImpl). The views are taken from its mapped bindings array in this
     * parameter order.
     */
    protected ListAttachmentWriteBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView attachmentComma, TextView attachmentError, ImageView attachmentImage,
        TextView attachmentName, TextView attachmentSize, TextView attachmentType,
        Button deleteButton, View divider, Button retryButton, ProgressBar uploadIndicator) {
        super(_bindingComponent, _root, _localFieldCount);
        this.attachmentComma = attachmentComma;
        this.attachmentError = attachmentError;
        this.attachmentImage = attachmentImage;
        this.attachmentName = attachmentName;
        this.attachmentSize = attachmentSize;
        this.attachmentType = attachmentType;
        this.deleteButton = deleteButton;
        this.divider = divider;
        this.retryButton = retryButton;
        this.uploadIndicator = uploadIndicator;
    }

    /**
     * Left abstract so the implementation can both store the value and flag it dirty; assigning
     * mViewActions directly would skip the dirty bit.
     */
    public abstract void setViewActions(@Nullable IWriteViewActions viewActions);

    @Nullable
    public IWriteViewActions getViewActions() {
        return mViewActions;
    }

    /**
     * The implementation sets the view-model dirty bit, so a pass rereads every property and
     * re-registers the observables.
     */
    public abstract void setViewModel(@Nullable WriteAttachmentViewModel viewModel);

    @Nullable
    public WriteAttachmentViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ListAttachmentWriteBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with a null component.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    @NonNull
    public static ListAttachmentWriteBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.list_attachment_write under root; root and attachToRoot behave as in
        // LayoutInflater.inflate.
        return ViewDataBinding.<ListAttachmentWriteBinding>inflateInternal(inflater, R.layout.list_attachment_write, root, attachToRoot, component);
    }

    @NonNull
    public static ListAttachmentWriteBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @Deprecated
    @NonNull
    public static ListAttachmentWriteBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent, so the row comes back unattached.
        return ViewDataBinding.<ListAttachmentWriteBinding>inflateInternal(inflater, R.layout.list_attachment_write, null, false, component);
    }

    public static ListAttachmentWriteBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static ListAttachmentWriteBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that is already inflated; the cast assumes that the view comes from
        // list_attachment_write.
        return (ListAttachmentWriteBinding)bind(component, view, R.layout.list_attachment_write);
    }
}
