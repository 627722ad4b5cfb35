/*
 * Pairs a CollBookBean with a checked flag, both kept in public fields that the constructor sets.
 */
package event;

import ym.xiaoshuo.kd.model.bean.CollBookBean;

/**
 * 是否选中
 */
public class CheckedBook {
    public boolean checked;
    public CollBookBean book;

    public CheckedBook(boolean checked, CollBookBean book) {
        this.checked = checked;
        this.book = book;
    }
}
