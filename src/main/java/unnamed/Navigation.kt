package unnamed

/** The app's navigator, set at the app's start. */
object Navigation {

    lateinit var uiNavigator: Navigator
}
