/*
 * Exercises the status saver. Files written into HELLO_MainActivity.statusDir and altStatusDir are
 * listed by PhotoListFragment and VideoListFragment inside HELLO__GuideActivity. A tapped row
 * opens HELLO__ShowActivity, whose save button copies the file into
 * HELLO_Application.getSaveDirectory() and, when pressed again, deletes the copy.
 * HELLO_WCreationActivity lists the saved copies. The @Before method repoints storage and empties
 * both folders, so each test sees only the files it writes itself.
 */
package phonecamera.s22.utral.pip.blur.beauty.selfie.portrait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import messaging.PhotoListFragment;
import messaging.VideoListFragment;
import model.MediaItem;
import phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.Utils.Activity.HELLO_MainActivity;
import phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.Utils.Status_Saver.Activity.HELLO_WCreationActivity;
import phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.Utils.Status_Saver.Activity.HELLO__GuideActivity;
import phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.Utils.Status_Saver.Activity.HELLO__ShowActivity;
import phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.Utils.Status_Saver.HELLO_Application;

public class StatusSaverTest extends AppTestSupport {

    /** The status folders are fixed when the home screen's class loads: storage stays where they are. */
    @Before
    public void emptyStatusFolders() {
        // Three getParentFile calls reach the folder set as external storage, which assumes
        // statusDir sits three levels below it.
        ShadowEnvironment.setExternalStorageDirectory(HELLO_MainActivity.statusDir.getParentFile().getParentFile().getParentFile().toPath());
        for (File dir : new File[]{HELLO_MainActivity.statusDir, HELLO_MainActivity.altStatusDir}) {
            // Creating the folder first matters: listFiles on a missing folder returns null, and
            // the loop below would throw.
            dir.mkdirs();
            for (File file : dir.listFiles()) {
                // Only direct entries are removed; a subfolder that is not empty fails to delete
                // and stays.
                file.delete();
            }
        }
    }

    /**
     * Keeps the items' order, so the assertions check both the content and the order of the list.
     */
    private static List<String> names(List<MediaItem> items) {
        List<String> names = new ArrayList<>();
        for (MediaItem item : items) {
            names.add(item.name);
        }
        return names;
    }

    /** Taps a row and opens the status viewer once it has listed the saved names. */
    private static HELLO__ShowActivity tap(Activity from, RecyclerView list, int position) throws Exception {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, and this
        // line would then throw.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        HELLO__ShowActivity show = next(from, HELLO__ShowActivity.class);
        // The viewer is ready only once its adapter is set, so actions before that would find
        // nothing to act on.
        pump(() -> show.adapter != null);
        return show;
    }

    private static boolean showsDelete(HELLO__ShowActivity show) {
        // Samples the save button's drawable at (24, 24): rgb(198, 40, 40) there marks the delete
        // state, and any other colour marks the save state.
        return ((BitmapDrawable) show.saveButton.getDrawable()).getBitmap().getPixel(24, 24) == Color.rgb(198, 40, 40);
    }

