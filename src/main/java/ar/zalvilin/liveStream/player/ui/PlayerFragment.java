package ar.zalvilin.liveStream.player.ui;

import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import ar.zalvilin.core.ui.BaseFragment;
import ar.zalvilin.liveStream.R;
import ar.zalvilin.liveStream.settings.ui.appearance.PlayerMenuPositionsFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.Job;

import unnamed.AudioOffsetKt;
import unnamed.AudioSinkInfo;
import unnamed.Channel;
import unnamed.ChannelGroupData;
import unnamed.ChannelItem;
import unnamed.ChannelsListViewModel;
import unnamed.Navigation;
import unnamed.OnNewFrameRateDetectedListener;
import unnamed.PlayerAudioOffsetFunction;
import unnamed.PlayerAudioTracksRef;
import unnamed.PlayerBooleanHandler;
import unnamed.PlayerChannelsListClickRef;
import unnamed.PlayerClosedCaptionsClickRef;
import unnamed.PlayerDetailsUpdater;
import unnamed.PlayerDisplayModeClickRef;
import unnamed.PlayerEnterPipModeRef;
import unnamed.PlayerFrameRateListener;
import unnamed.PlayerHolder;
import unnamed.PlayerLongBooleanHandler;
import unnamed.PlayerMultiViewClickRef;
import unnamed.PlayerOpenTvGuideAction;
import unnamed.PlayerRecentChannelsCoroutine;
import unnamed.PlayerSearchClickedRef;
import unnamed.PlayerSettingsClickRef;
import unnamed.PlayerShowPipAction;
import unnamed.ProgramItem;
import unnamed.ProgramsRepository;
import unnamed.RendererState;
import unnamed.RestartPlayerJobRunnable;
import unnamed.VideoPlayer;

/**
 * Plays one channel through VideoPlayer: the last one watched, or the first. It shows the info
 * panel when the channel changes and the control panel on OK or Menu, switches channels with the
 * channel keys and the digits, and restarts the stream 2 s after a failure.
 */
public final class PlayerFragment extends BaseFragment {

    /** What the panels show of the channel being played; channelId 0 means none is selected. */
    public static final class State {
        public final long channelId;
        public final String title;
        public final String details;

        public State(long channelId, String title, String details) {
            this.channelId = channelId;
            this.title = title;
            this.details = details;
        }
    }

    private static final List<String> DISPLAY_MODES = Arrays.asList("fit", "fill", "zoom");

    public VideoPlayer player;
    public float detectedFrameRate = -1f;
    public OnNewFrameRateDetectedListener frameRateListener;
    public boolean controlPanelShown;
    public boolean infoPanelShown;
    public RendererState rendererState;
    public Job restartJob;
    public boolean recentChannelsLoaded;

    private final MutableLiveData<Boolean> visibility = new MutableLiveData<>(true);
    private ChannelsListViewModel channelsViewModel;
    private List<Channel> channels = Collections.emptyList();
    private boolean channelsLoaded;
    private State state = new State(0L, "", "");
    private final StringBuilder typedNumber = new StringBuilder();
    private final Runnable hideInfoPanel = () -> setInfoPanelShown(false);
    private final Runnable loadTypedNumber = this::loadTypedNumber;
    private boolean small;

    public PlayerFragment() {
        super(R.layout.fragment_player);
    }

    /** The player at [index] of its host, playing [channelId] (0: the last channel watched). */
    public static PlayerFragment newInstance(int index, long channelId) {
        PlayerFragment fragment = new PlayerFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putLong("channelId", channelId);
        fragment.setArguments(args);
        return fragment;
    }

    private SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(requireContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        createPlayer();
        SurfaceView surface = view.findViewById(R.id.surface);
        player.setSurface(surface.getHolder());
        visibility.observe(getViewLifecycleOwner(), visible -> new PlayerBooleanHandler(this).invoke(visible));
        channelsViewModel = new ViewModelProvider(this).get(ChannelsListViewModel.class);
        channelsViewModel.setChannelsSource(new ChannelGroupData(0L, 0L));
        channelsViewModel.getMediatorLiveData().observe(getViewLifecycleOwner(), this::onChannelsLoaded);
        channelsViewModel.getChannelsByNumberLiveData().observe(getViewLifecycleOwner(), found -> {
            if (!found.isEmpty()) {
                play(found.get(0));
            }
        });
        channelsViewModel.loadChannels(false, false, Collections.emptyList());
        launchRecentChannels();
    }

