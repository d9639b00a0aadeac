/*
 * Backs the album list. Each row shows a GallaryPhotoList bucket's cover image, its bucket name
 * and its item count in parentheses. The highlighted row is the position held in the static
 * GallaryPhotoListActivity.Listview_Selected_Pos. Tapping a row waits one second, then stores that
 * position, marks the row pressed and asks the activity to show that bucket through
 * callBucketDisplay. The context must therefore be a GallaryPhotoListActivity.
 */
package misaren.anniversary.movie.maker.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import misaren.anniversary.movie.maker.model.GallaryPhotoList;

public class GallaryPhotoListAdapter extends BaseAdapter {
    Context mContext;
    LayoutInflater inflater;
    private List<GallaryPhotoList> albumList = null;
    private ArrayList<GallaryPhotoList> arraylist;
    ImageLoader imageLoader;

    public GallaryPhotoListAdapter(Context context,
                                   List<GallaryPhotoList> albumList, ImageLoader imageloader) {
        mContext = context;
        // initImageLoader reads mContext, so it has to follow the assignment above; the
        // imageLoader field is then taken from the argument.
        initImageLoader();
        imageLoader = imageloader;
        this.albumList = albumList;
        inflater = LayoutInflater.from(mContext);
        this.arraylist = new ArrayList<>();
        this.arraylist.addAll(albumList);
    }

    /**
     * Holds the row's child views so a recycled row skips the findViewById lookups.
     */
    public class ViewHolder {
        ImageView ivAlbumPhoto,img_rightmark;
        TextView title_list,title_list_size;
        RelativeLayout llGridCell,rev_al;
    }

    @Override
    public int getCount() {
        return albumList.size();
    }

    @Override
    public GallaryPhotoList getItem(int position) {
        return albumList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint({"ResourceAsColor", "NewApi"})
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.row_album_listview, null);


            holder.ivAlbumPhoto = (ImageView) view.findViewById(R.id.ivAlbumPhoto);
            holder.title_list = (TextView) view.findViewById(R.id.title_list);
            holder.llGridCell = (RelativeLayout) view.findViewById(R.id.llGridCell);
            holder.img_rightmark=(ImageView)view.findViewById(R.id.img_rightmark);
            holder.rev_al=(RelativeLayout)view.findViewById(R.id.rev_al);
            holder.title_list_size=(TextView)view.findViewById(R.id.title_list_size);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Options for the cover image: a transparent placeholder while loading, memory and disk
        // caching, RGB_565 bitmaps and square corners (radius 0).
        DisplayImageOptions imgoptions = new DisplayImageOptions.Builder()
                .displayer(new RoundedBitmapDisplayer(0))
                .showImageOnLoading(android.R.color.transparent)
                .cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        imageLoader.displayImage(albumList.get(position)
                .getFile_imgUri().toString(), holder.ivAlbumPhoto, imgoptions);
        holder.title_list.setText(albumList.get(position)
                .getFile_bucketName());
        // The folder size is wrapped in parentheses; a bucket with 42 items shows "(42)".
        holder.title_list_size.setText("("+String.valueOf(albumList.get(position).get_Folder_Size())+")");
        // Every style is set in both branches, because recycled rows keep the look of their
        // previous position. The selected row gets the pressed background, a tick, a frame and
        // accent text (#03b6d1). All other rows get the unpressed background, no frame and grey
        // text (#d2d2d2).
        if (position == GallaryPhotoListActivity.Listview_Selected_Pos) {
            holder.llGridCell.setBackgroundResource(R.drawable.slider_bg_press);
            holder.img_rightmark.setVisibility(View.VISIBLE);
            holder.rev_al.setBackgroundResource(R.drawable.select2_frame);
            holder.title_list.setTextColor(Color.parseColor("#03b6d1"));
            holder.title_list_size.setTextColor(Color.parseColor("#03b6d1"));

        } else {

            holder.img_rightmark.setVisibility(View.INVISIBLE);
            holder.llGridCell.setBackgroundResource(R.drawable.slider_bg_unpress);
            // View.setBackground needs API 16, which is why NewApi is suppressed on this method.
            holder.rev_al.setBackground(null);
            holder.title_list.setTextColor(Color.parseColor("#d2d2d2"));
            holder.title_list_size.setTextColor(Color.parseColor("#d2d2d2"));
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Handler is created inside a click callback on the main thread, so the
                // delayed Runnable also runs on the main thread and may touch views.
                Handler handler = new Handler();
                // The selection is applied 1000 ms after the tap rather than at once.
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Only this row's background changes here; the other rows show the new
                        // selection the next time getView binds them.
                        GallaryPhotoListActivity.Listview_Selected_Pos = position;
                        holder.llGridCell.setBackgroundResource(R.drawable.slider_bg_press);
                        ((GallaryPhotoListActivity) mContext).callBucketDisplay(position);
                    }
                }, 1000);
            }
        });
        return view;
    }

    /**
     * Configures the shared ImageLoader singleton with a weak-reference memory cache and a 400 ms
     * fade-in default, which applies to every caller of ImageLoader.getInstance().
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
