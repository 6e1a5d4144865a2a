/*
 * Wraps an ItemLookup, exposed as delegate, for use within this module only.
 */
package app.wallet.bridge

import lookup.ItemLookup

internal class ContentWrapper(
    val delegate: ItemLookup
)
