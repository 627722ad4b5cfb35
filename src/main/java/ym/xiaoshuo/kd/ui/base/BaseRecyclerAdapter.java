/*
 * RecyclerView adapter that orders positions as header views, then data items, then footer views.
 * Headers and footers use their object hashCode as view type; data rows use TYPE_DATA and are
 * built and bound by the ItemViewDelegate from createDelegate. Data rows get click and long-click
 * listeners holding their adapter position, which ItemClickListener and ItemLongClickListener turn
 * back into item indices by subtracting the header count. Each method that changes headers,
 * footers, items or edit mode calls notifyDataSetChanged, so the whole list rebinds after any
 * change.
 */
package ym.xiaoshuo.kd.ui.base;

import android.support.v7.widget.RecyclerView.Adapter;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import adapter.DelegateViewHolder;
import adapter.ItemEvents;
import adapter.ItemViewDelegate;

public abstract class BaseRecyclerAdapter<T> extends Adapter<ViewHolder> {

    private static final int TYPE_PLACEHOLDER = 0;
    private static final int TYPE_DATA = 0;

    /**
     * Starts at View.VISIBLE, whose value is 0, so until setEditMode is called rows bind with
     * their editable part GONE.
     */
    int editMode = View.VISIBLE;
    /**
     * Package-visible so the click listeners can read the header count when converting a position.
     */
    final ArrayList<ExtraView> headers = new ArrayList<>(2);
    private final ArrayList<ExtraView> footers = new ArrayList<>(2);
    /**
     * getItems exposes this list only as an unmodifiable view, so changes must go through the
     * mutators that notify.
     */
    protected final List<T> items = new ArrayList<>();

    protected OnItemClickListener itemClickListener;
    protected ItemEvents.OnItemLongClickListener itemLongClickListener;

    protected abstract ItemViewDelegate<T> createDelegate(int viewType);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = null;
        // Any view type other than TYPE_DATA is treated as the hashCode of a header or footer.
        if (viewType == TYPE_DATA) {
            //得到该type和delegate的映射
            ItemViewDelegate<T> delegate = createDelegate(viewType);
            View itemView = delegate.createView(parent);
            viewHolder = new DelegateViewHolder<>(itemView, delegate);
        } else {
            View extraView = null;
            //看看是不是头部view
            for (int i = 0; i < headers.size(); i++) {
                // Every header is checked and the last match wins; footers are checked afterwards
                // and override a header match.
                ExtraView header = headers.get(i);
                extraView = viewType == header.hashCode() ? header.createView(parent) : extraView;
            }

            for (int i = 0; i < footers.size(); i++) {
                ExtraView footer = footers.get(i);
                if (viewType == footer.hashCode()) {
                    extraView = footer.createView(parent);
                }
            }
            // Anonymous subclass because ViewHolder is abstract; header and footer rows need no
            // extra state in the holder.
            viewHolder = new ViewHolder(extraView) {
            };
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Ranges: [0, headers) are headers, [headers, headers + items) are data, the rest footers;
        // e.g. with 1 header, 3 items and 1 footer, position 2 binds item 1 and position 4 binds
        // footer 0.
        if (position < headers.size()) {
            ExtraView view = headers.get(position);
            view.bindView(holder.itemView);
        } else if (position < headers.size() + getDataCount()) {
            //noinspection unchecked
            ItemViewDelegate delegate = ((DelegateViewHolder) holder).delegate;
            delegate.bindData(getItem(position - headers.size()), position - headers.size());

            // The listeners capture this adapter position; because every change triggers a full
            // rebind, they are replaced whenever positions shift.
            holder.itemView.setOnClickListener(ItemClickListener.create(this, position));
            holder.itemView.setOnLongClickListener(ItemLongClickListener.create(this, position));
            // 取值为0时条目的可变部分设为GONE，否则设为VISIBLE
            if (editMode == 0) {
                delegate.setEditMode(View.GONE);
            } else {
                delegate.setEditMode(View.VISIBLE);

            }
        } else {
            final int i = position - headers.size() - getDataCount();
            ExtraView view = footers.get(i);
            view.bindView(holder.itemView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // Uses the same three ranges as onBindViewHolder, so the type here matches the holder
        // built for that position.
        if (position < headers.size()) {
            ExtraView header = headers.get(position);
            type = header.hashCode();
        } else if (position < headers.size() + getDataCount()) {
            type = TYPE_DATA;
        } else {
            final int i = position - headers.size() - getDataCount();
            ExtraView footer = footers.get(i);
            type = footer.hashCode();
        }
        return type;
    }

    @Override
    public int getItemCount() {
        //数据数量等于headers+items+footers
        return headers.size() + getDataCount() + footers.size();
    }

    /**
     * Counts data items only, without headers and footers.
     */
    public int getNormalCount() {

        return getDataCount();
    }

    protected void onItemClick(View itemView, int position) {
    }

    protected void onItemLongClick(View view, int pos) {

    }

    public void addHeader(ExtraView header) {
        headers.add(header);
        notifyDataSetChanged();
    }

    public void clearHeaders() {
        headers.clear();
        notifyDataSetChanged();
    }

    /**
     * Keeps a single footer; a new one replaces the previous.
     */
    public void setFooter(ExtraView footer) {
        footers.clear();
        footers.add(footer);
        notifyDataSetChanged();
    }

    public void clearFooters() {
        footers.clear();
        notifyDataSetChanged();
    }

    public void addItem(T item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public void addItemAt(int pos, T item) {
        items.add(pos, item);
        notifyDataSetChanged();
    }

    /**
     * Elements are copied into the adapter's own list, so later changes to the argument list do
     * not show here; replaceItems does the same.
     */
    public void setItems(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();

    }

    /**
     * Removes only the first element equal to item; removeItems drops every element equal to any
     * in its argument.
     */
    public void removeItem(T item) {
        this.items.remove(item);
        notifyDataSetChanged();
    }

    public void removeItems(List<T> items) {
        this.items.removeAll(items);
        notifyDataSetChanged();
    }

    public void setEditMode(int editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public T getItem(int pos) {
        return items.get(pos);
    }

    public List<T> getItems() {
        return Collections.unmodifiableList(items);
    }

    public int getDataCount() {
        return items.size();
    }

    public void replaceItems(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setItemLongClickListener(ItemEvents.OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    /**
     * Content for a header or footer: createView builds the view for a new holder and bindView
     * fills it on each bind.
     */
    public interface ExtraView {
        View createView(ViewGroup parent);
        void bindView(View target);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }

}
