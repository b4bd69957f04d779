/*
 * Lets the user pick device images from a three-column grid and returns their file paths to the
 * caller. onCreate reads the extras and builds the views in code. It loads MediaStore paths once
 * storage permission is granted, either at once or later from onRequestPermissionsResult. The
 * images list feeds ImageAdapter, and the selected list is shared by the grid's check marks, the
 * bar's counters and the result. The camera path inserts an empty MediaStore row, lets the camera
 * app fill it, and returns as soon as a photo is taken.
 */
package com.belralio.mall.upload;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belralio.mall.upload.intent.PhotoPreviewIntent;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import app.storage.ImageUtils;

/**
 * Grid of the device's images (newest first), with a camera cell first when "show_camera" is set.
 * In MULTI mode taps toggle up to "max_select_count" images, those of "default_result" found on
 * the device start selected, and 完成 returns them; in SINGLE mode a tap returns that image. The
 * chosen paths go back with RESULT_OK as the String ArrayList extra "select_result".
 */
public class PhotoPickerActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {
  /**
   * Used both by the grid and by the cell-size sum in buildViews, so the two stay in step.
   */
  private static final int COLUMNS = 3;
  /**
   * Request code that onActivityResult matches so it handles only the camera's reply.
   */
  private static final int REQUEST_CAMERA = 1;
  /**
   * Permission request codes; onRequestPermissionsResult uses them to choose the denial toast and
   * whether to load images or open the camera.
   */
  private static final int REQUEST_STORAGE_PERMISSION = 2;
  private static final int REQUEST_CAMERA_PERMISSION = 3;

  /**
   * Paths of existing image files from MediaStore, newest first; grid positions map onto it,
   * shifted by one when the camera cell is shown.
   */
  private final ArrayList<String> images = new ArrayList<>();
  /** Chosen paths in the order picked; the check mark shows the position. */
  private final ArrayList<String> selected = new ArrayList<>();
  private boolean showCamera;
  private boolean single;
  /**
   * Upper bound on selected in MULTI mode, default 9; SINGLE mode never checks it.
   */
  private int maxCount;
  /**
   * Width and height in pixels of each square cell, computed in buildViews before any cell is
   * made.
   */
  private int cellSize;
  /** MediaStore entry the camera writes into. */
  private Uri cameraUri;

  private TextView backButton;
  private TextView previewButton;
  private TextView doneButton;
  /**
   * Created with the field so buildViews can attach it to the grid; it reads images and selected
   * from this activity.
   */
  private BaseAdapter adapter = new ImageAdapter();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    showCamera = intent.getBooleanExtra("show_camera", false);
    maxCount = intent.getIntExtra("max_select_count", 9);
    // The mode arrives as an ordinal int; any value other than SINGLE's ordinal, including a
    // missing extra, gives MULTI behaviour.
    single = intent.getIntExtra("select_count_mode", SelectModel.MULTI.ordinal()) == SelectModel.SINGLE.ordinal();
    // Preselected paths are copied in here, but loadImages keeps only those found among the device
    // images.
    ArrayList<String> defaults = intent.getStringArrayListExtra("default_result");
    if (defaults != null) {
      selected.addAll(defaults);
    }
    // The views must exist before loadImages runs, because it calls updateButtons, which writes to
    // doneButton and previewButton.
    setContentView(buildViews());
    // While a storage permission is still missing, the load waits for onRequestPermissionsResult;
    // otherwise it runs now.
    if (askFor(REQUEST_STORAGE_PERMISSION, Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
      loadImages();
    }
  }

