/*
 * Parses GitHub-style pipe tables for a commonmark parser. Factory.tryStart fires on a delimiter
 * line that follows a one-line paragraph containing a pipe. There, parseAlignments reads the
 * column alignments, splitRow reads the header cells, and a TableParser replaces the paragraph.
 * While incoming lines contain a pipe, tryContinue keeps the block open and addLine collects them.
 * parseInlines then builds the TableHead and TableBody nodes and gives every body row exactly as
 * many cells as the header has.
 */
package app.table;

import java.util.ArrayList;
import java.util.List;

import org.commonmark.ext.gfm.tables.TableBlock;
import org.commonmark.ext.gfm.tables.TableBody;
import org.commonmark.ext.gfm.tables.TableCell;
import org.commonmark.ext.gfm.tables.TableHead;
import org.commonmark.ext.gfm.tables.TableRow;
import org.commonmark.node.Block;
import org.commonmark.node.Node;
import org.commonmark.parser.InlineParser;
import org.commonmark.parser.block.AbstractBlockParser;
import org.commonmark.parser.block.AbstractBlockParserFactory;
import org.commonmark.parser.block.BlockContinue;
import org.commonmark.parser.block.BlockStart;
import org.commonmark.parser.block.MatchedBlockParser;
import org.commonmark.parser.block.ParserState;

/**
 * Parses Table block.
 */
