/*
 * A Runnable for posting the save step. It reads the holder when it runs, not when it is built, so
 * BitmapHolder must hold a bitmap by then.
 */
package jc;

import android.app.Activity;

import holder.BitmapHolder;

import phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.Utils.Activity.HELLO_CollectionActivity;

/** Saves the captured PIP frame into the PIP folder and opens My Creation. */
public class DoneRunnable implements Runnable {
    private final Activity activity;

    public DoneRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        HELLO_CollectionActivity.saveAndOpen(activity, BitmapHolder.getInstance().bitmap, "PIP");
    }
}
