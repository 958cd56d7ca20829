/*
 * Shows three introduction pages (mouse, remote, settings) in a swipeable pager with three radio
 * buttons as tabs. Tapping a button moves the pager to its page, and selecting a page checks its
 * button, so both stay in step. Pages and buttons are matched by list index, so fragments and
 * title must be filled in the same order.
 */
package com.teltario.vivo.stick;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;

import java.util.ArrayList;

public class IntroductionPage extends FragmentActivity implements ViewPager.OnPageChangeListener
{
    private ViewPager mViewPager;
    private PagerAdapter mPagerAdapter;
    public static ArrayList<Fragment> fragments;
    private ArrayList<RadioButton> title = new ArrayList<RadioButton>();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // No Sleep
        setContentView(R.layout.introduction);

        // 初始化视图
        initView();

        // 加载页面
        initViewPager();

        // 设置标题头部点击事件
        initTitle();
    }

    private void initView()
    {
        mViewPager = (ViewPager) findViewById(R.id.introduction_viewpager);
        // Static list, rebuilt on each onCreate; indexes 0 to 2 match the title buttons.
        fragments = new ArrayList<Fragment>();
        fragments.add(new IntroductionPage_Mouse());
        fragments.add(new IntroductionPage_Remote());
        fragments.add(new IntroductionPage_Settings());
    }

    private void initViewPager()
    {
        // The package's PagerAdapter serves the fragments in list order.
        mPagerAdapter = new PagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOnPageChangeListener(this);
        mViewPager.setCurrentItem(0);
    }

    private void initTitle()
    {
        title.add((RadioButton) findViewById(R.id.rbtn_introduction_mouse));
        title.add((RadioButton) findViewById(R.id.rbtn_introduction_remote));
        title.add((RadioButton) findViewById(R.id.rbtn_introduction_settings));

        // Each listener keeps the page index of its own button.
        title.get(0).setOnClickListener(new OnPageClickListener(0));
        title.get(1).setOnClickListener(new OnPageClickListener(1));
        title.get(2).setOnClickListener(new OnPageClickListener(2));
    }

    private class OnPageClickListener implements View.OnClickListener
    {
        private int index = 0;

        public OnPageClickListener(int index)
        {
            this.index = index;
        }

        @Override
        public void onClick(View v)
        {
            mViewPager.setCurrentItem(index);
            // Checks the button directly as well as through onPageSelected.
            title.get(index).setChecked(true);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state)
    {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {

    }

    @Override
    public void onPageSelected(int position)
    {
        // position indexes title directly, so it needs the three buttons that initTitle adds.
        title.get(position).setChecked(true);
    }
}
