/*
 * Declares the view references and the bindable system-bar-insets value for the
 * fragment_email_client layout. It also offers static factories that inflate that layout or bind
 * an existing view to it. Every factory ends in ViewDataBinding with the same layout id, and a
 * concrete subclass supplies setSystemBarInsets and the binding logic.
 */
package cz.obrirel.emailclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import cz.obrirel.emailclient.R;
import cz.obrirel.emailclient.SystemBarsWindowInsets;

public abstract class FragmentEmailClientBinding extends ViewDataBinding {
  @NonNull
  public final SlidingPaneLayout drawer;

  @NonNull
  public final ConstraintLayout homeLayout;

  @NonNull
  public final FrameLayout mainContent;

  /**
   * Holds the binding of an included notification layout rather than a plain view, so it carries
   * its own bindings.
   */
  @NonNull
  public final LayoutNotificationBinding snackbar;

  @NonNull
  public final View statusBarPlaceholder;

  /**
   * Written only through the subclass's setSystemBarInsets; getSystemBarInsets returns it as
   * stored, including null.
   */
  @Bindable
  protected SystemBarsWindowInsets mSystemBarInsets;

  protected FragmentEmailClientBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SlidingPaneLayout drawer, ConstraintLayout homeLayout, FrameLayout mainContent,
      LayoutNotificationBinding snackbar, View statusBarPlaceholder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawer = drawer;
    this.homeLayout = homeLayout;
    this.mainContent = mainContent;
    this.snackbar = snackbar;
    this.statusBarPlaceholder = statusBarPlaceholder;
  }

  public abstract void setSystemBarInsets(@Nullable SystemBarsWindowInsets systemBarInsets);

  @Nullable
  public SystemBarsWindowInsets getSystemBarInsets() {
    return mSystemBarInsets;
  }

  @NonNull
  public static FragmentEmailClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static FragmentEmailClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated layout is added to root, and the returned binding
    // refers to the layout's own root view, not to root.
    return ViewDataBinding.<FragmentEmailClientBinding>inflateInternal(inflater, R.layout.fragment_email_client, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEmailClientBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static FragmentEmailClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the result is detached and its layout params are not resolved
    // against any container.
    return ViewDataBinding.<FragmentEmailClientBinding>inflateInternal(inflater, R.layout.fragment_email_client, null, false, component);
  }

  public static FragmentEmailClientBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static FragmentEmailClientBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from fragment_email_client.
    return (FragmentEmailClientBinding)bind(component, view, R.layout.fragment_email_client);
  }
}
