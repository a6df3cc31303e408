/*
 * Feeds every touch to the view's own scale and gesture detectors, then records the raw touch
 * point and asks for a redraw.
 */
package dc;

import android.view.MotionEvent;
import android.view.View;

import phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.Utils.Blureffect.Blurshape.Activity.HELLO_TouchImageView;

/** Moves the blurred shape of a HELLO_TouchImageView to the touch. */
public class TouchListener implements View.OnTouchListener {
    private final HELLO_TouchImageView view;

    public TouchListener(HELLO_TouchImageView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        view.scaleDetector.onTouchEvent(event);
        view.gestureDetector.onTouchEvent(event);
        view.touchPoint.set(event.getX(), event.getY());
        view.invalidate();
        // Consuming every event, the down included, lets the view receive the rest of the gesture;
        // each move and the final up also update the point.
        return true;
    }
}
