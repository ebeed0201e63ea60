/*
 * Supplies the video decoder priority screen's view model: create reads the held fragment's lazily
 * resolved arguments and builds a VideoDecoderPriorityViewModel from their channelId.
 */
package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import ar.zalvilin.liveStream.settings.ui.channeloptions.ChannelOptionsActivity;
import ar.zalvilin.liveStream.settings.ui.channeloptions.VideoDecoderPriorityFragment;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

public final class VideoDecoderPriorityViewModelFactory implements ViewModelProvider.Factory {

    public final FragmentHolder holder;

    public VideoDecoderPriorityViewModelFactory(FragmentHolder holder) {
        this.holder = holder;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // A null modelClass makes checkNotNullParameter throw, so the throw null after it never
        // runs.
        if (modelClass == null) {
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            throw null;
        }
        // The held fragment must be a VideoDecoderPriorityFragment or this cast throws; the Lazy
        // resolves the arguments on its first getValue.
        Lazy lazy = ((VideoDecoderPriorityFragment) holder.fragment).args$delegate;
        // The value passed on is the args' channelId field, read from ChannelOptionsActivity.Args.
        long groupId = ((ChannelOptionsActivity.Args) lazy.getValue()).channelId;
        //noinspection unchecked
        return (T) new VideoDecoderPriorityViewModel(groupId);
    }
}
