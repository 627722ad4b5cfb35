/*
 * A pager adapter whose pages are ImageViews made on demand. instantiateItem builds one, loads the
 * book cover into it with Glide and adds it to the container; destroyItem removes it. Only the
 * pages the pager keeps alive therefore exist. The page view itself is the key object, which is
 * why isViewFromObject compares by identity.
 */
package ym.xiaoshuo.kd.widget.banner.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import ym.xiaoshuo.kd.model.bean.Book;
import ym.xiaoshuo.kd.widget.banner.BannerLayout;

/**
 * One slide per book, showing its cover. A click on a slide passes its position to the click
 * listeners that are set.
 */
public class BannerAdapter extends PagerAdapter {

    private Context context;
    private List<Book> books;
    private BannerLayout.OnBannerClickListener bannerClickListener;
    private BannerLayout.OnItemClickListener itemClickListener;

    public BannerAdapter(Context context, List<Book> books) {
        this.context = context;
        this.books = books;
    }

    public void setOnBannerClickListener(BannerLayout.OnBannerClickListener listener) {
        this.bannerClickListener = listener;
    }

    public void setOnItemClickListener(BannerLayout.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getCount() {
        // Reads the list as it is now. After the list changes, notifyDataSetChanged has to be
        // called before the pager sees the change.
        return books.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(books.get(position).getCover()).into(image);
        // Both listeners may be set. A click calls the banner listener first and then the item
        // listener, each with the position captured when the page was made.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bannerClickListener != null) {
                    bannerClickListener.onBannerClick(position);
                }
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the ImageView returned by instantiateItem, so the cast always holds.
        container.removeView((View) object);
    }
}
