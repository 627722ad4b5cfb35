/*
 * Bottom sheet for choosing the reader's page-turn mode. It reads the stored mode from the
 * ReadSettings singleton and checks the matching radio button. When the user picks a mode, it
 * reports the mode number to the registered listener and closes; it never writes the setting
 * itself. A cancel row just closes it.
 */
package ym.xiaoshuo.kd.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.model.local.ReadSettings;
import ym.xiaoshuo.kd.ui.base.BaseDialog;

public class ReadPageModelDialog extends BaseDialog {
    /**
     * Receives the chosen mode as 0, 1 or 3; saving it is left to the implementer.
     */
    public interface PageModeListener {
        void onPageModeSelected(int pageMode);
    }

    @BindView(R.id.read_setting_rg_page_mode)
    RadioGroup mRgPageMode;
    @BindView(R.id.read_setting_rb_simulation)
    RadioButton mRbSimulation;
    @BindView(R.id.read_setting_rb_cover)
    RadioButton mRbCover;
    @BindView(R.id.read_setting_rb_none)
    RadioButton mRbNone;
    @BindView(R.id.btn_cancel)
    LinearLayout canceBtn;

    /**
     * Optional; if unset, a selection only closes the dialog.
     */
    PageModeListener listener;

    public ReadPageModelDialog(@NonNull Activity activity) {
        super(activity, R.style.ReadSettingDialog);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_spacing_setting;
    }

      private ReadSettings settings;
    /**
     * Snapshot of the stored mode taken in initData; later changes to the settings are not
     * reflected.
     */
    private int pageMode;
    public void setPageModeListener(PageModeListener listener) {
        this.listener = listener;

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        settings = ReadSettings.getInstance();
        pageMode = settings.getPageMode();
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        setWindowParams();
        selectPageMode();
    }

    private void setWindowParams() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
    }


    /**
     * Only modes 0, 1 and 3 have a button; any other stored value, 2 included, leaves all buttons
     * unchecked.
     */
    private void selectPageMode() {
        switch (pageMode) {
            case 0:
                mRbSimulation.setChecked(true);
                break;
            case 1:
                mRbCover.setChecked(true);
                break;

            case 3:
                mRbNone.setChecked(true);
                break;

            default:
                break;
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        // This listener has to be attached after selectPageMode has run: checking a button while
        // it is attached would fire onPageModeChecked and close the dialog at once.
        mRgPageMode.setOnCheckedChangeListener(ReadPageModelCheckedListener.create(this));
        canceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    final void onPageModeChecked(RadioGroup group, int checkedId) {
        // Starts at 0, so the simulation button and any unknown id both yield mode 0; tapping the
        // none button gives 3.
        int selectedMode = 0;
        switch (checkedId) {
            case R.id.read_setting_rb_simulation:
                MobclickAgent.onEvent(getContext(), "setting_readmodel_1");
                break;
            case R.id.read_setting_rb_cover:
                MobclickAgent.onEvent(getContext(), "setting_readmodel_2");
                selectedMode = 1;
                break;
            case R.id.read_setting_rb_none:
                MobclickAgent.onEvent(getContext(), "setting_readmodel_4");
                selectedMode = 3;
                break;
            default:
                break;
        }
        if (listener != null) {
            listener.onPageModeSelected(selectedMode);
        }
        // Closes after every change, whether or not a listener was set.
        dismiss();
    }
}
