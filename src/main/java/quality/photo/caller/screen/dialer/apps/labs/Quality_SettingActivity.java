/*
 * Runs a settings screen where the user picks a background image and opens speed-dial and sound
 * screens, with ads shown along the way. onCreate wires the views, starts one native ad load and
 * two interstitial loads, reads up to three images with the highest media ids into a grid, and
 * restores a background already held in the static fields of Backgrounds. Tapping a grid cell
 * stores its thumbnail in Backgrounds.selectedBackground and rebuilds the theme pager. The cancel
 * button clears both static backgrounds and shows the grid again. A gallery pick goes from
 * chooseImage through onActivityResult to LoadImageTask, which decodes the image off the main
 * thread and, on success, opens CropActivity with the picked Uri.
 */
package quality.photo.caller.screen.dialer.apps.labs;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.naver.android.helloyako.imagecrop.util.BitmapLoadUtils;
import com.viewpagerindicator.CirclePageIndicator;

import app.dialer.keypad.AdLoadListener;
import app.dialer.keypad.NullSettingListener;
import app.dialer.keypad.SoundSettingListener;
import app.dialer.keypad.Backgrounds;
import app.dialer.keypad.SpeedDialSettingListener;
import app.dialer.keypad.ThemePagerAdapter;

public class Quality_SettingActivity extends AppCompatActivity {
    /**
     * Set to the newest instance in onCreate and never cleared in this class.
     */
    public static Quality_SettingActivity instance;
    /**
     * Set to 1000 in onCreate together with maxImageHeight; both are passed to
     * BitmapLoadUtils.decode as the size limits for a picked image.
     */
    public int maxImageWidth;
    public GridView gridView;
    public ImageView backButton;
    public ImageView cancelButton;
    public ImageView galleryMainButton;
    public ImageView backgroundImage;
    public ImageView galleryButton;
    public LinearLayout gridLayout;
    public LinearLayout pickLayout;
    /**
     * Reset to null before each load and set only after LoadImageTask has decoded a bitmap, so it
     * holds a Uri only for an image that loaded.
     */
    public Uri imageUri;
    public CirclePageIndicator pageIndicator;
    public RelativeLayout soundLayout;
    public RelativeLayout speedDialLayout;
    /**
     * Parallel to imagePaths: index i holds the thumbnail and file path of cursor row i. Both
     * arrays have imageCount entries.
     */
    public Bitmap[] thumbnails;
    public ViewPager viewPager;
    public InterstitialAd speedDialInterstitial;
    public InterstitialAd soundInterstitial;
    public FrameLayout nativeAdContainer;
    public ThemePagerAdapter pagerAdapter;
    public String[] imagePaths;
    public BackgroundGridAdapter gridAdapter;
    /**
     * The number of grid cells, min(row count, 3), or 0 when the media query returns no cursor.
     */
    public int imageCount;
    public int maxImageHeight;
    /**
     * Log tag used by the activity and by LoadImageTask. It is not assigned anywhere in this
     * class.
     */
    public String tag = null;
    /**
     * The thumbnail of the grid cell last tapped. The same bitmap is also written to
     * Backgrounds.selectedBackground.
     */
    public Bitmap selectedBitmap = null;

    /**
     * Both gallery buttons open the chooser through this static helper.
     */
    public static void openImageChooser(Quality_SettingActivity activity) {
        activity.chooseImage();
    }

