package contract;

import ym.xiaoshuo.kd.ui.base.Contract;

/**
 * The view gets separate start, integer progress and done callbacks.
 */
public interface DownloadContract {
    interface View extends Contract.BaseView{
        void showDownloadStart();

        void showProgress(int progress);

        void showDownloadDone();
    }

    interface Presenter extends Contract.Presenter<View>{
        void startDownload();
    }

}
