/*
 * Shows a row of small tag views ahead of a block of wrapped text. It inflates a horizontal label
 * container and a MultiLineTextView from widget_custom_label_txt_view, and indents the text view's
 * first line by the measured width of the tags. The constructor reads the styled attributes,
 * replaces each unset one (read back as -1) with a dp default, and then calls initViews, so both
 * child views exist before any setter runs. setLabelAndText and setLabels rebuild the tags through
 * createLabelView and measureLabelSize, pass the summed width to setHeadSpace, set the text, and
 * finally size the label row to one text line with resizeLabelHeight.
 */
package com.ixvatia.view.textview;

import com.ixvatia.view.R;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import label.LabelInfo;

public class LabelTextView extends LinearLayout {

    /**
     * Kept from the constructor: initViews inflates with it and createLabelView builds every label
     * TextView with it.
     */
    public Context context;

    /**
     * MultiLineTextView also uses this as the starting value of its lineNumber.
     */
    public static final int DEFAULT_LINE_COUNT = 2;
    /**
     * Values of the ltLabelGravity attribute. updateLabelGravity maps them to CENTER_VERTICAL, TOP
     * and BOTTOM, and any other value falls back to center.
     */
    public static final int GRAVITY_CENTER = 0;
    public static final int GRAVITY_TOP = 1;
    public static final int GRAVITY_BOTTOM = 2;

    public LinearLayout labelLayout;
    public MultiLineTextView contentView;
    public int textColor;
    public int maxLines;
    public float textSize;
    public float labelTextSize;
    public int labelMarginTop;        // default 0
    public int labelMarginRight;      // default 2
    public int labelMiddleMarginRight;  // default 2
    public int labelPaddingLR;        // default 1
    public int labelPaddingTB;        // default 2
    public int labelGravity = GRAVITY_CENTER;


    public LabelTextView(Context context) {
        this(context, null);
    }

    public LabelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Every value must be read before array.recycle() below, because a recycled TypedArray
        // must not be used again.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LabelTextView);
        textColor = array.getColor(R.styleable.LabelTextView_ltTextColor, -1);
        maxLines = array.getInt(R.styleable.LabelTextView_ltLine, -1);
        textSize = array.getDimension(R.styleable.LabelTextView_ltTextSize, -1);

        labelTextSize = array.getDimension(R.styleable.LabelTextView_ltLabelTextSize, -1);
        // Dimensions come back in pixels and are truncated to int. A missing attribute yields -1,
        // which the checks below replace.
        labelMarginTop = (int) array.getDimension(R.styleable.LabelTextView_ltLabelMarginTop, -1);
        labelMarginRight = (int) array.getDimension(R.styleable.LabelTextView_ltLabelMarginRight, -1);
        labelMiddleMarginRight = (int) array.getDimension(R.styleable.LabelTextView_ltLabelMiddleMarginRight, -1);
        // When the attribute is absent, the field keeps its initializer, GRAVITY_CENTER.
        labelGravity = array.getInt(R.styleable.LabelTextView_ltLabelGravity, labelGravity);
        labelPaddingLR = (int) array.getDimension(R.styleable.LabelTextView_ltLabelPaddingLR, -1);
        labelPaddingTB = (int) array.getDimension(R.styleable.LabelTextView_ltLabelPaddingTB, -1);

        // -1 marks an attribute that was not set, and each one is swapped for a dp value through
        // dpToPx. For example, labelTextSize 10dp becomes 30 px at density 3.0.
        if (maxLines == -1) {
            maxLines = DEFAULT_LINE_COUNT;
        }

        if (labelTextSize == -1) {
            labelTextSize = dpToPx(10);
        }

        if (textSize == -1) {
            textSize = dpToPx(14);
        }

        if (labelMarginTop == -1) {
            labelMarginTop = dpToPx(0);
        }

