/*
 * A name-only FileFilter, used here to list the saved-status folder.
 */
package callbacks;

import java.io.File;
import java.io.FileFilter;

import phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.Utils.Status_Saver.Activity.HELLO__ShowActivity;

/** Accepts the saved statuses: ".jpg" and ".mp4" files. */
public class SavedFileFilter implements FileFilter {

    /** The task is the listing this filter serves; the rule does not depend on it. */
    public SavedFileFilter(HELLO__ShowActivity.LoadFilesTask task) {
    }

    @Override
    public boolean accept(File file) {
        // The test is case-sensitive and uses the name alone, so a directory whose name ends in
        // ".jpg" also passes.
        return file.getName().endsWith(".jpg") || file.getName().endsWith(".mp4");
    }
}
