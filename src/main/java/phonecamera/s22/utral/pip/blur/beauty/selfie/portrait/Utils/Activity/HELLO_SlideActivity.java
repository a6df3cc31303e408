package phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.Utils.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import c1.h0_2;
import c1.z_2;

import java.util.ArrayList;

import phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.R;

/**
 * Pager over one of the collection lists, opened at the image named in the intent.
 */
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

        // These extra keys must match the ones set by the launching screen. The first true flag
        // wins, in the order checked below. With no flag set, the list stays empty.
        currentImage = getIntent().getStringExtra("currentimage");
        fromCamera = getIntent().getBooleanExtra("iscamera", false);
        fromBlur = getIntent().getBooleanExtra("isblur", false);
        fromShape = getIntent().getBooleanExtra("isshape", false);
        fromPip = getIntent().getBooleanExtra("ispip", false);
        fromSketch = getIntent().getBooleanExtra("issketch", false);

        if (fromCamera) {
            // This assigns the shared static list itself, not a copy, so changes made to it in
            // HELLO_CollectionActivity show up here.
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

        // If the name appears more than once, the last match wins. If it is absent or currentimage
        // is null, the position stays 0.
        for (int i = 0; i < images.size(); i++) {
            if (images.get(i).equals(currentImage)) {
                currentPosition = i;
            }}
        pager.setCurrentItem(currentPosition);
    }

    public class SlideAdapter extends h0_2 {

        public SlideAdapter(z_2 fm) {
            super(fm);
        }

        @Override
        public int c() {
            // The page count is the size of images, the same list used to find the start position.
            return images.size();
        }



    }

}
