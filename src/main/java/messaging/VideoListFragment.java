/*
 * Lists .mp4 files from two status folders in a two-column staggered grid, or an empty-state view
 * when there are none. The views are bound and loaded in onCreateView and loaded again on every
 * onResume, so the list matches the folders each time the screen returns. Every load clears items,
 * rescans both folders and sets a new MediaAdapter on the recycler.
 */
package messaging;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import adapter.MediaAdapter;
import model.MediaItem;
import phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.R;
import phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.Utils.Activity.HELLO_MainActivity;

public class VideoListFragment extends Fragment {
    public FrameLayout adContainer;
    public RecyclerView videoRecycler;
    public RelativeLayout emptyView;

    public ArrayList<MediaItem> items = new ArrayList<>();

    public VideoListFragment() {
    }

    /**
     * The file parameter is replaced on each pass, so the scan always reads
     * HELLO_MainActivity.statusDir and then altStatusDir, whatever is passed in.
     */
    public void loadMediaFiles(File file) {
        items.clear();

        List<String> pathsList = new ArrayList();
        List<File> recentPathsList = new ArrayList();

        // Scans both status directories
        for (int i = 0; i < 2; i++) {
            if (i == 0)
                file = HELLO_MainActivity.statusDir;
            else if (i == 1)
                file = HELLO_MainActivity.altStatusDir;

            File[] allFiles = file.listFiles();
            // A missing or unreadable folder gives null from listFiles and is skipped; the other
            // folder is still scanned.
            if (allFiles != null && allFiles.length > 0) {
                for (int j = 0; j < allFiles.length; j++) {
                    // Only names ending in lowercase .mp4 match, so .MP4 and other video formats
                    // are left out.
                    if (allFiles[j].getName().endsWith(".mp4")) {
                        recentPathsList.add(allFiles[j]);
                        if (!pathsList.contains(String.valueOf(allFiles[j]))) {
                            MediaItem media = new MediaItem();
                            media.name = allFiles[j].getName();
                            media.path = allFiles[j].getAbsolutePath();
                            items.add(media);
                            pathsList.add(allFiles[j].getAbsolutePath());
                        }
                    }
                }
            }
        }

        if (items.size() > 0) {
            // Reversing puts the altStatusDir files first, starting with the last file the scan
            // listed.
            Collections.reverse(items);
            MediaAdapter galleryListAdapter = new MediaAdapter(getActivity(), items, 0);
            // Two vertical columns; GAP_HANDLING_NONE keeps the layout manager from moving items
            // to close gaps between columns of uneven height.
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
            videoRecycler.setLayoutManager(staggeredGridLayoutManager);
            videoRecycler.setAdapter(galleryListAdapter);
            videoRecycler.setHasFixedSize(true);
            RecyclerView recyclerView = videoRecycler;
            // The cache is sized to the item count so created item views can be kept rather than
            // rebound while scrolling.
            recyclerView.setItemViewCacheSize(items.size());
            recyclerView.setDrawingCacheEnabled(true);
            recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            videoRecycler.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            // When neither folder has a match, the grid is hidden and the no_data view is shown
            // instead.
            videoRecycler.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hello_vid_frag_activity, container, false);
        adContainer = view.findViewById(R.id.ad_view_container);
        videoRecycler = view.findViewById(R.id.new_recycler);
        emptyView = view.findViewById(R.id.no_data);
        loadMediaFiles(HELLO_MainActivity.statusDir);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadMediaFiles(HELLO_MainActivity.statusDir);
    }
}
