/*
 * Keeps a row of title views in step with a ViewPager. setViewPager builds the titles and
 * registers a page listener on the pager. Page scrolls update currentPosition and currentOffset,
 * which both scroll the strip and drive the lines that the inner layout's dispatchDraw paints.
 * Page selection restyles the titles. Every pager event is passed on to the strip's own listener
 * after the strip has handled it.
 */
package ym.xiaoshuo.kd.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Horizontal strip of titles that follows a ViewPager: a click on a title turns to its page, the
 * selected title takes the selected colour (and size), and the strip scrolls to keep it in view.
 * setLine adds the strip's bottom line (type 1) or the underline that slides under the selected
 * title (type 2).
 */
public class NavitationFollowScrollLayout extends HorizontalScrollView {

    /**
     * Holds the title views. Its dispatchDraw override paints the dividers and lines after the
     * children.
     */
    private LinearLayout titleLayout;
    private ViewPager viewPager;
    /**
     * Starts empty so that selectTitle and drawLines loop over nothing before setViewPager runs.
     */
    private TextView[] titleViews = new TextView[0];
    private int normalColor;
    private int selectedColor;
    private int textSize;
    private int selectedTextSize;
    private boolean selectedBold;
    private Paint dividerPaint;
    private float dividerWidth;
    private float dividerTop;
    private float dividerBottom;
    private Paint bottomLinePaint;
    private Paint underlinePaint;
    /**
     * The page at the left of the pager's visible area, and below it the fraction (0 up to 1) it
     * has scrolled toward the next page, both as onPageScrolled reports them.
     */
    private int currentPosition;
    private float currentOffset;
    private OnTitleClickListener titleClickListener;
    private OnNaPageChangeListener pageChangeListener;

    public NavitationFollowScrollLayout(Context context) {
        this(context, null);
    }

