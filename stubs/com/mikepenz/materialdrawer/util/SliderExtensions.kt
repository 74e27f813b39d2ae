// Stand-in for the slider helpers of materialdrawer 8, which is not served here.
package com.mikepenz.materialdrawer.util

import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView

/** Takes the items out of the slider; items that it doesn't hold are passed over. */
fun MaterialDrawerSliderView.removeItems(vararg drawerItems: IDrawerItem<*, *>) {
    drawerItems.forEach { item ->
        val position = itemAdapter.getAdapterPosition(item)
        if (position >= 0) itemAdapter.remove(position)
    }
}

/** Puts the items in at the position, unless the slider holds them already. */
fun MaterialDrawerSliderView.addItemAtPosition(position: Int, vararg drawerItems: IDrawerItem<*, *>) {
    val missing = drawerItems.filter { itemAdapter.getAdapterPosition(it) < 0 }
    if (missing.isNotEmpty()) itemAdapter.add(minOf(position, itemAdapter.adapterItemCount), missing)
}
