/*
 * A LinearLayout that measures its height without limit: onMeasure keeps the width spec but passes
 * an UNSPECIFIED height spec, so the header is sized to its children's full height whatever height
 * the parent offers.
 */
package cz.obrirel.emailclient.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class EmailDetailHeaderLayout extends LinearLayout {

    public EmailDetailHeaderLayout(Context context) {
        super(context);
    }

    public EmailDetailHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Constructor used when inflating with a default style; the lint suppression covers its
     * API-level warning.
     */
    @SuppressLint("NewApi")
    public EmailDetailHeaderLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** MEASUREMENT & LAYOUT **/

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignore the expected height and measure it unconstrained
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(LayoutParams.MATCH_PARENT, View.MeasureSpec.UNSPECIFIED));
    }

}
