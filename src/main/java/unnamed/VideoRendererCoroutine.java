/*
 * Coroutine body that stores a captured RendererState into the rendererState field of the fragment
 * reached through outerHolder. The body never suspends, so it completes in one step; create copies
 * the captured holder and state into a fresh instance for the given scope. invoke repeats the
 * assignment on that copy directly instead of calling invokeSuspend, with the same effect on the
 * fragment.
 */
package unnamed;

import ar.zalvilin.liveStream.player.ui.PlayerFragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

/**
 * @see PlayerFragment.createPlayer
 */
@DebugMetadata(
        c = "ar.zalvilin.liveStream.player.ui.PlayerFragment$createPlayer$videoRendererListener$1$1",
        f = "PlayerFragment.kt",
        l = {},
        m = "invokeSuspend"
)
public final class VideoRendererCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public CoroutineScope p$;

    // Holder whose fragment receives the state; shared with every copy create makes.
    public final PlayerHolder outerHolder;

    // Value written into the fragment; captured at construction and passed on by create.
    public final RendererState rendererState;

    public VideoRendererCoroutine(PlayerHolder playerHolder,
                                  RendererState rendererState,
                                  Continuation continuation) {
        super(2, continuation);
        outerHolder = playerHolder;
        this.rendererState = rendererState;
    }

    @Override
    public final Continuation<Unit> create(Object value,
                                           Continuation<?> completion) {
        // A null completion throws inside checkNotNullParameter.
        if (completion == null) {
            Intrinsics.checkNotNullParameter(completion, "completion");
            throw null;
        }
        VideoRendererCoroutine videoRendererCoroutine = new VideoRendererCoroutine(
                outerHolder, rendererState, completion);

        // The receiver value is the CoroutineScope the coroutine builder passes in.
        videoRendererCoroutine.p$ = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) videoRendererCoroutine;
    }

    @Override
    public final Object invoke(Object value, Object value2) {
        VideoRendererCoroutine videoRendererCoroutine = (VideoRendererCoroutine) (Object)
                this.create(value, (Continuation) value2);

        Unit unit = Unit.INSTANCE;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Unit is never a failure result, so this check always passes.
        ResultKt.throwOnFailure(unit);
        // The copy's holder is this instance's holder, so the write lands on the same fragment.
        videoRendererCoroutine.outerHolder.fragment.rendererState =
                videoRendererCoroutine.rendererState;

        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if resumed with a failure, before any write happens.
        ResultKt.throwOnFailure(value);
        // A plain field write; which thread it runs on depends on the dispatcher that launched
        // this body.
        outerHolder.fragment.rendererState = rendererState;
        return Unit.INSTANCE;
    }
}
