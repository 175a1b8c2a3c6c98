package com.norvalia.draggableItems

/** An adapter whose items can be dragged: it moves the item in its own list and saves the order when the drag ends. */
interface DragSaveListener {
    fun onDragSave()
    fun notifyMoved(from: Int, to: Int)
}
