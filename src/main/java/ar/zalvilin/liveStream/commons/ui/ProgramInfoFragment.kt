package ar.zalvilin.liveStream.commons.ui

import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import ar.zalvilin.core.ui.BaseFragment
import ar.zalvilin.liveStream.R
import ar.zalvilin.liveStream.ui.MainActivity
import kotlinx.coroutines.*
import unnamed.*

/** A programme's details (title, times, description) with a button that plays its channel. */
class ProgramInfoFragment : BaseFragment(R.layout.fragment_program_info) {

    private val channelId get() = requireArguments().getLong("channelId")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        findViewById<View>(R.id.btnInfoPlay).setOnClickListener {
            viewLifecycleOwner.lifecycleScope.launch {
                val item = withContext(Dispatchers.IO, ChannelEntryLoadCoroutine(channelId)) ?: return@launch
                val activity = requireActivity() as MainActivity
                activity.getPlayerFragment()?.play(item.channel)
                activity.hideTvGuide(true)
            }
        }
        view.post(ProgramInfoFocusRunnable(this))
    }

    /** Shows the programme's title and times, and with [withDescription] its description; [animate] fades it in. */
    fun updateInfo(withDescription: Boolean, animate: Boolean) {
        viewLifecycleOwner.lifecycleScope.launch {
            val program = withContext(Dispatchers.IO) { ProgramsRepository.program(channelId, requireArguments().getLong("startTime")) }
                ?: return@launch
            findViewById<TextView>(R.id.tvInfoTitle).text = program.title
            findViewById<TextView>(R.id.tvInfoTime).text = "${DateFormat.format("HH:mm", program.start)}–${DateFormat.format("HH:mm", program.stop)}"
            findViewById<TextView>(R.id.tvInfoDescription).text = if (withDescription) program.description.orEmpty() else ""
            if (animate) requireView().apply { alpha = 0f }.animate().alpha(1f)
        }
    }

    fun getFocusView(): View? = view?.findViewById(R.id.btnInfoPlay)

    companion object {
        fun newInstance(channelId: Long, startTime: Long) =
            ProgramInfoFragment().apply { arguments = bundleOf("channelId" to channelId, "startTime" to startTime) }
    }
}
