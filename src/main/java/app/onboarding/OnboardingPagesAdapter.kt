/*
 * Shows onboarding pages in a RecyclerView. It reads the page array from the supplied function on
 * every count and bind, so each call sees whatever pages the function returns at that moment.
 * Every row uses one layout and a plain holder. Binding fills the title, subtitle and logo from
 * the page's resource ids.
 */
package app.onboarding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import io.syteno.storysaverforinsta.R
import io.syteno.storysaverforinsta.entity.OnboardingPage

internal class OnboardingPagesAdapter(
    private val items: () -> Array<OnboardingPage>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int =
        items().size

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        // The cast holds because onCreateViewHolder only ever creates this holder type.
        val pageHolder = holder as OnboardingPageViewHolder
        val page = items()[position]
        // The title and subtitle views are looked up as nullable and skipped when the layout lacks
        // them, while the logo view must exist.
        with(pageHolder.itemView) {
            (findViewById<TextView?>(R.id.textview_item_onboarding_title))?.let { titleView ->
                titleView.text = resources.getString(page.titleResource)
            }
            (findViewById<TextView?>(R.id.textview_item_onboarding_subtitle))?.let { subtitleView ->
                subtitleView.text = resources.getString(page.subtitleResource)
            }
            findViewById<AppCompatImageView>(R.id.imageview_item_onboarding_logo).setImageResource(page.logoResource)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder =
        OnboardingPageViewHolder(
            // onboarding page item layout
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_onboarding_page, parent, false)
        )

    inner class OnboardingPageViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
