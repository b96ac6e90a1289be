/*
 * Shows the app's bundled asset photos in a thumbnail grid and lets the user open one, share it,
 * or set it as wallpaper. onCreate sizes square thumbnails from the display and wires a
 * RecyclerView to PhotoAdapter, whose view holders pass taps to onPhotoClick and build a context
 * menu in which the group id picks the action and the item id carries the adapter position. For
 * wallpaper, onContextItemSelected checks storage permission first, and setAsWallpaper then copies
 * the asset to shared pictures storage through prepareImageUri, buildUniqueFileUrl and
 * copyAssetToFile, finds or creates a MediaStore row, and offers an ACTION_ATTACH_DATA chooser,
 * falling back to WallpaperManager. The wallpaperPending flag is shared with WallpaperReceiver,
 * which shows a success toast on the next wallpaper-changed broadcast.
 */
package com.mivorio.dev637672.app697563;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Implements PhotoClickListener so the activity itself can be handed to PhotoAdapter and receive
 * taps on thumbnails.
 */
public class Gallery112292 extends MivorioActivity implements PhotoClickListener {

	/**
	 * Request code for the storage permission; onRequestPermissionsResult acts only on this value.
	 */
	private static final int PERMISSION_REQUEST_SAVE_PHOTO_FILE = 2;
	/**
	 * Static flags read directly by PhotoViewHolder to decide which context menu entries exist;
	 * wallpaperEnabled is evaluated once when the class loads.
	 */
	private static boolean wallpaperEnabled = !DeviceFlags.isWallpaperDisabled();
	private static boolean shareEnabled = true;
	private static ActivityHelper activityHelper = new ActivityHelper();

	//photo fields
	int photoSourceId = -1;
	private int selectedIndex = -1;
	/**
	 * Set to true just before a direct WallpaperManager.setStream call and cleared on IOException
	 * or by WallpaperReceiver, so only wallpapers set by this code produce the success toast.
	 */
	private boolean wallpaperPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

	//recyclerview variables
	private int thumbSize = 0;
	private int spanCount = 0;
	int permissionRequestCode;
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	private int layoutMode = 1;
    PhotoAdapter adapter;

	/**
	 * Adapter position of the photo waiting for the storage permission, read again when the
	 * permission result arrives.
	 */
	private int pendingItemId;


