/*
 * Long-click counterpart of ItemClickListener: it reports the item index (position minus header
 * count) to the registered listener, if any, and to the adapter's onItemLongClick hook.
 */
package ym.xiaoshuo.kd.ui.base;

import android.view.View;

final class ItemLongClickListener implements View.OnLongClickListener {
    private final BaseRecyclerAdapter adapter;
    private final int position;

    private ItemLongClickListener(BaseRecyclerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnLongClickListener create(BaseRecyclerAdapter adapter, int position) {
        return new ItemLongClickListener(adapter, position);
    }

    @Override
    public boolean onLongClick(View view) {
        boolean handled = false;
        if (adapter.itemLongClickListener != null) {
            handled = adapter.itemLongClickListener.onItemLongClick(view, position - adapter.headers.size());
        }
        adapter.onItemLongClick(view, position - adapter.headers.size());

        // Only the external listener's answer decides whether the long click is consumed; with no
        // listener it returns false, so the view may still deliver a normal click afterwards.
        return handled;
    }
}
