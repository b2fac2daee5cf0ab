/*
 * Builds the JSON payload for a metrics chart whose data is a map from category name to an int
 * array. The callable is queried on every getChartData call, and each non-empty array becomes a
 * JSON array under its key inside one nested object. Null is returned when the map is null or
 * empty, or when every array is empty.
 */
package com.quanotro.chestcommandsPro;

import com.quanotro.chestcommandsPro.command.ReloadSubcommand;

import java.util.Map;
import java.util.concurrent.Callable;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public final class ArrayMapChart extends Metric {

	/**
	 * Called again on each chart refresh, so the map may change between calls.
	 */
	private final Callable<Map<String, int[]>> dataSource;

	public ArrayMapChart(final String chartId, final Callable<Map<String, int[]>> dataSource) {
		super(chartId);
		this.dataSource = dataSource;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	protected JSONObject getChartData() throws Exception {
		final JSONObject data = new JSONObject();
		final JSONObject values = new JSONObject();
		Map<String, int[]> map = dataSource.call();
		if (map == null || map.isEmpty()) {
			return null;
		}
		// Entries with an empty array are left out; if all are empty there is nothing to send
		boolean allSkipped = true;
		for (final Map.Entry<String, int[]> entry : map.entrySet()) {
			// A null array here would throw a NullPointerException, because only the length is
			// checked.
			if (entry.getValue().length == 0) {
				continue;
			}
			allSkipped = false;
			final JSONArray categoryValues = new JSONArray();
			for (final int categoryValue : entry.getValue()) {
				categoryValues.add(categoryValue);
			}
			values.put(entry.getKey(), categoryValues);
		}
		if (allSkipped) {
			return null;
		}
		// The nested object is placed under one decoded key, giving a two-level object.
		data.put(ReloadSubcommand.unscramble(""), values);
		return data;
	}

}
