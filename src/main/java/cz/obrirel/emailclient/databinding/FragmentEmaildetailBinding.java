/*
 * Holds final references to the views of the fragment_emaildetail layout and four bindable values:
 * an expanded flag, system bar insets, view actions and a view model. The protected constructor
 * receives views that a subclass has already resolved and stores each of them once. The abstract
 * setters leave storing and rebinding to that subclass, while the getters simply return the
 * protected fields. Every static inflate and bind factory resolves to the same layout id through
 * ViewDataBinding.
 */
package cz.obrirel.emailclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;

import cz.obrirel.emailclient.R;
import cz.obrirel.emailclient.SystemBarsWindowInsets;
import cz.obrirel.emailclient.emaildetail.view.IEmailDetailViewActions;
import cz.obrirel.emailclient.emaildetail.viewmodel.IEmailDetailViewModel;
import cz.obrirel.emailclient.widget.ContactRowWidget;
import cz.obrirel.emailclient.widget.EmailDetailHeaderLayout;
import cz.obrirel.emailclient.widget.EmailDetailLayout;
import cz.obrirel.emailclient.widget.EmailWebView;
import cz.obrirel.emailclient.widget.LabelCirclesWidget;

/**
 * Each view field is final and marked non-null, so it points to the same view for the whole life
 * of the binding.
 */
public abstract class FragmentEmaildetailBinding extends ViewDataBinding {
  @NonNull
  public final Barrier barrier;

  /**
   * Recipients, copies and blind copies each appear as a brief and a full ContactRowWidget, and
   * each of these six rows has its own TextView label.
   */
  @NonNull
  public final ContactRowWidget bccBrief;

  @NonNull
  public final TextView bccBriefLabel;

  @NonNull
  public final ContactRowWidget blindCopies;

  @NonNull
  public final TextView blindCopiesLabel;

  @NonNull
  public final ContactRowWidget ccBrief;

  @NonNull
  public final TextView ccBriefLabel;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final ContactRowWidget copies;

  @NonNull
  public final TextView copiesLabel;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView dateLabel;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider1spacer;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final EmailDetailLayout emailDetail;

  @NonNull
  public final LinearLayout emailDetailAttachments;

  @NonNull
  public final EmailDetailHeaderLayout emailDetailHeader;

  @NonNull
  public final ProgressBar emailDetailProgress;

  @NonNull
  public final ImageButton favouriteButton;

  @NonNull
  public final FlexboxLayout labels;

  @NonNull
  public final LabelCirclesWidget labelsIndicator;

  @NonNull
  public final Button moreButton;

  @NonNull
  public final ImageView profilePhoto;

  @NonNull
  public final ContactRowWidget recipients;

  @NonNull
  public final ContactRowWidget recipientsBrief;

  @NonNull
  public final TextView recipientsBriefLabel;

  @NonNull
  public final TextView recipientsLabel;

  @NonNull
  public final ContactRowWidget senderEmail;

  @NonNull
  public final TextView senderInitials;

  @NonNull
  public final ContactRowWidget senderName;

  @NonNull
  public final TextView subject;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final EmailWebView webView;

  /**
   * A boxed Boolean, so null is a third state separate from false; getExpanded returns it without
   * unboxing.
   */
  @Bindable
  protected Boolean mExpanded;

  @Bindable
  protected SystemBarsWindowInsets mSystemBarInsets;

  /**
   * Stays null until a subclass stores a value from setViewActions, after which getViewActions
   * returns the last one stored.
   */
  @Bindable
  protected IEmailDetailViewActions mViewActions;

  /**
   * Holds the model given to setViewModel; getViewModel returns null before any model has been
   * set.
   */
  @Bindable
  protected IEmailDetailViewModel mViewModel;