public class TableParser extends AbstractBlockParser
 {

    /**
     * Header cell texts from splitRow; their count fixes the number of cells in every row.
     */
    private final List<String> headers;
    /**
     * One alignment per delimiter column, where null means no colon was given. Via the factory it
     * has at least as many entries as headers.
     */
    private final List<TableCell.Alignment> columns;

    /**
     * The only block this parser produces; it is empty until parseInlines fills it.
     */
    private final TableBlock tableBlock = new TableBlock();

    /**
     * Raw body row lines, held without the delimiter row until parseInlines splits them into
     * cells.
     */
    private final List<CharSequence> rows = new ArrayList<>();

    private boolean firstLine = true;

    public TableParser(List<TableCell.Alignment> columns,
                       List<String> headerCells) {
        this.columns = columns;
        this.headers = headerCells;
    }

    @Override
    public BlockContinue tryContinue(ParserState state) {
        String line = state.getLine().toString();
        // Any line with a pipe anywhere continues the table, while a line without one, such as a
        // blank line, ends it.
        if (line.contains("|")) {
            return BlockContinue.atIndex(state.getIndex());
        } else {
            return BlockContinue.none();
        }
    }

    @Override
    public boolean canHaveLazyContinuationLines() {
        return true;
    }

    @Override
    public void addLine(CharSequence line) {
        // The first line handed to addLine is the delimiter row, which the factory has already
        // turned into columns, so it is dropped rather than treated as a body row.
        if (firstLine) {
            firstLine = false;
        } else {
            rows.add(line);
        }
    }

    @Override
    public Block getBlock() {
        return tableBlock;
    }

    /**
     * A colon on both sides gives CENTER: ":---:" gives left and right true, so CENTER. "---"
     * gives null, so createCell sets a null alignment.
     */
    private static TableCell.Alignment alignmentOf(boolean left, boolean right) {
        if (left && right) {
            return TableCell.Alignment.CENTER;
        } else if (left) {
            return TableCell.Alignment.LEFT;
        } else if (right) {
            return TableCell.Alignment.RIGHT;
        }
        return null;
    }

    // 创建某一行的一列，事实是一个元素。
    private TableCell createCell(String text, int columnIndex, InlineParser inlineParser) {
        TableCell cell = new TableCell();
        // Guards against a columns list shorter than the index; cells beyond it keep their default
        // alignment.
        if (columnIndex < columns.size()) {
            cell.setAlignment(columns.get(columnIndex));
        }
        // Trimmed so the spaces around a cell's text in "| a |" do not reach inline parsing.
        inlineParser.parse(text.trim(), cell);
        return cell;
    }

    @Override
    public void parseInlines(InlineParser inlineParser) {
        // The header width governs every row. With header "a|b", the row "1|2|3" keeps 1 and 2,
        // and the row "1" gets 1 plus an empty cell.
        int headerCount = headers.size();
        // 1. 创建表头实体
        Node tableNode = new TableHead();

        // 将表头加入到表实体中
        tableBlock.appendChild(tableNode);
        // 2. 创建表头行
        Node tableHead = new TableRow();
        // 将表头行加入到表头中，成为其子node
        tableNode.appendChild(tableHead);
        // 3. 拼表头各个单元格
        for (int i = 0; i < headerCount; i++) {
            String header = headers.get(i);
            // 创建单元格
            TableCell cell = createCell(header, i, inlineParser);
            cell.setHeader(true);
            tableHead.appendChild(cell);
        }

        // 4. 遍历每一行数据
        Node body = null;
        for (CharSequence rowLine : rows) {
            // 分割到一行里的所有单元格
            List<String> cells = splitRow(rowLine);
            // 创建一行
            Node row = new TableRow();
            for (int i = 0; i < headerCount; i++) {
                String text = i < cells.size() ? cells.get(i) : "";
                // 逐个创建单元格
                row.appendChild(createCell(text, i, inlineParser));
            }
            // The body is created only when the first row arrives, so a table with no body rows
            // holds just a TableHead.
            if (body == null) {
                body = new TableBody();
                tableBlock.appendChild(body);
            }
            body.appendChild(row);
        }
    }

    /**
     * Returns null unless the line is a valid delimiter row. "|:--|--:|" gives [LEFT, RIGHT] and
     * "--|--" gives [null, null]. "-- --" fails because there is no pipe between columns, "||"
     * fails on the empty column, and "---" fails for lacking any pipe.
     */
    public static List<TableCell.Alignment> parseAlignments(CharSequence line) {
        boolean seenPipe = false;
        // at least one pipe is required anywhere in the line
        boolean seenAnyPipe = false;
        List<TableCell.Alignment> columns = new ArrayList<>();

        int pos = 0;
        loop:
        while (pos < line.length()) {
            char c = line.charAt(pos);
            switch (c) {
                case '\t':
                case ' ':
                    pos++;
                    break;
                case ':':
                case '-':
                    // Every column after the first needs a pipe since the previous column.
                    if (!seenPipe && !columns.isEmpty()) {
                        return null;
                    }
                    boolean left = false;
                    if (c == ':') {
                        left = true;
                        pos++;
                    }
                    boolean right = false;
                    boolean seenDash = false;
                    while (pos < line.length()) {
                        c = line.charAt(pos);
                        if (c == '-') {
                            pos++;
                            seenDash = true;
                        } else {
                            break;
                        }
                    }
                    // A lone colon with no dashes, as in "|:|", is not a column.
                    if (!seenDash) {
                        return null;
                    } else if (pos < line.length() && line.charAt(pos) == ':') {
                        right = true;
                        pos++;
                    }
                    columns.add(alignmentOf(left, right));
                    seenPipe = false;
                    break;
                case '|':
                    pos++;
                    if (seenPipe) { // no empty column between
                        return null;
                    }
                    seenPipe = true;
                    seenAnyPipe = true;
                    break;
                default:
                    return null;
            }
        }
        if (!seenAnyPipe) {
            return null;
        }

        return columns;
    }

    public static List<String> splitRow(CharSequence line) {
        // Stripping the leading pipe avoids an empty first cell, and a trailing pipe adds nothing,
        // so "| a | b |" gives [" a ", " b "] while "a||b" keeps the empty middle cell.
        String row = line.toString().trim();
        if (row.startsWith("|")) {
            row = row.substring(1);
        }

        List<String> cells = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < row.length(); i++) {
            char c = row.charAt(i);
            switch (c) {
                case '\\':
                    if (i + 1 < row.length() && row.charAt(i + 1) == '|') {
                        // Pipe is special for table parsing. An escaped pipe doesn't result in a new cell, but is
                        // passed down to inline parsing as an unescaped pipe. Note that that applies even for the `\|` in an
                        // input such as `\\|`.
                        sb.append('|');
                        i++;
                    } else {
                        // Preserve backslash before other characters or at end of line.
                        sb.append('\\');
                    }
                    break;
                case '|':
                    cells.add(sb.toString());
                    sb.setLength(0);
                    break;
                default:
                    sb.append(c);
                    break;
            }
        }

        // Trailing text without a closing pipe still becomes the last cell, as "b" does in "a|b".
        if (sb.length() != 0) {
            cells.add(sb.toString());
        }

        return cells;
    }

    public static class Factory extends AbstractBlockParserFactory {
        @Override
        public BlockStart tryStart(ParserState state, MatchedBlockParser matched) {
            CharSequence line = state.getLine();
            CharSequence paragraph = matched.getParagraphContent();
            // No paragraph content means there is no header line above, so this cannot start a
            // table.
            if (paragraph == null) {
                return BlockStart.none();
            }
            // The paragraph must be a single line containing a pipe
            if (paragraph.toString().contains("|") && !paragraph.toString().contains("\n")) {
                // Alignments are read from the parser's current index, skipping any prefix that
                // has already been consumed.
                List<TableCell.Alignment> columns = parseAlignments(line.subSequence(state.getIndex(), line.length()));
                if (columns != null && !columns.isEmpty()) {
                    List<String> headerCells = splitRow(paragraph);
                    // The delimiter row needs at least as many columns as there are header cells.
                    // For example, header "a|b|c" over "--|--" does not start a table.
                    if (columns.size() >= headerCells.size()) {
                        // Replacing the active parser drops the paragraph that held the header
                        // line, so its text is not also emitted as a paragraph.
                        return BlockStart.of(new TableParser(columns, headerCells)).atIndex(state.getIndex()).replaceActiveBlockParser();
                    }
                }
            }

            return BlockStart.none();
        }
    }
}
