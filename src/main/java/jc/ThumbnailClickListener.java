/*
 * One listener per shape thumbnail, with the position fixed at construction as an index into the
 * adapter's shapes array.
 */
package jc;

import android.view.View;

import phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.Utils.Pipimg.HELLO_Activitypipimage;

/** Puts the tapped shape on the PIP fragment as its frame. */
public class ThumbnailClickListener implements View.OnClickListener {
    private final HELLO_Activitypipimage.ThumbnailAdapter adapter;
    private final int position;

    public ThumbnailClickListener(HELLO_Activitypipimage.ThumbnailAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * The view's context must be the HELLO_Activitypipimage itself, not a wrapper, or the cast
     * fails; its fragment must already have created its views so that frame is set.
     */
    @Override
    public void onClick(View v) {
        ((HELLO_Activitypipimage) v.getContext()).fragment.frame.setImageResource(adapter.shapes[position]);
    }
}
