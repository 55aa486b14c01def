package unnamed

/**
 * One entry of a top chart: the chart lists faces in rank order.
 */
typealias ChartInfo = Watchface
