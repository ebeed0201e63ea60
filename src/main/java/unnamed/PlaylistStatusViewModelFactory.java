/*
 * View model factory that ignores the requested class and builds a PlaylistStatusViewModel from
 * two fragment arguments: the playlist id and the force-update flag.
 */
package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import ar.zalvilin.liveStream.settings.ui.playlists.PlaylistStatusFragment;

import kotlin.jvm.internal.Intrinsics;

public final class PlaylistStatusViewModelFactory implements ViewModelProvider.Factory {
    public PlaylistStatusViewModelFactory(PlaylistStatusFactoryLambda owner) {
        this.owner = owner;
    }

    @Override
    public <U extends ViewModel> U create(Class<U> modelClass) {
        if (modelClass == null) {
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            throw null;
        }
        // Both values are read only when the provider first creates the model, so later changes to
        // the arguments do not reach a cached model.
        return (U) new PlaylistStatusViewModel(PlaylistStatusFragment.playlistArgsOf(owner.fragment).playlistId, owner.fragment.getStatusArgs().forceUpdate);
    }

    public final PlaylistStatusFactoryLambda owner;
}
