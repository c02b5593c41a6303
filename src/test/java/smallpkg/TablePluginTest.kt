/*
 * Checks that a Markwon instance built with the table plugin turns pipe lines that directly follow
 * a paragraph line into a table node tree, and leaves text without pipes as a paragraph. Each test
 * parses a small document and walks the resulting commonmark nodes with the children helper.
 * Robolectric supplies the Android application that the Markwon builder needs.
 */
package smallpkg

import app.table.MarkwonTablePlugin
import io.noties.markwon.Markwon
import org.commonmark.ext.gfm.tables.TableBlock
import org.commonmark.ext.gfm.tables.TableCell
import org.commonmark.node.Node
import org.commonmark.node.Paragraph
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TablePluginTest {

    /**
     * Follows firstChild and then each next sibling until null, so a childless node yields an
     * empty list.
     */
    private fun children(node: Node): List<Node> =
        generateSequence(node.firstChild) { it.next }.toList()

    @Test
    fun tableAfterParagraphLineBecomesTableNodes() {
        val markwon = Markwon.builder(RuntimeEnvironment.getApplication())
            .usePlugin(MarkwonTablePlugin.create()).build()
        // No blank line separates "Intro" from the table. In the delimiter row, ":--" makes column
        // one left-aligned and "--:" makes column two right-aligned.
        val doc = markwon.parse("Intro\n| a | b |\n| :-- | --: |\n| 1 | 2 |\n")
        val blocks = children(doc)
        assertTrue(blocks[0] is Paragraph)
        val table = blocks[1] as TableBlock
        val head = children(table)[0]
        // The head's first child is the header row, and that row's children are its cells.
        val headerCells = children(children(head)[0]).map { it as TableCell }
        assertEquals(2, headerCells.size)
        assertEquals(TableCell.Alignment.LEFT, headerCells[0].alignment)
        assertEquals(TableCell.Alignment.RIGHT, headerCells[1].alignment)
        // The two children are the head section and the body section that holds the "1 | 2" row.
        assertEquals(2, children(table).size)
    }

    @Test
    fun lineWithoutPipeStaysParagraph() {
        val markwon = Markwon.builder(RuntimeEnvironment.getApplication())
            .usePlugin(MarkwonTablePlugin.create()).build()
        val blocks = children(markwon.parse("Intro\nplain text\n"))
        assertEquals(1, blocks.size)
        assertTrue(blocks[0] is Paragraph)
    }
}
