package com.sydato.ui.component.filter

import android.content.Context
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.sydato.android.R

/**
 * A bottom sheet listing the filter items with a check box each. "Apply" hands the checked ones
 * to the listener, "Clear" clears them; any way of closing tells the listener it was dismissed.
 */
class FilterBottomSheetDialog(
    context: Context,
    items: List<FilterItem>,
    checked: MutableSet<FilterItem>,
    private val listener: Listener
) : BottomSheetDialog(context) {

    interface Listener {
        fun onFilterDialogDismissed()
        fun onFiltersCleared()
        fun onFiltersUpdated(selectedTracks: Set<FilterItem>)
    }

    init {
        setContentView(R.layout.view_filter_bottom_sheet)
        val list = findViewById<LinearLayout>(R.id.filterItems)!!
        val boxes = items.map { item ->
            val box = CheckBox(context)
            box.text = item.title
            box.isChecked = checked.contains(item)
            list.addView(box)
            item to box
        }
        findViewById<Button>(R.id.filterApply)!!.setOnClickListener {
            listener.onFiltersUpdated(boxes.filter { it.second.isChecked }.map { it.first }.toMutableSet())
            dismiss()
        }
        findViewById<Button>(R.id.filterClear)!!.setOnClickListener {
            listener.onFiltersCleared()
            dismiss()
        }
        setOnDismissListener { listener.onFilterDialogDismissed() }
    }
}
