/*
 * Draws one day of a sign-in calendar as a day number, a voucher image and a state label. The
 * text, colours and image are chosen by whether that day is signed.
 */
package ui.viewholder;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.model.bean.SignInDay;
import adapter.BaseViewHolder;

public class SignCalendarHolder extends BaseViewHolder<SignInDay>{
    private TextView dayText;
    private ImageView voucherImage;
    private TextView stateText;
    @Override
    public void initViews() {
        dayText = findView(R.id.item_sign_day);
        voucherImage = findView(R.id.item_sign_voucher);
        stateText = findView(R.id.item_sign_state);
    }

    @Override
    public void bindData(SignInDay bean, int pos) {
        // Days count from one, so position 0 shows day 1.
        dayText.setText((pos + 1) + "天");
        // Only a sign state equal to "1" takes the gray signed style. Any other value takes the
        // white text and yellow voucher, and a null state throws here. Each branch sets all three
        // views, so a reused row keeps nothing from its earlier bind.
        if(bean.getSignState().equals("1")) {
            dayText.setTextColor(Color.parseColor("#A2A8BA"));
            stateText.setTextColor(Color.parseColor("#A2A8BA"));
            stateText.setText("已签");
            voucherImage.setImageResource(R.drawable.ic_sign_book_voucher_gray);
        } else {
            dayText.setTextColor(Color.parseColor("#FFFFFF"));
            stateText.setTextColor(Color.parseColor("#FFFFFF"));
            stateText.setText("书券");
            voucherImage.setImageResource(R.drawable.ic_sign_book_voucher_yellow);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.item_sign_calendar;
    }

    @Override
    public void onItemRecycled(int pos) {

    }
}
