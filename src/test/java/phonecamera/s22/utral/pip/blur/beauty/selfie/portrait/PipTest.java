/*
 * Drives the picture-in-picture flow under Robolectric: the home screen's btn_pip asks the gallery
 * for a photo under request 1, an accepted photo goes to uCrop under request 69, and uCrop's
 * result opens HELLO_Activitypipimage, whose Done button leads to HELLO_CollectionActivity. The
 * pick helper returns whatever the home screen starts for a result once the gallery has answered.
 * That lets one test read the crop request from it and the other read null after a cancelled pick.
 */
package phonecamera.s22.utral.pip.blur.beauty.selfie.portrait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.Utils.Activity.HELLO_CollectionActivity;
import phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.Utils.Activity.HELLO_MainActivity;
import phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.Utils.Pipimg.HELLO_Activitypipimage;

public class PipTest extends AppTestSupport {

    /** Presses PIP and lets the gallery answer request 1. */
    private ShadowActivity.IntentForResult pick(HELLO_MainActivity home, int resultCode) throws Exception {
        click(home, R.id.btn_pip);
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(1, pick.requestCode);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        // The same launch is also queued as a plain start; taking it here keeps later
        // getNextStartedActivity calls from seeing the gallery intent.
        shadowOf(home).getNextStartedActivity();
        // With RESULT_CANCELED the home screen is expected to start nothing, so the call below
        // then returns null.
        shadowOf(home).receiveResult(pick.intent, resultCode, pickedPhoto(200, 120));
        return shadowOf(home).getNextStartedActivityForResult();
    }

    @Test
    public void aCroppedPhotoIsFramedOverItsBlurAndDoneSavesIt() throws Exception {
        HELLO_MainActivity home = startHome();
        ShadowActivity.IntentForResult crop = pick(home, Activity.RESULT_OK);
        // The crop's output Uri is checked again later, when it must equal
        // HELLO_Activitypipimage.imageUri.
        assertEquals(69, crop.requestCode);
        Uri output = crop.intent.getParcelableExtra("com.yalantis.ucrop.OutputUri");
        assertEquals("destination.jpg", output.getLastPathSegment());
        shadowOf(home).getNextStartedActivity();

        // uCrop's screen is built from the intent the home screen sent, so it crops the picked
        // photo into that same output Uri.
        UCropActivity ucrop = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().visible().get();
        pump(() -> false);
        shadowOf(ucrop).clickMenuItem(com.yalantis.ucrop.R.id.menu_crop);
        // uCrop saves its crop off the main thread and sets its result only when done, so the test
        // waits until the screen is finishing.
        pump(ucrop::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(ucrop).getResultCode());
        // Hands uCrop's own result back to the home screen under the crop request, as the system
        // would on return.
        shadowOf(home).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(ucrop).getResultIntent());

        HELLO_Activitypipimage pip = next(home, HELLO_Activitypipimage.class);
        assertEquals(output, HELLO_Activitypipimage.imageUri);
        assertNotNull(pip.fragment.photo.getDrawable());
        assertNotNull(pip.fragment.background.getDrawable());
        click(pip, R.id.imgDone);
        // Advancing the main looper by 500 ms lets work that Done posted with a delay run before
        // the collection screen is expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        next(pip, HELLO_CollectionActivity.class);
        assertEquals(1, HELLO_CollectionActivity.pipImages.size());

        click(pip, R.id.Imgback);
        assertTrue(pip.isFinishing());
    }

    @Test
    public void aCancelledPickOrCropOpensNothing() throws Exception {
        HELLO_MainActivity home = startHome();
        assertNull(pick(home, Activity.RESULT_CANCELED));
        ShadowActivity.IntentForResult crop = pick(home, Activity.RESULT_OK);
        // The plain-start record of the crop launch is taken first, so the null check below sees
        // only what the cancelled crop started.
        shadowOf(home).getNextStartedActivity();
        shadowOf(home).receiveResult(crop.intent, Activity.RESULT_CANCELED, new Intent());
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
