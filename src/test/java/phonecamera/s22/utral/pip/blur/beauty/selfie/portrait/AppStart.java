/*
 * Starts the app as a launcher would, under Robolectric with native graphics, then reports what
 * the first screen shows. It reads the launcher activity from the package manager's launch intent
 * and builds it through its full lifecycle. It then walks the visible view tree, printing the text
 * views, and draws the whole window into a PNG. It asserts nothing, so it only fails if the launch
 * or the drawing throws.
 */
package phonecamera.s22.utral.pip.blur.beauty.selfie.portrait;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start (not a test): launches the manifest's launcher activity under Robolectric,
 * prints what the home screen shows and writes its picture to target/home.png.
 * Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // This is null when the manifest declares no launcher activity, and the next line would
        // then throw.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup() runs create, start, post-create, resume and the first visible layout, so the
        // decor view has a real size by the next steps.
        Activity home = Robolectric.buildActivity(launcher, launch).setup().get();
        View root = home.getWindow().getDecorView();
        System.out.println("Started " + context.getApplicationContext().getClass().getSimpleName() + " / " + launcher.getSimpleName());
        print(root);
        // Bitmap.createBitmap throws if either size is zero, so this needs the window to have been
        // laid out.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Home screen picture: target/home.png");
    }

    /**
     * An invisible or gone view stops the walk, so none of its children are printed either, even
     * visible ones.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
