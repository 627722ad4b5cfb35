/*
 * Pairs a head-image screen with a presenter that uploads the image at a path for a user id and
 * can cancel that upload.
 */
package contract;

import ym.xiaoshuo.kd.ui.base.Contract;

/**
 * The view declares no methods of its own, so only inherited Contract.BaseView calls apply.
 */
public interface HeadImageContract {
    interface View extends Contract.BaseView{
    }

    interface Presenter extends Contract.Presenter<View>{
        void cancelUpload();

        void uploadHeadImage(String imagePath, int userId);
    }
}
