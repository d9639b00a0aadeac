/*
 * Shows a list of strings as rows for a list-style widget. The row whose index equals the shared
 * Utils.textFont is drawn in magenta, and every other row is drawn in black.
 */
package misaren.anniversary.movie.maker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import misaren.anniversary.movie.maker.R;
import misaren.anniversary.movie.maker.util.Utils;

public class TimeAdapter extends BaseAdapter {
    Typeface typeface;
    int colorSize, id;
    Context mContext = null;
    ArrayList<String> dialogColors;
    private LayoutInflater infalter;

    public TimeAdapter(Context context,
                       ArrayList<String> dialogTextcolors) {
        mContext = context;
        dialogColors = dialogTextcolors;
        infalter = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return dialogColors.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the string shown at that row.
        return dialogColors.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are their positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, so convertView is never reused.
        convertView = infalter.inflate(R.layout.font_list_item, null);
        ViewHolder holder = new ViewHolder();
        holder.text = (TextView) convertView.findViewById(R.id.Text);
        holder.selected = (ImageView) convertView.findViewById(R.id.selected);
        holder.fontitem = (FrameLayout) convertView.findViewById(R.id.font_item_view);
        convertView.setTag(holder);
        holder.text.setText(dialogColors.get(position));
        // Utils.textFont is read only while a row is built, so a changed selection shows only once
        // rows are redrawn.
        if (Utils.textFont == position) {
            holder.text.setTextColor(Color.parseColor("#c618cd"));
        }else{
            holder.text.setTextColor(Color.parseColor("#000000"));
        }
        return convertView;
    }

    private class ViewHolder {
        TextView text;
        FrameLayout fontitem;
        ImageView selected;
    }
}
