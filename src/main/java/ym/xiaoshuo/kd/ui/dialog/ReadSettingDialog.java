/*
 * Bottom sheet of reading settings: brightness, text size and line spacing, plus a link to a
 * fuller settings screen. onCreate sets the layout, binds views and sizes the window. It then
 * copies the stored values from the ReadSettings singleton into fields, sets the controls from
 * them, and only after that attaches listeners. Brightness and spacing changes are written to
 * ReadSettings, and text-size and spacing changes are passed to the given PageLoader.
 */
package ym.xiaoshuo.kd.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.model.local.ReadSettings;
import ym.xiaoshuo.kd.ui.activity.MoreSettingActivity;
import ym.xiaoshuo.kd.util.BrightnessUtil;
import ym.xiaoshuo.kd.widget.page.PageLoader;

public class ReadSettingDialog extends Dialog {

    private final static String TAG = "ReadSettingDialog";

    @BindView(R.id.read_setting_sb_brightness)
    SeekBar mSbBrightness;
    @BindView(R.id.read_setting_sb_textsize)
    SeekBar mSbTextSize;
    @BindView(R.id.read_setting_rg_spacing_mode)
    RadioGroup mRgSpacingMode;
    @BindView(R.id.read_setting_rb_s_spacing)
    RadioButton mRbSSpacing;
    @BindView(R.id.read_setting_rb_m_spacing)
    RadioButton mRbMSpacing;
    @BindView(R.id.read_setting_rb_l_spacing)
    RadioButton mRbLSpacing;
    @BindView(R.id.read_setting_tv_more)
    TextView mTvMore;

    /**
     * Host activity: brightness is applied to it, and the more-settings screen is started from it.
     */
    Activity activity;

    private PageLoader pageLoader;
    /**
     * Passed through unchanged to MoreSettingActivity.
     */
    String bookId;

    public ReadSettingDialog(@NonNull Activity activity,PageLoader pageLoader,String bookId) {
        super(activity, R.style.ReadSettingDialog);
        this.activity = activity;
        this.bookId = bookId;
        this.pageLoader = pageLoader;
    }

    private ReadSettings settings;
    private int brightness;
    private int textSize;

    private int spacingMode;

    private static final int TEXT_SIZE_LIMIT = 26;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_read_setting);
        // Must follow setContentView, since binding searches the views the layout has just
        // created.
        ButterKnife.bind(this);
        setWindowParams(); //设置窗口充满父布局
        loadSettings();//加载阅读设置信息
        // initViews runs before bindListeners, so setting the initial progress and spacing button
        // fires no listener and writes nothing back.
        initViews();//初始化显示内容
        bindListeners();//绑定监听器
    }

    /**
     * 设置窗口充满父布局
     */
    private void setWindowParams() {
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);
    }

    private void loadSettings() {
        settings = ReadSettings.getInstance();
        brightness = settings.getBrightness();
        textSize = settings.getTextSize();
        spacingMode = settings.getSpacingMode();
    }

    private void initViews() {
        mSbBrightness.setProgress(brightness);
        // The bar works in half units: a stored size of 28 shows as 14, and an odd size such as 27
        // shows as 13.
        mSbTextSize.setProgress(textSize / 2);
        selectSpacingMode();
    }

    /**
     * 获取当前字号
     **/
    public int getTextSize() {
        return ReadSettings.getInstance().getTextSize();
    }

    /**
     * 选择间距模式
     */
    private void selectSpacingMode() {
        // Values 0 to 2 map to the small, medium and large buttons; anything else leaves no button
        // checked.
        switch (spacingMode) {
            case 0:
                mRbSSpacing.setChecked(true);
                break;
            case 1:
                mRbMSpacing.setChecked(true);
                break;
            case 2:
                mRbLSpacing.setChecked(true);
                break;
            default:
                break;
        }
    }

    private void bindListeners() {
        /**
         * 亮度调节
         */
        mSbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Applied only on release, so dragging changes nothing until the finger lifts; the
            // value goes to BrightnessUtil for the activity first, then into settings.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();

                BrightnessUtil.setBrightness(activity, progress);
                ReadSettings.getInstance().setBrightness(progress);
            }
        });
        /**
         * 字体大小调节
         */
        mSbTextSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                // Doubles the bar value back into a size: progress 13 gives 26, so a stored 27
                // becomes 26 once the bar is released, even if it was not moved.
                pageLoader.setTextSize(progress * 2, true);
            }
        });

        /**
         * 间距调节
         */
        mRgSpacingMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the stored size rather than the bar, so the size stays as it was; the new
                // spacing mode is saved before the loader is called.
                int textSize = settings.getTextSize();
                switch (checkedId) {
                    case R.id.read_setting_rb_s_spacing:
                        settings.setSpacingMode(0);
                        pageLoader.setTextSize(textSize, true);
                        break;

                    case R.id.read_setting_rb_m_spacing:
                        settings.setSpacingMode(1);
                        pageLoader.setTextSize(textSize, true);
                        break;

                    case R.id.read_setting_rb_l_spacing:
                        settings.setSpacingMode(2);
                        pageLoader.setTextSize(textSize, true);
                        break;
                }
            }
        });

        /**
         * 打开更多设置
         */
        mTvMore.setOnClickListener(ReadSettingClickListener.create(this));
    }

    /**
     * Opens the fuller settings screen for this book and closes the dialog.
     */
    final void onSettingsClick(View view) {
        MoreSettingActivity.start(activity, bookId);
        dismiss();
    }
}
