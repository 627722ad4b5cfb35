/*
 * Loads and updates the weekly sign-in state and relays it to the view through a Handler.
 * refreshMine fetches the week status and, on code 200, rebuilds the day list and reward list
 * before posting message 1; any failure or other code posts 3. signIn posts user ID, sign, gender
 * and app type and, on code 200, stores the streak day count and reward coupons for message 2.
 * claimReward posts a reward type and, when the server returns 200, reruns refreshMine so the view
 * gets the new status. The lists and count fields are written in network callbacks and read when
 * the handler runs.
 */
package ym.xiaoshuo.kd.presenter;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import ym.xiaoshuo.app.ApiUrls;
import ym.xiaoshuo.kd.model.bean.Mission;
import ym.xiaoshuo.kd.model.bean.SignInDay;
import ym.xiaoshuo.kd.model.bean.SignInInfo;
import contract.SignInContract;
import ym.xiaoshuo.kd.ui.base.BasePresenter;
import ym.xiaoshuo.kd.util.CryptoUtil;
import ym.xiaoshuo.kd.util.HttpClient;
import ym.xiaoshuo.kd.util.PrefsHelper;

/**
 * Presenter for the weekly sign-in panel. refreshMine loads the status, signIn posts to the
 * user sign-in URL, and claimReward claims a reward, then refreshes.
 */
