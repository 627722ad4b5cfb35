/*
 * Centered dialog that shows a list of recommended books in a three-column grid and opens the
 * reader when one is tapped. The list is handed in at construction and given to the adapter in
 * onCreate. A back row closes the dialog.
 */
package ym.xiaoshuo.kd.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.model.bean.BookInfoBean;
import adapter.BookAdapter;
import ym.xiaoshuo.kd.ui.activity.ReadActivity;
import ym.xiaoshuo.kd.ui.base.BaseRecyclerAdapter;
import ym.xiaoshuo.kd.widget.manager.MyGridLayoutManager;

public class RecomBookDialog extends Dialog {

    @BindView(R.id.dialog_recom_back)
    LinearLayout mFinishBtn;
    @BindView(R.id.dialog_recom_book_rv)
    RecyclerView mRecomBookRv;
    private BookAdapter adapter;

    public RecomBookDialog(@NonNull Context context, List<BookInfoBean> books) {
        super(context, R.style.CommonDialog);
        this.books = books;
    }

    /**
     * Field initializers run before the constructor body, so this empty list is always replaced by
     * the list passed in, null included.
     */
    private List<BookInfoBean> books = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bookshelf_recom);
        // Binding follows setContentView so the views exist; initViews then relies on both bound
        // fields.
        ButterKnife.bind(this);

        setWindowParams(); //设置窗口居中显示

        initViews();//初始化显示内容
    }

    /**
     * 设置窗口居中显示
     */
    private void setWindowParams() {
        // Sized to its content and centered, unlike the bottom-anchored dialogs.
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);
    }


    private void initViews() {
        mFinishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        adapter = new BookAdapter();

        mRecomBookRv.setLayoutManager(new MyGridLayoutManager(getContext(), 3));
        mRecomBookRv.setAdapter(adapter);

        // Items are set only here, when the dialog is first created.
        adapter.setItems(books);
        // A tap opens the book in the reader; back from it returns to the shelf.
        adapter.setItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // The item is fetched through the adapter after dismiss; the dialog's context
                // stays usable for starting the activity.
                dismiss();
                ReadActivity.start(getContext(), adapter.getItem(pos).toCollBook(), false, true);
            }
        });
    }
}
