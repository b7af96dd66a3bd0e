package cz.obrirel.emailclient.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.TextKeyListener;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cz.obrirel.emailclient.R;
import cz.obrirel.emailclient.core.jni.data.NContact;
import cz.obrirel.emailclient.kexts.ContextExtensionsKt;
import cz.obrirel.emailclient.write.view.ContactSuggestionAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Widget that lets users write contacts to form.
 *
 */
public class ContactInput extends ViewGroup {


    /**
     * Number of characters to start showing popup with contact suggestions.
     */
    private static final int SUGGESTION_CONTACT_THRESHOLD = 3;

    /**
     * Suggestion adapter that provides list of contacts for entered query string.
     */
    private ContactSuggestionAdapter mContactSuggestionAdapter;


    /**
     * Input view where user can edit contact text.
     */
    private SearchInputView mInput;

    /**
     * Hint text displayed before any contact is inserted.
     */
    private String mHint;

    /**
     * View that contains text which is displayed before any contact is inserted.
     */
    private TextView mHintView;

    /**
     * Horizontal spacing in pixels between views inside contact input view.
     */
    private int mHorizontalSpacing = 0;

    /**
     * Vertical spacing in pixels between views inside contact input view.
     */
    private int mVerticalSpacing = 0;

    /**
     * Maximal number of lines allowed to be displayed in horizontal mode.
     */
    private int mMaxLinesInHorizontalMode = -1;

    /**
     * X position of last label within contact input.
     */
    private int mLastPosX = 0;

    /**
     * Y position of last label within contact input.
     */
    private int mLastPosY = 0;


    /**
     * Indicates if text is ellipsized.
     */
    private boolean mEllipsized = false;

    /**
     * Maximal measured height of child views.
     */
    private int mMaxLineHeight = 0;

    /**
     * Paint object, used in drawing process.
     */
    private Paint mPaint = new Paint();

    /**
     * Font metrics of paint object.
     */
    private Paint.FontMetrics mFontMetrics = null;

    /**
     * Width in pixels of dropdown suggestion panel.
     */
    private int mSuggestionDropdownWidth = -1;

    /**
     * Horizontal offset of dropdown suggestion panel to the left.
     */
    private int mSuggestionDropdownHOffset = -2000;

    /**
     * Vertical offset of dropdown suggestion panel from top.
     */
    private int mSuggestionDropdownVOffset = 0;

    /**
     * Size of text for ellipsized number.
     */
    private int mEllipsizedTextSize = 0;

    /**
     * Number of contacts that are hidden due to line restrictions.
     */
    private int mEllipsizedChildCount = 0;

    /**
     * String displayed with ellipsized number.
     */
    private String mEllipsizedString = "";

    /**
     * Listener that translates low-level events into adequate higher-level events.
     */
    private InternalContactInputListener mInternalContactInputListener
            = new InternalContactInputListener();

    /**
     * Currently selected text label.
     */
    private TextView mSelectedContact;

    /**
     * Layout inflater instance.
     */
    private LayoutInflater mLayoutInflater;

    /**
     * Last visible inner child view within contact input view.
     */
    private View mLastVisibleView;

    /**
     * Text label appearance style resource identifier.
     */
    private int mLabelTextAppearance;

    /**
     * Bad contact text label appearance style resource identifier.
     */
    private int mLabelBadTextAppearance;

    /**
     * Selected contact text label appearance style resource identifier.
     */
    private int mLabelSelectedTextAppearance;

    /**
     * Maximal allowed contact text label width in pixels.
     */
    private int mLabelMaxWidth;

    /**
     * Flag that tells us if we need to create popup window with text
     * operations after layout is finished.
     */
    private boolean mPopupRequest;

    /**
     * List of contacts that are currently available in contact input view.
     */
    private LinkedList<NContact> mContacts = new LinkedList<>();

    /**
     * True if read only mode is enabled.
     */
    private boolean mReadOnly = false;

    /**
     * Listener to provide contact information changes.
     */
    private OnContactsChangedListener mOnContactsChangedListener;

    /**
     * Listener to query objects that are about to react on given query.
     */
    private IOnQueryChangedListener mOnQueryChangedListener;

    /**
     * Listener to focus change allowing the user to state and input changes.
     */
    private OnContactInputStateChangeListener mOnContactInputStateChangeListener;


    /**
     * Constructor for creating the view from code.
     *
     * @param context Context object.
     */
    public ContactInput(Context context) {
        super(context);
        init(context);
    }

    /**
     * Constructor to support layout inflation from XML.
     *
     * @param context Context object.
     * @param attrs   Attribute set listing all attributes applied to contact input.
     */
    public ContactInput(Context context, AttributeSet attrs) {
        // Style attributes are read before init, because init applies the hint and dropdown
        // settings. A view built from code keeps the field defaults, including a label max width
        // of 0.
        super(context, attrs);
        readStyleParameters(context, attrs);
        init(context);
    }

