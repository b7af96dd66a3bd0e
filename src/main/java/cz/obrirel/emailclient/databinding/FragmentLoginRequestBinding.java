/*
 * Declares the typed handle for the login request layout. It holds five included onboarding
 * sub-layout bindings and two bindable variables, view actions and a view model, whose setters a
 * subclass supplies. Every static inflate and bind entry point resolves to
 * R.layout.fragment_login_request. The non-deprecated overloads forward to the deprecated ones
 * with a null component.
 */
package cz.obrirel.emailclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.obrirel.emailclient.R;
import cz.obrirel.emailclient.loginrequest.view.ILoginRequestViewActions;
import cz.obrirel.emailclient.loginrequest.viewmodel.ILoginRequestViewModel;

public abstract class FragmentLoginRequestBinding extends ViewDataBinding {
  @NonNull
  public final LayoutOnboardingInboxLoadingErrorBinding inboxLoadingErrorLayout;

  @NonNull
  public final LayoutOnboardingLoginBinding onboardingLogin;

  @NonNull
  public final LayoutOnboardingSyncProgressBinding onboardingSyncProgress;

  @NonNull
  public final LayoutOnboardingUnsupportedAccountBinding onboardingUnsupportedAccount;

  @NonNull
  public final LayoutOnboardingSyncErrorBinding syncErrorLayout;

  @Bindable
  protected ILoginRequestViewActions mViewActions;

  @Bindable
  protected ILoginRequestViewModel mViewModel;

  protected FragmentLoginRequestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutOnboardingInboxLoadingErrorBinding inboxLoadingErrorLayout,
      LayoutOnboardingLoginBinding onboardingLogin,
      LayoutOnboardingSyncProgressBinding onboardingSyncProgress,
      LayoutOnboardingUnsupportedAccountBinding onboardingUnsupportedAccount,
      LayoutOnboardingSyncErrorBinding syncErrorLayout) {
    // _localFieldCount tells the base class how many observable slots the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.inboxLoadingErrorLayout = inboxLoadingErrorLayout;
    this.onboardingLogin = onboardingLogin;
    this.onboardingSyncProgress = onboardingSyncProgress;
    this.onboardingUnsupportedAccount = onboardingUnsupportedAccount;
    this.syncErrorLayout = syncErrorLayout;
  }

  @NonNull
  public static FragmentLoginRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    DataBindingUtil.getDefaultComponent();
    // Forwards with a null component.
    return inflate(inflater, parent, attachToParent, null);
  }

  @NonNull
  @Deprecated
  public static FragmentLoginRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // When attachToParent is true, the inflated root is added to parent.
    return ViewDataBinding.<FragmentLoginRequestBinding>inflateInternal(inflater, R.layout.fragment_login_request, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentLoginRequestBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // With no parent and attachToParent false, the returned root stays detached and its layout
    // params are not taken from any container.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static FragmentLoginRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLoginRequestBinding>inflateInternal(inflater, R.layout.fragment_login_request, null, false, component);
  }

  @NonNull
  public static FragmentLoginRequestBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @NonNull
  @Deprecated
  public static FragmentLoginRequestBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of a fragment_login_request layout.
    return (FragmentLoginRequestBinding)bind(component, view, R.layout.fragment_login_request);
  }

  @Nullable
  public ILoginRequestViewActions getViewActions() {
    // Returns null until a value has been stored.
    return mViewActions;
  }

  @Nullable
  public ILoginRequestViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Subclasses keep the value in mViewActions so that getViewActions returns it.
   */
  public abstract void setViewActions(@Nullable ILoginRequestViewActions viewActions);

  public abstract void setViewModel(@Nullable ILoginRequestViewModel viewModel);
}