    @Test
    public void statusesAreListedSavedSharedAndDeletedFromSaved() throws Exception {
        picture(new File(HELLO_MainActivity.statusDir, "s1.jpg"), 20, 20);
        picture(new File(HELLO_MainActivity.altStatusDir, "a1.jpg"), 20, 20);
        // UPPER.JPG is expected to be left out of the photo list below, so an upper-case extension
        // is not matched.
        picture(new File(HELLO_MainActivity.statusDir, "UPPER.JPG"), 20, 20);
        try (FileOutputStream out = new FileOutputStream(new File(HELLO_MainActivity.statusDir, "v1.mp4"))) {
            // Four bytes suffice; the file is listed as a video by its name alone.
            out.write(new byte[]{0, 0, 0, 24});
        }
        HELLO__GuideActivity guide = openStatusSaver();
        PhotoListFragment photos = page(guide, PhotoListFragment.class);
        // a1.jpg from altStatusDir is expected ahead of s1.jpg, and each list holds only its own
        // kind of file.
        assertEquals(List.of("a1.jpg", "s1.jpg"), names(photos.items));
        assertEquals(List.of("v1.mp4"), names(page(guide, VideoListFragment.class).items));

        // Row 0 is a1.jpg, which is why the saved copy is looked for under that name.
        HELLO__ShowActivity show = tap(guide, photos.photoRecycler, 0);
        File saved = new File(HELLO_Application.getSaveDirectory(), "a1.jpg");
        click(show, R.id.save);
        assertTrue(saved.exists());
        // After a save the same button turns into delete, and pressing it again removes the copy
        // and turns it back.
        assertTrue(showsDelete(show));
        click(show, R.id.save);
        assertFalse(saved.exists());
        assertFalse(showsDelete(show));

        click(show, R.id.share);
        // The share goes out wrapped in a chooser, which carries the real share intent in
        // EXTRA_INTENT.
        Intent share = shadowOf(show).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream Uri comes from a content provider whose authority is the package name plus
        // ".provider", not from a file path.
        assertEquals(show.getPackageName() + ".provider", stream.getAuthority());

        // Saves a1.jpg again so that the saved list has one entry to open.
        click(show, R.id.save);
        click(guide, R.id.guide_saved);
        HELLO_WCreationActivity savedList = next(guide, HELLO_WCreationActivity.class);
        assertEquals(List.of("a1.jpg"), names(HELLO_WCreationActivity.mediaList));
        HELLO__ShowActivity savedShow = tap(savedList, (RecyclerView) HELLO_WCreationActivity.contentView, 0);
        // Opened from the saved list, the button deletes only after the confirm dialog's positive
        // button is pressed.
        click(savedShow, R.id.save);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the deletion and the list update run before the results are checked.
        idle();
        assertFalse(saved.exists());
        assertTrue(HELLO_WCreationActivity.mediaList.isEmpty());
        assertTrue(savedShow.isFinishing());
        // With the last saved item gone, the saved screen shows its empty view.
        assertEquals(View.VISIBLE, HELLO_WCreationActivity.emptyView.getVisibility());
    }

    @Test
    public void withNoStatusesTheEmptyViewShowsUntilSomeAreFoundOnResume() throws Exception {
        HELLO_MainActivity home = startHome();
        // The first drawer row opens the status saver.
        home.drawerList.getAdapter().getView(0, null, home.drawerList).performClick();
        // The guide is kept as a controller so that the test can pause and resume it later.
        ActivityController<HELLO__GuideActivity> guide = Robolectric.buildActivity(HELLO__GuideActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        PhotoListFragment photos = page(guide.get(), PhotoListFragment.class);
        VideoListFragment videos = page(guide.get(), VideoListFragment.class);
        assertEquals(View.VISIBLE, photos.emptyView.getVisibility());
        assertEquals(View.GONE, photos.photoRecycler.getVisibility());

        picture(new File(HELLO_MainActivity.statusDir, "s1.jpg"), 20, 20);
        // An empty .mp4 file is enough to be listed as a video.
        new FileOutputStream(new File(HELLO_MainActivity.statusDir, "v1.mp4")).close();
        // Resuming makes both lists read the folders again, so files added while paused appear.
        guide.pause().resume();
        assertEquals(View.GONE, photos.emptyView.getVisibility());
        assertEquals(View.VISIBLE, photos.photoRecycler.getVisibility());
        ((ViewPager) guide.get().findViewById(R.id.guide_pager)).setCurrentItem(1);
        // Switching to page 1 shows the video list; idling lets the page settle before its views
        // are checked.
        idle();
        assertEquals(View.GONE, videos.emptyView.getVisibility());
        assertEquals(View.VISIBLE, videos.videoRecycler.getVisibility());
    }

    @Test
    public void aStatusGoneBeforeItIsSavedIsNotShownAsSaved() throws Exception {
        File status = picture(new File(HELLO_MainActivity.statusDir, "s1.jpg"), 20, 20);
        HELLO__GuideActivity guide = openStatusSaver();
        HELLO__ShowActivity show = tap(guide, page(guide, PhotoListFragment.class).photoRecycler, 0);
        // The status disappears after the viewer opened it, so the save has no file to copy.
        status.delete();
        click(show, R.id.save);
        assertFalse(new File(HELLO_Application.getSaveDirectory(), "s1.jpg").exists());
        assertFalse(showsDelete(show));
        // A failed copy shows this toast and leaves the button in its save state.
        assertEquals("Something went wrong Please try after some time :)", ShadowToast.getTextOfLatestToast());
    }
}
