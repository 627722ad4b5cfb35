/*
 * Holds the row event callbacks; a long click reports the row's view and position.
 */
package adapter;

import android.view.View;

/**
 * Item events of the list adapters.
 */
public interface ItemEvents {

    interface OnItemLongClickListener {
        boolean onItemLongClick(View view, int position);
    }
}
