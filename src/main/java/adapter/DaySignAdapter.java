/*
 * Fills the sign-in calendar with SignInDay cells through SignCalendarHolder, and lets the screen
 * swap the days and attach one footer cell.
 */
package adapter;

import java.util.List;

import ui.viewholder.SignCalendarHolder;
import ym.xiaoshuo.kd.model.bean.SignInDay;
import ym.xiaoshuo.kd.ui.base.BaseRecyclerAdapter;

/**
 * 签到日历：一周七天，每天一格
 */
public class DaySignAdapter extends BaseRecyclerAdapter<SignInDay> {

    @Override
    protected ItemViewDelegate<SignInDay> createDelegate(int viewType) {
        return new SignCalendarHolder();
    }

    public void refreshItems(List<SignInDay> days) {
        replaceItems(days);
    }

    /**
     * Replaces any earlier footer, so calling it on every refresh keeps one footer cell.
     */
    public void addFooterView(ExtraView footer) {
        setFooter(footer);
    }
}
