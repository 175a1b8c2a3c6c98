package com.norvalia.draggableItems

import android.content.Context
import org.json.JSONArray

/** Keeps each section's item order (item names, by section key) across starts. */
object OrderStorage {
    private const val PREFS = "section_order"

    fun saveOrder(context: Context, sectionKey: String, names: List<String>) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putString(sectionKey, JSONArray(names).toString()).apply()
    }

    /** The items in the saved order; items the saved order does not name follow in their own order. */
    fun <T> applySavedOrder(context: Context, sectionKey: String, items: ArrayList<T>, keyOf: (T) -> String): ArrayList<T> {
        val saved = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(sectionKey, null)
            ?: return ArrayList(items)
        val names = JSONArray(saved)
        val index = (0 until names.length()).associateBy({ names.getString(it) }, { it })
        return ArrayList(items.sortedBy { index[keyOf(it)] ?: Int.MAX_VALUE })
    }
}
