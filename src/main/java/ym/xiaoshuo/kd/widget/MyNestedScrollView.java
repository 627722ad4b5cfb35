/*
 * A plain NestedScrollView subclass; its constructors for code and for XML inflation pass straight
 * to the parent.
 */
package ym.xiaoshuo.kd.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * Scroll container of the bookshelf page.
 */
public class MyNestedScrollView extends NestedScrollView {

    public MyNestedScrollView(Context context) {
        super(context);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
