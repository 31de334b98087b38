/*
 * Hosts the trace list screen at route trace/trace_list; initView adds a new TraceListFragment
 * into flRoot, and that fragment does all loading, display and closing.
 */
package com.ixvatia.wy.trace.ui

import com.didi.drouter.annotation.Router
import com.ixvatia.base.mvvm.CommBindActivity
import com.ixvatia.wy.trace.R
import com.ixvatia.wy.trace.databinding.ActivityTraceListBinding

@Router(path = "trace/trace_list")
class TraceListActivity: CommBindActivity<ActivityTraceListBinding>() {



    override fun initView() {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.add(R.id.flRoot,  TraceListFragment.create()).commit()
    }
}
