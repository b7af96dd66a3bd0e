/*
 * A FrameLayout that slides a header child upward as a scrollable child (a ListView or
 * EmailWebView) scrolls, and draws a short fading shadow under the part of the header that stays
 * visible. Children are assigned on insertion and again by their "scrollable" and "header" tags on
 * every measure pass. measureHeader then works out how far the header may move and sizes a spacer
 * view. Each scroll listener turns the child's scroll position into a clamped negative
 * translation, which HeaderScroller applies to the header.
 */
package cz.obrirel.emailclient.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 *  class to manage custom scrollable topheader
 *
 *  notice: only ListView (scrollable child view) and WebView is supported now
 */

public class AnuHeaderScrollLayout extends FrameLayout {
	private int mHeaderOffset;
	private GradientDrawable mShadowDrawable;
	/**
	 * How far the header may move up: 0 when mHeaderFrontViewRes is -1, the whole header height
	 * when it is 0, otherwise the header height minus the front view's height.
	 */
	private int mMaxHeaderScrollHeight;
	private HeaderScroller mHeaderScroller;

	private View mScrollableView;
	/**
	 * Spacer sized to the header height; for a ListView it is added as the first list item, so the
	 * list content starts below the overlaid header.
	 */
	private View mOffsetHolderView;


	/**
	 * Defaults to 0, so unless setHeaderFronView is called the header can scroll completely away.
	 */
	private int mHeaderFrontViewRes;
	private int mHeaderHeight;
	/*height of the top where the toolbar overlays the main header*/
	private int mHeaderMinHeight;

	private int mMaxScrollShadowHeight;
	/**
	 * How far the list's first item has scrolled above the top; draw() uses it to decide whether
	 * to show the shadow and how tall to make it.
	 */
	private int mShadowOffset;
	private View mHeaderView;

	private void setScrollableView(View scrollableView){
		// onMeasure calls this on every pass, so without this check the listener and spacer header
		// would be attached again each time.
		if(scrollableView == mScrollableView) return;
		mScrollableView = scrollableView;
		if(mScrollableView instanceof ListView)
			setListViewScrollable((ListView) mScrollableView);
		else if(mScrollableView instanceof EmailWebView){
			setWebViewScrollable((EmailWebView) mScrollableView);
		}
	}

	private void setListViewScrollable(ListView listView) {
		new ListViewScrollListener(listView);
		listView.addHeaderView(mOffsetHolderView);
	}

	private void setWebViewScrollable(EmailWebView webView){
		webView.addScrollListener(new ScrollListener());
	}

	private class ScrollListener implements EmailWebView.OnScrollListener {
		@Override
		public void onScrollChanged(int l, int t, int oldl, int oldt) {

			// Example with a maximum of 120: t=50 gives -50, t=200 is clamped to -120, and a
			// negative t from overscroll gives 0.
			mHeaderOffset =-t;

			if(t > mMaxHeaderScrollHeight){
				mHeaderOffset = -mMaxHeaderScrollHeight;
			}else if(t < 0){
				mHeaderOffset = 0;
			}

			mHeaderScroller.scrollHeader(mHeaderView,mHeaderOffset);
		}
	}

