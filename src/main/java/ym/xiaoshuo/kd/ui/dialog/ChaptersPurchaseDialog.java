/*
 * Bottom dialog for buying the current chapter or a batch of chapters in a book. It shows the
 * price split into coins and vouchers and hands the reader's choice to a PurchaseListener. Entries
 * 0 to 3 of chapterInfos describe the single, 50, 100 and all-chapter options. bindListeners reads
 * them to pick which options show, which one is preselected and what the balance is. Each option
 * click then reprices through updatePrice, and confirm routes to recharge, login or buy.
 */
package ym.xiaoshuo.kd.ui.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.model.bean.ChapterInfo;
import ym.xiaoshuo.kd.ui.activity.ReadActivity;
import ym.xiaoshuo.kd.ui.base.BaseDialog;
import ym.xiaoshuo.kd.util.NetworkUtil;
import ym.xiaoshuo.kd.util.PrefsHelper;
import ym.xiaoshuo.kd.util.ToastUtil;

public class ChaptersPurchaseDialog extends BaseDialog {

    private static final String LOG_TAG = "ChaptersPurchaseDialog";

    @BindView(R.id.buychapter_confirm)
    LinearLayout buyConfirm;
    @BindView(R.id.buy_chapter_layout)
    LinearLayout buyChapterLayout;
    @BindView(R.id.buychapter_current_rb)
    LinearLayout currentRb;
    @BindView(R.id.buychapter_fifty_rb)
    LinearLayout fiftyRb;
    @BindView(R.id.buychapter_hundred_rb)
    LinearLayout hundredRb;
    @BindView(R.id.buychapter_allchapter_rb)
    LinearLayout allChapterRb;
    @BindView(R.id.buychapter_current_text)
    TextView currentText;
    @BindView(R.id.buychapter_fifty_text)
    TextView fiftyText;
    @BindView(R.id.buychapter_hundred_text)
    TextView hundredText;
    @BindView(R.id.buychapter_allchapter_text)
    TextView allchapterText;
    @BindView(R.id.buychapter_confirm_text)
    TextView confirmText;
    @BindView(R.id.buy_chapter_price)
    TextView chapterPrice;

    @BindView(R.id.read_chapter_autobuy)
    CheckBox autoBuy;
    @BindView(R.id.read_chapter_mymoney)
    TextView mymoneyCount;

    /**
     * Holds the "is_login" flag and the per-book auto-buy booleans keyed by bookId.
     */
    private PrefsHelper prefs;

    /**
     * price is the cost of the selected option. coinCount and voucherCount form the balance; they
     * are read only from chapterInfos entry 0 and stay 0 until bindListeners finds that entry
     * purchasable.
     */
    private int price, coinCount, voucherCount;
    // chapter count of the selected option: 1, 50, 100, or 10000 for all chapters
    int selectedPrice = 0;

    /**
     * The option handlers and bindListeners index this list directly at 0 to 3, so a non-empty
     * list must hold at least four entries or get throws IndexOutOfBoundsException.
     */
    List<ChapterInfo> chapterInfos = new ArrayList<>();

    /**
     * May be null; every callback is null-checked, so without a listener, clicks only update the
     * dialog's own views.
     */
    PurchaseListener listener;

    @BindView(R.id.buychapter_payment)
    TextView mPayment;

    /**
     * Key under which onConfirmClick stores this book's auto-buy choice in prefs.
     */
    private String bookId ;


    public ChaptersPurchaseDialog(@NonNull Activity context, String bookId) {
        super(context, R.style.ReadSettingDialog);
        this.bookId = bookId;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_chapter_purchase;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        setupWindow();
        prefs = PrefsHelper.getInstance();
        // The batch options start hidden. bindListeners shows only those whose entry has status 1,
        // while the single-chapter option is never hidden here.
        allChapterRb.setVisibility(View.GONE);
        hundredRb.setVisibility(View.GONE);
        fiftyRb.setVisibility(View.GONE);
    }

