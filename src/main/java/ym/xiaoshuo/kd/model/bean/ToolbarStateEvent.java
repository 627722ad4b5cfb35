/*
 * Mutable RxBus message with one flag; the sender sets hidden before posting it.
 */
package ym.xiaoshuo.kd.model.bean;

/**
 * Event on the RxBus: the main screen's bottom bar is hidden (or shown) while tabs change.
 */
public class ToolbarStateEvent {

    private boolean hidden;

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}
