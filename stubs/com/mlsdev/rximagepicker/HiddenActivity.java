package com.mlsdev.rximagepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the image-picker library's screen: asks the gallery for one image, hands its Uri
 * to the waiting RxImagePicker and finishes. A cancelled pick emits nothing.
 */
public class HiddenActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // This stub always opens the gallery and ignores "image_source", unlike the library,
            // which opens the camera for a camera source.
            Intent pick = new Intent(Intent.ACTION_PICK);
            pick.setType("image/*");
            startActivityForResult(pick, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RxImagePicker.pending != null) {
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                RxImagePicker.pending.onNext(data.getData());
            }
            RxImagePicker.pending.onComplete();
        }
        finish();
    }
}
