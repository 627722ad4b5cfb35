/*
 * Binds a CategoryBean to a fixed-size tag in a three-column grid. Position picks the tag's column
 * through explicit cases for positions 0 to 8, and its color scheme through cases 0 to 5. Each
 * column case builds fresh layout params of the same size. Positions 9 and up keep whatever layout
 * params the view already had, and positions 6 and up keep the colors from the view's previous
 * bind.
 */
package ui.viewholder;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.model.bean.CategoryBean;
import adapter.BaseViewHolder;
import ym.xiaoshuo.kd.util.DensityUtil;

/**
 * 分类推荐列表项的ViewHolder
 */
public class HotClassifyHolder extends BaseViewHolder<CategoryBean> {

    private LinearLayout bgView;
    private TextView textView;

    @Override
    public void initViews() {
        this.bgView = findView(R.id.hot_classify_bg);
        this.textView = findView(R.id.hot_classify_tv);
    }

    @Override
    public void bindData(CategoryBean data, int position) {

        //控制margin
        if (position == 0 || position == 3 || position == 6) {
            // Positions 0, 3 and 6 form the left column: width dpToPx(104), height dpToPx(30),
            // with a left margin of dpToPx(18).
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(DensityUtil.dpToPx(104), DensityUtil.dpToPx(30));
            layoutParams.setMargins(DensityUtil.dpToPx(18), 0, 0, 0);
            bgView.setLayoutParams(layoutParams);
        }else if (position == 1 || position == 4 || position == 7) {
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(DensityUtil.dpToPx(104), DensityUtil.dpToPx(30));
            // The middle column, positions 1, 4 and 7, is centered in the parent with no margin.
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            bgView.setLayoutParams(layoutParams);
        }else if (position == 2 || position == 5 || position == 8) {
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(DensityUtil.dpToPx(104), DensityUtil.dpToPx(30));
            // The right column, positions 2, 5 and 8, is aligned to the right edge with a right
            // margin of dpToPx(18).
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.setMargins(0, 0, DensityUtil.dpToPx(18), 0);
            bgView.setLayoutParams(layoutParams);
        }

        //有六种不同颜色
        switch (position) {
            // Each case pairs a frame drawable with a text color of the same number. Position 7
            // has a layout case but no color case, so a reused view shows the colors it had
            // before.
            case 0:
                bgView.setBackgroundResource(R.drawable.frame_bookstore_hot_classify_1);
                textView.setTextColor(getContext().getResources().getColor(R.color.bookstore_hot_classify_1));
                break;
            case 1:
                bgView.setBackgroundResource(R.drawable.frame_bookstore_hot_classify_2);
                textView.setTextColor(getContext().getResources().getColor(R.color.bookstore_hot_classify_2));
                break;
            case 2:
                bgView.setBackgroundResource(R.drawable.frame_bookstore_hot_classify_3);
                textView.setTextColor(getContext().getResources().getColor(R.color.bookstore_hot_classify_3));
                break;
            case 3:
                bgView.setBackgroundResource(R.drawable.frame_bookstore_hot_classify_4);
                textView.setTextColor(getContext().getResources().getColor(R.color.bookstore_hot_classify_4));
                break;
            case 4:
                bgView.setBackgroundResource(R.drawable.frame_bookstore_hot_classify_5);
                textView.setTextColor(getContext().getResources().getColor(R.color.bookstore_hot_classify_5));
                break;
            case 5:
                bgView.setBackgroundResource(R.drawable.frame_bookstore_hot_classify_6);
                textView.setTextColor(getContext().getResources().getColor(R.color.bookstore_hot_classify_6));
                break;
        }
        // The name is set for every position, including those with no layout or color case.
        textView.setText(data.getName());
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.item_bookstore_classify_recom;
    }

    @Override
    public void setEditMode(int editMode) {

    }
}
