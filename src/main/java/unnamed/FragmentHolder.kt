package unnamed

import androidx.fragment.app.Fragment

/** Holds the fragment whose view-model factory reads the fragment's args through it; each factory takes the one it knows. */
class FragmentHolder(@JvmField val `this$0`: Fragment)
