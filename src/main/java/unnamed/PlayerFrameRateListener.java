package unnamed;

import androidx.lifecycle.LifecycleOwnerKt;

import ar.zalvilin.liveStream.player.ui.PlayerFragment;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * The player's frame-rate listener: each rate the stream reports is handled by
 * PlayerFrameRateCoroutine in the fragment's scope.
 */
public final class PlayerFrameRateListener {

    public final PlayerFragment fragment;

    public PlayerFrameRateListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    public void onFrameRate(int frameRate) {
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, new PlayerFrameRateCoroutine(this, frameRate, null));
    }
}
