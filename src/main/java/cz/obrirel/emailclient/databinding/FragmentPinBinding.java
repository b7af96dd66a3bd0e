/*
 * Declares the views of the PIN screen layout (a ten-digit keypad, a clear button, four indicator
 * images, logo, title, toolbar and a guideline) as final fields, plus two bindable variables, the
 * system bar insets and the PIN view model, whose setters a subclass implements. The static
 * inflate and bind methods all resolve the fragment_pin layout resource, so what they return is
 * the binding for that layout; the overloads without a component argument pass null.
 */
package cz.obrirel.emailclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.obrirel.emailclient.R;
import cz.obrirel.emailclient.SystemBarsWindowInsets;
import cz.obrirel.emailclient.pin.viewmodel.IPinViewModel;

public abstract class FragmentPinBinding extends ViewDataBinding {
  @NonNull
  public final Guideline layoutHalf;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final Button pin0;

  @NonNull
  public final Button pin1;

  @NonNull
  public final Button pin2;

  @NonNull
  public final Button pin3;

  @NonNull
  public final Button pin4;

  @NonNull
  public final Button pin5;

  @NonNull
  public final Button pin6;

  @NonNull
  public final Button pin7;

  @NonNull
  public final Button pin8;

  @NonNull
  public final Button pin9;

  @NonNull
  public final ImageButton pinClear;

  @NonNull
  public final LinearLayout pinIndicator;

  @NonNull
  public final ImageView pinIndicator1;

  @NonNull
  public final ImageView pinIndicator2;

  @NonNull
  public final ImageView pinIndicator3;

  @NonNull
  public final ImageView pinIndicator4;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The getters below return these fields as they stand, so both stay null until a value is
   * assigned.
   */
  @Bindable
  protected SystemBarsWindowInsets mSystemBarInsets;

  @Bindable
  protected IPinViewModel mViewModel;

  /**
   * _localFieldCount goes unchanged to ViewDataBinding; the view arguments are stored in the same
   * order as the fields are declared.
   */
  protected FragmentPinBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline layoutHalf, ImageView logo, Button pin0, Button pin1, Button pin2, Button pin3,
      Button pin4, Button pin5, Button pin6, Button pin7, Button pin8, Button pin9,
      ImageButton pinClear, LinearLayout pinIndicator, ImageView pinIndicator1,
      ImageView pinIndicator2, ImageView pinIndicator3, ImageView pinIndicator4, TextView title,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutHalf = layoutHalf;
    this.logo = logo;
    this.pin0 = pin0;
    this.pin1 = pin1;
    this.pin2 = pin2;
    this.pin3 = pin3;
    this.pin4 = pin4;
    this.pin5 = pin5;
    this.pin6 = pin6;
    this.pin7 = pin7;
    this.pin8 = pin8;
    this.pin9 = pin9;
    this.pinClear = pinClear;
    this.pinIndicator = pinIndicator;
    this.pinIndicator1 = pinIndicator1;
    this.pinIndicator2 = pinIndicator2;
    this.pinIndicator3 = pinIndicator3;
    this.pinIndicator4 = pinIndicator4;
    this.title = title;
    this.toolbar = toolbar;
  }

  public abstract void setSystemBarInsets(@Nullable SystemBarsWindowInsets systemBarInsets);

  @Nullable
  public SystemBarsWindowInsets getSystemBarInsets() {
    return mSystemBarInsets;
  }

  public abstract void setViewModel(@Nullable IPinViewModel viewModel);

  @Nullable
  public IPinViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component's value is discarded; the overload that follows receives a null
    // component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static FragmentPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; a null root means nothing is
    // attached.
    return ViewDataBinding.<FragmentPinBinding>inflateInternal(inflater, R.layout.fragment_pin, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPinBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // No parent is passed, so the result is not attached and its root layout params are not
    // resolved against a parent.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static FragmentPinBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentPinBinding>inflateInternal(inflater, R.layout.fragment_pin, null, false, component);
  }

  @NonNull
  public static FragmentPinBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @NonNull
  @Deprecated
  public static FragmentPinBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_pin layout, since the result is cast to this binding
    // type.
    return (FragmentPinBinding)bind(component, view, R.layout.fragment_pin);
  }
}
