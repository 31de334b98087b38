// The app's fork of markwon ext-latex: told about each inline formula the "\( ... \)" / "\[ ... \]" processor makes.
package io.noties.markwon.ext.latex;

public interface LatexMathHandler {
    void newLatexMath(JLatexMathNode node);
}
