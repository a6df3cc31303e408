/*
 * Tests the home screen's launcher buttons, its drawer and its back and permission handling. The
 * drawer is opened by the menu button and drawn frame by frame until it settles. Each of its five
 * rows starts the expected screen or intent, and My Creation closes the drawer. Back opens an exit
 * screen that finishes on either answer while home stays alive. Rate us falls back to the web page
 * when no store app answers. The screen requests its three permissions with code 123, and opens My
 * Creation only when all three are granted.
 */
package phonecamera.s22.utral.pip.blur.beauty.selfie.portrait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.Utils.Activity.HELLO_CollectionActivity;
import phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.Utils.Activity.HELLO_ExitActivity;
import phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.Utils.Activity.HELLO_MainActivity;
import phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.Utils.Status_Saver.Activity.HELLO__GuideActivity;

public class HomeTest extends AppTestSupport {

    private View row(HELLO_MainActivity home, int position) {
        return home.drawerList.getAdapter().getView(position, null, home.drawerList);
    }

    /** The drawer slides as the screen is drawn: draws frames until it settles. */
    private static void settle(HELLO_MainActivity home) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms is about one second of animation, enough for the drawer to finish
        // opening or closing.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            home.getWindow().getDecorView().draw(canvas);
        }
    }

    @Test
    public void drawerRowsOpenTheirScreensAndBackAsksToExit() {
        HELLO_MainActivity home = startHome();
        for (int id : new int[]{R.id.btn_camera, R.id.btn_blure, R.id.btn_shap, R.id.btn_sketch, R.id.btn_pip}) {
            assertTrue(home.findViewById(id).isShown());
        }
        click(home, R.id.nav_menu);
        settle(home);
        assertTrue(home.drawerLayout.isDrawerOpen(Gravity.START));
        assertEquals(5, home.drawerList.getAdapter().getCount());

        row(home, 0).performClick();
        next(home, HELLO__GuideActivity.class);
        row(home, 1).performClick();
        assertEquals("market://details?id=" + home.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());
        row(home, 2).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Row 2 wraps an ACTION_SEND intent in a chooser.
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        row(home, 3).performClick();
        Intent policy = shadowOf(home).getNextStartedActivity();
        assertEquals(home.getString(R.string.policy), policy.getDataString());
        // Row 3 opens the policy link from resources as a browsable intent.
        assertTrue(policy.hasCategory(Intent.CATEGORY_BROWSABLE));
        row(home, 4).performClick();
        next(home, HELLO_CollectionActivity.class);
        settle(home);
        // Opening My Creation from row 4 also closes the drawer, which is seen only after
        // settling.
        assertFalse(home.drawerLayout.isDrawerOpen(Gravity.START));

        home.onBackPressed();
        // Back does not finish home; it starts the exit screen, which answers for it.
        assertFalse(home.isFinishing());
        HELLO_ExitActivity exit = next(home, HELLO_ExitActivity.class);
        click(exit, R.id.exit_no);
        assertTrue(exit.isFinishing());
        home.onBackPressed();
        exit = next(home, HELLO_ExitActivity.class);
        click(exit, R.id.exit_yes);
        assertTrue(exit.isFinishing());
    }

    @Test
    public void rateUsFallsBackToTheWebPageWithoutAStoreApp() {
        HELLO_MainActivity home = startHome();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        installApp("browser", "http");
        row(home, 1).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=" + home.getPackageName(),
                shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void permissionsAreAskedAndMyCreationOpensOnlyWhenAllAreGranted() {
        // Built without granting, so the screen has to request the permissions itself.
        HELLO_MainActivity home = Robolectric.buildActivity(HELLO_MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(123, request.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE), Arrays.asList(request.requestedPermissions));

        // This clears whatever the screen started on creation, so the null check below only sees
        // what the permission answer does.
        shadowOf(home).getNextStartedActivity();
        // With one result of -1 (denied), a toast shows and nothing is started.
        home.onRequestPermissionsResult(123, request.requestedPermissions, new int[]{0, -1, 0});
        assertEquals("Permissions denied.", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        // With all three results 0 (granted), the answer opens My Creation.
        home.onRequestPermissionsResult(123, request.requestedPermissions, new int[]{0, 0, 0});
        next(home, HELLO_CollectionActivity.class);
    }
}
