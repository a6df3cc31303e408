/*
 * Keeps the running Application in a static field and builds the folder path for saved statuses
 * from external storage and the app's name, under "Status Saver".
 */
package phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.Utils.Status_Saver;

import android.app.Application;
import android.os.Environment;

import phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.R;

public class HELLO_Application extends Application {
    private static HELLO_Application instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /** The folder that saved statuses are copied into. */
    public static String getSaveDirectory() {
        // It relies on onCreate having run first, because instance is null until then and the call
        // would throw a NullPointerException.
        return Environment.getExternalStorageDirectory() + "/" + instance.getString(R.string.app_name) + "/Status Saver";
    }
}
