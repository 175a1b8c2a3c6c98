/*
 * Attaches an ItemTouchHelper that reorders through the adapter's own DragSaveListener methods.
 * Each valid move is passed to notifyMoved, and when the gesture ends onDragSave is called so the
 * adapter can persist the order.
 */
package com.norvalia.draggableItems

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/** Long-press drag to reorder a section's list; the adapter moves the item in sectionItems and saves the order on drop. */
object DragManager {
    fun <A> attach(recyclerView: RecyclerView, adapter: A, sectionItems: MutableList<*>)
            where A : RecyclerView.Adapter<*>, A : DragSaveListener {
        // All four directions are allowed, so grid layouts can drag sideways; swipe flags are 0,
        // so swipe-to-dismiss never starts.
        val dirs = ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(dirs, 0) {
            override fun onMove(rv: RecyclerView, holder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                val from = holder.bindingAdapterPosition
                val to = target.bindingAdapterPosition
                // Rejects NO_POSITION (-1) and any index past the end of sectionItems, so the
                // adapter never gets an out-of-range move.
                if (from !in sectionItems.indices || to !in sectionItems.indices) return false
                adapter.notifyMoved(from, to)
                return true
            }

            override fun onSwiped(holder: RecyclerView.ViewHolder, direction: Int) {}

            // Runs when any drag ends, so the order is saved even if nothing moved.
            override fun clearView(rv: RecyclerView, holder: RecyclerView.ViewHolder) {
                super.clearView(rv, holder)
                adapter.onDragSave()
            }
        }).attachToRecyclerView(recyclerView)
    }
}
