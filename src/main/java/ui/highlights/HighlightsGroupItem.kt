/*
 * Immutable entry for one group, holding its id, title and cover media URL.
 */
package ui.highlights

data class HighlightsGroupItem(
        val id: String, val title: String, val coverMediaUrl: String)
