/*
 * Binds the section-title layout to an object that exposes its single title text view. Static
 * entry points either inflate the layout fresh or bind a view that already exists. The
 * non-deprecated inflate and bind overloads call DataBindingUtil.getDefaultComponent and then pass
 * a null component to their deprecated counterparts. Those counterparts hand
 * R.layout.layout_section_title to ViewDataBinding, which builds the concrete binding.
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

import cz.obrirel.emailclient.R;

public abstract class LayoutSectionTitleBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  /**
   * Subclasses pass in the TextView they found for title; the field is final, so callers always
   * reach the same view through this binding.
   */
  protected LayoutSectionTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
  }

  @NonNull
  public static LayoutSectionTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static LayoutSectionTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaches it only when attachToRoot is true,
    // and returns the binding typed as this class.
    return ViewDataBinding.<LayoutSectionTitleBinding>inflateInternal(inflater, R.layout.layout_section_title, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutSectionTitleBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // The only two-argument overload takes an Object component, so this resolves to the deprecated
    // variant below with a null component.
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static LayoutSectionTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false attach leave the root detached, so the caller must add it to a
    // hierarchy.
    return ViewDataBinding.<LayoutSectionTitleBinding>inflateInternal(inflater, R.layout.layout_section_title, null, false, component);
  }

  public static LayoutSectionTitleBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static LayoutSectionTitleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Finds or creates the binding for an existing view; the cast assumes the view was inflated
    // from layout_section_title.
    return (LayoutSectionTitleBinding)bind(component, view, R.layout.layout_section_title);
  }
}
