package ar.zalvilin.liveStream.player.ui

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.preference.PreferenceManager
import ar.zalvilin.liveStream.R
import unnamed.AudioOffsetKt
import unnamed.BaseActivity

/**
 * Edits the audio offset in steps of 10 ms and picks the audio output, from the values the player
 * handed over in AudioOffsetKt; OK stores them for the player.
 */
class AudioOffsetActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.commit { add(android.R.id.content, OffsetFragment()) }
        }
    }

    class OffsetFragment : Fragment(R.layout.fragment_audio_offset) {

        private var offset = 0L

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            offset = AudioOffsetKt.selectedOffset ?: 0L
            val sinks = view.findViewById<RadioGroup>(R.id.audioSinks)
            AudioOffsetKt.audioSinks.forEachIndexed { index, sink ->
                sinks.addView(RadioButton(requireContext()).apply {
                    id = View.generateViewId()
                    text = sink.name
                    tag = sink.id
                    isChecked = index == AudioOffsetKt.selectedIndex
                })
            }
            view.findViewById<View>(R.id.btnOffsetMinus).setOnClickListener { change(-STEP) }
            view.findViewById<View>(R.id.btnOffsetPlus).setOnClickListener { change(STEP) }
            view.findViewById<View>(R.id.btnAudioOffsetDone).setOnClickListener {
                val sink = sinks.findViewById<RadioButton>(sinks.checkedRadioButtonId)?.tag as Int?
                PreferenceManager.getDefaultSharedPreferences(requireContext()).edit()
                    .putLong("audioOffset", offset).putInt("audioSink", sink ?: 0).apply()
                requireActivity().finish()
            }
            change(0)
            view.findViewById<View>(R.id.btnOffsetPlus).requestFocus()
        }

        private fun change(step: Long) {
            offset += step
            requireView().findViewById<TextView>(R.id.tvAudioOffset).text = AudioOffsetKt.formatAudioOffset(this, offset.toInt())
        }
    }

    private companion object {
        const val STEP = 10L
    }
}
