/*
 * Full-width dialog at the bottom of the screen with three choices for a new head picture: take a
 * photo, pick from the album, or cancel. The photo and album rows only forward to a
 * PicSourceListener set through setListener. Cancel dismisses the dialog. The three rows are bound
 * from the dialog_change_head layout through the @BindView fields.
 */
package ym.xiaoshuo.kd.ui.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.ui.base.BaseDialog;

public class ChangeHeadPicDialog extends BaseDialog {


    @BindView(R.id.change_pic_photograph)
    RelativeLayout mPhotograph;
    @BindView(R.id.change_pic_from_album)
    RelativeLayout mFromAlbum;
    @BindView(R.id.change_pic_cancel)
    RelativeLayout mCancelBtn;

    /**
     * Optional: while it is null, the photo and album rows do nothing when clicked.
     */
    private PicSourceListener listener;

    public ChangeHeadPicDialog(@NonNull Activity context) {
        super(context, R.style.ReadSettingDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_change_head;
    }


    @Override
    protected void setupViews() {
        super.setupViews();
        setupWindow();
    }

    @Override
    protected void loadData() {
        super.loadData();
        mPhotograph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Neither this row nor the album row dismisses the dialog; only the cancel row
                // does.
                if (listener != null) listener.onTakePhoto();
            }
        });
        mFromAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onPickFromAlbum();
            }
        });
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    /**
     * Makes the window as wide as the screen and as tall as its content, and places it at the
     * bottom edge.
     */
    private void setupWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);
    }

    public void setListener(PicSourceListener listener) {
        this.listener = listener;
    }

    public interface PicSourceListener {
        void onTakePhoto();

        void onPickFromAlbum();
    }
}
