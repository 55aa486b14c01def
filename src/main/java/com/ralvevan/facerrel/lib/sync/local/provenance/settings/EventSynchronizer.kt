/*
 * Declares an empty class with no members, state or behavior.
 */
package com.ralvevan.facerrel.lib.sync.local.provenance.settings

class EventSynchronizer
