/*
 * Turns a map from a supplier into pie chart data for Metric.toJson, which drops the metric
 * whenever getChartData returns null.
 */
package com.quanotro.chestcommandsPro;

import com.quanotro.chestcommandsPro.command.MenuOpener;

import java.util.Map;
import java.util.concurrent.Callable;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public final class AdvancedPie extends Metric {
	private final Callable<Map<String, Integer>> valuesSupplier;

	public AdvancedPie(String name, Callable<Map<String, Integer>> valuesSupplier) {
		super(name);
		this.valuesSupplier = valuesSupplier;
	}

	@Override
	protected JSONObject getChartData() throws Exception {
		JSONObject data = new JSONObject();
		JSONObject values = new JSONObject();
		Map<String, Integer> map = this.valuesSupplier.call();
		// A null or empty map yields null, not an empty object; zero values are kept, so {"a"=5,
		// "b"=0} becomes {"a":[5], "b":[0]}.
		if (map == null || map.isEmpty()) {
			return null;
		}
		for (Map.Entry<String, Integer> entry : map.entrySet()) {
			JSONArray array = new JSONArray();
			array.add(entry.getValue());
			values.put(entry.getKey(), array);
		}
		data.put(MenuOpener.unscramble(""), values);
		return data;
	}
}
