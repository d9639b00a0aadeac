/*
 * Lists music tracks in a RecyclerView with name, size and length, and lets the user preview one
 * track at a time through a single MediaPlayer shared by every row. Tapping a row stores its index
 * in pos, Utils.audioSelected and the music preference, loads the file into the player, and
 * rebinds the list so that the row matching pos shows the player panel. In that panel the play
 * button toggles play and pause, and the seek bar seeks the player and records the offset in
 * seekTime. The add button hands path, seekTime, duration and name to the hosting
 * MusicSelectionActivity, so the adapter's context must be that activity.
 */
package misaren.anniversary.movie.maker.adapter;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ParseException;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import misaren.anniversary.movie.maker.MusicSelectionActivity;
import misaren.anniversary.movie.maker.R;
import misaren.anniversary.movie.maker.model.MusicModel;
import misaren.anniversary.movie.maker.util.PreferenceManager;
import misaren.anniversary.movie.maker.util.Utils;

public class RecyclerMusicAdapter extends RecyclerView.Adapter<RecyclerMusicAdapter.ViewHolder> {

    /**
     * Held as passed in, not copied; rows read it directly on each bind.
     */
    ArrayList<MusicModel> data;
    Context context;
    TextView tv;
    SeekBar seekMusic;
    String musicFile, mExtension;
    /**
     * pos is the tapped row index, or -1 when none is selected. seekTime is the last seek bar
     * progress in milliseconds, and duration is captured only when the add button is pressed.
     */
    int pos = -1, duration = 0, seekTime = 0;
    int lastImageIndex = -1;
    /**
     * playbtn is true when the next press of play should start playback and false when it should
     * pause; one flag serves all rows because there is one player.
     */
    boolean isPlay = false, playbtn = true;
    /**
     * Created lazily on the first row tap and then reused across taps via reset().
     */
    MediaPlayer mp = null;
    private LayoutInflater infalter;

