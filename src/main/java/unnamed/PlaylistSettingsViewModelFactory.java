/*
 * Supplies the view model for the playlist settings screen: it reads the playlist id from the
 * arguments of the producer's fragment and builds a PlaylistSettingsViewModel for it, cast to the
 * requested type.
 */
package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import ar.zalvilin.liveStream.settings.ui.playlists.PlaylistSettingsFragment;

import kotlin.Lazy;

public final class PlaylistSettingsViewModelFactory implements ViewModelProvider.Factory {
    public final PlaylistSettingsFactoryProducer holder;

    public PlaylistSettingsViewModelFactory(PlaylistSettingsFactoryProducer holder) {
        this.holder = holder;
    }

    @Override
    public <U extends ViewModel> U create(Class<U> modelClass) {
        Lazy args = this.holder.fragment.args;
        // getValue() on the Lazy builds the Args on first use and hands back the same object on
        // later calls.
        long playlistId = ((PlaylistSettingsFragment.Args) args.getValue()).playlistId;
        return (U) (new PlaylistSettingsViewModel(playlistId));
    }
}
