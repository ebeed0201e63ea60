package unnamed;

import ar.zalvilin.liveStream.settings.ui.playlists.CatchupSettingsFragment;

public final class CatchupSettingsViewModelFactory implements u15b.u620 {
    public final CatchupSettingsFactoryProducer holder;

    public CatchupSettingsViewModelFactory(CatchupSettingsFactoryProducer $receiver) {
        this.holder = $receiver;
    }

    @Override
    public <U extends u43a> U ֏(Class<U> modelClass) {
        // Builds the view model from the playlist id in the fragment's args; the requested model
        // class is not checked.
        k70 args = this.holder.fragment.args;
        fb0 property = CatchupSettingsFragment.delegatedProperties[0];
        long playlistId = ((CatchupSettingsFragment.Args) args.getValue()).playlistId;
        return (U) (new CatchupSettingsViewModel(playlistId));
    }
}
