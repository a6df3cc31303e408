/*
 * Opens the gallery picker as soon as it is created and keeps the picked photo and its blurred
 * copy in public static fields. It builds one tappable thumbnail per shape of the current style.
 * Because the static bitmaps are cleared on each create, blurredBitmap is null until a picture
 * arrives, and shape taps until then only record the choice. After a pick, the sizes and both
 * bitmaps must be set before setupBitmaps runs.
 */
package phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.Utils.Blureffect.Blurshape.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;

import phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.R;
import phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.Utils.Activity.HELLO_CollectionActivity;
import phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.Utils.Blureffect.HELLO_bluMainActivity;

/**
 * Picks a photo and shows it in HELLO_TouchImageView, which blurs the chosen shape where it is
 * touched; Save writes the result into the Shape folder.
 */
public class HELLO_BlurShapeActivity extends AppCompatActivity {
    public static Bitmap originalBitmap;
    public static Bitmap blurredBitmap;
    /** Solid-shape masks by style and shape. */
    public static int[][] shapeResources = {{
            R.drawable.hello_shape_0, R.drawable.hello_shape_1, R.drawable.hello_shape_2, R.drawable.hello_shape_3,
            R.drawable.hello_shape_4, R.drawable.hello_shape_5, R.drawable.hello_shape_6
    }};
    public static int imageWidth;
    public static int imageHeight;
    public static int previewWidth;
    public static HELLO_TouchImageView previewImage;
    public static CompoundButton shapeSwitch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hello_activity_blurshape);
        // Static fields outlive the activity, so without this reset a photo from an earlier visit
        // would still be in place.
        originalBitmap = null;
        blurredBitmap = null;
        previewImage = findViewById(R.id.shape_view);
        shapeSwitch = findViewById(R.id.shape_outline);
        shapeSwitch.setOnCheckedChangeListener((button, checked) -> previewImage.invalidate());
        LinearLayout row = findViewById(R.id.shape_row);
        // Only style row 0 exists, so styleIndex must be 0 here or the lookup goes out of bounds;
        // that row has seven shapes.
        for (int i = 0; i < shapeResources[previewImage.styleIndex].length; i++) {
            // A final copy is needed for the lambda, since the loop variable itself cannot be
            // captured.
            final int shape = i;
            ImageView thumb = new ImageView(this);
            thumb.setImageResource(shapeResources[previewImage.styleIndex][i]);
            // 120 by 120 pixels, not scaled for density.
            thumb.setLayoutParams(new LinearLayout.LayoutParams(120, 120));
            thumb.setOnClickListener(v -> {
                previewImage.shapeIndex = shape;
                // Before a photo is picked only the index is stored; the chosen shape takes effect
                // when setupBitmaps runs after the pick.
                if (blurredBitmap != null) {
                    previewImage.setupBitmaps();
                    previewImage.invalidate();
                }
            });
            row.addView(thumb);
        }
        findViewById(R.id.shape_save).setOnClickListener(v -> {
            if (previewImage.outputBitmap != null) {
                HELLO_CollectionActivity.saveAndOpen(this, previewImage.outputBitmap, "Shape");
            }
        });
        // Request code 1 is the only request this screen makes, so the result handler does not
        // check it.
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the screen blank with nothing to save.
        if (resultCode == RESULT_OK) {
            try {
                originalBitmap = HELLO_bluMainActivity.decode(this, data.getData());
            } catch (IOException e) {
                Toast.makeText(this, "Could not open the picture.", Toast.LENGTH_SHORT).show();
                return;
            }
            // Radius 12 gives a 25-pixel window on each pass.
            blurredBitmap = HELLO_bluMainActivity.blur(originalBitmap, 12);
            imageWidth = originalBitmap.getWidth();
            imageHeight = originalBitmap.getHeight();
            previewWidth = previewImage.getWidth();
            previewImage.setImageBitmap(originalBitmap);
            previewImage.setupBitmaps();
        }
    }
}
