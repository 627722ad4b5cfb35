/*
 * Plain message object posted on the RxBus; receivers branch on type and read channel or sex only
 * for the types that use them.
 */
package ym.xiaoshuo.kd.model.bean;

/**
 * Event on the RxBus. type 1 opens the shelf tab, 2 follows a login, 5 tells the store's
 * channel (1 man, 2 woman), 6 asks the store for a sex's page (1 woman), 9 opens the store tab.
 */
public class LoginEvent {

    private int type;
    private int channel;
    private int sex;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getSex() {
        return sex;
    }
}
