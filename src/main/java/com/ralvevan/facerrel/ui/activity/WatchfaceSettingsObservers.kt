/*
 * Each observer keeps one settings row in the recycler controller in step with a flow's value. The
 * row is keyed by a view type. Each subclass only fixes that view type from
 * WatchfaceSettingsActivity.SettingType, so an observer and its row always agree on which setting
 * they are.
 */
package com.ralvevan.facerrel.ui.activity

import binders.ConfigBinder
import dataflow.DataFlowRecyclerController
import dataflow.ViewBinderMapBuilder
import observers.FlowObserverAdapter

/**
 * Shows one settings row for a flow's value: the row of [viewType], drawn by [binder], while the
 * value is not null, and no row while it is.
 */
open class SettingRowObserver(
    private val recyclerController: DataFlowRecyclerController,
    private val binderMap: ViewBinderMapBuilder.ViewBinderMap,
    private val binder: ConfigBinder,
    private val viewType: Int,
) : FlowObserverAdapter.FlowObserver {
    override fun onChanged(value: Any?) {
        // The reference check also removes the row when the binder map holds a different binder
        // for this view type. The row shows only while this observer's binder is the one
        // registered. For example, a non-null value with another binder mapped still clears the
        // row.
        if (value == null || binderMap[viewType] !== binder) {
            recyclerController.removeRow(viewType)
        } else {
            recyclerController.setRow(viewType, value)
        }
    }
}

/**
 * The subclasses differ only in the view type passed up. For example, MoreIndicatorObserver drives
 * the MORE_INDICATOR row.
 */
class ComplicationConfigObserver(controller: DataFlowRecyclerController, map: ViewBinderMapBuilder.ViewBinderMap, binder: ConfigBinder) :
    SettingRowObserver(controller, map, binder, WatchfaceSettingsActivity.SettingType.COMPLICATION_CONFIG.viewType)

class MoreIndicatorObserver(controller: DataFlowRecyclerController, map: ViewBinderMapBuilder.ViewBinderMap, binder: ConfigBinder) :
    SettingRowObserver(controller, map, binder, WatchfaceSettingsActivity.SettingType.MORE_INDICATOR.viewType)

class ThemeConfigObserver(controller: DataFlowRecyclerController, map: ViewBinderMapBuilder.ViewBinderMap, binder: ConfigBinder) :
    SettingRowObserver(controller, map, binder, WatchfaceSettingsActivity.SettingType.THEME_CONFIG.viewType)

class UnitSystemObserver(controller: DataFlowRecyclerController, map: ViewBinderMapBuilder.ViewBinderMap, binder: ConfigBinder) :
    SettingRowObserver(controller, map, binder, WatchfaceSettingsActivity.SettingType.UNITSYS_FORMAT_CONFIG.viewType)

class TimeFormatObserver(controller: DataFlowRecyclerController, map: ViewBinderMapBuilder.ViewBinderMap, binder: ConfigBinder) :
    SettingRowObserver(controller, map, binder, WatchfaceSettingsActivity.SettingType.TIME_FORMAT_CONFIG.viewType)

class PowerSavingObserver(controller: DataFlowRecyclerController, map: ViewBinderMapBuilder.ViewBinderMap, binder: ConfigBinder) :
    SettingRowObserver(controller, map, binder, WatchfaceSettingsActivity.SettingType.POWERSAVING_TOGGLE.viewType)

class AudioConfigObserver(controller: DataFlowRecyclerController, map: ViewBinderMapBuilder.ViewBinderMap, binder: ConfigBinder) :
    SettingRowObserver(controller, map, binder, WatchfaceSettingsActivity.SettingType.AUDIO_CONFIG.viewType)

class MoreInfoObserver(controller: DataFlowRecyclerController, map: ViewBinderMapBuilder.ViewBinderMap, binder: ConfigBinder) :
    SettingRowObserver(controller, map, binder, WatchfaceSettingsActivity.SettingType.MORE_INFO.viewType)
