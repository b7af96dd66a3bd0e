/*
 * Base type for the binding of the gallery_pager_item layout. It holds typed references to four of
 * its views and two bindable variables: an actions object and an attachment view model. Instances
 * come from the static inflate and bind methods, which go through the data-binding runtime for
 * R.layout.gallery_pager_item. Subclasses implement the abstract setters that push the variables
 * into the views.
 */
package cz.obrirel.emailclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.obrirel.emailclient.R;
import cz.obrirel.emailclient.gallery.view.IGalleryViewActions;
import cz.obrirel.emailclient.gallery.viewmodel.AttachmentViewModel;

public abstract class GalleryPagerItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout attachmentInfoShadow;

  @NonNull
  public final TextView attachmentName;

  @NonNull
  public final TextView attachmentSize;

  @NonNull
  public final FrameLayout downloadWrapper;

  @Bindable
  protected IGalleryViewActions mViewActions;

  @Bindable
  protected AttachmentViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observables the subclass will register. The
   * view references are assigned here once and never change.
   */
  protected GalleryPagerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout attachmentInfoShadow, TextView attachmentName, TextView attachmentSize,
      FrameLayout downloadWrapper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attachmentInfoShadow = attachmentInfoShadow;
    this.attachmentName = attachmentName;
    this.attachmentSize = attachmentSize;
    this.downloadWrapper = downloadWrapper;
  }

  public abstract void setViewActions(@Nullable IGalleryViewActions viewActions);

  public abstract void setViewModel(@Nullable AttachmentViewModel viewModel);

  @Nullable
  public IGalleryViewActions getViewActions() {
    return mViewActions;
  }

  @Nullable
  public AttachmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static GalleryPagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Reads the default component without using it, then passes a null component to the
    // four-argument overload.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static GalleryPagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // As with LayoutInflater, a non-null root with attachToRoot false supplies only layout
    // parameters. With attachToRoot true the view is added to root.
    return ViewDataBinding.<GalleryPagerItemBinding>inflateInternal(inflater, R.layout.gallery_pager_item, root, attachToRoot, component);
  }

  @NonNull
  public static GalleryPagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static GalleryPagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the item root gets no parent layout parameters until it is added
    // somewhere.
    return ViewDataBinding.<GalleryPagerItemBinding>inflateInternal(inflater, R.layout.gallery_pager_item, null, false, component);
  }

  public static GalleryPagerItemBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static GalleryPagerItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from gallery_pager_item instead of inflating a new one.
    return (GalleryPagerItemBinding)bind(component, view, R.layout.gallery_pager_item);
  }
}
