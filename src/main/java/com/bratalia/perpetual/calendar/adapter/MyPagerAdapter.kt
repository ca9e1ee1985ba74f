/*
 * Supplies a fixed list of fragments to a ViewPager in list order. A null manager throws at
 * construction, and only the shown page's fragment is resumed.
 */
package com.bratalia.perpetual.calendar.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * ViewPager adapter
 */
class MyPagerAdapter(
    fm: FragmentManager?,
    val mFragments: ArrayList<Fragment>
) : FragmentPagerAdapter(fm!!, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Reads the shared list each time, so the page count follows any later changes to that list.
     */
    override fun getCount(): Int {
        return mFragments.size
    }

    override fun getItem(index: Int): Fragment {
        return mFragments[index]
    }


}
