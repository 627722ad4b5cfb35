/*
 * Holds one CollBookBean in a public field that the constructor sets.
 */
package event;

import ym.xiaoshuo.kd.model.bean.CollBookBean;

/**
 * 书籍消息封装
 */

public class BookWrapper {
    public CollBookBean book;

    public BookWrapper(CollBookBean book) {
        this.book = book;
    }
}