    /**
     * Initializes all internal parameters.
     *
     * @param context Context object.
     */
    private void init(Context context) {
        // Install the layout.
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The inflated layout supplies the first and last children; labels are always inserted
        // between them.
        mLayoutInflater.inflate(R.layout.layout_contact_input, this);

        // Set spacing.
        setHorizontalSpacing(0);
        setVerticalSpacing(10);

        // Set-up internal mInternalContactInputListener.
        setOnClickListener(mInternalContactInputListener);

        // Retrieve child views.
        mHintView = findViewById(R.id.contactInputHint);

        // Set-up input view.
        mContactSuggestionAdapter = new ContactSuggestionAdapter(context);
        mInput = findViewById(R.id.contactInputInput);
        mInput.setAdapter(mContactSuggestionAdapter);
        // The same 3-character threshold is applied to the trimmed text in onTextChanged.
        mInput.setThreshold(SUGGESTION_CONTACT_THRESHOLD);        
        mInput.setDropDownWidth(mSuggestionDropdownWidth);
        mInput.setDropDownHorizontalOffset(mSuggestionDropdownHOffset);
        mInput.setDropDownVerticalOffset(mSuggestionDropdownVOffset);

        mInput.addTextChangedListener(mInternalContactInputListener);
        mInput.setAutoReplaceText(false);
        mInput.setOnItemClickListener(mInternalContactInputListener);
        mInput.setOnSoftKeyPressedListener(mInternalContactInputListener);
        mInput.setOnFocusChangeListener(mInternalContactInputListener);
        mInput.setOnPasteEventListener(mInternalContactInputListener);
        mInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return false;
            }
        });

        // Set-up key listener.
        TextKeyListener tlk = new TextKeyListener(TextKeyListener.Capitalize.NONE, false);
        mInput.setKeyListener(tlk);

        // Anchor dropdown.
        mInput.setDropDownAnchor(getId());
        Drawable recipientDateBackground =
                ContextExtensionsKt.getThemeDrawable(context, R.attr.writeContactSuggestionsBackground);
        mInput.setDropDownBackgroundDrawable(recipientDateBackground);

        mInput.setOnKeyListener(mInternalContactInputListener);

        // The " +N" size is 16 dp in pixels, for example 32 px at density 2.0.
        mEllipsizedTextSize = (int) (getResources().getDisplayMetrics().density * 16);
        mPaint.setTextSize(mEllipsizedTextSize);
        mPaint.setColor(Color.parseColor("#a8a8a8"));
        mPaint.setAntiAlias(true);
        // Metrics are cached for the current text size and must be fetched again if that size
        // changes.
        mFontMetrics = mPaint.getFontMetrics();

        // mHint is set only by the XML constructor.
        if (mHint != null) {
            mHintView.setText(mHint);
        }

    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch on this view is also passed to the input as an event at the input's own
        // center, in its local coordinates, so touching anywhere acts on the input.
        MotionEvent me =
                MotionEvent.obtain(ev.getDownTime(), ev.getEventTime(), ev.getAction(),
                        (mInput.getRight() - mInput.getLeft()) * 0.5f,
                        0.5f * (mInput.getBottom() - mInput.getTop()), 0.0F, 0.0F, 0, 0,
                        0, 0, 0);
        mInput.onTouchEvent(me);
        return super.dispatchTouchEvent(ev);

    }

    /**
     * Set read only mode on or off.
     *
     * @param readOnly True if read only is enabled.
     */
    public void setReadOnly(boolean readOnly) {
        mReadOnly = readOnly;
        // Disabling the input also stops onTextChanged and onFocusChange from creating contacts.
        mInput.setEnabled(!readOnly);
        mInput.setFocusable(!readOnly);
    }

    /**
     * Reads style parameters from style attributes.
     *
     * @param context Context object.
     * @param attrs   Attributes list.
     */
    private void readStyleParameters(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ContactInput);
        try {
            mHint = ta.getString(R.styleable.ContactInput_inputHint);
            mLabelMaxWidth = ta.getDimensionPixelSize(R.styleable.ContactInput_labelMaxWidth, 0);
            mLabelTextAppearance =
                    ta.getResourceId(R.styleable.ContactInput_labelTextAppearance, -1);
            mLabelSelectedTextAppearance =
                    ta.getResourceId(R.styleable.ContactInput_labelSelectedTextAppearance, -1);
            mLabelBadTextAppearance =
                    ta.getResourceId(R.styleable.ContactInput_labelBadTextAppearance, -1);
            // These defaults match the field initializers, so a missing attribute leaves init's
            // settings unchanged.
            mSuggestionDropdownWidth =
                    ta.getDimensionPixelOffset(R.styleable.ContactInput_suggestDropdownWidth, -1);

            mSuggestionDropdownHOffset = ta
                    .getDimensionPixelOffset(
                            R.styleable.ContactInput_suggestDropdownHorizontalOffset, -2000);
            mSuggestionDropdownVOffset = ta
                    .getDimensionPixelOffset(
                            R.styleable.ContactInput_suggestDropdownVerticalOffset, 0);

        } finally {
            ta.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        mEllipsized = false;
        // Children are laid out left to right and wrap to a new line when the next one would pass
        // this width; the layout restarts from a clean ellipsis state on every pass.
        int myWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight() - getPaddingLeft();
        int myHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        int widthMeasureMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMeasureMode = MeasureSpec.getMode(heightMeasureSpec);
        int childCount = getChildCount();

        int lineWidth = 0; // Width of the current line.
        int lineSpacingHeight = 0; // Height of the current line layout process.
        int lineHeight = 0; // Height of the current line.
        int posY = 0;

        int width = 0; // Total width taken by children.
        int height = 0; // Total height taken by children.

        int lineNumber = 1; // Lines counter.

        View lastView = null;

        boolean finishing = false;
        for (int i = 0; i < childCount; i++) {

            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();

            // If we already cannot show any child given line restrictions, do
            // not measure and hide it silently.
            if (finishing) {
                lp.hiddenInternaly = true;
                child.setVisibility(GONE);
                continue;
            }

            // Allow changing state only in non-finishing mode.
            if (lp.hiddenInternaly) {
                child.setVisibility(VISIBLE);
                lp.hiddenInternaly = false;
            }
            // Measure the child.
            int childWidthMeasureMode = widthMeasureMode == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : widthMeasureMode;
            int childHeightMeasureMode = heightMeasureMode == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : heightMeasureMode;
            child.measure(MeasureSpec.makeMeasureSpec(myWidth, childWidthMeasureMode),
                    MeasureSpec.makeMeasureSpec(myHeight, childHeightMeasureMode));

            // Analyze spacing parameters.
            int lpHorizontalSpacing = getHorizontalSpacing(lp);
            int lpVerticalSpacing = getVerticalSpacing(lp);

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // Right edge of the child on the current line, without trailing spacing.
            int childRight = lineWidth + childWidth;
            lineWidth = childRight + lpHorizontalSpacing;
            boolean newLine = lp.newLine
                    || (myWidth != 0 && childRight > myWidth);

            // Check if we are already longer than thresh hold, if yes, finish the layout now.
            if (newLine && mMaxLinesInHorizontalMode > 0 && lineNumber >= mMaxLinesInHorizontalMode) {
                child.setVisibility(GONE);
                lp.hiddenInternaly = true;
                finishing = true;
                mEllipsized = true;
                // Counts this child plus every child after it, minus one. If the final child is
                // not a label, that equals the hidden labels: with 6 children and labels at 1..4,
                // overflow at i = 3 hides labels 3 and 4, and 6 - 3 - 1 = 2.
                mEllipsizedChildCount = childCount - i - 1;
                mEllipsizedString = " +" + mEllipsizedChildCount;
                // The left edge of the overflowing child equals the previous child's right edge
                // plus its spacing. If " +N" does not fit from there, the previous child is hidden
                // too and the count goes up by one.
                if(childRight - childWidth + mPaint.measureText(mEllipsizedString) > myWidth){
                    ((LayoutParams)lastView.getLayoutParams()).hiddenInternaly = true;
                    lastView.setVisibility(GONE);
                    mEllipsizedString = " +" + ++mEllipsizedChildCount;


                }
                continue;
            } else if (newLine) {
                // posY moves down by the previous line's tallest child plus its vertical spacing,
                // and the new child starts at x = 0.
                posY += lineSpacingHeight;
                lineSpacingHeight = lpVerticalSpacing + childHeight;
                lineNumber += 1;
                lineHeight = childHeight;
                lineWidth = childWidth + lpHorizontalSpacing;
                childRight = childWidth;
            }

            lineSpacingHeight = Math.max(lineSpacingHeight, childHeight + lpVerticalSpacing);
            lineHeight = Math.max(lineHeight, childHeight);
            // Stored positions include padding and are read back in onLayout; the Y value is the
            // top of the line, so shorter children stay top-aligned.
            lp.setPosition(childRight - childWidth + getPaddingLeft(), posY + getPaddingTop());
            width = Math.max(width, childRight);

            // Compute current height taken by lines.
            height = posY + lineHeight;
            mMaxLineHeight = Math.max(mMaxLineHeight, childHeight);

            lastView = child;
        }
        height += getPaddingBottom() + getPaddingTop();
        width += getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));

    }

    /**
     * Returns vertical spacing to be applied for given layout parameters.
     *
     * @param lp Given layout parameters.
     * @return Vertical spacing in pixels.
     */
    private int getVerticalSpacing(LayoutParams lp) {
        if (lp.verticalSpacingSpecified()) {
            return lp.verticalSpacing;
        } else {
            return mVerticalSpacing;
        }
    }

    /**
     * Returns horizontal spacing to be applied for given layout parameters.
     *
     * @param lp Given layout parameters.
     * @return Horizontal spacing in pixels.
     */
    private int getHorizontalSpacing(LayoutParams lp) {
        if (lp.horizontalSpacingSpecified()) {
            return lp.horizontalSpacing;
        } else {
            return mHorizontalSpacing;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Hidden children are still placed at their stored positions, but only visible ones
            // update the anchor for " +N" and the last label that has no trailing comma.
            child.layout(lp.x, lp.y, lp.x + child.getMeasuredWidth(), lp.y
                    + child.getMeasuredHeight());
            if (child.getVisibility() == GONE) {
                continue;
            }
            mLastPosX = lp.x + child.getMeasuredWidth();
            mLastPosY = lp.y + child.getMeasuredHeight();
            if (child.getTag() instanceof ContactLabelInfo) {
                mLastVisibleView = child;
            }
        }
        // Check if we are inside edit mode and a click to selected contact
        // occurred, we need to display popup with options.
        if (mPopupRequest && mSelectedContact != null) {
            showContactPopup(mSelectedContact);
            mPopupRequest = false;
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Other params are converted by generateLayoutParams(p) and carry no spacing or newLine,
        // so defaults apply.
        return p instanceof LayoutParams;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        if (!mEllipsized) {
            return;
        }

        // Draw ellipsized string.
        mPaint.setColor(Color.parseColor("#a8a8a8"));
        // The color is set again first because drawChild leaves the last label's text color in the
        // shared paint.
        canvas.drawText(mEllipsizedString, mLastPosX,
                mLastPosY
                        - (mMaxLineHeight - mEllipsizedTextSize + mFontMetrics.bottom) / 2f,
                mPaint);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (child.getTag() instanceof ContactLabelInfo) {
            // Every label gets a trailing ", " except the last visible one. That one gets it too
            // once text is typed, because the text then follows it.
            if ((mLastVisibleView != child) || (mInput.getText().length() > 0)) {
                TextView temp = (TextView) child;
                mPaint.setColor(temp.getCurrentTextColor());
                // The comma is drawn inside the label's right padding, before the label itself is
                // drawn.
                canvas.drawText(", ", child.getRight() - child.getPaddingRight(), child.getBottom()
                        - mFontMetrics.bottom - child.getPaddingBottom(), mPaint);
            }
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    /*--------------------------------------------*/
    /*-------- Layout params generation ---------*/
    /*---------------------------------------------*/

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }


    /*-----------------------------------------------*/
    /*----------------- Listeners -------------------*/
    /*---------------------------------------------*/

    /**
     * Listener that translates low-level events into adequate higher-level events.
     */
    private class InternalContactInputListener
            implements TextWatcher, AdapterView.OnItemClickListener,
            SearchInputView.OnSoftKeyPressedListener, OnClickListener,
            OnFocusChangeListener, OnKeyListener, SearchInputView.OnPasteEventListener {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // This method is not used.
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // In read-only mode the input is disabled, so programmatic text changes create no
            // contacts and send no queries.
            if (!mInput.isEnabled()) {
                return;
            }
            int length = s.length();
            String symbol = s.toString().trim();
            if (length > 0) {
                char lastSymbol = s.charAt(length - 1);
                if (lastSymbol == ',' || lastSymbol == ';') {
                    // A trailing ',' or ';' ends the current entry. The text without the delimiter
                    // becomes a contact about 100 ms later on the UI thread, outside this
                    // callback. Creating it clears the input, which fires this watcher again with
                    // empty text.
                    new ChangeTextInputTask().execute(s.subSequence(0, length - 1).toString());
                } else if (symbol.length() >= SUGGESTION_CONTACT_THRESHOLD) {
                    onQueryChanged(symbol);
                } else {
                    onQueryChanged("");
                    mContactSuggestionAdapter.clear();
                }
            } else {
                onQueryChanged("");
                mContactSuggestionAdapter.clear();
            }

            // The trailing comma on the last label depends on whether the input is empty, so a
            // redraw is needed whenever the length moves between 0 and 1.
            if (length == 0 || length == 1) {
                invalidate();
            }

            if (mSelectedContact != null) {
                dismissSelectedContact();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // This method is not used.
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            NContact contact = mContactSuggestionAdapter.getItem(position);
            insertContact(contact, true);

        }

        @Override
        public void onSoftKeyPressed(KeyEvent event) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                onDeleteClicked();
            }
        }

        @Override
        public void onClick(View v) {
            // A click on a label selects it, and the options popup follows in the next onLayout. A
            // click on the container while collapsed reopens input.
            if (v.getTag() instanceof ContactLabelInfo) {
                mPopupRequest = true;
                selectContact(v);
            } else if (mEllipsized) {
                requestInput();
            }

        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                // With focus the input shows all lines; without focus it collapses to one line
                // with a " +N" count.
                setMaxLinesInHorizontalMode(-1);
            } else {
                setMaxLinesInHorizontalMode(1);

                // Text left in the input becomes a contact when focus leaves, unless the input is
                // disabled.
                if (mInput.getText().length() > 0 && mInput.isEnabled()) {
                    // When the input text has unsubmitted value, don't leave the form like that...
                    createContactFromString(mInput.getText().toString());
                }

                if (mSelectedContact != null) {
                    dismissSelectedContact();
                }
                // More than 2 children means at least one label exists.
                if (getChildCount() > 2) {
                    // Shrink labels back to their default width.
                    for (int i = 1; i < getChildCount() - 1; i++) {
                        TextView temp = (TextView) getChildAt(i);
                        temp.setMaxWidth(mLabelMaxWidth);
                        ((ContactLabelInfo) temp.getTag()).emailDisplayMode = false;
                    }
                }
            }
            if (mOnContactInputStateChangeListener != null) {
                mOnContactInputStateChangeListener.onContactInputFocusChanged(ContactInput.this, hasFocus);
            }

        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {

            // Enter is handled only on ACTION_UP, so a single press acts once. Delete is handled on
            // ACTION_DOWN, before the key listener erases a character.
            if ((event.getAction() == KeyEvent.ACTION_UP)
                    && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                onConfirmContactClicked();
                return true;
            } else if ((event.getAction() == KeyEvent.ACTION_DOWN) && keyCode == KeyEvent.KEYCODE_DEL) {
                onDeleteClicked();
                return false;
            }
            return false;
        }

        @Override
        public void onPasteEvent() {
            // Pasted text is confirmed at once as a single contact.
            onConfirmContactClicked();
        }

        private void onDeleteClicked() {
            if (mSelectedContact != null) {
                removeContact(mSelectedContact);
                mSelectedContact = null;
            } else if (mInput.getText().length() == 0 && getChildCount() > 2) {
                removeContact(getChildAt(getChildCount() - 2));
            }
        }

    }

    /**
     * Listener used when contact input changes query.
     */
    public interface IOnQueryChangedListener {

        /**
         * Called when query string changes.
         *
         * @param queryString Query string.
         */
        void onQueryChanged(String queryString);

    }

    /**
     * Listener to provide contact information changes.
     */
    public interface OnContactsChangedListener {

        /**
         * Called when submitted, deleted or other contact change occurs.
         *
         * @param currentContacts List of contacts that are currently stored there.
         */
        void onContactsChanged(List<NContact> currentContacts);

    }

    /**
     * Listener to focus change allowing the user to state and input changes.
     */
    public interface OnContactInputStateChangeListener {

        /**
         * Called when focus of contact input changes.
         */
        void onContactInputFocusChanged(ContactInput contactInput, boolean focused);

        void onEditDoneRequest(ContactInput contactInput);

    }

    /*-----------------------------------------------------*/
    /*------------------- Layout params ---------------------*/
    /*---------------------------------------------------*/

    /**
     * Class that describes position of a child view inside contact input.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {

        private int x;

        private int y;

        /**
         * -1 marks "not specified", so a spacing of exactly -1 px cannot be set per child.
         */
        private static int NO_SPACING = -1;

        /**
         * Horizontal spacing preceding this view.
         */
        private int horizontalSpacing = NO_SPACING;

        /**
         * Vertical spacing preceding this view.
         */
        private int verticalSpacing = NO_SPACING;

        /**
         * Indicates whether this view should be forced to new line start.
         */
        private boolean newLine = false;

        /**
         * Indicates whether this view was hidden by the layout due to line restrictions.
         */
        private boolean hiddenInternaly = false;

        /**
         * Creates new instance.
         *
         * @param context Context object.
         * @param attrs   Attribute set describing layout parameters.
         */
        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);

            readStyleParameters(context, attrs);

        }

        /**
         * Creates new instance.
         *
         * @param w Width of the view's position area.
         * @param h Height of the view's position area.
         */
        public LayoutParams(int w, int h) {
            super(w, h);
        }

        /**
         * Constructor used for conversion.
         */
        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        /**
         * Reads style parameters from given attribute set.
         *
         * @param context Context object.
         * @param attrs   Attribute set containing primary style parameters.
         */
        private void readStyleParameters(Context context, AttributeSet attrs) {
            TypedArray ta = context.obtainStyledAttributes(attrs,
                    R.styleable.FlowLayout_LayoutParams);
            try {
                horizontalSpacing = ta.getDimensionPixelSize(
                        R.styleable.FlowLayout_LayoutParams_layout_anuHorizontalSpacing,
                        NO_SPACING);
                verticalSpacing = ta.getDimensionPixelSize(
                        R.styleable.FlowLayout_LayoutParams_layout_anuVerticalSpacing,
                        NO_SPACING);
                newLine = ta.getBoolean(
                        R.styleable.FlowLayout_LayoutParams_layout_anuNewLine,
                        false);
            } finally {
                ta.recycle();
            }

        }

        /**
         * Returns true if this view is requested to hold its distance in terms of horizontal
         * spacing.
         *
         * @return True if this view has horizontal spacing set.
         */
        public boolean horizontalSpacingSpecified() {
            return horizontalSpacing != NO_SPACING;
        }

        /**
         * Sets position of the view in terms of left,top coordinate.
         *
         * @param x Distance from left edge of the view.
         * @param y Distance from top edge of the view.
         */
        public void setPosition(int x, int y) {
            this.x = x;
            this.y = y;
        }

        /**
         * Returns true if this view is requested to hold its distance in terms of vertical spacing.
         *
         * @return True if this view has vertical spacing set.
         */
        public boolean verticalSpacingSpecified() {
            return verticalSpacing != NO_SPACING;
        }

    }

    /*-----------------------------------------------------*/
    /*---------------- Simple field setters ----------------*/
    /*---------------------------------------------------*/

    /**
     * @param maxLinesInHorizontalMode Maximal allowed number of lines in horizontal mode. -1 to
     *                                 disable the limit.
     */
    public void setMaxLinesInHorizontalMode(int maxLinesInHorizontalMode) {
        // 0 or any negative value disables the limit, since only positive values are checked in
        // onMeasure.
        mMaxLinesInHorizontalMode = maxLinesInHorizontalMode;
        requestLayout();
    }

    /*-----------------------------------------------------*/
    /*------------------- Simple getters ----------------------*/
    /*---------------------------------------------------*/

    /**
     * @return View that contains hint string.
     */
    public TextView getHintView() {
        return mHintView;
    }

    /**
     * @return Input view within contact input. Useful when you need to apply formatting over
     * some part of input view (setting its size, color, weight, etc).
     */
    public SearchInputView getInputView() {
        return mInput;
    }

    /**
     * @return Maximal number of lines allowed to be shown in horizontal mode.
     */
    public int getMaxLinesInHorizontalMode() {
        return mMaxLinesInHorizontalMode;
    }

    /**
     * @param horizontalSpacing Horizontal spacing to be applied between inner child views. Unless
     *                          a child view provides its horizontal spacing value, this one will
     *                          be applied.
     */
    public void setHorizontalSpacing(int horizontalSpacing) {
        // Not followed by requestLayout; the value takes effect at the next measure pass.
        mHorizontalSpacing = horizontalSpacing;
    }

    /**
     * @param onContactInputStateChangeListener Listener to focus change allowing the user to state and
     *                                          input changes.
     */
    public void setOnContactInputStateChangeListener(
            OnContactInputStateChangeListener onContactInputStateChangeListener) {
        mOnContactInputStateChangeListener = onContactInputStateChangeListener;
    }

    /**
     * @param onContactsChangedListener Listener to provide contact information changes.
     */
    public void setOnContactsChangedListener(
            OnContactsChangedListener onContactsChangedListener) {
        mOnContactsChangedListener = onContactsChangedListener;
    }

    /**
     * @param onQueryChangedListener Listener to query objects that are about to react on
     *                               given query.
     */
    public void setOnQueryChangedListener(
            IOnQueryChangedListener onQueryChangedListener) {
        mOnQueryChangedListener = onQueryChangedListener;
    }
    /**
     * @param verticalSpacing Vertical spacing to be applied between inner child views. Unless
     *                        a child view provides its vertical spacing value, this one will
     *                        be applied.
     */
    public void setVerticalSpacing(int verticalSpacing) {
        mVerticalSpacing = verticalSpacing;
    }

    /**
     * @return True if contact input is empty.
     */
    public boolean isEmpty() {
        // Text still being typed counts as content.
        return (mContacts.isEmpty() && mInput.getText().length() == 0);
    }

    /**
     * Removes all contacts that are currently present there.
     */
    public void removeAllContacts() {
        mContacts.clear();
        // Removes every label between the first and last children. The contacts listener is not
        // notified.
        removeViews(1, getChildCount() - 2);
    }

    /**
     * Checks input for contacts to be confirmed.
     */
    public void checkInputForUnfinishedContacts() {
        onConfirmContactClicked();
    }

    /**
     * @return List of contacts that are currently inserted in contact input.
     */
    public List<NContact> getContacts() {
        // Returns a copy, so callers cannot change the internal list.
        return new ArrayList<>(mContacts);
    }

    /**
     * Creates contact from given string.
     *
     * @param text Text which to take contact information from.
     */
    private void createContactFromString(String text) {
        // The input is cleared before the empty check, so whitespace-only text is discarded along
        // with it.
        mInput.setText("");
        text = text.trim();
        if (text.isEmpty()) {
            return;
        }
        // The whole trimmed text becomes one contact; NContact.contactFromString parses it.
        NContact contact = NContact.contactFromString(text);
        insertContact(contact, false);
    }

    /**
     * @param contact Contact that shall be inserted to contact stack.
     * @param animate True if animation shall be turned on.
     */
    public void insertContact(NContact contact, boolean animate) {

        // avoid add duplicite contact
        if (NContact.containsContactWithEmail(mContacts, contact))
            return;

        int currentChildCount = getChildCount();
        // The label is inflated without a parent and attached by addView below.
        TextView label = (TextView) mLayoutInflater.inflate(R.layout.layout_contact_input_label, null);

        // The contact's name must be non-null here; the label shows the name and falls back to the
        // email when the name is empty.
        if (contact.getName().isEmpty()) {
            label.setText(contact.getEmail());
        } else {
            label.setText(contact.getName());
        }

        // Attach label info to the view. Needed by selectContact()
        ContactLabelInfo contactLabel = new ContactLabelInfo();
        contactLabel.contact = contact;
        // A null email or one not matching EMAIL_ADDRESS gives a "bad" label: it gets the bad
        // background, bad appearance if set, and a "! " prefix.
        if ((contact.getEmail() == null) || !Patterns.EMAIL_ADDRESS.matcher(contact.getEmail()).matches()) {
            contactLabel.correctFormat = false;
            label.setBackgroundResource(R.drawable.bg_contact_label_bad);
            // Appearance ids default to -1 when the attribute is absent, so only positive ids are
            // applied.
            if (mLabelBadTextAppearance > 0) {
                label.setTextAppearance(getContext(), mLabelBadTextAppearance);
            }
            label.setText("! "
                    + (contact.getName().isEmpty() ? contact.getEmail() : contact.getName()));
        } else {
            if (mLabelTextAppearance > 0) {
                label.setTextAppearance(getContext(), mLabelTextAppearance);
            }
        }

        // selectContact, switchSelectedContactLabel, removeContact, onLayout and drawChild all
        // rely on this tag to recognize labels.
        label.setTag(contactLabel);

        // add contact as child
        addView(label, currentChildCount - 1);

        // Clearing the input fires onTextChanged with empty text, which clears suggestions and
        // drops any selection.
        mInput.setText("");

        // Create animation.
        if (animate) {
            Animation a = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            a.setDuration(150);
            label.startAnimation(a);
        }

        // Set-up internal listener.
        label.setOnClickListener(mInternalContactInputListener);

        // The list order matches the label order, since both are appended at the end.
        mContacts.add(contact);

        if (mOnContactsChangedListener != null) {
            // Listeners receive a copy, so later changes to the input do not alter it.
            mOnContactsChangedListener.onContactsChanged(new ArrayList<>(mContacts));
        }
    }

    /* Adds recipients into the contact input view.
     *
     * @param contacts List of recipients to be added.
     */
    public void insertContacts(List<NContact> contacts) {
        for (NContact contact : contacts) {
            // Each contact is inserted without animation and notifies the listener separately;
            // contacts whose email is already present are skipped.
            insertContact(contact, false);
        }
    }

    /**
     * @param contactsSuggestions Contact suggestions that shall be assigned to current contact
     *                            adapter.
     */
    public void setContactSuggestions(List<NContact> contactsSuggestions) {
        // Nothing is shown while the view is not attached to a window, because showDropDown needs
        // one.
        if (getApplicationWindowToken() == null) {
            return;
        }
        mContactSuggestionAdapter.clear();
        for (NContact contactSuggestion : contactsSuggestions) {
            // Suggestions whose email is already inserted are left out.
            if (!NContact.containsContactWithEmail(mContacts, contactSuggestion))
                mContactSuggestionAdapter.add(contactSuggestion);
        }
        mContactSuggestionAdapter.notifyDataSetChanged();
        mInput.showDropDown();

    }

    /**
     * Removes given contact label and its contact.
     *
     * @param view Contact label view which to remove.
     */
    private void removeContact(View view) {
        if (view == null) {
            return;
        }
        // The view must be a label carrying a ContactLabelInfo tag.
        ContactLabelInfo contactLabel = (ContactLabelInfo) view.getTag();
        removeView(view);
        // Removes the first contact equal to the label's contact.
        mContacts.remove(contactLabel.contact);
        if (mOnContactsChangedListener != null) {
            mOnContactsChangedListener.onContactsChanged(new ArrayList<>(mContacts));
        }
    }

    /**
     * Selects given contact label.
     *
     * @param contactView Contact which to select.
     */
    private synchronized void selectContact(View contactView) {
        ContactLabelInfo contactLabel = (ContactLabelInfo) contactView.getTag();
        if (mSelectedContact != null) {
            dismissSelectedContact();
        }
        // Selection changes the background and appearance, then switches the label to its other
        // text. Closing the popup switches it back and restores the normal look.
        mSelectedContact = (TextView) contactView;
        if ((contactLabel.contact.getEmail() == null)
                || !Patterns.EMAIL_ADDRESS.matcher(contactLabel.contact.getEmail()).matches()) {
            mSelectedContact.setBackgroundResource(R.drawable.bg_contact_label_bad_selected);
            if (mLabelBadTextAppearance > 0) {
                mSelectedContact.setTextAppearance(getContext(), mLabelBadTextAppearance);
            }
        } else {
            mSelectedContact.setBackgroundResource(R.drawable.bg_contact_label_input_selected);
            if (mLabelSelectedTextAppearance > 0) {
                mSelectedContact.setTextAppearance(getContext(), mLabelSelectedTextAppearance);
            }
        }
        switchSelectedContactLabel();
    }

    /**
     * Dismisses any contact that is currently selected.
     */
    private synchronized void dismissSelectedContact() {
        if (mSelectedContact == null) {
            return;
        }

        ContactLabelInfo contactLabel = (ContactLabelInfo) mSelectedContact.getTag();
        if ((contactLabel.contact.getEmail() == null)
                || !Patterns.EMAIL_ADDRESS.matcher(contactLabel.contact.getEmail()).matches()) {
            mSelectedContact.setBackgroundResource(R.drawable.bg_contact_label_bad);
            if (mLabelBadTextAppearance > 0) {
                mSelectedContact.setTextAppearance(getContext(), mLabelBadTextAppearance);
            }
        } else {
            mSelectedContact.setBackgroundResource(R.drawable.bg_contact_label_input);
            if (mLabelTextAppearance > 0) {
                mSelectedContact.setTextAppearance(getContext(),
                        mLabelTextAppearance);
            }
        }
        mSelectedContact = null;
    }

    /**
     * Creates popup window below the currently selected label view.
     *
     * @param displayedView View which to display popup window at.
     */
    private void showContactPopup(View displayedView) {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup popupView = (ViewGroup) layoutInflater.inflate(R.layout.layout_contact_popup,
                null);

        final PopupWindow popupWindow = new PopupWindow(getContext());
        popupWindow.setContentView(popupView);
        popupWindow.setWindowLayoutMode(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        // Touches outside close the popup; being focusable, it takes key input while open.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(null);
        // Dismissal reverses the label text switch made on selection and clears the selection.
        popupWindow.setOnDismissListener(
                () -> {
                    switchSelectedContactLabel();
                    dismissSelectedContact();

                });


        OnClickListener popupListener = v -> {
            if (v.getId() == R.id.contactInputPopupCopy) {
                copySelectedContact();
            } else if (v.getId() == R.id.contactInputPopupDelete) {
                removeContact(mSelectedContact);
            }
            popupWindow.dismiss();
        };

        popupView.findViewById(R.id.contactInputPopupCopy).setOnClickListener(popupListener);

        // Allow delete operation only in non-read-only mode.
        if (!mReadOnly) {
            popupView.findViewById(R.id.contactInputPopupDelete).setOnClickListener(popupListener);
        } else {
            // In read-only mode only copying is offered.
            popupView.findViewById(R.id.contactInputPopupDelete).setVisibility(View.GONE);
        }

        popupWindow.showAsDropDown(displayedView);
        // Hide keyboard.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden so it does not cover the popup.
        imm.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
    }

    /**
     * @param queryString Query string which is used to generate answer.
     */
    private void onQueryChanged(String queryString) {
        if (mOnQueryChangedListener != null) {
            mOnQueryChangedListener.onQueryChanged(queryString);
        }
    }

    /**
     * Handles action when user decides to confirm and add current text from
     * input as a contact.
     */
    private void onConfirmContactClicked() {
        String input = mInput.getText().toString().trim();
        // An empty input turns the confirm action into a request to finish editing.
        if (!input.isEmpty()) {
            createContactFromString(input);
        } else {
            if (mOnContactInputStateChangeListener != null) {
                mOnContactInputStateChangeListener.onEditDoneRequest(this);
            }
        }
    }

    /**
     * Shows keyboard and brings user to input mode.
     */
    public void requestInput() {
        mInput.setVisibility(View.VISIBLE);
        mInput.requestFocus();
        InputMethodManager keyboard = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(mInput, 0);
    }

    /**
     * @return True if at least one of contacts currently existing in contact input is
     * valid.
     */
    public boolean hasValidContact() {
        if (mContacts.isEmpty())
            return false;
        Iterator<NContact> iterator = mContacts.iterator();
        while (iterator.hasNext()) {
            // Validity here is NContact.isValid, not the EMAIL_ADDRESS check used for label
            // styling.
            if (iterator.next().isValid())
                return true;
        }
        return false;
    }

    /**
     * Copies selected contact into clipboard.
     */
    private void copySelectedContact() {
        ContactLabelInfo contactLabelInfo = (ContactLabelInfo) mSelectedContact.getTag();
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(
                Context.CLIPBOARD_SERVICE);
        clipboard.setText(NContact.contactToString(contactLabelInfo.contact));
        Toast.makeText(getContext(), R.string.emailclient_txt_email_copied, Toast.LENGTH_LONG).show();
    }

    /**
     * Switches selected contact label between contact name and e-mail.
     */
    private synchronized void switchSelectedContactLabel() {
        // If selected contact disappeared (deleted) don't do anything
        if (mSelectedContact == null) {
            return;
        }
        ContactLabelInfo contactLabelInfo = (ContactLabelInfo) mSelectedContact.getTag();
        String displayedString = mSelectedContact.getText().toString();

        String badSign = contactLabelInfo.correctFormat ? "" : "! ";

        // Check if we need to display contact name or email.
        if (!displayedString.equals(badSign + contactLabelInfo.contact.getEmail())
                || contactLabelInfo.contact.getName() == null
                || contactLabelInfo.contact.getName().isEmpty()) {
            mSelectedContact.setText(badSign + contactLabelInfo.contact.getEmail());
        } else {
            mSelectedContact.setText(badSign + contactLabelInfo.contact.getName());
        }

        // Switch the view state.
        if (contactLabelInfo.emailDisplayMode) {
            mSelectedContact.setMaxWidth(mLabelMaxWidth);
        } else {
            // 10000 px lifts the width limit while the email is shown; toggling again restores
            // mLabelMaxWidth.
            mSelectedContact.setMaxWidth(10000);
        }
        contactLabelInfo.emailDisplayMode = !contactLabelInfo.emailDisplayMode;
    }

    /*-----------------------------------------------------------*/
    /*--------------------- Nested classes ---------------------*/
    /*---------------------------------------------------------*/

    /**
     * Information attached to a contact label view.
     */
    private static class ContactLabelInfo {

        /**
         * Contact which this label view is bound to.
         */
        private NContact contact;

        /**
         * Indicates whether contact label is in full display mode or contact e-mail mode.
         */
        private boolean emailDisplayMode = false;

        /**
         * Indicates whether contact e-mail has valid format.
         */
        private boolean correctFormat = true;

    }

    /**
     * Task that creates a contact from given text after a short delay.
     */
    private class ChangeTextInputTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            // Short delay before the contact is created.
            try {
                // The delay runs off the UI thread; after an interrupt the text is still returned
                // and the contact is still created.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return params[0];
        }

        @Override
        protected void onPostExecute(String s) {
            createContactFromString(s);
        }
    }

}
