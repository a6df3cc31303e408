/*
 * A LinearLayout that always lays out its children side by side, so that layout files need not set
 * the orientation.
 */
package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The horizontal row that holds the message chips. */
public class CategoryLayout extends LinearLayout {
    public CategoryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
