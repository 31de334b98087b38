/*
 * Parses a display-math block that opens with a line holding only "\[" and closes with a line
 * holding only "\]". The Factory starts a parser only on such an opening line indented less than a
 * code block. Each later line is appended with a newline until tryContinue meets the closing line,
 * marks the block finished and ends it without adding that line. closeBlock then hands the
 * gathered text to the block as its LaTeX.
 */
package io.noties.markwon.ext.latex;

import org.commonmark.internal.util.Parsing;

import org.commonmark.node.Block;

import org.commonmark.parser.block.AbstractBlockParser;
import org.commonmark.parser.block.AbstractBlockParserFactory;
import org.commonmark.parser.block.BlockContinue;
import org.commonmark.parser.block.BlockStart;
import org.commonmark.parser.block.MatchedBlockParser;
import org.commonmark.parser.block.ParserState;

public class JLatexMathBlockParserBracket extends AbstractBlockParser {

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
        builder.append(line).append('\n');
    }

    @Override
    public void closeBlock() {
        block.latex(builder.toString());
    }

    @Override
    public Block getBlock() {
        return block;
    }

    @Override
    public BlockContinue tryContinue(ParserState state) {

        final int index = state.getNextNonSpaceIndex();
        // idx points just past the two-character closing marker, measured from the first non-space
        // character.
        final int idx = index + signs;

        final CharSequence line = state.getLine();
        final int length = line.length();

        // Closing needs three things: an indent smaller than a code block's, a trimmed line equal
        // to "\]", and nothing but spaces after the marker. A more deeply indented "\]" stays part
        // of the formula.
        if (state.getIndent() < Parsing.CODE_BLOCK_INDENT
                && DOLLAR_AFTER.equals(line.toString().trim())
                && Parsing.skip(SPACE, line, idx, length) == length) {

            // we got it!
            block.isParserFinish = Boolean.TRUE;
            return BlockContinue.finished();
        }

        // Any other line continues the block from the current index, so the formula keeps its
        // lines as written.
        return BlockContinue.atIndex(state.getIndex());
    }

    /**
     * Starts a block at a line that holds only "\[" (as the served JLatexMathBlockParser.Factory does
     * for "$$"); the lines after it are the formula.
     */
    public static class Factory extends AbstractBlockParserFactory {

        @Override
        public BlockStart tryStart(ParserState state, MatchedBlockParser matchedBlockParser) {
            // Indentation at code-block depth belongs to an indented code block, so no math block
            // starts there.
            if (state.getIndent() >= Parsing.CODE_BLOCK_INDENT) {
                return BlockStart.none();
            }
            final CharSequence line = state.getLine();
            if (!DOLLAR_BEFORE.equals(line.toString().trim())) {
                return BlockStart.none();
            }
            // The index moves to the end of the opening line, so the "\[" line itself has nothing
            // left to parse.
            return BlockStart.of(new JLatexMathBlockParserBracket(DOLLAR_BEFORE.length())).atIndex(line.length());
        }
    }
}
