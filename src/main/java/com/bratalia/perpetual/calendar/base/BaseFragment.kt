/*
 * Base for fragments that keeps one root view for the fragment's whole life. onCreateView inflates
 * it once and later returns the same instance; onViewCreated then calls initView, and
 * onActivityCreated calls initData. Views found through findCachedView stay cached by id until
 * onDestroyView clears the map.
 */
package com.bratalia.perpetual.calendar.base

import android.os.Bundle
import androidx.fragment.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class BaseFragment : Fragment() {
    protected abstract fun getLayoutId(): Int

    private var rootView: View? = null

    private var inflater: LayoutInflater? = null

    /**
     * 载入View,先判断第一次是否被load过，若没有则重新load，
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView != null) {
            // A reused root may still be attached to its old container, and a view can have only
            // one parent, so it is detached before being returned.
            val parent = rootView!!.parent as? ViewGroup
            parent?.removeView(rootView)
        } else {
            rootView = inflater.inflate(getLayoutId(), container, false)
            this.inflater = inflater
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initData()
    }

    protected abstract fun initView()
    protected abstract fun initData()



    /**
     * 已查找过的View缓存
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * 使用缓存查找 View
     *
     * @param id ID
     * @return View
     */
    open fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!![id]
        if (view == null) {
            // Before the view exists, or after it is destroyed, this returns null and caches
            // nothing.
            val fragmentView: View = getView() ?: return null
            view = fragmentView.findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    /**
     * 清除缓存的 View
     */
    open fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
