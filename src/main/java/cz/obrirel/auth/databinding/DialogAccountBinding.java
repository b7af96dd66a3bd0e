/*
 * Binding class for the dialog_account layout. It holds final references to the layout's views and
 * to the AccountDialogViewModel variable, while a concrete subclass supplies setViewModel and the
 * binding work. Callers get an instance either by inflating the layout with an inflate overload or
 * by attaching to an already inflated view with bind. Each non-deprecated overload fetches the
 * default component and then calls its deprecated counterpart with null as the component, which
 * hands off to ViewDataBinding.
 */
package cz.obrirel.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import cz.obrirel.auth.R;
import cz.obrirel.auth.app.accountdialog.viewmodel.AccountDialogViewModel;

public abstract class DialogAccountBinding extends ViewDataBinding {
  @NonNull
  public final ScrollView accountDialog;

  @NonNull
  public final View accountListDivider;

  /**
   * This is the binding of a nested layout, not a plain view, so the views inside it are reached
   * through this object.
   */
  @NonNull
  public final ListAccountBinding activeAccount;

  @NonNull
  public final LinearLayout activeAccountButtons;

  @NonNull
  public final LinearLayout addAccount;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final LinearLayout customAccountActions;

  @NonNull
  public final MaterialButton logOutButton;

  @NonNull
  public final MaterialButton logOutUnauthrorizedButton;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final LinearLayout otherAccounts;

  @NonNull
  public final MaterialButton reloginButton;

  @NonNull
  public final TextView unauthorizedMessage;

  @NonNull
  public final MaterialButton warningButton;

  /**
   * Read by getViewModel and left to the subclass's setViewModel to assign; it may be null.
   */
  @Bindable
  protected AccountDialogViewModel mViewModel;

  /**
   * _localFieldCount is passed to ViewDataBinding unchanged, and each view argument is stored in
   * the field of the same name.
   */
  protected DialogAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ScrollView accountDialog, View accountListDivider, ListAccountBinding activeAccount,
      LinearLayout activeAccountButtons, LinearLayout addAccount, ImageButton closeButton,
      LinearLayout customAccountActions, MaterialButton logOutButton,
      MaterialButton logOutUnauthrorizedButton, ImageView logoImage, LinearLayout otherAccounts,
      MaterialButton reloginButton, TextView unauthorizedMessage, MaterialButton warningButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountDialog = accountDialog;
    this.accountListDivider = accountListDivider;
    this.activeAccount = activeAccount;
    this.activeAccountButtons = activeAccountButtons;
    this.addAccount = addAccount;
    this.closeButton = closeButton;
    this.customAccountActions = customAccountActions;
    this.logOutButton = logOutButton;
    this.logOutUnauthrorizedButton = logOutUnauthrorizedButton;
    this.logoImage = logoImage;
    this.otherAccounts = otherAccounts;
    this.reloginButton = reloginButton;
    this.unauthorizedMessage = unauthorizedMessage;
    this.warningButton = warningButton;
  }

  @Nullable
  public AccountDialogViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Implemented by the concrete binding; null is an accepted value.
   */
  public abstract void setViewModel(@Nullable AccountDialogViewModel viewModel);

  @NonNull
  public static DialogAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // As with LayoutInflater, root supplies layout parameters and, when attachToRoot is true,
    // becomes the parent of the inflated layout.
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static DialogAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogAccountBinding>inflateInternal(inflater, R.layout.dialog_account, root, attachToRoot, component);
  }

  @NonNull
  public static DialogAccountBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Inflates without a parent, so the root view gets no layout parameters from a container until
    // it is added to one.
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static DialogAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogAccountBinding>inflateInternal(inflater, R.layout.dialog_account, null, false, component);
  }

  @NonNull
  public static DialogAccountBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  @NonNull
  public static DialogAccountBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the result of ViewDataBinding.bind, and R.layout.dialog_account names the
    // layout the view is expected to come from.
    return (DialogAccountBinding) ViewDataBinding.<DialogAccountBinding>bind(component, view, R.layout.dialog_account);
  }
}
