// Stand-in for the slider view of materialdrawer 8, which is not served here: a small list of the
// drawer items, built on the served materialdrawer 6 items and their FastAdapter.
package com.mikepenz.materialdrawer.widget

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem

class MaterialDrawerSliderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    val itemAdapter = ItemAdapter<IDrawerItem<*, *>>()
    private val fastAdapter: FastAdapter<IDrawerItem<*, *>> = FastAdapter.with(itemAdapter)

    /** Told of a tap on an item; true keeps the drawer from handling it further. */
    var onDrawerItemClickListener: ((View?, IDrawerItem<*, *>, Int) -> Boolean)? = null

    init {
        layoutManager = LinearLayoutManager(context)
        setBackgroundColor(Color.WHITE)
        fastAdapter.withSelectable(true)
        fastAdapter.withOnClickListener { view, _, item, position ->
            // As in the library, a tap that the listener doesn't consume closes the drawer.
            (onDrawerItemClickListener?.invoke(view, item, position) ?: false)
                .also { consumed -> if (!consumed) (parent as? DrawerLayout)?.closeDrawer(this) }
        }
        adapter = fastAdapter
    }

    fun setSavedInstance(savedInstance: Bundle?) {
        if (savedInstance != null) fastAdapter.withSavedInstanceState(savedInstance, KEY)
    }

    fun saveInstanceState(outState: Bundle): Bundle = fastAdapter.saveInstanceState(outState, KEY)

    private companion object {
        const val KEY = "_slider"
    }
}
