/*
 * Base ListView adapter that keeps its own item list and refreshes the list after every change.
 * Rows are built by ItemViewDelegate objects that subclasses supply per view type. getView creates
 * a delegate and its row view once per new convertView and stores the delegate as that view's tag.
 * It then binds the item at the position on every call.
 */
package ym.xiaoshuo.kd.ui.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import adapter.ItemViewDelegate;

public abstract class ItemListAdapter<T> extends BaseAdapter {

    /**
     * Owned by the adapter: the add and replace methods copy elements in, and outside code sees
     * the list only through the read-only view from getItems.
     */
    private List<T> items = new ArrayList<>();

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position, so an item's id changes when items are inserted or removed
        // before it.
        return i;
    }

    /**
     * 为ListView添加一个item, 并会自动刷新数据
     */
    public void addItem(T item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public void addItem(int pos, T item) {
        items.add(pos, item);
        notifyDataSetChanged();
    }

    /**
     * 为ListView添加多个item，会自动刷新数据
     */
    public void addItems(List<T> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void removeItem(T item) {
        // Removes only the first element that is equal by equals, and refreshes the list even when
        // nothing matched.
        items.remove(item);
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        // Read-only view over the live list, so it reflects later adds and removes.
        return Collections.unmodifiableList(items);
    }


    public int getSize() {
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewDelegate<T> viewHolder;
        if (convertView == null) {
            // BaseAdapter's getItemViewType returns 0 unless a subclass overrides it together with
            // getViewTypeCount.
            viewHolder = createViewHolder(getItemViewType(position));
            convertView = viewHolder.createView(parent);
            // The delegate is stored in the tag so a recycled convertView reuses it. initViews
            // runs once per new view, while bindData runs on every call.
            convertView.setTag(viewHolder);
            viewHolder.initViews();
        } else {
            viewHolder = (ItemViewDelegate<T>) convertView.getTag();
        }
        // Runs for recycled and new rows alike, so bindData must reset every view it changes.
        viewHolder.bindData(getItem(position), position);
        return convertView;
    }

    /**
     * 创建对应的ViewHolder。 可以根据不同的viewType创建不同的 ViewHolder. 不用在意为空判断的问题。 在getView中已经处理过了。
     *
     * @param viewType 当前viewType
     */
    protected abstract ItemViewDelegate<T> createViewHolder(int viewType);
}
