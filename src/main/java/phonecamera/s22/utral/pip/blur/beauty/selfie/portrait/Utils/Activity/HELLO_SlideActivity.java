/*
 * Shows a swipeable full-screen gallery of saved images, starting at the image the caller named.
 * The caller's boolean extras choose which static list of HELLO_CollectionActivity to show. The
 * pager then builds one ImagePage fragment per path, on demand, from that list.
 */
package phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.Utils.Activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.util.ArrayList;

import phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.R;

public class HELLO_SlideActivity extends AppCompatActivity {
    public String currentImage;
    public int currentPosition;
    public ArrayList<String> images = new ArrayList<>();
    public ViewPager pager;
    public boolean fromBlur,fromShape,fromPip,fromSketch;
    public boolean fromCamera;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hello_activity_slide_show);

        pager = findViewById(R.id.view_pager);

        currentImage = getIntent().getStringExtra("currentimage");
        fromCamera = getIntent().getBooleanExtra("iscamera", false);
        fromBlur = getIntent().getBooleanExtra("isblur", false);
        fromShape = getIntent().getBooleanExtra("isshape", false);
        fromPip = getIntent().getBooleanExtra("ispip", false);
        fromSketch = getIntent().getBooleanExtra("issketch", false);

        // The flags are checked in this order and the first true one wins. With none set, the list
        // stays empty and the pager shows no pages. The chosen list is the same object held by
        // HELLO_CollectionActivity, not a copy.
        if (fromCamera) {
            images = HELLO_CollectionActivity.cameraImages;
        }
        else if (fromBlur) {
            images = HELLO_CollectionActivity.blurImages;
        }
        else if (fromShape) {
            images = HELLO_CollectionActivity.shapeImages;
        }
        else if (fromPip) {
            images = HELLO_CollectionActivity.pipImages;
        }
        else if (fromSketch) {
            images = HELLO_CollectionActivity.sketchImages;
        }

        SlideAdapter adapter = new SlideAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);

        // The loop runs to the end, so the last matching entry wins. With no match, the position
        // stays 0 and the pager opens on the first image.
        for (int i = 0; i < images.size(); i++) {
            if (images.get(i).equals(currentImage)) {
                currentPosition = i;
            }}
        pager.setCurrentItem(currentPosition);
    }

    public class SlideAdapter extends FragmentStatePagerAdapter {

        public SlideAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Fragment getItem(int position) {
            // The path goes in through the fragment's arguments, so a fragment recreated by the
            // state adapter still finds it.
            ImagePage page = new ImagePage();
            Bundle args = new Bundle();
            args.putString("path", images.get(position));
            page.setArguments(args);
            return page;
        }


    }

    /** One page of the slide show: the image file at "path". */
    public static class ImagePage extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ImageView image = new ImageView(getActivity());
            // The path is read as a local file and shown through a file URI.
            image.setImageURI(Uri.fromFile(new File(getArguments().getString("path"))));
            return image;
        }
    }
}
