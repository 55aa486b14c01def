package repository

import settings.SettingsRepository

/** The chime settings (the active chime sound's URI); they live beside the other user settings. */
class ChimeRepository(val dataSource: SettingsRepository)
