/*
 * Fetches the user's mission list from the server and passes two lists, welfare missions and
 * today's missions, to the attached view. clearCache builds an encrypted user ID, time sign and
 * app type, sends a GET, then decrypts the reply. It refills both shared lists and posts message 1
 * to the handler, which calls the view. saveSetting posts a completed mission ID and, once any
 * response arrives, calls clearCache again so the view is reloaded with fresh statuses. Each call
 * fetches the http and prefs singletons first.
 */
package ym.xiaoshuo.kd.presenter;

import android.os.Handler;
import android.os.Message;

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
import contract.MissionContract;
import ym.xiaoshuo.kd.ui.base.BasePresenter;
import ym.xiaoshuo.kd.util.CryptoUtil;
import ym.xiaoshuo.kd.util.HttpClient;
import ym.xiaoshuo.kd.util.PrefsHelper;
import ym.xiaoshuo.kd.util.ToastUtil;

public class MissionPresenter extends BasePresenter<MissionContract.View> implements MissionContract.Presenter {
    private HttpClient http;
    private PrefsHelper prefs;
    private List<Mission> welfareMissions = new ArrayList<>();
    private List<Mission> todayMissions = new ArrayList<>();
    /**
     * A Handler built with no arguments delivers on the thread of the Looper it was created with,
     * so the view is called there rather than inside the network callback; messages are dropped
     * while no view is attached.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (view != null) {
                if (msg.what == 1) {
                    // The view receives the presenter's own list objects, the same ones that later
                    // loads clear and refill.
                    view.showSettings(welfareMissions,todayMissions);
                }
                if (msg.what == 3) {
                    view.showLoading();
                }
            }
        }
    };

    @Override
    public void clearCache() {
        http = HttpClient.getInstance();
        prefs = PrefsHelper.getInstance();
        try {
            // An absent stored ID gives 0, so the request then goes out for user "0".
            String userId = prefs.getInt("ID", 0) + "";
            userId = CryptoUtil.encrypt(userId);
            // Whole seconds since the epoch, for example 12345678 ms becomes "12345"; the
            // encrypted form is sent as the sign.
            final String unixTime = System.currentTimeMillis() / 1000 + "";
            String sign = CryptoUtil.encrypt(unixTime);
            String appType = CryptoUtil.encrypt("2");
            String path = ApiUrls.getUserMissionListUrl(userId, sign, appType);

            http.get(path, new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    // Both lists are emptied before decoding, so a reply that fails to decrypt or
                    // parse leaves them empty, and no message is sent because the catch below only
                    // prints the trace.
                    welfareMissions.clear();
                    todayMissions.clear();
                    try {
                        String json = CryptoUtil.decrypt(result);
                        JSONObject jsonObject = new JSONObject(json);

                        // getString throws when "today" is absent, which abandons the parse before
                        // any mission is read.
                        String today = jsonObject.getString("today");
                        // a new day resets the stored reading time
                        if(prefs.getBoolean("is_login",false)){
                          int loginId=  prefs.getInt("ID",0);
                           String lastDate=prefs.getString(loginId+"_read_date");
                            // Compares this user's stored read date with the server's day string,
                            // and on any difference drops the stored read end time for that user.
                            if(!lastDate.equals(today)){
                                prefs.remove(loginId+"end_read_time");
                            }
                        }
                        // optJSONArray returns null when the key is missing, and the length call
                        // then throws into the catch below.
                        JSONArray welfareMissionArr = jsonObject.optJSONArray("welfareMission");
                        for (int i = 0; i < welfareMissionArr.length(); i++) {
                            JSONObject missionObj = welfareMissionArr.getJSONObject(i);
                            Mission mission = new Mission();
                            mission.setId(missionObj.optInt("ID"));
                            mission.setType(missionObj.optInt("Type"));
                            mission.setMissionName(missionObj.optString("MissionName"));
                            mission.setMissionDesc(missionObj.optString("MissionDesc"));
                            // The server's IsComplete flag becomes the mission status; optInt
                            // gives 0 for any absent field.
                            mission.setStatus(missionObj.optInt("IsComplete"));
                            mission.setDirect(missionObj.optInt("Direct"));
                            mission.setReward(missionObj.optInt("Reward"));
                            welfareMissions.add(mission);
                        }
                        JSONArray todayMissionArr = jsonObject.optJSONArray("todayMission");
                        for (int i = 0; i < todayMissionArr.length(); i++) {
                            Mission mission = new Mission();
                            JSONObject missionObj = todayMissionArr.getJSONObject(i);
                            mission.setId(missionObj.optInt("ID"));
                            mission.setType(missionObj.optInt("Type"));
                            mission.setMissionName(missionObj.optString("MissionName"));
                            mission.setMissionDesc(missionObj.optString("MissionDesc"));
                            mission.setStatus(missionObj.optInt("IsComplete"));
                            mission.setDirect(missionObj.optInt("Direct"));
                            mission.setReward(missionObj.optInt("Reward"));
                            todayMissions.add(mission);
                        }
                        // Sent only after both arrays have parsed without an exception.
                        handler.sendEmptyMessage(1);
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
    public void saveSetting(int missionId) {
        http = HttpClient.getInstance();
        prefs = PrefsHelper.getInstance();
        String userId = prefs.getInt("ID", 0) + "";
        try {
            userId = CryptoUtil.encrypt(userId);
            // The mission ID is encrypted like the other form values before it is sent.
            String mission = CryptoUtil.encrypt(missionId + "");
            String unixTime = System.currentTimeMillis() / 1000 + "";
            String sign = CryptoUtil.encrypt(unixTime);
            String appType = CryptoUtil.encrypt("2");
            Map<String, String> params = new HashMap<>();
            params.put("userid", userId);
            params.put("missionid", mission);
            params.put("sign", sign);
            params.put("apptype", appType);
            http.post(ApiUrls.MISSION_COMPLETED_URL, params, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Only a transport failure reaches this branch; server-side errors arrive in
                    // onResponse.
                    ToastUtil.show("领取失败，请稍后再试");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Runs for any HTTP response, whatever its status or body, then reloads the
                    // list through clearCache so the view shows the updated statuses.
                    ToastUtil.show("领取成功");
                    clearCache();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
