/*
 * Settings screen for the reader, opened for one book: it reads the page mode and the light and
 * volume flags from ReadSettings, and the auto-buy flag from PrefsHelper under the book's id,
 * shows them in a label and three switches, and writes changes back. Values are read in initData,
 * shown in setupViews and click handling is wired in loadData, so setupViews depends on the fields
 * that initData fills. Page-mode changes come back from ReadPageModelDialog through a listener
 * that saves the mode, sends an analytics event and relabels the row.
 */
package ym.xiaoshuo.kd.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.model.local.ReadSettings;
import ym.xiaoshuo.kd.ui.base.BaseActivity;
import ym.xiaoshuo.kd.ui.dialog.ReadPageModelDialog;
import ym.xiaoshuo.kd.util.PrefsHelper;

/**
 * 阅读设置
 */
public class MoreSettingActivity extends BaseActivity {

    private static final String EXTRA_BOOK_ID = "extra_book_id";

    @BindView(R.id.more_setting_back)
    LinearLayout mBack;
    @BindView(R.id.more_setting_rl_page_model)
    RelativeLayout mRlPageMode;
    @BindView(R.id.more_setting_tv_page_mode)
    TextView mTvPageMode;
    @BindView(R.id.more_setting_rl_auto_buy)
    RelativeLayout mRlAutobuy;
    @BindView(R.id.more_setting_rl_volume)
    RelativeLayout mRlVolume;
    @BindView(R.id.more_setting_sc_light)
    SwitchCompat mScLight;
    @BindView(R.id.more_setting_sc_auto_buy)
    SwitchCompat mScAutobuy;
    @BindView(R.id.more_setting_sc_volume)
    SwitchCompat mScVolume;

    PrefsHelper prefsHelper;
    String bookId;
    ReadSettings readSettings;
    private boolean lightEnabled; // 光线控制
    ReadPageModelDialog pageModelDialog; //翻页模式
    boolean autoBuyEnabled; // 自动购买
    boolean volumeEnabled; // 音量翻页


    /**
     * FLAG_ACTIVITY_NEW_TASK lets the caller pass a context that is not an Activity, such as the
     * application context.
     */
    public static void start(Context context, String bookId){
        Intent intent = new Intent(context, MoreSettingActivity.class);
        intent.putExtra(EXTRA_BOOK_ID, bookId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_setting;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        bookId = getIntent().getStringExtra(EXTRA_BOOK_ID);
        prefsHelper = PrefsHelper.getInstance();
        readSettings = ReadSettings.getInstance();
        lightEnabled = readSettings.isLightEnabled();
        // Auto-buy is stored per book: the book id itself is the preference key, and a book with
        // no stored value starts with auto-buy off.
        autoBuyEnabled = prefsHelper.getBoolean(bookId, false);
        volumeEnabled = readSettings.isVolumeEnabled();
        pageModelDialog = new ReadPageModelDialog(this);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        updatePageModeText();
        updateSwitches();
    }

    /**
     * Only modes 0, 1 and 3 have a label; any other value leaves the text as the layout set it.
     */
    private void updatePageModeText() {
        switch (readSettings.getPageMode()) {
            case 0:
                mTvPageMode.setText("仿真");
                break;
            case 1:
                mTvPageMode.setText("覆盖");
                break;
            case 3:
                mTvPageMode.setText("无");
                break;
        }
    }

    private void updateSwitches() {
        mScLight.setChecked(lightEnabled);
        mScAutobuy.setChecked(autoBuyEnabled);
        mScVolume.setChecked(volumeEnabled);
    }

    @Override
    protected void loadData() {
        super.loadData();
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pageModelDialog.setPageModeListener(new ReadPageModelDialog.PageModeListener() {
            @Override
            public void onPageModeSelected(int type) {
                // The mode is saved before the switch, so a value other than 0, 1 or 3 is still
                // stored but sends no event and leaves the label unchanged.
                readSettings.setPageMode(type);  // 更新阅读器翻页模式
                switch (type){
                    case 0:
                        HashMap<String,String> map = new HashMap<>();
                        map.put("type", "翻页模式-仿真");
                        MobclickAgent.onEvent(getBaseContext(), "阅读器更多设置", map);
                        mTvPageMode.setText("仿真");
                        break;
                    case 1:
                        HashMap<String,String> map1 = new HashMap<>();
                        map1.put("type", "翻页模式-覆盖");
                        MobclickAgent.onEvent(getBaseContext(), "阅读器更多设置", map1);
                        mTvPageMode.setText("覆盖");
                        break;
                    case 3:
                        HashMap<String,String> map2 = new HashMap<>();
                        map2.put("type", "翻页模式-无");
                        MobclickAgent.onEvent(getBaseContext(), "阅读器更多设置", map2);
                        mTvPageMode.setText("无");
                        break;
                }
            }
        });
        mRlPageMode.setOnClickListener(MoreSettingPageModeClickListener.create(this));
        mRlAutobuy.setOnClickListener(MoreSettingAutoBuyClickListener.create(this));
        mRlVolume.setOnClickListener(MoreSettingVolumeClickListener.create(this));
    }

    /**
     * The chosen mode comes back through the listener set in loadData.
     */
    final void showPageModeDialog() {
        pageModelDialog.show();
    }

    /**
     * Flips the in-memory flag, mirrors it on the switch and saves it under the book id, so the
     * three stay in step; the event is sent on every tap, whichever way the switch turns.
     */
    final void toggleAutoBuy() {
        HashMap<String,String> map = new HashMap<>();
        map.put("type", "自动购买下一章");
        MobclickAgent.onEvent(getBaseContext(), "阅读器更多设置", map);
        autoBuyEnabled = !autoBuyEnabled;
        mScAutobuy.setChecked(autoBuyEnabled);
        prefsHelper.putBoolean(bookId, autoBuyEnabled);
    }

    /**
     * Follows the same flip, show and save order as toggleAutoBuy, but saves to ReadSettings and
     * sends no analytics event.
     */
    final void toggleVolume() {
        volumeEnabled = !volumeEnabled;
        mScVolume.setChecked(volumeEnabled);
        readSettings.setVolumeEnabled(volumeEnabled);
    }

}
