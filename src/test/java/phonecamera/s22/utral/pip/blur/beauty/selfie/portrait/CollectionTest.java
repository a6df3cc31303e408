/*
 * Tests the My Creation screen, opened from drawer row 4. It reads every creation folder into one
 * grid and also keeps a static list per folder. Tapping a picture opens the slide show on that
 * picture, and the show holds only the pictures of that picture's folder. With no files, the grid
 * is empty and the empty text shows.
 */
package phonecamera.s22.utral.pip.blur.beauty.selfie.portrait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

import java.io.File;
import java.util.Arrays;

import phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.Utils.Activity.HELLO_CollectionActivity;
import phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.Utils.Activity.HELLO_MainActivity;
import phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.Utils.Activity.HELLO_SlideActivity;

public class CollectionTest extends AppTestSupport {

    private HELLO_CollectionActivity openMyCreation() {
        HELLO_MainActivity home = startHome();
        home.drawerList.getAdapter().getView(4, null, home.drawerList).performClick();
        return next(home, HELLO_CollectionActivity.class);
    }

    @Test
    public void tappingAPictureOpensTheSlideShowOverItsFolder() throws Exception {
        File blur1 = picture(new File(creations("Blur"), "IMG_1.jpg"), 40, 30);
        File blur2 = picture(new File(creations("Blur"), "IMG_2.jpg"), 40, 30);
        File sketch = picture(new File(creations("Sketch"), "IMG_3.jpg"), 40, 30);
        HELLO_CollectionActivity collection = openMyCreation();
        // Three files in two folders all show in the one grid.
        assertEquals(3, collection.grid.getAdapter().getCount());
        assertEquals(View.GONE, collection.emptyText.getVisibility());
        assertEquals(Arrays.asList(sketch.getPath()), HELLO_CollectionActivity.sketchImages);

        // Grid position 1 is IMG_2 in Blur, so the slide show opens at index 1 of the Blur list
        // [IMG_1, IMG_2], not with all three files.
        collection.grid.performItemClick(null, 1, 0);
        HELLO_SlideActivity slide = next(collection, HELLO_SlideActivity.class);
        assertEquals(1, slide.pager.getCurrentItem());
        assertEquals(Arrays.asList(blur1.getPath(), blur2.getPath()), slide.images);
        assertEquals(2, slide.pager.getAdapter().getCount());
        slide.pager.setCurrentItem(0);
        // idle lets the pager build the page for the new item before its children are counted.
        idle();
        assertTrue(slide.pager.getChildCount() > 0);
    }

    @Test
    public void withNoPicturesTheEmptyTextShows() {
        HELLO_CollectionActivity collection = openMyCreation();
        assertEquals(0, collection.grid.getAdapter().getCount());
        assertEquals(View.VISIBLE, collection.emptyText.getVisibility());
    }
}
