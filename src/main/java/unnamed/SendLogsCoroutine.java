/*
 * Coroutine body that dumps the device log into log.txt under the logs directory, saves it as a
 * ParseFile and saves a Log object linking that file with the current user, if any, the version
 * code and the device name. Whether the upload succeeds or an Exception is caught on the way, it
 * ends by posting LogsSendFinished to viewModel.logsState so observers learn the attempt is over.
 * The body has no suspension point: create copies the captured view model and version code into a
 * fresh instance bound to the given scope, and invoke runs that copy straight through.
 */
package unnamed;

import ar.zalvilin.core.util.CommonUtilsKt;
import ar.zalvilin.liveStream.settings.ui.about.AboutSettingsViewModel;

import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseUser;

import java.io.File;
import java.io.InputStream;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import okio.BufferedSink;
import okio.Okio;

/**
 * @see AboutSettingsViewModel.sendLogs
 */
@DebugMetadata(
        c = "ar.zalvilin.liveStream.settings.ui.about.AboutSettingsViewModel$sendLogs$1",
        f = "AboutSettingsFragment.kt",
        l = {},
        m = "invokeSuspend"
)
public final class SendLogsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    // Scope the coroutine was launched in; set by create.
    public CoroutineScope p$;

    public final AboutSettingsViewModel viewModel;

    // Stored with the Log object under versionCode.
    public final int versionCode;

    public SendLogsCoroutine(AboutSettingsViewModel viewModel,
                             int versionCode,
                             Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.versionCode = versionCode;
    }

    @Override
    public final Continuation<Unit> create(Object value,
                                           Continuation<?> continuation) {
        // A null completion throws inside checkNotNullParameter.
        if (continuation == null) {
            Intrinsics.checkNotNullParameter(continuation, "completion");
            throw null;
        }
        SendLogsCoroutine sendLogsCoroutine = new SendLogsCoroutine(
                this.viewModel, this.versionCode, continuation);

        // The receiver value is the CoroutineScope the coroutine builder passes in.
        sendLogsCoroutine.p$ = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) sendLogsCoroutine;
    }

    @Override
    public final Object invoke(Object value1, Object value2) {
        // Each invoke runs a fresh copy made by create and resumes it at once with Unit.
        return ((SendLogsCoroutine) (Object) this.create(value1, (Continuation) value2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure; with Unit it returns normally.
        ResultKt.throwOnFailure(value);
        File file;
        Process process;
        BufferedSink sink;

        try {
            file = new File(CommonUtilsKt.getDir("logs"), "log.txt");
            // With -d, logcat prints the buffered log and exits instead of streaming, so reading
            // its output reaches end of stream.
            process = Runtime.getRuntime().exec("logcat -d");
            // append=false truncates any earlier log.txt, so each send carries only the current
            // dump.
            sink = Okio.buffer(Okio.sink(file, false));
        } catch (Exception exception) {
            // If the file, the process or the sink cannot be set up, nothing is uploaded, but the
            // UI is still told the send finished.
            viewModel.logsState.postValue(AboutSettingsViewModel.Event.LogsSendFinished.INSTANCE);
            return Unit.INSTANCE;
        }

        try {
            Intrinsics.checkExpressionValueIsNotNull(process, "process");
            InputStream inputStream = process.getInputStream();
            Intrinsics.checkExpressionValueIsNotNull(inputStream, "process.inputStream");
            // writeAll copies until logcat closes its output, so it returns only after the whole
            // dump is read.
            sink.writeAll(Okio.source(inputStream));
        } catch (Throwable throwable) {
            // Closes the sink with the failure attached and rethrows it; only exceptions are handled here
            try {
                CloseableKt.closeFinally(sink, throwable);
                throw throwable;
            } catch (Exception exception) {
                // An Exception from the copy, such as an IOException, ends here: the sink is
                // already closed and the upload is skipped.
                viewModel.logsState.postValue(AboutSettingsViewModel.Event.LogsSendFinished.INSTANCE);
                return Unit.INSTANCE;
            }
        } finally {
            // Ends logcat if it still runs and closes its streams.
            process.destroy();
        }

        try {
            // Closing with a null cause flushes buffered bytes into the file; this must precede
            // the ParseFile, or the upload could miss the tail of the log.
            CloseableKt.closeFinally(sink, null);
            ParseFile parseFile = new ParseFile(file);
            // save blocks until the file is stored, so the Log object can point at it.
            parseFile.save();
            ParseObject parseObject = new ParseObject("Log");
            ParseUser parseUser = ParseUser.getCurrentUser();
            // Without a signed-in user the Log is still saved, just with no user field.
            if (parseUser != null) {
                parseObject.put("user", parseUser);
            }

            parseObject.put("versionCode", this.versionCode);
            parseObject.put("deviceName", CommonUtilsKt.getDeviceName());
            parseObject.put("logFile", parseFile);
            parseObject.save();
        } catch (Exception exception) {
            // The state below is set whether or not the upload succeeded
        }

        // postValue works from any thread, unlike setValue, so this holds whichever dispatcher
        // runs the body.
        viewModel.logsState.postValue(AboutSettingsViewModel.Event.LogsSendFinished.INSTANCE);
        return Unit.INSTANCE;
    }
}
