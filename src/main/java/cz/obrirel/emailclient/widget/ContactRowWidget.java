/*
 * Shows a row of contact labels with a comma after each, wrapping onto new lines and, past a line
 * limit, hiding the rest behind a drawn "+N" counter. insertContact, setContacts and setContact
 * inflate one TextView label per NContact, tag it with a ContactLabelInfo and keep the contact in
 * mContacts. onMeasure places the labels line by line, stores each position in the child's
 * LayoutParams and hides children beyond the limit. onLayout then applies those positions and
 * records where the counter goes, and onDraw and drawChild paint the counter and the commas.
 * Clicking a label either expands a collapsed row or selects it, switching its text between name
 * and email and opening a copy popup at the next layout.
 */
package cz.obrirel.emailclient.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.text.ClipboardManager;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cz.obrirel.emailclient.R;
import cz.obrirel.emailclient.core.jni.data.NContact;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ContactRowWidget extends ViewGroup {
    private static final String LOGTAG = "ContactInput";

    /**
     * Label currently selected; set by selectContact and cleared when the popup is dismissed.
     */
    private TextView mSelectedContact;
    private int mSemiColor;
    private int mVerticalSpacing = 0;

    /**
     * Line limit used by onMeasure; 0 or less means no limit, and -1 is the expanded state.
     */
    private int mMaxLinesInHorizontalMode = 1;

    /**
     * Right and bottom edge of the last visible child, recorded in onLayout and used by onDraw as
     * the origin of the counter text.
     */
    private int mLastPosX = 0;
    private int mLastPosY = 0;

    private TextView mHintView;
    /**
     * True only when the last measure pass hid children; onDraw draws mEllipsizedString only then.
     */
    private boolean mEllipsized = false;
    /**
     * Tallest child height seen; it is never reset, so it only grows across measure passes.
     */
    private int mMaxLineHeight = 0;

    /**
     * The child that gets no trailing comma in drawChild.
     */
    private View mLastVisibleView;
    /**
     * Set by a click and consumed in onLayout, so the popup opens after the selected label has
     * been laid out.
     */
    private boolean mPopupRequest;

    private Paint mPaint = new Paint();
    private int mEllipsizedTextSize = 0;
    private int mEllipsizedChildCount = 0;
    private String mEllipsizedString = "";
    private FontMetrics mFontMetrics = null;
    /**
     * Extra pixels added to every child's measured width in onMeasure to leave room for the drawn
     * comma: 4 dp, e.g. 8 px at density 2.
     */
    private float mSpaceForComma = 0;
    private int mLabelRes;
    private int mLabelMaxWidth;
    private int mHintTextAppearance;
    private int mLabelTextAppearance;
    private int mLabelSelectedTextAppearance;
    private int mLabelBadTextAppearance;
    /**
     * When false, clicking a collapsed row selects the label instead of expanding the row.
     */
    private boolean mExpandable = true;

    private LinkedList<NContact> mContacts;
    private InternalContactInputListener mInternalContactInputListener = new InternalContactInputListener();
    private LayoutInflater mLayoutInflater;
    private int mHorizontalSpacing = 0;

    public ContactRowWidget(Context context) {
        super(context);
        init(context);
        readStyleParameters(context, null);
    }

    public ContactRowWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        readStyleParameters(context, attrs);
    }

    /**
     * Must run before readStyleParameters, which writes to the mHintView found here.
     */
    private void init(Context context) {
        mContacts = new LinkedList<NContact>();

        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mLayoutInflater.inflate(R.layout.layout_contact_row, this);
        mHintView = findViewById(R.id.contactInputHint);

        // 16 dp in pixels, e.g. 32 at density 2; onDraw also uses it to place the counter
        // vertically.
        mEllipsizedTextSize = (int) (getResources().getDisplayMetrics().density * 16);
        mPaint.setTextSize(mEllipsizedTextSize);
        mPaint.setColor(mSemiColor);
        mPaint.setAntiAlias(true);
        mFontMetrics = mPaint.getFontMetrics();
        mSpaceForComma = (getResources().getDisplayMetrics().density * 4);
        // ViewGroup skips onDraw by default; this enables it so the counter can be drawn.
        setWillNotDraw(false);
    }

    /**
     * Draws ", " just inside the right padding of every label except mLastVisibleView, in that
     * label's current text colour, then lets the label draw itself. The baseline sits above the
     * child's bottom by the font's bottom extent plus the child's bottom padding.
     */
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (child.getTag() instanceof ContactLabelInfo && mLastVisibleView != child) {
            TextView view = (TextView) child;
            mPaint.setColor(view.getCurrentTextColor());
            canvas.drawText(", ", child.getRight() - child.getPaddingRight(),
                    (child.getBottom() - ((mFontMetrics.bottom + child.getPaddingBottom()))), mPaint);
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    /**
     * Defaults when an attribute is absent: the standard label layout, no label max width, no
     * spacing, one line, expandable, and the built-in counter colour.
     */
    private void readStyleParameters(Context context, AttributeSet attributeSet) {
        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.ContactInput);
        try {

            mLabelRes = a.getResourceId(R.styleable.ContactInput_contactLabel,
                    R.layout.layout_contact_row_label);

            mLabelMaxWidth = a.getDimensionPixelSize(R.styleable.ContactInput_labelMaxWidth, 0);

            setHorizontalSpacing(a.getDimensionPixelSize(R.styleable.ContactInput_hSpacing, 0));
            setVerticalSpacing(a.getDimensionPixelSize(R.styleable.ContactInput_vSpacing, 0));

            mHintTextAppearance = a.getResourceId(R.styleable.ContactInput_hintTextAppearance, 0);
            mLabelTextAppearance = a.getResourceId(R.styleable.ContactInput_labelTextAppearance, -1);
            mLabelSelectedTextAppearance = a.getResourceId(R.styleable.ContactInput_labelSelectedTextAppearance,
                    -1);
            mLabelBadTextAppearance = a.getResourceId(R.styleable.ContactInput_labelBadTextAppearance, -1);

            boolean isExpanded = a.getBoolean(R.styleable.ContactInput_expanded, false);
            // -1 removes the line limit; otherwise the row starts collapsed to one line.
            mMaxLinesInHorizontalMode = isExpanded ? -1 : 1;

            mExpandable = a.getBoolean(R.styleable.ContactInput_expandable, true);
            mSemiColor = a.getColor(R.styleable.ContactInput_ellipsizeColor, Color.parseColor("#1d5c8c"));

            String inputHint = a.getString(R.styleable.ContactInput_inputHint);
            boolean inputHintEnabled = a.getBoolean(R.styleable.ContactInput_inputHintEnabled, true);
            // The hint shows only when it has text and is enabled.
            if (inputHint != null && inputHintEnabled) {
                mHintView.setText(inputHint);
                mHintView.setTextAppearance(context, mHintTextAppearance);
            } else {
                // Min height 0 as well as GONE, so the hint takes no room.
                mHintView.setMinHeight(0);
                mHintView.setVisibility(View.GONE);
            }

        } finally {
            // Recycled in finally so the array is released even if a lookup throws.
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Cleared first so the counter disappears once everything fits again.
        mEllipsized = false;
        int sizeWidth;
        int sizeHeight;
        int modeWidth;
        int modeHeight;

        // Content width without padding; a size of 0 turns off width-based wrapping in mustWrap.
        sizeWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight() - getPaddingLeft();
        sizeHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int totalHeight = 0;
        int contentHeight = 0;
        int totalWidth = 0;
        int currentLineWidth = 0;
        int currentLineHeight = 0;
        int currentLineMaxHeight = 0;
        int numberOfLines = 1;

        int numberOfVisibleChildren = getChildCount();
        boolean collapsedMode = false;

        View prevChild = null;

        for (int i = 0; i < numberOfVisibleChildren; i++) {
            View child = getChildAt(i);
            LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
            int visibility = child.getVisibility();
            // Children this widget hid are still visited so they can be brought back; children set
            // GONE from outside are skipped.
            if (visibility != GONE || layoutParams.hiddenInternaly) {

                // After the limit is hit, every later child is hidden and marked, so a later pass
                // can restore it.
                if (collapsedMode) {
                    layoutParams.hiddenInternaly = true;
                    child.setVisibility(GONE);
                    continue;
                }

                // Restores a child hidden by an earlier pass before it is measured again.
                if (layoutParams.hiddenInternaly) {
                    child.setVisibility(VISIBLE);
                    layoutParams.hiddenInternaly = false;
                }

                if (prevChild != null) {
                    mLastVisibleView = prevChild;
                }

                // An EXACTLY size becomes AT_MOST, so each label measures to its content but no
                // wider than the available size.
                child.measure(MeasureSpec.makeMeasureSpec(
                        sizeWidth,
                        (modeWidth == MeasureSpec.EXACTLY) ? MeasureSpec.AT_MOST : modeWidth),
                        MeasureSpec.makeMeasureSpec(
                                sizeHeight,
                                (modeHeight == MeasureSpec.EXACTLY) ? MeasureSpec.AT_MOST
                                        : modeHeight));

                int childHorizontalSpacing = getHorizontalSpacing(layoutParams);
                int childVerticalSpacing = getVerticalSpacing(layoutParams);

                int childWidth = (int) (child.getMeasuredWidth() + mSpaceForComma);
                int childHeight = child.getMeasuredHeight();

                // right edge of the child on the current line, spacing excluded
                int childRight = currentLineWidth + childWidth;
                currentLineWidth = childRight + childHorizontalSpacing;

                // A child wraps when it asks for a new line or when, with a known width, its right
                // edge passes sizeWidth; e.g. sizeWidth 300, the line at 266 and a child 88 wide
                // give childRight 354, so it wraps.
                boolean mustWrap = layoutParams.newLine || sizeWidth != 0
                        && childRight > sizeWidth;

                // line limit reached: hide the remaining children and show a "+N" counter instead
                if (mustWrap && numberOfLines >= mMaxLinesInHorizontalMode && mMaxLinesInHorizontalMode > 0
                        && prevChild != null) {
                    collapsedMode = true;
                    child.setVisibility(GONE);
                    layoutParams.hiddenInternaly = true;
                    mEllipsized = true;
                    // Counts this child and every later one: with 6 children and the limit hit at
                    // i = 4, the counter reads +2.
                    mEllipsizedChildCount = numberOfVisibleChildren - i;
                    mEllipsizedString = " +" + mEllipsizedChildCount + " "
                            + getQuantitOtherString(mEllipsizedChildCount);

                    // The counter would start where this child would have started. If it would
                    // overflow the row there, the previous child is hidden as well and the count
                    // grows by one. prevChild is non-null here, as the condition above requires.
                    if (((childRight - childWidth) + mPaint.measureText(mEllipsizedString)) > sizeWidth) {
                        // E.g. the line ends at 266, sizeWidth is 300 and the counter text
                        // measures 60: 326 > 300, so the previous label is hidden too and +2
                        // becomes +3.
                        LayoutParams prevLp = (LayoutParams) prevChild.getLayoutParams();
                        prevLp.hiddenInternaly = true;
                        prevChild.setVisibility(GONE);
                        mEllipsizedChildCount += 1;
                        mEllipsizedString = " +" + mEllipsizedChildCount + " "
                                + getQuantitOtherString(mEllipsizedChildCount);
                    }

                    // The collapsing child gets no new position; it stays GONE.
                    continue;
                }

                // Wrapping closes the previous line: its height, spacing included, moves into
                // totalHeight, and the child starts the new line at x 0.
                if (mustWrap) {
                    totalHeight += currentLineHeight;
                    currentLineHeight = childHeight + childVerticalSpacing;
                    childRight = childWidth;
                    currentLineMaxHeight = childHeight;

                    numberOfLines++;
                    currentLineWidth = childWidth + childHorizontalSpacing;
                }

                // Line height includes vertical spacing, while currentLineMaxHeight does not, so
                // the last line adds no trailing spacing to contentHeight.
                currentLineHeight = Math.max(currentLineHeight, childHeight + childVerticalSpacing);

                currentLineMaxHeight = Math.max(currentLineMaxHeight, childHeight);

                // Stored relative to this view with padding added; the x is the child's left edge,
                // childRight minus childWidth.
                layoutParams
                        .setPosition(childRight - childWidth + getPaddingLeft(), totalHeight + getPaddingTop());
                totalWidth = Math.max(totalWidth, childRight);
                contentHeight = totalHeight + currentLineMaxHeight;

                mMaxLineHeight = Math.max(mMaxLineHeight, childHeight);
                prevChild = child;
            }

        }

        contentHeight += getPaddingBottom() + getPaddingTop();
        totalWidth += getPaddingLeft() + getPaddingRight();

        // Width obeys the spec through resolveSize, while the height is the content height
        // whatever the height spec says.
        totalWidth = resolveSize(totalWidth, widthMeasureSpec);
        setMeasuredDimension(totalWidth, contentHeight);
    }

    /**
     * A spacing set on the child wins; otherwise the widget-wide value is used.
     */
    private int getVerticalSpacing(LayoutParams layoutParams) {
        return layoutParams.verticalSpacingSpecified() ? layoutParams.verticalSpacing : mVerticalSpacing;
    }

    private int getHorizontalSpacing(LayoutParams layoutParams) {
        return layoutParams.horizontalSpacingSpecified() ? layoutParams.horizontalSpacing : mHorizontalSpacing;
    }

    /**
     * Places every child, GONE ones included, at the position onMeasure stored, and records the
     * bottom-right corner and identity of the last visible child for the counter and the comma
     * rule.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
            int childHeight = child.getMeasuredHeight();
            child.layout(layoutParams.x, layoutParams.y, layoutParams.x + child.getMeasuredWidth(), layoutParams.y
                    + childHeight);

            if (child.getVisibility() != GONE) {
                mLastPosX = layoutParams.x + child.getMeasuredWidth();
                mLastPosY = layoutParams.y + childHeight;
                mLastVisibleView = child;
            }
        }
        // The popup is opened here rather than on click, so it is anchored to the label after its
        // switched text has been laid out.
        if (mPopupRequest && mSelectedContact != null) {
            showContactPopup(mSelectedContact);
            mPopupRequest = false;
        }
    }

    /**
     * Params of any other type fail this check, so ViewGroup converts them through
     * generateLayoutParams(ViewGroup.LayoutParams).
     */
    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    /**
     * The counter starts at the last visible child's right edge. Its baseline is lifted from that
     * child's bottom by half of (tallest line minus text size plus font bottom): with 40, 32 and 8
     * that is (8 + 8) / 2 = 8 px.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mEllipsized) {
            mPaint.setColor(mSemiColor);

            canvas.drawText(mEllipsizedString, mLastPosX, mLastPosY
                    - ((mMaxLineHeight - mEllipsizedTextSize) + mFontMetrics.bottom) / 2f, mPaint);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return new LayoutParams(lp);
    }

    /**
     * 0 or less removes the limit; the new value takes effect on the next measure pass.
     */
    public void setMaxLinesInHorizontalMode(int maxLines) {
        mMaxLinesInHorizontalMode = maxLines;
        requestLayout();
    }

    /**
     * Walks backwards so removals do not shift indices still to be visited, and removes only
     * tagged contact labels, so the inflated hint stays.
     */
    public void clearContacts() {
        mContacts.clear();
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View v = getChildAt(i);
            if (v != null && v.getTag() != null && v.getTag() instanceof ContactLabelInfo) {
                removeView(v);
            }
        }
    }

    /**
     * Removes the view and the first entry in mContacts equal to the label's contact.
     */
    private void removeContact(View view) {
        NContact contact = ((ContactLabelInfo) view.getTag()).contact;
        removeView(view);
        mContacts.remove(contact);
    }

    /**
     * getName() must not be null here, as isEmpty is called on it; an empty name shows the email
     * instead. The label is appended after the views inflated in init, optionally growing from its
     * centre from scale 0 to 1 over 150 ms.
     */
    public void insertContact(NContact contact, boolean animate) {

        TextView contactLabel = (TextView) mLayoutInflater.inflate(mLabelRes, null);
        contactLabel.setText(!contact.getName().isEmpty() ? contact.getName() : contact.getEmail());

        ContactLabelInfo label = new ContactLabelInfo();
        label.contact = contact;
        contactLabel.setTag(label);

        addView(contactLabel);
        if (animate) {
            Animation a = new ScaleAnimation(0f, 1f,
                    0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            a.setDuration(150);
            contactLabel.startAnimation(a);
        }

        contactLabel.setOnClickListener(mInternalContactInputListener);
        // New labels always start with the normal appearance.
        contactLabel.setTextAppearance(getContext(), mLabelTextAppearance);

        mContacts.add(contact);

        requestLayout();
    }

    /**
     * Replaces all contacts; null leaves the row empty. Labels are added without animation.
     */
    public void setContacts(List<NContact> contacts) {
        clearContacts();
        if (contacts == null) {
            return;
        }
        for (NContact contact : contacts) {
            insertContact(contact, false);
        }
    }

    /**
     * Replaces all contacts with a single one; null just clears the row.
     */
    public void setContact(NContact contact) {
        clearContacts();
        if (contact != null) {
            insertContact(contact, false);
        }
    }

    public boolean isEmpty() {
        return mContacts.isEmpty();
    }

    /**
     * Returns a copy, so changes by the caller do not reach mContacts.
     */
    public List<NContact> getContacts() {
        return new ArrayList<NContact>(mContacts);
    }

    /**
     * onMeasure writes x, y and hiddenInternaly, and onLayout reads x and y. A spacing of -1 means
     * the widget default is used, so -1 px cannot be set explicitly on a child.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        private static int NO_SPACING = -1;
        private int x;
        private int y;
        private int horizontalSpacing;
        private int verticalSpacing;
        private boolean newLine;
        private boolean hiddenInternaly;

        /**
         * The XML constructor also reads the per-child spacings and the new-line flag; the other
         * constructors leave them unset.
         */
        public LayoutParams(Context context, AttributeSet attributeSet) {
            super(context, attributeSet);
            newLine = false;
            verticalSpacing = horizontalSpacing = NO_SPACING;
            hiddenInternaly = false;
            readStyleParameters(context, attributeSet);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
            newLine = false;
            verticalSpacing = horizontalSpacing = NO_SPACING;
            hiddenInternaly = false;
        }

        public LayoutParams(ViewGroup.LayoutParams layoutParams) {
            super(layoutParams);
            newLine = false;
            verticalSpacing = horizontalSpacing = NO_SPACING;
            hiddenInternaly = false;
        }

        private void readStyleParameters(Context context, AttributeSet attributeSet) {
            TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.FlowLayout_LayoutParams);

            try {
                horizontalSpacing = a.getDimensionPixelSize(
                        R.styleable.FlowLayout_LayoutParams_layout_anuHorizontalSpacing, NO_SPACING);
                verticalSpacing = a.getDimensionPixelSize(
                        R.styleable.FlowLayout_LayoutParams_layout_anuVerticalSpacing, NO_SPACING);
                newLine = a.getBoolean(R.styleable.FlowLayout_LayoutParams_layout_anuNewLine, false);
            } finally {
                a.recycle();
            }
        }

        public boolean horizontalSpacingSpecified() {
            return horizontalSpacing != NO_SPACING;
        }

        public void setPosition(int l, int t) {
            x = l;
            y = t;
        }

        public boolean verticalSpacingSpecified() {
            return verticalSpacing != NO_SPACING;
        }
    }

    /**
     * Keeps one selection: the previous label goes back to the normal appearance. The new one gets
     * the selected appearance when its email matches Patterns.EMAIL_ADDRESS, otherwise the bad
     * one, e.g. an email with no '@'. Then its text is switched.
     */
    private void selectContact(View v) {
        ContactLabelInfo contactLabelInfo = (ContactLabelInfo) v.getTag();
        if (mSelectedContact != null) {
            deselectContact(mSelectedContact);
        }
        mSelectedContact = (TextView) v;
        if (contactLabelInfo.contact.getEmail() != null
                && Patterns.EMAIL_ADDRESS.matcher(contactLabelInfo.contact.getEmail()).matches()) {
            mSelectedContact.setTextAppearance(getContext(), mLabelSelectedTextAppearance);
        } else {
            mSelectedContact.setTextAppearance(getContext(), mLabelBadTextAppearance);
        }
        switchSelectedContactLabel();
    }

    private void deselectContact(TextView textView) {
        textView.setTextAppearance(getContext(), mLabelTextAppearance);
    }

    /**
     * Builds a new focusable, outside-touchable popup on each call and shows it below v.
     */
    private void showContactPopup(View v) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        ViewGroup popupLayout = (ViewGroup) inflater.inflate(R.layout.layout_contact_popup, null);

        final PopupWindow popupWindow = new PopupWindow(getContext());
        popupWindow.setContentView(popupLayout);
        popupWindow.setWindowLayoutMode(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.popup_window_background));

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // The text is switched back before the selection is cleared, because
                // switchSelectedContactLabel reads mSelectedContact.
                if (mSelectedContact != null) {
                    switchSelectedContactLabel();
                    deselectContact(mSelectedContact);
                    mSelectedContact = null;
                }
            }
        });

        OnClickListener onClickListener = new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.contactInputPopupCopy) {
                    copySelectedContact();
                } else if (view.getId() == R.id.contactInputPopupDelete) {
                    removeContact(mSelectedContact);
                }
                popupWindow.dismiss();

            }
        };

        popupLayout.findViewById(R.id.contactInputPopupCopy).setOnClickListener(onClickListener);

        // The delete entry is hidden, so only copy is offered.
        popupLayout.findViewById(R.id.contactInputPopupDelete).setVisibility(View.GONE);

        popupWindow.showAsDropDown(v);

    }

    /**
     * Puts the selected contact's email on the clipboard and confirms with a long toast.
     */
    private void copySelectedContact() {
        ContactLabelInfo selectedTag = (ContactLabelInfo) mSelectedContact.getTag();
        ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(
                Context.CLIPBOARD_SERVICE);

        clipboardManager.setText(selectedTag.contact.getEmail());

        Toast.makeText(getContext(), R.string.emailclient_txt_email_copied, Toast.LENGTH_LONG).show();
    }

    private void switchSelectedContactLabel() {
        ContactLabelInfo contactLabelInfo = (ContactLabelInfo) mSelectedContact.getTag();
        TextView tv = mSelectedContact;
        if (tv.getText().toString().equals(contactLabelInfo.contact.getEmail())
                && contactLabelInfo.contact.getName() != null
                && !contactLabelInfo.contact.getName().isEmpty()) {
            tv.setText(contactLabelInfo.contact.getName());
        } else {
            tv.setText(contactLabelInfo.contact.getEmail());
        }

        // emailDisplayMode holds the state before this switch. Switching to the email lifts the
        // width limit to 10000; switching back applies mLabelMaxWidth, or 10000 when it is 0.
        if (contactLabelInfo.emailDisplayMode) {
            tv.setMaxWidth(mLabelMaxWidth != 0 ? mLabelMaxWidth : 10000);
        } else {
            tv.setMaxWidth(10000);
        }
        contactLabelInfo.emailDisplayMode = !contactLabelInfo.emailDisplayMode;
    }

    /**
     * On a single-line row that has collapsed and may expand, the first click only removes the
     * line limit; otherwise a click on a label selects it and requests the popup.
     */
    private class InternalContactInputListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            if (mMaxLinesInHorizontalMode == 1 && mEllipsized && mExpandable) {
                mMaxLinesInHorizontalMode = -1;
                requestLayout();
            } else if (v.getTag() instanceof ContactLabelInfo) {
                mPopupRequest = true;
                selectContact(v);
            }
        }
    }

    /**
     * Per-label state kept in the view's tag: the contact and whether the email is currently
     * shown.
     */
    private class ContactLabelInfo {
        private boolean emailDisplayMode = false;
        private NContact contact;
    }

    /**
     * Counts below 5 use the single string; 5 and above use the multiple one.
     */
    private String getQuantitOtherString(int i) {
        if (i < 5) {
            return getResources().getString(R.string.emailclient_quantity_next_single);
        } else {
            return getResources().getString(R.string.emailclient_quantity_next_multiple);
        }
    }

    public TextView getHintView() {
        return mHintView;
    }

    public int getMaxLinesInHorizontalMode() {
        return mMaxLinesInHorizontalMode;
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        mHorizontalSpacing = horizontalSpacing;
    }

    public void setVerticalSpacing(int verticalSpacing) {
        mVerticalSpacing = verticalSpacing;
    }
}
