/*
 * Keeps the viewer's action button in step with the page on screen by reading the viewer's public
 * fields fileNames, mediaItems and saveButton directly. The two scroll callbacks are required by
 * the interface and do nothing.
 */
package callbacks;

import androidx.viewpager.widget.ViewPager;

import phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.R;
import phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.Utils.Status_Saver.Activity.HELLO__ShowActivity;

/** On a new page, shows delete when that status is among the saved names, save otherwise. */
public class PageChangeListener implements ViewPager.OnPageChangeListener {
    private final HELLO__ShowActivity activity;

    public PageChangeListener(HELLO__ShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // The match is by file name only, so a status whose name equals a saved file's name counts
        // as saved.
        boolean saved = activity.fileNames.contains(activity.mediaItems.get(position).name);
        activity.saveButton.setImageResource(saved ? R.drawable.hello_delete : R.drawable.hello_save);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
