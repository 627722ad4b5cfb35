/*
 * Shows the signed-in user's profile screen: head picture, nickname, sex and birthday read from
 * PrefsHelper, with rows that open editors and a logout button. initData loads prefs and the user
 * id, and setupViews, onResume and the upload all rely on them, so initData must run first.
 * Tapping the head picture opens a source dialog. The chosen image comes back through
 * onActivityResult, is written to a cache file and passed to the presenter, and the presenter's
 * hideLoading callback then shows the kept bitmap. Logout removes the account's keys from prefs,
 * clears LocalRepository and closes the screen.
 */
package ym.xiaoshuo.kd.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.model.local.LocalRepository;
import ym.xiaoshuo.kd.presenter.HeadImagePresenter;
import contract.HeadImageContract;
import ym.xiaoshuo.kd.ui.base.BaseMVPActivity;
import ym.xiaoshuo.kd.ui.dialog.ChangeHeadPicDialog;
import ym.xiaoshuo.kd.util.PrefsHelper;

public class PersonalCenterActivity extends BaseMVPActivity<HeadImageContract.Presenter> implements HeadImageContract.View{

    @BindView(R.id.personal_center_back)
    LinearLayout mBackBtn;
    @BindView(R.id.user_head_pic)
    ImageView mHeadIv;
    @BindView(R.id.personal_center_nickname_btn)
    RelativeLayout mNicknameBtn;
    @BindView(R.id.personal_center_nickname)
    TextView mNickname;
    @BindView(R.id.personal_center_sex_btn)
    RelativeLayout mSexBtn;
    @BindView(R.id.personal_center_sex)
    TextView mSex;
    @BindView(R.id.personal_center_birthday_btn)
    RelativeLayout mBirthdayBtn;
    @BindView(R.id.personal_center_birthday)
    TextView mBirthday;
    @BindView(R.id.personal_center_exit)
    LinearLayout mExitBtn;

    /**
     * Assigned in initData and used by setupViews, onResume and logout, so none of those may run
     * before initData.
     */
    PrefsHelper prefs;
    /**
     * Account id read from the "ID" key, or 0 when the key is missing. It is sent with the head
     * picture upload and also builds the per-user birthday key.
     */
    private int userId = 0;
    /**
     * Decoded picture held between onActivityResult and the presenter's hideLoading callback,
     * which puts it into mHeadIv.
     */
    private Bitmap headBitmap;

    public static void start(Context context) {
        Intent intent = new Intent(context, PersonalCenterActivity.class);
        // NEW_TASK lets callers start this screen from a Context that is not an Activity, such as
        // an application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_center;
    }

    @Override
    protected HeadImageContract.Presenter createPresenter() {
        return new HeadImagePresenter();
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        prefs = PrefsHelper.getInstance();
        userId = prefs.getInt("ID", 0);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        // Glide loads whatever URL is saved under HeadPicUrl, and centerCrop fills the image view
        // without distorting it.
        String headUrl = prefs.getString("HeadPicUrl");
        Glide.with(this).load(headUrl).apply(new RequestOptions().centerCrop()).into(mHeadIv);
    }

    @Override
    protected void loadData() {
        super.loadData();
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mHeadIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on each tap. Each listener dismisses it before launching
                // the picker so it does not stay over the returning screen.
                final ChangeHeadPicDialog dialog = new ChangeHeadPicDialog(PersonalCenterActivity.this);
                dialog.setListener(new ChangeHeadPicDialog.PicSourceListener() {
                    @Override
                    public void onTakePhoto() {
                        dialog.dismiss();
                        // Request code 1 is the camera and 2 is the album, but onActivityResult
                        // never checks the code and handles both results the same way.
                        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
                    }

                    @Override
                    public void onPickFromAlbum() {
                        dialog.dismiss();
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
                    }
                });
                dialog.show();
            }
        });
        mNicknameBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each row passes its own code to InfoChangeActivity: 1 from the nickname row, 2
                // from sex and 3 from birthday.
                InfoChangeActivity.start(PersonalCenterActivity.this, 1);
            }
        });
        mSexBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InfoChangeActivity.start(PersonalCenterActivity.this, 2);
            }
        });
        mBirthdayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InfoChangeActivity.start(PersonalCenterActivity.this, 3);
            }
        });
        mExitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog dialog = new AlertDialog.Builder(PersonalCenterActivity.this)
                        .setTitle("是否退出当前账号")
                        .setPositiveButton("确定", PersonalCenterLogoutClickListener.create(PersonalCenterActivity.this))
                        .setNegativeButton("取消", PersonalCenterCancelClickListener.getInstance()).create();
                dialog.show();
                // getButton returns the buttons only after show() has created them, so the colors
                // are set after the dialog is shown.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.color_common_main_text));
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.color_common_main_text));
            }
        });
    }

    /**
     * Package-private and final, so other classes in this package can call it but a subclass
     * cannot override it.
     */
    final void logout() {
        Date date = new Date(System.currentTimeMillis());
        // The day's date is formatted two ways, once with the Chinese year, month and day
        // characters and once as eight plain digits. Both strings are removed as keys, so entries
        // stored under either form of today's date are dropped.
        String today = new SimpleDateFormat("yyyy年MM月dd日").format(date);
        String todayKey = new SimpleDateFormat("yyyyMMdd").format(date);
        // clear the logged-in account's stored data
        prefs.remove("is_login");
        prefs.remove("LoginType");
        prefs.remove("TotalCoin");
        prefs.remove("ID");
        prefs.remove("BookCoin");
        prefs.remove("UserTel");
        prefs.remove("HeadPicUrl");
        prefs.remove(today);
        prefs.remove(todayKey);
        // Prefs keys go first, then LocalRepository clears its user data, and finish closes the
        // screen last.
        LocalRepository.getInstance().clearUserData();
        finish();
    }

    /**
     * The camera hands back a small picture, the album the address of the chosen one; either is
     * saved as a PNG and uploaded as the new head picture.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a code other than RESULT_OK, and data may be null. Either
        // case leaves the current picture and the cache file untouched.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // The same cache file is used every time, so each new pick overwrites the previous one.
        File file = new File(getCacheDir(), "head_image.png");
        // try-with-resources closes the stream before the upload call below, so the presenter
        // always receives a fully written file.
        try (OutputStream out = new FileOutputStream(file)) {
            headBitmap = data.getData() == null ? (Bitmap) data.getExtras().get("data")
                    : BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            headBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // userId names the account for the upload. The head view changes only when the presenter
        // later calls hideLoading.
        presenter.uploadHeadImage(file.getPath(), userId);
    }

    /**
     * No-op. The contract requires it, but this screen shows no loading state.
     */
    @Override
    public void showLoading() {

    }

    /**
     * The upload succeeded: the new head picture shows.
     */
    @Override
    public void hideLoading() {
        mHeadIv.setImageBitmap(headBitmap);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These values are read on every resume rather than once, so the labels match prefs
        // whenever this screen returns to the front, for example after InfoChangeActivity closes.
        mNickname.setText(prefs.getString("NickName"));
        // A stored UserSex of 1 shows 女, and so does a missing key through the default of 1. Any
        // other value shows 男.
        if (prefs.getInt("UserSex", 1) == 1)
            mSex.setText("女");
        else
            mSex.setText("男");
        // The birthday key is per user: with userId 42 it reads "42_birthday". An empty stored
        // value shows 未设置.
        String birthday = prefs.getString(userId + "_birthday");
        if (birthday.equals(""))
            mBirthday.setText("未设置");
        else
            mBirthday.setText(birthday);
    }
}
