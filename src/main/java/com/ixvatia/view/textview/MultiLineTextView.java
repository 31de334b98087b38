/*
 * Draws its own text in place of the TextView default, because onDraw never calls super. It splits
 * the string into at most lineNumber rows with splitTextIntoLines, indents the first row by
 * headSpace, ends the last kept row with "..." when text remains, and paints each row at the
 * baseline the inherited layout reports for that line. The caller sets headSpace before the text,
 * and the ellipsis width is measured once at construction.
 */
package com.ixvatia.view.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.util.Arrays;

import androidx.appcompat.widget.AppCompatTextView;

public class MultiLineTextView extends AppCompatTextView {

    /**
     * Only onDraw reads this color, and the overridden setTextColor writes it.
     */
    public int textColor = Color.parseColor("#ffffff");

    /**
     * Only setLine changes this value. TextView's setLines and setMaxLines leave it as it is.
     */
    public int lineNumber = LabelTextView.DEFAULT_LINE_COUNT;

    public float headSpace = 0;
    public float ellipsisWidth;

    private void measureEllipsis() {
        ellipsisWidth = getPaint().measureText("...");
    }

    public MultiLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        measureEllipsis();
    }

    public final String[] splitTextIntoLines(String value,
                                        Paint paint, float wrapWidth) {
        final int valueLength = value.length();
        // If the whole text plus the indent fits, one row is returned with no splitting. Empty
        // text returns {""} whenever headSpace fits.
        float width = paint.measureText(value) + headSpace;

        if (width <= wrapWidth) {
            return new String[]{value};
        }

        // Room for up to lineNumber lines; the result is trimmed to the lines actually used.
        int maxNumOfLines = getLineNumber();
        if (getLineNumber() <= maxNumOfLines) {
            maxNumOfLines = getLineNumber();
        }

        // Sized to lineNumber, which must be at least 1 for the indexing below.
        String[] textLines = new String[maxNumOfLines];

        int startIndex = 0;
        int endIndex = 1;
        int lineCount = 0;

        // Grows endIndex one char at a time until the row overflows. With 10 px chars, width 100,
        // headSpace 20, 20 chars and two lines, row 0 takes chars 0 to 7 (80 + 20 = 100), and row
        // 1 overflows at char 18.
        while (startIndex < valueLength) {
            float textWidth = paint.measureText(value, startIndex, endIndex);

            if (lineCount == 0) {
                textWidth += headSpace;
            }

            if (textWidth > wrapWidth) {
                int keepIndex = endIndex - 1;

                // if over last line, need to add "..."
                if (lineCount == maxNumOfLines - 1) {
                    StringBuilder sb = new StringBuilder();
                    // Characters are dropped until the line plus "..." fits in the width.
                    int cutIndex = keepIndex;
                    // Only row 0 carries the indent, so with lineNumber 1 the ellipsis row also
                    // reserves headSpace.
                    float headWidth = lineCount == 0 ? headSpace : 0;
                    // With a 30 px "..." in the example, cutIndex drops from 18 to 15, so row 1 is
                    // chars 8 to 14 plus "...". It never goes below startIndex, so a very narrow
                    // row becomes just "...".
                    while (cutIndex > startIndex && paint.measureText(value, startIndex, cutIndex)
                            + headWidth + ellipsisWidth > wrapWidth) {
                        cutIndex--;
                    }
                    sb.append(value.subSequence(startIndex, cutIndex)).append("...");
                    textLines[lineCount] = sb.toString();
                    break;
                } else if (lineCount >= 0 && lineCount < maxNumOfLines) {
                    textLines[lineCount] = (String) value.subSequence(startIndex, keepIndex);
                    lineCount++;
                }
                endIndex = keepIndex;
                startIndex = endIndex;
            }
            // Reaching the end stores the remaining chars as the final row.
            if (endIndex == valueLength) {
                textLines[lineCount] = (String) value.subSequence(startIndex, endIndex);
                break;
            } else {
                endIndex++;
            }
        }
        return Arrays.copyOf(textLines, lineCount + 1);
    }


    @Override
    public void onDraw(Canvas canvas) {
        int width = getWidth();
        String text = getText().toString();
        Paint textPaint = getPaint();
        // The width includes padding, and rows are drawn from x 0, so padding is not applied.
        String[] linesOfText = splitTextIntoLines(text, textPaint,
                (float) (width - 0));

        int rows = linesOfText.length;
        int textHeight = 0;
        float previousBaseline = 0;
        try {
            for (int i = 0; i < rows; i++) {
                String rowText = linesOfText[i];
                // Baseline of line i in the inherited Layout, which wraps by its own rules.
                textHeight = getLineBounds(i, null);

                // When every lineNumber row is used and the first and last rows together fit the
                // view width, the last row is moved one line height lower. If its reported
                // baseline is 0 or less, it is rebuilt from the previous row's baseline.
                if (getLineNumber() > 1 && rows == getLineNumber() && i == getLineNumber() - 1) {
                    float line1Width = getPaint().measureText(linesOfText[0]);
                    float line2Width = getPaint().measureText(linesOfText[getLineNumber() - 1]);
                    if ((line1Width + line2Width) <= getWidth()) {
                        if (textHeight > 0) {
                            textHeight += getLineHeight();
                        } else {
                            textHeight = (int) (textHeight + (previousBaseline + getLineHeight()));
                        }
                    }
                }
                previousBaseline = textHeight;

                if (TextUtils.isEmpty(rowText)) {
                    continue;
                }
                Paint paint = getPaint();
                // Recolors the view's shared paint on every row.
                paint.setColor(textColor);

                if (i == 0) { // need set head space at first line
                    canvas.drawText(rowText, headSpace + 0, textHeight, paint);
                } else { // later lines start at the left edge
                    canvas.drawText(rowText, 0, textHeight, paint);
                }
            }
        } catch (Exception ex) {
            // stop drawing at the first failing line
        }
    }


    public void setLine(int lineNumber) {
        this.lineNumber = lineNumber;
        setLines(lineNumber);
    }

    /**
     * Does not call super: it stores the color for onDraw and invalidate() schedules a redraw with
     * it.
     */
    @Override
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public int getLineNumber() {
        return lineNumber;
    }

    public void setHeadSpace(float headSpace) {
        this.headSpace = headSpace;
    }

}
