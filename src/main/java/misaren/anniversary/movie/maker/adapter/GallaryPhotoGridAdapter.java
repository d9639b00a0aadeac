/*
 * Backs a photo grid with one cell per GallaryPhotoGrid entry, loading each thumbnail from its URI
 * through Universal Image Loader. Selection state lives in the shared Extend.Final_Selected_Image
 * collection of URI strings. getView shows the rev_selected overlay for any URI found there. A tap
 * on a cell or on its select button adds the URI, reports the tap's screen position and a running
 * count to the hosting GallaryPhotoListActivity, and shows the overlay. The context must be that
 * activity, because both click handlers cast to it.
 */
package misaren.anniversary.movie.maker.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

import misaren.anniversary.movie.maker.GallaryPhotoListActivity;
import misaren.anniversary.movie.maker.R;
import misaren.anniversary.movie.maker.model.Extend;
import misaren.anniversary.movie.maker.model.GallaryPhotoGrid;
import misaren.anniversary.movie.maker.util.Utils;

public class GallaryPhotoGridAdapter extends BaseAdapter {
    Context mContext;
    LayoutInflater inflater;
    private List<GallaryPhotoGrid> photoList = null;
    private ArrayList<GallaryPhotoGrid> arraylist;
    ImageLoader imageLoader;
    /**
     * Running number of selections made through this adapter; it is incremented just before each
     * selectImage call, so the first tap passes 1.
     */
    int count = 0;

    public GallaryPhotoGridAdapter(Context context,
                                   List<GallaryPhotoGrid> photoList, ImageLoader imageloader) {
        mContext = context;
        // initImageLoader builds its configuration from mContext, so mContext must be assigned
        // first; the imageLoader field is then taken from the constructor argument.
        initImageLoader();
        imageLoader = imageloader;
        this.photoList = photoList;
        inflater = LayoutInflater.from(mContext);
        this.arraylist = new ArrayList<>();
        this.arraylist.addAll(photoList);
    }

    /**
     * Sets the running selection count; after setcount(3), the next new selection passes 4 to
     * selectImage.
     */
    public void setcount(int counts) {
        this.count = counts;
    }

    /**
     * Caches the cell's child views in the row view's tag, so recycled cells skip the findViewById
     * lookups.
     */
    public class ViewHolder {
        ImageView ivAlbumPhoto;
        FrameLayout flThumbContainer;
        RelativeLayout rev_selected;
        LinearLayout lnr_background;
        ImageButton imgbtn_select;
    }

    @Override
    public int getCount() {
        return photoList.size();
    }

    @Override
    public GallaryPhotoGrid getItem(int position) {
        return photoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.row_gridviewlist, null);
            int widthnew = Utils.getScreenWidth();
            int width = widthnew - 216;
            holder.ivAlbumPhoto = (ImageView) view
                    .findViewById(R.id.ivAlbumPhoto);
            holder.flThumbContainer = (FrameLayout) view
                    .findViewById(R.id.flThumbContainer);
            holder.rev_selected = (RelativeLayout) view
                    .findViewById(R.id.rev_selected);
            holder.imgbtn_select = (ImageButton) view
                    .findViewById(R.id.imgbtn_select);
            // Each cell is a square of (screen width − 216) / 3 pixels; for example, a 1080 px
            // wide screen gives 864 / 3 = 288 px.
            holder.flThumbContainer.setLayoutParams(new LinearLayout.LayoutParams(width / 3, width / 3));
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Per-cell options: a transparent placeholder while loading, memory and disk caching,
        // RGB_565 bitmaps (2 bytes per pixel) and a rounded displayer with radius 0, which gives
        // square corners.
        DisplayImageOptions imgoptions = new DisplayImageOptions.Builder()
                .displayer(new RoundedBitmapDisplayer(0))
                .showImageOnLoading(android.R.color.transparent)
                .cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        Log.e("", "url=============>>>"
                + photoList.get(position).getFile_imgUri());
        photoList.get(position).getFile_imgUri()
                .toString()
                .replace("content://media/external/images/media/", "");

        imageLoader.displayImage(photoList.get(position)
                .getFile_imgUri().toString(), holder.ivAlbumPhoto, imgoptions);
        // Both branches set the overlay visibility, because a recycled cell still carries the
        // state of whichever photo it showed before.
        if (Extend.Final_Selected_Image.contains(photoList.get(position)
                .getFile_imgUri().toString())) {
            holder.rev_selected.setVisibility(View.VISIBLE);
        } else {
            holder.rev_selected.setVisibility(View.GONE);

        }
        // Listeners are reattached on every bind, so the captured position and holder match the
        // photo this cell now shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("","====view ====");

                // Only unselected photos react; tapping a photo that is already selected changes
                // nothing and only logs.
                if (!Extend.Final_Selected_Image.contains(photoList.get(position).getFile_imgUri().toString())) {
                    int[] values = new int[2];
                    count++;
                    // The y passed on is the view's top minus its height; for example, a cell at y
                    // = 600 that is 288 px tall reports 312.
                    v.getLocationOnScreen(values);
                    ((GallaryPhotoListActivity) mContext).selectImage(photoList.get(position).getFile_imgUri(), values[0], values[1] - v.getHeight(), count);
                    Extend.Final_Selected_Image.add(photoList.get(position).getFile_imgUri().toString());
                    holder.rev_selected.setVisibility(View.VISIBLE);
                }
                Log.e("", "Image Url" + photoList.get(position).getFile_imgUri().toString());

            }
        });
        // Does the same as the cell click, but v is the button here, so the reported location and
        // height are the button's, not the cell's.
        holder.imgbtn_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("","==== imgbtn ====");

                if (!Extend.Final_Selected_Image.contains(photoList.get(position).getFile_imgUri().toString())) {
                    int[] values = new int[2];
                    count++;
                    v.getLocationOnScreen(values);
                    ((GallaryPhotoListActivity) mContext).selectImage(photoList.get(position).getFile_imgUri(), values[0], values[1] - v.getHeight(), count);
                    Extend.Final_Selected_Image.add(photoList.get(position).getFile_imgUri().toString());
                    holder.rev_selected.setVisibility(View.VISIBLE);
                }
            }
        });

        return view;
    }

    /**
     * Sets up the process-wide ImageLoader singleton with a weak-reference memory cache and
     * default options that fade images in over 400 ms; every caller of ImageLoader.getInstance()
     * shares this configuration.
     */
    private void initImageLoader() {

        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(400)).build();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                mContext).memoryCache(new WeakMemoryCache())
                .defaultDisplayImageOptions(defaultOptions).build();

        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);

    }
}
