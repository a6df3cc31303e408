/*
 * Checks the sketch flow: btn_sketch starts the picker's HiddenActivity for a single gallery
 * image, and the picked Uri comes back to the home screen. The home screen turns the photo into a
 * pencil sketch shown in HELLO_DownloadFileActivity, and saving that sketch adds one entry to
 * HELLO_CollectionActivity.sketchImages. The pick helper runs the picker against a given gallery
 * result, so the accepted and the cancelled pick share one path up to the point where they differ.
 */
package phonecamera.s22.utral.pip.blur.beauty.selfie.portrait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.mlsdev.rximagepicker.HiddenActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.Utils.Activity.HELLO_CollectionActivity;
import phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.Utils.Activity.HELLO_MainActivity;
import phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.Utils.Sketch.HELLO_DownloadFileActivity;

public class SketchTest extends AppTestSupport {

    /** Presses the sketch button and lets the gallery answer the picker. */
    private HELLO_MainActivity pick(int resultCode, Intent data) throws Exception {
        HELLO_MainActivity home = startHome();
        click(home, R.id.btn_sketch);
        Intent hidden = shadowOf(home).getNextStartedActivity();
        assertEquals(HiddenActivity.class.getName(), hidden.getComponent().getClassName());
        // The default of true makes the check fail if the extra is missing, not only if it is set
        // to true.
        assertFalse(hidden.getBooleanExtra("allow_multiple_images", true));
        // Sources.code() returns the ordinal, so GALLERY gives 1 and CAMERA would give 0.
        assertEquals(1, hidden.getIntExtra("image_source", 0));
        HiddenActivity picker = Robolectric.buildActivity(HiddenActivity.class, hidden).setup().get();
        ShadowActivity.IntentForResult gallery = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // Drops the plain-start copy of the gallery launch so that it does not show up as a later
        // start.
        shadowOf(picker).getNextStartedActivity();
        shadowOf(picker).receiveResult(gallery.intent, resultCode, data);
        // HiddenActivity finishes after any result, whether it emitted a Uri or not.
        assertTrue(picker.isFinishing());
        return home;
    }

    @Test
    public void aPickedPhotoBecomesAPencilSketchAndIsSaved() throws Exception {
        HELLO_MainActivity home = pick(Activity.RESULT_OK, pickedPhoto(100, 60));
        // The Uri is decoded off the main thread, so the test waits until the home screen has
        // started its next screen.
        pump(() -> shadowOf(home).peekNextStartedActivity() != null);
        HELLO_DownloadFileActivity sketch = next(home, HELLO_DownloadFileActivity.class);
        Bitmap shown = ((BitmapDrawable) ((ImageView) sketch.findViewById(R.id.editor_image)).getDrawable()).getBitmap();
        // The sketch keeps the 100-pixel width of the picked photo.
        assertEquals(100, shown.getWidth());
        // In the red channel, flat areas of a pencil sketch stay above 230 and edges fall below
        // 200.
        assertTrue("flat inside a stripe: near white", Color.red(shown.getPixel(15, 40)) > 230);
        assertTrue("flat inside the band: near white", Color.red(shown.getPixel(50, 3)) > 230);
        assertTrue("edge of the band: darker", Color.red(shown.getPixel(15, 9)) < 200);
        // Equal red and blue at the same pixel shows the sketch is grey rather than coloured.
        assertEquals(Color.red(shown.getPixel(15, 40)), Color.blue(shown.getPixel(15, 40)));

        click(sketch, R.id.editor_save);
        next(sketch, HELLO_CollectionActivity.class);
        assertEquals(1, HELLO_CollectionActivity.sketchImages.size());
    }

    @Test
    public void aCancelledPickReturnsHome() throws Exception {
        HELLO_MainActivity home = pick(Activity.RESULT_CANCELED, null);
        pump(() -> false);
        // A pick with no Uri emits nothing, so the home screen must not open the sketch screen.
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
