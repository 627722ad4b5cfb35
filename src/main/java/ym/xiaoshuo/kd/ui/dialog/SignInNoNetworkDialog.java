/*
 * Shows a small centered dialog from the no-network sign-in layout that closes itself two seconds
 * after each start. A handler owned by the dialog receives a delayed message 1 and dismisses the
 * dialog when it arrives.
 */
package ym.xiaoshuo.kd.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import ym.xiaoshuo.app.R;

public class SignInNoNetworkDialog extends Dialog {
    /**
     * Built with the looper of the thread that creates the dialog, so dismiss runs on that thread;
     * messages with any other what value are ignored.
     */
    private  Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    SignInNoNetworkDialog.this.dismiss();

                    break;
            }
        }
    };
    public SignInNoNetworkDialog(@NonNull Context context) {
        super(context, R.style.CommonDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sign_in_no_network);
        ButterKnife.bind(this);
        setWindowLayout();
    }

    /**
     * 调整dialog背景大小
     */
    private void setWindowLayout(){
        Window window = getWindow();
        WindowManager.LayoutParams lp  = window.getAttributes();
        // Wrap-content in both directions keeps the window only as large as its layout, centered
        // on screen.
        lp.width=ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height=ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Every start queues a close 2000 ms later, so the dialog dismisses itself after two
        // seconds. A new start drops the close an earlier start queued.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1,2000);
    }


}
