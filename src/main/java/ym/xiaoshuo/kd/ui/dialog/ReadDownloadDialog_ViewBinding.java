/*
 * Binds the download dialog's three option rows to its fields by id and clears them on unbind,
 * which may run only once.
 */
package ym.xiaoshuo.kd.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ym.xiaoshuo.app.R;

public class ReadDownloadDialog_ViewBinding implements Unbinder {
    private ReadDownloadDialog target;

    @UiThread
    public ReadDownloadDialog_ViewBinding(ReadDownloadDialog target) {
        // Searches from the dialog window's decor view, so the dialog's content must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReadDownloadDialog_ViewBinding(ReadDownloadDialog target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not a LinearLayout.
        target.download50Chapter = Utils.findRequiredViewAsType(source, R.id.download_50_chapter, "field 'download50Chapter'", LinearLayout.class);
        target.downloadLastChapter = Utils.findRequiredViewAsType(source, R.id.download_last_chapter, "field 'downloadLastChapter'", LinearLayout.class);
        target.downloadAllChapter = Utils.findRequiredViewAsType(source, R.id.download_all_chapter, "field 'downloadAllChapter'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReadDownloadDialog target = this.target;
        // Clearing the target first makes a repeated unbind throw instead of nulling the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.download50Chapter = null;
        target.downloadLastChapter = null;
        target.downloadAllChapter = null;
    }
}
