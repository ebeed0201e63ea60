/*
 * Optionally waits 200 ms, then builds the channel and options LiveData from the view model's
 * channel source and registers both as sources of its mediator.
 */
package unnamed

import kotlinx.coroutines.delay

class LoadChannelsCoroutine(
    private val viewModel: ChannelsListViewModel,
    private val delayFirst: Boolean,
    private val forTvGuide: Boolean,
    private val channels: Collection<String>) {
    suspend operator fun invoke() {
        // Optionally wait a little before starting to load the channels
        if (delayFirst) {
            delay(200L)
        }
        // channelsSource must be set before invoke, or the !! throws a NullPointerException.
        viewModel.channelsForTvGuideLiveData = ChannelsUseCase.load(viewModel.channelsSource!!, forTvGuide, channels)
        viewModel.mediatorLiveData.addSource(viewModel.channelsForTvGuideLiveData, ChannelsForTvGuideObserver(viewModel))
        viewModel.optionsLiveData = OptionsUseCase.get(viewModel.channelsSource!!)
        viewModel.mediatorLiveData.addSource(viewModel.optionsLiveData, OptionsObserver(viewModel))
    }
}
