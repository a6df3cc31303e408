package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.OutputStream;

/**
 * Stand-in for uCrop's crop screen: shows the picture of "com.yalantis.ucrop.InputUri"; Crop
 * writes its largest centred square to "com.yalantis.ucrop.OutputUri" and answers RESULT_OK with
 * that uri, or 96 with the Throwable under "com.yalantis.ucrop.Error"; back cancels.
 */
public class UCropActivity extends Activity {
    public static final int RESULT_ERROR = 96;

    private Uri input;
    private Uri output;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        input = getIntent().getParcelableExtra("com.yalantis.ucrop.InputUri");
        output = getIntent().getParcelableExtra("com.yalantis.ucrop.OutputUri");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(this);
        image.setImageURI(input);
        root.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button crop = new Button(this);
        crop.setId(android.R.id.button1);
        crop.setText("Crop");
        crop.setOnClickListener(v -> crop());
        root.addView(crop);
        setContentView(root);
    }

    private void crop() {
        Intent result = new Intent();
        try (OutputStream out = getContentResolver().openOutputStream(output)) {
            Bitmap picture = MediaStore.Images.Media.getBitmap(getContentResolver(), input);
            int side = Math.min(picture.getWidth(), picture.getHeight());
            Bitmap square = Bitmap.createBitmap(picture, (picture.getWidth() - side) / 2, (picture.getHeight() - side) / 2, side, side);
            square.compress(Bitmap.CompressFormat.JPEG, 95, out);
            result.putExtra("com.yalantis.ucrop.OutputUri", output);
            setResult(RESULT_OK, result);
        } catch (Exception e) {
            result.putExtra("com.yalantis.ucrop.Error", e);
            setResult(RESULT_ERROR, result);
        }
        finish();
    }
}