        if (labelMarginRight == -1) {
            labelMarginRight = dpToPx(2);
        }
        if (labelMiddleMarginRight == -1) {
            labelMiddleMarginRight = dpToPx(2);
        }
        if (labelPaddingLR == -1) {
            labelPaddingLR = dpToPx(1);
        }
        if (labelPaddingTB == -1) {
            labelPaddingTB = dpToPx(2);
        }

        array.recycle();

        // Must come after the attribute reads, because initViews applies maxLines, textColor and
        // textSize to the content view.
        initViews();
    }

    /**
     * Uses the system display density rather than this view's Context resources, and rounds to the
     * nearest pixel: 2dp at density 2.75 gives 5.5 + 0.5 = 6 px.
     */
    public static int dpToPx(float dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }


    public MultiLineTextView getTextView() {
        return contentView;
    }

    /**
     * 将标签区域的高度设为一行内容文字的高度
     */
    public final void resizeLabelHeight() {

        // Height of one line at the content text size, from font top to bottom. For example, top
        // -40 and bottom 11 give 51.
        int textHeight = measureTextHeight(textSize);

        int height = textHeight;
        // The cast requires labelLayout's parent in the inflated layout to be a RelativeLayout,
        // otherwise it throws ClassCastException. The params object is edited in place and is not
        // passed back through setLayoutParams.
        RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams)
                labelLayout.getLayoutParams();
        lp.height = height;
        lp.topMargin = labelMarginTop;

        // Gravity then places the labels inside that one-line height.
        updateLabelGravity();
    }

    /**
     * 将标签区域的高度设为内容首行的高度
     */
    public final void alignLabelToFirstLine() {
        int topY = contentView.getLineBounds(0, null);
        int height = topY;
        RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams)
                labelLayout.getLayoutParams();
        lp.height = height;
        lp.topMargin = labelMarginTop;

        updateLabelGravity();
    }

    /**
     * The parameter shadows the labelTextSize field, and resizeLabelHeight passes the content
     * textSize. A fresh TextPaint with the default typeface does the measuring.
     */
    public final int measureTextHeight(float labelTextSize) {
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(labelTextSize);

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        return (int) Math.ceil(fm.bottom - fm.top);
    }

    /**
     * 根据LabelInfo创建固定的标签
     * 背景优先级为：背景色 > 背景图片（可带渐变颜色）> 默认背景色
     */
    public TextView createLabelView(LabelInfo labelInfo) {

        // Each label is a new wrap-content TextView. Its right margin labelMiddleMarginRight
        // separates it from the next label, and measureLabelSize counts that same margin.
        TextView tempLabelView = new TextView(context);
        LinearLayout.LayoutParams lp = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, labelMiddleMarginRight, 0);
        tempLabelView.setLayoutParams(lp);
        tempLabelView.setPadding(labelPaddingLR, labelPaddingTB, labelPaddingLR, labelPaddingTB);
        tempLabelView.setText(labelInfo.text);
        // Color.parseColor throws IllegalArgumentException on a malformed string, so textColor
        // must be empty or a valid color such as "#ff0000".
        tempLabelView.setTextColor(Color.parseColor(TextUtils.isEmpty(labelInfo.textColor) ? "#333333" : labelInfo.textColor));

        // The else branch runs only if labelTextSize was set to zero or less. It then uses the
        // content size minus 10 px, so 42 px content gives 32 px labels.
        if (labelTextSize > 0) {
            tempLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
        } else {
            tempLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize - 10);
        }

        if (labelInfo.bold) {
            tempLabelView.setTypeface(Typeface.DEFAULT_BOLD);
        }

        // 背景优先级为：背景色 > 背景图片（可带渐变颜色）> 默认背景色
        if (!TextUtils.isEmpty(labelInfo.backgroundColor)) {
            tempLabelView.setBackgroundColor(Color.parseColor(TextUtils.isEmpty(labelInfo.backgroundColor) ? "#8c2d99" : labelInfo.backgroundColor));
        } else if (labelInfo.backgroundRes > 0) {
            // The start and end colors tint this resource only when it inflates to a
            // GradientDrawable. mutate() gives this view its own drawable state, so recoloring
            // does not change other users of the same resource.
            tempLabelView.setBackgroundResource(labelInfo.backgroundRes);
            // Both colors non-zero gives a two-stop gradient, and a single non-zero color fills
            // the shape. Zero counts as unset here.
            if (labelInfo.startColor != 0 && labelInfo.endColor != 0) {
                Drawable background = tempLabelView.getBackground().mutate();
                if (background instanceof GradientDrawable) {
                    GradientDrawable myGrad = (GradientDrawable) background;
                    myGrad.setColors(new int[]{labelInfo.startColor, labelInfo.endColor});
                }
            } else if (labelInfo.startColor != 0) {
                Drawable background = tempLabelView.getBackground().mutate();
                if (background instanceof GradientDrawable) {
                    GradientDrawable myGrad = (GradientDrawable) background;
                    myGrad.setColor(labelInfo.startColor);
                }
            } else if (labelInfo.endColor != 0) {
                Drawable background = tempLabelView.getBackground().mutate();
                if (background instanceof GradientDrawable) {
                    GradientDrawable myGrad = (GradientDrawable) background;
                    myGrad.setColor(labelInfo.endColor);
                }
            }
        } else {
            // Used when the label has neither a background color string nor a positive resource
            // id.
            tempLabelView.setBackgroundColor(Color.parseColor("#8c2d99"));
        }

        return tempLabelView;
    }

    /**
     * Treats labelTextSize as sp and scales it by scaledDensity before measuring. For example, 10
     * at scaledDensity 3 is measured at 30 px.
     */
    @Deprecated
    public float measureTextWidth(String labelText, float labelTextSize) {
        TextPaint textPaint = new TextPaint();
        float dpi = getResources().getDisplayMetrics().scaledDensity;
        textPaint.setTextSize(dpi * labelTextSize);
        return textPaint.measureText(labelText);
    }

    /**
     * @param labelInfo - 标签文字
     * @return leftSpace - 标签所占宽度
     * rightSpace - 标签与标签间的距离
     */
    public float[] measureLabelSize(TextView text, String labelInfo) {
        // res[0] is the label's content width and res[1] the extra space around it, and callers
        // add the two. A null view returns these defaults as they are: the margin as width, and
        // the margin plus both horizontal paddings as extra.
        float[] res = new float[2];
        res[0] = labelMiddleMarginRight;
        res[1] = labelMiddleMarginRight + labelPaddingLR * 2;

        if (text == null) {
            return res;
        }
        // With no label text, the label is only its background. The width is the drawable's
        // intrinsic width (-1 for a drawable with no intrinsic size), a positive intrinsic height
        // becomes the view's height, and only the margin is added as extra. With no background the
        // defaults stand.
        if (TextUtils.isEmpty(labelInfo)) {
            Drawable drawable = text.getBackground();
            if (drawable != null) {
                int w = drawable.getIntrinsicWidth();
                int h = drawable.getIntrinsicHeight();

                if (h > 0) {
                    LinearLayout.LayoutParams lp =
                            (LinearLayout.LayoutParams) text.getLayoutParams();
                    lp.height = h;
                    text.setLayoutParams(lp);
                }

                res[0] = w;
                res[1] = labelMiddleMarginRight;
            }
        } else {
            // Uses the label view's own paint, already sized by createLabelView. For "NEW" at 10
            // px per glyph, margin 6 and padding 3, the result is {30, 12}.
            res[0] = text.getPaint().measureText(labelInfo);
        }
        return res;
    }


    public final void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaches to this LinearLayout, so the inflated layout is this view itself and both
        // children are found under it. The ids must exist there with these types, or the casts
        // fail.
        View layout = inflater.inflate(R.layout.widget_custom_label_txt_view, this, true);
        labelLayout = (LinearLayout) layout.findViewById(R.id.add_bkend_label_view);
        contentView = (MultiLineTextView) layout.findViewById(R.id.content_txt_view);
        // maxLines is never -1 after the constructor. setMaxLines does not change
        // MultiLineTextView.lineNumber, which is the value its line splitting uses.
        if (maxLines != -1) {
            contentView.setMaxLines(maxLines);
        }
        if (textColor != -1) {
            contentView.setTextColor(textColor);
        }
        if (textSize > 0) {
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }


    public void setLabelAndText(LabelInfo label, String text) {
        // Old labels are removed first, so repeated calls do not stack them.
        labelLayout.removeAllViews();

        if (label != null) {
            TextView labelView = createLabelView(label);
            labelLayout.addView(labelView);

            float[] leftMarginTotal = measureLabelSize(labelView, label.text);

            // The head space is width plus extra, so {30, 12} indents the first line by 42 px.
            // This single-label path does not swap the trailing middle margin for
            // labelMarginRight.
            contentView.setHeadSpace(leftMarginTotal[0] + leftMarginTotal[1]);
        } else {
            contentView.setHeadSpace(0);
        }

        contentView.setText(text);
        resizeLabelHeight();
    }

    /**
     * Reads labelGravity on every call, so a change to the public field takes effect only on the
     * next resizeLabelHeight or alignLabelToFirstLine.
     */
    public final void updateLabelGravity() {
        int gravity;
        switch (labelGravity) {
            case GRAVITY_TOP:
                gravity = Gravity.TOP;
                break;
            case GRAVITY_BOTTOM:
                gravity = Gravity.BOTTOM;
                break;
            case GRAVITY_CENTER:
            default:
                gravity = Gravity.CENTER_VERTICAL;
                break;
        }
        labelLayout.setGravity(gravity);
    }


    /**
     * 在文字前显示多个标签
     */
    public void setLabels(List<LabelInfo> labels, String text) {
        labelLayout.removeAllViews();

        if (labels != null && labels.size() != 0) {
            // leftSpace is an int, so each compound addition truncates the running float sum.
            int leftSpace = 0;
            for (int i = 0; i < labels.size(); i++) {
                LabelInfo label = labels.get(i);
                // Null entries are skipped and add no space.
                if (label != null) {
                    TextView labelView = createLabelView(label);
                    labelLayout.addView(labelView);

                    float[] leftMargin = measureLabelSize(labelView, label.text);

                    leftSpace += leftMargin[0] + leftMargin[1];
                }
            }

            // The last label's middle margin is replaced by labelMarginRight. Two labels of {30,
            // 12} with margin 6 and labelMarginRight 9 give 84 - 6 + 9 = 87.
            contentView.setHeadSpace(leftSpace - labelMiddleMarginRight + labelMarginRight);
        } else {
            contentView.setHeadSpace(0);
        }

        contentView.setText(text);
        resizeLabelHeight();
    }

    /**
     * Forwards to the content view only, and the label TextViews keep their own typeface.
     */
    @Deprecated
    public void setTypeface(Typeface typeface) {
        contentView.setTypeface(typeface);
    }

    @Deprecated
    public void setTextColor(int color) {
        contentView.setTextColor(color);
    }

    /**
     * setLines does not update lineNumber, so splitting in MultiLineTextView still uses its own
     * count.
     */
    public void setTextLine(int line) {
        contentView.setLines(line);
    }

    public void setContentTypeface(Typeface typeface) {
        contentView.setTypeface(typeface);
    }

    public void setContentTextColor(int color) {
        contentView.setTextColor(color);
    }

    /**
     * TextView.setTextSize(float) reads the size as sp, while initViews uses pixels.
     * ellipsisWidth, measured at construction, is not recomputed after this call.
     */
    public void setmContentTextSize(int size) {
        contentView.setTextSize(size);
    }
}
