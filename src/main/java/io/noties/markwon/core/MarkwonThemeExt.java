/*
 * Holds a content width set at construction and an isPad flag that starts false.
 */
package io.noties.markwon.core;

public class MarkwonThemeExt {
    public float contentWidth = 0;

    public boolean isPad = false;

    public MarkwonThemeExt(float contentWidth) {
        this.contentWidth = contentWidth;
    }

}
