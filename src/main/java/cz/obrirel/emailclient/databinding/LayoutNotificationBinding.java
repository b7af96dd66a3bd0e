/*
 * Base binding type for the notification layout, holding final references to its action Button and
 * message TextView. It has no bindable variables. Every static `inflate` and `bind` overload ends
 * in `inflateInternal` or `bind` with `R.layout.layout_notification`. The overloads without a
 * component argument read the default component and then pass null.
 */
package cz.obrirel.emailclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.obrirel.emailclient.R;

public abstract class LayoutNotificationBinding extends ViewDataBinding {
  @NonNull
  public final Button snackbarAction;

  @NonNull
  public final TextView snackbarMessage;

  /**
   * `_localFieldCount` is the number of observed fields the subclass tracks;
   * `LayoutNotificationBindingImpl` passes 0.
   */
  protected LayoutNotificationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button snackbarAction, TextView snackbarMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.snackbarAction = snackbarAction;
    this.snackbarMessage = snackbarMessage;
  }

  @NonNull
  public static LayoutNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The returned default component is not kept; the overload below receives null as the
    // component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_notification, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static LayoutNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With `attachToRoot` true the inflated layout is added to `root`. With false, `root` only
    // supplies layout parameters.
    return ViewDataBinding.<LayoutNotificationBinding>inflateInternal(inflater, R.layout.layout_notification, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Passes a null component to the overload below, which inflates with no parent and without
    // attaching.
    return inflate(inflater, null);
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_notification, null, false, component)
   */
  @NonNull
  @Deprecated
  public static LayoutNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root view gets no layout parameters from a container.
    return ViewDataBinding.<LayoutNotificationBinding>inflateInternal(inflater, R.layout.layout_notification, null, false, component);
  }

  public static LayoutNotificationBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    // Attaches a binding to a view that is already inflated, instead of inflating a new one.
    return bind(view, null);
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static LayoutNotificationBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view that was inflated from `layout_notification`.
    return (LayoutNotificationBinding)bind(component, view, R.layout.layout_notification);
  }
}
