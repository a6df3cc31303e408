/*
 * On every resume, rebuilds five static path lists from the creation folders and a grid over all
 * of them together. It also offers static helpers the editors share: folder lookup, file naming,
 * JPEG save and small thumbnail decoding. FOLDERS, FLAGS and lists() are parallel by index, so the
 * scan in onResume and the flag chosen on a tap depend on all three keeping the same order.
 */
package phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.Utils.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.R;

/**
 * My Creation: every picture in the five creation folders, in one grid. A tap opens the slide
 * show over the picture's own folder.
 */
public class HELLO_CollectionActivity extends AppCompatActivity {
    public static ArrayList<String> cameraImages = new ArrayList<>();
    public static ArrayList<String> blurImages = new ArrayList<>();
    public static ArrayList<String> shapeImages = new ArrayList<>();
    public static ArrayList<String> pipImages = new ArrayList<>();
    public static ArrayList<String> sketchImages = new ArrayList<>();

    /** The creation folders, each with the slide show flag of its list, in the order of lists(). */
    public static final String[] FOLDERS = {"Camera", "Blur", "Shape", "PIP", "Sketch"};
    public static final String[] FLAGS = {"iscamera", "isblur", "isshape", "ispip", "issketch"};

    public GridView grid;
    public TextView emptyText;
    public final ArrayList<String> allImages = new ArrayList<>();

    /**
     * A new array is built on each call, but over the same five list objects, so clearing or
     * filling an entry changes the static list itself.
     */
    public static ArrayList<String>[] lists() {
        return new ArrayList[]{cameraImages, blurImages, shapeImages, pipImages, sketchImages};
    }

    /** The creation folder of that name, <external storage>/<app_name>/<name>, made if missing. */
    public static File folder(Context context, String name) {
        File dir = new File(Environment.getExternalStorageDirectory() + "/" + context.getString(R.string.app_name), name);
        // If the folder cannot be made, a later listFiles on it returns null, which onResume
        // handles.
        dir.mkdirs();
        return dir;
    }

    public static File newImageFile(Context context, String folderName) {
        // Only the name is made here; no file is created. The name is IMG_ followed by the current
        // time in milliseconds, so it is unique only to the millisecond.
        return new File(folder(context, folderName), "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    /** Saves an editor's picture into its creation folder, then opens My Creation. */
    public static void saveAndOpen(Activity activity, Bitmap bitmap, String folderName) {
        // try-with-resources closes the stream on both success and failure. A folder or file that
        // cannot be opened also lands in the catch.
        try (FileOutputStream out = new FileOutputStream(newImageFile(activity, folderName))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            Toast.makeText(activity, "Could not save the picture.", Toast.LENGTH_SHORT).show();
            // After a failed save My Creation is not opened, so the user stays on the editor.
            return;
        }
        activity.startActivity(new Intent(activity, HELLO_CollectionActivity.class));
    }

    public static Bitmap thumbnail(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Each side is divided by 4, so a 4000x3000 photo decodes as 1000x750, one sixteenth of
        // the pixels. decodeFile returns null for a file that is not a picture, which leaves the
        // cell empty.
        options.inSampleSize = 4;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hello_activity_collection);
        grid = findViewById(R.id.collection_grid);
        emptyText = findViewById(R.id.collection_empty);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            String path = allImages.get(position);
            Intent intent = new Intent(this, HELLO_SlideActivity.class);
            intent.putExtra("currentimage", path);
            // Every path is absolute and contains its folder name, so only the list of its own
            // folder can hold it and exactly one flag is set.
            for (int i = 0; i < FLAGS.length; i++) {
                if (lists()[i].contains(path)) {
                    intent.putExtra(FLAGS[i], true);
                }
            }
            startActivity(intent);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the combined list and each folder list first keeps a file from appearing twice
        // across resumes.
        allImages.clear();
        for (int i = 0; i < FOLDERS.length; i++) {
            ArrayList<String> list = lists()[i];
            list.clear();
            File[] files = folder(this, FOLDERS[i]).listFiles(File::isFile);
            if (files != null) {
                // Files sort by path; with millisecond names of the same length, that is oldest
                // first.
                Arrays.sort(files);
                for (File file : files) {
                    list.add(file.getAbsolutePath());
                }
            }
            // Folders are appended in FOLDERS order, so grid positions run Camera, Blur, Shape,
            // PIP, Sketch.
            allImages.addAll(list);
        }
        // Resource id 0 is never inflated, because getView builds or reuses a plain ImageView
        // itself and replaces its picture.
        grid.setAdapter(new ArrayAdapter<String>(this, 0, allImages) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView image = convertView != null ? (ImageView) convertView : new ImageView(getContext());
                image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setImageBitmap(thumbnail(getItem(position)));
                return image;
            }
        });
        emptyText.setVisibility(allImages.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
