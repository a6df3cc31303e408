/*
 * A single process-wide instance, created eagerly, whose one public field carries a bitmap from
 * one screen to the next. Each capture replaces the previous bitmap.
 */
package holder;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.R;

/**
 * Holds the one bitmap handed between screens: the picked photo for the sketch screen, the
 * captured frame for the PIP save.
 */
public class BitmapHolder {
    private static final BitmapHolder INSTANCE = new BitmapHolder();

    public Bitmap bitmap;

    public static BitmapHolder getInstance() {
        return INSTANCE;
    }

    /** Draws the activity's flPip view into the held bitmap. */
    public void captureFrom(Activity activity) {
        View view = activity.findViewById(R.id.flPip);
        // The view must already be laid out, because a width or height of zero makes createBitmap
        // throw IllegalArgumentException.
        bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
    }
}
