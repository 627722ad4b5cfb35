/*
 * Binds the views of InfoChangeActivity's screen (nickname input, male and female choice buttons
 * with their labels, a date picker and the areas holding them) into the activity's fields, and
 * clears them again. The one-argument constructor searches the whole activity window and hands off
 * to the two-argument one, which resolves every id in turn. After unbind every bound field is
 * null, and a second unbind call throws.
 */
package ym.xiaoshuo.kd.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ym.xiaoshuo.app.R;

public class InfoChangeActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null is the marker that bindings were already
     * cleared.
     */
    private InfoChangeActivity target;

    @UiThread
    public InfoChangeActivity_ViewBinding(InfoChangeActivity target) {
        // The decor view is the window's root, so this must run after the activity has set its
        // content view or the lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InfoChangeActivity_ViewBinding(InfoChangeActivity target, View source) {
        this.target = target;

        // Each lookup throws with the quoted field name in the message if the id is absent from
        // the layout or the view is not of the given class, so a layout change that drops or
        // retypes a view fails here, not later.
        target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.info_back, "field 'mBackBtn'", LinearLayout.class);
        target.mInfoTitle = Utils.findRequiredViewAsType(source, R.id.info_title, "field 'mInfoTitle'", TextView.class);
        target.mSaveBtn = Utils.findRequiredViewAsType(source, R.id.info_save_btn, "field 'mSaveBtn'", LinearLayout.class);

        target.mNicknameArea = Utils.findRequiredViewAsType(source, R.id.info_change_nickname_area, "field 'mNicknameArea'", LinearLayout.class);
        target.mNicknameEt = Utils.findRequiredViewAsType(source, R.id.info_new_nickname_et, "field 'mNicknameEt'", EditText.class);

        // The sex-choice views use the infor_ and guide_ id prefixes as written; those exact ids
        // must exist in this activity's layout.
        target.mChangeSexArea = Utils.findRequiredViewAsType(source, R.id.infor_change_sex_area, "field 'mChangeSexArea'", LinearLayout.class);
        target.mMaleBtn = Utils.findRequiredViewAsType(source, R.id.guide_sex_male, "field 'mMaleBtn'", RelativeLayout.class);
        target.mMaleBtnTv = Utils.findRequiredViewAsType(source, R.id.guide_sex_male_text, "field 'mMaleBtnTv'", TextView.class);
        target.mFemaleBtn = Utils.findRequiredViewAsType(source, R.id.guide_sex_female, "field 'mFemaleBtn'", RelativeLayout.class);
        target.mFemaleBtnTv = Utils.findRequiredViewAsType(source, R.id.guide_sex_female_text, "field 'mFemaleBtnTv'", TextView.class);

        target.mChangeDateArea = Utils.findRequiredViewAsType(source, R.id.info_change_date_area, "field 'mChangeDateArea'", LinearLayout.class);
        target.mDateDp = Utils.findRequiredViewAsType(source, R.id.info_date_picker, "field 'mDateDp'", DatePicker.class);

    }


    @CallSuper
    @Override
    public void unbind() {
        InfoChangeActivity target = this.target;
        // Unbinding twice is an error, not a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding detaches from the activity before nulling its fields.
        this.target = null;

        target.mBackBtn = null;
        target.mInfoTitle = null;
        target.mSaveBtn = null;

        target.mNicknameArea = null;
        target.mNicknameEt = null;

        target.mChangeSexArea = null;
        target.mMaleBtn = null;
        target.mMaleBtnTv = null;
        target.mFemaleBtn = null;
        target.mFemaleBtnTv = null;

        target.mChangeDateArea = null;
        target.mDateDp = null;

    }
}