    /**
     * Asks for any image type through a system chooser. Request code 99 must match the check in
     * onActivityResult.
     */
    public final void chooseImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Choose a Picture"), 99);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 99 matches the request code passed by chooseImage; other results fall through untouched.
        if (resultCode == RESULT_OK && requestCode == 99) {
            try {
                // data is the Uri the chooser returned. Without it, the provider query below is
                // skipped and path stays null.
                Uri data = intent.getData();
                String path = null;
                if (data != null) {
                    Cursor cursor = null;
                    try {
                        // Reads the _data column of the picked item. The finally block closes the
                        // cursor even if the query or the read throws.
                        cursor = getContentResolver().query(data, new String[]{"_data"}, null, null, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            int columnIndex = cursor.getColumnIndex("_data");
                            // getColumnIndex returns -1 when the provider has no _data column, so
                            // path stays null instead of being read from an invalid index.
                            path = columnIndex < 0 ? null : cursor.getString(columnIndex);
                        }
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
                // The path read from the "_data" column is parsed as a Uri. When the provider
                // gives no path, the picked Uri itself is loaded, and a failed load shows a toast.
                Uri uri = path != null ? Uri.parse(path) : data;
                Log.i(this.tag, "loadAsync: " + uri);
                // Cleared here so that it is filled only by a successful decode in
                // LoadImageTask.onPostExecute.
                this.imageUri = null;
                // onPreExecute shows the progress dialog on the main thread, and then
                // doInBackground decodes the image on a worker thread.
                new LoadImageTask().execute(new Uri[]{uri});
            } catch (Exception e) {
            }
        }
    }

    /**
     * Binds each asset view by its id, fills the views from nativeAd, and only then registers the
     * ad with setNativeAd, so the ad is attached to views that already show its content.
     */
    public final void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView unifiedNativeAdView) {
        unifiedNativeAdView.setMediaView(unifiedNativeAdView.findViewById(R.id.ad_media));
        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
        unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_body));
        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_call_to_action));
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));
        unifiedNativeAdView.setPriceView(unifiedNativeAdView.findViewById(R.id.ad_price));
        unifiedNativeAdView.setStarRatingView(unifiedNativeAdView.findViewById(R.id.ad_stars));
        unifiedNativeAdView.setStoreView(unifiedNativeAdView.findViewById(R.id.ad_store));
        unifiedNativeAdView.setAdvertiserView(unifiedNativeAdView.findViewById(R.id.ad_advertiser));
        ((TextView) unifiedNativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
        // Each optional field view is made INVISIBLE when its value is null, so it keeps its
        // layout space. Otherwise it is set VISIBLE and filled.
        if (nativeAd.getBody() == null) {
            unifiedNativeAdView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) unifiedNativeAdView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            unifiedNativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
            ((AppCompatTextView) unifiedNativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        if (nativeAd.getIcon() == null) {
            // Unlike the other fields, the icon uses GONE, so its space collapses when there is no
            // icon.
            unifiedNativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getPrice() == null) {
            unifiedNativeAdView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) unifiedNativeAdView.getPriceView()).setText(nativeAd.getPrice());
        }
        if (nativeAd.getStore() == null) {
            unifiedNativeAdView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) unifiedNativeAdView.getStoreView()).setText(nativeAd.getStore());
        }
        if (nativeAd.getStarRating() == null) {
            unifiedNativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) unifiedNativeAdView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            unifiedNativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() == null) {
            unifiedNativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) unifiedNativeAdView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            unifiedNativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        unifiedNativeAdView.setNativeAd(nativeAd);
        // A video lifecycle callback is attached only when the ad carries video, and its
        // onVideoEnd does nothing.
        VideoController videoController = nativeAd.getVideoController();
        if (videoController.hasVideoContent()) {
            videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // With CLEAR_TOP, an existing MainActivity in the task is brought forward and the
        // activities above it are closed. finish then removes this screen. The back arrow also
        // calls this method.
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quality_setting_activity);
        // Initialized before any of the ad loads below are started.
        MobileAds.initialize(this, getResources().getString(R.string.app_id));
        String nativeAdUnitId = getString(R.string.Native_ID);
        NullSettingListener nullSettingListener = new NullSettingListener(this);
        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
        videoOptionsBuilder.setStartMuted(false);
        VideoOptions videoOptions = videoOptionsBuilder.build();
        NativeAdOptions.Builder nativeAdOptionsBuilder = new NativeAdOptions.Builder();
        nativeAdOptionsBuilder.setVideoOptions(videoOptions);
        NativeAdOptions nativeAdOptions = nativeAdOptionsBuilder.build();
        AdLoadListener adLoadListener = new AdLoadListener(this);
        // Loaded native ads go to AdLoadListener and ad events go to NullSettingListener. The
        // video options make native video start unmuted.
        AdLoader adLoader = new AdLoader.Builder(this, nativeAdUnitId)
                .forUnifiedNativeAd(adLoadListener)
                .withAdListener(nullSettingListener)
                .withNativeAdOptions(nativeAdOptions)
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
        // The two interstitials share one ad unit id but have separate listeners, so each of the
        // speed-dial and sound taps has its own loaded ad.
        this.speedDialInterstitial = new InterstitialAd(this);
        this.speedDialInterstitial.setAdUnitId(getString(R.string.google_full_id));
        this.speedDialInterstitial.setAdListener(new SpeedDialSettingListener(this));
        this.speedDialInterstitial.loadAd(new AdRequest.Builder().build());
        this.soundInterstitial = new InterstitialAd(this);
        this.soundInterstitial.setAdUnitId(getString(R.string.google_full_id));
        this.soundInterstitial.setAdListener(new SoundSettingListener(this));
        this.soundInterstitial.loadAd(new AdRequest.Builder().build());
        // Sets a translucent status bar, so the layout can draw behind it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        instance = this;
        this.maxImageWidth = 1000;
        this.maxImageHeight = 1000;
        this.gridView = findViewById(R.id.gridView_background_image);
        this.galleryButton = findViewById(R.id.imgview_Gallery);
        this.pageIndicator = findViewById(R.id.indicator);
        this.backButton = findViewById(R.id.imgView_back);
        this.backgroundImage = findViewById(R.id.imgview_back_Image);
        this.galleryMainButton = findViewById(R.id.imgview_Gallery_main);
        this.viewPager = findViewById(R.id.pager);
        this.cancelButton = findViewById(R.id.imgview_Cancel);
        this.gridLayout = findViewById(R.id.lin_grid_image);
        this.pickLayout = findViewById(R.id.lin_pick_image);
        // ThemePagerAdapter is given the fragment manager and resources. The grid tap and cancel
        // handlers replace it with a fresh instance after they change the static backgrounds.
        this.pagerAdapter = new ThemePagerAdapter(getSupportFragmentManager(), getResources());
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The indicator is bound to the pager again on each page selection, and the
                // adapter is told that its data changed.
                Quality_SettingActivity.this.pageIndicator.setViewPager(Quality_SettingActivity.this.viewPager);
                Quality_SettingActivity.this.pagerAdapter.notifyDataSetChanged();
            }
        });
        this.viewPager.getAdapter().notifyDataSetChanged();
        this.soundLayout = findViewById(R.id.rel_Select_Sound);
        this.speedDialLayout = findViewById(R.id.rel_select_Speed_Dial);
        // Restores a background saved in the static fields by an earlier visit, showing the
        // preview instead of the grid.
        if (Backgrounds.backgroundBitmap != null) {
            this.gridLayout.setVisibility(View.GONE);
            this.pickLayout.setVisibility(View.VISIBLE);
            this.backgroundImage.setImageBitmap(Backgrounds.backgroundBitmap);
        }
        // Checked after backgroundBitmap, so when both statics are set, selectedBackground is the image
        // shown.
        if (Backgrounds.selectedBackground != null) {
            this.gridLayout.setVisibility(View.GONE);
            this.pickLayout.setVisibility(View.VISIBLE);
            this.backgroundImage.setImageBitmap(Backgrounds.selectedBackground);
        }
        this.speedDialLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the ad is loaded, it is shown and this handler does not start the
                // speed-dial screen itself. Without a loaded ad, the screen opens directly.
                if (Quality_SettingActivity.this.speedDialInterstitial.isLoaded()) {
                    Quality_SettingActivity.this.speedDialInterstitial.show();
                } else {
                    Intent intent = new Intent(Quality_SettingActivity.this, Quality_speed_dial_activity.class);
                    // An existing instance of the target is reused and the activities above it
                    // are closed.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Quality_SettingActivity.this.startActivity(intent);
                }
            }
        });
        this.soundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the speed-dial tap, using the sound interstitial and
                // sound_activity.
                if (Quality_SettingActivity.this.soundInterstitial.isLoaded()) {
                    Quality_SettingActivity.this.soundInterstitial.show();
                } else {
                    Intent intent = new Intent(Quality_SettingActivity.this, sound_activity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Quality_SettingActivity.this.startActivity(intent);
                }
            }
        });
        this.galleryMainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Quality_SettingActivity.openImageChooser(Quality_SettingActivity.this);
            }
        });
        this.galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Quality_SettingActivity.openImageChooser(Quality_SettingActivity.this);
            }
        });
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Quality_SettingActivity.this.onBackPressed();
            }
        });
        // the three most recent images on external storage
        // The platform rejects a LIMIT in the sort order, so only the first three rows are read.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "_id"}, null, null, "_id DESC");
        // -1 when there is no cursor. The loop below then never runs, because imageCount is 0.
        int idColumnIndex = cursor == null ? -1 : cursor.getColumnIndex("_id");
        // Example: with 10 images, imageCount is 3 and rows 0 to 2 are read. With 2 images it is
        // 2. With no cursor it is 0 and both arrays are empty.
        this.imageCount = cursor == null ? 0 : Math.min(cursor.getCount(), 3);
        // thumbnails and imagePaths are sized to the rows read and indexed by grid position.
        // Adapter getCount returns the same imageCount, so positions stay in range.
        this.thumbnails = new Bitmap[this.imageCount];
        this.imagePaths = new String[this.imageCount];
        int i = 0;
        while (i < this.imageCount) {
            // Rows are sorted by descending _id, so row i is the i-th highest id.
            cursor.moveToPosition(i);
            int imageId = cursor.getInt(idColumnIndex);
            int dataColumnIndex = cursor.getColumnIndex("_data");
            // Looked up by the row's _id.
            this.thumbnails[i] = MediaStore.Images.Thumbnails.getThumbnail(getApplicationContext().getContentResolver(), imageId, MediaStore.Images.Thumbnails.MINI_KIND, null);
            // The path comes from the same row as the thumbnail, which keeps both arrays aligned
            // by index.
            this.imagePaths[i] = cursor.getString(dataColumnIndex);
            i++;
        }
        // The adapter is set only after the arrays are filled, because getView reads
        // thumbnails[position].
        this.gridAdapter = new BackgroundGridAdapter();
        this.gridView.setAdapter(this.gridAdapter);
        // Closed after the loop, which is the last place the cursor is read.
        if (cursor != null) {
            cursor.close();
        }
        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Switches from the grid to the preview and shows the tapped thumbnail, not the
                // full-size image at imagePaths[position].
                Quality_SettingActivity.this.pickLayout.setVisibility(View.VISIBLE);
                Quality_SettingActivity.this.gridLayout.setVisibility(View.GONE);
                Quality_SettingActivity.this.backgroundImage.setImageBitmap(Quality_SettingActivity.this.thumbnails[position]);
                Quality_SettingActivity.this.selectedBitmap = Quality_SettingActivity.this.thumbnails[position];
                // Writing the static field lets a later onCreate restore this background.
                Backgrounds.selectedBackground = Quality_SettingActivity.this.selectedBitmap;
                // A new adapter is set on the pager after the static background changes, instead
                // of notifying the old one.
                Quality_SettingActivity.this.pagerAdapter = new ThemePagerAdapter(Quality_SettingActivity.this.getSupportFragmentManager(), Quality_SettingActivity.this.getResources());
                Quality_SettingActivity.this.viewPager.setAdapter(Quality_SettingActivity.this.pagerAdapter);
            }
        });
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Undoes a pick: shows the grid again, rebinds a new grid adapter, and nulls both
                // static backgrounds so the next onCreate starts on the grid.
                Quality_SettingActivity.this.pickLayout.setVisibility(View.GONE);
                Quality_SettingActivity.this.gridLayout.setVisibility(View.VISIBLE);
                Quality_SettingActivity.this.gridAdapter = Quality_SettingActivity.this.new BackgroundGridAdapter();
                Quality_SettingActivity.this.gridView.setAdapter(Quality_SettingActivity.this.gridAdapter);
                Backgrounds.backgroundBitmap = null;
                Backgrounds.selectedBackground = null;
                Quality_SettingActivity.this.pagerAdapter = new ThemePagerAdapter(Quality_SettingActivity.this.getSupportFragmentManager(), Quality_SettingActivity.this.getResources());
                Quality_SettingActivity.this.viewPager.setAdapter(Quality_SettingActivity.this.pagerAdapter);
            }
        });
    }

    /**
     * Requests a fresh ad for each interstitial, so that a later tap on either layout can show one
     * again.
     */
    public void refreshAds() {
        this.speedDialInterstitial.loadAd(new AdRequest.Builder().build());
        this.soundInterstitial.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Stored as the tag of each grid cell, so a recycled cell reuses its ImageView without
     * searching the view tree.
     */
    public class GridItemHolder {
        public int position;
        public ImageView imageView;
    }

    /**
     * Shows thumbnails by position. getItem and getItemId both return the position itself.
     */
    public class BackgroundGridAdapter extends BaseAdapter {
        public LayoutInflater inflater = (LayoutInflater) Quality_SettingActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        @Override
        public int getCount() {
            return Quality_SettingActivity.this.imageCount;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GridItemHolder holder;
            View itemView;
            // A null convertView means no recycled cell is available, so a new cell is inflated
            // and its holder attached. Otherwise the holder is read back from the tag.
            if (convertView == null) {
                holder = new GridItemHolder();
                // Inflated with a null parent, so the cell's root layout params are not taken from
                // the GridView.
                itemView = this.inflater.inflate(R.layout.quality_background_grid_items, null);
                holder.imageView = itemView.findViewById(R.id.img_grid_item);
                itemView.setTag(holder);
            } else {
                holder = (GridItemHolder) convertView.getTag();
                itemView = convertView;
            }
            holder.imageView.setId(position);
            // position is below imageCount, which is the thumbnails length, so the index is in
            // range.
            holder.imageView.setImageBitmap(Quality_SettingActivity.this.thumbnails[position]);
            holder.position = position;
            return itemView;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    /**
     * Uses a raw AsyncTask, so params arrive as Object[] and are cast to Uri[]. The order is
     * onPreExecute, then doInBackground, then onPostExecute, or onCancelled when the task is
     * cancelled.
     */
    public class LoadImageTask extends AsyncTask implements DialogInterface.OnCancelListener {
        public ProgressDialog progressDialog;
        public Uri uri;

        @Override
        public Object doInBackground(Object[] params) {
            // Only the first Uri is used. It is kept in a field so that onPostExecute can pass it
            // on or name it in the failure toast.
            this.uri = ((Uri[]) params)[0];
            String path = this.uri.toString();
            Quality_SettingActivity activity = Quality_SettingActivity.this;
            // Decodes from the Uri's string form within the 1000 by 1000 limits set in onCreate. A
            // null result leads to the failure toast in onPostExecute.
            return BitmapLoadUtils.decode(path, activity.maxImageWidth, activity.maxImageHeight, true);
        }

        @Override
        public void onPostExecute(Object result) {
            Bitmap bitmap = (Bitmap) result;
            super.onPostExecute(bitmap);
            // The dialog is dismissed only when it still has a window.
            if (this.progressDialog.getWindow() != null) {
                this.progressDialog.dismiss();
            }
            if (bitmap != null) {
                Quality_SettingActivity activity = Quality_SettingActivity.this;
                Log.d(activity.tag, "image size: " + bitmap.getWidth() + "x" + bitmap.getHeight());
                activity.imageUri = this.uri;
                // CropActivity receives the Uri as intent data, not the decoded bitmap.
                Intent intent = new Intent(activity, CropActivity.class);
                intent.setData(activity.imageUri);
                activity.startActivity(intent);
            } else {
                Toast.makeText(Quality_SettingActivity.this, "Failed to load image " + this.uri, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            Log.i(Quality_SettingActivity.this.tag, "onProgressCancel");
            cancel(true);
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            Log.i(Quality_SettingActivity.this.tag, "onCancelled");
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Created in onPreExecute on the main thread. Because it is cancelable and this task
            // is its cancel listener, backing out of it cancels the load.
            this.progressDialog = new ProgressDialog(Quality_SettingActivity.this);
            this.progressDialog.setIndeterminate(true);
            this.progressDialog.setCancelable(true);
            this.progressDialog.setMessage("Loading image...");
            this.progressDialog.setOnCancelListener(this);
            this.progressDialog.show();
        }
    }
}
