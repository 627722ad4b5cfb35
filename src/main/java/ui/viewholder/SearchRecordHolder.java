/*
 * Shows one search-history entry as a text row: initViews finds the text view by id, bindData
 * writes the record's content into it, and recycling has nothing to release.
 */
package ui.viewholder;

import android.widget.TextView;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.model.bean.SearchRecord;
import adapter.BaseViewHolder;

/**
 * 历史记录
 */

public class SearchRecordHolder extends BaseViewHolder<SearchRecord> {
  private TextView recordText;

  @Override
  public void initViews() {
    recordText = findView(R.id.search_record_tv);
  }

  @Override
  public void bindData(SearchRecord bean, int pos) {
    recordText.setText(bean.getContent());
  }

  @Override
  protected int getLayoutRes() {
    return R.layout.item_search_record;
  }

  @Override
  public void onItemRecycled(int pos) {

  }
}
