package cz.obrirel.emailclient.viewbinding;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * some general binding adapters
 */
public class ViewBindAdapters {

    /**
     * @param view   view to be affected
     * @param visible if true visibility is set to View.VISIBLE else View.GONE
     */
    @BindingAdapter({"visibleOrGone"})
    public static void setVisible(View view, boolean visible) {
        // GONE also frees the view's layout space, so siblings move into it.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @BindingAdapter({"visibleOrInvisible"})
    public static void setInvisible(View view, boolean invisible) {
        // True hides the view but keeps its layout space; false shows it.
        view.setVisibility(invisible ? View.INVISIBLE : View.VISIBLE);
    }


    /**
     *
     * @param view     target view
     * @param selected whether view remains selected
     */
    @BindingAdapter("boldIfSelected")
    public static void setBold(TextView view, boolean selected) {
        // This replaces the whole typeface, so any font family set elsewhere is lost.
        view.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    /**
     * sets Clickable property to View
     */
    @BindingAdapter("clickable")
    public static void setClickable(View view, boolean clickable) {
        view.setClickable(clickable);
    }

    /**
     * sets changing of html text to TextView
     */
    @BindingAdapter("htmlText")
    public static void setHtmlText(TextView view, String listText) {
        view.setText(Html.fromHtml(listText));
    }

    /**
     * sets background color
     */
    @BindingAdapter("backgroundColor")
    public static void setBackgroundColor(View view, int color) {
        view.setBackgroundColor(color);
    }

    /**
     * sets Tint to vector Image View
     */
    @BindingAdapter("imageTint")
    public static void setImageTint(ImageView view, int color) {
        // With no drawable there is nothing to tint. The tint is not stored, so it applies only if
        // this binding runs again after an image is set.
        if (view.getDrawable() == null) return;
        // The same colour is used for every state, such as pressed or disabled.
        ColorStateList colorStateList = ColorStateList.valueOf(color);
        view.setImageTintList(colorStateList);
    }

    @BindingAdapter("imageRes")
    public static void setImageRes(ImageView view, int res) {
        view.setImageResource(res);
    }

    /**
     *
     * @param view     target view
     * @param enabled  whether view should be enabled
     */
    @BindingAdapter("enabled")
    public static void setEnabled(View view, boolean enabled){
        view.setEnabled(enabled);
    }

    /**
     * @param view               TextView
     * @param drawableResourceId top drawable resource id
     */
    @BindingAdapter("topDrawable")
    public static void setDrawableTopRes(TextView view, int drawableResourceId) {
        // Zero on the other sides clears any left, right or bottom drawable. The top one is drawn
        // at its intrinsic size.
        view.setCompoundDrawablesWithIntrinsicBounds(0, drawableResourceId, 0, 0);
    }

    /**
     * Does nothing.
     *
     * @param view               TextView
     * @param drawableResourceId top drawable resource id
     */
    public static void setDrawableTopRes(TextView view, int drawableResourceId, int color, float size) {
    }


	/**
     * Does nothing.
     *
     * @param view               TextView
     * @param drawableResourceId left drawable resource id
     */
    public static void setDrawableLeftRes(TextView view, int drawableResourceId, int color) {
    }

    /**
     * Does nothing.
     *
     * @param view               TextView
     * @param drawableResourceId left drawable resource id
     */
    public static void setDrawableLeftRes(TextView view, int drawableResourceId, int color, float size) {
    }


    /**
     * @param pager      ViewPager
     * @param dpotValue some scalling value
     */
    @BindingAdapter("pageMargin")
    public static void setPageMargin(ViewPager pager, float dpotValue) {
        throw null;
    }


    @BindingAdapter("textTypeFace")
    public static void setTypeface(TextView view, String typeFace) {
        // A null typeFace throws here. Only the exact lowercase "bold" gives bold; any other value
        // resets to normal.
        switch (typeFace) {
            case "bold":
                view.setTypeface(null, Typeface.BOLD);
                break;
            default:
                view.setTypeface(null, Typeface.NORMAL);
        }
    }

    @BindingAdapter("drawableTint")
    public static void setDrawableTint(TextView view, int color) {
		//TODO add logic to set color of specified drawable
    }
}
