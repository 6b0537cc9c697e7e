// Stand-in for MarkdownView-Android's Compose MarkDown (com.mukesh, JitPack only): renders the
// headings, emphasis, lists and links of a markdown text, in the theme's text and link colours.
package com.mukesh

import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.em

private val heading = Regex("""^(#{1,6})\s+(.*?)\s*#*\s*$""")
private val bullet = Regex("""^\s*[-*+]\s+(.*)$""")
private val numbered = Regex("""^\s*(\d+)[.)]\s+(.*)$""")
private val inline = Regex("""\[([^\]]+)]\(([^)\s]+)\)|\*\*(.+?)\*\*|__(.+?)__|\*(.+?)\*|_(.+?)_""")

@Composable
fun MarkDown(text: String, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val colors = remember(context) {
        val a = context.obtainStyledAttributes(intArrayOf(android.R.attr.textColorPrimary, android.R.attr.textColorLink))
        val result = Color(a.getColor(0, android.graphics.Color.BLACK)) to Color(a.getColor(1, android.graphics.Color.BLUE))
        a.recycle()
        result
    }
    val linkStyle = SpanStyle(color = colors.second, textDecoration = TextDecoration.Underline)
    val rendered = remember(text, linkStyle) { render(text, linkStyle) }
    BasicText(text = rendered, modifier = modifier, style = TextStyle(color = colors.first))
}

/**
 * Only lines that start with a heading, bullet or number mark are treated as blocks, with links,
 * bold and italic inside them. Other markdown, such as code blocks, quotes, images or tables,
 * stays as plain text here.
 */
private fun render(markdown: String, linkStyle: SpanStyle): AnnotatedString = buildAnnotatedString {
    var inParagraph = false
    var blank = false
    for (line in markdown.lines()) {
        if (line.isBlank()) {
            blank = true
            inParagraph = false
            continue
        }
        val h = heading.find(line)
        val b = bullet.find(line)
        val n = numbered.find(line)
        // A plain line goes on with the paragraph before it; a blank line leaves an empty line.
        if (length > 0) append(if (inParagraph && h == null && b == null && n == null) " " else if (blank) "\n\n" else "\n")
        blank = false
        inParagraph = false
        when {
            h != null -> withStyle(SpanStyle(fontWeight = FontWeight.Bold, fontSize = (2.0 - 0.2 * h.groupValues[1].length).em)) {
                appendInline(h.groupValues[2], linkStyle)
            }
            b != null -> { append("\u2022 "); appendInline(b.groupValues[1], linkStyle) }
            n != null -> { append(n.groupValues[1] + ". "); appendInline(n.groupValues[2], linkStyle) }
            else -> { appendInline(line.trim(), linkStyle); inParagraph = true }
        }
    }
}

private fun AnnotatedString.Builder.appendInline(text: String, linkStyle: SpanStyle) {
    var last = 0
    for (m in inline.findAll(text)) {
        append(text.substring(last, m.range.first))
        val g = m.groups
        when {
            g[1] != null -> withLink(LinkAnnotation.Url(g[2]!!.value, TextLinkStyles(linkStyle))) { appendInline(g[1]!!.value, linkStyle) }
            g[3] != null || g[4] != null -> withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { appendInline((g[3] ?: g[4])!!.value, linkStyle) }
            else -> withStyle(SpanStyle(fontStyle = FontStyle.Italic)) { appendInline((g[5] ?: g[6])!!.value, linkStyle) }
        }
        last = m.range.last + 1
    }
    append(text.substring(last))
}
