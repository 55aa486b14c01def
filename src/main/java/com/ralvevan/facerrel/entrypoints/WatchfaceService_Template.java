package com.ralvevan.facerrel.entrypoints;

/**
 * Template entry-point Service for an individual Watchface.
 */
public class WatchfaceService_Template extends BaseIndividualWatchfaceService {
}
