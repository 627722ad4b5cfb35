/*
 * Holds one task-centre or sign-in reward entry as filled from server data; it does no work of its
 * own.
 */
package ym.xiaoshuo.kd.model.bean;

/**
 * A task of the task centre, or a sign-in reward.
 */
public class Mission {

    /**
     * Only id and status have getters; type, direct, reward, name and description are only set
     * here.
     */
    private int id;
    private int status;
    private int type;
    private int direct;
    private int reward;
    private String missionName;
    private String missionDesc;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDirect(int direct) {
        this.direct = direct;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public void setMissionName(String missionName) {
        this.missionName = missionName;
    }

    public void setMissionDesc(String missionDesc) {
        this.missionDesc = missionDesc;
    }
}
