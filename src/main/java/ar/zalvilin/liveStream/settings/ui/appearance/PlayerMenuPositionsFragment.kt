package ar.zalvilin.liveStream.settings.ui.appearance

import androidx.preference.PreferenceManager
import ar.zalvilin.liveStream.R
import ar.zalvilin.liveStream.settings.ui.commons.PositionsFragment

/**
 * The player menu's items in their order; the order is stored as their keys, comma separated,
 * under "playerMenuOrder".
 */
class PlayerMenuPositionsFragment : PositionsFragment() {

    private val preferences get() = PreferenceManager.getDefaultSharedPreferences(requireContext())

    private fun keys(): MutableList<String> = order(preferences.getString("playerMenuOrder", null),
        resources.getStringArray(R.array.player_menu_item_keys).toList())

    override fun loadTitles(): List<String> {
        val allKeys = resources.getStringArray(R.array.player_menu_item_keys).toList()
        val titles = resources.getStringArray(R.array.player_menu_item_titles)
        return keys().map { titles[allKeys.indexOf(it)] }
    }

    override fun moveItem(from: Int, to: Int) {
        val keys = keys()
        keys.add(to, keys.removeAt(from))
        preferences.edit().putString("playerMenuOrder", keys.joinToString(",")).apply()
    }

    companion object {
        /** The stored order, then any item it doesn't name yet, in the default order. */
        @JvmStatic
        fun order(stored: String?, allKeys: List<String>): MutableList<String> {
            val keys = stored.orEmpty().split(",").filter { it in allKeys }.toMutableList()
            keys += allKeys.filter { it !in keys }
            return keys
        }
    }
}
