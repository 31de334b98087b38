package io.noties.markwon.ext.latex;

import t20.d;

import u20.b_2;

import w20.a_2;
import w20.c_2;
import w20.h;

/**
 * Collects the lines of a block opened by "\[" until a closing "\]" line.
 */
class JLatexMathBlockParserBracket extends a_2 {

    private static final char SPACE = ' ';

    private static final String DOLLAR_AFTER = "\\]";

    static final String DOLLAR_BEFORE = "\\[";

    private final int signs;

    private final JLatexMathBlock block;

    private final StringBuilder builder;

    public JLatexMathBlockParserBracket(int signs) {
        this.block = new JLatexMathBlock();
        this.builder = new StringBuilder();
        this.signs = signs;
    }

    @Override
    public void addLine(CharSequence line) {
        // Every line gets a trailing newline, so the stored latex always ends with one.
        builder.append(line).append('\n');
    }

    @Override
    public void closeBlock() {
        block.latex(builder.toString());
    }

    @Override
    public b_2 getBlock() {
        return block;
    }

    @Override
    public c_2 tryContinue(h state) {

        final int index = state.d();
        final int idx = index + signs;

        final CharSequence line = state.a();
        final int length = line.length();

        // Closes only when the trimmed line is exactly "\]" and nothing but spaces follows the
        // signs.
        if (state.getIndent() < d.k
                && DOLLAR_AFTER.equals(line.toString().trim())
                && d.k(SPACE, line, idx, length) == length) {

            // we got it!
            block.isParserFinish = Boolean.TRUE;
            return c_2.c();
        }

        return c_2.b(state.getIndex());
    }

}
