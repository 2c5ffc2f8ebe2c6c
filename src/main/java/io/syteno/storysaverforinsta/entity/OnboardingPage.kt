/*
 * Fixes five onboarding pages in declaration order, each pairing a title and subtitle string
 * resource with an illustration drawable.
 */
package io.syteno.storysaverforinsta.entity

import io.syteno.storysaverforinsta.R

/**
 * Ordinals run from ONE at 0 to FIVE at 4, so reordering constants changes both ordinal and
 * values() order.
 */
enum class OnboardingPage(val titleResource: Int, val subtitleResource: Int, val logoResource: Int) {
    ONE(R.string.story_saver, R.string.save_story, R.drawable.ic_illust_login),
    TWO(R.string.saved_story, R.string.auto_saved_story, R.drawable.ic_illust_saved_story),
    THREE(R.string.discover_others, R.string.discover_others_desc, R.drawable.ic_illust_discover),
    FOUR(R.string.multi_accounts, R.string.multi_accounts_desc, R.drawable.ic_illust_multi_accounts),
    FIVE(R.string.land_with_posts, R.string.land_with_posts_desc, R.drawable.ic_illust_landing_page);
}
