/*
 * Ties a RecyclerView row view to the one delegate that binds it.
 */
package adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView holder of a data row; the delegate finds its views as soon as the row exists.
 */
public class DelegateViewHolder<T> extends RecyclerView.ViewHolder {

    public final ItemViewDelegate<T> delegate;

    public DelegateViewHolder(View itemView, ItemViewDelegate<T> delegate) {
        super(itemView);
        this.delegate = delegate;
        // Runs once per holder, so child views are looked up once however many items get bound.
        delegate.initViews();
    }
}
