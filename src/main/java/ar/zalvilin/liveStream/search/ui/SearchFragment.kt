package ar.zalvilin.liveStream.search.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ar.zalvilin.core.ui.BaseFragment

/**
 * Search: the history, the results, the channels row, and the channels with programmes.
 */
class SearchFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply { text = "Search" }
}
