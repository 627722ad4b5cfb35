/*
 * Holds one day cell of the sign-in calendar as filled from server data; setWeekDay fills day and
 * setSignInStatus fills signState.
 */
package ym.xiaoshuo.kd.model.bean;

/**
 * One day of the sign-in week. day is 1..7; signState "1" means signed in.
 */
public class SignInDay {

    private String date;
    private int day;
    /**
     * Starts as an empty string, so a day whose status was never set reads as not signed in
     * instead of null.
     */
    private String signState = "";
    private String rewardCoin;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getDay() {
        return day;
    }

    public void setWeekDay(int weekDay) {
        this.day = weekDay;
    }

    public String getSignState() {
        return signState;
    }

    public void setSignInStatus(String signInStatus) {
        this.signState = signInStatus;
    }

    public void setRewardCoin(String rewardCoin) {
        this.rewardCoin = rewardCoin;
    }
}
