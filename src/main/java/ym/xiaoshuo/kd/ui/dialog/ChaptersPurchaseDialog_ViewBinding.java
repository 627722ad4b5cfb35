/*
 * Binds the chapter-purchase dialog's views to its fields and clears them again. The constructor
 * looks up each required view by id under a root view and stores it on the target. unbind nulls
 * the same fields and drops the target, so a second unbind fails. Construction must come after the
 * dialog's layout is set, or the lookups find nothing.
 */
package ym.xiaoshuo.kd.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ym.xiaoshuo.app.R;

public class ChaptersPurchaseDialog_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null afterwards marks the bindings as cleared.
     */
    private ChaptersPurchaseDialog target;

    @UiThread
    public ChaptersPurchaseDialog_ViewBinding(ChaptersPurchaseDialog target) {
        // Uses the window's decor view as the search root, so every id below must exist in the
        // dialog's content hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChaptersPurchaseDialog_ViewBinding(ChaptersPurchaseDialog target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the given class; the
        // quoted string names the field in that error.
        target.buyChapterLayout = Utils.findRequiredViewAsType(source, R.id.buy_chapter_layout, "field 'buyChapterLayout'", LinearLayout.class);
        // The 'Rb' fields are bound as LinearLayout, not RadioButton, so the layout must declare
        // these ids on LinearLayout elements.
        target.currentRb = Utils.findRequiredViewAsType(source, R.id.buychapter_current_rb, "field 'currentRb'", LinearLayout.class);
        target.currentText = Utils.findRequiredViewAsType(source, R.id.buychapter_current_text, "field 'currentText'", TextView.class);
        target.fiftyRb = Utils.findRequiredViewAsType(source, R.id.buychapter_fifty_rb, "field 'fiftyRb'", LinearLayout.class);
        target.fiftyText = Utils.findRequiredViewAsType(source, R.id.buychapter_fifty_text, "field 'fiftyText'", TextView.class);
        target.hundredRb = Utils.findRequiredViewAsType(source, R.id.buychapter_hundred_rb, "field 'hundredRb'", LinearLayout.class);
        target.hundredText = Utils.findRequiredViewAsType(source, R.id.buychapter_hundred_text, "field 'hundredText'", TextView.class);
        target.allChapterRb = Utils.findRequiredViewAsType(source, R.id.buychapter_allchapter_rb, "field 'allChapterRb'", LinearLayout.class);
        target.allchapterText = Utils.findRequiredViewAsType(source, R.id.buychapter_allchapter_text, "field 'allchapterText'", TextView.class);
        target.chapterPrice = Utils.findRequiredViewAsType(source, R.id.buy_chapter_price, "field 'chapterPrice'", TextView.class);
        target.mymoneyCount = Utils.findRequiredViewAsType(source, R.id.read_chapter_mymoney, "field 'mymoneyCount'", TextView.class);
        target.autoBuy = Utils.findRequiredViewAsType(source, R.id.read_chapter_autobuy, "field 'autoBuy'", CheckBox.class);
        target.mPayment = Utils.findRequiredViewAsType(source, R.id.buychapter_payment, "field 'mPayment'", TextView.class);
        target.buyConfirm = Utils.findRequiredViewAsType(source, R.id.buychapter_confirm, "field 'buyConfirm'", LinearLayout.class);
        target.confirmText = Utils.findRequiredViewAsType(source, R.id.buychapter_confirm_text, "field 'confirmText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChaptersPurchaseDialog target = this.target;
        // The target is cleared before the fields, so a second call sees null here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls each field bound above so the dialog keeps no view references; later reads of them
        // on the dialog see null.
        target.buyChapterLayout = null;
        target.currentRb = null;
        target.currentText = null;
        target.fiftyRb = null;
        target.fiftyText = null;
        target.hundredRb = null;
        target.hundredText = null;
        target.allChapterRb = null;
        target.allchapterText = null;
        target.chapterPrice = null;
        target.mymoneyCount = null;
        target.autoBuy = null;
        target.mPayment = null;
        target.buyConfirm = null;
        target.confirmText = null;
    }
}
