/*
 * Builds a three-layer stack in code and fills it once, when the view is created, from the static
 * HELLO_Activitypipimage.imageUri, which must be set before then. The three image views are public
 * fields so the host screen can change them later. All three are null before onCreateView runs,
 * and the frame layer stays empty until a shape is set on it.
 */
package gc;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import java.io.IOException;

import phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.Utils.Blureffect.HELLO_bluMainActivity;
import phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.Utils.Pipimg.HELLO_Activitypipimage;

/** The cropped photo of HELLO_Activitypipimage.imageUri over a blurred copy of itself, under a frame. */
public class PipFragment extends Fragment {
    public ImageView background;
    public ImageView photo;
    public ImageView frame;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        background = new ImageView(getActivity());
        background.setScaleType(ImageView.ScaleType.CENTER_CROP);
        photo = new ImageView(getActivity());
        // This is 32 dp converted to pixels and truncated: at density 2.75 it is 88 pixels, and
        // that much of the blurred copy shows around the photo.
        int margin = (int) (32 * getResources().getDisplayMetrics().density);
        photo.setPadding(margin, margin, margin, margin);
        frame = new ImageView(getActivity());
        frame.setScaleType(ImageView.ScaleType.FIT_XY);
        // Children of a FrameLayout draw in the order they are added, so the frame lies over the
        // photo and the photo over the blurred background.
        root.addView(background, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        root.addView(photo, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        root.addView(frame, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        try {
            Bitmap picture = HELLO_bluMainActivity.decode(getActivity(), HELLO_Activitypipimage.imageUri);
            background.setImageBitmap(HELLO_bluMainActivity.blur(picture, 16));
            photo.setImageBitmap(picture);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return root;
    }
}
