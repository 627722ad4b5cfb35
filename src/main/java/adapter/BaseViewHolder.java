/*
 * Base for list item holders: createView inflates the subclass's layout and keeps the root view
 * and the parent's context, and subclasses then look up children with findView and load resources
 * with getContext. Both of these need createView to have run first.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * ViewHolder基类
 */
public abstract class BaseViewHolder<T> implements ItemViewDelegate<T> {
    private View mView;
    private Context mContext;

    @Override
    public View createView(ViewGroup parent) {
        // The layout is inflated with no parent, so the layout params of the XML root are not
        // applied, and a subclass that needs them sets its own.
        mView = LayoutInflater.from(parent.getContext()).inflate(getLayoutRes(), null, false);
        mContext = parent.getContext();
        return mView;
    }

    protected <V extends View> V findView(int id) {
        return mView.findViewById(id);
    }

    protected Context getContext() {
        return mContext;
    }

    protected View getRootView() {
        return mView;
    }

    protected abstract int getLayoutRes();

    @Override
    public void setEditMode(int editMode) {
    }

    public void onItemRecycled(int pos) {
    }

    @Override
    public void recycle() {
        // ignore
    }

}
