/*
 * Shows a Drawable as a read background choice with a check mark. bindData sets the drawable and
 * hides the mark, and showChecked shows the mark, so a caller marks the current choice after
 * binding.
 */
package ui.viewholder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.makeramen.roundedimageview.RoundedImageView;

import ym.xiaoshuo.app.R;
import adapter.BaseViewHolder;

public class ReadBackgroundHolder extends BaseViewHolder<Drawable> {

    private RoundedImageView bgView;
    private ImageView checkedIcon;

    @Override
    public void initViews() {
        this.bgView = findView(R.id.read_bg_view);
        this.checkedIcon = findView(R.id.read_bg_iv_checked);
    }

    @Override
    public void bindData(Drawable data, int position) {
        bgView.setBackground(data);
        // The mark is hidden on each bind so a reused item loses an earlier check.
        checkedIcon.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.item_read_bg;
    }

    public void showChecked() {
        checkedIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void setEditMode(int editMode) {

    }
}
