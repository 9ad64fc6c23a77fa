/*
 * Maps each product kind to a fixed integer code.
 */
package com.lanlator.mangoai.page.bill.data

enum class ProductType(val type: Int) {
    /**
     * Codes come from the constructor argument rather than the ordinal, so reordering the entries
     * leaves them unchanged.
     */
    SUBS(1),
    INAPP(2)
}
