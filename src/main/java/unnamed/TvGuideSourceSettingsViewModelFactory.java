package unnamed;

import ar.zalvilin.liveStream.settings.ui.tvguide.TvGuideSourceSettingsFragment;

public final class TvGuideSourceSettingsViewModelFactory implements u15b.u620 {
    public final TvGuideSourceSettingsFactoryProducer holder;

    public TvGuideSourceSettingsViewModelFactory(TvGuideSourceSettingsFactoryProducer $receiver) {
        this.holder = $receiver;
    }

    @Override
    public <U extends u43a> U ֏(Class<U> modelClass) {
        // Builds the view model from the source id in the fragment's args; the requested model
        // class is not checked.
        k70 args = this.holder.fragment.args;
        fb0 property = TvGuideSourceSettingsFragment.delegatedProperties[0];
        long sourceId = ((TvGuideSourceSettingsFragment.Args) args.getValue()).sourceId;
        return (U) (new TvGuideSourceSettingsViewModel(sourceId));
    }
}
