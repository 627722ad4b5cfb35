/*
 * Binds PersonalCenterActivity's nine annotated view fields to the views with matching ids, and
 * clears them again on unbind. The one-argument constructor searches the activity's decor view,
 * while the two-argument one searches any given root. Each lookup throws, naming the field, if the
 * id is absent or the view has another type, so the layout and the field types must stay in step.
 */
package ym.xiaoshuo.kd.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ym.xiaoshuo.app.R;

public class PersonalCenterActivity_ViewBinding implements Unbinder {
  private PersonalCenterActivity target;

  @UiThread
  public PersonalCenterActivity_ViewBinding(PersonalCenterActivity target) {
    // The decor view is the window's root, so every view in the activity's layout can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalCenterActivity_ViewBinding(PersonalCenterActivity target, View source) {
    this.target = target;

    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.personal_center_back, "field 'mBackBtn'", LinearLayout.class);
    target.mHeadIv = Utils.findRequiredViewAsType(source, R.id.user_head_pic, "field 'mHeadIv'", ImageView.class);
    target.mNicknameBtn = Utils.findRequiredViewAsType(source, R.id.personal_center_nickname_btn, "field 'mNicknameBtn'", RelativeLayout.class);
    target.mNickname = Utils.findRequiredViewAsType(source, R.id.personal_center_nickname, "field 'mNickname'", TextView.class);
    target.mSexBtn = Utils.findRequiredViewAsType(source, R.id.personal_center_sex_btn, "field 'mSexBtn'", RelativeLayout.class);
    target.mSex = Utils.findRequiredViewAsType(source, R.id.personal_center_sex, "field 'mSex'", TextView.class);
    target.mBirthdayBtn = Utils.findRequiredViewAsType(source, R.id.personal_center_birthday_btn, "field 'mBirthdayBtn'", RelativeLayout.class);
    target.mBirthday = Utils.findRequiredViewAsType(source, R.id.personal_center_birthday, "field 'mBirthday'", TextView.class);
    target.mExitBtn = Utils.findRequiredViewAsType(source, R.id.personal_center_exit, "field 'mExitBtn'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalCenterActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity holds no references to its views after unbinding.
    target.mBackBtn = null;
    target.mHeadIv = null;
    target.mNicknameBtn = null;
    target.mNickname = null;
    target.mSexBtn = null;
    target.mSex = null;
    target.mBirthdayBtn = null;
    target.mBirthday = null;
    target.mExitBtn = null;
  }
}
