/*
 * Drives PhotoPickerActivity in multi-select mode against a fake MediaStore provider. The test
 * checks that the selection limit holds, that a pre-selected path with no image behind it is
 * dropped, and that the confirm button returns the chosen paths.
 */
package com.belralio.mall.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import com.belralio.mall.upload.intent.PhotoPickerIntent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotoPickerActivityTest {
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /** The device's MediaStore: one row per image path. */
  public static class Media extends ContentProvider {
    /**
     * Static because Robolectric creates the provider instance itself; each test refills it before
     * starting the activity.
     */
    public static final ArrayList<String> paths = new ArrayList<>();

    @Override public boolean onCreate() { return true; }
    /**
     * Ignores projection, selection and order: every query gets one DATA column with all paths in
     * list order, so the grid lists a, b, c.
     */
    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
      MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
      for (String path : paths) {
        cursor.addRow(new Object[]{path});
      }
      return cursor;
    }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
  }

  @Test
  public void keepsToTheLimitAndReturnsTheChosenPaths() throws Exception {
    // The static list outlives a test, so it is emptied first.
    Media.paths.clear();
    for (String name : new String[]{"a.jpg", "b.jpg", "c.jpg"}) {
      // Real temporary files, so each path names an existing file.
      Media.paths.add(folder.newFile(name).getPath());
    }
    // Registered under the MediaStore authority, so the picker's image queries reach Media.
    Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
    // The picker is given both storage permissions before it starts.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

    PhotoPickerIntent intent = new PhotoPickerIntent(RuntimeEnvironment.getApplication());
    intent.setSelectModel(SelectModel.MULTI);
    intent.setShowCarema(true);
    intent.setMaxTotal(2);
    // The caller's "add" placeholder is no image on the device and must not come back.
    intent.setSelectedPaths(new ArrayList<>(Arrays.asList("add", Media.paths.get(0))));
    Activity picker = Robolectric.buildActivity(PhotoPickerActivity.class, intent).setup().get();
    // android.R.id.list is the image grid; android.R.id.button1 below confirms the choice.
    GridView grid = picker.findViewById(android.R.id.list);

    // Position 0 is the camera, so image i sits at i + 1. a is pre-selected; b fills the limit.
    grid.performItemClick(null, 2, 2);
    // A third pick while two are selected only raises the limit toast; the selection is unchanged.
    grid.performItemClick(null, 3, 3);
    assertEquals("最多只能选择2张图片", ShadowToast.getTextOfLatestToast());
    // Dropping a makes room for c.
    grid.performItemClick(null, 1, 1);
    grid.performItemClick(null, 3, 3);
    picker.findViewById(android.R.id.button1).performClick();

    assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
    // "add" is not among the returned paths, and neither is the dropped a.
    assertEquals(Arrays.asList(Media.paths.get(1), Media.paths.get(2)),
        shadowOf(picker).getResultIntent().getStringArrayListExtra("select_result"));
    assertTrue(picker.isFinishing());
  }
}
