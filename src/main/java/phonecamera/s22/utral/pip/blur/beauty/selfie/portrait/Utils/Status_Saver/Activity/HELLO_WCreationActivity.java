/*
 * Shows the files in the status save folder as a two-column grid that reloads on every resume. The
 * static mediaList is the very list given to the adapter, so the grid updates by clearing and
 * refilling it and then calling notifyDataSetChanged. The empty message and the grid are toggled
 * so exactly one is visible.
 */
package phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.Utils.Status_Saver.Activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import adapter.MediaAdapter;
import callbacks.SavedFileFilter;
import model.MediaItem;
import phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.R;
import phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.Utils.Status_Saver.HELLO_Application;

/** The saved statuses; a tap opens them with delete (type 2). */
public class HELLO_WCreationActivity extends AppCompatActivity {
    public static ArrayList<MediaItem> mediaList = new ArrayList<>();
    public static MediaAdapter adapter;
    public static View emptyView;
    public static View contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hello_activity_wcreation);
        emptyView = findViewById(R.id.saved_empty);
        contentView = findViewById(R.id.saved_recycler);
        RecyclerView list = (RecyclerView) contentView;
        list.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new MediaAdapter(this, mediaList, 2);
        list.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        mediaList.clear();
        // SavedFileFilter ignores its argument, so null is accepted. A missing or unreadable
        // folder makes listFiles return null, and the list stays empty.
        File[] files = new File(HELLO_Application.getSaveDirectory()).listFiles(new SavedFileFilter(null));
        if (files != null) {
            // Files sort by path, which within the one folder means by name.
            Arrays.sort(files);
            for (File file : files) {
                MediaItem item = new MediaItem();
                item.name = file.getName();
                item.path = file.getAbsolutePath();
                mediaList.add(item);
            }
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(mediaList.isEmpty() ? View.VISIBLE : View.GONE);
        contentView.setVisibility(mediaList.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
