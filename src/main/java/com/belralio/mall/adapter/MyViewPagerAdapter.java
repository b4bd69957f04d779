/*
 * Backs a ViewPager with a fixed list of prebuilt views, where each page object is the view
 * itself. A page's view is added to the container when it is instantiated and removed when it is
 * destroyed, and isViewFromObject matches by identity. A null list gives zero pages.
 */
package com.belralio.mall.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * viewpager 的适配者
 */

public class MyViewPagerAdapter extends PagerAdapter {
	private List<View> views;// 界面列表
	private Context context;//上下文
	public MyViewPagerAdapter(Context context,List<View> views){
		this.context=context;
		this.views=views;
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(views.get(position)); //删除视图
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position),0); //添加视图
		return views.get(position);
	}

	@Override
	public int getCount() {
		//视图数量
		return views==null?0:views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view==object;
	}

}
