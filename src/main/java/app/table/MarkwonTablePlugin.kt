package app.table

import io.noties.markwon.AbstractMarkwonPlugin
import org.commonmark.parser.Parser

class MarkwonTablePlugin : AbstractMarkwonPlugin() {
    companion object {
        /**
         * Returns a new instance on every call; nothing is cached.
         */
        fun create(): MarkwonTablePlugin {
            return MarkwonTablePlugin()
        }
    }

    override fun configureParser(builder: Parser.Builder) {
        // Each call hands a new TableParserFactory to the builder.
        builder.customBlockParserFactory(TableParserFactory())
    }
}
