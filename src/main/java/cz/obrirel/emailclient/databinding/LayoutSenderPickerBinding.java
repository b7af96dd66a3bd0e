/*
 * Binds the sender-picker layout. It exposes a label, a Material TextInputLayout used as the
 * sender menu, and an AutoCompleteTextView. It also holds two bindable variables: the write-screen
 * actions and the write view model. Getters return the last stored values, and subclasses
 * implement the setters. The non-deprecated inflate and bind overloads pass a null component to
 * deprecated ones, which hand R.layout.layout_sender_picker to ViewDataBinding.
 */
package cz.obrirel.emailclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import cz.obrirel.emailclient.R;
import cz.obrirel.emailclient.write.view.IWriteViewActions;
import cz.obrirel.emailclient.write.viewmodel.IWriteViewModel;

public abstract class LayoutSenderPickerBinding extends ViewDataBinding {
  @NonNull
  public final TextView label;

  /**
   * No expression in this binding writes to this view, so any contents or adapter must be supplied
   * by code holding the binding.
   */
  @NonNull
  public final AutoCompleteTextView senderAutoCompleteTextView;

  @NonNull
  public final TextInputLayout senderMenu;

  @Bindable
  protected IWriteViewActions mViewActions;

  @Bindable
  protected IWriteViewModel mViewModel;

  /**
   * The argument order differs from the slot order: the subclass passes slot 3 for the text view
   * and slot 2 for the menu.
   */
  protected LayoutSenderPickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView label, AutoCompleteTextView senderAutoCompleteTextView,
      TextInputLayout senderMenu) {
    super(_bindingComponent, _root, _localFieldCount);
    this.label = label;
    this.senderAutoCompleteTextView = senderAutoCompleteTextView;
    this.senderMenu = senderMenu;
  }

  /**
   * The subclass only stores the value; nothing is rebound or notified.
   */
  public abstract void setViewActions(@Nullable IWriteViewActions viewActions);

  /**
   * As with the actions, the subclass stores the model without marking the binding dirty.
   */
  public abstract void setViewModel(@Nullable IWriteViewModel viewModel);

  @Nullable
  public IWriteViewActions getViewActions() {
    return mViewActions;
  }

  @Nullable
  public IWriteViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LayoutSenderPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static LayoutSenderPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaches it only when attachToRoot is true,
    // and returns the binding typed as this class.
    return ViewDataBinding.<LayoutSenderPickerBinding>inflateInternal(inflater, R.layout.layout_sender_picker, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutSenderPickerBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static LayoutSenderPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false attach leave the root detached for the caller to add.
    return ViewDataBinding.<LayoutSenderPickerBinding>inflateInternal(inflater, R.layout.layout_sender_picker, null, false, component);
  }

  public static LayoutSenderPickerBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static LayoutSenderPickerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from layout_sender_picker.
    return (LayoutSenderPickerBinding)bind(component, view, R.layout.layout_sender_picker);
  }
}
