package unnamed

import androidx.fragment.app.Fragment
import ar.zalvilin.liveStream.settings.ui.commons.GroupPositionsFragment
import ar.zalvilin.liveStream.settings.ui.commons.GroupsSortingFragment
import ar.zalvilin.liveStream.settings.ui.playlists.CatchupSettingsFragment
import ar.zalvilin.liveStream.settings.ui.playlists.PlaylistSettingsFragment
import ar.zalvilin.liveStream.settings.ui.playlists.PlaylistStatusFragment

/*
 * Each holds the fragment whose view-model factory reads the fragment's args through it.
 * FragmentHolder serves several fragments, and its factories take the one they know.
 */

class FragmentHolder(@JvmField val fragment: Fragment)

class PositionsHolder(@JvmField val fragment: GroupPositionsFragment)

class CatchupSettingsFactoryProducer(@JvmField val fragment: CatchupSettingsFragment)

class GroupsSortingFactoryProducer(@JvmField val fragment: GroupsSortingFragment)

class PlaylistSettingsFactoryProducer(@JvmField val fragment: PlaylistSettingsFragment)

class PlaylistStatusFactoryLambda(@JvmField val fragment: PlaylistStatusFragment)
