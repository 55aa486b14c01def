/*
 * Declares a memberless class that FitnessSubscriptionTask creates and hands to its passive update
 * controller.
 */
package com.ralvevan.facerrel.lib.api.sensor.fitness

class FitnessHelper
