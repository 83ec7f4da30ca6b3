package com.zd.yuyi.ui.charts;

/** A day line chart with the common looks and day slots, for a card with no series of its own. */
public class GenericChartHelper extends DayChartHelper {
}
