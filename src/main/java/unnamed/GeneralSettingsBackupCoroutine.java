package unnamed;

import android.net.Uri;

@y80(c = "ar.zalvilin.liveStream.settings.ui.general.GeneralSettingsViewModel$backupData$1", f = "GeneralSettingsViewModel.kt", l = {}, m = "invokeSuspend")
public final class GeneralSettingsBackupCoroutine extends b90 implements i90 {
    public ed0 scope;
    public final GeneralSettingsViewModel $this_launch;
    public final String $tag;
    public final Uri $uri;

    public GeneralSettingsBackupCoroutine(GeneralSettingsViewModel $receiver, String tag, Uri uri, l80 completion) {
        super(2, completion);
        this.$this_launch = $receiver;
        this.$tag = tag;
        this.$uri = uri;
    }

    @Override
    public final l80<r70> ֏(Object value, l80<?> completion) {
        // Makes a fresh instance with the same receiver, tag and uri, bound to the new completion
        // and scope.
        GeneralSettingsBackupCoroutine coroutine = new GeneralSettingsBackupCoroutine(this.$this_launch, this.$tag, this.$uri, completion);
        coroutine.scope = (ed0) value;
        return (l80<r70>) (l80) coroutine;
    }

    @Override
    public final Object ؠ(Object value, Object completion) {
        return ((GeneralSettingsBackupCoroutine) (Object) this.֏(value, (l80) completion)).ށ(r70.֏);
    }

    @Override
    public final Object ށ(Object result) {
        r80 suspended = r80.COROUTINE_SUSPENDED;
        ub15.ރ(result);
        // The backup runs inline with no suspension point, so this body finishes in one step, and
        // the suspended marker is never returned.
        boolean success = BackupUtils.INSTANCE.backup(this.$tag, this.$uri);
        this.$this_launch.events.accept(new GeneralSettingsViewModel.Event.Backup(success));
        return r70.֏;
    }
}
