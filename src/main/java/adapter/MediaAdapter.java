/*
 * Builds one fixed-height image cell per MediaItem. On a tap it starts the viewer with three
 * extras: the tapped index, the list type and a copy of the list. A name ending in ".jpg" is
 * decoded as a photo through HELLO_CollectionActivity.thumbnail, and any other name gets a video
 * frame. The adapter reads the list it was given, so a caller that changes that list must notify
 * the adapter.
 */
package adapter;

import android.app.Activity;
import android.content.Intent;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import model.MediaItem;
import phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.Utils.Activity.HELLO_CollectionActivity;
import phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.Utils.Status_Saver.Activity.HELLO__ShowActivity;

/**
 * Thumbnails of status files. A tap opens HELLO__ShowActivity at that item, with the list and the
 * type (0 statuses, 2 saved statuses).
 */
public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.Holder> {
    public final Activity activity;
    public final ArrayList<MediaItem> items;
    public final int type;

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(ImageView view) {
            super(view);
        }
    }

    public MediaAdapter(Activity activity, ArrayList<MediaItem> items, int type) {
        this.activity = activity;
        this.items = items;
        this.type = type;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView image = new ImageView(activity);
        // Cells are made in code with no layout file. RecyclerView.LayoutParams is needed because
        // the parent is the RecyclerView, and every cell is 400 pixels high.
        image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new Holder(image);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        MediaItem item = items.get(position);
        ImageView image = (ImageView) holder.itemView;
        // The suffix test is case-sensitive, so a name ending in ".JPG" goes to the video branch.
        image.setImageBitmap(item.name.endsWith(".jpg") ? HELLO_CollectionActivity.thumbnail(item.path)
                : ThumbnailUtils.createVideoThumbnail(item.path, MediaStore.Images.Thumbnails.MINI_KIND));
        image.setOnClickListener(v -> {
            Intent intent = new Intent(activity, HELLO__ShowActivity.class);
            // The position is read at tap time, not captured at bind time, so it stays right after
            // earlier items are added or removed; it is NO_POSITION (-1) once the item has left
            // the list.
            intent.putExtra("pos", holder.getAdapterPosition());
            intent.putExtra("type", type);
            intent.putExtra("photodata", new ArrayList<>(items));
            activity.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
