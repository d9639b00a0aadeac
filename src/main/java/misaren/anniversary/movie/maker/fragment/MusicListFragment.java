/*
 * Lists every audio file the media store holds, sorted by title, in a vertical RecyclerView built
 * in code, with MusicListAdapter reading the cursor rows. The Context comes through the
 * constructor, not from the attached activity.
 */
package misaren.anniversary.movie.maker.fragment;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import misaren.anniversary.movie.maker.adapter.MusicListAdapter;

/**
 * A page of AudioSelectActivity that lists the device's audio.
 */
public class MusicListFragment extends Fragment {
    Context mContext;

    /**
     * The query and the list both use this Context, so it must be set before onCreateView runs.
     */
    public MusicListFragment(Context context) {
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // MusicListAdapter reads the name it returns from column 2, so the title stands there.
        Cursor cursor = mContext.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE,
                        MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.SIZE}, null, null,
                MediaStore.Audio.Media.TITLE + " ASC");
        // The list is the page's whole view, with no inflated layout, which is why
        // AudioSelectActivityTest can cast the pager's child to RecyclerView.
        RecyclerView recyclerView = new RecyclerView(mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(new MusicListAdapter(mContext, cursor));
        return recyclerView;
    }
}
