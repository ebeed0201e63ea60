/*
 * Hosts the settings screens inside one container fragment added to the activity content, and
 * intercepts the Back key so that a positions screen that is moving an item leaves that mode
 * instead of closing. Key events pass through dispatchKeyEvent, which inspects the topmost child
 * fragment of the container and otherwise defers to the base activity.
 */
package ar.zalvilin.liveStream.settings.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import ar.zalvilin.liveStream.settings.ui.appearance.PlayerMenuPositionsFragment;
import ar.zalvilin.liveStream.settings.ui.commons.GroupPositionsFragment;
import ar.zalvilin.liveStream.settings.ui.playlists.PlaylistPositionsFragment;

import java.util.List;

import unnamed.BaseActivity;
import kotlin.collections.CollectionsKt;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public final class SettingsActivity extends BaseActivity {

    /**
     * Returns true when the event was consumed here or by the base dispatch; a null event returns
     * false without reaching the base class.
     */
    @Override
    @SuppressLint("RestrictedApi")
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event == null) {
            return false;
        } else {
            boolean handled = false;
            final boolean stoppedMoving;
            // Releasing Back first leaves the item moving mode of a positions screen.
            if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                FragmentManager fragmentManager = this.getSupportFragmentManager();
                Fragment contentFragment = fragmentManager.findFragmentById(android.R.id.content);
                // Any other fragment in the content slot, or none at all, is treated as absent so
                // the cast below cannot fail.
                if (!(contentFragment instanceof SettingsContainerFragment)) {
                    contentFragment = null;
                }

                SettingsContainerFragment containerFragment = (SettingsContainerFragment) contentFragment;
                if (containerFragment != null) {
                    fragmentManager = containerFragment.getChildFragmentManager();
                    List fragments = fragmentManager.getFragments();
                    // The last fragment in the child manager's list is taken as the visible one;
                    // an empty list yields null, which matches none of the branches below.
                    Fragment topFragment = (Fragment) CollectionsKt.lastOrNull(fragments);
                    if (topFragment instanceof PlaylistPositionsFragment) {
                        PlaylistPositionsFragment playlistPositions = (PlaylistPositionsFragment) topFragment;
                        // A moving position of -1 means no item is being moved, so Back is left
                        // for normal handling; any other value ends moving mode and consumes the
                        // key.
                        if (playlistPositions.movingPosition == -1) {
                            stoppedMoving = false;
                        } else {
                            playlistPositions.setMovingMode(false);
                            stoppedMoving = true;
                        }
                    } else if (topFragment instanceof GroupPositionsFragment) {
                        GroupPositionsFragment groupPositions = (GroupPositionsFragment) topFragment;
                        if (groupPositions.movingPosition == -1) {
                            stoppedMoving = false;
                        } else {
                            groupPositions.setMovingMode(false);
                            stoppedMoving = true;
                        }
                    } else if (topFragment instanceof PlayerMenuPositionsFragment) {
                        PlayerMenuPositionsFragment playerMenuPositions = (PlayerMenuPositionsFragment) topFragment;
                        if (playerMenuPositions.movingPosition == -1) {
                            stoppedMoving = false;
                        } else {
                            playerMenuPositions.setMovingMode(false);
                            stoppedMoving = true;
                        }
                    } else {
                        stoppedMoving = false;
                    }

                    if (stoppedMoving) {
                        handled = true;
                    }
                }
            } else {
                handled = false;
            }

            // Because || short-circuits, the base dispatch is skipped once the event is handled,
            // so the same Back release cannot also pop the screen or close the activity.
            if (handled || super.dispatchKeyEvent(event)) {
                handled = true;
            }

            return handled;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the container itself, so adding it only on a
        // fresh start avoids stacking a second copy.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(android.R.id.content, new SettingsContainerFragment(), null);
            transaction.commit();
        }

    }
}
