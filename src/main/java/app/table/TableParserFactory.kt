package app.table

import org.commonmark.internal.r_2
import org.commonmark.parser.block.d
import org.commonmark.parser.block.f
import org.commonmark.parser.block.g_2
import org.commonmark.parser.block.h_2

class TableParserFactory : TableParser.Factory() {

    // Keeps the paragraph's first line as a paragraph and starts a table when the rest holds a
    // pipe and the current line yields at least as many alignments as that row has cells.
    override fun a(state: h_2, matchedBlockParser: g_2): f? {
        // The matched content can be null; then the check is skipped and the default result is
        // used.
        val content = matchedBlockParser.b()
        if (content != null) {
            // With no line break the content is a single line, so there is no row above this line
            // and no table.
            val firstLineBreak = content.indexOf('\n', 0, false)
            if (firstLineBreak != -1) {
               // For content "Intro\n| a | b |", line is "| a | b |" and "Intro" stays as the
               // paragraph.
               val line = content.subSequence(firstLineBreak + 1, content.length)
               if (line.contains("|", false)) {
                   val currentLine = state.a()
                   // Alignments are read from the current index onward, so earlier indentation is
                   // left out.
                   val first = currentLine.subSequence(state.getIndex(), currentLine.length)
                   val columns = TableParser.parseAlignments(first)
                   // A line with no alignments defers to the default, as for any line that cannot
                   // start a table.
                   if (columns.isNullOrEmpty()) return super.a(state, matchedBlockParser)
                   val row = TableParser.splitRow(line)
                   // More cells in the row than alignments defers to the default.
                   return if (columns.size >= row.size) {
                       val blockParsers =
                           arrayOf<d>(r_2().also { it.f(content.subSequence(0, firstLineBreak)) }, TableParser(columns, row))
                       f.d(*blockParsers).b(state.getIndex()).e()
                   } else {
                       super.a(state, matchedBlockParser)
                   }
               }
            }
        }
        return super.a(state, matchedBlockParser)
    }
}
