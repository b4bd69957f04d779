/*
 * Previews the image URLs from the "list" intent extra and adds a right-hand delete button. The
 * activity stays registered with EventBus from onCreate to onDestroy. Deleting posts a DelBean
 * with the current index, removes that URL from the local list and rebuilds the pager.
 */
package com.belralio.mall.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.belralio.mall.R;
import com.belralio.mall.base.BaseFragmentActivity;
import com.belralio.mall.base.EventBusManager;
import com.belralio.mall.bean.DelBean;

import java.util.ArrayList;

public class PhotoViewActivity2 extends BaseFragmentActivity {
    private ViewPager viewPager;

    ArrayList<String> imageUrls;
    /**
     * Created as the object is constructed, before onCreate runs, and given this activity.
     */
    PagerAdapter adapter = new PhotoPagerAdapter2(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusManager.getInstance().register(this);
        setContentView(R.layout.photo_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        setTitle("图片预览");
        setRightText("删除");

        imageUrls = getIntent().getStringArrayListExtra("list");

        viewPager.setAdapter(adapter);

        viewPager.setPageMargin((int) (15 * getResources().getDisplayMetrics().density));
        viewPager.setOnPageChangeListener(new PhotoPageChangeListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }


    int position;

    @Override
    public void onRightBtnClick(View v) {
        // With no images left, the delete button does nothing.
        if(imageUrls.size()==0){
            return;
        }
        // Posted before the removal, so the index refers to the list as it was before this delete.
        DelBean bean = new DelBean(position);
        EventBusManager.getInstance().post(bean);
        imageUrls.remove(position);
        // After the removal, the pager gets a fresh adapter, which shows page 0.
        viewPager.setAdapter(new PhotoPagerAdapter2(this));
        // Reset to match the new adapter, which starts on page 0.
        position = 0;

    }
}
