/*
 * Declares the binding for the email writing layout. It holds final references to the form's
 * views: recipient, cc and bcc contact inputs, subject label and input, attachment list and
 * button, web view, toolbar, and a send overlay with its progress bar and text. Two nested
 * bindings cover the sender area. Three bindable variables, for insets, view actions and view
 * model, are accepted through abstract setters that a subclass supplies. Creation goes through
 * static inflate or bind factories tied to the fragment_write layout, and the getters return the
 * stored variables, which stay null until set.
 */
package cz.obrirel.emailclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.obrirel.emailclient.R;
import cz.obrirel.emailclient.SystemBarsWindowInsets;
import cz.obrirel.emailclient.widget.ContactInput;
import cz.obrirel.emailclient.widget.EmailDetailHeaderLayout;
import cz.obrirel.emailclient.widget.EmailDetailLayout;
import cz.obrirel.emailclient.widget.EmailWebView;
import cz.obrirel.emailclient.write.view.IWriteViewActions;
import cz.obrirel.emailclient.write.viewmodel.IWriteViewModel;

public abstract class FragmentWriteBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton addAttachment;

  @NonNull
  public final View attachmentDivider;

  @NonNull
  public final LinearLayout attachments;

  @NonNull
  public final ContactInput bccs;

  @NonNull
  public final ContactInput ccs;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final EmailDetailLayout emailDetail;

  @NonNull
  public final EmailDetailHeaderLayout emailDetailHeader;

  @NonNull
  public final ContactInput recipients;

  @NonNull
  public final ProgressBar sendIndicator;

  @NonNull
  public final ConstraintLayout sendOverlay;

  @NonNull
  public final TextView sendText;

  /**
   * Holds the binding of an included layout rather than a view, so the views and variables of that
   * layout are reached through it; senderReadOnly works the same way.
   */
  @NonNull
  public final LayoutSenderPickerBinding sender;

  @NonNull
  public final LayoutSenderBinding senderReadOnly;

  @NonNull
  public final LinearLayout subject;

  @NonNull
  public final EditText subjectInput;

  @NonNull
  public final TextView subjectLabel;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final EmailWebView webView;

  @NonNull
  public final LinearLayout writeForm;

  @Bindable
  protected SystemBarsWindowInsets mSystemBarInsets;

  @Bindable
  protected IWriteViewActions mViewActions;

  @Bindable
  protected IWriteViewModel mViewModel;

  /**
   * Assigns the twenty references in declaration order, so callers must pass them in that same
   * order; several parameters share a type (three ContactInput, three LinearLayout, two TextView),
   * so a swapped pair would still type-check.
   */
  protected FragmentWriteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton addAttachment, View attachmentDivider, LinearLayout attachments,
      ContactInput bccs, ContactInput ccs, FrameLayout content, EmailDetailLayout emailDetail,
      EmailDetailHeaderLayout emailDetailHeader, ContactInput recipients, ProgressBar sendIndicator,
      ConstraintLayout sendOverlay, TextView sendText, LayoutSenderPickerBinding sender,
      LayoutSenderBinding senderReadOnly, LinearLayout subject, EditText subjectInput,
      TextView subjectLabel, Toolbar toolbar, EmailWebView webView, LinearLayout writeForm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addAttachment = addAttachment;
    this.attachmentDivider = attachmentDivider;
    this.attachments = attachments;
    this.bccs = bccs;
    this.ccs = ccs;
    this.content = content;
    this.emailDetail = emailDetail;
    this.emailDetailHeader = emailDetailHeader;
    this.recipients = recipients;
    this.sendIndicator = sendIndicator;
    this.sendOverlay = sendOverlay;
    this.sendText = sendText;
    this.sender = sender;
    this.senderReadOnly = senderReadOnly;
    this.subject = subject;
    this.subjectInput = subjectInput;
    this.subjectLabel = subjectLabel;
    this.toolbar = toolbar;
    this.webView = webView;
    this.writeForm = writeForm;
  }

  /**
   * Discards the result of the default component lookup and delegates with a null component to the
   * deprecated overload.
   */
  @NonNull
  public static FragmentWriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static FragmentWriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentWriteBinding>inflateInternal(inflater, R.layout.fragment_write, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root is left unattached and its layout params are not resolved
   * against any container.
   */
  @NonNull
  public static FragmentWriteBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static FragmentWriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentWriteBinding>inflateInternal(inflater, R.layout.fragment_write, null, false, component);
  }

  /**
   * Binds a view that is already inflated; it must be the root of a fragment_write layout for the
   * lookup to return this binding type.
   */
  public static FragmentWriteBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static FragmentWriteBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentWriteBinding)bind(component, view, R.layout.fragment_write);
  }

  /**
   * Abstract, so storing the value and scheduling the views to update are left to the subclass.
   */
  public abstract void setSystemBarInsets(@Nullable SystemBarsWindowInsets systemBarInsets);

  @Nullable
  public SystemBarsWindowInsets getSystemBarInsets() {
    return mSystemBarInsets;
  }

  public abstract void setViewActions(@Nullable IWriteViewActions viewActions);

  @Nullable
  public IWriteViewActions getViewActions() {
    return mViewActions;
  }

  public abstract void setViewModel(@Nullable IWriteViewModel viewModel);

  /**
   * Returns the field as it is; null means no view model has been set.
   */
  @Nullable
  public IWriteViewModel getViewModel() {
    return mViewModel;
  }
}
