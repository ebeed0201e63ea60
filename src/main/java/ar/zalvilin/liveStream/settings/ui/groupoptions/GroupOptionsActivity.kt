package ar.zalvilin.liveStream.settings.ui.groupoptions

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.leanback.preference.LeanbackSettingsFragmentCompat
import androidx.lifecycle.ViewModel
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceScreen
import unnamed.BaseActivity
import unnamed.ChannelGroup
import unnamed.ChannelGroupData

/**
 * Hosts a channel group's options, started for a result by TvNavigator.openGroupOptions with [Args]
 * under [ARGS]. A stored choice sets the result RESULT_OK with the same Args.
 */
class GroupOptionsActivity : BaseActivity() {

    /** [groupKey] is the group whose options are shown. */
    class Args(@JvmField val groupKey: ChannelGroupData) : Parcelable {

        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeParcelable(groupKey, flags)

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Args> {
                @Suppress("DEPRECATION")
                override fun createFromParcel(source: Parcel) = Args(source.readParcelable(Args::class.java.classLoader)!!)

                override fun newArray(size: Int) = arrayOfNulls<Args>(size)
            }
        }
    }

    /** The group, which the root screen reads and the external player screen takes. */
    class ActivityViewModel : ViewModel() {
        lateinit var group: ChannelGroup
    }

    @Suppress("DEPRECATION")
    val args: Args by lazy { intent.getParcelableExtra<Args>(ARGS)!! }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, GroupOptionsContainerFragment()).commit()
        }
    }

    companion object {
        const val ARGS = "ar.zalvilin.liveStream.settings.Args"
    }
}

/** The settings host of group options: GroupOptionsFragment first, then the screen of its key. */
class GroupOptionsContainerFragment : LeanbackSettingsFragmentCompat() {

    override fun onPreferenceStartInitialScreen() = startPreferenceFragment(GroupOptionsFragment())

    override fun onPreferenceStartFragment(caller: PreferenceFragmentCompat, pref: Preference) = false

    override fun onPreferenceStartScreen(caller: PreferenceFragmentCompat, pref: PreferenceScreen): Boolean {
        val fragment: Fragment = when (pref.key) {
            "useExternalPlayer" -> UseExternalPlayerFragment()
            else -> throw IllegalStateException("Unhandled preference, key: " + pref.key)
        }
        fragment.arguments = bundleOf(PreferenceFragmentCompat.ARG_PREFERENCE_ROOT to pref.key)
        startPreferenceFragment(fragment)
        return true
    }
}
