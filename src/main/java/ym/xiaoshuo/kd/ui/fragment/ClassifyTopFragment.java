/*
 * Builds a row of category tabs over a ViewPager, with one ClassifyBottomFragment page per
 * category. initView reads the channel type and the category list back from the arguments.
 * initData then turns each category into a tab title and a page at the same index, so tab i and
 * page i describe the same category. The page-change and title-click listeners are registered, but
 * their bodies are empty.
 */
package ym.xiaoshuo.kd.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.model.bean.CategoryBean;
import ym.xiaoshuo.kd.ui.base.BaseFragment;
import ym.xiaoshuo.kd.ui.base.FragmentListAdapter;
import ym.xiaoshuo.kd.widget.NavitationFollowScrollLayout;

@SuppressLint("ValidFragment")
public class ClassifyTopFragment extends BaseFragment {

    @BindView(R.id.classify_top_navigation)
    NavitationFollowScrollLayout navitationFollowSL;
    @BindView(R.id.classify_content)
    ViewPager mViewPager;

    private RadioButton selectedTab;
    private List<CategoryBean> classifyList = new ArrayList<>();
    /**
     * Filled in initData with one page per category, in classifyList order, and handed to the
     * adapter as it is.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private int channelType;

    public ClassifyTopFragment() {
    }

    /**
     * type and result are kept in the arguments, so a recreated fragment reads them back. result
     * replaces the empty default list, so tabs and pages follow its order.
     */
    public ClassifyTopFragment(int type, List<CategoryBean> result){
        Bundle args = new Bundle();
        args.putInt("type", type);
        // Copying into an ArrayList gives putSerializable a Serializable object, which a plain
        // List is not guaranteed to be. The copy also keeps the arguments apart from later changes
        // to the caller's list.
        args.putSerializable("result", new ArrayList<>(result));
        setArguments(args);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_classify_top;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        channelType = getArguments().getInt("type");
        // The cast is unchecked; the value is the ArrayList stored by the two-argument
        // constructor.
        classifyList = (List<CategoryBean>) getArguments().getSerializable("result");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        String[] tabs = new String[classifyList.size()];
        for( int i = 0; i < classifyList.size(); i ++ ){
            tabs[i] = classifyList.get(i).getName();
            // Each page gets the channel type as its sort type and the category's id and name as
            // its sub-type and sort name, so every page shares one channel type.
            fragmentList.add(new ClassifyBottomFragment(channelType, classifyList.get(i).getId(), classifyList.get(i).getName()));
        }
        // The child fragment manager makes the pages children of this fragment rather than of the
        // activity.
        FragmentListAdapter fragmentAdapter = new FragmentListAdapter(getChildFragmentManager(), fragmentList);
        mViewPager.setAdapter(fragmentAdapter);
        // Binds the tab strip to the pager with the titles built above, one title per page.
        navitationFollowSL.setViewPager(getActivity(),tabs,mViewPager,R.color.white,R.color.classify_rb_btn_true,
                16,16,0,true,R.color.white,
                0.0F,0.0F,0.0F,100);
        navitationFollowSL.setLine(getActivity(), 1, R.color.classify_rb_underline);
        navitationFollowSL.setLine(getActivity(), 2, R.color.classify_rb_btn_true);

        navitationFollowSL.setOnTitleClickListener(new NavitationFollowScrollLayout.OnTitleClickListener() {
            @Override
            public void onTitleClick(View v) {

            }
        });

        navitationFollowSL.setOnNaPageChangeListener(new NavitationFollowScrollLayout.OnNaPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


}
