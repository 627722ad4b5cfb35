/*
 * Turns touches into page turns and paints the pages a PageLoader holds, with an animated turn
 * between them. onTouchEvent sorts each gesture on ACTION_UP into a tap in one third of the width
 * or a mostly horizontal swipe, then calls turnPage. turnPage lets the TouchListener refuse, moves
 * the loader, and then either redraws at once or starts a ValueAnimator. While the animator runs,
 * fromPage, toPage, forward and progress describe the turn, and onDraw hands them to drawCurl or
 * drawCover; when it ends they are cleared and the loader gets onPageTurnEnd. createPageLoader
 * must come first, since drawing and turning do nothing while pageLoader is null.
 */
package ym.xiaoshuo.kd.widget.page;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * The reading page: draws the loader's current page and turns pages on a tap (left third back,
 * right third forward, centre for the menu) or a sideways swipe. The turn is shown as the page
 * mode says: 0 a page curling off with a shadowed fold, 1 the new page sliding over the old one,
 * 3 at once.
 */
public class PageView extends View {

    /**
     * Callbacks through which the host decides whether a gesture counts, hears a centre tap, can
     * refuse a turn by returning false, and learns when a gesture ends (after UP, or after CANCEL
     * unless the gesture is ignored).
     */
    public interface TouchListener {
        boolean shouldHandleTouch();

        void onCenterTap();

        boolean onPrevPageRequest();

        boolean onNextPageRequest();

        void onPageTouchEnd();
    }

    private PageLoader pageLoader;
    private TouchListener touchListener;
    /**
     * How far in pixels a finger may drift on either axis before the gesture counts as a move
     * rather than a tap.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * Set during ACTION_MOVE once the slop is passed and reset only on the next ACTION_DOWN, so a
     * finger that wanders off and comes back is still a swipe, not a tap.
     */
    private boolean moved;
    /**
     * When true, the UP and CANCEL of this gesture do nothing.
     */
    private boolean ignoreTouch;

    // The running turn: the page turned from, the page turned to, and how far it has gone (0..1).
    private ValueAnimator animator;
    private PageLoader.Page fromPage;
    private PageLoader.Page toPage;
    private boolean forward;
    private float progress;
    private final Paint shadowPaint = new Paint();
    /**
     * Paint reused for the faint tint laid over the folded-back page; its colour is set again
     * every frame.
     */
    private final Paint backPaint = new Paint();

    public PageView(Context context) {
        this(context, null);
    }

    public PageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Replaces any earlier loader; the view keeps the new one for drawing, sizing and turning.
     */
    public PageLoader createPageLoader(boolean isLocal) {
        pageLoader = new PageLoader(this, isLocal);
        return pageLoader;
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Before createPageLoader there is nothing to lay out again.
        if (pageLoader != null) {
            pageLoader.onSizeChanged();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                moved = false;
                // Asked once per gesture: a touch that only closes the menus turns nothing.
                ignoreTouch = touchListener != null && !touchListener.shouldHandleTouch();
                break;
            case MotionEvent.ACTION_MOVE:
                // Either axis counts, so a vertical drift also stops the gesture being a tap,
                // although only horizontal swipes turn a page.
                if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop) {
                    moved = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (ignoreTouch) {
                    break;
                }
                // Negative when the finger moved left, which turns forward.
                float dx = event.getX() - downX;
                if (!moved) {
                    // The down position decides, not where the finger lifted: on a 1080px view,
                    // downX below 360 goes back, above 720 goes forward, and 360..720 is the
                    // centre tap.
                    if (downX < getWidth() / 3f) {
                        turnPage(false, true);
                    } else if (downX > getWidth() * 2 / 3f) {
                        turnPage(true, true);
                    } else if (touchListener != null) {
                        touchListener.onCenterTap();
                    }
                } else if (Math.abs(dx) > Math.abs(event.getY() - downY)) {
                    turnPage(dx < 0, true);
                }
                // Sent after every UP that is not ignored, whether or not a page turned.
                if (touchListener != null) {
                    touchListener.onPageTouchEnd();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (!ignoreTouch && touchListener != null) {
                    touchListener.onPageTouchEnd();
                }
                break;
            default:
                break;
        }
        // Always claims the event so that the MOVE and UP of the gesture keep arriving.
        return true;
    }

    /**
     * Turns one page forward or back; with ask, the touch listener may refuse first.
     */
    boolean turnPage(boolean next, boolean ask) {
        if (pageLoader == null) {
            return false;
        }
        if (ask && touchListener != null
                && !(next ? touchListener.onNextPageRequest() : touchListener.onPrevPageRequest())) {
            return false;
        }
        // Ending the running turn clears its pages and delivers its onPageTurnEnd, so the new turn
        // starts from the loader's settled page.
        finishTurn();
        // Taken before next/prev, because those change what getCurrentPage returns.
        PageLoader.Page from = pageLoader.getCurrentPage();
        if (!(next ? pageLoader.next() : pageLoader.prev())) {
            // The loader could not move: repaint anyway and report false.
            invalidate();
            return false;
        }
        int mode = pageLoader.getPageMode();
        // Mode 3, or a view not yet laid out, skips the animation; with zero width the slide would
        // have no distance to cover.
        if (mode == 3 || getWidth() == 0) {
            invalidate();
            pageLoader.onPageTurnEnd();
            return true;
        }
        fromPage = from;
        toPage = pageLoader.getCurrentPage();
        forward = next;
        progress = 0;
        animator = ValueAnimator.ofFloat(0, 1);
        // A curl takes 400 ms and every other animated mode 300 ms.
        animator.setDuration(mode == 0 ? 400 : 300);
        animator.addUpdateListener(animation -> {
            // progress runs 0..1, and each step repaints through onDraw.
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Clearing fromPage is what sends onDraw back to drawing only the current page.
                animator = null;
                fromPage = null;
                toPage = null;
                invalidate();
                // The loader is told only after the turn's state has been cleared.
                pageLoader.onPageTurnEnd();
            }
        });
        animator.start();
        return true;
    }

