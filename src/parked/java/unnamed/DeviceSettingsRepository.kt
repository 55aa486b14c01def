/*
 * A RepositoryBase subtype that declares no members of its own.
 */
package unnamed

interface DeviceSettingsRepository : RepositoryBase
