/*
 * Builds an Intent aimed at PhotoPickerActivity. Each setter stores one picker option as an extra
 * under a fixed string key, so the setters can be called in any order before the intent is
 * started.
 */
package com.belralio.mall.upload.intent;

import android.content.Context;
import android.content.Intent;

import com.belralio.mall.upload.ImageConfig;
import com.belralio.mall.upload.PhotoPickerActivity;
import com.belralio.mall.upload.SelectModel;

import java.util.ArrayList;

public class PhotoPickerIntent extends Intent {

  public PhotoPickerIntent(Context packageContext) {
    super(packageContext, PhotoPickerActivity.class);
  }

  public void setShowCarema(boolean showCarema){
    putExtra("show_camera", showCarema);
  }

  public void setMaxTotal(int count){
    putExtra("max_select_count", count);
  }

  public void setSelectModel(SelectModel model){
    // The mode is sent as an int parsed from the model's toString(), so a SelectModel whose string
    // form is not a decimal integer throws NumberFormatException here.
    putExtra("select_count_mode", Integer.parseInt(model.toString()));
  }

  public void setSelectedPaths(ArrayList<String> pathList){
    putStringArrayListExtra("default_result", pathList);
  }
  public void setImageConfig(ImageConfig imageConfig) {
    putExtra("image_config", imageConfig);
  }
}
