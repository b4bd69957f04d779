/*
 * Shows the image URLs from the "list" intent extra in a ViewPager backed by a PhotoPagerAdapter
 * built with this activity. Pages are separated by a 15 dp gap.
 */
package com.belralio.mall.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.belralio.mall.R;
import com.belralio.mall.base.BaseFragmentActivity;

import java.util.ArrayList;

public class PhotoViewActivity extends BaseFragmentActivity {
    private ViewPager viewPager;

    ArrayList<String> imageUrls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        setTitle("图片预览");

        // Kept in a package-visible field. The adapter below is given the activity, not this list.
        imageUrls = getIntent().getStringArrayListExtra("list");

        PhotoPagerAdapter adapter = new PhotoPagerAdapter(this);

        viewPager.setAdapter(adapter);

        // Converts 15 dp to pixels, with the cast truncating the result. At density 2.0 this gives
        // 30 px, and at density 1.5 it gives 22.5, which becomes 22 px.
        viewPager.setPageMargin((int) (15 * getResources().getDisplayMetrics().density));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
