/*
 * Gives typed access to the two views of the folders dialog layout, a title text and a folders
 * list. Its static factories either inflate that layout or wrap a view that is already inflated.
 * Every factory ends in ViewDataBinding's inflateInternal or bind with the same layout id, and the
 * concrete subclass chosen there fills the two final fields through the protected constructor.
 * Overloads without a component pass null down.
 */
package cz.obrirel.emailclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cz.obrirel.emailclient.R;

public abstract class DialogFoldersBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView folders;

  @NonNull
  public final TextView title;

  /**
   * The views arrive already located by the subclass, so this constructor only stores them; the
   * fields are final and never reassigned.
   */
  protected DialogFoldersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView folders, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.folders = folders;
    this.title = title;
  }

  @NonNull
  public static DialogFoldersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static DialogFoldersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated layout is added to root. A non-null root with false
    // still supplies layout params without attaching.
    return ViewDataBinding.<DialogFoldersBinding>inflateInternal(inflater, R.layout.dialog_folders, root, attachToRoot, component);
  }

  @NonNull
  public static DialogFoldersBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static DialogFoldersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view comes back detached and without parent layout params.
    return ViewDataBinding.<DialogFoldersBinding>inflateInternal(inflater, R.layout.dialog_folders, null, false, component);
  }

  public static DialogFoldersBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static DialogFoldersBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of the folders dialog layout.
    return (DialogFoldersBinding)bind(component, view, R.layout.dialog_folders);
  }
}
