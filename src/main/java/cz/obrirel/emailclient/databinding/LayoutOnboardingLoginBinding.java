/*
 * Base binding for the onboarding login layout. It exposes the login button, logo and title as
 * final fields and holds `@Bindable` login-request actions and view-model variables. The setters
 * are abstract and left to the subclass; the getters return the stored fields. Every static
 * `inflate` and `bind` overload routes to `R.layout.layout_onboarding_login`, and the overloads
 * without a component argument pass null.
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

public abstract class LayoutOnboardingLoginBinding extends ViewDataBinding {
  @NonNull
  public final Button loginButton;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView title;

  /**
   * Protected so the subclass setter can assign it and the click callback can read it.
   */
  @Bindable
  protected ILoginRequestViewActions mViewActions;

  @Bindable
  protected ILoginRequestViewModel mViewModel;

  /**
   * Views arrive already cast from the bindings array. The subclass passes 0 as
   * `_localFieldCount`.
   */
  protected LayoutOnboardingLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button loginButton, ImageView logo, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loginButton = loginButton;
    this.logo = logo;
    this.title = title;
  }

  /**
   * Implementations store the handler in `mViewActions`, which `getViewActions` returns.
   */
  public abstract void setViewActions(@Nullable ILoginRequestViewActions viewActions);

  @Nullable
  public ILoginRequestViewActions getViewActions() {
    return mViewActions;
  }

  /**
   * Implementations store the model in `mViewModel`, which `getViewModel` returns.
   */
  public abstract void setViewModel(@Nullable ILoginRequestViewModel viewModel);

  @Nullable
  public ILoginRequestViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LayoutOnboardingLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is read but not passed on; the overload below receives null.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_onboarding_login, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static LayoutOnboardingLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With `attachToRoot` false, `root` only supplies layout parameters.
    return ViewDataBinding.<LayoutOnboardingLoginBinding>inflateInternal(inflater, R.layout.layout_onboarding_login, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutOnboardingLoginBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Inflates with no parent and a null component.
    return inflate(inflater, null);
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_onboarding_login, null, false, component)
   */
  @NonNull
  @Deprecated
  public static LayoutOnboardingLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with `attachToRoot` false leaves the inflated view detached.
    return ViewDataBinding.<LayoutOnboardingLoginBinding>inflateInternal(inflater, R.layout.layout_onboarding_login, null, false, component);
  }

  public static LayoutOnboardingLoginBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static LayoutOnboardingLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that was already inflated from this layout.
    return (LayoutOnboardingLoginBinding)bind(component, view, R.layout.layout_onboarding_login);
  }
}
