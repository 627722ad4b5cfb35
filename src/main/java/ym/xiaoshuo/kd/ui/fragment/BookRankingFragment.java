/*
 * Hosts four ranking lists for one sex value in a pager and keeps the pager and a radio group
 * pointing at the same page. initView reads the sex and builds the page fragments, initData hands
 * them to an adapter, and loadData wires two listeners that map page index 0 to 3 onto the four
 * radio ids and back. The pages list is shared by these steps, so initView must run before
 * initData.
 */
package ym.xiaoshuo.kd.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import butterknife.BindView;

import java.util.ArrayList;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.ui.base.BaseFragment;
import ym.xiaoshuo.kd.ui.base.FragmentListAdapter;

/**
 * Four ranking pages kept in step with a radio group. The lint suppression allows the constructor
 * that takes the sex, which keeps it in the arguments so a recreated fragment reads it back.
 */
@SuppressLint("ValidFragment")
public class BookRankingFragment extends BaseFragment {
    /**
     * Page order fixes which index each radio button maps to in both listeners.
     */
    private final ArrayList<Fragment> pages = new ArrayList<>();

    @BindView(R.id.ranking_rg)
    RadioGroup mContentRg;
    @BindView(R.id.ranking_content_vp)
    ViewPager mContentVp;

    private FragmentListAdapter pagerAdapter;
    private int sex;

    /**
     * Leaves the arguments unset, yet initView reads them, so this instance needs arguments
     * supplied before its view is built.
     */
    public BookRankingFragment() {
    }

    public BookRankingFragment(int sex) {
        Bundle args = new Bundle();
        args.putInt("rankingType", sex);
        setArguments(args);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_book_ranking;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        sex = getArguments().getInt("rankingType");
        // Each page gets the same sex with a different second value; list position 0 to 3 is the
        // pager index.
        pages.add(new RankingContentFragment(sex, 0, 0));
        pages.add(new RankingContentFragment(sex, 5, 0));
        pages.add(new RankingContentFragment(sex, 3, 0));
        pages.add(new RankingContentFragment(sex, 6, 0));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        pagerAdapter = new FragmentListAdapter(getChildFragmentManager(), pages);
        mContentVp.setAdapter(pagerAdapter);
        // A limit of 5 exceeds the four pages, so every page stays alive once created and is not
        // rebuilt when swiped back to.
        mContentVp.setOffscreenPageLimit(5);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Checked before the group listener is attached, so this first check does not move the
        // pager, which already starts at index 0.
        mContentRg.check(R.id.rb_selling_ranking);
        mContentVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

                // RadioGroup ignores a check of the button already checked, so after a
                // radio-driven page change this does not fire the group listener again.
                switch (i) {
                    case 0:
                        mContentRg.check(R.id.rb_selling_ranking);
                        break;
                    case 1:
                        mContentRg.check(R.id.rb_end_ranking);
                        break;
                    case 2:
                        mContentRg.check(R.id.rb_serialize_ranking);
                        break;
                    case 3:
                        mContentRg.check(R.id.rb_original_ranking);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        mContentRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int index) {
                switch (index) {
                    case R.id.rb_selling_ranking:
                        // After a swipe this asks for the page already shown, which leaves the
                        // pager where it is, so the two listeners don't bounce.
                        mContentVp.setCurrentItem(0, true);
                        break;
                    case R.id.rb_end_ranking:
                        mContentVp.setCurrentItem(1, true);
                        break;
                    case R.id.rb_serialize_ranking:
                        mContentVp.setCurrentItem(2, true);
                        break;
                    case R.id.rb_original_ranking:
                        mContentVp.setCurrentItem(3, true);
                        break;
                    default:
                        break;
                }
            }
        });
    }
    @Override
    protected void bindListeners() {
        super.bindListeners();
    }
}
