/*
 * Turns the bitmap left in BitmapHolder into a grey pencil drawing once, on create, and keeps it
 * for Save, so the holder must hold a bitmap before this screen starts. toSketch works on raw ARGB
 * ints and reuses blur from HELLO_bluMainActivity to soften the inverse.
 */
package phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.Utils.Sketch;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import holder.BitmapHolder;

import phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.R;
import phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.Utils.Activity.HELLO_CollectionActivity;
import phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.Utils.Blureffect.HELLO_bluMainActivity;

/** Shows the picked photo of BitmapHolder as a pencil sketch; Save writes it into the Sketch folder. */
public class HELLO_DownloadFileActivity extends AppCompatActivity {
    public Bitmap sketch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hello_activity_editor);
        sketch = toSketch(BitmapHolder.getInstance().bitmap);
        ((ImageView) findViewById(R.id.editor_image)).setImageBitmap(sketch);
        findViewById(R.id.editor_save).setOnClickListener(v -> HELLO_CollectionActivity.saveAndOpen(this, sketch, "Sketch"));
    }

    /** Grey copy, colour-dodged with a blurred copy of its inverse: edges dark, flat areas white. */
    public static Bitmap toSketch(Bitmap photo) {
        int width = photo.getWidth();
        int height = photo.getHeight();
        int[] pixels = new int[width * height];
        photo.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] grey = new int[pixels.length];
        int[] inverted = new int[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            // Luma is computed with weights 0.299, 0.587 and 0.114 in integer thousandths. Alpha
            // is ignored, and every output pixel is opaque.
            grey[i] = ((c >> 16 & 0xff) * 299 + (c >> 8 & 0xff) * 587 + (c & 0xff) * 114) / 1000;
            // Multiplying by 0x010101 copies one 0-255 value into red, green and blue.
            inverted[i] = 0xff000000 | (255 - grey[i]) * 0x010101;
        }
        Bitmap invertedBitmap = Bitmap.createBitmap(inverted, width, height, Bitmap.Config.ARGB_8888);
        HELLO_bluMainActivity.blur(invertedBitmap, 4).getPixels(inverted, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            // The image is grey, so the blue byte stands for all three channels.
            int blend = inverted[i] & 0xff;
            // This is a colour dodge, with blend 255 handled first to avoid dividing by zero. Flat
            // grey 100 has a blurred inverse of 155, giving 100*255/100 = 255, white. Where the
            // blur pulls the inverse down to 100, the result is 100*255/155 = 164, a grey line.
            int value = blend == 255 ? 255 : Math.min(255, grey[i] * 255 / (255 - blend));
            pixels[i] = 0xff000000 | value * 0x010101;
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
