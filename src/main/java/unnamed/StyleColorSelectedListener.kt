package unnamed

/** The customise panel's colour list tells its fragment's style view model which colour was picked. */
class StyleColorSelectedListener(val owner: ThemeCustomizeFragment) : ThemeColorAdapter.SelectionListener
