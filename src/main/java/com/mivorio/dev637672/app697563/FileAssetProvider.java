/*
 * Content provider that serves bundled app assets for reading, using the URI path without its
 * leading slash as the asset path. query returns a one-row cursor whose name and data come from
 * the last path segment. It adds a size column only when the asset's length could be read.
 * openAssetFile and openTypedAssetFile return AssetManager.openFd descriptors and turn failures
 * into FileNotFoundException. Insert, update and delete change nothing, and every URI reports the
 * type image/jpeg.
 */
package com.mivorio.dev637672.app697563;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
  private static String createOpenErrorMessage(Uri uri) {
    return MivorioApplication.getAppContext().getString(R.string.unable_to_open_file, uri);
  }

  /**
   * Set in onCreate, which runs before query and the open methods use it.
   */
  private AssetManager assets;

  @Override
  public boolean onCreate() {
    assets = getContext().getAssets();
    return true;
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    return 0;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    return 0;
  }

  @Override
  public String getType(Uri uri) {
    return "image/jpeg";
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    return null;
  }

  @Override
  public ParcelFileDescriptor openFile(Uri url, String mode) throws FileNotFoundException {
    // Returns no descriptor; reads go through openAssetFile, which is overridden below and does
    // not call this.
    return null;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    String path = uri.getPath().substring(1);
    long size = 0;
    if (path != null) {
      try {
        // Any IOException here leaves size at 0, and the cursor is still returned.
        AssetFileDescriptor fileDescriptor = assets.openFd(path);
        if (fileDescriptor != null) {
          size = fileDescriptor.getLength();
          try {
            fileDescriptor.close();
          } catch (IOException e) {
            // Ignore.
          }
        }
      } catch (IOException e) {
        // Ignore.
      }
    }

    MatrixCursor result;
    String[] cols;
    // A size of 0 also stands for an unknown size, so a zero-length asset loses the _size column
    // too.
    if (size == 0) {
      cols = new String[]{
              "_display_name",
              "mime_type",
              "_data"
      };
    } else {
      cols = new String[]{
              "_display_name",
              "_size",
              "mime_type",
              "_data"
      };
    }

    result = new MatrixCursor(cols);
    if (size == 0) {
      // _data holds the last path segment, not a file system path.
      result.addRow(new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
    } else {
      result.addRow(new Object[]{uri.getLastPathSegment(), size, "image/jpeg", uri.getLastPathSegment()});
    }
    return result;
  }

  @Override
  public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
    String path = uri.getPath().substring(1);
    if (path == null) {
      throw new FileNotFoundException(createOpenErrorMessage(uri));
    } else {
      try {
        return assets.openFd(path);
      } catch (IOException e) {
        // The IOException becomes a FileNotFoundException because that is the only checked
        // exception this method declares. Its message is the unable_to_open_file string filled
        // with the URI.
        throw new FileNotFoundException(createOpenErrorMessage(uri));
      }
    }
  }

  @Override
  public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
    String path = uri.getPath().substring(1);
    if (path == null) {
      throw new FileNotFoundException(createOpenErrorMessage(uri));
    } else {
      try {
        return assets.openFd(path);
      } catch (IOException e) {
        throw new FileNotFoundException(createOpenErrorMessage(uri));
      }
    }
  }
}
