package unnamed;

@CoroutineMetadata(
        c = "ar.zalvilin.liveStream.settings.ui.general.GeneralSettingsViewModel$restoreDataPhase1$1",
        f = "GeneralSettingsViewModel.kt",
        l = {},
        m = "invokeSuspend"
)
public final class GeneralSettingsRestoreCoroutine extends SuspendBlock implements Action2 {
    public LaunchScope scope;

    public GeneralSettingsRestoreCoroutine(GeneralSettingsViewModel owner, String settingsKey, Resumable completion) {
        super(2, completion);
        this.viewModel = owner;
        this.settingsKey = settingsKey;
    }

    @Override
    public final Resumable<VoidResult> create(Object value, Resumable<?> completion) {
        if (completion == null) {
            NullChecks.throwParameterIsNull("completion");
            throw null;
        }
        // Each start builds a fresh instance with the same view model and key, so one block can be
        // started more than once.
        GeneralSettingsRestoreCoroutine $this$apply = new GeneralSettingsRestoreCoroutine(
                this.viewModel, this.settingsKey, completion);
        $this$apply.scope = (LaunchScope)value;
        return (Resumable<VoidResult>) (Resumable) $this$apply;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((GeneralSettingsRestoreCoroutine) (Object)
                this.create(value, (Resumable)completion)).invokeSuspend(VoidResult.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendMarker suspended = SuspendMarker.COROUTINE_SUSPENDED;
        // A failed resume is rethrown before any restore work runs.
        Helpers.throwOnFailure(obj);
        // The restore runs here without suspending. Its result, whether phase-1 data existed, is
        // posted to the view model state as Phase1Result.
        boolean existed = BackupRestorer.INSTANCE.restorePhase1(this.settingsKey);
        viewModel.state.post(new GeneralSettingsViewModel.Event.Phase1Result(existed));
        return VoidResult.INSTANCE;
    }

    public final GeneralSettingsViewModel viewModel;
    public final String settingsKey;
}
