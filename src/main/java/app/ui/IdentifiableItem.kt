/*
 * Treats two diff items as the same item when both are IdentifiableItem with equal ids.
 */
package app.ui

import app.ui.adapter.DiffItem

abstract class IdentifiableItem : DiffItem {

    abstract val id: Long

    override fun isSameItem(new: DiffItem): Boolean {
        return new is IdentifiableItem && new.id == id
    }

}
