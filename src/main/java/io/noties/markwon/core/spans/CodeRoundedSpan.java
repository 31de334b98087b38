/*
 * Replaces a run of text with a filled rounded rectangle and draws the text on it in the theme's
 * code style. getSize and draw both apply that style to the paint and strip no-break spaces from
 * both ends before measuring, so the width reserved in layout matches the width drawn. getSize
 * also stretches the line's font metrics by the vertical padding, centred on the original ascent
 * and descent. draw puts the paint's color and text size back afterwards, because the same paint
 * goes on to draw the surrounding text.
 */
package io.noties.markwon.core.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

import io.noties.markwon.core.MarkwonTheme;

/**
 * 绘制领有圆角边框的背景Span，且支持垂直水平多维度调整
 */
public class CodeRoundedSpan extends ReplacementSpan {
    private final RectF rectF;
    private final Paint backgroundPaint;
    /**
     * 从文字到矩形对左边距, 即水平内边距
     */

    private final float horizontalPadding;

    /**
     * 从文字到矩形顶部边距, 即竖直内边距
     */
    private final float verticalPadding;

    /**
     * 背景左右边的外边距
     */
    private final float backgroundHorizontalMargin;
    /**
     * 文字的竖直偏移
     */
    private final float textVerticalOffset;

    /**
     * 圆角矩形半径
     */
    private final float cornerRadius;

    /**
     * 获取主题对象
     */
    private final MarkwonTheme theme;

    public CodeRoundedSpan(@NonNull MarkwonTheme theme) {
        // Defaults are a corner radius of 12, horizontal padding of 24, vertical padding of 12,
        // and no text offset or margin.
        this(theme, 12F, 12 * 2.0F, 12F, 0, 0);
    }

    public CodeRoundedSpan(@NonNull MarkwonTheme theme, float cornerRadius, float horizontalPadding, float verticalPadding) {
        this(theme, cornerRadius, horizontalPadding, verticalPadding, 0, 0);
    }

    public CodeRoundedSpan(@NonNull MarkwonTheme theme, float cornerRadius, float horizontalPadding, float verticalPadding, float textVerticalOffset, float backgroundHorizontalMargin) {
        rectF = ObjectsPool.rectF();
        backgroundPaint = ObjectsPool.paint();

        this.theme = theme;
        this.cornerRadius = cornerRadius;
        this.horizontalPadding = horizontalPadding;
        this.verticalPadding = verticalPadding;
        this.textVerticalOffset = textVerticalOffset;
        this.backgroundHorizontalMargin = backgroundHorizontalMargin;

        // Anti-aliasing keeps the rounded corners smooth; FILL paints the whole rectangle rather
        // than an outline.
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * The code style is applied only when the paint is a TextPaint; a plain Paint is measured and
     * drawn unchanged.
     */
    private void applyCodeTextStyle(Paint p_paint) {
        if (p_paint instanceof TextPaint) {
            theme.applyCodeTextStyle((TextPaint) p_paint);
        }
    }

    private CharSequence trimNbspChars(CharSequence p_text, int p_start, int p_end) {
        if (p_text == null || p_start >= p_end) {
            return "";
        }

        CharSequence s = p_text.subSequence(p_start, p_end);

        int l_start = 0;
        while (l_start < s.length() && s.charAt(l_start) == '\u00a0') {
            l_start++;
        }

        int l_end = s.length();
        while (l_end > l_start && s.charAt(l_end - 1) == '\u00a0') {
            l_end--;
        }

        if (l_start >= l_end) {
            return " ";
        }

        return s.subSequence(l_start, l_end);
    }

    @Override
    public void draw(@NonNull Canvas p_canvas, CharSequence p_text, int p_start, int p_end, float p_x, int p_top, int p_y, int p_bottom, @NonNull Paint p_paint) {
        // These two values are saved first because applyCodeTextStyle changes the shared paint and
        // they are restored at the end.
        int color = p_paint.getColor();
        float textSize = p_paint.getTextSize();

        applyCodeTextStyle(p_paint);

        CharSequence l_text = trimNbspChars(p_text, p_start, p_end);
        int l_end = l_text.length();

        float textWidth = p_paint.measureText(l_text, 0, l_end);
        Paint.FontMetricsInt fontMetricsInt = p_paint.getFontMetricsInt();
        // Add horizontal padding to width
        float totalWidth = textWidth + (horizontalPadding * 2);

        // Add vertical padding to height
        int bottomPlusTopValue = fontMetricsInt.descent - fontMetricsInt.ascent;
        float totalHeight = bottomPlusTopValue + (verticalPadding * 2);

        // Set rectangle bounds
        float left = p_x + backgroundHorizontalMargin;
        // The ascent is negative, so the box rises above the baseline. Example: baseline 100,
        // ascent -30, descent 8, padding 12 gives top 58, height 38 + 24 = 62, and bottom 120.
        float top = p_y + fontMetricsInt.ascent - verticalPadding;
        float right  = left + totalWidth;
        float bottom = top + totalHeight;

        // The box starts one margin to the right of x; getSize reserves a margin on both sides.
        rectF.set(left, top, right, bottom);

        backgroundPaint.setColor(theme.getCodeBackgroundColor(p_paint));
        // The background is painted before the text so the text lands on top of it. The text then
        // starts one horizontal padding inside the box, with its baseline raised by
        // textVerticalOffset.
        p_canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, backgroundPaint);

        // Draw text with horizontal padding
        p_canvas.drawText(l_text, 0, l_end, left + horizontalPadding, (float) p_y - textVerticalOffset, p_paint);

        // Only color and text size are reset here; the rest of the code style stays on the paint.
        p_paint.setColor(color);
        p_paint.setTextSize(textSize);
    }

    @Override
    public int getSize(@NonNull Paint p_paint, CharSequence p_text, int p_start, int p_end, Paint.FontMetricsInt fm) {
        applyCodeTextStyle(p_paint);
        CharSequence l_text = trimNbspChars(p_text, p_start, p_end);

        // The width is measured on the same trimmed text that draw measures, so the reserved space
        // matches the drawn box.
        float v_textWidth = p_paint.measureText(l_text, 0, l_text.length());

        if (fm != null) {
            Paint.FontMetricsInt fontMetricsInt = p_paint.getFontMetricsInt();

            //calculate font ascent and descent including the custom vertical padding
            int bottomPlusTopValue = fontMetricsInt.descent - fontMetricsInt.ascent;
            // Example: ascent -30 and descent 8 give 38; with padding 12 this becomes 62.
            int newViewHeight = (int) (bottomPlusTopValue + (verticalPadding * 2));

            int addValueButtomAndTop = fontMetricsInt.ascent + fontMetricsInt.descent;

            // With the sum -22, half of it is -11, so ascent and top become -11 - 31 = -42, and
            // descent and bottom become 20. Integer division truncates odd values toward zero.
            fm.ascent = (addValueButtomAndTop / 2) - (newViewHeight / 2);
            fm.descent = (addValueButtomAndTop / 2) + (newViewHeight / 2);
            fm.top = (addValueButtomAndTop / 2) - (newViewHeight / 2);
            fm.bottom = (addValueButtomAndTop / 2) + (newViewHeight / 2);
        }
        // Example: text 50 wide with padding 24 and no margin reserves 98 pixels; the float is
        // truncated, not rounded.
        return (int) (v_textWidth + (horizontalPadding * 2.0f) + (backgroundHorizontalMargin * 2));
    }
}
