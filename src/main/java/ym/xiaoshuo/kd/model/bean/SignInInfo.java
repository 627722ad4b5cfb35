/*
 * Holds the sign-in streak as strings, exactly as set. setMaxContinuitySignIn is the only way to
 * fill continueDays, which getContinueDays returns.
 */
package ym.xiaoshuo.kd.model.bean;

/**
 * The user's sign-in streak: the number of days signed in one after another, and whether the
 * streak is still running.
 */
public class SignInInfo {

    private String continueDays;
    private String isContinuitySignIn;

    public String getContinueDays() {
        return continueDays;
    }

    public void setMaxContinuitySignIn(String maxContinuitySignIn) {
        this.continueDays = maxContinuitySignIn;
    }

    public void setIsContinuitySignIn(String isContinuitySignIn) {
        this.isContinuitySignIn = isContinuitySignIn;
    }
}
