/*
 * Binds thirty view fields of ReadActivity to their layout ids and clears all of them on unbind.
 * The views fall into groups: the drawer and page view, the top and bottom menus with the reading
 * settings, the chapter purchase panel, the load-failure panel and the sliding category menu.
 * Every lookup is required, so a layout that lacks any of these ids, or holds a view of another
 * class, makes binding throw with the field named in the message.
 */
package ym.xiaoshuo.kd.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.widget.page.PageView;

public class ReadActivity_ViewBinding implements Unbinder {
  private ReadActivity target;

  @UiThread
  public ReadActivity_ViewBinding(ReadActivity target) {
    // The decor view lets the lookups reach anything in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Searches under any root view passed in, so binding can also work against a layout other than
   * the window's.
   */
  @UiThread
  public ReadActivity_ViewBinding(ReadActivity target, View source) {
    this.target = target;

    // Drawer, top app bar, page view, back button and title.
    target.mDlSlide = Utils.findRequiredViewAsType(source, R.id.read_dl_slide, "field 'mDlSlide'", DrawerLayout.class);
    target.mAblTopMenu = Utils.findRequiredViewAsType(source, R.id.read_abl_top_menu, "field 'mAblTopMenu'", AppBarLayout.class);
    target.mPvPage = Utils.findRequiredViewAsType(source, R.id.read_pv_page, "field 'mPvPage'", PageView.class);
    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.read_back, "field 'mBackBtn'", LinearLayout.class);
    target.mTvTitel = Utils.findRequiredViewAsType(source, R.id.read_title_text, "field 'mTvTitel'", TextView.class);
    target.mLlBottomMenu = Utils.findRequiredViewAsType(source, R.id.read_ll_bottom_menu, "field 'mLlBottomMenu'", LinearLayout.class);
    // Reading settings: the brightness and text size seek bars, the spacing-mode radio group, and
    // its three radio buttons, each bound to its own field as well as the group.
    target.mSbBrightness = Utils.findRequiredViewAsType(source, R.id.read_setting_sb_brightness, "field 'mSbBrightness'", SeekBar.class);
    target.mSbTextSize = Utils.findRequiredViewAsType(source, R.id.read_setting_sb_textsize, "field 'mSbTextSize'", SeekBar.class);
    target.mRgSpacingMode = Utils.findRequiredViewAsType(source, R.id.read_setting_rg_spacing_mode, "field 'mRgSpacingMode'", RadioGroup.class);
    target.mRbSSpacing = Utils.findRequiredViewAsType(source, R.id.read_setting_rb_s_spacing, "field 'mRbSSpacing'", RadioButton.class);
    target.mRbMSpacing = Utils.findRequiredViewAsType(source, R.id.read_setting_rb_m_spacing, "field 'mRbMSpacing'", RadioButton.class);
    target.mRbLSpacing = Utils.findRequiredViewAsType(source, R.id.read_setting_rb_l_spacing, "field 'mRbLSpacing'", RadioButton.class);
    target.mTvMore = Utils.findRequiredViewAsType(source, R.id.read_setting_tv_more, "field 'mTvMore'", LinearLayout.class);
    // Chapter purchase panel: title, price, the user's coin total, the auto-buy box, and the
    // buttons for the current chapter and for more chapters.
    target.buyChapterLayout = Utils.findRequiredViewAsType(source, R.id.chapter_purchase_layout, "field 'buyChapterLayout'", LinearLayout.class);
    target.chapterTitle = Utils.findRequiredViewAsType(source, R.id.purchase_chapter_title, "field 'chapterTitle'", TextView.class);
    target.chapterPrice = Utils.findRequiredViewAsType(source, R.id.purchase_chapter_price, "field 'chapterPrice'", TextView.class);
    target.userTotalCoin = Utils.findRequiredViewAsType(source, R.id.purchase_user_coin, "field 'userTotalCoin'", TextView.class);
    target.autoBuy = Utils.findRequiredViewAsType(source, R.id.read_chapter_autobuy, "field 'autoBuy'", CheckBox.class);
    target.buyCurrentChapter = Utils.findRequiredViewAsType(source, R.id.buy_current_chapter, "field 'buyCurrentChapter'", LinearLayout.class);
    target.buyCurrentBtnText = Utils.findRequiredViewAsType(source, R.id.buy_chapter_btn_text, "field 'buyCurrentBtnText'", TextView.class);
    target.buyChapterMore = Utils.findRequiredViewAsType(source, R.id.buy_chapter_more, "field 'buyChapterMore'", RelativeLayout.class);
    // Panel shown when loading fails, with its image, text and reload button.
    target.loadFail = Utils.findRequiredViewAsType(source, R.id.read_loading_fail, "field 'loadFail'", LinearLayout.class);
    target.loadFailImg = Utils.findRequiredViewAsType(source, R.id.read_fail_logo, "field 'loadFailImg'", ImageView.class);
    target.loadFailText = Utils.findRequiredViewAsType(source, R.id.read_fail_text, "field 'loadFailText'", TextView.class);
    target.reloadBtn = Utils.findRequiredViewAsType(source, R.id.read_fail_btn, "field 'reloadBtn'", LinearLayout.class);
    target.reloadText = Utils.findRequiredViewAsType(source, R.id.read_fail_btn_text, "field 'reloadText'", TextView.class);
    // Sliding menu with the category list, followed by the two popup entries for category and
    // download.
    target.silidingMenu = Utils.findRequiredViewAsType(source, R.id.read_siliding_menu, "field 'silidingMenu'", LinearLayout.class);
    target.mLvCategory = Utils.findRequiredViewAsType(source, R.id.read_iv_category, "field 'mLvCategory'", ListView.class);
    target.popupCategory = Utils.findRequiredViewAsType(source, R.id.popup_read_category, "field 'popupCategory'", LinearLayout.class);
    target.popupDownload = Utils.findRequiredViewAsType(source, R.id.popup_read_download, "field 'popupDownload'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind throws at the null check instead
    // of nulling again.
    this.target = null;

    // Each of the thirty fields is set to null, so the activity keeps no references to the views
    // after unbinding.
    target.mDlSlide = null;
    target.mAblTopMenu = null;
    target.mPvPage = null;
    target.mBackBtn = null;
    target.mTvTitel = null;
    target.mLlBottomMenu = null;
    target.mSbBrightness = null;
    target.mSbTextSize = null;
    target.mRgSpacingMode = null;
    target.mRbSSpacing = null;
    target.mRbMSpacing = null;
    target.mRbLSpacing = null;
    target.mTvMore = null;
    target.buyChapterLayout = null;
    target.chapterTitle = null;
    target.chapterPrice = null;
    target.userTotalCoin = null;
    target.autoBuy = null;
    target.buyCurrentChapter = null;
    target.buyCurrentBtnText = null;
    target.buyChapterMore = null;
    target.loadFail = null;
    target.loadFailImg = null;
    target.loadFailText = null;
    target.reloadBtn = null;
    target.reloadText = null;
    target.silidingMenu = null;
    target.mLvCategory = null;
    target.popupCategory = null;
    target.popupDownload = null;
  }
}
