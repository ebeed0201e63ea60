/*
 * Coroutine body run when a frame rate is reported for the player. It picks a rate, stores it on
 * the fragment, applies it, passes the rate and video height to any frame-rate listener, and then
 * refreshes whichever info view is showing. The rate comes from the player's video format when
 * present, and otherwise from the reported integer. create binds a fresh instance to a scope, and
 * invoke runs the body at once without suspending.
 */
package unnamed;

import android.view.View;

import ar.zalvilin.liveStream.R;
import ar.zalvilin.liveStream.player.ui.PlayerFragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(
        c = "ar.zalvilin.liveStream.player.ui.PlayerFragment$createPlayer$frameRateListener$1$1",
        f = "PlayerFragment.kt",
        l = {},
        m = "invokeSuspend"
)
public final class PlayerFrameRateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;

    public PlayerFrameRateCoroutine(PlayerFrameRateListener owner, int frameRate, Continuation completion) {
        super(2, completion);
        this.owner = owner;
        this.frameRate = frameRate;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        if (completion == null) {
            Intrinsics.checkNotNullParameter(completion, "completion");
            throw null;
        }
        PlayerFrameRateCoroutine $this$apply = new PlayerFrameRateCoroutine(this.owner, this.frameRate, completion);
        $this$apply.scope = (CoroutineScope)value;
        return (Continuation<Unit>) (Continuation) $this$apply;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((PlayerFrameRateCoroutine) (Object)
                this.create(value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // -1 means no rate is known, and it stays that way when there is no player, no format, or
        // a format rate that is not positive.
        float detectedFps = -1f;
        if (owner.fragment.player != null) {
            VideoFormatInfo videoFormat = owner.fragment.player.videoFormat;
            if (videoFormat != null) {
                detectedFps = videoFormat.frameRate;
            }
        } else {
            detectedFps = -1f;
        }
        // Fall back to the reported rate when the format has none and the rate is a common one.
        if (detectedFps <= 0.0f
                && ArraysKt.contains(new Integer[]{
                24, 25, 30, 50, 60
        }, this.frameRate)) {
            // Example: a format rate of 0 with a reported 25 gives 25.0, while a reported 29
            // leaves -1, so nothing is stored or applied.
            detectedFps = this.frameRate;
        }
        // Only a positive rate is stored and applied. Otherwise the fragment keeps its earlier
        // rate, but the info refresh below still runs.
        if (detectedFps > 0.0f) {
            owner.fragment.detectedFrameRate = detectedFps;
            owner.fragment.applyFrameRate();
            PlayerFragment fragment = owner.fragment;
            OnNewFrameRateDetectedListener frameRatePlayer = fragment.frameRateListener;
            if (frameRatePlayer != null) {
                // The height defaults to 0 when the player or its format is missing at this point.
                int videoHeight = 0;
                VideoPlayer player = fragment.player;
                if (player != null) {
                    VideoFormatInfo videoFormat = player.videoFormat;
                    if (videoFormat != null) {
                        videoHeight = videoFormat.height;
                    }
                }

                frameRatePlayer.onNewFrameRateDetected(detectedFps, videoHeight);
            }
        }
        // In control-panel mode the info child inside the panel is refreshed, and only while the
        // panel is shown. Otherwise the standalone info panel is refreshed, and only while it is
        // shown.
        if (owner.fragment.isControlPanelMode()) {
            if (owner.fragment.controlPanelShown) {
                PlayerFragment playerFragment = owner.fragment;
                View controlPanel = playerFragment.findCachedView(R.id.controlPanel);
                // checkNotNull throws if the cached lookup returns null, so a panel flagged as
                // shown must already be inflated.
                Intrinsics.checkNotNull(controlPanel, "controlPanel");
                View info = controlPanel.findViewById(R.id.info);
                Intrinsics.checkNotNull(info, "controlPanel.info");
                playerFragment.refreshInfo(info);
            }
        } else if (owner.fragment.infoPanelShown) {
            PlayerFragment playerFragment = owner.fragment;
            View infoPanel = playerFragment.findCachedView(R.id.infoPanel);
            Intrinsics.checkNotNull(infoPanel, "infoPanel");
            playerFragment.refreshInfo(infoPanel);
        }
        return Unit.INSTANCE;
    }

    public final PlayerFrameRateListener owner;
    public final int frameRate;
}
