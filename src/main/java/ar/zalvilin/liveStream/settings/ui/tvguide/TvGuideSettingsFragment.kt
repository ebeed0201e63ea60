/*
 * Builds the TV guide settings screen: an entry that opens the sources list and shows how many
 * sources there are, and entries for adding a source by URL or by an XML file. The count is read
 * on each resume on the IO dispatcher. add stores the URL on the database dispatcher and opens the
 * new source's settings with update true.
 */
package ar.zalvilin.liveStream.settings.ui.tvguide

import ar.zalvilin.liveStream.settings.ui.commons.addSourceEntries
import ar.zalvilin.liveStream.settings.ui.commons.entry
import ar.zalvilin.liveStream.settings.ui.commons.openScreen
import android.os.Bundle
import androidx.leanback.preference.LeanbackPreferenceFragmentCompat
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import ar.zalvilin.liveStream.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.DatabaseDispatcher
import unnamed.TvGuideSourcesRepository

/**
 * The TV guide's settings, behind the PIN: its sources, and adding one by its address or from a
 * file. A new source opens on its settings while it is read.
 */
class TvGuideSettingsFragment : LeanbackPreferenceFragmentCompat() {

    /**
     * Kept so that onResume can set the count summary.
     */
    private lateinit var sources: Preference

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        preferenceScreen = preferenceManager.createPreferenceScreen(requireContext()).apply {
            title = getString(R.string.tv_guide)
            sources = entry(getString(R.string.tv_guide_sources)) { openScreen(TvGuideSourcesFragment()) }
            addSourceEntries(this, "tvGuideSourceUrl", getString(R.string.tv_guide_add_url), getString(R.string.tv_guide_add_file),
                FILE_REQUEST, listOf("xml"), ::add)
        }
    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            val count = withContext(Dispatchers.IO) { TvGuideSourcesRepository.all().size }
            // The count is passed twice: once to pick the plural form and once as the format
            // argument.
            sources.summary = resources.getQuantityString(R.plurals.tv_guide_sources_count, count, count)
        }
    }

    private fun add(url: String) {
        lifecycleScope.launch {
            val id = withContext(DatabaseDispatcher) { TvGuideSourcesRepository.add(url) }
            openScreen(TvGuideSourceSettingsFragment.newInstance(id, true))
        }
    }

    private companion object {
        /**
         * The request key for the XML file picker, distinct from the playlists' key.
         */
        const val FILE_REQUEST = "tvGuideSourceFile"
    }
}
