// Replacement for RWidgetHelper (com.ruffian.library.widget): the helper a custom R-widget (a view
// class not in the library) builds with its context, itself and its attributes, and forwards its
// draw and layout to. Its background, border and corners come from the RBaseHelper stand-in.
package viewhelper;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.ruffian.library.widget.helper.RBaseHelper;

public class BridgeHost<T extends View> extends RBaseHelper {

    public BridgeHost(Context context, T view, AttributeSet attrs) {
        super(view);
    }

    /** The background drawable draws border and corners under the content; nothing goes on top. */
    public void dispatchDraw(Canvas canvas) {
    }

    /** Once laid out, the content is clipped to the rounded background. */
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (view.getBackground() != null) view.setClipToOutline(true);
    }
}
