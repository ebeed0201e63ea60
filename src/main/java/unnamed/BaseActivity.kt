package unnamed

import androidx.fragment.app.FragmentActivity

/**
 * The app's base activity: the screens that host fragments extend it.
 */
abstract class BaseActivity : FragmentActivity()
