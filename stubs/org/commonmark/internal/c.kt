// Stand-in: commonmark's paragraph parser under its compiled name (c), as ValueWrapper reads its content; only the
// members that code calls.
package org.commonmark.internal

import unnamed.MarkdownBlockParser

class c : MarkdownBlockParser {
    class Content {
        @JvmField val b = StringBuilder()
    }

    @JvmField val b = Content()
}
