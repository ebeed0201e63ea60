package ar.zalvilin.core.util

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Runs [block] in the fragment's lifecycle scope: it is cancelled when the fragment is destroyed. */
fun Fragment.launchInScope(block: suspend CoroutineScope.() -> Unit): Job = lifecycleScope.launch(block = block)
