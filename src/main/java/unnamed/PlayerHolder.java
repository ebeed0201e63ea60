package unnamed;

import androidx.lifecycle.LifecycleOwnerKt;

import ar.zalvilin.liveStream.player.ui.PlayerFragment;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * The player's renderer listener: each renderer state is stored on the fragment by
 * VideoRendererCoroutine in the fragment's scope.
 */
public final class PlayerHolder {

    public final PlayerFragment fragment;

    public PlayerHolder(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    public void onRendererState(RendererState rendererState) {
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, new VideoRendererCoroutine(this, rendererState, null));
    }
}
