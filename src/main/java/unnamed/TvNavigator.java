/*
 * Navigator for the TV app as a single stateless instance: screen changes and queries are routed
 * to MainActivity when the given activity, or the fragment's activity, is one, while channel
 * options, group options and settings open as activities with a scene transition. Queries about
 * the player or TV guide look up the fragment MainActivity holds and answer false, or null for the
 * channel id, when there is no MainActivity or no such fragment, so callers can ask at any time.
 * Each method taking a Fragment throws on a null fragment before doing anything else. The request
 * code, package name and version name are constants.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ar.zalvilin.core.ui.BaseFragment;
import ar.zalvilin.liveStream.R;
import ar.zalvilin.liveStream.player.ui.PlayerFragment;
import ar.zalvilin.liveStream.player.ui.PlayerHostFragment;
import ar.zalvilin.liveStream.search.ui.SearchFragment;
import ar.zalvilin.liveStream.settings.ui.SettingsActivity;
import ar.zalvilin.liveStream.settings.ui.channeloptions.ChannelOptionsActivity;
import ar.zalvilin.liveStream.settings.ui.groupoptions.GroupOptionsActivity;
import ar.zalvilin.liveStream.tvguide.ui.TvGuideFragment;
import ar.zalvilin.liveStream.ui.MainActivity;
import ar.zalvilin.liveStream.unlock.ui.UnlockPremiumActivity;

import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

/**
 * @see Navigator
 */
public final class TvNavigator implements Navigator {

    /**
     * Single shared instance; the class keeps no state between calls.
     */
    public static final TvNavigator INSTANCE = new TvNavigator();

    @Override
    public int getRequestCode(Fragment fragment) {
        // The fragment is only null-checked; it does not change the result.
        if (fragment == null) {
            Intrinsics.checkNotNullParameter(fragment, "fragment");
            throw null;
        }
        // The same request code comes back for every fragment.
        return 2151;
    }

    @Override
    public BaseFragment createPlayerFragment() {
        // Each call returns a new PlayerHostFragment.
        return new PlayerHostFragment();
    }

    @Override
    public void openSearch(Activity activity) {
        // Any other activity type, or null, makes this method do nothing.
        MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
        if (mainActivity != null) {
            Timber.tag("MainActivity").d("openSearchFragment");
            Fragment fragment = new SearchFragment();
            SearchTransition transition = new SearchTransition();
            // The transition is set before the fragment is added, so it applies when the
            // transaction runs.
            fragment.setEnterTransition(transition);
            TvGuideFragment tvGuideFragment = mainActivity.getTvGuideFragment();
            // Only an overlay-mode guide is hidden first; a guide in any other mode stays as it
            // is.
            if (tvGuideFragment != null && tvGuideFragment.overlayMode) {
                mainActivity.hideTvGuide(false);
            }
            FragmentManager supportFragmentManager = mainActivity.getSupportFragmentManager();
            Intrinsics.checkExpressionValueIsNotNull(supportFragmentManager, "supportFragmentManager");
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            Intrinsics.checkExpressionValueIsNotNull(transaction, "beginTransaction()");
            // Lets the fragment manager reorder and merge pending operations, which fragment
            // transitions rely on.
            transaction.setReorderingAllowed(true);
            // The tag search lets the fragment be found again by findFragmentByTag.
            transaction.add(R.id.mainContainer, fragment, "search");
            // The back-stack entry makes Back remove the search fragment instead of leaving the
            // screen.
            transaction.addToBackStack(null);
            // commit is asynchronous: the fragment is added when the manager next runs pending
            // transactions, not by the time this returns.
            transaction.commit();
        }
    }

    @Override
    public void showChannelGroup(Activity activity,
                                 long channelId,
                                 ChannelGroupData channelGroup,
                                 ChannelGroupCallback channelGroupCallback) {
        // channelGroup must be non-null even when the activity turns out not to be a MainActivity
        // and nothing else happens.
        if (channelGroup == null) {
            Intrinsics.checkNotNullParameter(channelGroup, "channelGroup");
            throw null;
        }
        MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
        if (mainActivity != null) {
            mainActivity.showChannelGroup(channelId, channelGroup, channelGroupCallback);
        }
    }

    @Override
    public void showChannelGroupWithFlag(Activity activity,
                                         long channelId,
                                         ChannelGroupData channelGroup,
                                         ChannelGroupCallback channelGroupCallback,
                                         boolean isTvGuideFragment) {
        // Same routing as showChannelGroup with the extra flag passed through; this method does no
        // null check of its own.
        MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
        if (mainActivity != null) {
            mainActivity.showChannelGroupWithFlag(channelId, channelGroup, channelGroupCallback, isTvGuideFragment);
        }
    }

