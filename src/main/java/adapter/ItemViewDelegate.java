/*
 * Row contract returned by each adapter's createDelegate; one delegate serves one row view and is
 * reused for every item bound there.
 */
package adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * One row of a list: creates its view, finds its children once, then binds each item.
 */
public interface ItemViewDelegate<T> {

    View createView(ViewGroup parent);

    void initViews();

    void bindData(T data, int position);

    void setEditMode(int editMode);

    void recycle();
}
