/*
 * Base binding type for the sync-progress onboarding layout. It exposes the loginButton text view,
 * the progress image and the title, and it declares the same two bindable variables as the other
 * onboarding layouts. Every static factory ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.layout_onboarding_sync_progress. The setters are abstract,
 * and the getters return whatever the subclass last stored in the protected fields.
 */
package cz.obrirel.emailclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.obrirel.emailclient.R;
import cz.obrirel.emailclient.loginrequest.view.ILoginRequestViewActions;
import cz.obrirel.emailclient.loginrequest.viewmodel.ILoginRequestViewModel;

public abstract class LayoutOnboardingSyncProgressBinding extends ViewDataBinding {
  @NonNull
  public final TextView loginButton;

  @NonNull
  public final ImageView progressImage;

  @NonNull
  public final TextView title;

  /**
   * This holds only what the subclass stores. Nothing in this class reads it apart from
   * getViewActions.
   */
  @Bindable
  protected ILoginRequestViewActions mViewActions;

  @Bindable
  protected ILoginRequestViewModel mViewModel;

  /**
   * The views arrive already located. loginButton is declared as a TextView, so only TextView
   * methods are available on it without a cast.
   */
  protected LayoutOnboardingSyncProgressBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView loginButton, ImageView progressImage, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loginButton = loginButton;
    this.progressImage = progressImage;
    this.title = title;
  }

  public abstract void setViewActions(@Nullable ILoginRequestViewActions viewActions);

  @Nullable
  public ILoginRequestViewActions getViewActions() {
    return mViewActions;
  }

  public abstract void setViewModel(@Nullable ILoginRequestViewModel viewModel);

  @Nullable
  public ILoginRequestViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LayoutOnboardingSyncProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The returned default component is discarded, and null is passed on as the component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static LayoutOnboardingSyncProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot set to true, the inflated tree is added to that
    // parent. With attachToRoot false, the root is used only to build the layout params of the top
    // view.
    return ViewDataBinding.<LayoutOnboardingSyncProgressBinding>inflateInternal(inflater, R.layout.layout_onboarding_sync_progress, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutOnboardingSyncProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned default component is discarded here as well.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static LayoutOnboardingSyncProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This matches the three-argument form with no parent and no attachment, so the top view gets
    // no parent-derived layout params.
    return ViewDataBinding.<LayoutOnboardingSyncProgressBinding>inflateInternal(inflater, R.layout.layout_onboarding_sync_progress, null, false, component);
  }

  /**
   * The view must be the root of layout_onboarding_sync_progress, because the result is cast to
   * this type.
   */
  public static LayoutOnboardingSyncProgressBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static LayoutOnboardingSyncProgressBinding bind(@NonNull View view,
      @Nullable Object component) {
    // A view from another layout makes this cast throw ClassCastException.
    return (LayoutOnboardingSyncProgressBinding)bind(component, view, R.layout.layout_onboarding_sync_progress);
  }
}