    @Override
    public void setMainContentVisible(Activity activity, boolean visible) {
        MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
        if (mainActivity != null) {
            mainActivity.setMainContentVisible(visible);
        }
    }

    @Override
    public void openTvGuideInOverlayMode(Activity activity, boolean openGroups, boolean dismissOnHidden) {
        MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
        if (mainActivity != null) {
            Timber.tag("MainActivity").d(
                    "openTvGuideInOverlayMode, showGroups = " + openGroups);
            // With openGroups the guide first switches to its groups tab, if a guide fragment
            // exists, passing dismissOnHidden there, and then openTvGuide opens it; without it,
            // showTvGuide gets dismissOnHidden and true.
            if (openGroups) {
                TvGuideFragment fragment = mainActivity.getTvGuideFragment();
                if (fragment != null) {
                    fragment.showTab(TvGuideFragment.Tab.GROUPS, dismissOnHidden, true);
                }
                mainActivity.openTvGuide();
            } else {
                mainActivity.showTvGuide(dismissOnHidden, true);
            }
        }
    }

    @Override
    public void openChannelOptions(Fragment fragment, long groupId, ChannelGroupData channelGroupData) {
        if (fragment == null) {
            Intrinsics.checkNotNullParameter(fragment, "fragment");
            throw null;
        }
        if (channelGroupData == null) {
            Intrinsics.checkNotNullParameter(channelGroupData, "channelGroupData");
            throw null;
        }
        // Both the context here and the activity for the transition come from the fragment, so it
        // must be attached when this is called.
        Intent intent = new Intent(fragment.getContext(), ChannelOptionsActivity.class);
        // Channel options and group options both read their arguments from this same extra key.
        intent.putExtra("ar.zalvilin.liveStream.settings.Args", new ChannelOptionsActivity.Args(groupId, channelGroupData));
        ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation(fragment.getActivity());
        fragment.startActivity(intent, activityOptions.toBundle());
    }

    @Override
    public void openGroupOptions(Fragment fragment, ChannelGroupData channeGroupData, int requestCode) {
        if (fragment == null) {
            Intrinsics.checkNotNullParameter(fragment, "fragment");
            throw null;
        }
        if (channeGroupData == null) {
            Intrinsics.checkNotNullParameter(channeGroupData, "channelGroupData");
            throw null;
        }
        Intent intent = new Intent(fragment.getContext(), GroupOptionsActivity.class);
        intent.putExtra("ar.zalvilin.liveStream.settings.Args", new GroupOptionsActivity.Args(channeGroupData));
        ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation(fragment.getActivity());
        // Starting from the fragment routes the result to this fragment's onActivityResult with
        // the given requestCode.
        fragment.startActivityForResult(intent, requestCode, activityOptions.toBundle());
    }

    @Override
    public boolean isTvGuideVisible(Fragment fragment, boolean checkOverlay) {
        if (fragment == null) {
            Intrinsics.checkNotNullParameter(fragment, "fragment");
            throw null;
        }
        FragmentActivity activity = fragment.getActivity();
        MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
        if (mainActivity != null) {
            TvGuideFragment tvGuideFragment = mainActivity.getTvGuideFragment();
            // True when the groups are visible, or, with checkOverlay set, when the guide is in
            // overlay mode; for example groups hidden, overlayMode true and checkOverlay false
            // gives false.
            return tvGuideFragment != null
                    && (tvGuideFragment.isGroupsVisible() || checkOverlay && tvGuideFragment.overlayMode);
        }
        return false;
    }

    @Override
    public String getAppPackageName() {
        // A fixed string; it is not read from the Context.
        return "ar.zalvilin.liveStream";
    }

    @Override
    public boolean isPlayerHostVisible(Fragment fragment) {
        if (fragment == null) {
            Intrinsics.checkNotNullParameter(fragment, "fragment");
            throw null;
        }
        FragmentActivity activity = fragment.getActivity();
        MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
        if (mainActivity != null) {
            PlayerHostFragment playerHostFragment = mainActivity.getPlayerHostFragment();
            // A missing host fragment counts as not visible; otherwise its visible field is read
            // directly.
            return playerHostFragment != null && playerHostFragment.visible;
        }
        return false;
    }

    @Override
    public boolean isPlayerPlaybackActive(Fragment fragment) {
        if (fragment == null) {
            Intrinsics.checkNotNullParameter(fragment, "fragment");
            throw null;
        }
        FragmentActivity activity = fragment.getActivity();
        MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
        if (mainActivity != null) {
            PlayerFragment playerFragment = mainActivity.getPlayerFragment();
            // No player fragment counts as no active playback.
            return playerFragment != null && playerFragment.isPlaybackActive();
        }
        return false;
    }

