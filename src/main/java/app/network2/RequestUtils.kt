package app.network2

import callatra.CallaTra
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element

fun openRequest(
    document: Document,
    param: String,
    step: CallaTra.Builder,
    step2: String,
    lastParam: String
): Element? {
    // Whatever selectFirst yields for lastParam is passed through, null included.
    return document.selectFirst(lastParam)
}
