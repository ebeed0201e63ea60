/*
 * Shows one TV-guide source from TvGuideSourceSettingsViewModel: a status entry, an address entry,
 * and entries that start an update or remove the source. Two LiveData feed the screen: status
 * carries the source, or null once it is gone, and updating says whether an update is running.
 * showStatus combines the two. The end of an update and the removal both post SOURCE_CHANGED with
 * the source id on the parent fragment manager, where TvGuideSourcesFragment listens.
 */
package ar.zalvilin.liveStream.settings.ui.tvguide

import ar.zalvilin.liveStream.settings.ui.commons.entry
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.leanback.preference.LeanbackPreferenceFragmentCompat
import androidx.preference.Preference
import ar.zalvilin.liveStream.R
import unnamed.TvGuideSourceSettingsFactoryProducer
import unnamed.TvGuideSourceSettingsViewModel

/**
 * One TV-guide source: its status (what its last update stored, or its error), its address, an
 * update and its removal. When it has been read again or removed, the sources list hears of it
 * (fragment result [SOURCE_CHANGED]).
 */
class TvGuideSourceSettingsFragment : LeanbackPreferenceFragmentCompat() {

    class Args(@JvmField val sourceId: Long)

    /**
     * This needs the SOURCE_ID argument set by newInstance; requireArguments throws when there are
     * no arguments.
     */
    @JvmField
    val args: Lazy<Args> = lazy { Args(requireArguments().getLong(SOURCE_ID)) }

    private val viewModel: TvGuideSourceSettingsViewModel by viewModels(factoryProducer = TvGuideSourceSettingsFactoryProducer(this))

    private lateinit var status: Preference

    private lateinit var address: Preference

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        preferenceScreen = preferenceManager.createPreferenceScreen(requireContext()).apply {
            status = entry(getString(R.string.tv_guide_source_status)) {}
            address = entry(getString(R.string.tv_guide_source_address)) {}
            entry(getString(R.string.tv_guide_source_update)) { viewModel.update() }
            entry(getString(R.string.tv_guide_source_remove)) { viewModel.remove() }
        }
        // Runs only on first creation, so a screen restored with saved state doesn't start the
        // update again.
        if (savedInstanceState == null && requireArguments().getBoolean(UPDATE)) {
            viewModel.update()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.status.observe(viewLifecycleOwner) { source ->
            if (source == null) {
                changed()
                parentFragmentManager.popBackStack()
            } else {
                preferenceScreen.title = source.source.name
                address.summary = source.source.url
                showStatus()
            }
        }
        viewModel.updating.observe(viewLifecycleOwner) { updating ->
            showStatus()
            // Every false value reports a change, so the list reads this source again once an
            // update ends.
            if (!updating) {
                changed()
            }
        }
    }

    private fun showStatus() {
        val source = viewModel.status.value
        // Updating takes precedence over the stored status; with neither, the summary is cleared.
        status.summary = when {
            viewModel.updating.value == true -> getString(R.string.tv_guide_source_updating)
            source != null -> statusText(requireContext(), source)
            else -> null
        }
    }

    private fun changed() =
        parentFragmentManager.setFragmentResult(SOURCE_CHANGED, bundleOf(SOURCE_ID to args.value.sourceId))

    companion object {
        const val SOURCE_CHANGED = "tvGuideSourceChanged"
        const val SOURCE_ID = "sourceId"
        private const val UPDATE = "update"

        /** The settings of the source [sourceId], which with [update] is read at once. */
        fun newInstance(sourceId: Long, update: Boolean) =
            TvGuideSourceSettingsFragment().apply { arguments = bundleOf(SOURCE_ID to sourceId, UPDATE to update) }
    }
}
