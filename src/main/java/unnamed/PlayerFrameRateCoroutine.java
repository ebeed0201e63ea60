package unnamed;

import android.view.View;

import ar.zalvilin.liveStream.player.ui.PlayerFragment;

@CoroutineMetadata(
        c = "ar.zalvilin.liveStream.player.ui.PlayerFragment$createPlayer$frameRateListener$1$1",
        f = "PlayerFragment.kt",
        l = {},
        m = "invokeSuspend"
)
public final class PlayerFrameRateCoroutine extends SuspendBlock implements Action2 {
    // Set by create on the new instance, never on the instance that create is called on.
    public LaunchScope scope;

    public PlayerFrameRateCoroutine(PlayerFrameRateListener owner, int frameRate, Resumable completion) {
        super(2, completion);
        this.owner = owner;
        this.frameRate = frameRate;
    }

    @Override
    public final Resumable<VoidResult> create(Object value, Resumable<?> completion) {
        if (completion == null) {
            NullChecks.throwParameterIsNull("completion");
            throw null;
        }
        PlayerFrameRateCoroutine $this$apply = new PlayerFrameRateCoroutine(this.owner, this.frameRate, completion);
        $this$apply.scope = (LaunchScope)value;
        return (Resumable<VoidResult>) (Resumable) $this$apply;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((PlayerFrameRateCoroutine) (Object)
                this.create(value, (Resumable)completion)).invokeSuspend(VoidResult.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendMarker suspended = SuspendMarker.COROUTINE_SUSPENDED;
        Helpers.throwOnFailure(obj);
        // -1 marks "no rate known". Only positive rates are applied below.
        float detectedFps = -1f;
        // The rate in the player's current video format wins. A missing player or format leaves
        // -1.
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
                && Helpers.contains(new Integer[]{
                24, 25, 30, 50, 60
        }, this.frameRate)) {
            detectedFps = this.frameRate;
        }
        // Example: the format has no rate and 25 is reported, so 25 is applied. If 23 is reported,
        // the value stays non-positive and nothing is applied or announced.
        if (detectedFps > 0.0f) {
            owner.fragment.detectedFrameRate = detectedFps;
            // The detected rate is stored before applyFrameRate runs.
            owner.fragment.applyFrameRate();
            PlayerFragment fragment = owner.fragment;
            OnNewFrameRateDetectedListener frameRatePlayer = fragment.frameRateListener;
            if (frameRatePlayer != null) {
                // Height 0 is passed when no player or video format is known.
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
        // The panels are refreshed even when no rate was applied. In control panel mode only its
        // info view is refreshed, and only while the panel is shown. Otherwise the info panel is
        // refreshed while it is shown.
        if (owner.fragment.isControlPanelMode()) {
            if (owner.fragment.controlPanelShown) {
                PlayerFragment playerFragment = owner.fragment;
                View controlPanel = playerFragment.findCachedView(ViewIds.controlPanel);
                NullChecks.checkNotNull(controlPanel, "controlPanel");
                View info = controlPanel.findViewById(ViewIds.info);
                NullChecks.checkNotNull(info, "controlPanel.info");
                playerFragment.refreshInfo(info);
            }
        } else if (owner.fragment.infoPanelShown) {
            PlayerFragment playerFragment = owner.fragment;
            View infoPanel = playerFragment.findCachedView(ViewIds.infoPanel);
            NullChecks.checkNotNull(infoPanel, "infoPanel");
            playerFragment.refreshInfo(infoPanel);
        }
        return VoidResult.INSTANCE;
    }

    public final PlayerFrameRateListener owner;
    public final int frameRate;
}
