package app.table

import org.commonmark.internal.ParagraphParser
import org.commonmark.parser.block.BlockParser
import org.commonmark.parser.block.BlockStart
import org.commonmark.parser.block.MatchedBlockParser
import org.commonmark.parser.block.ParserState

class TableParserFactory : TableParser.Factory() {

    // Keeps the paragraph's first line as a paragraph and starts a table when the rest holds a
    // pipe and the current line yields at least as many alignments as that row has cells.
    override fun tryStart(state: ParserState, matchedBlockParser: MatchedBlockParser): BlockStart? {
        // The matched content can be null; then the check is skipped and the default result is
        // used.
        val content = matchedBlockParser.getParagraphContent()
        if (content != null) {
            // With no line break the content is a single line, so there is no row above this line
            // and no table. The header row is the last line; the lines before it stay a paragraph.
            val firstLineBreak = content.lastIndexOf('\n')
            if (firstLineBreak != -1) {
               // For content "Intro\nmore\n| a | b |", line is "| a | b |" and "Intro\nmore" stays
               // as the paragraph.
               val line = content.subSequence(firstLineBreak + 1, content.length)
               if (line.contains("|", false)) {
                   val currentLine = state.getLine()
                   // Alignments are read from the current index onward, so earlier indentation is
                   // left out.
                   val first = currentLine.subSequence(state.getIndex(), currentLine.length)
                   val columns = TableParser.parseAlignments(first)
                   // A line with no alignments defers to the default, as for any line that cannot
                   // start a table.
                   if (columns.isNullOrEmpty()) return super.tryStart(state, matchedBlockParser)
                   val row = TableParser.splitRow(line)
                   // More cells in the row than alignments defers to the default.
                   return if (columns.size >= row.size) {
                       val blockParsers =
                           arrayOf<BlockParser>(ParagraphParser().also { it.addLine(content.subSequence(0, firstLineBreak)) }, TableParser(columns, row))
                       BlockStart.of(*blockParsers).atIndex(state.getIndex()).replaceActiveBlockParser()
                   } else {
                       super.tryStart(state, matchedBlockParser)
                   }
               }
            }
        }
        return super.tryStart(state, matchedBlockParser)
    }
}
