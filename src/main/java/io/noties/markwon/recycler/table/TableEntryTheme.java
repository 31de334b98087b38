/*
 * Extends TableTheme with getters for the table colors and sizes. Unset values are filled in from
 * the drawing paint where one is given.
 */
package io.noties.markwon.recycler.table;

import android.graphics.Paint;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;

import io.noties.markwon.ext.tables.TableTheme;
import io.noties.markwon.utils.ColorUtils;

public class TableEntryTheme extends TableTheme {

    @NonNull
    public static TableEntryTheme create(@NonNull TableTheme other) {
        return new TableEntryTheme(other.asBuilder());
    }

    public TableEntryTheme(@NonNull Builder builder) {
        super(builder);
    }

    @ColorInt
    public int tableBorderColor(@Nullable Paint paint) {
        // A border color of 0 counts as unset. With a paint it falls back to the paint's color
        // with alpha 75, and without one to opaque black.
        return tableBorderColor == 0
                ? paint != null
                ? ColorUtils.applyAlpha(paint.getColor(), 75)
                : 0xFF000000
                : tableBorderColor;
    }

    @ColorInt
    public int tableHeaderRowBackgroundColor() {
        return tableHeaderRowBackgroundColor;
    }

    @ColorInt
    public int tableOddRowBackgroundColor(@Nullable Paint paint) {
        // The paint argument is ignored; the stored color is returned as it is, 0 included.
        return tableOddRowBackgroundColor;
    }

    @ColorInt
    public int tableEvenRowBackgroundColor() {
        return tableEvenRowBackgroundColor;
    }

    @Px
    @Override
    public int tableBorderWidth(@Nullable Paint paint) {
        // A negative width counts as unset. With a paint the stroke width is rounded, so 2.6 gives
        // 3; without a paint the width is 3.
        return tableBorderWidth < 0
                ? paint != null
                ? (int) (paint.getStrokeWidth() + .5F)
                : 3
                : tableBorderWidth;
    }

    @Px
    @Override
    public int tableCellPadding() {
        return tableCellPadding;
    }
}
