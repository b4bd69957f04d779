/*
 * Builds an Intent aimed at PhotoPreviewActivity that carries, as extras, the list of photo paths
 * and the index of the photo to show first.
 */
package com.belralio.mall.upload.intent;

import android.content.Context;
import android.content.Intent;

import com.belralio.mall.upload.PhotoPreviewActivity;

import java.util.ArrayList;

public class PhotoPreviewIntent extends Intent {

  public PhotoPreviewIntent(Context packageContext) {
    super(packageContext, PhotoPreviewActivity.class);
  }

  public void setPhotoPaths(ArrayList<String> photoPaths){
    putStringArrayListExtra("extra_photos", photoPaths);
  }

  public void setCurrentItem(int position){
    putExtra("extra_current_item", position);
  }
}