public class SignInPresenter extends BasePresenter<SignInContract.View> implements SignInContract.Presenter {
    private HttpClient http;
    private PrefsHelper prefs;
    /**
     * Holds the encrypted user ID once any request method has run, and refreshMine uses it as a
     * preferences key prefix.
     */
    private String userId;
    private SignInInfo signInInfo;
    private List<SignInDay> signInDays = new ArrayList<>();
    private List<Mission> rewardList = new ArrayList<>();
    /**
     * Filled only by a successful signIn reply and read when message 2 is handled.
     */
    private int keepDays;
    private int rewardCoupon;
    /**
     * Set by claimReward just before it posts message 4.
     */
    private String errorMessage = null;
    /**
     * Message codes: 1 shows the status lists, 2 shows the counts from signIn, 3 shows the
     * guest state on failure or a non-200 code, 4 shows errorMessage.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (view != null) {
                if (msg.what == 1) {
                    view.showMine(signInInfo,signInDays,rewardList);
                }
                if (msg.what == 2) {
                    view.showCounts(keepDays, rewardCoupon);
                }
                if (msg.what == 3) {
                    view.showGuest();
                }
                if (msg.what == 4) {
                    view.showMessage(errorMessage);
                }
            }
        }
    };

    @Override
    public void refreshMine() {
        // prefs is assigned only here, but signIn and claimReward read it. refreshMine must
        // therefore run before either of them.
        http = HttpClient.getInstance();
        prefs = PrefsHelper.getInstance();
        // Whole seconds since the epoch, for example 12345678 ms gives 12345; its encrypted text
        // becomes the sign.
        final long unixTime = System.currentTimeMillis() / 1000;
        try {

            // The plain ID is overwritten with its encrypted form two lines down, so the field
            // ends up holding the encrypted value.
            userId = prefs.getInt("ID", 0) + "";
            String sign = CryptoUtil.encrypt(unixTime + "");
            userId = CryptoUtil.encrypt(userId);
            String path = ApiUrls.getWeekSignInStatusUrl(userId, sign);

            http.get(path, new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    handler.sendEmptyMessage(3);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        String result = response.body().string();
                        String json = CryptoUtil.decrypt(result);
                        JSONObject jsonObject = new JSONObject(json);
                        // optInt yields 0 when "code" is missing, which falls into the non-200
                        // branch.
                        int code = jsonObject.optInt("code");
                        if (code == 200) {
                            JSONObject signInInfoObj = jsonObject.optJSONObject("result");
                            // Lists are cleared only after a 200 code, so on an error the previous
                            // lists stay in memory while the view is sent message 3.
                            signInDays.clear();
                            rewardList.clear();
                            signInInfo = new SignInInfo();
                            // Both streak fields are read as strings, not numbers.
                            signInInfo.setMaxContinuitySignIn(signInInfoObj.optString("maxContinuitySignIn"));
                            signInInfo.setIsContinuitySignIn(signInInfoObj.optString("isContinuitySignIn"));

                            //签到信息
                            JSONArray array = signInInfoObj.optJSONArray("signInList");
                            // Stores the number of days in the list under the encrypted ID
                            // followed by "signInList"; a list of 7 entries stores 7.
                            prefs.putInt(userId + "signInList", array.length());
                            for (int j = 0; j < array.length(); j++) {
                                SignInDay signInDay = new SignInDay();
                                JSONObject signInObj = array.getJSONObject(j);
                                signInDay.setRewardCoin(signInObj.optString("RewardCoin"));
                                // WeekDay is read as an int, the other day fields as strings, with
                                // defaults of 0 and "" when absent.
                                signInDay.setWeekDay(signInObj.optInt("WeekDay"));
                                signInDay.setSignInStatus(signInObj.optString("SignInStatus"));
                                signInDay.setDate(signInObj.optString("Date"));
                                signInDays.add(signInDay);
                            }

                            //奖励信息
                            JSONArray rewardNull = signInInfoObj.optJSONArray("rewardList");
                            Log.e("1111", rewardNull.toString());
                            for (int j = 0; j < rewardNull.length(); j++) {
                                Mission reward = new Mission();
                                JSONObject rewardObj = rewardNull.getJSONObject(j);
                                // Each reward reuses Mission, with RewardFlag as its ID and Status
                                // as its status; the other Mission fields stay unset.
                                reward.setId(rewardObj.optInt("RewardFlag"));
                                reward.setStatus(rewardObj.optInt("Status"));
                                rewardList.add(reward);
                            }
                            handler.sendEmptyMessage(1);
                        } else {
                            handler.sendEmptyMessage(3);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Parse failures, including a missing result object or array, land here
                        // and show the guest state just like a non-200 code.
                        handler.sendEmptyMessage(3);
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void signIn() {
        try {

            // Defaults to 1 when no UserSex is stored.
            String gender = prefs.getInt("UserSex", 1) + "";
            gender = CryptoUtil.encrypt(gender);
            String appType = CryptoUtil.encrypt("2");
            final long unixTime = System.currentTimeMillis() / 1000;
            String sign = CryptoUtil.encrypt(unixTime + "");
            // The ID is read and encrypted again here rather than taken from the field, so signIn
            // does not depend on refreshMine having set userId.
            userId = CryptoUtil.encrypt(prefs.getInt("ID", 0) + "");
            Map<String,String> params = new HashMap<>();
            params.put("userid", userId);
            params.put("sign",sign);
            params.put("gender",gender);
            params.put("apptype",appType);

            // Empties the day list before the request is sent; only a later refreshMine fills it
            // again.
            signInDays.clear();
            http = HttpClient.getInstance();

            http.post(ApiUrls.getUserSignInUrl(), params, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        String json = CryptoUtil.decrypt(response.body().string());
                        JSONObject jsonObject = new JSONObject(json);
                        int code = jsonObject.optInt("code");
                        // A non-200 code or a parse failure sends no message, so the view stays as
                        // it was.
                        if (code == 200) {
                            JSONObject rewardObj = jsonObject.optJSONObject("result");
                            keepDays = rewardObj.optInt("keepDays");
                            rewardCoupon = rewardObj.optInt("rewardCoupon");
                            handler.sendEmptyMessage(2);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void claimReward(int rewardId) {

        final long unixTime = System.currentTimeMillis() / 1000;
        try {
            String sign = CryptoUtil.encrypt(unixTime + "");
            userId = CryptoUtil.encrypt(this.prefs.getInt("ID", 0) + "");
            Map<String, String> params = new HashMap<>();
            params.put("userid", userId);
            params.put("sign", sign);
            // The reward ID travels encrypted under the key "type".
            params.put("type", CryptoUtil.encrypt(rewardId + ""));

            http =HttpClient.getInstance();
            http.post(ApiUrls.WEEK_SIGN_IN_REWARD_URL, params, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    errorMessage = "领取失败，请稍后重试";
                    handler.sendEmptyMessage(4);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    try {
                        String json = CryptoUtil.decrypt(result);
                        JSONObject jsonObject = new JSONObject(json);
                        // getInt throws when "code" is missing; the catch below only prints the
                        // trace, so the view hears nothing.
                        int code = jsonObject.getInt("code");
                        if (code == 200) {
                            // refreshMine fetches new singletons and, when it succeeds, posts
                            // message 1 with the rebuilt lists.
                            refreshMine();
                        } else {
                            // The server's own message is shown; if "message" is absent, getString
                            // throws and no message is posted.
                            errorMessage = jsonObject.getString("message");
                            handler.sendEmptyMessage(4);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void detachView() {
        super.detachView();
        // A null token removes every pending message, so updates queued before detaching never
        // reach a later view.
        handler.removeCallbacksAndMessages(null);
    }
}
