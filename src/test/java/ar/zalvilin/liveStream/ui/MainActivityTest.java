package ar.zalvilin.liveStream.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import ar.zalvilin.liveStream.R;
import ar.zalvilin.liveStream.player.ui.AudioOffsetActivity;
import ar.zalvilin.liveStream.player.ui.PlayerFragment;
import ar.zalvilin.liveStream.settings.ui.SettingsActivity;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import unnamed.PlaylistsRepository;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class MainActivityTest {

    private final AtomicInteger streamsOpened = new AtomicInteger();
    private MainActivity activity;

    @Before
    public void importPlaylistAndStart() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> streamsOpened.incrementAndGet());
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "tv.m3u");
        try (FileWriter writer = new FileWriter(file)) {
            writer.write("#EXTM3U\n#EXTINF:-1 group-title=\"News\",One\nhttp://127.0.0.1/one\n"
                    + "#EXTINF:-1 group-title=\"News\",Two\nhttp://127.0.0.1/two\n"
                    + "#EXTINF:-1 group-title=\"Films\",Three\nhttp://127.0.0.1/three\n");
        }
        PlaylistsRepository.INSTANCE.update(PlaylistsRepository.INSTANCE.add(file.getPath()));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> player() != null && player().getPlaybackState().channelId != 0);
    }

    private PlayerFragment player() {
        return activity.getPlayerFragment();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(condition.getAsBoolean());
    }

    private void press(int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String title() {
        return ((TextView) player().requireView().findViewById(R.id.infoPanel).findViewById(R.id.tvInfoChannel)).getText().toString();
    }

    @Test
    public void playsTheFirstChannelAndSwitchesWithChannelKeysAndDigits() throws Exception {
        assertEquals("1  One", title());
        assertTrue(player().isPlaybackActive());
        press(KeyEvent.KEYCODE_CHANNEL_UP);
        assertEquals("2  Two", title());
        press(KeyEvent.KEYCODE_3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        waitFor(() -> title().equals("3  Three"));
        press(KeyEvent.KEYCODE_CHANNEL_DOWN);
        assertEquals("2  Two", title());
        // The next start plays the last channel watched.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> player() != null && "2  Two".equals(player().getPlaybackState().getTitle()));
    }

    @Test
    public void aFailedStreamRestartsOnceAfterTwoSeconds() throws Exception {
        int opened = streamsOpened.get();
        player().player.getListener().onError();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        player().player.getListener().onError();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(opened, streamsOpened.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(opened + 1, streamsOpened.get());
    }

    @Test
    public void aReportedRateOf25IsAppliedAndOneOf23IsNot() throws Exception {
        player().player.getListener().onFrameRate(23);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1f, player().detectedFrameRate, 0f);
        player().player.getListener().onFrameRate(25);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(25f, player().detectedFrameRate, 0f);
        press(KeyEvent.KEYCODE_MENU);
        assertEquals("25 fps", ((TextView) player().requireView().findViewById(R.id.controlPanel)
                .findViewById(R.id.tvInfoFormat)).getText().toString());
    }

    private void click(String button) {
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        player().requireView().findViewById(R.id.controlButtons).findViewWithTag(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void controlPanelButtonsDoTheirWork() throws Exception {
        click("settings");
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        click("audioOffset");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AudioOffsetActivity.class.getName(), started.getComponent().getClassName());
        AudioOffsetActivity offset = Robolectric.buildActivity(AudioOffsetActivity.class, started).setup().get();
        for (int i = 0; i < 4; i++) {
            offset.findViewById(R.id.btnOffsetPlus).performClick();
        }
        assertEquals("+40 ms", ((TextView) offset.findViewById(R.id.tvAudioOffset)).getText().toString());
        offset.findViewById(R.id.btnAudioOffsetDone).performClick();
        assertTrue(offset.isFinishing());
        player().onResume();
        assertEquals(40L, player().player.getAudioOffset());

        click("displayMode");
        assertEquals("Picture: fill", ((TextView) player().requireView().findViewById(R.id.tvControlMessage)).getText().toString());

        click("multiView");
        View menu = activity.findViewById(R.id.floatingMenu);
        assertEquals(View.VISIBLE, menu.getVisibility());
        ((android.view.ViewGroup) menu).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.getPlayerHostFragment().getPlayers().size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvMultiViewHint).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(View.GONE, activity.findViewById(R.id.tvMultiViewHint).getVisibility());
    }
}
