/*
 * Shows the gallery's photos one per page in a swipeable pager, with a caption on each page,
 * sharing, and an option to set a photo as wallpaper. PhotoPagerAdapter builds each page's
 * fragment from three parallel string arrays (files, titles, captions). It keeps weak references
 * to the live fragments so that caption toggles can reach them. The shared captionsShown flag
 * survives rotation and is pushed to pages as they scroll, are selected or are created. A
 * wallpaper request passes a storage permission check, then applyWallpaper either streams the
 * asset to the wallpaper manager or copies it to public Pictures storage and offers it to other
 * apps through a chooser.
 */
package com.mivorio.dev637672.app697563;

import android.Manifest;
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Registers itself as the pager's page listener in onCreate, so the page callbacks below drive
 * caption updates.
 */
public class Gallery112292_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
	private static MivorioActivity.ActivityHelper activityHelper = new MivorioActivity.ActivityHelper();
	
	PhotoPagerAdapter pagerAdapter;
    PhotoViewPager pager;
    int currentIndex = -1;
    private boolean useIntentIndex = true;
    /**
     * Read once per instance from DeviceFlags; when false, the wallpaper menu and context items
     * are left out and applyWallpaper does nothing.
     */
    private boolean wallpaperEnabled = !DeviceFlags.isWallpaperDisabled();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Set just before a WallpaperManager write so that the next wallpaper-changed broadcast shows
     * a success toast; cleared by that broadcast or when the write fails.
     */
    private boolean wallpaperPending = false;
    /**
     * The caption visibility shared by every page; new fragments receive it in getItem, and it is
     * saved under the "CaptionState" key.
     */
    private boolean captionsShown = captionsEnabled;
    private ImageCache imageCache = null;

    private final class WallpaperSetReceiver extends BroadcastReceiver {
    	@Override
    	public final void onReceive(Context context, Intent intent) {
    		// Wallpaper changes made by other apps send this broadcast too; the flag limits the
    		// toast to changes started here, and clearing it makes the toast show only once.
    		if (wallpaperPending) {
        		Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
        		wallpaperPending = false;
        	}
    	}
    }

    @Override
    protected final boolean isAdsEnabled() {
    	return activityHelper.isEnabled(this, "none");
    }
    
    @Override
	protected final boolean isTitleVisible() {
    	return true;
    }

    @Override
    protected final int getThemeRes() {
    	int pageThemeRes = super.getThemeRes();
    	// Swaps each unpinned detail style for its pinned counterpart; any other theme passes
    	// through unchanged.
    	if (pageThemeRes == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
    		pageThemeRes = R.style.DetailOverrides_PinnedWithBackgroundImage;
    	} else if (pageThemeRes == R.style.DetailOverrides_UnpinnedNoImage) {
    		pageThemeRes = R.style.DetailOverrides_PinnedNoImage;
    	}
    	
    	return pageThemeRes; 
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
    protected final void inflateLayout() {
    	setContentView(R.layout.photo_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		setupActivity();

		// Ensure the caption state is restored when restoring from a View Pager/rotation OR an intent based entry
        if(savedInstanceState != null){
            // A bundle without the key falls back to true, the same default that
            // onRestoreInstanceState uses.
            captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        }else{
            captionsShown = captionsEnabled;
        }
        
        this.imageCache = ImageCache.getInstance(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Registered here and unregistered in onDestroy; the pair must stay balanced, because
		// unregisterReceiver throws for a receiver that is not registered.
		registerReceiver(wallpaperReceiver, filter);

		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
		pager = findViewById(R.id.pager);
		
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Converts 16 dp to pixels for the current screen, for example 32 px at density 2.0.
		int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, metrics);
		pager.setPageMargin(margin);

        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);

        if (useIntentIndex) {
			Bundle extras = getIntent().getExtras();
			// A missing extras bundle or an absent key gives -1, which leaves the pager on page 0;
			// a real index jumps there without a scroll animation.
			int positionFromIntent = (extras != null) ? extras.getInt("index_position", -1) : -1;
			if (positionFromIntent != -1) {
				pager.setCurrentItem(positionFromIntent, false);
			}
        }

        AdManager.loadAd(this, findViewById(R.id.contentAdLayout), AdConfig.PlacementType.CONTENT);
    }

    @Override
    public void onDestroy() {
    	super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public final void reloadAd() {
    	super.reloadAd();
        AdManager.loadAd(this, findViewById(R.id.contentAdLayout), AdConfig.PlacementType.CONTENT);
    }

    /**
     * Returns a chooser that wraps an ACTION_SEND for the photo at the index, or null when sharing
     * is off or the index has no file.
     */
    private Intent createShareIntent(int currentIndex) {
    	Intent intent = null;
    	
		if (shareEnabled) {
	        if (shareEnabled) {
	        	intent = new Intent(Intent.ACTION_SEND);
	        	intent.setType("image/jpeg");
	        	String file = getPhotoPath(currentIndex);
	        	if (file != "") {
	        		// The stream URI is the provider authority followed by the asset-relative path
	        		// from getPhotoPath.
	        		intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev637672.app697563.provider.FileAssetProvider/" + file));
	        	} else {
	        		intent = null;
	        	}
	        }
		}
        
        if (intent != null) {
        	intent = Intent.createChooser(intent, getString(R.string.share_using));
        }
        
        return intent;
    }

	private String getPhotoPath(int index) {
		final String[] files = getResources().getStringArray(R.array.Gallery112292_photo_files);
		// Out-of-range indexes and blank array entries both give the empty string, which callers
		// read as no photo; otherwise an entry such as "a.jpg" becomes
		// "Gallery112292/gallery_697563_637672_112292/a.jpg".
		return index >= 0 && index < files.length && !"".equals(files[index]) ? "Gallery112292/gallery_697563_637672_112292/" + files[index] : "";
	}

    // Shows or hides the caption of the fragment at the given index
    private void setCaptionVisible(final int index, final boolean visible, final boolean withAnimation) {
    	// The range check matters because onPageScrolled passes position + 1, which is past the
    	// end while the last page is shown.
    	if (index >= 0 && index < pagerAdapter.getCount()) {
	    	// instantiateItem hands back the fragment the adapter already holds for this index, or
	    	// has getItem create one, and records it in fragmentRefs.
	    	final PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, index);
	    	if (fragment != null) {
				fragment.setCaptionVisible(visible, withAnimation);
	    	}
    	}
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
    	// Update Fragment captions. Used to fade in/out the caption text
    	this.setCaptionVisible(position, captionsShown, false);
    	// The page to the right is partly visible during a scroll, so it is given the same caption
    	// state.
    	this.setCaptionVisible(position + 1, captionsShown, false);
    }

	@Override public final void onPageScrollStateChanged(final int state) {}

	@Override
	public final void onPageSelected(final int position) {
    	pager.gestureDetector = null;

    	// Update Fragment captions. Used to fade in/out the caption text
    	this.setCaptionVisible(position, captionsShown, false);
    }

	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);
        
        if (menu != null) {
			// Items for disabled features are removed from the inflated menu resource, so the
			// resource itself can list every item.
			if (captionsEnabled == false) {
				menu.removeItem(R.id.captions);
			}
			if (!wallpaperEnabled) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
        }

        if (shareEnabled) {
        	// Share is added in code rather than from the resource, and it always appears as an
        	// action with its icon.
        	MenuItem item = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
	        if (item != null) {
		        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		        item.setIcon(R.drawable.ic_share_black_24dp);
	        }
        }

        return super.onCreateOptionsMenu(menu);
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.captions:
				// Only the current page fades its caption; the others switch without animation in
				// the loop below.
				captionsShown = !captionsShown;
				int currentIndex = pager.getCurrentItem();

				setCaptionVisible(currentIndex, captionsShown, true);

				// Only update fragments that are already alive
				for (int n = 0; n < pagerAdapter.getCount(); n++) {
					Fragment cached = null;
					// Fragments that were destroyed or collected give null here and are skipped;
					// when getItem recreates them, they start from the new captionsShown.
					WeakReference<Fragment> fragmentRef = pagerAdapter.fragmentRefs.get(n);
					if (fragmentRef != null) {
						cached = fragmentRef.get();
					}
					PhotoViewerFragment fragment = (PhotoViewerFragment) cached;
					if (n != currentIndex && fragment != null) {
						fragment.setCaptionVisible(captionsShown, false);
					}
				}

				return true;
			case R.id.share:
				startActivity(createShareIntent(pager.getCurrentItem()));
				return true;
			case R.id.set_as_wallpaper:
				setAsWallpaper();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * This request code is shared by the direct request and the rationale dialog, and
	 * onRequestPermissionsResult matches on it.
	 */
	private static final int PERMISSIONS_REQUEST_SAVE_WALLPAPER = 2;

	private int permissionRequestCode;

	private void setAsWallpaper() {
		permissionRequestCode = PERMISSIONS_REQUEST_SAVE_WALLPAPER;

		// When write access is already granted, the wallpaper is applied at once and no prompt
		// appears.
		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
				PackageManager.PERMISSION_GRANTED) {

			// Should we show an explanation?
			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				// Show an explanation to the user; the permission is requested
				// once the user confirms the dialog.

				String message = getString(R.string.file_save_permission_request);

				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
					@Override
					public final void onClick(DialogInterface dialog, int which) {

						// The cancel button uses the same listener, but only the positive button
						// leads to a permission request.
						if (which == DialogInterface.BUTTON_POSITIVE) {
							ActivityCompat.requestPermissions(Gallery112292_Content.this,
									new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
									permissionRequestCode);
						}
					}
				};
				AlertDialog dialog = new AlertDialog.Builder(this).
						setMessage(message).
						setPositiveButton(android.R.string.ok, listener).
						setNegativeButton(android.R.string.cancel, listener).
						create();
				dialog.show();

			} else {

				// No explanation needed, we can request the permission.
				ActivityCompat.requestPermissions(this,
						new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
						PERMISSIONS_REQUEST_SAVE_WALLPAPER);
			}
		} else {
			applyWallpaper(pager.getCurrentItem());
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		switch (requestCode) {

			// The current page is read again when the result arrives, so the user may have swiped
			// since the request; a denial does nothing.
			case PERMISSIONS_REQUEST_SAVE_WALLPAPER:
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {

					applyWallpaper(pager.getCurrentItem());
				}
				break;

			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        
        menu.setHeaderTitle(R.string.photo_context_menu_title);
		if (wallpaperEnabled) {
			// The group id selects the action in onContextItemSelected, where FIRST is wallpaper and
			// FIRST + 2 is share. Item ids are all NONE, so these group ids must stay in sync.
			menu.add(Menu.FIRST, Menu.NONE, Menu.NONE, R.string.photo_context_menu_wallpaper);
		}
		if (shareEnabled) {
	        menu.add(Menu.FIRST + 2, Menu.NONE, Menu.NONE, R.string.photo_context_menu_share);
		}
    }

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int currentIndex = pager.getCurrentItem();
		// With no current item, every group falls through to the superclass.
		if (currentIndex != -1) {
			switch (item.getGroupId()) {
				case Menu.FIRST:
					if (wallpaperEnabled) {
						setAsWallpaper();
					}
					break;
				// Group FIRST + 1 is accepted and consumed but has no action.
				case Menu.FIRST + 1:
					break;
				case Menu.FIRST + 2:
					if (shareEnabled) {
						Intent intent = createShareIntent(currentIndex);
						if (intent != null) {
							startActivity(intent);
						}
					}
					break;
				default:
					return super.onContextItemSelected(item);
			}
		} else {
			return super.onContextItemSelected(item);
		}

		return true;
	}

	private void applyWallpaper(int currentIndex) {
		if (wallpaperEnabled) {
			// Direct WallpaperManager writes are used only on builds before Gingerbread when
			// AdHelper does not prefer a chooser; every other case goes through the
			// copy-and-chooser path.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && AdHelper.prefersChooser() == false) {
				// Fallback to the use of the wallpaper manager on older devices
				String file = getPhotoPath(currentIndex);
				if (file != "") {
		    		try {
		    			// Set before the write so that the wallpaper-changed broadcast finds the
		    			// flag and shows the success toast.
		    			wallpaperPending = true;
		        		InputStream is = getResources().getAssets().open(file);
		        		WallpaperManager wm = WallpaperManager.getInstance(this);
		        		try {
		        			wm.setStream(is);
		        		} finally {
		        			is.close();
		        		}
		    		} catch (IOException e) {
		    			wallpaperPending = false;
		    			Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
		    		}
				}
			} else {
				if (wallpaperEnabled) {
					String wallpaperPath = getPhotoPath(currentIndex);
					if (wallpaperPath != "") {
						// createWallpaperUri copies the asset to a new uniquely named file in
						// public Pictures and returns that file's URI.
						Uri wallpaperFileUri = createWallpaperUri(currentIndex, wallpaperEnabled);
						Uri inserted = null;

						File resultFile = new File(wallpaperFileUri.getPath());
						String filePath = resultFile.getAbsolutePath();

						// Looks up the copy in MediaStore by its absolute path, so the chooser
						// receives a content URI rather than a file path.
						Cursor cursor = getContentResolver().query
					            (MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]
					                    { MediaStore.Images.ImageColumns._ID },
					                    MediaStore.Images.ImageColumns.DATA + "=? ",
					                    new String[]{ filePath }, null);
					    // An existing row is reused by its id; otherwise a new row pointing at the
					    // file is inserted, but only if the file exists. With neither, inserted
					    // stays null and nothing is launched.
					    if (cursor != null && cursor.moveToFirst()) {
					        int id = cursor.getInt(cursor
					                .getColumnIndex(MediaStore.MediaColumns._ID));
					        inserted = Uri.withAppendedPath(
					        		MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
					    } else if (resultFile.exists()) {
					        ContentValues values = new ContentValues();
					        values.put(MediaStore.Images.Media.DATA, filePath);
					        inserted = getContentResolver().insert(
					        		MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
					    }
					    if (cursor != null) {
					        cursor.close();
					    }

						if (inserted != null) {
			    			Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
			    			intent.setDataAndType(inserted, "image/*");
			    			intent.putExtra("mimeType", "image/*");
			    			// The grant flags let the chosen app open the MediaStore URI.
			    			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			    			Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
			    			chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    			try {
			    				startActivity(chooserIntent);
			    			} catch (ActivityNotFoundException e) {

			    				// Reached when no app can handle the chooser; AdHelper may take
			    				// over, and otherwise the asset is streamed straight to the
			    				// wallpaper manager.
			    				if (AdHelper.canHandleMissingChooser()) {
			    					AdHelper.handleMissingChooser(this);
					    		} else {
			    					// Fallback scenario which uses the less reliable wallpaper manager
                                    try {
                                        String file = getPhotoPath(currentIndex);
                                        if (file != "") {
                                            wallpaperPending = true;
                                            InputStream is = getResources().getAssets().open(file);
                                            WallpaperManager wm = WallpaperManager.getInstance(this);
                                            try {
                                                wm.setStream(is);
                                            } finally {
                                                is.close();
                                            }
                                        }
                                    } catch (IOException ioe) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    } catch (NullPointerException npe) {
										/** ignore **/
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
	 * With wallpaper true, the copy is named "wallpaper" plus the source extension. Otherwise the
	 * source name is kept, for example "photo.png".
	 */
	private Uri createWallpaperUri(int currentIndex, boolean wallpaper) {
		// Stays null when the index has no photo.
		Uri result = null;
		String wallpaperPath = getPhotoPath(currentIndex);
		if (wallpaperPath != "") {
			Uri assetUri = Uri.parse(wallpaperPath);
			if (assetUri != null) {
				String sourceFile = assetUri.getLastPathSegment();
				String fileNamePrefix = sourceFile;
				String fileNameSuffix = sourceFile.substring(sourceFile.lastIndexOf("."));
				if (!wallpaper) {
					// Image
					if (sourceFile == null || "".equals(sourceFile)) {
						fileNamePrefix = "image";
						fileNameSuffix = ".jpg";
					}
				} else {
					// In wallpaper mode the copy is always named "wallpaper"; only the extension
					// comes from the source.
					fileNamePrefix = "wallpaper";
					if (sourceFile == null || "".equals(sourceFile)) {
						fileNameSuffix = ".jpg";
					} else {
						fileNameSuffix = sourceFile.substring(sourceFile.lastIndexOf("."));
					}
				}

				File path;

				// getExternalStoragePublicDirectory exists from Froyo on; older builds build the
				// Pictures path under the external storage root, and both use the same fixed
				// subfolder.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator
							+ "Satanic Wallpaper");
				}
				else
				{
					path = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures", File.separator
							+ "Satanic Wallpaper");
				}

				//noinspection ResultOfMethodCallIgnored
				if (!path.exists()) {
					path.mkdirs();
				}

				String targetPath = path.getAbsolutePath();
				if (targetPath != null) {
					targetPath = uniqueFileUri(targetPath, fileNamePrefix, fileNameSuffix);
				}

				result = targetPath != null ? Uri.parse(targetPath) : null;
				File targetFile = result != null ? new File(result.getPath()) : null;

				if (targetFile != null) {
					try {
						// openFd works only for assets stored uncompressed in the package; an
						// IOException here is logged, and the URI is still returned.
						AssetFileDescriptor assetFd = getResources().getAssets().openFd(wallpaperPath);
						copyAsset(assetFd, targetFile);
						// Asks the media scanner to index the new file so that gallery apps can
						// see it.
						Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result);
						sendBroadcast(mediaScanIntent);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return result;
	}

	private static String uniqueFileUri(final String path, final String filePrefix, final String fileSuffix) {
		int fileNo = 0;
		String result = filePrefix + fileSuffix;
		File file = new File(path, result);
		// Appends a counter until the name is free, for example wallpaper.png, then
		// wallpaper1.png, then wallpaper2.png.
		while (file.exists()) {
			fileNo++;
			result = filePrefix + fileNo + fileSuffix;
			file = new File(path, result);
		}
		return "file://" + path + File.separator + result;
	}

	private static void copyAsset(AssetFileDescriptor assetFd, File targetFile) throws IOException {
		InputStream is = null;
		OutputStream os = null;

		try {
			// Copies in 8 KiB chunks until read returns -1 at the end of the stream.
			byte[] buf = new byte[8192];

			is = new BufferedInputStream(assetFd.createInputStream());
			os = new BufferedOutputStream(new FileOutputStream(targetFile));
			int bytes = 0;
			while ((bytes = is.read(buf)) != -1) {
				os.write(buf, 0, bytes);
			}
		} catch (IOException e) {
			e.printStackTrace();
			// Logs the failure, then rethrows it so that createWallpaperUri's catch sees it.
			throw e;
		} finally {
			try {
				if (is != null) {
					is.close();
				}
				if (os != null) {
					os.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
				throw ex;
			}
		}
	}

	final public class PhotoPagerAdapter extends FragmentStatePagerAdapter {
		/**
		 * Maps each position to a weak reference to its live fragment, so this map never keeps a
		 * fragment alive after the adapter lets it go.
		 */
		Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();
		
		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public final int getCount() {
			// The file array alone sets the page count, so the title and caption arrays must be at
			// least as long.
			return getResources().getStringArray(R.array.Gallery112292_photo_files).length;
		}

		@Override
		public final Fragment getItem(int index) {
			Resources res = getResources();
			Fragment fragment = null;

			if (res != null) {
				String[] filePaths = res.getStringArray(R.array.Gallery112292_photo_files);
				String[] titles = res.getStringArray(R.array.Gallery112292_photo_titles);
				String[] captions = res.getStringArray(R.array.Gallery112292_photo_captions);

				if (filePaths != null && titles != null && captions != null) {
					// The three arrays are read at the same index, so their entries must stay in
					// the same order.
					fragment = PhotoViewerFragment.newInstance("Gallery112292/gallery_697563_637672_112292/" + filePaths[index], titles[index], captions[index], captionsShown, imageCache);
				}
			}

			return fragment;
		}

		@Override
		public final void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			// Clears the reference but keeps the map entry; later lookups get a null fragment.
			WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
			if (fragmentRef != null) {
				fragmentRef.clear();
			}
		}

		@Override
		public final Object instantiateItem(ViewGroup container, int position) {
			Object fragmentObj = super.instantiateItem(container, position);
			if (fragmentObj != null) {
				final PhotoViewerFragment fragment = (PhotoViewerFragment) fragmentObj;
				WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
				// Any older reference for this position is cleared before it is replaced with the
				// current fragment.
				if (fragmentRef != null) {
					fragmentRef.clear();
				}
				fragmentRef = new WeakReference<>(fragment);
				fragmentRefs.put(position, fragmentRef);
			}
			return fragmentObj;
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);

		if(outState!=null)
		{
			// Saved under the key that onCreate and onRestoreInstanceState read back.
			outState.putBoolean("CaptionState", captionsShown);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		if(savedInstanceState!=null) {
			// Uses the same key and default as onCreate, so both restore paths agree.
			captionsShown = savedInstanceState.getBoolean("CaptionState", true);
		}
		//The super implementation restores the view hierarchy including the view pager
		super.onRestoreInstanceState(savedInstanceState);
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
	protected final String getScreenName() {
		// A fixed name for every photo page, whatever gallery index is shown.
		return "Photo";
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
