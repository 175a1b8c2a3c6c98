/*
 * Builds the support screen's icon list: five entries, each with a name from a string resource and
 * a drawable id, are collected into homearray, then handed to OrderStorage.applySavedOrder with
 * the SECTION_SUPPORT id and a lambda returning each entry's name. The list it returns is the
 * single displayList object shared by AdapterHomeTopIcon and DragManager.attach. All of this runs
 * in onCreateView, so the list is rebuilt every time the view is created.
 */
package com.melroro.Fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norvalia.BeansLib.HomepageGeSe
import com.norvalia.draggableItems.DragManager
import com.norvalia.draggableItems.OrderStorage
import com.norvalia.draggableItems.Sections
import com.melroro.R
import com.melroro.adapter.AdapterHomeTopIcon

class SupportFragment : Fragment() {
    var homeList: RecyclerView? = null
    var homearray: ArrayList<HomepageGeSe>? = null
    /**
     * Used as a scratch variable, and reassigned to a new HomepageGeSe before each add; reusing
     * one instance would put the same object into the list five times.
     */
    var entry: HomepageGeSe = HomepageGeSe()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_support, container, false)
        homeList = rootView.findViewById(R.id.home_recycler_view_status)
        homearray = ArrayList<HomepageGeSe>()
        entry = HomepageGeSe()
        // The name comes from resources, so it follows the current locale, and it is also the
        // value the applySavedOrder lambda returns for this entry.
        entry.name = this.resources.getString(com.example.commonutils.R.string.contactus)
        entry.setDrawableId(com.example.commonutils.R.drawable.contactus)

        homearray!!.add(entry)

        entry = HomepageGeSe()
        entry.name = this.resources.getString(com.example.commonutils.R.string.txt_complaint_status)
        entry.setDrawableId(com.example.commonutils.R.drawable.complaint_status)

        homearray!!.add(entry)

        entry = HomepageGeSe()
        entry.name = this.resources.getString(com.example.commonutils.R.string.txt_complaint)
        entry.setDrawableId(com.example.commonutils.R.drawable.complaint_registration)

        homearray!!.add(entry)
        entry = HomepageGeSe()
        entry.name = this.resources.getString(com.example.commonutils.R.string.setting)
        entry.setDrawableId(com.example.commonutils.R.drawable.otherutility)

        homearray!!.add(entry)

        entry = HomepageGeSe()
        entry.name = this.resources.getString(com.example.commonutils.R.string.selfbamklist)
        entry.setDrawableId(com.example.commonutils.R.drawable.selfbamklist)

        homearray!!.add(entry)

        val section = Sections.SECTION_SUPPORT

        // The lambda's it!! throws if the list holds a null entry, so every entry added above must
        // be non-null.
        val displayList = OrderStorage.applySavedOrder(
            requireActivity(),
            section,
            homearray!!
        ) { it!!.name }

        // The adapter receives the same displayList instance that DragManager gets below, so both
        // work on one list.
        val adapter = AdapterHomeTopIcon(context, displayList, section)

        // recyclerview non-scroll
        homeList!!.apply {
            layoutManager = object : LinearLayoutManager(this@SupportFragment.context) {
                // Vertical scrolling is turned off, so the list does not scroll inside its own
                // bounds.
                override fun canScrollVertically(): Boolean = false
            }
            itemAnimator = DefaultItemAnimator()
            this.adapter = adapter
        }

        // Attach drag after adapter ready
        DragManager.attach(
            recyclerView = homeList!!,
            adapter = adapter,
            sectionItems = displayList
        )
        return rootView
    }


}
