/*
 * Tests the camera button: the screen asks a camera app for a photo written to a FileProvider uri,
 * and the test plays that app by writing three bytes to the uri and answering. An OK answer must
 * leave one file in the Camera creation folder and open the collection with that file listed
 * first. A cancelled answer must leave the folder empty and start nothing. Either way the capture
 * screen finishes.
 */
package phonecamera.s22.utral.pip.blur.beauty.selfie.portrait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.OutputStream;

import phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.Utils.Activity.HELLO_ClickActivity;
import phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.Utils.Activity.HELLO_CollectionActivity;
import phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.Utils.Activity.HELLO_MainActivity;

public class CameraTest extends AppTestSupport {

    /** Presses the camera button and plays the camera app: writes a picture to the given uri, then answers. */
    private HELLO_ClickActivity takePhoto(HELLO_MainActivity home, int resultCode) throws Exception {
        click(home, R.id.btn_camera);
        HELLO_ClickActivity click = next(home, HELLO_ClickActivity.class);
        ShadowActivity.IntentForResult capture = shadowOf(click).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The authority is the package name plus ".provider", which is the FileProvider that
        // AppTestSupport clears between tests.
        assertEquals(home.getPackageName() + ".provider", output.getAuthority());
        // This clears the queue of plain starts, so the cancelled test's later null check only
        // sees starts made after the answer.
        shadowOf(click).getNextStartedActivity();
        try (OutputStream out = home.getContentResolver().openOutputStream(output)) {
            // Only the file's presence is checked, not its content, so three bytes are enough to
            // stand for a photo.
            out.write(new byte[]{1, 2, 3});
        }
        // The camera answers with no data intent; the photo is already in the file named by
        // EXTRA_OUTPUT.
        shadowOf(click).receiveResult(capture.intent, resultCode, null);
        assertTrue(click.isFinishing());
        return click;
    }

    @Test
    public void aTakenPhotoIsKeptInCameraAndListed() throws Exception {
        HELLO_MainActivity home = startHome();
        HELLO_ClickActivity click = takePhoto(home, Activity.RESULT_OK);
        next(click, HELLO_CollectionActivity.class);
        assertEquals(1, creations("Camera").list().length);
        assertEquals(click.photoFile.getPath(), HELLO_CollectionActivity.cameraImages.get(0));
    }

    @Test
    public void aCancelledPhotoLeavesNoFile() throws Exception {
        HELLO_ClickActivity click = takePhoto(startHome(), Activity.RESULT_CANCELED);
        // The file the camera was given must not be left behind when it cancels.
        assertEquals(0, creations("Camera").list().length);
        assertEquals(null, shadowOf(click).getNextStartedActivity());
    }
}
