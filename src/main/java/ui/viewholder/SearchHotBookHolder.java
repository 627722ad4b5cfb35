/*
 * Shows a hot-search book's cover and title in a row cell. initViews finds the views and keeps the
 * layout's own params. bindData can then restore those params on items after a first-item bind has
 * swapped in new ones. The cover loads through Glide with a centre crop and a placeholder.
 */
package ui.viewholder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.model.bean.Book;
import adapter.BaseViewHolder;
import ym.xiaoshuo.kd.util.DensityUtil;

/**
 * 搜索热门书籍
 */

public class SearchHotBookHolder extends BaseViewHolder<Book> {
  private TextView nameText;
  private ImageView cover;
  private LinearLayout searchLayout;
  private RelativeLayout.LayoutParams centred;

  @Override
  public void initViews() {
    nameText = findView(R.id.tv_book_name);
    cover = findView(R.id.book_cover);
    searchLayout = findView(R.id.item_search_layout);
    // Taken before any bind, so it holds the params the item layout declares. Later binds pass a
    // different object to setLayoutParams and never modify this one, so it stays available to
    // restore.
    centred = (RelativeLayout.LayoutParams) searchLayout.getLayoutParams();
  }

  @Override
  public void bindData(Book bean, int pos) {
    // Only position 0 gets new params, with a 20 dp left margin. Every other position gets the
    // layout's centred params back, as a view an earlier bind gave position 0 may be reused.
    if (pos == 0) {
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      layoutParams.setMargins(DensityUtil.dpToPx(20), 0, 0, 0);
      searchLayout.setLayoutParams(layoutParams);
    } else {
      searchLayout.setLayoutParams(centred);
    }
    Glide.with(getContext())
        .load(bean.getCover())
        .apply(RequestOptions.centerCropTransform().placeholder(R.drawable.ic_book_bg))
        .into(cover);
    nameText.setText(bean.getTitle());
  }

  @Override
  public void onItemRecycled(int pos) {

  }

  @Override
  protected int getLayoutRes() {
    return R.layout.item_search_hot_book;
  }
}
