/*
 * Handles login events for BaseTabActivity: type 1 selects the BookShelfFragment tab (page 1) and
 * type 9 the BookStoreFragment tab (page 2); any other type changes nothing.
 */
package ym.xiaoshuo.kd.ui.base;

import io.reactivex.functions.Consumer;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.model.bean.LoginEvent;

final class TabSwitchConsumer implements Consumer<LoginEvent> {

    private final BaseTabActivity activity;

    private TabSwitchConsumer(BaseTabActivity activity) {
        this.activity = activity;
    }

    public static Consumer<LoginEvent> create(BaseTabActivity activity){
        return new TabSwitchConsumer(activity);
    }

    @Override
    public void accept(LoginEvent e) throws Exception {
        if (e.getType() == 1) {
            // Checking the radio button also runs the tab activity's change listener, which logs
            // the event and pages; the explicit setCurrentItem then asks for the same page.
            activity.mRg.check(R.id.rb_bookshelf);
            activity.mVp.setCurrentItem(1, true);
        }
        if (e.getType() == 9) {
            activity.mRg.check(R.id.rb_bookstore);
            activity.mVp.setCurrentItem(2, true);
        }
    }

}
