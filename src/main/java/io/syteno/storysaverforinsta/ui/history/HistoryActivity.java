/*
 * Shows a three-column grid of the images and videos that the media store lists under the
 * StorySaver folder in public Downloads, and lets a tap share one of them. onCreate builds the
 * views and then either starts loading at once or first asks for storage read and write
 * permission, loading only when both are granted. startLoading runs a CursorLoader whose query is
 * built in onCreateLoader, and its result comes back through onLoadFinished to handleCursor, which
 * gives the cursor to the adapter. A tap opens the context menu, and onContextItemSelected reads
 * the file path at that position from the adapter's current cursor to build the share intent.
 */
package io.syteno.storysaverforinsta.ui.history;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;

import app.ui.common.GridSpacingDecoration;
import app.ui.common.RecyclerTouchListener;
import app.ui.gallery.adapter.MediaThumbnailAdapter;

import com.squareup.picasso.Picasso;

import common.helper.system.permission.PermissionHelper;

import io.syteno.storysaverforinsta.R;
import io.syteno.storysaverforinsta.ui.widget.MediaRecycler;

import java.io.File;

public class HistoryActivity extends AppCompatActivity implements
        LoaderManager.LoaderCallbacks<Cursor> {

  public ProgressBar progressBar;
  public TextView errorText, emptyText;
  public MediaRecycler mediaRecycler;

  /**
   * Absolute folder path with a trailing separator; onCreateLoader matches it as a substring of
   * each file's DATA path, so files in folders below it match too.
   */
  public final String saveDirectory = Environment.getExternalStoragePublicDirectory(
          Environment.DIRECTORY_DOWNLOADS) + File.separator + "StorySaver" + File.separator;
  public MediaThumbnailAdapter adapter;

  /**
   * Columns the loader asks for; onContextItemSelected reads the DATA column by name, so it has to
   * stay in this list.
   */
  public final String[] projection = {BaseColumns._ID, MediaStore.Files.FileColumns.MEDIA_TYPE,
          MediaStore.Files.FileColumns.DATA};

  public static Intent createIntent(Context context) {
    return new Intent(context, HistoryActivity.class);
  }

  /**
   * Turning loading on also hides the error and empty texts left from an earlier result; turning
   * it off hides only the spinner and leaves whichever text the caller shows next.
   */
  public void setLoading(boolean loading) {
    if (loading) {
      errorText.setVisibility(View.GONE);
      emptyText.setVisibility(View.GONE);
      progressBar.setVisibility(View.VISIBLE);
    } else {
      progressBar.setVisibility(View.GONE);
    }
  }

  /**
   * The localized error heading goes on the first line and the message on the second, for example
   * "permissions not granted" from onRequestPermissionsResult.
   */
  public void showError(String message) {
    errorText.setText(String.format("%s\n%s", getString(R.string.download_error), message));
    errorText.setVisibility(View.VISIBLE);
  }

  public void showEmpty() {
    emptyText.setVisibility(View.VISIBLE);
  }

  /**
   * Points the adapter at the new cursor, which may be null, and redraws the whole grid.
   */
  public void swapCursor(Cursor cursor) {
    adapter.cursor = cursor;
    // The thumbnail caches are keyed by position, so they belong to the old cursor.
    adapter.uris.clear();
    adapter.isVideo.clear();
    adapter.notifyDataSetChanged();
  }

  /**
   * Runs for each loader result: the spinner is hidden first, and the cursor reaches the adapter
   * in both branches, with the empty branch only adding the empty text.
   */
  public void handleCursor(Cursor cursor) {
    setLoading(false);
    // With no rows the empty text is shown, and the adapter lets go of the cursor that the loader
    // closes.
    if (cursor == null || cursor.getCount() == 0) {
      showEmpty();
      swapCursor(cursor);
    } else {
      swapCursor(cursor);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_history);

    Toolbar toolbar = findViewById(R.id.toolbar);
    toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
    setSupportActionBar(toolbar);

    progressBar = findViewById(R.id.progress);
    errorText = findViewById(R.id.errorText);
    emptyText = findViewById(R.id.emptyText);

    // SRC_IN keeps the spinner drawable's shape and replaces its colour with blue.
    progressBar.getIndeterminateDrawable().setColorFilter(
            ContextCompat.getColor(this, R.color.blue), PorterDuff.Mode.SRC_IN);

    GridLayoutManager mediaLayoutManager = new GridLayoutManager(this, 3);

    mediaRecycler = findViewById(R.id.recyclerMediaFiles);
    adapter = new MediaThumbnailAdapter();

    mediaRecycler.setAdapter(adapter);
    mediaRecycler.setLayoutManager(mediaLayoutManager);

    int spacePx = getResources().getDimensionPixelSize(R.dimen.card_spacing);
    mediaRecycler.addItemDecoration(new GridSpacingDecoration(spacePx));

    // A single tap opens the context menu for that item; the position travels in the menu info
    // that onContextItemSelected reads back.
    mediaRecycler.addOnItemTouchListener(new RecyclerTouchListener(this, mediaRecycler,
            new RecyclerTouchListener.ClickListener() {
              @Override
              public void onItemClick(View view, int position) {
                mediaRecycler.showContextMenuFor(position, "");
              }

              @Override
              public void onItemLongClick(View view, int position) {
                // noop
              }
            }));

    // Registering routes the recycler's context menu to onCreateContextMenu and
    // onContextItemSelected.
    registerForContextMenu(mediaRecycler);

    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });

    // Both read and write permission are needed; if either is missing, the request goes out with
    // code 1338 and loading waits for onRequestPermissionsResult.
    if (!PermissionHelper.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) ||
            !PermissionHelper.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
      PermissionHelper.requestPermissions(this, new String[]{
              Manifest.permission.READ_EXTERNAL_STORAGE,
              Manifest.permission.WRITE_EXTERNAL_STORAGE
      }, 1338);
    } else {
      startLoading();
    }
  }

  @Override
  public void onCreateContextMenu(@Nullable ContextMenu menu,
                                  @Nullable View v,
                                  @Nullable ContextMenu.ContextMenuInfo menuInfo) {
    super.onCreateContextMenu(menu, v, menuInfo);

    // Only the media grid gets the share menu.
    if (v.getId() == R.id.recyclerMediaFiles) {
      getMenuInflater().inflate(R.menu.context_menu, menu);
    }
  }

  @Override
  public boolean onContextItemSelected(MenuItem item) {
    int position = ((MediaRecycler.RecyclerContextMenuInfo) item.getMenuInfo()).getPosition();

    // path of the file at the selected position, if the cursor has one
    String filename = null;
    Cursor cursor = adapter.cursor;
    // A negative position is read as the first row; if the cursor is gone or cannot move there,
    // filename stays null and Share does nothing.
    if (cursor != null && cursor.moveToPosition(position < 0 ? 0 : position)) {
      filename = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
    }

    switch (item.getItemId()) {
      case R.id.menuShare:
        if (filename != null) {
          File file = new File(filename);
          String fileExt = filename.substring(filename.lastIndexOf(".") + 1);
          String mimeType;
          switch (fileExt) {
            case "gif":
              mimeType = "image/gif";
              break;
            case "jpg":
              mimeType = "image/jpeg";
              break;
            case "mp4":
              mimeType = "video/mp4";
              break;
            case "png":
              mimeType = "image/png";
              break;
            default:
              mimeType = "*/*";
              break;
          }

          shareFile(file, mimeType);
        }

        // Share counts as handled even when no file path was found.
        return true;
    }

    return super.onContextItemSelected(item);
  }

  public void shareFile(File file, String mimeType) {
    Intent intent = new Intent();
    intent.setAction(Intent.ACTION_SEND);
    intent.putExtra(Intent.EXTRA_STREAM,
            Uri.fromFile(file));
    intent.setType(mimeType);
    startActivity(Intent.createChooser(intent, getString(R.string.chooser_share)));
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                         @NonNull int[] grantResults) {
    if (requestCode == 1338) {
      // Results come in the order requested, read at index 0 and write at index 1, and both must
      // be granted; a shorter array, as after an interrupted request, counts as refusal.
      if (grantResults.length > 1 && (grantResults[0] == PackageManager.PERMISSION_GRANTED &&
              grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
        startLoading();
      } else {
        setLoading(false);
        showError("permissions not granted");
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Cancels the Picasso requests tagged with the adapter's class name, so none complete after
    // the screen is gone.
    Picasso.get().cancelTag(MediaThumbnailAdapter.class.getName());
  }

  @NonNull
  @Override
  public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
    Uri allFilesUri = MediaStore.Files.getContentUri("external");
    // non-empty images and videos inside the save directory
    final String selection = MediaStore.Files.FileColumns.DATA + " LIKE '%" + saveDirectory
            + "%' AND " + MediaStore.Files.FileColumns.SIZE + " > 0 AND ("
            + MediaStore.Files.FileColumns.MEDIA_TYPE + " == "
            + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE + " OR "
            + MediaStore.Files.FileColumns.MEDIA_TYPE + " == "
            + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO + ")";

    // Rows come back highest _ID first.
    return new CursorLoader(this, allFilesUri, projection, selection, null,
            BaseColumns._ID + " DESC");
  }

  @Override
  public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
    handleCursor(data);
  }

  /**
   * The loader is about to close its cursor, so the adapter drops it; unlike swapCursor, this
   * keeps the thumbnail caches.
   */
  @Override
  public void onLoaderReset(@NonNull Loader<Cursor> loader) {
    adapter.cursor = null;
    adapter.notifyDataSetChanged();
  }

  /**
   * initLoader with id 0 reuses a loader that already exists, so on a second call the last result
   * is delivered again instead of the query running once more.
   */
  public void startLoading() {
    setLoading(true);
    LoaderManager.getInstance(this).initLoader(0, null, this);
  }
}
