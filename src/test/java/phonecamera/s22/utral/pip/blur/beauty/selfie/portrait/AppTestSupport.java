/*
 * Base class for the app's Robolectric tests: it starts screens the way the system does and plays
 * the outside apps those screens call. Each test begins by clearing FileProvider's cached roots,
 * because every test gets new storage folders. The helpers are meant to be chained: startHome or
 * openStatusSaver gives the first screen; next turns the last started intent into a live activity;
 * click and idle run the main looper; and pump waits for background work. installApp, pickedPhoto
 * and picture stand in for other apps and for user files.
 */
package phonecamera.s22.utral.pip.blur.beauty.selfie.portrait;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.Utils.Activity.HELLO_MainActivity;
import phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.Utils.Status_Saver.Activity.HELLO__GuideActivity;

/** Starts the app as Android does and plays the other apps that answer its intents. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestSupport {

    /** FileProvider keeps the roots it read in a static cache; each test has new storage folders. */
    @Before
    public void forgetFileProviderRoots() throws ReflectiveOperationException {
        // The cache is a private static field, so reflection is the only way to reach it; a stale
        // entry would point at the folder of an earlier test.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Starts the launcher activity with the three permissions it asks for granted. */
    protected HELLO_MainActivity startHome() {
        // With these granted before the activity is built, it does not stop to ask; HomeTest
        // builds it without this step to test the asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(HELLO_MainActivity.class).setup().get();
    }

    /** Opens the status saver from the drawer. */
    protected HELLO__GuideActivity openStatusSaver() {
        HELLO_MainActivity home = startHome();
        // This builds drawer row 0 straight from the adapter and clicks it, so the drawer never
        // has to be opened or drawn.
        home.drawerList.getAdapter().getView(0, null, home.drawerList).performClick();
        return next(home, HELLO__GuideActivity.class);
    }

    /** The status saver's page of that type. */
    protected static <T extends Fragment> T page(HELLO__GuideActivity guide, Class<T> type) {
        for (Fragment fragment : guide.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        // Only fragments the manager has already added are searched, so a page that is not yet
        // created fails here.
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    /** Builds and resumes the activity that {@code from} started last, checking its class. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        // Each call takes the intent off the shadow's queue, so two calls in a row see two
        // different starts; if nothing was started this is null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Idling after the click lets any work the click posted to the main thread run before the test
     * checks the result.
     */
    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Plays another app: one that opens the scheme's links, in that package. */
    protected static void installApp(String packageName, String scheme) {
        // The activity class name is made up as the package plus ".Main"; only its intent filter
        // matters to intent resolution.
        ComponentName app = new ComponentName(packageName, packageName + ".Main");
        IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
        links.addCategory(Intent.CATEGORY_DEFAULT);
        links.addDataScheme(scheme);
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.addActivityIfNotPresent(app);
        packageManager.addIntentFilterForActivity(app, links);
    }

    /** Lets background work finish and delivers what it posts to the main thread. */
    protected static void pump(BooleanSupplier done) throws InterruptedException {
        // It waits at most 100 rounds of 50 ms, about 5 seconds, and stops early once done is
        // true; the last idle delivers what the final round posted.
        for (int round = 0; round < 100 && !done.getAsBoolean(); round++) {
            idle();
            Thread.sleep(50);
        }
        idle();
    }

    /** A creation folder, <external storage>/<app_name>/<name>. */
    protected static File creations(String name) {
        // The same app_name folder as HELLO_Application.getSaveDirectory, but taking any subfolder
        // name, such as Blur, Camera or Sketch.
        return new File(Environment.getExternalStorageDirectory() + "/"
                + RuntimeEnvironment.getApplication().getString(R.string.app_name), name);
    }

    /** The gallery's answer: a picture made for the try. */
    protected static Intent pickedPhoto(int width, int height) throws IOException {
        File file = picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png"), width, height);
        return new Intent().setData(Uri.fromFile(file));
    }

    /** Writes a PNG picture: black and white vertical stripes, 10 pixels wide, on a red band at the top. */
    protected static File picture(File file, int width, int height) throws IOException {
        // mkdirs creates any missing folders, since the test's creation folders may not exist yet.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // Rows 0 to 9 are red; below them the column's x / 10 decides the colour, so x =
                // 15 gives 1, which is odd and therefore white, and x = 25 gives 2, which is
                // black.
                bitmap.setPixel(x, y, y < 10 ? 0xffff0000 : (x / 10) % 2 == 0 ? 0xff000000 : 0xffffffff);
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
