/*
 * Backs the grid of the user's created videos, one cell per CreatedGridviewItem. Each cell shows a
 * thumbnail loaded from video_uri, the file name without ".mp4", a play-thumb button and a delete
 * button. The play-thumb button starts an ACTION_SEND intent carrying the video file. The delete
 * button passes the item's path and position to MainActivity.call_Edit, and a tap elsewhere on the
 * cell passes them to MainActivity.callIntent, so the context must be a MainActivity.
 */
package misaren.anniversary.movie.maker.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

import misaren.anniversary.movie.maker.MainActivity;
import misaren.anniversary.movie.maker.R;
import misaren.anniversary.movie.maker.model.CreatedGridviewItem;
import misaren.anniversary.movie.maker.util.Utils;
import misaren.anniversary.movie.maker.view.CustomTextView;

public class MyCreationGridAdapter extends BaseAdapter {
    private Context mContext;
    Activity activity;
    private List<CreatedGridviewItem> mItems;
    ImageLoader imageLoader;


    public MyCreationGridAdapter(Context context, List<CreatedGridviewItem> gridviewItems) {
        this.mContext = context;
        this.mItems = gridviewItems;

    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Removes the item from the backing list only; the grid is not redrawn until the caller calls
     * notifyDataSetChanged.
     */
    public void remove(int position) {
        mItems.remove(position);
    }

    private DisplayImageOptions options;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.row_video_convert, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.relativelayout = (RelativeLayout) convertView.findViewById(R.id.relativelayout);
            viewHolder.ivImage = (ImageView) convertView.findViewById(R.id.ivVideoThumb);
            // Each cell is half the screen wide and 20 px taller than wide; for example, a 1080 px
            // wide screen gives 540 × 560.
            viewHolder.relativelayout.setLayoutParams(new LinearLayout.LayoutParams(Utils.getScreenWidth() / 2, Utils.getScreenWidth() / 2 + 20));
            viewHolder.tvVideoTitle = (CustomTextView) convertView.findViewById(R.id.tvVideoTitle);
            viewHolder.relative2 = (RelativeLayout) convertView.findViewById(R.id.relative2);
            viewHolder.imageViewPlayThumb = (ImageView) convertView.findViewById(R.id.imageViewPlayThumb);
            viewHolder.ivBtnDelete = (ImageButton) convertView.findViewById(R.id.ivBtnDelete);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final CreatedGridviewItem item = mItems.get(position);

        // Thumbnails are decoded at full ARGB_8888 quality but downsampled by powers of two. A
        // transparent color is shown when the URI is empty, and loading starts after a 100 ms
        // delay.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.color.trans).cacheInMemory(true)
                .cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.ARGB_8888).delayBeforeLoading(100)
                .displayer(new SimpleBitmapDisplayer()).build();
        // Uses the shared singleton, so it relies on ImageLoader having been initialised before
        // the grid is first drawn.
        imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage(item.video_uri, viewHolder.ivImage, options);
        // String.replace removes every occurrence of ".mp4" in the name, not only a trailing one.
        viewHolder.tvVideoTitle.setText(item.video_name.replace(".mp4", ""));


        viewHolder.imageViewPlayThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                try {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + item.video_original_path));

                } catch (Exception e) {
                    e.printStackTrace();
                }
                shareIntent.setType("video/*");
                mContext.startActivity(shareIntent);
            }
        });

        viewHolder.ivBtnDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.e("", "btn press");
                ((MainActivity) mContext).call_Edit(item.video_original_path, position);
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((MainActivity) mContext).callIntent(item.video_original_path, position);
            }
        });

        return convertView;
    }

    /**
     * Caches a cell's child views in the view's tag so recycled cells skip the lookups.
     */
    private static class ViewHolder {
        CustomTextView tvVideoTitle;

        ImageView ivImage, imageViewPlayThumb;
        RelativeLayout relative2, relativelayout;
        ImageButton ivBtnDelete;
    }
}
