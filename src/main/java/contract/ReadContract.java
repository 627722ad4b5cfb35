package contract;

import java.util.Map;

import ym.xiaoshuo.kd.ui.base.Contract;

/**
 * loadChapter needs both book and chapter ids. saveSettings takes a raw string map.
 */
public interface ReadContract {
    interface View extends Contract.BaseView{
        void showContent(String chapterid);

        void showMenu();

        void hideMenu();
    }

    interface Presenter extends Contract.Presenter<View>{
        void loadChapter(String bookid, String chapterid);

        void saveSettings(Map<String, String> param);
    }
}
