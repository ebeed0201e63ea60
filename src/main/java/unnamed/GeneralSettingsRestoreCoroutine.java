/*
 * Coroutine body that runs the first restore phase for one settings key and posts a phase-one
 * result event to the view model's state. The event carries the boolean the restore returned.
 * create copies the view model and key into a fresh instance bound to the given scope, and invoke
 * chains create and invokeSuspend. The body finishes in a single step and never suspends.
 */
package unnamed;

import ar.zalvilin.liveStream.settings.ui.general.GeneralSettingsViewModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(
        c = "ar.zalvilin.liveStream.settings.ui.general.GeneralSettingsViewModel$restoreDataPhase1$1",
        f = "GeneralSettingsViewModel.kt",
        l = {},
        m = "invokeSuspend"
)
public final class GeneralSettingsRestoreCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;

    public GeneralSettingsRestoreCoroutine(GeneralSettingsViewModel owner, String settingsKey, Continuation completion) {
        super(2, completion);
        this.viewModel = owner;
        this.settingsKey = settingsKey;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        if (completion == null) {
            Intrinsics.checkNotNullParameter(completion, "completion");
            throw null;
        }
        // Each start gets its own instance with the same captured view model and key but its own
        // completion, so the same lambda can be launched more than once.
        GeneralSettingsRestoreCoroutine $this$apply = new GeneralSettingsRestoreCoroutine(
                this.viewModel, this.settingsKey, completion);
        $this$apply.scope = (CoroutineScope)value;
        return (Continuation<Unit>) (Continuation) $this$apply;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((GeneralSettingsRestoreCoroutine) (Object)
                this.create(value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown here before any restore work begins.
        ResultKt.throwOnFailure(obj);
        boolean existed = BackupRestorer.INSTANCE.restorePhase1(this.settingsKey);
        // The event is posted only after the restore call returns, so observers always see the
        // result of a finished phase one.
        viewModel.state.post(new GeneralSettingsViewModel.Event.Phase1Result(existed));
        return Unit.INSTANCE;
    }

    public final GeneralSettingsViewModel viewModel;
    public final String settingsKey;
}