  /**
   * The view arguments arrive in alphabetical order of their field names. _localFieldCount tells
   * the base class how many observable fields the subclass will watch.
   */
  protected FragmentEmaildetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, ContactRowWidget bccBrief, TextView bccBriefLabel,
      ContactRowWidget blindCopies, TextView blindCopiesLabel, ContactRowWidget ccBrief,
      TextView ccBriefLabel, FrameLayout content, ContactRowWidget copies, TextView copiesLabel,
      TextView date, TextView dateLabel, View divider1, View divider1spacer, View divider2,
      View divider3, EmailDetailLayout emailDetail, LinearLayout emailDetailAttachments,
      EmailDetailHeaderLayout emailDetailHeader, ProgressBar emailDetailProgress,
      ImageButton favouriteButton, FlexboxLayout labels, LabelCirclesWidget labelsIndicator,
      Button moreButton, ImageView profilePhoto, ContactRowWidget recipients,
      ContactRowWidget recipientsBrief, TextView recipientsBriefLabel, TextView recipientsLabel,
      ContactRowWidget senderEmail, TextView senderInitials, ContactRowWidget senderName,
      TextView subject, Toolbar toolbar, EmailWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.bccBrief = bccBrief;
    this.bccBriefLabel = bccBriefLabel;
    this.blindCopies = blindCopies;
    this.blindCopiesLabel = blindCopiesLabel;
    this.ccBrief = ccBrief;
    this.ccBriefLabel = ccBriefLabel;
    this.content = content;
    this.copies = copies;
    this.copiesLabel = copiesLabel;
    this.date = date;
    this.dateLabel = dateLabel;
    this.divider1 = divider1;
    this.divider1spacer = divider1spacer;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.emailDetail = emailDetail;
    this.emailDetailAttachments = emailDetailAttachments;
    this.emailDetailHeader = emailDetailHeader;
    this.emailDetailProgress = emailDetailProgress;
    this.favouriteButton = favouriteButton;
    this.labels = labels;
    this.labelsIndicator = labelsIndicator;
    this.moreButton = moreButton;
    this.profilePhoto = profilePhoto;
    this.recipients = recipients;
    this.recipientsBrief = recipientsBrief;
    this.recipientsBriefLabel = recipientsBriefLabel;
    this.recipientsLabel = recipientsLabel;
    this.senderEmail = senderEmail;
    this.senderInitials = senderInitials;
    this.senderName = senderName;
    this.subject = subject;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  /**
   * Declared abstract so each concrete binding decides how a new value marks its views for
   * rebinding.
   */
  public abstract void setExpanded(@Nullable Boolean expanded);

  @Nullable
  public Boolean getExpanded() {
    return mExpanded;
  }

  public abstract void setSystemBarInsets(@Nullable SystemBarsWindowInsets systemBarInsets);

  @Nullable
  public SystemBarsWindowInsets getSystemBarInsets() {
    return mSystemBarInsets;
  }

  public abstract void setViewActions(@Nullable IEmailDetailViewActions viewActions);

  @Nullable
  public IEmailDetailViewActions getViewActions() {
    return mViewActions;
  }

  /**
   * Takes the interface type, so any implementation of IEmailDetailViewModel can be bound.
   */
  public abstract void setViewModel(@Nullable IEmailDetailViewModel viewModel);

  @Nullable
  public IEmailDetailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentEmaildetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Delegates to the four-argument overload with a null component.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static FragmentEmaildetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates into root when attachToRoot is true; when it is false, root only supplies layout
    // params.
    return ViewDataBinding.<FragmentEmaildetailBinding>inflateInternal(inflater, R.layout.fragment_emaildetail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEmaildetailBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Passes a null component, which leads to a parentless, unattached inflation.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static FragmentEmaildetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout's root params are not applied until the view is added to a
    // container.
    return ViewDataBinding.<FragmentEmaildetailBinding>inflateInternal(inflater, R.layout.fragment_emaildetail, null, false, component);
  }

  public static FragmentEmaildetailBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static FragmentEmaildetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast to the detail binding holds only when the view is the root of a
    // fragment_emaildetail layout.
    return (FragmentEmaildetailBinding)bind(component, view, R.layout.fragment_emaildetail);
  }
}