  private View buildViews() {
    // Example: if dpToPx gives 6 for 2dp on a 1080-pixel-wide screen, cellSize is (1080 - 6 * 2) /
    // 3 = 356, two gaps for three columns.
    int gap = ImageUtils.dpToPx(this, 2);
    cellSize = (getResources().getDisplayMetrics().widthPixels - gap * (COLUMNS - 1)) / COLUMNS;

    LinearLayout bar = new LinearLayout(this);
    bar.setGravity(Gravity.CENTER_VERTICAL);
    bar.setBackgroundColor(0xFF333333);
    backButton = barText("返回", 0);
    TextView title = barText("选择图片", 1);
    previewButton = barText("预览", 0);
    doneButton = barText("完成", 0);
    doneButton.setId(android.R.id.button1);
    bar.addView(backButton);
    bar.addView(title);
    bar.addView(previewButton);
    bar.addView(doneButton);
    // 单选时点击图片即返回，不需要预览和完成
    if (single) {
      previewButton.setVisibility(View.GONE);
      doneButton.setVisibility(View.GONE);
    }

    GridView grid = new GridView(this);
    grid.setId(android.R.id.list);
    grid.setNumColumns(COLUMNS);
    grid.setHorizontalSpacing(gap);
    grid.setVerticalSpacing(gap);
    grid.setAdapter(adapter);
    grid.setOnItemClickListener(this);

    LinearLayout root = new LinearLayout(this);
    root.setOrientation(LinearLayout.VERTICAL);
    root.setBackgroundColor(Color.BLACK);
    root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ImageUtils.dpToPx(this, 48)));
    // The bar has a fixed 48dp height; the grid gets height 0 with weight 1 so it fills the rest
    // of the screen.
    root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    // Sets the first labels and the disabled look before any image load.
    updateButtons();
    return root;
  }

  /**
   * Weight 0 makes a wrap-content button that sends clicks to onClick; a positive weight makes a
   * stretching label with no listener, such as the title.
   */
  private TextView barText(String text, float weight) {
    TextView view = new TextView(this);
    view.setText(text);
    view.setTextColor(Color.WHITE);
    view.setTextSize(16);
    view.setGravity(Gravity.CENTER);
    int pad = ImageUtils.dpToPx(this, 12);
    view.setPadding(pad, 0, pad, 0);
    view.setLayoutParams(new LinearLayout.LayoutParams(weight > 0 ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.MATCH_PARENT, weight));
    if (weight == 0) {
      view.setOnClickListener(this);
    }
    return view;
  }

  /**
   * Asks for the permissions still missing; true when all are granted already.
   */
  private boolean askFor(int requestCode, String... permissions) {
    // Only missing permissions are requested; the answer arrives in onRequestPermissionsResult
    // with the same requestCode.
    ArrayList<String> missing = new ArrayList<>();
    for (String permission : permissions) {
      if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
        missing.add(permission);
      }
    }
    if (missing.isEmpty()) {
      return true;
    }
    ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), requestCode);
    return false;
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // Any denied permission stops here with a toast chosen by requestCode, and nothing is loaded
    // or opened.
    for (int result : grantResults) {
      if (result != PackageManager.PERMISSION_GRANTED) {
        Toast.makeText(this, requestCode == REQUEST_CAMERA_PERMISSION ? "没有相机权限，无法拍照" : "没有读取相册的权限",
            Toast.LENGTH_SHORT).show();
        return;
      }
    }
    // With every permission granted, the request code decides which postponed step to resume.
    if (requestCode == REQUEST_CAMERA_PERMISSION) {
      openCamera();
    } else if (requestCode == REQUEST_STORAGE_PERMISSION) {
      loadImages();
    }
  }

  private void loadImages() {
    // Cleared first so a repeated load does not list images twice.
    images.clear();
    Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
    if (cursor != null) {
      while (cursor.moveToNext()) {
        String path = cursor.getString(0);
        // Rows whose path is null or whose file no longer exists are skipped, so every grid cell
        // points at an existing file.
        if (path != null && new File(path).exists()) {
          images.add(path);
        }
      }
      cursor.close();
    }
    // 只有设备上的图片可以回显为选中，占位符和网络地址不算
    selected.retainAll(images);
    // Runs after retainAll so the counters show the filtered selection.
    updateButtons();
    adapter.notifyDataSetChanged();
  }

  private void updateButtons() {
    boolean any = !selected.isEmpty();
    // Example: two chosen with maxCount 9 shows 完成(2/9) and 预览(2); with none, both buttons are
    // disabled and drawn at half opacity.
    doneButton.setText(any ? "完成(" + selected.size() + "/" + maxCount + ")" : "完成");
    previewButton.setText(any ? "预览(" + selected.size() + ")" : "预览");
    doneButton.setEnabled(any);
    previewButton.setEnabled(any);
    doneButton.setAlpha(any ? 1f : 0.5f);
    previewButton.setAlpha(any ? 1f : 0.5f);
  }

  @Override
  public void onClick(View v) {
    // Buttons are told apart by identity.
    if (v == backButton) {
      finish();
    } else if (v == doneButton) {
      finishWithResult();
    } else if (v == previewButton) {
      PhotoPreviewIntent intent = new PhotoPreviewIntent(this);
      // The preview gets its own copy of the selection and always opens on the first chosen image.
      intent.setPhotoPaths(new ArrayList<>(selected));
      intent.setCurrentItem(0);
      startActivity(intent);
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Position 0 is the camera cell only when showCamera is set; in MULTI mode a full selection
    // blocks the camera, since the photo would be added to it.
    if (showCamera && position == 0) {
      if (!single && selected.size() >= maxCount) {
        showLimitToast();
      } else if (askFor(REQUEST_CAMERA_PERMISSION, Manifest.permission.CAMERA)) {
        // When CAMERA still has to be requested, opening waits for onRequestPermissionsResult.
        openCamera();
      }
      return;
    }
    // Example: with the camera cell shown, position 3 reads images.get(2).
    String path = images.get(showCamera ? position - 1 : position);
    if (single) {
      // SINGLE replaces any default selection with the tapped image and returns at once.
      selected.clear();
      selected.add(path);
      finishWithResult();
      return;
    }
    // A tap on a chosen image removes it, which renumbers the marks of those picked after it; a
    // new image is refused with a toast once maxCount is reached.
    if (selected.contains(path)) {
      selected.remove(path);
    } else if (selected.size() >= maxCount) {
      showLimitToast();
      return;
    } else {
      selected.add(path);
    }
    updateButtons();
    adapter.notifyDataSetChanged();
  }

  private void showLimitToast() {
    Toast.makeText(this, "最多只能选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
  }

  private void openCamera() {
    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    // Reset so a failed attempt leaves no earlier entry for onActivityResult.
    cameraUri = null;
    // The MediaStore row is created only when some app can handle the capture intent; if none can,
    // or the insert gives null, a toast is shown instead.
    if (intent.resolveActivity(getPackageManager()) != null) {
      ContentValues values = new ContentValues();
      values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
      cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
    if (cameraUri == null) {
      Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
      return;
    }
    // The camera app writes the photo into the pre-made row, and the write grant lets it open that
    // URI.
    intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    startActivityForResult(intent, REQUEST_CAMERA);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Ignores other request codes, and any result when no camera entry was made.
    if (requestCode != REQUEST_CAMERA || cameraUri == null) {
      return;
    }
    String path = null;
    // The photo's path is read back from the row's DATA column; it stays null when the capture was
    // cancelled or the row has no path.
    if (resultCode == RESULT_OK) {
      Cursor cursor = getContentResolver().query(cameraUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
      if (cursor != null) {
        if (cursor.moveToFirst()) {
          path = cursor.getString(0);
        }
        cursor.close();
      }
    }
    if (path == null) {
      // 取消拍照时删掉预先建好的空记录
      getContentResolver().delete(cameraUri, null, null);
      // Cleared after deleting so the removed row is not used again.
      cameraUri = null;
      return;
    }
    // 拍好的照片加入已选并直接返回
    if (single) {
      selected.clear();
    }
    // In MULTI mode the limit was checked before the camera opened, so the photo goes last in the
    // list without passing maxCount.
    selected.add(path);
    finishWithResult();
  }

  private void finishWithResult() {
    Intent data = new Intent();
    // The caller receives a copy of selected, in pick order.
    data.putStringArrayListExtra("select_result", new ArrayList<>(selected));
    setResult(RESULT_OK, data);
    finish();
  }

  /**
   * Maps grid positions onto images with an optional leading camera cell; getItem returns null for
   * that cell, which is how getView recognises it.
   */
  private class ImageAdapter extends BaseAdapter {

    @Override
    public int getCount() {
      return images.size() + (showCamera ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
      return showCamera ? (position == 0 ? null : images.get(position - 1)) : images.get(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public int getViewTypeCount() {
      // Two view types keep the camera cell, whose grey background the photo branch never resets,
      // from being reused as a photo cell.
      return 2;
    }

    @Override
    public int getItemViewType(int position) {
      return showCamera && position == 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      // New cells get the ImageView as child 0 and the check TextView as child 1; the getChildAt
      // calls below rely on that order.
      FrameLayout cell = (FrameLayout) convertView;
      if (cell == null) {
        cell = new FrameLayout(PhotoPickerActivity.this);
        // Height is fixed to cellSize so each cell is square.
        cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellSize));
        ImageView image = new ImageView(PhotoPickerActivity.this);
        cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView check = new TextView(PhotoPickerActivity.this);
        check.setTextColor(Color.WHITE);
        check.setTextSize(12);
        check.setGravity(Gravity.CENTER);
        int size = ImageUtils.dpToPx(PhotoPickerActivity.this, 24);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT);
        lp.topMargin = lp.rightMargin = ImageUtils.dpToPx(PhotoPickerActivity.this, 4);
        cell.addView(check, lp);
      }
      ImageView image = (ImageView) cell.getChildAt(0);
      TextView check = (TextView) cell.getChildAt(1);
      String path = (String) getItem(position);
      if (path == null) {
        // 拍照入口
        cell.setBackgroundColor(0xFF444444);
        image.setScaleType(ImageView.ScaleType.CENTER);
        image.setImageResource(android.R.drawable.ic_menu_camera);
        check.setVisibility(View.GONE);
        return cell;
      }
      image.setScaleType(ImageView.ScaleType.CENTER_CROP);
      // Glide loads and crops the file into the cell, replacing whatever a reused cell showed.
      Glide.with(PhotoPickerActivity.this).load(new File(path)).centerCrop().into(image);
      // Check marks show only in MULTI mode.
      check.setVisibility(single ? View.GONE : View.VISIBLE);
      // The mark shows pick order: the third image chosen gets a green circle reading 3, while an
      // unchosen one gets an empty translucent circle.
      int index = selected.indexOf(path);
      GradientDrawable mark = new GradientDrawable();
      mark.setShape(GradientDrawable.OVAL);
      mark.setColor(index >= 0 ? 0xFF1AAD19 : 0x66000000);
      mark.setStroke(ImageUtils.dpToPx(PhotoPickerActivity.this, 1), Color.WHITE);
      check.setBackground(mark);
      check.setText(index >= 0 ? String.valueOf(index + 1) : "");
      return cell;
    }
  }
}
