package ar.zalvilin.liveStream.settings.ui.commons

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.leanback.preference.LeanbackSettingsFragmentCompat
import androidx.preference.CheckBoxPreference
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroup
import androidx.preference.PreferenceScreen
import ar.zalvilin.liveStream.commons.ui.filepicker.FilePickerFragment
import java.io.Serializable

private const val ARGS = "args"

/** The fragment with [args] as its arguments. */
fun <F : Fragment> F.withArgs(args: Serializable): F = apply { arguments = bundleOf(ARGS to args) }

/** The fragment's args, read when first used. */
@Suppress("DEPRECATION", "UNCHECKED_CAST")
fun <A> Fragment.lazyArgs(): Lazy<A> = lazy { requireArguments().getSerializable(ARGS) as A }

/** Shows [fragment] in the settings container; Back comes back here. */
fun Fragment.openScreen(fragment: Fragment) =
    (parentFragment as LeanbackSettingsFragmentCompat).startPreferenceFragment(fragment)

/** Adds an entry that calls [click] when chosen. */
fun PreferenceGroup.entry(title: CharSequence, summary: CharSequence? = null, click: () -> Unit) =
    Preference(context).also {
        it.title = title
        it.summary = summary
        it.isPersistent = false
        it.setOnPreferenceClickListener { click(); true }
        addPreference(it)
    }

/** A screen titled [title] that offers [entries] (of [values]) as one choice; choosing one calls [pick]. */
fun PreferenceFragmentCompat.choices(title: Int, entries: Int, values: Int, pick: (String) -> Unit): PreferenceScreen =
    preferenceManager.createPreferenceScreen(requireContext()).also { screen ->
        screen.title = getString(title)
        val titles = resources.getStringArray(entries)
        resources.getStringArray(values).forEachIndexed { index, value ->
            screen.addPreference(CheckBoxPreference(screen.context).apply {
                key = value
                this.title = titles[index]
                isPersistent = false
                setOnPreferenceChangeListener { _, _ -> pick(value); false }
            })
        }
    }

/** Checks the choice [value] of a [choices] screen. */
fun PreferenceScreen.check(value: String) {
    for (index in 0 until preferenceCount) {
        (getPreference(index) as CheckBoxPreference).isChecked = getPreference(index).key == value
    }
}

/**
 * Adds the entries that add a source (a playlist, a TV guide) by its address ([urlKey]) or from a
 * file with one of [extensions], picked under [fileRequest]; [add] gets the address or the path.
 */
fun PreferenceFragmentCompat.addSourceEntries(group: PreferenceGroup, urlKey: String, urlTitle: String, fileTitle: String,
                                              fileRequest: String, extensions: List<String>, add: (String) -> Unit) {
    val addNonEmpty = { url: String -> if (url.isNotEmpty()) add(url) }
    group.addPreference(EditTextPreference(group.context).apply {
        key = urlKey
        title = urlTitle
        dialogTitle = title
        isPersistent = false
        setOnPreferenceChangeListener { _, url -> addNonEmpty(url.toString().trim()); false }
    })
    group.entry(fileTitle) { openScreen(FilePickerFragment.newInstance(fileRequest, false, extensions)) }
    parentFragmentManager.setFragmentResultListener(fileRequest, this) { _, result ->
        addNonEmpty(result.getString(FilePickerFragment.RESULT_PATH)!!)
    }
}
