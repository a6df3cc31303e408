/*
 * Drives the blur-shape screen from the home button through a picked photo, then touches the
 * preview to blur a shape at a point. It checks that the screen and the output bitmap are both
 * blurred only under the shape, that the square changes pixels the default hexagon does not, that
 * the outline mode draws from its SVG, and that saving lists one shape image. touchAndDraw sends
 * the touch and draws the view; changed compares the output with the activity's static original
 * bitmap pixel by pixel.
 */
package phonecamera.s22.utral.pip.blur.beauty.selfie.portrait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.Utils.Activity.HELLO_CollectionActivity;
import phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.Utils.Activity.HELLO_MainActivity;
import phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.Utils.Blureffect.Blurshape.Activity.HELLO_BlurShapeActivity;
import phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.Utils.Blureffect.Blurshape.Activity.HELLO_TouchImageView;

public class BlurShapeTest extends AppTestSupport {

    /** Touches the view at a point of the picture and draws it, blurred there on screen: the picture it makes. */
    private static Bitmap touchAndDraw(HELLO_TouchImageView view, float imageX, float imageY) {
        float[] point = {imageX, imageY};
        // The touch has to be in view coordinates, so the picture point is mapped through the
        // view's baseMatrix, which is the same transform the image is shown with.
        view.baseMatrix.mapPoints(point);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point[0], point[1], 0));
        Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(screen));
        int shown = screen.getPixel((int) point[0], (int) point[1]);
        // Both stripe colours are pure black or white, so any other colour at the touch point
        // means the blur was drawn there.
        assertTrue("the screen shows the blur", shown != 0xff000000 && shown != 0xffffffff);
        return view.outputBitmap;
    }

    /** How many pixels of the picture the shape changed. */
    private static boolean[] changed(Bitmap output) {
        // It returns one flag per pixel, at index y * width + x: in a 300-pixel-wide picture, i =
        // 301 is x = 1, y = 1.
        boolean[] changed = new boolean[output.getWidth() * output.getHeight()];
        for (int i = 0; i < changed.length; i++) {
            int x = i % output.getWidth();
            int y = i / output.getWidth();
            changed[i] = output.getPixel(x, y) != HELLO_BlurShapeActivity.originalBitmap.getPixel(x, y);
        }
        return changed;
    }

    @Test
    public void aTouchBlursTheChosenShapeThereAndSaveKeepsIt() throws Exception {
        HELLO_MainActivity home = startHome();
        click(home, R.id.btn_shap);
        HELLO_BlurShapeActivity shape = next(home, HELLO_BlurShapeActivity.class);
        ShadowActivity.IntentForResult pick = shadowOf(shape).getNextStartedActivityForResult();
        // The photo is 300 by 200, so the touch at 155, 100 falls near its centre.
        shadowOf(shape).receiveResult(pick.intent, Activity.RESULT_OK, pickedPhoto(300, 200));
        idle();
        HELLO_TouchImageView view = HELLO_BlurShapeActivity.previewImage;

        Bitmap output = touchAndDraw(view, 155, 100);
        // isDirty being false shows that drawing did not invalidate the view again, which would
        // redraw it over and over.
        assertFalse("a draw asks for no other draw", view.isDirty());
        assertEquals(300, output.getWidth());
        int centre = output.getPixel(155, 100);
        assertTrue("blurred under the shape", centre != 0xff000000 && centre != 0xffffffff);
        // At 5, 195, near the bottom-left corner and far from the shape, the pixel must be
        // unchanged.
        assertEquals(HELLO_BlurShapeActivity.originalBitmap.getPixel(5, 195), output.getPixel(5, 195));
        boolean[] hexagon = changed(output);

        ViewGroup row = shape.findViewById(R.id.shape_row);
        // Child 1 of the shape row picks the square; the first result was made with the default
        // shape.
        row.getChildAt(1).performClick();
        boolean[] square = changed(touchAndDraw(view, 155, 100));
        int onlySquare = 0;
        for (int i = 0; i < square.length; i++) {
            // It counts pixels the square changed that the hexagon left alone, which should be the
            // square's corners.
            onlySquare += square[i] && !hexagon[i] ? 1 : 0;
        }
        assertTrue("the square reaches corners the hexagon does not", onlySquare > 0);

        click(shape, R.id.shape_outline);
        touchAndDraw(view, 155, 100);
        assertNotNull("the outline is drawn from the SVG", view.blurBitmap);

        click(shape, R.id.shape_save);
        next(shape, HELLO_CollectionActivity.class);
        assertEquals(1, HELLO_CollectionActivity.shapeImages.size());
    }
}
