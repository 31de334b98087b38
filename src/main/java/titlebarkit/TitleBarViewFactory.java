package titlebarkit;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Builds the views of the title-bar items (back arrow, title, text and image buttons). */
public final class TitleBarViewFactory {

    private TitleBarViewFactory() {
    }

    private static int dp(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** A side item: full bar height, horizontal padding, content aligned by [gravity]. */
    public static void setupContainer(Context context, LinearLayout container, int gravity) {
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(gravity);
        container.setMinimumWidth(dp(context, 44));
        container.setPadding(dp(context, 12), 0, dp(context, 12), 0);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The left item holding the back arrow. */
    public static void setupLeftContainer(Context context, LinearLayout container) {
        setupContainer(context, container, Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }

    public static ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        int size = dp(context, 24);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return imageView;
    }

    /** Dark back arrow, for light bars. */
    public static View createBackView(Context context) {
        ImageView back = createImageView(context);
        back.setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        back.setColorFilter(Color.BLACK);
        return back;
    }

    /** Light back arrow, for dark or image bars. */
    public static View createAltBackView(Context context) {
        ImageView back = createImageView(context);
        back.setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        back.setColorFilter(Color.WHITE);
        return back;
    }

    /** Single-line text for a side item. */
    public static TextView createTextView(Context context) {
        TextView textView = new TextView(context);
        textView.setSingleLine(true);
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return textView;
    }

    /** The centred page title, ellipsized at the end. */
    public static TextView createTitleView(Context context) {
        TextView title = createTextView(context);
        title.setEllipsize(android.text.TextUtils.TruncateAt.END);
        return title;
    }

    /** Items give visual feedback while pressed. */
    public static void applyItemStyle(View item) {
        item.setClickable(true);
        TypedValue outValue = new TypedValue();
        if (item.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)) {
            item.setBackgroundResource(outValue.resourceId);
        }
    }
}
