/*
 * Shows a list of media items, passed in through the launching intent, in a swipeable pager with a
 * save/delete button and a share button for the page in view. On creation a background task lists
 * the names in the save directory into fileNames. Back on the main thread it sets the save
 * button's icon, attaches the pager adapter and jumps to the start position. For media types 0 and
 * 1 the save button switches between copying the current item into the save directory and deleting
 * that copy, keeping fileNames in step. For other types it asks before deleting the item's own
 * file and also removes it from the list held by HELLO_WCreationActivity.
 */
package phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.Utils.Status_Saver.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

import adapters.MediaPagerAdapter;

import callbacks.PageChangeListener;
import callbacks.SavedFileFilter;

import model.MediaItem;

import phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.R;
import phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.Utils.Status_Saver.Extra.HELLO_ScrollState;
import phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.Utils.Status_Saver.HELLO_Application;

public class HELLO__ShowActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static, so it is shared across instances; read again from the pager before each action, and
     * read by the delete dialog's callback after the click handler has returned.
     */
    public static int currentPosition;
    public Toolbar toolbar;
    public ImageView shareButton;
    public ImageView saveButton;
    public HELLO_ScrollState viewPager;
    public MediaPagerAdapter adapter;
    public ArrayList<MediaItem> mediaItems;
    /**
     * Comes from the "type" extra, 0 by default; 0 and 1 choose save/unsave, any other value
     * chooses delete-from-source, and 0 alone gets an offscreen page limit of 1.
     */
    public int mediaType;
    /**
     * Names of files already in the save directory; filled by LoadFilesTask and updated on each
     * save or unsave so the icon and the toggle decision follow what is on disk.
     */
    public ArrayList<String> fileNames = new ArrayList<>();

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.save) {
            currentPosition = viewPager.getCurrentItem();
            // With an empty list the save button does nothing.
            if (mediaItems.size() > 0) {
                if (mediaType == 0 || mediaType == 1) {
                    // A name already in fileNames means a saved copy exists, so this press deletes
                    // it; fileNames and the icon change only if the file exists and delete()
                    // succeeds.
                    if (fileNames.contains(mediaItems.get(currentPosition).name) && fileNames.size() > 0) {
                        File file = new File(HELLO_Application.getSaveDirectory() + "/" + mediaItems.get(currentPosition).name);
                        if (file.exists()) {
                            if (file.delete()) {
                                fileNames.remove(mediaItems.get(currentPosition).name);
                                Toast.makeText(this, "Deleted Successful", Toast.LENGTH_SHORT).show();
                                saveButton.setImageDrawable(getResources().getDrawable(R.drawable.hello_save));
                            }
                        }
                    } else {
                        // The copy keeps the item's name, so the saved file is found again by name
                        // alone.
                        File sourceLocation = new File(mediaItems.get(currentPosition).path);
                        File targetLocation = new File(HELLO_Application.getSaveDirectory() + "/" + mediaItems.get(currentPosition).name);
                        try {
                            copyFile(sourceLocation, targetLocation);
                            // Reached only when copyFile returned without throwing, so the icon
                            // switches to delete only after a successful copy.
                            fileNames.add(mediaItems.get(currentPosition).name);
                            saveButton.setImageDrawable(getResources().getDrawable(R.drawable.hello_delete));
                            Toast.makeText(this, "Saves Successful", Toast.LENGTH_SHORT).show();
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(this, "Something went wrong Please try after some time :)", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // Other media types: the item's own file is deleted, but only after
                    // confirmation.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Delete");
                    builder.setMessage("Do you want to Delete");
                    builder.setIcon(R.drawable.hello_delete1);
                    builder.setPositiveButton("Delete",
                            (dialog, which) -> {
                                // currentPosition is read when Delete is pressed, not when the
                                // dialog was opened.
                                File file = new File(mediaItems.get(currentPosition).path);
                                if (file.exists()) {
                                    if (file.delete()) {
                                        System.out.println("file Deleted :" + mediaItems.get(currentPosition).path);
                                        mediaItems.remove(currentPosition);
                                        // Setting the adapter again rebuilds the pages; the old
                                        // index then shows the item that slid into that slot, e.g.
                                        // deleting index 2 of 5 shows what was index 3.
                                        viewPager.setAdapter(adapter);
                                        viewPager.setCurrentItem(currentPosition);
                                        // Removes the same index from the creation screen's list
                                        // and refreshes its adapter so that screen matches this
                                        // one.
                                        HELLO_WCreationActivity.mediaList.remove(currentPosition);
                                        HELLO_WCreationActivity.adapter.notifyDataSetChanged();
                                        Toast.makeText(this, "Deleted Successful", Toast.LENGTH_SHORT).show();
                                        // After the last item is deleted this screen closes and
                                        // the creation screen shows its empty view instead of its
                                        // content.
                                        if (mediaItems.size() == 0) {
                                            finish();
                                            HELLO_WCreationActivity.emptyView.setVisibility(View.VISIBLE);
                                            HELLO_WCreationActivity.contentView.setVisibility(View.GONE);
                                        }
                                    } else {
                                        System.out.println("file not Deleted :" + mediaItems.get(currentPosition).path);
                                    }
                                }
                                dialog.dismiss();
                            });
                    builder.setNegativeButton("cancel",
                            (dialog, which) -> dialog.dismiss());
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            }
        } else if (id == R.id.share) {
            currentPosition = viewPager.getCurrentItem();
            // Shares the item's source path, not the saved copy.
            File file = new File(mediaItems.get(currentPosition).path);
            // The authority is the package name plus ".provider"; the content URI with a read
            // grant lets the receiving app open the file.
            Uri uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType(mediaItems.get(currentPosition).name.endsWith(".jpg") ? "image/*" : "video/*");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            // The text extra carries the app name and a store link built from the package name.
            String shareSub = getResources().getString(R.string.app_name) + " Created By :";
            shareIntent.putExtra(Intent.EXTRA_TEXT, (shareSub + "\n" + "https://play.google.com/store/apps/details?id=" + getPackageName()));
            startActivity(Intent.createChooser(shareIntent, "Share with..."));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hello_wphotoshow);

        // Missing extras default to position 0 and type 0.
        currentPosition = getIntent().getIntExtra("pos", 0);
        mediaType = getIntent().getIntExtra("type", 0);
        // The list must have been put in as a serializable ArrayList of MediaItem; the cast is
        // unchecked.
        mediaItems = (ArrayList<MediaItem>) getIntent().getSerializableExtra("photodata");


        shareButton = (ImageView) findViewById(R.id.share);
        saveButton = (ImageView) findViewById(R.id.save);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        viewPager = (HELLO_ScrollState) findViewById(R.id.image_viewpager);

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Tints the toolbar's back arrow white.
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);

        // executeOnExecutor runs the directory scan on the thread pool rather than the serial
        // AsyncTask queue.
        new LoadFilesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        shareButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    /**
     * Creates any missing parent folders and the target, then copies the whole source through
     * channels from offset 0 for source.size() bytes. An existing target is overwritten, since
     * FileOutputStream truncates it on open.
     */
    public static void copyFile(File sourceFile, File destFile) throws IOException {
        if (!destFile.getParentFile().exists()) {
            destFile.getParentFile().mkdirs();
        }
        if (!destFile.exists()) {
            destFile.createNewFile();
        }
        FileChannel source = null;
        FileChannel destination = null;
        // A failed copy is logged, its target removed and the error passed on
        try {
            try {
                source = new FileInputStream(sourceFile).getChannel();
                destination = new FileOutputStream(destFile).getChannel();
                destination.transferFrom(source, 0, source.size());
            } finally {
                // Each channel is closed if it was opened, even when opening the other or the
                // transfer failed.
                if (source != null) {
                    source.close();
                }
                if (destination != null) {
                    destination.close();
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            destFile.delete();
            // Rethrowing the caught Throwable still compiles under "throws IOException" because
            // Java's precise rethrow sees only IOException and unchecked errors here.
            throw t;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's home arrow acts as back; false is returned for every item, home included.
        if (id == android.R.id.home) {
            super.onBackPressed();
        }
        return false;
    }

    public class LoadFilesTask extends AsyncTask<String, Void, String> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... strings) {


            File directory = new File(HELLO_Application.getSaveDirectory());
            // GET ALL THE FILES FROM A DIRECTORY
            if (directory.isDirectory()) {
                // listFiles returns null on an I/O error, which leaves fileNames empty; clearing
                // first keeps a second run from adding names twice.
                File[] fList = directory.listFiles(new SavedFileFilter(this));
                fileNames.clear();
                if (fList != null) {

                    for (File file : fList) {
                        fileNames.add(file.getName());
                    }
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);

            // The icon is set only when at least one saved file exists; otherwise it keeps its
            // layout default.
            if (fileNames.size() > 0) {
                if (mediaItems != null && fileNames.contains(mediaItems.get(currentPosition).name)) {

                    saveButton.setImageDrawable(getResources().getDrawable(R.drawable.hello_delete));

                } else {
                    saveButton.setImageDrawable(getResources().getDrawable(R.drawable.hello_save));
                }
            }
            // The adapter is created only for a non-empty list; the pager is still given the page
            // limit, position and listener either way.
            if (mediaItems.size() > 0) {
                adapter = new MediaPagerAdapter(HELLO__ShowActivity.this, mediaItems);
                viewPager.setAdapter(adapter);
            }
            viewPager.setOffscreenPageLimit(mediaType == 0 ? 1 : 0);
            viewPager.setCurrentItem(currentPosition);
            viewPager.setOnPageChangeListener(new PageChangeListener(HELLO__ShowActivity.this));
        }
    }
}
