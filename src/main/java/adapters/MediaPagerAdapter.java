/*
 * Supplies ViewPager pages built in code, one per MediaItem: an ImageView loaded from the file for
 * photos, and a VideoView with a playback controller for everything else. Each page view is its
 * own key object; it is added to the container when created and removed when destroyed.
 */
package adapters;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.io.File;
import java.util.ArrayList;

import model.MediaItem;

/** A page per status: the image for a ".jpg" name, the video for any other. */
public class MediaPagerAdapter extends PagerAdapter {
    private final Activity activity;
    private final ArrayList<MediaItem> items;

    public MediaPagerAdapter(Activity activity, ArrayList<MediaItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as its key, so identity is the whole test.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        MediaItem item = items.get(position);
        View page;
        // This is the same case-sensitive ".jpg" test as in MediaAdapter, so a file gets the same
        // kind of cell and page.
        if (item.name.endsWith(".jpg")) {
            ImageView image = new ImageView(activity);
            image.setImageURI(Uri.fromFile(new File(item.path)));
            page = image;
        } else {
            VideoView video = new VideoView(activity);
            video.setVideoPath(item.path);
            // Nothing here calls start(), so playback begins only from the attached controller.
            video.setMediaController(new MediaController(activity));
            page = video;
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
