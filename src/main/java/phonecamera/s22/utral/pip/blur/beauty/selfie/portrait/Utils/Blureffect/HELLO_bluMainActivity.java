/*
 * Besides its own pick, blur and save screen, provides the two static helpers the other editors
 * use: decode reads a picture through the content resolver, and blur returns a softened copy. The
 * screen starts the picker at once. The preview and Save act only after a result sets blurred, so
 * Save before a pick does nothing.
 */
package phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.Utils.Blureffect;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;

import phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.R;
import phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.Utils.Activity.HELLO_CollectionActivity;

/** Picks a photo from the gallery, shows it blurred, and saves it into the Blur folder. */
public class HELLO_bluMainActivity extends AppCompatActivity {
    public ImageView preview;
    public Bitmap blurred;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hello_activity_editor);
        preview = findViewById(R.id.editor_image);
        findViewById(R.id.editor_save).setOnClickListener(v -> {
            if (blurred != null) {
                HELLO_CollectionActivity.saveAndOpen(this, blurred, "Blur");
            }
        });
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            try {
                blurred = blur(decode(this, data.getData()), 12);
                preview.setImageBitmap(blurred);
            } catch (IOException e) {
                Toast.makeText(this, "Could not open the picture.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** Decodes the picture at a uri. */
    public static Bitmap decode(Context context, Uri uri) throws IOException {
        // try-with-resources closes the stream even when decoding fails. An unreadable uri throws
        // FileNotFoundException, which is an IOException, and the callers catch it.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** A box blur run three times across and down: a new mutable bitmap of the source's size. */
    public static Bitmap blur(Bitmap source, int radius) {
        int width = source.getWidth();
        int height = source.getHeight();
        // There are two full-size int buffers. Rows are blurred from pixels into temp, then
        // columns from temp back into pixels, so after each pass the result is in pixels again.
        int[] pixels = new int[width * height];
        int[] temp = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        // Three box passes approximate a Gaussian blur. Integer division truncates each average,
        // so values can drop slightly on each pass.
        for (int pass = 0; pass < 3; pass++) {
            blurLines(pixels, temp, height, width, width, 1, radius);
            blurLines(temp, pixels, width, height, 1, width, radius);
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /** Averages each pixel with its neighbours along a line, the ends repeated past the edge. */
    private static void blurLines(int[] in, int[] out, int lines, int length, int lineStep, int step, int radius) {
        // The window spans 2*radius+1 pixels, so radius 12 averages 25.
        int window = 2 * radius + 1;
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            int[] sum = new int[4];
            // This primes the sum for position 0 with indices clamped to the line, so the first
            // pixel counts radius+1 times.
            for (int k = -radius; k <= radius; k++) {
                add(sum, in[start + Math.min(Math.max(k, 0), length - 1) * step], 1);
            }
            for (int i = 0; i < length; i++) {
                // Each channel average is truncated, and alpha is averaged like the colours.
                out[start + i * step] = (sum[0] / window) << 24 | (sum[1] / window) << 16 | (sum[2] / window) << 8 | sum[3] / window;
                // This slides the window one step: it adds the pixel entering at i+radius+1 and
                // drops the one leaving at i-radius, both clamped. For radius 1 and reds 0, 30,
                // 60, the sums 30, 90, 150 give 10, 30, 50.
                add(sum, in[start + Math.min(i + radius + 1, length - 1) * step], 1);
                add(sum, in[start + Math.max(i - radius, 0) * step], -1);
            }
        }
    }

    private static void add(int[] sum, int color, int sign) {
        // The unsigned shift keeps alpha positive; with a signed shift, any alpha above 127 would
        // come out negative.
        sum[0] += sign * (color >>> 24);
        sum[1] += sign * (color >> 16 & 0xff);
        sum[2] += sign * (color >> 8 & 0xff);
        sum[3] += sign * (color & 0xff);
    }
}
