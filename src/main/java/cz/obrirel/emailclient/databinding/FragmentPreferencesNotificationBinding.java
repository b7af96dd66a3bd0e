/*
 * Declares the typed handle for the notification-preferences layout. It keeps the two compound
 * buttons, the tone radio group and the toolbar as final fields, and holds the system-bar insets
 * variable, which a concrete subclass stores and turns into view updates. Every static inflate and
 * bind overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.fragment_preferences_notification, and the data-binding library maps that layout id to
 * its concrete binding class. Callers inflate or bind first and then pass insets through
 * setSystemBarInsets; getSystemBarInsets only returns what was last stored.
 */
package cz.obrirel.emailclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.obrirel.emailclient.R;
import cz.obrirel.emailclient.SystemBarsWindowInsets;

/**
 * Base binding for the fragment_preferences_notification layout: the sound and vibration switches,
 * the tone radio group, the toolbar and the system-bar insets variable.
 */
public abstract class FragmentPreferencesNotificationBinding extends ViewDataBinding {
  @NonNull
  public final CompoundButton preferenceNotificationSound;

  @NonNull
  public final RadioGroup preferenceNotificationSoundTone;

  @NonNull
  public final CompoundButton preferenceNotificationVibrate;

  @NonNull
  public final Toolbar toolbar;

  @Bindable
  protected SystemBarsWindowInsets mSystemBarInsets;

  /**
   * Receives views that the subclass's mapping step has already found. _localFieldCount goes on to
   * ViewDataBinding, which sizes its observer slots from it; the subclass passes 1.
   */
  protected FragmentPreferencesNotificationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CompoundButton preferenceNotificationSound,
      RadioGroup preferenceNotificationSoundTone, CompoundButton preferenceNotificationVibrate,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.preferenceNotificationSound = preferenceNotificationSound;
    this.preferenceNotificationSoundTone = preferenceNotificationSoundTone;
    this.preferenceNotificationVibrate = preferenceNotificationVibrate;
    this.toolbar = toolbar;
  }

  /**
   * The implementation stores the value, marks it dirty and schedules a rebind. Null is accepted
   * and leads to a top offset of 0.
   */
  public abstract void setSystemBarInsets(@Nullable SystemBarsWindowInsets systemBarInsets);

  @Nullable
  public SystemBarsWindowInsets getSystemBarInsets() {
    return mSystemBarInsets;
  }

  /**
   * Delegates with a null component. As with LayoutInflater, attachToRoot true adds the inflated
   * tree to root.
   */
  @NonNull
  public static FragmentPreferencesNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static FragmentPreferencesNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPreferencesNotificationBinding>inflateInternal(inflater, R.layout.fragment_preferences_notification, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root is not attached and its layout params are not resolved
   * against any container.
   */
  @NonNull
  public static FragmentPreferencesNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static FragmentPreferencesNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPreferencesNotificationBinding>inflateInternal(inflater, R.layout.fragment_preferences_notification, null, false, component);
  }

  /**
   * The view must have been inflated from fragment_preferences_notification, because the lookup
   * goes by that layout id.
   */
  @NonNull
  public static FragmentPreferencesNotificationBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @NonNull
  @Deprecated
  public static FragmentPreferencesNotificationBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentPreferencesNotificationBinding)bind(component, view, R.layout.fragment_preferences_notification);
  }
}
