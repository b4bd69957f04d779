/*
 * Shows a list of image paths as swipeable full-screen pages with a page counter on top. onCreate
 * reads the paths, builds a ViewPager and a counter label, then jumps to the requested page. The
 * page-change listener and the first showIndex call keep the counter in step with the pager.
 */
package com.belralio.mall.upload;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.storage.ImageUtils;

/**
 * Full-screen pages of the "extra_photos" paths, starting at "extra_current_item", with the page
 * number ("2/5") on top. A tap on a photo closes the screen.
 */
public class PhotoPreviewActivity extends Activity implements View.OnClickListener {
  private ArrayList<String> paths;
  private TextView indexView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    paths = getIntent().getStringArrayListExtra("extra_photos");
    // A missing extra gives an empty list, so getCount returns 0 and showIndex leaves the counter
    // blank.
    if (paths == null) {
      paths = new ArrayList<>();
    }

    ViewPager pager = new ViewPager(this);
    pager.setAdapter(new PreviewAdapter());
    pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        showIndex(position);
      }
    });

    indexView = new TextView(this);
    indexView.setTextColor(Color.WHITE);
    indexView.setTextSize(16);
    int pad = ImageUtils.dpToPx(this, 12);
    indexView.setPadding(pad, pad, pad, pad);

    FrameLayout root = new FrameLayout(this);
    root.setBackgroundColor(Color.BLACK);
    root.addView(pager);
    root.addView(indexView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    setContentView(root);

    int current = getIntent().getIntExtra("extra_current_item", 0);
    // ViewPager keeps the item inside its page range, so the counter reads back getCurrentItem
    // rather than the raw extra; the explicit call sets it even when no page change is reported,
    // as when the start page is 0.
    pager.setCurrentItem(current);
    showIndex(pager.getCurrentItem());
  }

  private void showIndex(int position) {
    // Example: position 0 with 3 paths shows 1/3.
    indexView.setText(paths.isEmpty() ? "" : (position + 1) + "/" + paths.size());
  }

  @Override
  public void onClick(View v) {
    finish();
  }

  private class PreviewAdapter extends PagerAdapter {

    @Override
    public int getCount() {
      return paths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      // Each page is a new ImageView that also serves as the key object, which isViewFromObject
      // compares by identity and destroyItem removes; a tap on it closes the screen through
      // onClick.
      ImageView image = new ImageView(PhotoPreviewActivity.this);
      image.setOnClickListener(PhotoPreviewActivity.this);
      container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      // fitCenter scales the whole image to fit inside the page.
      Glide.with(PhotoPreviewActivity.this).load(paths.get(position)).fitCenter().into(image);
      return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView((View) object);
    }
  }
}