    public NavitationFollowScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // When the titles together are narrower than the strip, the row is stretched to the
        // strip's width.
        setFillViewport(true);
        titleLayout = new LinearLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                // Drawn after the children so that the dividers and lines lie on top of the
                // titles.
                drawLines(canvas);
            }
        };
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        // With a wrap-content width the row can grow wider than the strip, and it is then
        // scrolled.
        addView(titleLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Builds one title per entry of titles and follows viewPager. Colours are colour resources,
     * text sizes are in sp, padding, divider sizes and title width in dp; a divider width of 0
     * draws no dividers and a title width of 0 fits each title to its text.
     */
    public void setViewPager(Context context, String[] titles, ViewPager viewPager, int normalColorRes,
                             int selectedColorRes, int textSize, int selectedTextSize, int titlePadding,
                             boolean selectedBold, int dividerColorRes, float dividerWidth, float dividerTop,
                             float dividerBottom, int titleWidth) {
        this.viewPager = viewPager;
        this.normalColor = ContextCompat.getColor(context, normalColorRes);
        this.selectedColor = ContextCompat.getColor(context, selectedColorRes);
        this.textSize = textSize;
        this.selectedTextSize = selectedTextSize;
        this.selectedBold = selectedBold;
        this.dividerPaint = new Paint();
        this.dividerPaint.setColor(ContextCompat.getColor(context, dividerColorRes));
        // Converted to pixels once here; drawLines works with these pixel values.
        this.dividerWidth = dp(dividerWidth);
        this.dividerTop = dp(dividerTop);
        this.dividerBottom = dp(dividerBottom);

        // Removes earlier titles, so a second call replaces the row instead of adding to it.
        titleLayout.removeAllViews();
        titleViews = new TextView[titles.length];
        for (int i = 0; i < titles.length; i++) {
            TextView title = new TextView(context);
            title.setText(titles[i]);
            title.setGravity(Gravity.CENTER);
            title.setPadding((int) dp(titlePadding), 0, (int) dp(titlePadding), 0);
            final int index = i;
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only changes the pager's page. The restyling follows from the pager's
                    // onPageSelected callback, and that callback does not come when the title's
                    // page is already current.
                    NavitationFollowScrollLayout.this.viewPager.setCurrentItem(index);
                    if (titleClickListener != null) {
                        titleClickListener.onTitleClick(v);
                    }
                }
            });
            // A titleWidth of 80 gives every title 80dp; 0 lets each title wrap its own text.
            int width = titleWidth > 0 ? (int) dp(titleWidth) : LinearLayout.LayoutParams.WRAP_CONTENT;
            titleLayout.addView(title, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT));
            titleViews[i] = title;
        }

        // Styles the pager's current page now, because onPageSelected fires only on later changes.
        currentPosition = viewPager.getCurrentItem();
        currentOffset = 0;
        selectTitle(currentPosition);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                currentOffset = positionOffset;
                // Runs on every scroll frame, so the strip follows the finger. The invalidate lets
                // dispatchDraw move the underline with it.
                scrollToTitle();
                titleLayout.invalidate();
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Recolours, resizes and sets the bold state of every title, not only the two that
                // change.
                selectTitle(position);
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    /**
     * type 1: a 1dp line along the bottom of the strip; type 2: a 2dp underline under the
     * selected title. colorRes is a colour resource.
     */
    public void setLine(Context context, int type, int colorRes) {
        Paint paint = new Paint();
        paint.setColor(ContextCompat.getColor(context, colorRes));
        if (type == 1) {
            // Any type other than 1 sets the underline, and calling again with the same type
            // replaces its paint.
            bottomLinePaint = paint;
        } else {
            underlinePaint = paint;
        }
        titleLayout.invalidate();
    }

    public void setOnTitleClickListener(OnTitleClickListener listener) {
        this.titleClickListener = listener;
    }

    public void setOnNaPageChangeListener(OnNaPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    private void selectTitle(int position) {
        for (int i = 0; i < titleViews.length; i++) {
            boolean selected = i == position;
            titleViews[i].setTextColor(selected ? selectedColor : normalColor);
            // The sizes are in sp, so they follow the user's font scale.
            titleViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? selectedTextSize : textSize);
            titleViews[i].setTypeface(selected && selectedBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    private void scrollToTitle() {
        // When there are more pages than titles, a page past the last title leaves the scroll as
        // it is.
        if (currentPosition >= titleViews.length) {
            return;
        }
        TextView title = titleViews[currentPosition];
        int x = title.getLeft() + (int) (currentOffset * title.getWidth());
        // Centres the title as if it had moved currentOffset of its own width. Example: left 300,
        // width 100, offset 0.5, strip width 400 give x = 350 and a scroll to 200.
        // HorizontalScrollView keeps the value inside its scroll range.
        scrollTo(x - (getWidth() - title.getWidth()) / 2, 0);
    }

    private void drawLines(Canvas canvas) {
        int height = titleLayout.getHeight();
        if (dividerWidth > 0) {
            // Each divider is centred on the left edge of titles 1 onward, so n titles get n-1
            // dividers, inset from the top and bottom by dividerTop and dividerBottom.
            for (int i = 1; i < titleViews.length; i++) {
                float x = titleViews[i].getLeft();
                canvas.drawRect(x - dividerWidth / 2, dividerTop, x + dividerWidth / 2, height - dividerBottom, dividerPaint);
            }
        }
        if (bottomLinePaint != null) {
            canvas.drawRect(0, height - dp(1), titleLayout.getWidth(), height, bottomLinePaint);
        }
        if (underlinePaint != null && currentPosition < titleViews.length) {
            TextView title = titleViews[currentPosition];
            float left = title.getLeft();
            float right = title.getRight();
            // Between pages both edges move linearly toward the next title's edges. With title
            // 0..100, next title 100..180 and offset 0.25, the underline runs from 25 to 120.
            if (currentOffset > 0 && currentPosition + 1 < titleViews.length) {
                TextView next = titleViews[currentPosition + 1];
                left += currentOffset * (next.getLeft() - left);
                right += currentOffset * (next.getRight() - right);
            }
            // The underline is 2dp tall and rests on the bottom edge of the row.
            canvas.drawRect(left, height - dp(2), right, height, underlinePaint);
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public interface OnTitleClickListener {
        void onTitleClick(View v);
    }

    public interface OnNaPageChangeListener {
        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
    }
}
