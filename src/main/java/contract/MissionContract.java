/*
 * Pairs a settings screen with a presenter that saves the isQuite value and clears the cache, and
 * a view that shows two Mission lists.
 */
package contract;

import java.util.List;

import ym.xiaoshuo.kd.model.bean.Mission;
import ym.xiaoshuo.kd.ui.base.Contract;

/**
 * showSettings takes two Mission lists, and saveSetting takes a single int.
 */
public interface MissionContract {
    interface View extends Contract.BaseView{
        void showSettings(List<Mission> settings, List<Mission> bookInfo);
    }

    interface Presenter extends Contract.Presenter<View>{
        void saveSetting(int isQuite);

        void clearCache();
    }
}
