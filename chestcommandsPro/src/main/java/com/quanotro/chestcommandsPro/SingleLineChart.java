/*
 * Builds single line chart data from a supplier's map for Metric.toJson, keeping only non-zero
 * entries in a nested object under one key.
 */
package com.quanotro.chestcommandsPro;

import com.quanotro.chestcommandsPro.command.ReloadSubcommand;

import java.util.Map;
import java.util.concurrent.Callable;

import org.json.simple.JSONObject;

public final class SingleLineChart extends Metric {
	private final Callable<Map<String, Integer>> valuesSupplier;

	@Override
	protected JSONObject getChartData() throws Exception {
		JSONObject data = new JSONObject();
		JSONObject values = new JSONObject();
		Map<String, Integer> map = this.valuesSupplier.call();
		if (map == null || map.isEmpty()) {
			return null;
		}
		boolean allSkipped = true;
		for (Map.Entry<String, Integer> entry : map.entrySet()) {
			// Unboxing a null value here throws a NullPointerException, which toJson catches; with
			// {"x"=0, "y"=7} only "y" is kept, and all zeros give null.
			if (entry.getValue() == 0) {
				continue;
			}
			allSkipped = false;
			values.put(entry.getKey(), entry.getValue());
		}
		if (allSkipped) {
			return null;
		}
		data.put(ReloadSubcommand.unscramble(""), values);
		return data;
	}

	public SingleLineChart(String name, Callable<Map<String, Integer>> valuesSupplier) {
		super(name);
		this.valuesSupplier = valuesSupplier;
	}
}