    public RecyclerMusicAdapter(Context c, ArrayList<MusicModel> musicList) {
        infalter = (LayoutInflater) c
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        data = musicList;
        context = c;

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A name longer than 24 characters keeps its first 24 and gets "..", so a 30-character
        // name shows 24 characters plus "..".
        String songName = this.data.get(position).name;
        // Holders are recycled, so the panel is hidden first and re-shown only for the selected
        // row; otherwise a reused view could keep the panel open.
        holder.rlplay.setVisibility(View.GONE);
        if (songName.length() > 24) {
            songName = songName.substring(0, 24) + "..";
        }
        // Duration is a millisecond string; a null duration shows as 00:00.
        double time;
        if (this.data.get(position).duration != null) {
            time = Double.parseDouble(this.data.get(position).duration);
        } else {
            time = 0.0;
        }
        // Size is a byte count in a string; integer division truncates to whole megabytes, so
        // 1,500,000 bytes shows "Size - 01 MB" and anything under 1 MB shows "00". A null size
        // counts as 0; a non-numeric size throws NumberFormatException.
        long size = this.data.get(position).size != null ? Long.parseLong(this.data.get(position).size) : 0;
        size = ((size / 1024) / 1024);
        // Example: 185000 ms gives 185 s, so min = 3 and sec = 185 - 180 = 5, shown as "03:05".
        int min = (int) ((time / 1000.0) / 60.0);
        int sec = (int) (time / 1000.0 - min * 60);
        holder.tvName.setText(songName);
        if (size < 10) {
            holder.tvSize.setText("Size - 0" + size + " MB");
        } else {
            holder.tvSize.setText("Size - " + size + " MB");
        }
        if (min < 10) {
            if (sec < 10) {
                holder.tvTime.setText("0" + min + ":0" + sec);
            } else {
                holder.tvTime.setText("0" + min + ":" + sec);
            }
        } else {
            if (sec < 10) {
                holder.tvTime.setText(min + ":0" + sec);
            } else {
                holder.tvTime.setText(min + ":" + sec);
            }
        }
        if (this.pos >= 0 && this.pos == position) {
            holder.rlplay.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Resetting the flag makes the next play press start the newly loaded track
                // instead of pausing.
                playbtn = true;
                pos = position;
                // Rebinding every row moves the player panel from the old selection to this one.
                notifyDataSetChanged();
                Utils.audioSelected=position;
                PreferenceManager.setisMusic(true);
                musicFile=data.get(position).path;
                try {
                    // reset() returns an existing player to its idle state, which setDataSource
                    // requires. prepare() is synchronous and loads the file on the calling thread.
                    if (mp == null) {
                        mp = new MediaPlayer();
                        mp.setDataSource(musicFile);
                        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        mp.prepare();
                    } else {
                        mp.reset();
                        mp.setDataSource(musicFile);
                        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        mp.prepare();
                    }
                } catch (Exception e) {
                    // A track that can't be opened gets no player panel.
                    pos = -1;
                    notifyDataSetChanged();
                }

            }
        });
        holder.playMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The end label is refreshed from the player's total length on each press.
                holder.tvEndVideo.setText("" + formatTimeUnit(mp.getDuration()));
                if (playbtn) {
                    mp.start();

                    holder.playMusic.setImageResource(R.drawable.pause);
                    playbtn = false;

                    holder.tvStartVideo.setText("00:00");
                    // Setting the max to the track length in milliseconds makes progress equal the
                    // playback position.
                    holder.seekMusic.setMax(mp.getDuration());
                    holder.seekMusic.setProgress(0);
                } else {
                    mp.pause();


                    holder.playMusic.setImageResource(R.drawable.playmusic);
                    playbtn = true;
                }
            }
        });
        holder.addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceManager.setisMusic(true);
                // Duration is read before reset(), because a reset player is idle and has no track
                // loaded.
                duration = mp.getDuration();
                // The preview stops before the chosen track is passed on; the cast fails unless
                // context is a MusicSelectionActivity.
                mp.reset();
                ((MusicSelectionActivity) context).callIntent(data.get(position).path, seekTime, duration,data.get(position).name);
            }
        });

        holder.seekMusic.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, final int progress, boolean fromUser) {
                // This also fires for programmatic changes, such as setProgress(0) on play when
                // the value differs, and each change seeks the player.
                seekTime = progress;
                // Pixel offset of the thumb: the track width minus the thumb offset on both sides,
                // scaled by progress/max. For example, width 500, offset 20 and half progress give
                // 230.
                int per = (seekBar.getWidth() - 2 * seekBar.getThumbOffset()) * progress / seekBar.getMax();
                mp.seekTo(seekTime);
                try {
                    holder.tvStartVideo.setText("" + formatTimeUnit(seekTime));
                    // Moves the start label so it follows the thumb.
                    holder.tvStartVideo.setX(seekBar.getX() + per + seekBar.getThumbOffset() / 2);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }


    /**
     * Prints whole minutes and leftover seconds, zero-padded to two digits: 185000 ms gives
     * "03:05", and 100 minutes or more prints more digits. ParseException is unchecked, which is
     * why callers may catch it.
     */
    public static String formatTimeUnit(long millis) throws ParseException {
        String mTime = String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(millis),
                TimeUnit.MILLISECONDS.toSeconds(millis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
        return mTime;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating without a parent drops the root layout params, so the width is set here to the
        // screen width and the height wraps the content.
        View convertView = infalter.inflate(R.layout.media_select_row, null);
        convertView.setLayoutParams(new ViewGroup.LayoutParams(Utils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        ViewHolder vh = new ViewHolder(convertView);
        return vh;


    }

    /**
     * Frees the shared player; called when the screen is destroyed.
     */
    public void release() {
        if (mp != null) {
            mp.release();
            mp = null;
        }
    }

    /**
     * Writes the number into tv and places tv along the bar: tv's width times progress/max plus
     * the bar's left edge, then shifted back by half tv's width to center it.
     */
    private void say_minutes_left(int how_many) {
        String what_to_say = String.valueOf(how_many);

        tv.setText(what_to_say);

        int pos_diff = tv.getRight() - tv.getLeft();
        int seek_label_pos =
                pos_diff * seekMusic.getProgress() / seekMusic.getMax() + seekMusic.getLeft();

        tv.setX(seek_label_pos - tv.getWidth() / 2);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvSize, tvTime, tvStartVideo, tvEndVideo;
        SeekBar seekMusic;
        ImageView btn_play, playMusic, addBtn;
        RelativeLayout rlplay;

        public ViewHolder(View convertView) {
            super(convertView);
            tvName = convertView.findViewById(R.id.row_title);
            tvSize = convertView.findViewById(R.id.size);
            tvTime = convertView.findViewById(R.id.time);
            rlplay = convertView.findViewById(R.id.rlplayMusic);
            tvStartVideo = convertView.findViewById(R.id.tvStartVideo);
            tvEndVideo = convertView.findViewById(R.id.tvEndVideo);
            seekMusic = convertView.findViewById(R.id.sbMusic);
            playMusic = convertView.findViewById(R.id.play_btn);
            addBtn = convertView.findViewById(R.id.add_btn);
        }
    }
}
