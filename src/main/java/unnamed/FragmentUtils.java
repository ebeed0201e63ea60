package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Fragment helpers of the navigator.
 */
public final class FragmentUtils {

    private FragmentUtils() {
    }

    /**
     * Shows the channel groups: the guide's groups tab over the player, opened on the group of
     * [channelId] when one is given. Bits of [mask] mark the arguments that take their defaults:
     * 1 channelId (0), 2 group (none), 4 dismissOnHidden (false), 8 position (0).
     */
    public static void showChannelGroups(Fragment fragment, long channelId, ChannelGroupData group,
                                         boolean dismissOnHidden, int position, int mask) {
        Navigation.uiNavigator.openTvGuideInOverlayMode(fragment.requireActivity(), true, (mask & 4) == 0 && dismissOnHidden);
        if ((mask & 2) == 0 && group != null) {
            Navigation.uiNavigator.showChannelGroup(fragment.requireActivity(), (mask & 1) != 0 ? 0L : channelId, group, null);
        }
    }

    /** Makes [fragment] build its view again, as after a change of the settings it shows. */
    public static void resetFragment(Fragment fragment) {
        fragment.getParentFragmentManager().beginTransaction().detach(fragment).commitNow();
        fragment.getParentFragmentManager().beginTransaction().attach(fragment).commitNow();
    }
}
