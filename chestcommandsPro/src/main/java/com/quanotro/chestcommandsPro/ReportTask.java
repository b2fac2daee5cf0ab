/*
 * Timer task that hands a ReportRunner to the Bukkit scheduler, moving each report onto the
 * server's main thread.
 */
package com.quanotro.chestcommandsPro;

import java.util.Timer;
import java.util.TimerTask;

import org.bukkit.Bukkit;

final class ReportTask extends TimerTask {
    private final Timer timer;
    final Metrics metrics;

    ReportTask(Metrics metrics, Timer timer) {
        this.metrics = metrics;
        this.timer = timer;
    }

    @Override
    public void run() {
        if (!this.metrics.plugin.isEnabled()) {
            // Cancelling the whole timer ends every later run once the plugin is disabled.
            this.timer.cancel();
            return;
        }
        Bukkit.getScheduler().runTask(this.metrics.plugin, new ReportRunner(this));
    }
}