    @Override
    protected final boolean isAdsEnabled() {
        return activityHelper.isEnabled(this, "none");
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Gallery112292_activity_title);
	}

	@Override
	protected final String getScreenName() {
		return "Photo Index";
	}

	@Override
	protected final boolean isTitleVisible() {
		return false;
	}

    @Override
	protected final void inflateLayout() {
		setContentView(R.layout.photo_index_main);
	}

    @Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		registerReceiver(wallpaperReceiver, filter);

		//photo index initialization
		if (photoSourceId == -1) {
			// photoSourceId starts at -1, so on a fresh instance this lookup always runs.
			photoSourceId = MenuActions.getSourceId(this);

		}

		setupActivity();

		recyclerView = findViewById(R.id.recycler);
		if (recyclerView != null) {
			final Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
			// Thumbnails start at a third of the shorter side, the column count is rounded up, and
			// the size is then shrunk to fill the width exactly; e.g. 1080x1920 gives 360, 3
			// columns, 360, while 1000x1920 gives 333, 1000/333=3 < 3.003 so 4 columns, then
			// 1000/4=250.
			thumbSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			spanCount = display.getWidth() / thumbSize;
			if (spanCount < (double) display.getWidth() / thumbSize) {
				spanCount++;
			}
			thumbSize = display.getWidth() / spanCount;
			recyclerView.setHasFixedSize(true);
			switch (layoutMode) {
				//0=list, 1=grid
				case 0:
					layoutManager = new LinearLayoutManager(this);
					break;
				case 1:
					layoutManager = new GridLayoutManager(this, spanCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
					break;
			}
			recyclerView.setLayoutManager(layoutManager);
			// The activity is the click listener, so holder taps reach onPhotoClick.
			adapter = new PhotoAdapter(this, thumbSize, this);

            if (layoutMode == 1) {
				// Spacing is added only in grid mode; list mode gets no decoration.
				recyclerView.addItemDecoration(new SpaceItemDecoration(this, 4.0f));
			}
			recyclerView.setAdapter(adapter);
		}

		// reloadAd fills the same container again.
		final LinearLayout adLayout = findViewById(R.id.contentAdLayout);
		AdManager.loadAd(this, adLayout);
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

	@Override
    public final void reloadAd() {
        super.reloadAd();
		final LinearLayout adLayout = findViewById(R.id.contentAdLayout);
		AdManager.loadAd(this, adLayout);
	}



	@Override
	public boolean onContextItemSelected(final MenuItem item) {
		// The holder's context menu stores the adapter position as the item id, while the group id
		// selects wallpaper or share.
		final int selectedItemId = item.getItemId();
		// getAdapterPosition returns NO_POSITION for a holder that is no longer bound, so such items fall
		// through to the superclass.
		if (selectedItemId != RecyclerView.NO_POSITION) {
			switch (item.getGroupId()) {
				case Menu.FIRST:
					if (wallpaperEnabled) {
						// The request code is kept in a field because the rationale
						// dialog's listener reads it later. pendingItemId lets
						// onRequestPermissionsResult know which photo to use once permission
						// arrives.
						permissionRequestCode = PERMISSION_REQUEST_SAVE_PHOTO_FILE;
						pendingItemId = selectedItemId;
						// When the permission is already held the wallpaper is set at once;
						// otherwise it is set later from onRequestPermissionsResult using
						// pendingItemId.
						int hasPermission = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
						if (hasPermission != PackageManager.PERMISSION_GRANTED) {
								// Should we show an explanation?
								if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
									DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											if (which == DialogInterface.BUTTON_POSITIVE) {
												// Reads the field rather than the constant, as
												// explained above; both hold the same value here.
												ActivityCompat.requestPermissions(Gallery112292.this, new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"}, permissionRequestCode);
											}
										}
									};
									String message = getString(R.string.file_save_permission_request);
									new AlertDialog.Builder(this)
											.setMessage(message)
											.setPositiveButton(android.R.string.ok, listener)
											.setNegativeButton(android.R.string.cancel, listener)
											.create()
											.show();
								} else {
									// No explanation needed, we can request the permission.
									ActivityCompat.requestPermissions(this, new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"}, PERMISSION_REQUEST_SAVE_PHOTO_FILE);
								}

						} else {
							setAsWallpaper(pendingItemId);
						}
					}
					return true;
				// No entry in this group is added by PhotoViewHolder; it is consumed without any
				// action.
				case Menu.FIRST + 1:
					return true;
				case Menu.FIRST + 2:
					if (shareEnabled) {
						Intent shareChooser = null;
						if (shareEnabled) {
							final Intent shareIntent = new Intent(Intent.ACTION_SEND);
							shareIntent.setType("image/jpeg");
							// Shares through a content URI built from the asset-relative path; an
							// empty file name entry gives an empty path, and then no chooser is
							// shown.
							String photoPath = getPhotoPath(selectedItemId);
							if (photoPath != "") {
								shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev637672.app697563" +
										".provider.FileAssetProvider/" + photoPath));
								shareChooser = Intent.createChooser(shareIntent, getString(R.string.share_using));
							}
						}
						if (shareChooser != null) {
							startActivity(shareChooser);
						}
					}
					return true;
				default:
					return super.onContextItemSelected(item);
			}
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		// Only a grant for the save request triggers the wallpaper; denial or cancellation does
		// nothing further.
		switch (requestCode) {
			case PERMISSION_REQUEST_SAVE_PHOTO_FILE: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// permission was granted
					setAsWallpaper(pendingItemId);
				}
				return;
			}

			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

    /**
     * Adapter positions index this array while thumbnails come from
     * Gallery112292_photo_index_files, so both arrays must keep the same order and this one must
     * be at least as long; an empty entry returns "" and callers skip it.
     */
    private String getPhotoPath(final int index) {
        String photoPath = "";
		final Resources res = getResources();
        final String[] fileNames = res.getStringArray(R.array.Gallery112292_photo_files);
		if (!"".equals(fileNames[index])) {
			photoPath = "Gallery112292/gallery_697563_637672_112292/" + fileNames[index];
		}
        return photoPath;
	}

	/**
	 * Older platforms without an active AdHelper stream the asset straight into WallpaperManager.
	 * Otherwise the asset is copied to shared storage and handed to the system's "set as" chooser,
	 * with a direct set only if no app handles that intent.
	 */
	private void setAsWallpaper(final int index) {
		if (wallpaperEnabled) {
			InputStream inputStream;
			// Before API 9 the wallpaper is set directly from the asset
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !AdHelper.isActive()) {
				String photoPath = getPhotoPath(index);
				if (photoPath != "") {
					try {
						// Set before setStream so the broadcast that the change triggers already
						// sees the flag.
						wallpaperPending = true;
						inputStream = getResources().getAssets().open(photoPath);
						try {
							WallpaperManager.getInstance(this).setStream(inputStream);
						} finally {
							inputStream.close();
						}
					} catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
					return;
				} else {
					return;
				}
			} else {
				if (wallpaperEnabled) {
					String photoPath = getPhotoPath(index);
					if (photoPath != "") {
						Uri imageUri;
						final Uri saveUri = prepareImageUri(index, wallpaperEnabled);

						final File saveFile = new File(saveUri.getPath());
						final String saveFilePath = saveFile.getAbsolutePath();

						// Looks up an existing MediaStore row by file path so it can be reused; if
						// none exists but the file does, a new row is inserted; if neither holds,
						// imageUri stays null and nothing is launched.
						final Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								new String[] {MediaStore.Images.Media._ID}, "_data" + "=? ", new String[] {saveFilePath}, null);
						if (c != null && c.moveToFirst()) {
							final int imageId = c.getInt(c.getColumnIndex(MediaStore.Images.Media._ID));
							imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
						} else if (saveFile.exists()) {
							final ContentValues values = new ContentValues();
							values.put(MediaStore.MediaColumns.DATA, saveFilePath);
							imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
						} else {
							imageUri = null;
						}
						if (c != null) {
							c.close();
						}

						if (imageUri != null) {
							final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
							intent.setDataAndType(imageUri, "image/*");
							intent.putExtra("mimeType", "image/*");
							// Grants the chosen app access to the content URI it receives.
							intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
							final Intent wallpaperIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
							// NEW_TASK starts the chooser in its own task.
							wallpaperIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							try {
								startActivity(wallpaperIntent);
							} catch (ActivityNotFoundException notFound) {
						        if (AdHelper.isAvailable()) {
									AdHelper.show(Gallery112292.this);
								} else {
									try {
										if (photoPath != "") {
											try {
												wallpaperPending = true;
												inputStream = getResources().getAssets().open(photoPath);
												try {
													WallpaperManager.getInstance(Gallery112292.this).setStream(inputStream);
												} finally {
													inputStream.close();
												}
											} catch (IOException e) {
												wallpaperPending = false;
												Toast.makeText(Gallery112292.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
											}
											return;
										} else {
											return;
										}
									} catch (NullPointerException npe) {
										// nothing to set
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Derives the target name from the asset: for a wallpaper, "beach.jpg" keeps ".jpg" but is
	 * renamed "wallpaper", and buildUniqueFileUrl turns it into wallpaper.jpg, wallpaper1.jpg and
	 * so on. The copy is then written and announced to the media scanner.
	 */
	private Uri prepareImageUri(final int index, final boolean wallpaper) {
		String saveName;
		String saveExtension;
		File saveFile = null;
		Uri saveUri = null;
		File photoDir;

		final String loadPath = getPhotoPath(index);
		String saveUrl;
		if (loadPath != "") {
			final Uri loadUri = Uri.parse(loadPath);
			if (loadUri != null) {
				saveName = loadUri.getLastPathSegment();
				saveExtension = saveName.substring(saveName.lastIndexOf("."));
				if (wallpaper) {
					if (saveName != null && !"".equals(saveName)) {
						saveExtension = saveName.substring(saveName.lastIndexOf("."));
						saveName = "wallpaper";
					} else {
						saveName = "wallpaper";
						saveExtension = ".jpg";
					}
				} else if (saveName == null || "".equals(saveName)) {
					saveName = "image";
					saveExtension = ".jpg";
				}

				// Newer builds ask the platform for the public Pictures directory; older ones
				// build the same location under external storage by hand, with the same subfolder.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					photoDir = new File(Environment.getExternalStoragePublicDirectory(
							Environment.DIRECTORY_PICTURES), File.separator + "Satanic Wallpaper");
				} else {
					photoDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator +
						"Satanic Wallpaper");
				}
				// Creates the folder on first use.
				if (!photoDir.exists()) {
					photoDir.mkdirs();
				}
				final String photoDirPath = photoDir.getAbsolutePath();
				if (photoDirPath != null) {
					saveUrl = buildUniqueFileUrl(photoDirPath, saveName, saveExtension);
				} else {
					saveUrl = null;
				}
				if (saveUrl != null) {
					saveUri = Uri.parse(saveUrl);
					if (saveUri != null) {
						saveFile = new File(saveUri.getPath());
					}
				}

				if (saveFile != null) {
				    try {
						// AssetManager.openFd works only for assets stored uncompressed in the
						// APK; otherwise it throws an IOException, which is logged here while
						// saveUri is still returned.
						copyAssetToFile(
								getResources().getAssets().openFd(loadPath),
								saveFile
							);

						// Asks the media scanner to index the new file so gallery apps and the
						// MediaStore query can find it.
						Gallery112292.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, saveUri));
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		return saveUri;
	}

	private static String buildUniqueFileUrl(final String basePath, final String baseName, final String extension) {
		String returnUrl;
		String uniqueFileName = baseName + extension;
		File newFile = new File(basePath, uniqueFileName);
		int counter = 0;
		while (newFile.exists()) {
			counter++;
			uniqueFileName = baseName + counter + extension;
			newFile = new File(basePath, uniqueFileName);
		}
		returnUrl = "file://" + basePath + File.separator + uniqueFileName;
		return returnUrl;
	}

	/**
	 * Writes the content of the AssetFileDescriptor into the given file
	 * @param assetFileDescriptor the content to copy into the new File
	 * @param f the target File
	 * @throws IOException
	 */
	private static void copyAssetToFile(final AssetFileDescriptor assetFileDescriptor, final File f)
	        throws IOException {
	    // Copies in 8 KB chunks through buffered streams; both streams are closed in finally, and
	    // any IOException is logged and rethrown to the caller.
	    InputStream in = null;
	    OutputStream out = null;
	    try {
	        final byte[] buffer = new byte[8192];
	        in = new BufferedInputStream(assetFileDescriptor.createInputStream());
	        out = new BufferedOutputStream(new FileOutputStream(f));

	        int read;
	        // read returns -1 at end of stream; each chunk writes only the bytes actually read.
	        while ((read = in.read(buffer)) != -1) {
	            out.write(buffer, 0, read);
	        }
	    } catch (IOException e) {
	        e.printStackTrace();
	        throw e;
	    } finally {
	        try {
	            if (in != null) {
	                in.close();
	            }
	            if (out != null) {
	                out.close();
	            }
	        } catch (IOException e) {
	            e.printStackTrace();
	            throw e;
	        }
	    }
	}

    /**
     * Opens the detail activity, looked up by class name, with the tapped position under
     * "index_position"; CLEAR_TOP brings back an existing instance instead of stacking one. If the
     * class cannot be found, the tap does nothing.
     */
    @Override
    public final void onPhotoClick(int position) {
		try {
			Class<?> contentActivityClass = Class.forName("com.mivorio.dev637672.app697563.Gallery112292_Content");
			Intent contentActivityIntent = new Intent(Gallery112292.this, contentActivityClass);
			contentActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			contentActivityIntent.putExtra("index_position", position);

            Navigator.startActivity(this, contentActivityIntent);

        } catch (ClassNotFoundException e) {
			//Bail
		}
	}

    /**
     * Fires on every wallpaper change but only toasts when wallpaperPending is set, so changes
     * made through the chooser or by other apps stay silent.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {
        private WallpaperReceiver() {
        }

        @Override
        public final void onReceive(final Context context, final Intent intent) {
	        if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }


    /**
     * Binds one square thumbnail per entry of the index files array, loading drawables through the
     * shared ImageCache.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
	    int photoFilesRes = R.array.Gallery112292_photo_index_files;
	    String[] photoFiles;
	    private final LayoutInflater inflater;
		private PhotoClickListener clickListener;
	    private int thumbSize;

	    private ImageCache imageCache = null;
	    Resources resources;

	    public PhotoAdapter(final Context context, final int thumbSize, final PhotoClickListener listener) {
        	inflater = LayoutInflater.from(context);
        	imageCache = ImageCache.getInstance(context);
        	resources = context.getResources();
        	photoFiles = resources.getStringArray(photoFilesRes);
        	this.thumbSize = thumbSize;
	        this.clickListener = listener;
        }

        @Override
	    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
	        final PhotoViewHolder h = (PhotoViewHolder) holder;
	        if (h != null) {
		        if (h.thumbnail != null) {
			        // The path is stored as the view's tag before the cache lookup and cleared
			        // only on a cache hit, so after a miss the tag still names the photo this
			        // holder now shows.
			        String photoFile = "Gallery112292/gallery_697563_637672_112292/" + photoFiles[position];
			        ImageLoadTask task = new ImageLoadTask(h.thumbnail, photoFile);
			        h.thumbnail.setTag(photoFile);
			        BitmapDrawable cachedDrawable = imageCache.getDrawable(photoFile, task);
			        if (cachedDrawable != null) {
				        h.thumbnail.setImageDrawable(cachedDrawable);
				        h.thumbnail.setTag(null);
			        }
		        }
	        }
        }

	    @Override
	    public final int getItemCount() {
		    return photoFiles.length;
	    }

	    @Override
	    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		    View v = LayoutInflater.from(parent.getContext())
				    .inflate(R.layout.index_grid_entry, parent, false);
		    // Each holder receives the thumbnail size computed in onCreate, so every cell matches
		    // the column width.
		    return new PhotoViewHolder(v, thumbSize, clickListener);
	    }

		public static final class PhotoViewHolder extends RecyclerView.ViewHolder
				implements View.OnClickListener, View.OnCreateContextMenuListener {
			private PhotoClickListener clickListener;
			ImageView thumbnail = null;

			public PhotoViewHolder(View itemView, int thumbSize, final PhotoClickListener listener) {
				super(itemView);
				this.clickListener = listener;
				itemView.setOnClickListener(this);
				// The context menu listener is attached only when at least one of the two actions
				// is enabled.
				if (Gallery112292.wallpaperEnabled || Gallery112292.shareEnabled) {
					itemView.setOnCreateContextMenuListener(this);
				}
				thumbnail = itemView.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					// Forces the thumbnail to a thumbSize by thumbSize square.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
				}
			}

			@Override
			public final void onClick(View view) {
				if (clickListener != null) {
					// Reads the position at tap time, so it reflects the holder's current binding.
					int clickedPhotoIndex = getAdapterPosition();
					clickListener.onPhotoClick(clickedPhotoIndex);
				}
			}

			@Override
			public final void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo) {
				int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (Gallery112292.wallpaperEnabled) {
					// The group id tells onContextItemSelected which action was picked, and the
					// item id carries the photo's position.
					menu.add(Menu.FIRST, position, Menu.NONE, R.string.photo_context_menu_wallpaper);
				}
				if (Gallery112292.shareEnabled) {
					menu.add(Menu.FIRST + 2, position, Menu.NONE, R.string.photo_context_menu_share);
				}
			}
		}
    }

}
