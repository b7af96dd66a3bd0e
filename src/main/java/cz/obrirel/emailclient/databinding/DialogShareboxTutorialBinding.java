/*
 * Gives typed access to four views of the sharebox tutorial dialog layout: a content LinearLayout,
 * a close ImageButton, an accounts-settings Button and the NestedScrollView. Its static factories
 * inflate that layout or wrap a view already inflated from it. Every factory ends in
 * inflateInternal or bind with the same layout id, and the subclass picked there supplies the
 * views positionally through the protected constructor. Overloads without a component pass null.
 */
package cz.obrirel.emailclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.obrirel.emailclient.R;

public abstract class DialogShareboxTutorialBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout changelogContent;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final Button goToAccountsSettingsButton;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Parameter order must match the order in which the subclass passes its casted slots. Each field
   * is final, so it stays the view found at binding time.
   */
  protected DialogShareboxTutorialBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout changelogContent, ImageButton closeButton,
      Button goToAccountsSettingsButton, NestedScrollView nestedScrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.changelogContent = changelogContent;
    this.closeButton = closeButton;
    this.goToAccountsSettingsButton = goToAccountsSettingsButton;
    this.nestedScrollView = nestedScrollView;
  }

  @NonNull
  public static DialogShareboxTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static DialogShareboxTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated layout is added to root. With false, a non-null root
    // only supplies layout params.
    return ViewDataBinding.<DialogShareboxTutorialBinding>inflateInternal(inflater, R.layout.dialog_sharebox_tutorial, root, attachToRoot, component);
  }

  @NonNull
  public static DialogShareboxTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static DialogShareboxTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root is detached.
    return ViewDataBinding.<DialogShareboxTutorialBinding>inflateInternal(inflater, R.layout.dialog_sharebox_tutorial, null, false, component);
  }

  public static DialogShareboxTutorialBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    // Passes a null component to the two-argument bind below.
    return bind(view, null);
  }

  @Deprecated
  public static DialogShareboxTutorialBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of the sharebox tutorial dialog layout.
    return (DialogShareboxTutorialBinding)bind(component, view, R.layout.dialog_sharebox_tutorial);
  }
}
