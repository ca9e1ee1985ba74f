/*
 * Backs a ViewPager with a caller-supplied list of fragments, where page position equals list
 * index.
 */
package com.bratalia.perpetual.calendar.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import java.util.ArrayList

internal class FragmentListAdapter(manager: FragmentManager, private val mFragments: ArrayList<Fragment>) :
  FragmentPagerAdapter(manager) {
  override fun getItem(position: Int): Fragment {
    // Valid positions run from 0 to getCount() - 1; any other index throws from the list.
    return mFragments[position]
  }

  override fun getCount(): Int {
    return mFragments.size
  }
}
