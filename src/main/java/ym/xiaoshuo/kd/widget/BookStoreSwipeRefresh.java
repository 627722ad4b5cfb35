/*
 * Adds no behaviour to SwipeRefreshLayout. Its two constructors let it be built in code or
 * inflated from XML with attributes.
 */
package ym.xiaoshuo.kd.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Pull-to-refresh container of the book store pages and the task center.
 */
public class BookStoreSwipeRefresh extends SwipeRefreshLayout {

    public BookStoreSwipeRefresh(Context context) {
        super(context);
    }

    public BookStoreSwipeRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
