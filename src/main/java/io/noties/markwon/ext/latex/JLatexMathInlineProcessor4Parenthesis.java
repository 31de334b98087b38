/*
 * Turns inline "\(...\)" and, failing that, "\[...\]" into JLatexMathNode nodes whenever the
 * inline parser meets a backslash. The delimiters are cut from the match, and an optional handler
 * is told of each new node before it is returned.
 */
package io.noties.markwon.ext.latex;

import androidx.annotation.Nullable;

import io.noties.markwon.inlineparser.InlineProcessor;

import java.util.regex.Pattern;

import org.commonmark.node.Node;

public class JLatexMathInlineProcessor4Parenthesis extends InlineProcessor {

    /**
     * Non-greedy and spanning any character, newlines included, so each match ends at the nearest
     * closing delimiter.
     */
    private static final Pattern RE = Pattern.compile("\\\\\\(([\\s\\S]+?)\\\\\\)"); // \( ... \)

    private static final Pattern RE2 = Pattern.compile("\\\\\\[([\\s\\S]+?)\\\\\\]");  // \[ ... \]

    private LatexMathHandler latexMathHandler;


    public JLatexMathInlineProcessor4Parenthesis() {
    }

    public JLatexMathInlineProcessor4Parenthesis(LatexMathHandler latexMathHandler) {
        this.latexMathHandler = latexMathHandler;
    }

    @Override
    public char specialCharacter() {
        return '\\';
    }

    /**
     * "\(" is tried first; "\[" is tried only when it gives no match.
     */
    private String matchLatex() {
        String re = match(RE);
        if (re != null) {
            return re ;
        }
        re = match(RE2);
        return re;
    }

    @Nullable
    @Override
    public Node parse() {
        final String latex = matchLatex();
        if (latex == null) {
            return null;
        }

        try {
            final JLatexMathNode texNode = new JLatexMathNode();
            // The two-character delimiter at each end is cut off, so "\(x^2\)" yields "x^2".
            texNode.latex(latex.substring(2, latex.length() - 2)); //去括号
            if (latexMathHandler != null) {
                latexMathHandler.newLatexMath(texNode); //回调给外面的的
            }
            return texNode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
