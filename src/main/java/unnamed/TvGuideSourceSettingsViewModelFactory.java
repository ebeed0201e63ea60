/*
 * Supplies the view model for the TV guide source settings screen: it reads the source id from the
 * lazily built arguments of the producer's fragment and builds a TvGuideSourceSettingsViewModel
 * for that source, cast to the requested type.
 */
package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import ar.zalvilin.liveStream.settings.ui.tvguide.TvGuideSourceSettingsFragment;

import kotlin.Lazy;

public final class TvGuideSourceSettingsViewModelFactory implements ViewModelProvider.Factory {
    public final TvGuideSourceSettingsFactoryProducer holder;

    public TvGuideSourceSettingsViewModelFactory(TvGuideSourceSettingsFactoryProducer holder) {
        this.holder = holder;
    }

    @Override
    public <U extends ViewModel> U create(Class<U> modelClass) {
        Lazy args = this.holder.fragment.args;
        // getValue() on the Lazy builds the Args on first use and returns that same object
        // afterwards.
        long sourceId = ((TvGuideSourceSettingsFragment.Args) args.getValue()).sourceId;
        return (U) (new TvGuideSourceSettingsViewModel(sourceId));
    }
}
