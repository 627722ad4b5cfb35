/*
 * Click listener for one data row: it turns the stored adapter position into an item index by
 * subtracting the current header count, passes it to the external listener if one is set, and
 * always to the adapter's own onItemClick hook. Example: with two headers, a click at position 3
 * reports index 1.
 */
package ym.xiaoshuo.kd.ui.base;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
    private final BaseRecyclerAdapter adapter;
    private final int position;

    private ItemClickListener(BaseRecyclerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(BaseRecyclerAdapter adapter, int position) {
        return new ItemClickListener(adapter, position);
    }

    @Override
    public void onClick(View view) {
        if (adapter.itemClickListener != null) {

            adapter.itemClickListener.onItemClick(view, position - adapter.headers.size());
        }
        adapter.onItemClick(view, position - adapter.headers.size());
    }
}
