/*
 * Binds one attachment row. It exposes the image, the name, type, size and comma text views, a
 * divider, download and open buttons, and an upload progress indicator, together with a bindable
 * AttachmentModel. A subclass implements the abstract setter, and getViewModel returns the last
 * stored model. The non-deprecated inflate and bind overloads pass a null component to deprecated
 * ones, which hand R.layout.list_attachment to ViewDataBinding. bind returns the binding for a
 * view already inflated from that layout.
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
import cz.obrirel.emailclient.emaildetail.viewmodel.AttachmentModel;

public abstract class ListAttachmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView attachmentComma;

  @NonNull
  public final ImageView attachmentImage;

  @NonNull
  public final TextView attachmentName;

  @NonNull
  public final TextView attachmentSize;

  @NonNull
  public final TextView attachmentType;

  @NonNull
  public final View divider;

  @NonNull
  public final Button downloadButton;

  @NonNull
  public final Button openAttachmentButton;

  /**
   * The final fields give callers direct handles on every row widget without calling findViewById.
   */
  @NonNull
  public final ProgressBar uploadIndicator;

  @Bindable
  protected AttachmentModel mViewModel;

  /**
   * The subclass passes each view from its mapped slot; the fields are final, so a binding stays
   * tied to one inflated row.
   */
  protected ListAttachmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView attachmentComma, ImageView attachmentImage, TextView attachmentName,
      TextView attachmentSize, TextView attachmentType, View divider, Button downloadButton,
      Button openAttachmentButton, ProgressBar uploadIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attachmentComma = attachmentComma;
    this.attachmentImage = attachmentImage;
    this.attachmentName = attachmentName;
    this.attachmentSize = attachmentSize;
    this.attachmentType = attachmentType;
    this.divider = divider;
    this.downloadButton = downloadButton;
    this.openAttachmentButton = openAttachmentButton;
    this.uploadIndicator = uploadIndicator;
  }

  /**
   * Implementations decide whether setting a model schedules a rebind of the row.
   */
  public abstract void setViewModel(@Nullable AttachmentModel viewModel);

  @Nullable
  public AttachmentModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ListAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static ListAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the row into root, attaches it only when attachToRoot is true, and
    // returns the binding typed as this class.
    return ViewDataBinding.<ListAttachmentBinding>inflateInternal(inflater, R.layout.list_attachment, root, attachToRoot, component);
  }

  @NonNull
  public static ListAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // The only two-argument overload takes an Object component, so this resolves to the deprecated
    // variant below with a null component.
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static ListAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false attach leave the row detached, so a list container must add it.
    return ViewDataBinding.<ListAttachmentBinding>inflateInternal(inflater, R.layout.list_attachment, null, false, component);
  }

  public static ListAttachmentBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ListAttachmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from list_attachment.
    return (ListAttachmentBinding)bind(component, view, R.layout.list_attachment);
  }
}
