package app.table

import io.noties.markwon.a_2
import org.commonmark.parser.d.b_2

class MarkwonTablePlugin : a_2() {
    companion object {
        /**
         * Returns a new instance on every call; nothing is cached.
         */
        fun create(): MarkwonTablePlugin {
            return MarkwonTablePlugin()
        }
    }

    override fun f(builder: b_2) {
        // Each call of f hands a new TableParserFactory to the builder.
        builder.g(TableParserFactory())
    }
}
