/*
 * Base binding for the onboarding screen shown when the inbox fails to load. It exposes two
 * buttons, an error image and error text as final fields. It also holds two `@Bindable` variables,
 * an `ILoginRequestViewActions` handler and an `ILoginRequestViewModel`. The setters are abstract,
 * so the subclass both stores a value and schedules a rebind, while the getters here return the
 * stored fields directly. Every static `inflate` and `bind` overload routes to
 * `R.layout.layout_onboarding_inbox_loading_error`.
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

public abstract class LayoutOnboardingInboxLoadingErrorBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonChangeAccount;

  @NonNull
  public final Button buttonTryAgain;

  @NonNull
  public final ImageView imageSyncError;

  @NonNull
  public final TextView textSyncError;

  @Bindable
  protected ILoginRequestViewActions mViewActions;

  /**
   * Assigned by the subclass setter and read by its click handlers and `executeBindings`.
   */
  @Bindable
  protected ILoginRequestViewModel mViewModel;

  /**
   * Views arrive already cast from the bindings array. The subclass passes 0 as
   * `_localFieldCount`.
   */
  protected LayoutOnboardingInboxLoadingErrorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button buttonChangeAccount, Button buttonTryAgain,
      ImageView imageSyncError, TextView textSyncError) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonChangeAccount = buttonChangeAccount;
    this.buttonTryAgain = buttonTryAgain;
    this.imageSyncError = imageSyncError;
    this.textSyncError = textSyncError;
  }

  /**
   * Implementations must store the handler in `mViewActions`, or `getViewActions` and the click
   * handlers will not see it.
   */
  public abstract void setViewActions(@Nullable ILoginRequestViewActions viewActions);

  @Nullable
  public ILoginRequestViewActions getViewActions() {
    return mViewActions;
  }

  /**
   * Implementations must store the model in `mViewModel` and mark it dirty so the displayed
   * instance id refreshes.
   */
  public abstract void setViewModel(@Nullable ILoginRequestViewModel viewModel);

  @Nullable
  public ILoginRequestViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LayoutOnboardingInboxLoadingErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is read but not passed on; null goes to the overload below.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_onboarding_inbox_loading_error, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static LayoutOnboardingInboxLoadingErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With `attachToRoot` false, `root` only supplies layout parameters for the inflated view.
    return ViewDataBinding.<LayoutOnboardingInboxLoadingErrorBinding>inflateInternal(inflater, R.layout.layout_onboarding_inbox_loading_error, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutOnboardingInboxLoadingErrorBinding inflate(
      @NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Inflates with no parent and a null component.
    return inflate(inflater, null);
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_onboarding_inbox_loading_error, null, false, component)
   */
  @NonNull
  @Deprecated
  public static LayoutOnboardingInboxLoadingErrorBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with `attachToRoot` false leaves the inflated view detached.
    return ViewDataBinding.<LayoutOnboardingInboxLoadingErrorBinding>inflateInternal(inflater, R.layout.layout_onboarding_inbox_loading_error, null, false, component);
  }

  public static LayoutOnboardingInboxLoadingErrorBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static LayoutOnboardingInboxLoadingErrorBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that was already inflated from this layout.
    return (LayoutOnboardingInboxLoadingErrorBinding)bind(component, view, R.layout.layout_onboarding_inbox_loading_error);
  }
}
