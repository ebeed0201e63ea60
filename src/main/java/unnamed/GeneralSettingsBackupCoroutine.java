/*
 * Coroutine body that backs up the general settings data and reports the outcome. It runs
 * BackupUtils.backup with the stored tag and target Uri, then pushes a Backup event holding the
 * returned flag onto the view model's events. create copies the captured view model, tag and Uri
 * into a fresh instance bound to a new continuation, invoke builds such an instance and starts it,
 * and invokeSuspend does all the work in one step and never returns the suspended marker.
 */
package unnamed;

import ar.zalvilin.liveStream.settings.ui.general.GeneralSettingsViewModel;

import android.net.Uri;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "ar.zalvilin.liveStream.settings.ui.general.GeneralSettingsViewModel$backupData$1", f = "GeneralSettingsViewModel.kt", l = {}, m = "invokeSuspend")
public final class GeneralSettingsBackupCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    public final GeneralSettingsViewModel $this_launch;
    public final String $tag;
    public final Uri $uri;

    public GeneralSettingsBackupCoroutine(GeneralSettingsViewModel $receiver, String tag, Uri uri, Continuation completion) {
        super(2, completion);
        this.$this_launch = $receiver;
        this.$tag = tag;
        this.$uri = uri;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        GeneralSettingsBackupCoroutine coroutine = new GeneralSettingsBackupCoroutine(this.$this_launch, this.$tag, this.$uri, completion);
        coroutine.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((GeneralSettingsBackupCoroutine) (Object) this.create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure carried in result is rethrown before any work starts, so a failed resume never
        // begins a backup.
        ResultKt.throwOnFailure(result);
        boolean success = BackupUtils.INSTANCE.backup(this.$tag, this.$uri);
        // The event is sent only after backup has returned, and carries true or false exactly as
        // backup reported it.
        this.$this_launch.events.accept(new GeneralSettingsViewModel.Event.Backup(success));
        return Unit.INSTANCE;
    }
}