    /**
     * Ends a running turn at once.
     */
    void finishTurn() {
        // end() jumps to the final value and runs onAnimationEnd, so no turn is in progress after
        // this; with nothing running it does nothing.
        if (animator != null) {
            animator.end();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pageLoader == null) {
            return;
        }
        // fromPage is set only while a turn animates.
        if (fromPage == null) {
            pageLoader.drawPage(canvas, pageLoader.getCurrentPage());
        } else if (pageLoader.getPageMode() == 0) {
            drawCurl(canvas);
        } else {
            drawCover(canvas);
        }
    }

    /**
     * The later page of the two lies on top and slides: in from the right going forward, out to
     * the right going back, with a shadow at its left edge.
     */
    private void drawCover(Canvas canvas) {
        int w = getWidth();
        // Left edge of the sliding page: going forward it moves from w to 0 (at progress 0.25 on a
        // 1000px view, x = 750), and going back from 0 to w.
        float x = w * (forward ? 1 - progress : progress);
        // The page underneath is always the earlier of the two.
        pageLoader.drawPage(canvas, forward ? fromPage : toPage);
        canvas.save();
        // Clipping plus translating puts the top page's left edge at x and hides whatever would
        // fall past the right edge.
        canvas.clipRect(x, 0, w, getHeight());
        canvas.translate(x, 0);
        pageLoader.drawPage(canvas, forward ? toPage : fromPage);
        canvas.restore();
        // A shadow one twentieth of the width wide, darkening towards x.
        drawShadow(canvas, x - w / 20f, x, 0x00000000, 0x55000000);
    }

    /**
     * The earlier page of the two is folded over along a vertical line moving leftwards (forward)
     * or back rightwards: left of the fold its back shows, mirrored and faint, and it casts a
     * shadow on the page underneath.
     */
    private void drawCurl(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // Fold line: going forward it moves from w to 0, going back from 0 to w.
        float fold = w * (forward ? 1 - progress : progress);
        // The folded page is always the earlier one; the later page is drawn whole beneath it
        // first.
        PageLoader.Page top = forward ? fromPage : toPage;
        pageLoader.drawPage(canvas, forward ? toPage : fromPage);
        // The fold mirrors the page's right edge to 2*fold - w, and left of that the page still
        // lies flat. At fold 700 on a 1000px view, backStart is 400: 0..400 lies flat, 400..700
        // shows the back, and 700..1000 shows the page beneath. Once fold drops below half the
        // width, backStart is 0.
        float backStart = Math.max(0, 2 * fold - w);
        canvas.save();
        canvas.clipRect(0, 0, backStart, h);
        pageLoader.drawPage(canvas, top);
        canvas.restore();
        canvas.save();
        canvas.clipRect(backStart, 0, fold, h);
        // Translating by 2*fold and then scaling by -1 maps x to 2*fold - x, a mirror about the
        // fold line.
        canvas.translate(2 * fold, 0);
        canvas.scale(-1, 1);
        pageLoader.drawPage(canvas, top);
        canvas.restore();
        // The loader's background colour with alpha forced to 0xD0, so the mirrored page shows
        // only faintly through it.
        backPaint.setColor((pageLoader.getBackgroundColor() & 0x00FFFFFF) | 0xD0000000);
        canvas.drawRect(backStart, 0, fold, h, backPaint);
        float shadow = w / 15f;
        // Shadow cast on the page beneath, fading to the right over a fifteenth of the width.
        drawShadow(canvas, fold, fold + shadow, 0x66000000, 0x00000000);
        // A narrower darkening just inside the fold.
        drawShadow(canvas, fold - shadow / 2, fold, 0x00000000, 0x33000000);
        // Only while part of the page still lies flat is there an edge at backStart to shade.
        if (backStart > 0) {
            drawShadow(canvas, backStart - shadow / 3, backStart, 0x00000000, 0x44000000);
        }
    }

    private void drawShadow(Canvas canvas, float left, float right, int leftColor, int rightColor) {
        // A new gradient on every call, spanning left to right and clamped to its end colours.
        shadowPaint.setShader(new LinearGradient(left, 0, right, 0, leftColor, rightColor, Shader.TileMode.CLAMP));
        canvas.drawRect(left, 0, right, getHeight(), shadowPaint);
    }
}
