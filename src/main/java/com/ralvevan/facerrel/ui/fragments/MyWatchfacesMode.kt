/*
 * Choices for a detail screen's my-faces action; NONE is the fallback.
 */
package com.ralvevan.facerrel.ui.fragments

enum class MyWatchfacesMode {
    ADD, REMOVE, NONE, INDIVIDUAL
}
