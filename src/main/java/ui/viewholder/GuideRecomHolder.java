/*
 * Binds a CategoryBean to a toggle button whose background and text color show whether the
 * category is selected. A tap flips both the look and the bean's selected flag.
 */
package ui.viewholder;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.model.bean.CategoryBean;
import adapter.BaseViewHolder;

public class GuideRecomHolder extends BaseViewHolder<CategoryBean> {

    private RelativeLayout btnView;
    private TextView textView;

    @Override
    public void initViews() {
        this.btnView = findView(R.id.guide_recom_btn);
        this.textView = findView(R.id.guide_recom_text);
    }

    @Override
    public void bindData(final CategoryBean data, int position) {
        // Each bind draws the choice stored on the CategoryBean; a click changes both.
        btnView.setBackgroundResource(data.isSelected() ? R.drawable.shape_guide_recom_true : R.drawable.shape_guide_recom_false);
        // Selected pairs with the light gray text and unselected with the blue. The click branches
        // below must keep the same pairing.
        textView.setTextColor(Color.parseColor(data.isSelected() ? "#DCDCDC" : "#4A90E2"));
        textView.setText(data.getName());
        btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read at click time, so repeated taps alternate between selected and
                // unselected.
                if (data.isSelected()){
                    btnView.setBackgroundResource(R.drawable.shape_guide_recom_false);
                    textView.setTextColor(Color.parseColor("#4A90E2"));
                    data.setSelected(false);
                }else {
                    btnView.setBackgroundResource(R.drawable.shape_guide_recom_true);
                    textView.setTextColor(Color.parseColor("#DCDCDC"));
                    data.setSelected(true);
                }
            }
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.item_guide_recom;
    }

    @Override
    public void setEditMode(int editMode) {

    }
}
