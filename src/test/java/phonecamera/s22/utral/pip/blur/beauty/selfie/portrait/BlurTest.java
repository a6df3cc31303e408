/*
 * Tests the plain blur screen opened from the home button: a picked photo is shown blurred at its
 * own size, and saving writes it into the Blur creation folder and lists it. A cancelled pick
 * leaves no picture, and save then does nothing. The static blur method is also checked on its own
 * with a flat colour and one white pixel. pick plays the gallery by answering the screen's
 * ACTION_PICK request.
 */
package phonecamera.s22.utral.pip.blur.beauty.selfie.portrait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.Utils.Activity.HELLO_CollectionActivity;
import phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.Utils.Activity.HELLO_MainActivity;
import phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.Utils.Blureffect.HELLO_bluMainActivity;

public class BlurTest extends AppTestSupport {

    private HELLO_bluMainActivity pick(int resultCode, Intent data) {
        HELLO_MainActivity home = startHome();
        click(home, R.id.btn_blure);
        HELLO_bluMainActivity blur = next(home, HELLO_bluMainActivity.class);
        ShadowActivity.IntentForResult pick = shadowOf(blur).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // This takes the one plain start off the queue, so a later getNextStartedActivity, as in
        // the cancelled test, only sees what save started.
        shadowOf(blur).getNextStartedActivity();
        shadowOf(blur).receiveResult(pick.intent, resultCode, data);
        return blur;
    }

    @Test
    public void aPickedPhotoIsShownBlurredAndSavedIntoBlur() throws Exception {
        HELLO_bluMainActivity blur = pick(Activity.RESULT_OK, pickedPhoto(100, 60));
        Bitmap shown = ((BitmapDrawable) blur.preview.getDrawable()).getBitmap();
        assertEquals(100, shown.getWidth());
        assertEquals(60, shown.getHeight());
        // At 50, 40 the column is x / 10 = 5, so the photo is white there; a red value between 60
        // and 200 shows the black stripes beside it were mixed in.
        int mixed = Color.red(shown.getPixel(50, 40));
        assertTrue("stripes mixed into grey: " + mixed, mixed > 60 && mixed < 200);

        click(blur, R.id.editor_save);
        next(blur, HELLO_CollectionActivity.class);
        assertEquals(1, HELLO_CollectionActivity.blurImages.size());
        // The saved path starts with <external storage>/<app_name>/Blur, as built by creations.
        assertTrue(HELLO_CollectionActivity.blurImages.get(0).startsWith(creations("Blur").getPath()));
    }

    @Test
    public void aCancelledPickLeavesTheScreenEmpty() {
        HELLO_bluMainActivity blur = pick(Activity.RESULT_CANCELED, null);
        assertNull(blur.preview.getDrawable());
        click(blur, R.id.editor_save);
        assertNull(shadowOf(blur).getNextStartedActivity());
    }

    @Test
    public void blurMixesNeighboursKeepsTheSizeAndLeavesFlatColourAlone() {
        Bitmap source = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        source.eraseColor(0xff336699);
        source.setPixel(15, 10, Color.WHITE);
        Bitmap blurred = HELLO_bluMainActivity.blur(source, 3);
        assertEquals(30, blurred.getWidth());
        assertEquals(20, blurred.getHeight());
        // Corner 0, 0 lies more than 3 pixels from the white pixel at 15, 10, so averaging a flat
        // colour must leave it exactly as it was.
        assertEquals(0xff336699, blurred.getPixel(0, 0));
        assertTrue(blurred.getPixel(15, 10) != Color.WHITE);
        // 16, 11 is one step from the white pixel, well inside radius 3, so it picks up some
        // white.
        assertTrue(blurred.getPixel(16, 11) != 0xff336699);
    }
}
