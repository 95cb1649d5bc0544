// Stand-in for the multi-image picker library (me.nereo.multi_image_selector), which is not served:
// lists the device's pictures (MediaStore), lets the user pick up to "max_select_count" of them (one
// at a tap when "select_count_mode" is 0), or take one with the camera ("show_camera"), and returns
// their paths as the ArrayList<String> extra "select_result".
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MultiImageSelectorActivity extends Activity
    implements AdapterView.OnItemClickListener, View.OnClickListener {

  public static final String EXTRA_SELECT_COUNT = "max_select_count";
  public static final String EXTRA_SELECT_MODE = "select_count_mode";
  public static final String EXTRA_SHOW_CAMERA = "show_camera";
  public static final String EXTRA_RESULT = "select_result";
  public static final int MODE_SINGLE = 0;
  public static final int MODE_MULTI = 1;

  private final List<String> images = new ArrayList<>();
  private final ArrayList<String> selected = new ArrayList<>();
  private int max;
  private boolean single;
  private boolean camera;
  private int cellSize;
  private File photo;
  private Button doneButton;
  private ImageGridAdapter adapter;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    max = getIntent().getIntExtra(EXTRA_SELECT_COUNT, 9);
    single = getIntent().getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI) == MODE_SINGLE;
    camera = getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, true);
    cellSize = getResources().getDisplayMetrics().widthPixels / 3;
    Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        new String[] {MediaStore.Images.Media.DATA}, null, null,
        MediaStore.Images.Media.DATE_ADDED + " DESC");
    if (cursor != null) {
      while (cursor.moveToNext()) {
        images.add(cursor.getString(0));
      }
      cursor.close();
    }
    GridView grid = new GridView(this);
    grid.setNumColumns(3);
    adapter = new ImageGridAdapter();
    grid.setAdapter(adapter);
    grid.setOnItemClickListener(this);
    doneButton = new Button(this);
    doneButton.setOnClickListener(this);
    doneButton.setVisibility(single ? View.GONE : View.VISIBLE);
    updateDoneButton();
    LinearLayout root = new LinearLayout(this);
    root.setOrientation(LinearLayout.VERTICAL);
    root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    root.addView(doneButton);
    setContentView(root);
  }

  private void updateDoneButton() {
    doneButton.setText("完成(" + selected.size() + "/" + max + ")");
    doneButton.setEnabled(!selected.isEmpty());
  }

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    if (camera && position == 0) {
      takePhoto();
      return;
    }
    String path = (String) adapter.getItem(position);
    if (single) {
      finishWith(Collections.singletonList(path));
    } else if (!selected.remove(path)) {
      if (selected.size() < max) {
        selected.add(path);
      } else {
        Toast.makeText(this, "最多选择" + max + "张图片", Toast.LENGTH_SHORT).show();
      }
    }
    adapter.notifyDataSetChanged();
    updateDoneButton();
  }

  @Override public void onClick(View v) {
    finishWith(selected);
  }

  private void takePhoto() {
    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    if (dir == null || intent.resolveActivity(getPackageManager()) == null) {
      Toast.makeText(this, "无法拍照", Toast.LENGTH_SHORT).show();
      return;
    }
    photo = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
    startActivityForResult(intent, 100);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 100 && resultCode == RESULT_OK && photo != null) {
      List<String> paths = new ArrayList<>(selected);
      paths.add(photo.getAbsolutePath());
      finishWith(paths);
    }
  }

  private void finishWith(List<String> paths) {
    setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, new ArrayList<>(paths)));
    finish();
  }

  private class ImageGridAdapter extends BaseAdapter {

    @Override public int getCount() {
      return images.size() + (camera ? 1 : 0);
    }

    @Override public Object getItem(int position) {
      return camera && position == 0 ? null : images.get(position - (camera ? 1 : 0));
    }

    @Override public long getItemId(int position) {
      return position;
    }

    @Override public int getViewTypeCount() {
      return 2;
    }

    @Override public int getItemViewType(int position) {
      return camera && position == 0 ? 0 : 1;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
      if (getItemViewType(position) == 0) {
        TextView cameraView = new TextView(MultiImageSelectorActivity.this);
        cameraView.setText("拍照");
        cameraView.setGravity(Gravity.CENTER);
        cameraView.setBackgroundColor(Color.DKGRAY);
        cameraView.setTextColor(Color.WHITE);
        cameraView.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
        return cameraView;
      }
      ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView
          : new ImageView(MultiImageSelectorActivity.this);
      imageView.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
      imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      String path = (String) getItem(position);
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeFile(path, options);
      options.inJustDecodeBounds = false;
      // Thumbnails are decoded on the main thread at each bind, with no cache. The library instead
      // loads them through an image loader.
      options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / cellSize);
      imageView.setImageBitmap(BitmapFactory.decodeFile(path, options));
      boolean chosen = selected.contains(path);
      imageView.setPadding(chosen ? 8 : 0, chosen ? 8 : 0, chosen ? 8 : 0, chosen ? 8 : 0);
      imageView.setBackgroundColor(chosen ? 0xff2196f3 : Color.TRANSPARENT);
      return imageView;
    }
  }
}
