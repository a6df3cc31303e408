/*
 * A screen with no layout that only hands off to the camera app and reacts to its answer. The
 * target file is named, and its folder created, before the camera starts.
 */
package phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.Utils.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Takes a photo with the device's camera app into a new file of the Camera creation folder, then
 * opens My Creation; a cancel drops the file.
 */
public class HELLO_ClickActivity extends AppCompatActivity {
    public File photoFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photoFile = HELLO_CollectionActivity.newImageFile(this, "Camera");
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // FileProvider.getUriForFile needs a provider registered under exactly this authority. The
        // write grant lets the camera app write the file through the content uri.
        capture.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".provider", photoFile));
        capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(capture, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            startActivity(new Intent(this, HELLO_CollectionActivity.class));
        } else {
            // The camera app is the one that writes the file, so on cancel the file may not exist;
            // delete then just returns false.
            photoFile.delete();
        }
        // The activity finishes in both cases, so going back from My Creation skips this empty
        // screen.
        finish();
    }
}
