/*
 * Declares the binding for the gallery layout. The constructor fills four views as final fields,
 * two bindable variables get abstract setters for a subclass to implement, and static factories
 * inflate R.layout.fragment_gallery or bind a root view that is already inflated.
 */
package cz.obrirel.emailclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cz.obrirel.emailclient.R;
import cz.obrirel.emailclient.SystemBarsWindowInsets;
import cz.obrirel.emailclient.gallery.viewmodel.IGalleryViewModel;

public abstract class FragmentGalleryBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView attachments;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View toolbarShadow;

  /**
   * Both variables stay null until their setters run, so the getters can return null.
   */
  @Bindable
  protected SystemBarsWindowInsets mSystemBarInsets;

  @Bindable
  protected IGalleryViewModel mViewModel;

  /**
   * Takes views already looked up by the subclass. _localFieldCount is the number of
   * observed-source slots that subclass registers.
   */
  protected FragmentGalleryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView attachments, ProgressBar loadingIndicator, Toolbar toolbar, View toolbarShadow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attachments = attachments;
    this.loadingIndicator = loadingIndicator;
    this.toolbar = toolbar;
    this.toolbarShadow = toolbarShadow;
  }

  /**
   * The subclass is expected to store the value and schedule a rebind. The getters only return the
   * stored field.
   */
  public abstract void setSystemBarInsets(@Nullable SystemBarsWindowInsets systemBarInsets);

  public abstract void setViewModel(@Nullable IGalleryViewModel viewModel);

  @Nullable
  public SystemBarsWindowInsets getSystemBarInsets() {
    return mSystemBarInsets;
  }

  @Nullable
  public IGalleryViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * attachToRoot decides whether the new view is added to root. Passing null as the component
   * selects the default one.
   */
  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * Deprecated overload taking an explicit binding component. The other inflate overloads end up
   * here.
   */
  @NonNull
  @Deprecated
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentGalleryBinding>inflateInternal(inflater, R.layout.fragment_gallery, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the result is detached and has no parent layout parameters.
   */
  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentGalleryBinding>inflateInternal(inflater, R.layout.fragment_gallery, null, false, component);
  }

  @NonNull
  public static FragmentGalleryBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  /**
   * Looks the binding up by the fragment_gallery layout id, so the view should be the root of that
   * layout.
   */
  @NonNull
  @Deprecated
  public static FragmentGalleryBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentGalleryBinding)bind(component, view, R.layout.fragment_gallery);
  }
}
