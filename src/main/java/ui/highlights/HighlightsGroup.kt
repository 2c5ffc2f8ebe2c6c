/*
 * Wraps the ordered HighlightsGroupItem entries that make up one highlights group.
 */
package ui.highlights

data class HighlightsGroup(val items: List<HighlightsGroupItem>)
