/*
 * Shows a recommended book's cover in a grid cell and places the cell's inner layout by column.
 * initViews must run first, since bindData uses the views it finds. For positions 0 to 8, bindData
 * swaps in new RelativeLayout params chosen by position. It then starts an asynchronous Glide load
 * of the cover into the image, with a centre crop and a placeholder.
 */
package ui.viewholder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.model.bean.BookInfoBean;
import adapter.BaseViewHolder;
import ym.xiaoshuo.kd.util.DensityUtil;

/**
 * 推荐书籍
 */

public class RecommendBookHolder extends BaseViewHolder<BookInfoBean> {
  private ImageView cover;
  private LinearLayout bookLayout;

  @Override
  public void initViews() {
    cover = findView(R.id.recom_book_cover);
    bookLayout = findView(R.id.item_recom_book_layout);
  }

  @Override
  public void bindData(BookInfoBean bean, int pos) {

    // The position lists form three columns over three rows. Position 4 is in the middle group and
    // is centred, 3 is in the left group with a 14 dp left margin, and 5 is right-aligned with a
    // 14 dp right margin. Positions above 8 match no branch and keep whatever params the view
    // already has.
    if(pos == 1 || pos == 4 || pos == 7){
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
      bookLayout.setLayoutParams(layoutParams);
    } else if(pos == 0 || pos == 3 || pos == 6){
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      layoutParams.setMargins(DensityUtil.dpToPx(14), 0, 0, 0);
      bookLayout.setLayoutParams(layoutParams);
    } else if(pos == 2 || pos == 5 || pos == 8){
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
      layoutParams.setMargins(0, 0, DensityUtil.dpToPx(14), 0);
      bookLayout.setLayoutParams(layoutParams);
    }

    Glide.with(getContext())
        .load(bean.getCover())
        .apply(RequestOptions.centerCropTransform().placeholder(R.drawable.ic_book_bg))
        .into(cover);
  }

  @Override
  protected int getLayoutRes() {
    return R.layout.item_recom_book;
  }

  @Override
  public void onItemRecycled(int pos) {

  }
}
