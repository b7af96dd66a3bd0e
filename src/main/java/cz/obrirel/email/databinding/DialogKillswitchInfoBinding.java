package cz.obrirel.email.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.obrirel.email.R;

/**
 * Binding for dialog_killswitch_info, which declares no variables and exposes links.
 */
public abstract class DialogKillswitchInfoBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout links;


  protected DialogKillswitchInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout links) {
    super(_bindingComponent, _root, _localFieldCount);
    this.links = links;
  }

  @NonNull
  public static DialogKillswitchInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static DialogKillswitchInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogKillswitchInfoBinding>inflateInternal(inflater, R.layout.dialog_killswitch_info, root, attachToRoot, component);
  }

  @NonNull
  public static DialogKillswitchInfoBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static DialogKillswitchInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogKillswitchInfoBinding>inflateInternal(inflater, R.layout.dialog_killswitch_info, null, false, component);
  }

  @NonNull
  public static DialogKillswitchInfoBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @NonNull
  @Deprecated
  public static DialogKillswitchInfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogKillswitchInfoBinding)bind(component, view, R.layout.dialog_killswitch_info);
  }
}
