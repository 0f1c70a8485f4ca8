/*
 * Hosts two patient lists in a ViewPager with a tab header above it: one PatlentModuleFragment for
 * type "1" and one for type "2". init wires the two header layouts as click targets and builds the
 * pager over a fixed fragment array. Swiping reaches select through onPageSelected, and tapping a
 * header calls both select and setCurrentItem, so the header colors follow the page shown either
 * way. curPos records the highlighted tab and is shared by both paths.
 */
package com.valteza.doctor.Activity.Patient;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valteza.doctor.MV.EduActivity;
import com.valteza.doctor.R;

public class PatlentTabFragActivity extends EduActivity {

    private ViewPager viewPager;
    private TextView[] textViews;
    private Fragment[] fgs;
    private String schoolname;
    /**
     * Starts at 0 to match setCurrentItem(0) in init; select relies on it to know which tab to
     * un-highlight.
     */
    private int curPos = 0;

    private final int[] textViewIds = new int[]{R.id.tv_title1, R.id.tv_title2};
    private final int[] layoutIds = new int[]{R.id.layout1, R.id.layout2};

    @Override
    public void setContentLayout() {
        setContentView(R.layout.sing_tab_patlent);
        schoolname = getIntent().getStringExtra("schoolname");
    }

    @Override
    public void init() {
        initTopbar();
        textViews = new TextView[2];
        LinearLayout[] layouts = new LinearLayout[2];
        // Index i pairs the title text and the clickable layout from the two id arrays, so both
        // arrays must stay in the same order as the pager pages.
        for (int i = 0; i < 2; ++i) {
            textViews[i] = (TextView) findViewById(textViewIds[i]);
            layouts[i] = (LinearLayout) findViewById(layoutIds[i]);
            layouts[i].setOnClickListener(this);
        }

        viewPager = (ViewPager) findViewById(R.id.frg_layout);
        PatlentModuleFragment signedFragment = new PatlentModuleFragment("1");
        PatlentModuleFragment consultFragment = new PatlentModuleFragment("2");
        fgs = new Fragment[]{signedFragment, consultFragment};
        viewPager.setAdapter(new ForumTabAdapter(getSupportFragmentManager()));
        // Keeps both fragments alive when off screen, so switching tabs does not rebuild a list or
        // refetch its first page.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                PatlentTabFragActivity.this.select(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    private void initTopbar() {

    }

    /**
     * Example: with curPos 0 and pos 1, tab 1 gets white text on the accent background and tab 0
     * gets accent text on white, then curPos becomes 1; a repeat call for the same position
     * changes nothing.
     */
    private void select(int pos) {
        if (curPos != pos) {
            textViews[curPos].setTextColor(Color.parseColor("#fcb314"));
            textViews[pos].setTextColor(Color.parseColor("#ffffff"));
            textViews[pos].setBackgroundColor(Color.parseColor("#fcb314"));
            textViews[curPos].setBackgroundColor(Color.parseColor("#ffffff"));
            curPos = pos;
        }

        switch (pos) {

        }

    }

    @Override
    public void onClickEvent(View view) {
        int id = view.getId();
        // setCurrentItem also fires onPageSelected, which calls select again; the curPos check
        // turns that second call into a no-op, so the order of the two calls does not matter.
        if (id == layoutIds[0]) {
            select(0);
            viewPager.setCurrentItem(0);
        } else if (id == layoutIds[1]) {
            viewPager.setCurrentItem(1);
            select(1);
        } else if (id == layoutIds[2]) {
            viewPager.setCurrentItem(2);
            select(2);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    class ForumTabAdapter extends FragmentPagerAdapter {
        public ForumTabAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * The pager receives the prebuilt fragments from fgs rather than new ones, and the page
         * count is the array length.
         */
        @Override
        public Fragment getItem(int i) {
            return fgs[i];
        }

        @Override
        public int getCount() {
            return fgs.length;
        }
    }
}
