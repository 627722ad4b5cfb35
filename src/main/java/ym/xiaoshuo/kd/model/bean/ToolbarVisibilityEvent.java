/*
 * RxBus message whose hidden flag is fixed when it is built and only read afterwards.
 */
package ym.xiaoshuo.kd.model.bean;

/**
 * Event on the RxBus: asks the main screen to hide or show its bottom bar.
 */
public class ToolbarVisibilityEvent {

    private boolean hidden;

    public ToolbarVisibilityEvent(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isHidden() {
        return hidden;
    }
}
