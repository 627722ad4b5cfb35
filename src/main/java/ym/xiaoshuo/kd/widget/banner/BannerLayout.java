/*
 * Moves a ViewPager on by itself by reposting one Runnable on the view's message queue. schedule
 * is the one place that cancels and reposts it, so the setters, attaching and lifting a finger
 * never leave two posts pending. Detaching and pressing down only cancel. The two click interfaces
 * are declared here for BannerAdapter to call.
 */
package ym.xiaoshuo.kd.widget.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Book store banner: a ViewPager over a BannerAdapter that can move on to the next slide by
 * itself every autoPlayDuration ms (back to the first after the last). A touch holds the
 * automatic play until the finger is lifted.
 */
public class BannerLayout extends ViewPager {

    private boolean autoPlaying;
    private int autoPlayDuration = 3000;

    private final Runnable nextSlide = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                // Wraps with the modulo: with 4 slides, item 3 goes to item 0. With fewer than two
                // slides nothing moves, but the timer keeps running.
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount());
            }
            // Reposting from inside the Runnable repeats the play until autoPlaying is turned off.
            schedule();
        }
    };

    public BannerLayout(Context context) {
        super(context);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoPlaying(boolean autoPlaying) {
        this.autoPlaying = autoPlaying;
        schedule();
    }

    public void setAutoPlayDuration(int autoPlayDuration) {
        this.autoPlayDuration = autoPlayDuration;
        schedule();
    }

    private void schedule() {
        // Removing the post first keeps at most one pending, and a new duration counts from now.
        removeCallbacks(nextSlide);
        if (autoPlaying) {
            postDelayed(nextSlide, autoPlayDuration);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            removeCallbacks(nextSlide);
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            schedule();
        }
        // The event still reaches the pager, so the user can swipe during the automatic play.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(nextSlide);
        super.onDetachedFromWindow();
    }

    public interface OnBannerClickListener {
        void onBannerClick(int position);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