    @Override
    public void openSettings(Fragment fragment) {
        if (fragment == null) {
            Intrinsics.checkNotNullParameter(fragment, "fragment");
            throw null;
        }
        Class<SettingsActivity> settingsActivity = SettingsActivity.class;
        // No arguments are passed to the settings activity.
        Intent intent = new Intent(fragment.getContext(), settingsActivity);
        ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation(fragment.getActivity());
        fragment.startActivity(intent, activityOptions.toBundle());
    }

    @Override
    public void openUnlockPremium(Fragment fragment) {
        if (fragment == null) {
            Intrinsics.checkNotNullParameter(fragment, "fragment");
            throw null;
        }
        Intent intent = new Intent(fragment.getContext(), UnlockPremiumActivity.class);
        // No ActivityOptions here, so this screen opens without the scene transition the other
        // activities get.
        fragment.startActivity(intent, null);
    }

    @Override
    public Long getPlayerChannelId(Fragment fragment) {
        if (fragment == null) {
            Intrinsics.checkNotNullParameter(fragment, "fragment");
            throw null;
        }
        FragmentActivity activity = fragment.getActivity();
        MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
        if (mainActivity != null) {
            PlayerFragment playerFragment = mainActivity.getPlayerFragment();
            if (playerFragment != null) {
                // Null is returned when there is no MainActivity or no player fragment.
                return playerFragment.getChannelId();
            }
        }
        return null;
    }

    @Override
    public boolean isPlayerChannelSelected(Fragment fragment) {
        if (fragment == null) {
            Intrinsics.checkNotNullParameter(fragment, "fragment");
            throw null;
        }
        FragmentActivity activity = fragment.getActivity();
        MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
        if (mainActivity != null) {
            PlayerFragment playerFragment = mainActivity.getPlayerFragment();
            // A playback state channelId of 0 counts as no channel selected; for example 0L gives
            // false and 42L gives true.
            return playerFragment != null && playerFragment.getPlaybackState().channelId != 0L;
        }
        return false;
    }

    @Override
    public boolean isPlayerHostControlsVisible(Fragment fragment) {
        if (fragment == null) {
            Intrinsics.checkNotNullParameter(fragment, "fragment");
            throw null;
        }
        FragmentActivity activity = fragment.getActivity();
        MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
        if (mainActivity != null) {
            PlayerHostFragment playerHostFragment = mainActivity.getPlayerHostFragment();
            return playerHostFragment != null && playerHostFragment.isControlsVisible();
        }
        return false;
    }

    @Override
    public void showChannelGroups(Fragment fragment) {
        if (fragment == null) {
            Intrinsics.checkNotNullParameter(fragment, "fragment");
            throw null;
        }
        // Delegates with fixed arguments instead of going through MainActivity.
        FragmentUtils.showChannelGroups(fragment, 0L, null, false, 0, 15);
    }

    @Override
    public boolean isTvGuideReady(Fragment fragment) {
        if (fragment == null) {
            Intrinsics.checkNotNullParameter(fragment, "fragment");
            throw null;
        }
        FragmentActivity activity = fragment.getActivity();
        MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
        if (mainActivity != null) {
            TvGuideFragment tvGuideFragment = mainActivity.getTvGuideFragment();
            // A missing guide fragment counts as not ready.
            return tvGuideFragment != null && tvGuideFragment.isReady();
        }
        return false;
    }

    @Override
    public boolean isPlayerHostReady(Fragment fragment) {
        if (fragment == null) {
            Intrinsics.checkNotNullParameter(fragment, "fragment");
            throw null;
        }
        FragmentActivity activity = fragment.getActivity();
        MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
        if (mainActivity != null) {
            PlayerHostFragment playerHostFragment = mainActivity.getPlayerHostFragment();
            // A missing host fragment counts as not ready.
            return playerHostFragment != null && playerHostFragment.isReady();
        }
        return false;
    }

    @Override
    public void resetFragment(Fragment fragment) {
        if (fragment == null) {
            Intrinsics.checkNotNullParameter(fragment, "fragment");
            throw null;
        }
        // Delegates straight to FragmentUtils, with no MainActivity lookup.
        FragmentUtils.resetFragment(fragment);
    }

    @Override
    public String getVersionName(Fragment fragment) {
        if (fragment == null) {
            Intrinsics.checkNotNullParameter(fragment, "fragment");
            throw null;
        }
        // A fixed version string; the fragment is only null-checked.
        return "2.4.6";
    }
}
