/*
 * Gives typed access to the message TextView of the folder action item layout. It also holds a
 * nullable FolderActionViewModel that the concrete subclass reads when it rebinds. The static
 * factories inflate that layout or wrap an inflated view, always through inflateInternal or bind
 * with the same layout id, with a null component in the short overloads.
 */
package cz.obrirel.emailclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.obrirel.emailclient.R;
import cz.obrirel.emailclient.foldermessages.viewmodel.FolderActionViewModel;

public abstract class FoldermessagesActionItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView folderActionMessage;

  /**
   * Written only through the subclass's setViewModel, and null until one is set. getViewModel
   * returns whatever was set last.
   */
  @Bindable
  protected FolderActionViewModel mViewModel;

  protected FoldermessagesActionItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView folderActionMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.folderActionMessage = folderActionMessage;
  }

  /**
   * Left abstract so the subclass can both store the value and mark its dirty flag to schedule a
   * rebind.
   */
  public abstract void setViewModel(@Nullable FolderActionViewModel viewModel);

  @Nullable
  public FolderActionViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FoldermessagesActionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static FoldermessagesActionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, a non-null root only supplies layout params for the item.
    return ViewDataBinding.<FoldermessagesActionItemBinding>inflateInternal(inflater, R.layout.foldermessages_action_item, root, attachToRoot, component);
  }

  @NonNull
  public static FoldermessagesActionItemBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static FoldermessagesActionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the item root is detached.
    return ViewDataBinding.<FoldermessagesActionItemBinding>inflateInternal(inflater, R.layout.foldermessages_action_item, null, false, component);
  }

  public static FoldermessagesActionItemBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static FoldermessagesActionItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view is the root of the folder action item layout.
    return (FoldermessagesActionItemBinding)bind(component, view, R.layout.foldermessages_action_item);
  }
}
