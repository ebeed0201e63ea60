/*
 * Formats audio offsets for display and opens the audio-offset screen. The initial offset, the
 * list of audio sinks and the selected device go to that screen through shared static fields
 * rather than intent extras. Each launch therefore overwrites whatever an earlier launch left
 * there.
 */
package unnamed;

import android.app.ActivityOptions;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import ar.zalvilin.liveStream.R;
import ar.zalvilin.liveStream.player.ui.AudioOffsetActivity;

import java.util.Arrays;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class AudioOffsetKt {
    // Values handed over to AudioOffsetActivity.
    public static Long selectedOffset;
    public static List<AudioSinkInfo> audioSinks = CollectionsKt.emptyList();
    public static Integer selectedIndex;

    /**
     * A positive value gets an explicit plus sign and zero or a negative value uses the plain
     * format. So 40 gives "+40", 0 gives "0" and -25 gives "-25", each followed by a space and the
     * abbreviation from the ms string resource.
     */
    public static final String formatAudioOffset(Fragment fragment, int audioOffset) {
        if (fragment == null) {
            Intrinsics.checkNotNullParameter(fragment, "fragment");
            throw null;
        }
        Object[] args = new Object[]{audioOffset};
        String format = audioOffset > 0 ? "%+d" : "%d";
        String formatted = String.format(format, Arrays.copyOf(args, args.length));
        Intrinsics.checkNotNull(formatted, "java.lang.String.format(format, *args)");
        String millisecondsAbbr = fragment.getString(R.string.ms);
        return formatted + ' ' + millisecondsAbbr;
    }

    public static final void startAudioOffsetActivity(Fragment fragment, long initialValue, List<AudioSinkInfo> _audioSinks, int selectedDevice) {
        if (fragment == null) {
            Intrinsics.checkNotNullParameter(fragment, "fragment");
            throw null;
        }
        if (_audioSinks == null) {
            Intrinsics.checkNotNullParameter(_audioSinks, "_audioSinks");
            throw null;
        }
        // These three writes come before the intent is built, so the values are in place before
        // the activity is started.
        selectedOffset = initialValue;
        audioSinks = _audioSinks;
        selectedIndex = selectedDevice;
        Intent intent = new Intent(fragment.getContext(), AudioOffsetActivity.class);
        // The scene transition uses the fragment's host activity, so the fragment must be attached
        // when this is called.
        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(fragment.getActivity());
        fragment.startActivity(intent, options.toBundle());
    }

}
