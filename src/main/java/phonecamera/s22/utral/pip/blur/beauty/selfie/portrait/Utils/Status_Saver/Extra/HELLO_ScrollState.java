/*
 * A ViewPager subclass that adds nothing of its own: it only passes the layout's context and
 * attributes to ViewPager.
 */
package phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.Utils.Status_Saver.Extra;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** The pager of the status viewer. */
public class HELLO_ScrollState extends ViewPager {
    public HELLO_ScrollState(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
