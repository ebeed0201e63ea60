/*
 * Suspended state of ChannelGroupsFragmentKt.getPlaylistAndGroupNameForGroup: the fields keep the
 * resume result, the state label and the values saved across suspension points, and invokeSuspend
 * resumes by calling that function again with this object as its continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * @see ChannelGroupsFragmentKt.getPlaylistAndGroupNameForGroup
 */
@DebugMetadata(
        c = "ar.zalvilin.liveStream.commons.ui.ChannelGroupsFragmentKt",
        f = "ChannelGroupsFragment.kt",
        l = 610,
        m = "getPlaylistAndGroupNameForGroup"
)
public final class PlaylistGroupNameContinuation extends ContinuationImpl {

    public PlaylistGroupNameContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the value or failure the suspended call was waiting for, so the function can read
        // it on re-entry.
        this.result = obj;
        // The sign bit marks the call as resumed
        this.label |= Integer.MIN_VALUE;
        // Whatever the function returns, including the suspended marker, goes back to the resuming
        // caller.
        return ChannelGroupsFragmentKt.getPlaylistAndGroupNameForGroup(null, null, null, this);
    }

    public Object result;

    /**
     * Index of the suspension point to resume at, with the sign bit added by invokeSuspend.
     */
    public int label;

    /**
     * Saved across suspension so the function can pick up where it stopped.
     */
    public Object groupName;

    public Object groupOwner;

    public Object groupItems;

    public Object playlistItems;
}
