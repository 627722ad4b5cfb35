/*
 * Butter Knife binding for BookDetailActivity. The constructor looks up each bound view by id
 * inside a source view and stores it in the matching activity field, and unbind clears those
 * fields again. Binding has to happen before the activity uses any of the fields, and unbind can
 * succeed only once per binding.
 */
package ym.xiaoshuo.kd.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.widget.RefreshLayout;

public class BookDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null so that a second call can be detected.
     */
    private BookDetailActivity target;

    /**
     * When binding an activity, the search covers its whole window, starting from the decor view.
     */
    @UiThread
    public BookDetailActivity_ViewBinding(BookDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BookDetailActivity_ViewBinding(BookDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing or the view has a different type, with the
        // field named in the message. A layout change therefore fails at bind time rather than at
        // first use.
        target.back = Utils.findRequiredViewAsType(source, R.id.book_detial_back, "field 'back'", LinearLayout.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.bookdetail_refresh, "field 'mRefresh'", RefreshLayout.class);
        target.bookCover = Utils.findRequiredViewAsType(source, R.id.book_detial_cover, "field 'bookCover'", ImageView.class);
        target.freelimiteImg = Utils.findRequiredViewAsType(source, R.id.book_detial_free, "field 'freelimiteImg'", ImageView.class);
        target.bookTitleTv = Utils.findRequiredViewAsType(source, R.id.book_detial_title_tv, "field 'bookTitleTv'", TextView.class);
        target.authorTv = Utils.findRequiredViewAsType(source, R.id.book_detial_author_tv, "field 'authorTv'", TextView.class);
        target.bookTypeTv = Utils.findRequiredViewAsType(source, R.id.book_detial_type_tv, "field 'bookTypeTv'", TextView.class);
        target.subTypeTv = Utils.findRequiredViewAsType(source, R.id.book_detial_subcategory, "field 'subTypeTv'", TextView.class);
        target.startGroup = Utils.findRequiredViewAsType(source, R.id.book_detial_start_group, "field 'startGroup'", LinearLayout.class);
        target.scoreTv = Utils.findRequiredViewAsType(source, R.id.book_detial_score, "field 'scoreTv'", TextView.class);
        target.intro = Utils.findRequiredViewAsType(source, R.id.book_detial_intro, "field 'intro'", TextView.class);
        target.addToBookShelfBtn = Utils.findRequiredViewAsType(source, R.id.book_detial_bookself_btn, "field 'addToBookShelfBtn'", TextView.class);
        target.readBook = Utils.findRequiredViewAsType(source, R.id.book_detial_read_tv, "field 'readBook'", TextView.class);
        target.moreEveryRead = Utils.findRequiredViewAsType(source, R.id.book_detial_every_read_more, "field 'moreEveryRead'", LinearLayout.class);
        target.everyReadList = Utils.findRequiredViewAsType(source, R.id.book_detial_every_read, "field 'everyReadList'", RecyclerView.class);
        target.mAdLayout = Utils.findRequiredViewAsType(source, R.id.bookdetail_ad_layout, "field 'mAdLayout'", RelativeLayout.class);
        target.mAdTitle = Utils.findRequiredViewAsType(source, R.id.bookdetail_ad_title, "field 'mAdTitle'", TextView.class);
        target.mAdImg = Utils.findRequiredViewAsType(source, R.id.bookdetail_ad_img, "field 'mAdImg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BookDetailActivity target = this.target;
        // A second unbind throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so the binding counts as unbound from this
        // point on.
        this.target = null;

        target.back = null;
        target.mRefresh = null;
        target.bookCover = null;
        target.freelimiteImg = null;
        target.bookTitleTv = null;
        target.authorTv = null;
        target.bookTypeTv = null;
        target.subTypeTv = null;
        target.startGroup = null;
        target.scoreTv = null;
        target.intro = null;
        target.addToBookShelfBtn = null;
        target.readBook = null;
        target.moreEveryRead = null;
        target.everyReadList = null;
        target.mAdLayout = null;
        target.mAdTitle = null;
        target.mAdImg = null;
    }
}
