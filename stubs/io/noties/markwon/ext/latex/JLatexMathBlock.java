// The app's fork of markwon ext-latex's JLatexMathBlock (served 4.6.2 class plus the fork's isParserFinish flag, set when a "\[ ... \]" block closes).
package io.noties.markwon.ext.latex;

import org.commonmark.node.CustomBlock;

public class JLatexMathBlock extends CustomBlock {
    private String latex;

    public Boolean isParserFinish = Boolean.FALSE;

    public String latex() {
        return latex;
    }

    public void latex(String latex) {
        this.latex = latex;
    }
}
