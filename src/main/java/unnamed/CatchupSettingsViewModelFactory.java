/*
 * Supplies the view model for the catchup settings screen: it reads the playlist id from the
 * arguments of the producer's fragment and builds a CatchupSettingsViewModel for that playlist,
 * cast to the type the caller asked for.
 */
package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import ar.zalvilin.liveStream.settings.ui.playlists.CatchupSettingsFragment;

import kotlin.Lazy;

public final class CatchupSettingsViewModelFactory implements ViewModelProvider.Factory {
    public final CatchupSettingsFactoryProducer holder;

    public CatchupSettingsViewModelFactory(CatchupSettingsFactoryProducer holder) {
        this.holder = holder;
    }

    @Override
    public <U extends ViewModel> U create(Class<U> modelClass) {
        Lazy args = this.holder.fragment.args;
        // getValue() on the Lazy builds the Args on first use and returns that same object on
        // later calls.
        long playlistId = ((CatchupSettingsFragment.Args) args.getValue()).playlistId;
        return (U) (new CatchupSettingsViewModel(playlistId));
    }
}
