/*
 * Declares the bound views and variables of one account row. AccountDialog fills it by setting the
 * row's AccountViewModel, then the avatar, authorized, premium, warning, divider and profile-icon
 * values from its collected flows; the concrete subclass decides how each setter updates the
 * views. Getters return the last value stored, null until then. The static inflate and bind
 * methods create the row from R.layout.list_account with the default binding component.
 */
package cz.obrirel.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.obrirel.auth.R;
import cz.obrirel.auth.app.accountdialog.viewmodel.AccountViewModel;

/**
 * Binding for R.layout.list_account, one account row of the account dialog.
 */
public abstract class ListAccountBinding extends ViewDataBinding {
  @NonNull
  public final ImageView accountAvatar;

  @NonNull
  public final TextView accountName;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView openProfileIcon;

  @NonNull
  public final ImageView premiumIcon;

  @NonNull
  public final TextView userName;

  @NonNull
  public final ImageView warningIcon;

  @Bindable
  protected AccountViewModel mViewModel;

  @Bindable
  protected String mAvatarImageUrl;

  /**
   * Boxed Booleans, so a flag can be null before its flow first emits.
   */
  @Bindable
  protected Boolean mIsAuthorized;

  @Bindable
  protected Boolean mIsPremium;

  @Bindable
  protected Boolean mHasWarning;

  @Bindable
  protected Boolean mWithDivider;

  @Bindable
  protected Boolean mWithOpenProfileIcon;

  /**
   * The views are passed in already found; _localFieldCount is how many observable fields the
   * binding watches.
   */
  protected ListAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView accountAvatar, TextView accountName, View divider, ImageView openProfileIcon,
      ImageView premiumIcon, TextView userName, ImageView warningIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountAvatar = accountAvatar;
    this.accountName = accountName;
    this.divider = divider;
    this.openProfileIcon = openProfileIcon;
    this.premiumIcon = premiumIcon;
    this.userName = userName;
    this.warningIcon = warningIcon;
  }

  /**
   * Setters are abstract, so updating views lies with the subclass; the getters below only read
   * the stored field.
   */
  public abstract void setViewModel(@Nullable AccountViewModel viewModel);

  @Nullable
  public AccountViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setAvatarImageUrl(@Nullable String avatarImageUrl);

  @Nullable
  public String getAvatarImageUrl() {
    return mAvatarImageUrl;
  }

  public abstract void setIsAuthorized(@Nullable Boolean isAuthorized);

  @Nullable
  public Boolean getIsAuthorized() {
    return mIsAuthorized;
  }

  public abstract void setIsPremium(@Nullable Boolean isPremium);

  @Nullable
  public Boolean getIsPremium() {
    return mIsPremium;
  }

  public abstract void setHasWarning(@Nullable Boolean hasWarning);

  @Nullable
  public Boolean getHasWarning() {
    return mHasWarning;
  }

  public abstract void setWithDivider(@Nullable Boolean withDivider);

  @Nullable
  public Boolean getWithDivider() {
    return mWithDivider;
  }

  public abstract void setWithOpenProfileIcon(@Nullable Boolean withOpenProfileIcon);

  @Nullable
  public Boolean getWithOpenProfileIcon() {
    return mWithOpenProfileIcon;
  }

  /**
   * attachToRoot true adds the row to root at once, as AccountDialog does for the other-accounts
   * list.
   */
  @NonNull
  public static ListAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static ListAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListAccountBinding>inflateInternal(inflater, R.layout.list_account, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the caller must add the row's root itself.
   */
  @NonNull
  public static ListAccountBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static ListAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListAccountBinding>inflateInternal(inflater, R.layout.list_account, null, false, component);
  }

  /**
   * For a view already inflated from list_account; the result is cast to this type.
   */
  public static ListAccountBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ListAccountBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListAccountBinding)bind(component, view, R.layout.list_account);
  }
}