    private void setupWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);
    }

    /**
     * Copies the entries, so later changes to the caller's list do not reach the dialog.
     * bindListeners reads this list only when it runs.
     */
    public void setChapterInfos(List<ChapterInfo> infos) {
        chapterInfos.clear();
        chapterInfos.addAll(infos);
    }

    public void setListener(PurchaseListener listener) {
        this.listener = listener;
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Each option handler logs an analytics event, highlights its own row and text, and greys
        // the other three. It then stores its chapter count and reprices from the matching entry.
        // The four handlers differ only in that count and index.
        currentRb.setOnClickListener(v -> {
            MobclickAgent.onEvent(getContext(), "buychapter_current_rb");
            currentRb.setBackgroundResource(R.drawable.bg_buychapter_focus_day);
            fiftyRb.setBackgroundResource(R.drawable.bg_buychapter_rb_day);
            hundredRb.setBackgroundResource(R.drawable.bg_buychapter_rb_day);
            allChapterRb.setBackgroundResource(R.drawable.bg_buychapter_rb_day);
            currentText.setTextColor(getContext().getResources().getColor(R.color.buychapter_rb_focus_day));
            fiftyText.setTextColor(getContext().getResources().getColor(R.color.buychapter_rb_unfocus_day));
            hundredText.setTextColor(getContext().getResources().getColor(R.color.buychapter_rb_unfocus_day));
            allchapterText.setTextColor(getContext().getResources().getColor(R.color.buychapter_rb_unfocus_day));
            selectedPrice = 1;
            updatePrice(chapterInfos.get(0));
        });
        fiftyRb.setOnClickListener(v -> {
            MobclickAgent.onEvent(getContext(), "buychapter_fifty_rb");
            currentRb.setBackgroundResource(R.drawable.bg_buychapter_rb_day);
            fiftyRb.setBackgroundResource(R.drawable.bg_buychapter_focus_day);
            hundredRb.setBackgroundResource(R.drawable.bg_buychapter_rb_day);
            allChapterRb.setBackgroundResource(R.drawable.bg_buychapter_rb_day);
            currentText.setTextColor(getContext().getResources().getColor(R.color.buychapter_rb_unfocus_day));
            fiftyText.setTextColor(getContext().getResources().getColor(R.color.buychapter_rb_focus_day));
            hundredText.setTextColor(getContext().getResources().getColor(R.color.buychapter_rb_unfocus_day));
            allchapterText.setTextColor(getContext().getResources().getColor(R.color.buychapter_rb_unfocus_day));
            selectedPrice = 50;
            updatePrice(chapterInfos.get(1));
        });
        hundredRb.setOnClickListener(v -> {
            MobclickAgent.onEvent(getContext(), "buychapter_hundred_rb");
            currentRb.setBackgroundResource(R.drawable.bg_buychapter_rb_day);
            fiftyRb.setBackgroundResource(R.drawable.bg_buychapter_rb_day);
            hundredRb.setBackgroundResource(R.drawable.bg_buychapter_focus_day);
            allChapterRb.setBackgroundResource(R.drawable.bg_buychapter_rb_day);
            currentText.setTextColor(getContext().getResources().getColor(R.color.buychapter_rb_unfocus_day));
            fiftyText.setTextColor(getContext().getResources().getColor(R.color.buychapter_rb_unfocus_day));
            hundredText.setTextColor(getContext().getResources().getColor(R.color.buychapter_rb_focus_day));
            allchapterText.setTextColor(getContext().getResources().getColor(R.color.buychapter_rb_unfocus_day));
            selectedPrice = 100;
            updatePrice(chapterInfos.get(2));
        });
        allChapterRb.setOnClickListener(v -> {
            MobclickAgent.onEvent(getContext(), "buychapter_allchapter_rb");
            currentRb.setBackgroundResource(R.drawable.bg_buychapter_rb_day);
            fiftyRb.setBackgroundResource(R.drawable.bg_buychapter_rb_day);
            hundredRb.setBackgroundResource(R.drawable.bg_buychapter_rb_day);
            allChapterRb.setBackgroundResource(R.drawable.bg_buychapter_focus_day);
            currentText.setTextColor(getContext().getResources().getColor(R.color.buychapter_rb_unfocus_day));
            fiftyText.setTextColor(getContext().getResources().getColor(R.color.buychapter_rb_unfocus_day));
            hundredText.setTextColor(getContext().getResources().getColor(R.color.buychapter_rb_unfocus_day));
            allchapterText.setTextColor(getContext().getResources().getColor(R.color.buychapter_rb_focus_day));
            // 10000 is the count onBuy receives for the all-chapters option.
            selectedPrice = 10000;
            updatePrice(chapterInfos.get(3));
        });
        // Both listeners are built by helper classes that receive this dialog.
        autoBuy.setOnCheckedChangeListener(ChaptersPurchaseCheckedListener.create(this));
        buyConfirm.setOnClickListener(ChaptersPurchaseConfirmClickListener.create(this));
    }

    /**
     * Swaps the check-box icon to match the new state and reports the change to the listener. The
     * per-book preference is written only on confirm.
     */
    final void onAutoBuyCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            autoBuy.setButtonDrawable(R.drawable.ic_bookshelf_check_true);
        } else {
            autoBuy.setButtonDrawable(R.drawable.ic_bookshelf_check_false);
        }
        if (listener != null) listener.onAutoBuyChanged(isChecked);
    }

    /**
     * Checks network, then login, then balance. Example: price 80 with 30 coins and 40 vouchers
     * gives 70 < 80, so onRecharge runs instead of onBuy.
     */
    final void onConfirmClick(View v) {
        if(NetworkUtil.isNetworkAvailable()) {
            if (prefs.getBoolean("is_login", false)) {
                if (coinCount + voucherCount < price) {
                    if (listener != null) listener.onRecharge();
                } else {
                    if (autoBuy.isChecked()) {
                        // The auto-buy choice is saved under the book id only when the purchase
                        // goes ahead.
                        prefs.putBoolean(bookId, true);
                    }else {
                        prefs.putBoolean(bookId, false);
                    }
                    // onBuy receives selectedPrice, the chapter count (1, 50, 100 or 10000), not
                    // the cost in coins.
                    if (listener != null)
                        listener.onBuy(selectedPrice);
                }
            } else {
                if (listener != null) listener.onLogin();
            }
        }else {
            ToastUtil.show("无法连接到服务器，请检查网络");
        }

    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        // Seeds the check box from the shared ReadActivity.autoBuyEnabled flag, not from the
        // per-book preference.
        if (ReadActivity.autoBuyEnabled) {
            autoBuy.setButtonDrawable(R.drawable.ic_bookshelf_check_true);
            autoBuy.setChecked(true);
        }else {
            autoBuy.setButtonDrawable(R.drawable.ic_bookshelf_check_false);
            autoBuy.setChecked(false);
        }


        // With an empty list nothing below runs, and the batch options stay hidden.
        if (chapterInfos.size() > 0) {

            // Reset to 0 so the checks below preselect the largest available batch: 100 first,
            // then 50, then the single chapter. The all-chapters option is shown when available
            // but never preselected. Example: statuses 1,1,0,1 for entries 0 to 3 show the 50 and
            // all-chapter rows and preselect 50 at entry 1's price.
            selectedPrice = 0;

            if (chapterInfos.get(3).getStatus() == 1) {
                allChapterRb.setVisibility(View.VISIBLE);
            } else {
                allChapterRb.setVisibility(View.GONE);
            }

            if (chapterInfos.get(2).getStatus() == 1) {
                hundredRb.setVisibility(View.VISIBLE);
                price = chapterInfos.get(2).getPrice();
                selectedPrice = 100;
            } else {
                hundredRb.setVisibility(View.GONE);
            }

            if (chapterInfos.get(1).getStatus() == 1) {
                fiftyRb.setVisibility(View.VISIBLE);
                if (selectedPrice == 0) {
                    price = chapterInfos.get(1).getPrice();
                    selectedPrice = 50;
                }
            } else {
                fiftyRb.setVisibility(View.GONE);
            }

            // Entry 0 must have status 1 for prices and balance to be shown. Otherwise
            // resetToDefault takes over, even if a batch was chosen above.
            if (chapterInfos.get(0).getStatus() == 1) {
                if (selectedPrice == 0) {
                    selectedPrice = 1;
                    price = chapterInfos.get(0).getPrice();
                }
                coinCount = chapterInfos.get(0).getCoinCount();
                voucherCount = chapterInfos.get(0).getVoucherCount();

                // selectedPrice can only be 1, 50 or 100 here, because 10000 is never preselected.
                switch (selectedPrice) {
                    case 1:
                        currentRb.setBackgroundResource(R.drawable.bg_buychapter_focus_day);
                        fiftyRb.setBackgroundResource(R.drawable.bg_buychapter_rb_day);
                        hundredRb.setBackgroundResource(R.drawable.bg_buychapter_rb_day);
                        allChapterRb.setBackgroundResource(R.drawable.bg_buychapter_rb_day);
                        currentText.setTextColor(getContext().getResources().getColor(R.color.buychapter_rb_focus_day));
                        fiftyText.setTextColor(getContext().getResources().getColor(R.color.buychapter_rb_unfocus_day));
                        hundredText.setTextColor(getContext().getResources().getColor(R.color.buychapter_rb_unfocus_day));
                        allchapterText.setTextColor(getContext().getResources().getColor(R.color.buychapter_rb_unfocus_day));
                        break;
                    case 50:
                        currentRb.setBackgroundResource(R.drawable.bg_buychapter_rb_day);
                        fiftyRb.setBackgroundResource(R.drawable.bg_buychapter_focus_day);
                        hundredRb.setBackgroundResource(R.drawable.bg_buychapter_rb_day);
                        allChapterRb.setBackgroundResource(R.drawable.bg_buychapter_rb_day);
                        currentText.setTextColor(getContext().getResources().getColor(R.color.buychapter_rb_unfocus_day));
                        fiftyText.setTextColor(getContext().getResources().getColor(R.color.buychapter_rb_focus_day));
                        hundredText.setTextColor(getContext().getResources().getColor(R.color.buychapter_rb_unfocus_day));
                        allchapterText.setTextColor(getContext().getResources().getColor(R.color.buychapter_rb_unfocus_day));
                        break;
                    case 100:
                        currentRb.setBackgroundResource(R.drawable.bg_buychapter_rb_day);
                        fiftyRb.setBackgroundResource(R.drawable.bg_buychapter_rb_day);
                        hundredRb.setBackgroundResource(R.drawable.bg_buychapter_focus_day);
                        allChapterRb.setBackgroundResource(R.drawable.bg_buychapter_rb_day);
                        currentText.setTextColor(getContext().getResources().getColor(R.color.buychapter_rb_unfocus_day));
                        fiftyText.setTextColor(getContext().getResources().getColor(R.color.buychapter_rb_unfocus_day));
                        hundredText.setTextColor(getContext().getResources().getColor(R.color.buychapter_rb_focus_day));
                        allchapterText.setTextColor(getContext().getResources().getColor(R.color.buychapter_rb_unfocus_day));
                        break;
                }

                chapterPrice.setText(price + "书币");
                mymoneyCount.setText(coinCount + "书币 + " + voucherCount + "书券");

                // Vouchers are spent first: price 30 with 50 vouchers shows 0 coins + 30 vouchers,
                // and price 80 with 50 vouchers shows 30 coins + 50 vouchers. Equal values take
                // the second branch and show 0 coins plus all vouchers.
                if (price < voucherCount) {
                    mPayment.setText("0书币+" + price + "书券");
                } else {
                    int coinPay = price - voucherCount;
                    mPayment.setText(coinPay + "书币+" + voucherCount + "书券");
                }


                // The confirm label follows the same order as onConfirmClick, minus the network
                // check: not logged in, balance too low, or ready to buy.
                if (prefs.getBoolean("is_login", false)) {
                    if (coinCount + voucherCount < price) {
                        confirmText.setText("余额不足请充值");
                    } else {
                        confirmText.setText("立即购买");
                    }
                } else {
                    confirmText.setText("请先登录");
                }
            } else {
                resetToDefault();
            }


        }
    }

    /**
     * Online, this only asks the listener to request chapter data again and leaves the screen as
     * it is. Offline, it falls back to the single-chapter option at price 0, using whatever
     * balance was last read.
     */
    private void resetToDefault() {
        if(NetworkUtil.isNetworkAvailable()){
            if(listener !=null)listener.onRequestChapter();

        }else {
            selectedPrice = 1;
            allChapterRb.setVisibility(View.GONE);
            hundredRb.setVisibility(View.GONE);
            fiftyRb.setVisibility(View.GONE);
            currentRb.setBackgroundResource(R.drawable.bg_buychapter_focus_day);
            fiftyRb.setBackgroundResource(R.drawable.bg_buychapter_rb_day);
            hundredRb.setBackgroundResource(R.drawable.bg_buychapter_rb_day);
            allChapterRb.setBackgroundResource(R.drawable.bg_buychapter_rb_day);
            currentText.setTextColor(getContext().getResources().getColor(R.color.buychapter_rb_focus_day));
            fiftyText.setTextColor(getContext().getResources().getColor(R.color.buychapter_rb_unfocus_day));
            hundredText.setTextColor(getContext().getResources().getColor(R.color.buychapter_rb_unfocus_day));
            allchapterText.setTextColor(getContext().getResources().getColor(R.color.buychapter_rb_unfocus_day));
            // At price 0 the payment reads 0 coins + 0 vouchers. A logged-in user gets the buy
            // label whenever the balance is not negative.
            price = 0;

            chapterPrice.setText(price + "书币");
            mymoneyCount.setText(coinCount + "书币" + voucherCount + "书券");

            if (price < voucherCount) {
                mPayment.setText("0书币+" + price + "书券");
            } else {
                int coinPay = price - voucherCount;
                mPayment.setText(coinPay + "书币+" + voucherCount + "书券");
            }


            if (prefs.getBoolean("is_login", false)) {
                if (coinCount + voucherCount < price) {
                    confirmText.setText("余额不足请充值");
                } else {
                    confirmText.setText("立即购买");
                }
            } else {
                confirmText.setText("请先登录");
            }

        }
    }

    /**
     * Reprices for a clicked option against the balance already read from entry 0 in
     * bindListeners. Before that balance has been read, coins and vouchers count as 0.
     */
    private void updatePrice(ChapterInfo info) {
        price = info.getPrice();
        chapterPrice.setText(price + "书币");
        if (price < voucherCount) {
            mPayment.setText("0书币+" + price + "书券");
        } else {
            int coinPay = price - voucherCount;
            mPayment.setText(coinPay + "书币+" + voucherCount + "书券");
        }

        if (prefs.getBoolean("is_login", false)) {
            if (voucherCount + coinCount < price) {
                confirmText.setText("余额不足请充值");
            } else {
                confirmText.setText("立即购买");
            }
        } else {
            confirmText.setText("请先登录");
        }
    }


    /**
     * Callbacks the host implements; the dialog itself performs no purchase, login, recharge or
     * chapter request.
     */
    public interface PurchaseListener {

        /**
         * Called from resetToDefault when entry 0 is not purchasable and the network is available.
         */
        void onRequestChapter();

        /**
         * priceState is the selected chapter count, not a price.
         */
        void onBuy(int priceState);

        void onAutoBuyChanged(boolean isChecked);

        void onRecharge();

        void onLogin();
    }

}
