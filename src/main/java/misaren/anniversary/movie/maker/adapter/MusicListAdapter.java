/*
 * A RecyclerView adapter for an audio picker backed by a MediaStore audio cursor. Each row shows
 * the track title, its duration as minutes:seconds and its size in megabytes. The bind and click
 * paths share one cursor, and each moves it to the needed row before reading. Tapping a row
 * returns the file path and a name column to the hosting AudioSelectActivity as a RESULT_OK intent
 * and then finishes it. The cursor must contain TITLE, DURATION, SIZE and DATA columns, or
 * getColumnIndexOrThrow throws.
 */
package misaren.anniversary.movie.maker.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ParseException;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

import misaren.anniversary.movie.maker.AudioSelectActivity;
import misaren.anniversary.movie.maker.R;
import misaren.anniversary.movie.maker.view.CustomTextView;

public class MusicListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        View.OnClickListener {
    /**
     * Default view type.
     */
    private static final int VIEW_TYPE_DEFAULT = 1;

    /**
     * Loading view type.
     */
    private static final int VIEW_TYPE_LOADER = 2;

    /**
     * Static, and overwritten on each bind: it holds the duration in milliseconds of the row bound
     * most recently.
     */
    public static int mills = 0;
    private Context aContext;
    private Cursor cursor;

    public MusicListAdapter(final Context context, Cursor cursor) {
        super();
        this.aContext = context;
        this.cursor = cursor;
    }

    /**
     * Swaps in a new cursor and redraws every row; the previous cursor is not closed here, so the
     * caller still owns it.
     */
    public void changeCursor(Cursor cursor) {
        this.cursor = cursor;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return cursor.getCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        // The cast holds because onCreateViewHolder only ever builds CellFeedViewHolder instances.
        CellFeedViewHolder holder = (CellFeedViewHolder) holder1;

        if (getItemViewType(position) == VIEW_TYPE_DEFAULT) {
            bindDefaultFeedItem(position, holder);
        } else if (getItemViewType(position) == VIEW_TYPE_LOADER) {
            bindLoadingFeedItem(holder);
        }
    }

    private void bindDefaultFeedItem(int position, CellFeedViewHolder holder) {
        // The cursor is positioned before any column is read, because onClick moves the same
        // cursor to other rows.
        cursor.moveToPosition(position);
        int titleIndex = cursor.getColumnIndexOrThrow(android.provider.MediaStore.Audio.Media.TITLE);
        int durationindex = cursor.getColumnIndexOrThrow(android.provider.MediaStore.Audio.Media.DURATION);
        int sizeindex = cursor.getColumnIndexOrThrow(android.provider.MediaStore.Audio.Media.SIZE);

        float size = cursor.getLong(sizeindex);
        // Bytes are converted to megabytes (divided by 1,048,576) and rounded to two places; for
        // example, 3,500,000 bytes ≈ 3.3379 becomes 3.34.
        size = round(size / 1024.0F / 1024.0F, 2);

        // A null duration leaves the label blank; a non-null value must parse as an int, or
        // parseInt throws NumberFormatException.
        if (cursor.getString(durationindex) != null) {
            mills = Integer.parseInt(cursor.getString(durationindex));
            holder.row_Duration.setText("Duration - " + formatTimeUnit(mills));
        } else {
            holder.row_Duration.setText("");
        }
        holder.tvDisplayName.setText("" + cursor.getString(titleIndex));
        holder.row_Size.setText("Size - " + size + " MB");
        Log.e("", "=====****" + cursor.getString(titleIndex));

        // The position is stored as a string in the tag, and onClick parses it back to find the
        // cursor row.
        holder.rlGridCell.setTag("" + position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        CellFeedViewHolder cellFeedViewHolder = null;
        // getItemViewType always returns VIEW_TYPE_DEFAULT, so this branch runs for every row and
        // the holder is never null.
        if (viewType == VIEW_TYPE_DEFAULT) {
            View v = LayoutInflater.from(aContext).inflate(R.layout.row_audio_list, viewGroup, false);
            cellFeedViewHolder = new CellFeedViewHolder(v);
            cellFeedViewHolder.llGridParentCell = (LinearLayout) v.findViewById(R.id.llGridParentCell);
            cellFeedViewHolder.rlGridCell = (RelativeLayout) v.findViewById(R.id.rlGridCell);
            cellFeedViewHolder.rowLayout = (RelativeLayout) v.findViewById(R.id.rowLayout);
            cellFeedViewHolder.row_Size = (TextView) v.findViewById(R.id.row_Size);
            cellFeedViewHolder.row_Duration = (TextView) v.findViewById(R.id.row_Duration);
            // The adapter itself handles row clicks, telling rows apart through the position tag
            // set when each row is bound.
            cellFeedViewHolder.rlGridCell.setOnClickListener(this);
            cellFeedViewHolder.tvDisplayName = (CustomTextView) v.findViewById(R.id.tvDisplayName);
        }
        return cellFeedViewHolder;
    }

    private void bindLoadingFeedItem(CellFeedViewHolder holder) {}

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_DEFAULT;
    }


    public static class CellFeedViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llGridParentCell;
        RelativeLayout rlGridCell;
        CustomTextView tvDisplayName;
        TextView row_Size,row_Duration;
        RelativeLayout rowLayout;



        public CellFeedViewHolder(View v) {
            super(v);

        }
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rlGridCell) {
            int currentPosition = Integer.parseInt("" + v.getTag());

            cursor.moveToPosition(currentPosition);

            int dataIndex = cursor.getColumnIndexOrThrow(android.provider.MediaStore.Audio.Media.DATA);
            String filename = cursor.getString(dataIndex);
            Intent intent = new Intent();
            intent.putExtra("audiopath",""+filename);
            // The name is read from column index 2, so it depends on the column order of the query
            // that produced the cursor.
            intent.putExtra("audioname",""+cursor.getString(2));
            ((AudioSelectActivity) aContext).setResult(Activity.RESULT_OK, intent);
            ((AudioSelectActivity) aContext).finish();

        }
    }
    /**
     * Rounds half-up through a BigDecimal built from the float's decimal string; for example,
     * round(3.3378601f, 2) gives 3.34.
     */
    public static float round(float d, int decimal) {

        return new BigDecimal(Float.toString(d)).setScale(decimal,
                BigDecimal.ROUND_HALF_UP).floatValue();
    }
    @SuppressLint("NewApi")
    public static String formatTimeUnit(long timeInMilliseconds)
            throws ParseException {

        // Gives total minutes (not wrapped at an hour) and the leftover seconds; for example,
        // 245,000 ms gives 4 and 245 − 240 = 5, so "04:05", and 3,725,000 ms gives "62:05".
        String string = String
                .format("%02d:%02d",

                        TimeUnit.MILLISECONDS
                                .toMinutes(timeInMilliseconds),
                        TimeUnit.MILLISECONDS
                                .toSeconds(timeInMilliseconds)
                                - TimeUnit.MINUTES
                                .toSeconds(TimeUnit.MILLISECONDS
                                        .toMinutes(timeInMilliseconds)));

        return string;
    }
}