	private void measureHeader() {
		if (mHeaderView != null) {
			mHeaderHeight = mHeaderView.getMeasuredHeight();
			if(mHeaderFrontViewRes == -1) mMaxHeaderScrollHeight = 0;
			else if(mHeaderFrontViewRes == 0) mMaxHeaderScrollHeight = mHeaderHeight;
			else{
				mHeaderMinHeight = findViewById(mHeaderFrontViewRes).getMeasuredHeight();
				// Example: a 300 px header with an 80 px front view can scroll 220 px.
				mMaxHeaderScrollHeight = mHeaderHeight - mHeaderMinHeight;
			}
			ViewGroup.LayoutParams layoutParams = null;
			// The spacer's LayoutParams must match its parent type, so list items get
			// AbsListView.LayoutParams.
			if(mScrollableView instanceof ListView)
				layoutParams = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,mHeaderHeight);
			else if(mScrollableView instanceof EmailWebView)
				layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,mHeaderHeight);
			if(layoutParams != null)
				mOffsetHolderView.setLayoutParams(layoutParams);
		}
	}

	private class ListViewScrollListener implements AbsListView.OnScrollListener {
		private ListView mListView;

		public ListViewScrollListener(ListView listView) {
			mListView = listView;
			mListView.setOnScrollListener(this);
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			int shadowOffset;
			float translationValue;
			// Once the spacer at position 0 has left the screen, the header is fully scrolled and
			// the shadow offset equals the whole header height.
			if(firstVisibleItem != 0) {
				translationValue = -mMaxHeaderScrollHeight;
				shadowOffset = mHeaderHeight;
			} else {
				if(mListView.getChildAt(0) != null) {
					//The top of the first child
					translationValue = mListView.getChildAt(0).getTop();
					shadowOffset = -(int)translationValue;
					if (translationValue < -mMaxHeaderScrollHeight)
						translationValue = -mMaxHeaderScrollHeight;
				} else {
					translationValue = 0;
					shadowOffset = 0;
				}
			}

			mHeaderScroller.scrollHeader(mHeaderView,(int)translationValue);

			if(mHeaderOffset != -translationValue)
				mHeaderOffset = (int) -translationValue;
			// Redraw only when the shadow offset changes, because draw() is the only place that
			// reads it.
			if(shadowOffset != mShadowOffset){
				mShadowOffset = shadowOffset;
				invalidate();
			}
		}
	}

	public AnuHeaderScrollLayout(Context context) {
		this(context, null,0);
	}

	public AnuHeaderScrollLayout(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	/*
	 * Child views are looked up by these tags :
	 *  header :Where the top header is specified
	 *  scrollable : the main scrollable part
	 *
	 */
	public AnuHeaderScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mHeaderHeight = 0;
		mHeaderMinHeight = 0;
		mShadowOffset = 0;
		int[] colors = {Color.parseColor("#70000000"), Color.parseColor("#00000000")};
		mMaxScrollShadowHeight = 7;
		mHeaderScroller = HeaderScroller.createInstance(context);
		mShadowDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Converts the 7 dp shadow height to pixels.
		mMaxScrollShadowHeight = (int) (mMaxScrollShadowHeight * metrics.density);
		mOffsetHolderView = new View(context);
		setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
			@Override
			public void onChildViewAdded(View parent, View child) {
				// Order of insertion matters: the first child becomes the scrollable view and the
				// second the header.
				if(getChildCount() == 1){
					setScrollableView(child);
				}else if(getChildCount() == 2){
					setHeaderView(child);
				}
			}

			@Override
			public void onChildViewRemoved(View parent, View child) {

			}
		});
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(mOffsetHolderView.getMeasuredHeight() != mHeaderHeight){
			mOffsetHolderView.setMinimumHeight(mHeaderHeight);
			mOffsetHolderView.requestLayout();
		}
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		// The shadow only appears once the header has fully scrolled; its height grows by the
		// excess scroll, capped at mMaxScrollShadowHeight. Example: header 300, front view 80,
		// offset 225 gives a 5 px shadow.
		if(mShadowOffset < (mHeaderHeight - mHeaderMinHeight)) return;
		int shadowHeight = mShadowOffset - mMaxHeaderScrollHeight;
		shadowHeight = shadowHeight >= mMaxScrollShadowHeight
				? mMaxScrollShadowHeight : shadowHeight;
		mShadowDrawable.setBounds(0,mHeaderMinHeight,getWidth(),mHeaderMinHeight + shadowHeight);
		mShadowDrawable.draw(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setScrollableView(findViewWithTag("scrollable"));
		setHeaderView(findViewWithTag("header"));
		// Must follow super.onMeasure because it reads the measured heights of the children.
		measureHeader();
	}

	private void setHeaderView(View headerView) {
		mHeaderView = headerView;
	}

	public int getHeaderHeight() {
		return mHeaderHeight;
	}

	public View getHeaderView() {
		return mHeaderView;
	}

	public View getScrollableView(){
		return mScrollableView;
	}

	/**
	 * The value is only read in measureHeader, so it takes effect on the next measure pass.
	 */
	public void setHeaderFronView(int frontView) {
		mHeaderFrontViewRes = frontView;
	}

	private static abstract class HeaderScroller{
		static HeaderScroller createInstance(Context context){
			// Every instance is a HeaderScroller11, which sets translationY and ignores a null
			// header.
			return new HeaderScroller11();
		}
		abstract void scrollHeader(View headerView,int translationY);
	}

	@SuppressLint("NewApi")
	private static class HeaderScroller11 extends HeaderScroller{
		void scrollHeader(View headerView,int translationY){
			if(headerView != null)
				headerView.setTranslationY(translationY);
		}
	}
}