    private void launchRecentChannels() {
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()),
                kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                (kotlin.jvm.functions.Function2) new PlayerRecentChannelsCoroutine(this));
    }

    /** Makes the video player with its frame-rate and renderer listeners. */
    private void createPlayer() {
        player = new VideoPlayer(requireContext());
        PlayerFrameRateListener frameRateListener = new PlayerFrameRateListener(this);
        PlayerHolder videoRendererListener = new PlayerHolder(this);
        this.frameRateListener = preferences().getBoolean("autoFrameRateEnabled", false)
                ? new unnamed.DisplayFrameRateSwitcher(requireActivity()) : null;
        player.setListener(new VideoPlayer.Listener() {
            @Override
            public void onFrameRate(int frameRate) {
                frameRateListener.onFrameRate(frameRate);
            }

            @Override
            public void onRendererState(RendererState state) {
                videoRendererListener.onRendererState(state);
            }

            @Override
            public void onProgress(long position, boolean buffering) {
                new PlayerLongBooleanHandler(PlayerFragment.this).invoke(position, buffering);
            }

            @Override
            public void onError() {
                View view = getView();
                if (view != null) {
                    view.post(new RestartPlayerJobRunnable(PlayerFragment.this));
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        player.release();
        super.onDestroyView();
    }

    private void onChannelsLoaded(List<ChannelItem> items) {
        List<Channel> loaded = new ArrayList<>();
        for (ChannelItem item : items) {
            loaded.add(item.getChannel());
        }
        channels = loaded;
        channelsLoaded = true;
        if (state.channelId == 0L && !channels.isEmpty()) {
            long wanted = requireArguments().getLong("channelId");
            if (wanted == 0L) {
                wanted = preferences().getLong("lastChannelId", 0L);
            }
            Channel chosen = channels.get(0);
            for (Channel channel : channels) {
                if (channel.id == wanted) {
                    chosen = channel;
                }
            }
            play(chosen);
        }
    }

    /** Plays [channel], shows it in the panels and remembers it as the last channel watched. */
    public void play(Channel channel) {
        if (channel.id != state.channelId && recentChannelsLoaded) {
            preferences().edit().putLong("previousChannelId", state.channelId).apply();
        }
        if (requireArguments().getInt("index") == 0) {
            preferences().edit().putLong("lastChannelId", channel.id).apply();
        }
        detectedFrameRate = -1f;
        player.play(channel.url);
        String title = channel.number + "  " + channel.getDisplayName();
        showDetails(new State(channel.id, title, ""));
        setInfoPanelShown(true);
        // The programme on now is read off the main thread, and shown if the channel still plays.
        View view = requireView();
        new Thread(() -> {
            ProgramItem program = ProgramsRepository.INSTANCE.program(channel.id, System.currentTimeMillis());
            if (program != null) {
                String details = DateFormat.format("HH:mm", program.getStart()) + "–" + DateFormat.format("HH:mm", program.getStop())
                        + "  " + program.getTitle() + (program.getDescription() == null ? "" : "\n" + program.getDescription());
                view.post(() -> {
                    if (getView() != null && state.channelId == channel.id) {
                        showDetails(new State(channel.id, title, details));
                    }
                });
            }
        }).start();
    }

    /** Fades the programme details out, then in with [next]. */
    private void showDetails(State next) {
        requireView().findViewById(R.id.tvCurrentProgramDetails).setAlpha(0f);
        new PlayerDetailsUpdater(this, next).invoke();
    }

    public void restartPlayer() {
        for (Channel channel : channels) {
            if (channel.id == state.channelId) {
                player.play(channel.url);
            }
        }
    }

    public boolean isStarted() {
        return getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }

    public boolean isChannelsLoaded() {
        return channelsLoaded;
    }

    public Long getChannelId() {
        return state.channelId == 0L ? null : state.channelId;
    }

    public State getPlaybackState() {
        return state;
    }

    public boolean isPlaybackActive() {
        return player != null && player.isPlaying();
    }

    /** The player that renders on this fragment's surface. */
    public VideoPlayer getSurface() {
        return player;
    }

    /** The id of the channel after the one playing, for a second player. */
    public long nextChannelId() {
        Channel next = neighbour(1);
        return next == null ? 0L : next.id;
    }

    private Channel neighbour(int step) {
        if (channels.isEmpty()) {
            return null;
        }
        int index = 0;
        for (int i = 0; i < channels.size(); i++) {
            if (channels.get(i).id == state.channelId) {
                index = i;
            }
        }
        return channels.get(Math.floorMod(index + step, channels.size()));
    }

    public static void applyState(PlayerFragment fragment, State state) {
        fragment.state = state;
        fragment.refreshPanels();
        ((TextView) fragment.requireView().findViewById(R.id.tvCurrentProgramDetails)).setText(state.details);
    }

    public static void updateProgress(PlayerFragment fragment, long progress, boolean buffered) {
        View view = fragment.getView();
        if (view == null) {
            return;
        }
        view.findViewById(R.id.buffering).setVisibility(buffered ? View.VISIBLE : View.GONE);
        ProgressBar bar = view.findViewById(R.id.progress);
        bar.setMax(3600);
        bar.setProgress((int) (progress / 1000 % 3600));
    }

    public static void setVisibility(PlayerFragment fragment, boolean visible) {
        fragment.visibility.setValue(visible);
    }

    /** Shows or hides the picture, and pauses the sound of a hidden player. */
    public Object handleVisibility(Boolean visible) {
        requireView().findViewById(R.id.surface).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        player.setVolume(visible ? 1f : 0f);
        return Unit.INSTANCE;
    }

    // The keys.

    /** Whether the player takes [keyCode] from its host. */
    public boolean takesKey(int keyCode) {
        if (controlPanelShown) {
            return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU;
        }
        boolean upDownSwitch = "switchChannel".equals(preferences().getString("remoteControlPlayerUpDown", "switchChannel"));
        return keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER
                || keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_CHANNEL_UP
                || keyCode == KeyEvent.KEYCODE_CHANNEL_DOWN || keyCode == KeyEvent.KEYCODE_LAST_CHANNEL
                || (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9)
                || (upDownSwitch && (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN));
    }

    public void handleKey(int keyCode) {
        if (controlPanelShown) {
            setControlPanelShown(false);
        } else if (keyCode == KeyEvent.KEYCODE_CHANNEL_UP || keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            switchChannel(1);
        } else if (keyCode == KeyEvent.KEYCODE_CHANNEL_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            switchChannel(-1);
        } else if (keyCode == KeyEvent.KEYCODE_LAST_CHANNEL) {
            long previous = preferences().getLong("previousChannelId", 0L);
            for (Channel channel : channels) {
                if (channel.id == previous) {
                    play(channel);
                }
            }
        } else if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            typeDigit(keyCode - KeyEvent.KEYCODE_0);
        } else {
            setControlPanelShown(true);
        }
    }

    private void switchChannel(int step) {
        Channel next = neighbour(step);
        if (next != null) {
            play(next);
        }
    }

    /** Digits add up to a channel number, looked up 1.5 s after the last one. */
    private void typeDigit(int digit) {
        typedNumber.append(digit);
        TextView number = requireView().findViewById(R.id.tvChannelNumber);
        number.setText(typedNumber);
        number.setVisibility(View.VISIBLE);
        number.removeCallbacks(loadTypedNumber);
        number.postDelayed(loadTypedNumber, 1500L);
    }

    private void loadTypedNumber() {
        View view = getView();
        if (view == null) {
            return;
        }
        view.findViewById(R.id.tvChannelNumber).setVisibility(View.GONE);
        channelsViewModel.loadChannelsByNumber(typedNumber.toString());
        typedNumber.setLength(0);
    }

    // The panels.

    public boolean isControlPanelMode() {
        return controlPanelShown;
    }

    public void setSmall(boolean small) {
        this.small = small;
        if (small) {
            setControlPanelShown(false);
            setInfoPanelShown(false);
        }
    }

    private void setInfoPanelShown(boolean shown) {
        View view = getView();
        if (view == null) {
            return;
        }
        View panel = view.findViewById(R.id.infoPanel);
        infoPanelShown = shown && !small && !controlPanelShown;
        panel.setVisibility(infoPanelShown ? View.VISIBLE : View.GONE);
        panel.removeCallbacks(hideInfoPanel);
        if (infoPanelShown) {
            refreshInfo(panel);
            long timeout = Long.parseLong(preferences().getString("infoPanelTimeout", "5000"));
            panel.postDelayed(hideInfoPanel, timeout);
        }
    }

    public void setControlPanelShown(boolean shown) {
        View view = getView();
        if (view == null) {
            return;
        }
        controlPanelShown = shown && !small;
        View panel = view.findViewById(R.id.controlPanel);
        panel.setVisibility(controlPanelShown ? View.VISIBLE : View.GONE);
        if (controlPanelShown) {
            setInfoPanelShown(false);
            buildButtons(view.findViewById(R.id.controlButtons));
            ((TextView) view.findViewById(R.id.tvControlMessage)).setText("");
            refreshInfo(findCachedView(R.id.controlPanel).findViewById(R.id.info));
        } else {
            view.requestFocus();
        }
    }

    public void refreshPanels() {
        View view = getView();
        if (view == null) {
            return;
        }
        if (controlPanelShown) {
            refreshInfo(view.findViewById(R.id.controlPanel).findViewById(R.id.info));
        } else if (infoPanelShown) {
            refreshInfo(view.findViewById(R.id.infoPanel));
        }
    }

    /** Fills an info panel: the channel, and the video format once known. */
    public void refreshInfo(View panel) {
        ((TextView) panel.findViewById(R.id.tvInfoChannel)).setText(state.title);
        String format = "";
        if (player != null && player.videoFormat != null && player.videoFormat.height > 0) {
            format = player.videoFormat.height + "p";
        }
        if (detectedFrameRate > 0f) {
            format += (format.isEmpty() ? "" : " · ") + Math.round(detectedFrameRate) + " fps";
        }
        ((TextView) panel.findViewById(R.id.tvInfoFormat)).setText(format);
    }

    /** The frame rate just detected becomes the one the info shows. */
    public void applyFrameRate() {
        refreshPanels();
    }

    /** The control panel's buttons, in the order stored for the player menu. */
    private void buildButtons(LinearLayout row) {
        row.removeAllViews();
        List<String> keys = Arrays.asList(getResources().getStringArray(R.array.player_menu_item_keys));
        String[] titles = getResources().getStringArray(R.array.player_menu_item_titles);
        for (String key : PlayerMenuPositionsFragment.order(preferences().getString("playerMenuOrder", null), keys)) {
            Function0 action = actionOf(key);
            Button button = new Button(requireContext());
            button.setText(titles[keys.indexOf(key)]);
            button.setTag(key);
            button.setOnClickListener(v -> action.invoke());
            row.addView(button);
        }
        row.getChildAt(0).requestFocus();
    }

    private Function0 actionOf(String key) {
        switch (key) {
            case "audioOffset":
                return new PlayerAudioOffsetFunction(this);
            case "audioTracks":
                return new PlayerAudioTracksRef(this);
            case "closedCaptions":
                return new PlayerClosedCaptionsClickRef(this);
            case "displayMode":
                return new PlayerDisplayModeClickRef(this);
            case "pip":
                return new PlayerEnterPipModeRef(this);
            case "multiView":
                return new PlayerMultiViewClickRef(this);
            case "search":
                return new PlayerSearchClickedRef(this);
            case "settings":
                return new PlayerSettingsClickRef(this);
            case "channels":
                return new PlayerChannelsListClickRef(this);
            default:
                return new PlayerOpenTvGuideAction(this, false);
        }
    }

    private void showMessage(String message) {
        ((TextView) requireView().findViewById(R.id.tvControlMessage)).setText(message);
    }

    // The control panel's actions.

    public static void accessOnAudioOffsetClicked(PlayerFragment fragment) {
        fragment.onAudioOffsetClicked();
    }

    /** Opens AudioOffsetActivity on the stored offset and the device's audio outputs. */
    private void onAudioOffsetClicked() {
        AudioManager audio = (AudioManager) requireContext().getSystemService(Context.AUDIO_SERVICE);
        List<AudioSinkInfo> sinks = new ArrayList<>();
        int selected = 0;
        int chosen = preferences().getInt("audioSink", 0);
        for (AudioDeviceInfo device : audio.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            if (device.getId() == chosen) {
                selected = sinks.size();
            }
            sinks.add(new AudioSinkInfo(device.getId(), device.getProductName().toString()));
        }
        AudioOffsetKt.startAudioOffsetActivity(this, preferences().getLong("audioOffset", 0L), sinks, selected);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Playlists may have changed in Settings meanwhile.
        if (channelsViewModel != null && isChannelsLoaded()) {
            channelsViewModel.loadChannels(false, false, Collections.emptyList());
        }
        player.setAudioOffset(preferences().getLong("audioOffset", 0L), preferences().getInt("audioSink", 0));
        if (controlPanelShown) {
            refreshPanels();
        }
    }

    public static void onAudioTracksClicked(PlayerFragment fragment) {
        fragment.onAudioTracksClicked();
    }

    /** Moves to the stream's next audio track. */
    private void onAudioTracksClicked() {
        List<Integer> tracks = player.audioTracks();
        if (tracks.size() < 2) {
            showMessage(getString(R.string.audio_track_only_one));
            return;
        }
        int next = (tracks.indexOf(player.getAudioTrack()) + 1) % tracks.size();
        player.selectTrack(tracks.get(next));
        showMessage(getString(R.string.audio_track_of, next + 1, tracks.size()));
    }

    public static void access$onClosedCaptionsClicked(PlayerFragment fragment) {
        fragment.onClosedCaptionsClicked();
    }

    /** Turns the stream's subtitles on or off. */
    private void onClosedCaptionsClicked() {
        boolean on = player.toggleSubtitles();
        showMessage(getString(on ? R.string.subtitles_on : R.string.subtitles_off));
    }

    public static void access$onDisplayModeClicked(PlayerFragment fragment) {
        fragment.onDisplayModeClicked();
    }

    /** Cycles how the picture fills the screen: fit, fill, zoom. */
    private void onDisplayModeClicked() {
        String mode = DISPLAY_MODES.get((DISPLAY_MODES.indexOf(preferences().getString("videoDisplayMode", "fit")) + 1) % 3);
        preferences().edit().putString("videoDisplayMode", mode).apply();
        View surface = requireView().findViewById(R.id.surface);
        float scale = "zoom".equals(mode) ? 1.33f : 1f;
        surface.setScaleX("fill".equals(mode) ? 1.2f * scale : scale);
        surface.setScaleY(scale);
        showMessage(getString(R.string.display_mode, mode));
    }

    public void enterPipMode() {
        setControlPanelShown(false);
        requireActivity().enterPictureInPictureMode(new PictureInPictureParams.Builder().build());
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        View view = getView();
        if (!isInPictureInPictureMode && view != null) {
            view.post(() -> new PlayerShowPipAction(this).invoke());
        }
    }

    public static void onMultiViewClicked(PlayerFragment fragment) {
        fragment.setControlPanelShown(false);
        ((PlayerHostFragment) fragment.requireParentFragment()).openPagesMenu();
    }

    public static void onSearchClicked(PlayerFragment fragment) {
        fragment.setControlPanelShown(false);
        Navigation.uiNavigator.openSearch(fragment.requireActivity());
    }

    public static void access$onSettingsClicked(PlayerFragment fragment) {
        fragment.setControlPanelShown(false);
        Navigation.uiNavigator.openSettings(fragment);
    }

    public static void access$onChannelsListClicked(PlayerFragment fragment) {
        fragment.setControlPanelShown(false);
        ((PlayerHostFragment) fragment.requireParentFragment()).showChannels();
    }
}
