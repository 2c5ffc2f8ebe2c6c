/*
 * Lists the two kinds of entry a highlight row can hold: Story and Highlight.
 */
package ui.highlights

enum class HighlightType {
    Story,
    Highlight
}
