package contract;

import java.util.Map;

import ym.xiaoshuo.kd.ui.base.Contract;

/**
 * loadChapter needs both book and chapter ids. saveSettings takes a raw string map.
 */
public interface ReadContract {
    interface View2 extends Contract.View2{
        void showContent(String chapterid);

        void showMenu();

        void hideMenu();
    }

    interface Presenter extends Contract.Presenter<View2>{
        void loadChapter(String bookid, String chapterid);

        void saveSettings(Map<String, String> param);
    }
}
