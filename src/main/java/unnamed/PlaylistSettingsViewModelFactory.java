package unnamed;

import ar.zalvilin.liveStream.settings.ui.playlists.PlaylistSettingsFragment;

public final class PlaylistSettingsViewModelFactory implements u15b.u620 {
    public final PlaylistSettingsFactoryProducer holder;

    public PlaylistSettingsViewModelFactory(PlaylistSettingsFactoryProducer $receiver) {
        this.holder = $receiver;
    }

    @Override
    public <U extends u43a> U ֏(Class<U> modelClass) {
        // Builds the view model from the playlist id in the fragment's args; the requested model
        // class is not checked.
        k70 args = this.holder.fragment.args;
        fb0 property = PlaylistSettingsFragment.delegatedProperties[0];
        long playlistId = ((PlaylistSettingsFragment.Args) args.getValue()).playlistId;
        return (U) (new PlaylistSettingsViewModel(playlistId));
    }
}
