/*
 * Shows two child fragments in a ViewPager, a recommendation page at index 0 and a nearby page at
 * index 1, and keeps two radio-button titles in step with it. A swipe fires onPageSelected, which
 * checks the matching title. Tapping a title sets the pager's current item, which drives the same
 * callback. init relies on viewPager and both buttons already being bound.
 */
package com.norvira.tika.ui.home.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvira.baselib.base.BaseFragment;
import com.norvira.tika.R;
import com.norvira.tika.ui.home.adapter.NormalFragmentAdapter;

public class HomeFragment extends BaseFragment {
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.title_foru)
    RadioButton rbForU;
    @BindView(R.id.title_near)
    RadioButton rbNear;

    /**
     * The array order is the pager order, so index 0 must stay the recommendation page for
     * onPageSelected and onClickView to agree.
     */
    private BaseFragment[] fragments;

    public static HomeFragment getInstance() {
        return new HomeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_local;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        fragments = new BaseFragment[]{HomeRecommendFragment.getInstance()
                , LocalNearFragment.getInstance()};
        NormalFragmentAdapter adapter = new NormalFragmentAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 checks the near title; with two pages that means index
                // 1.
                if (position == 0) {
                    rbForU.setChecked(true);
                } else {
                    rbNear.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void loadData() {

    }

    /**
     * Both titles share this handler, and the view id picks the page; any other id does nothing.
     */
    @OnClick({R.id.title_foru, R.id.title_near})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.title_foru:
                viewPager.setCurrentItem(0);
                break;
            case R.id.title_near:
                viewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }
}
