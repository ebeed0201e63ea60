/*
 * Supplies the view model for the external player option: it reads the config from the producer
 * fragment's arguments through UseExternalPlayerFragment.getArgs and builds a
 * UseExternalPlayerViewModel from it, cast to the requested type.
 */
package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import ar.zalvilin.liveStream.settings.ui.channeloptions.UseExternalPlayerFragment;

public final class UseExternalPlayerViewModelFactory2 implements ViewModelProvider.Factory {
    public final UseExternalPlayerFactoryProducer holder;

    public UseExternalPlayerViewModelFactory2(UseExternalPlayerFactoryProducer holder) {
        this.holder = holder;
    }

    @Override
    public <U extends ViewModel> U create(Class<U> modelClass) {
        return (U) (new UseExternalPlayerViewModel(UseExternalPlayerFragment.getArgs(this.holder.fragment).config));
    }
}
