package com.miralix.baselibs.commonui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.miralix.baselibs.R;
import com.miralix.baselibs.commonui.fragment.ImageDetailFragment;
import com.miralix.baselibs.view.HackyViewPager;

import java.util.ArrayList;

/**
 * The page's image preview: one ImageDetailFragment per url, opened at the given position, with a
 * "n/total" indicator.
 */
public class ImagePagerActivity extends FragmentActivity {
    private static final String EXTRA_POSITION = "image_index";
    private static final String EXTRA_URLS = "image_urls";
    private static final String STATE_POSITION = "STATE_POSITION";
    private HackyViewPager pager;
    private TextView indicator;

    public static void launchActivity(Activity activity, int position, ArrayList<String> urls) {
        Intent intent = new Intent(activity, ImagePagerActivity.class);
        intent.putExtra(EXTRA_POSITION, position);
        intent.putStringArrayListExtra(EXTRA_URLS, urls);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_detail_pager);
        final ArrayList<String> urls = getIntent().getStringArrayListExtra(EXTRA_URLS);
        final int total = urls == null ? 0 : urls.size();
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt(STATE_POSITION);
        }
        pager = findViewById(R.id.pager);
        indicator = findViewById(R.id.indicator);
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return ImageDetailFragment.newInstance(urls.get(i));
            }

            @Override
            public int getCount() {
                return total;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                indicator.setText(getString(R.string.viewpager_indicator, i + 1, total));
            }
        });
        pager.setCurrentItem(position);
        indicator.setText(getString(R.string.viewpager_indicator, pager.getCurrentItem() + 1, total));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_POSITION, pager.getCurrentItem());
    }
}
