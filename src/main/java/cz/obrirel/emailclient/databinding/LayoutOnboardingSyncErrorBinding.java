/*
 * Base binding type for the sync-error onboarding layout. It exposes the change-account button,
 * the try-again button, the image and the text view from that layout, and it declares two bindable
 * variables: a login-request view-actions object and a view model. Every static factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.layout_onboarding_sync_error. The data binding library picks the concrete subclass from
 * that layout. setViewActions and setViewModel are abstract, so the subclass decides how a new
 * value reaches the views.
 */
package cz.obrirel.emailclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public abstract class LayoutOnboardingSyncErrorBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonChangeAccount;

  @NonNull
  public final Button buttonTryAgain;

  @NonNull
  public final ImageView imageSyncError;

  @NonNull
  public final TextView textSyncError;

  /**
   * The concrete class reads this only when a click happens. It stays null until setViewActions is
   * called, and the click handling checks for null.
   */
  @Bindable
  protected ILoginRequestViewActions mViewActions;

  @Bindable
  protected ILoginRequestViewModel mViewModel;

  /**
   * The subclass locates the views and passes them in. _localFieldCount tells ViewDataBinding how
   * many observable fields the binding may track.
   */
  protected LayoutOnboardingSyncErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonChangeAccount, Button buttonTryAgain, ImageView imageSyncError, TextView textSyncError) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonChangeAccount = buttonChangeAccount;
    this.buttonTryAgain = buttonTryAgain;
    this.imageSyncError = imageSyncError;
    this.textSyncError = textSyncError;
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
  public static LayoutOnboardingSyncErrorBinding inflate(@NonNull LayoutInflater inflater,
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
  public static LayoutOnboardingSyncErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutOnboardingSyncErrorBinding>inflateInternal(inflater, R.layout.layout_onboarding_sync_error, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutOnboardingSyncErrorBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static LayoutOnboardingSyncErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutOnboardingSyncErrorBinding>inflateInternal(inflater, R.layout.layout_onboarding_sync_error, null, false, component);
  }

  /**
   * The view must be the root of layout_onboarding_sync_error, because the result is cast to this
   * type.
   */
  public static LayoutOnboardingSyncErrorBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static LayoutOnboardingSyncErrorBinding bind(@NonNull View view, @Nullable Object component) {
    // If the view came from another layout, the cast throws ClassCastException.
    return (LayoutOnboardingSyncErrorBinding)bind(component, view, R.layout.layout_onboarding_sync_error);
  }
}
