/*
 * Exercises the plugin class named in plugin.yml through the stub server. Each test either deletes
 * config.yml or writes it first, then starts a server that enables the plugin and joins player
 * Steve with ping 42. It then advances the scheduler, dispatches console lines, and checks either
 * the captured standard output or the saved config file.
 */
package org.elroria.sk.main.marvancz.main;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;
import org.bukkit.Server;
import org.junit.Test;

public class HLTTest {
	private final File config = new File("target/plugins/ServerMonitoring/config.yml");
	private ByteArrayOutputStream out;
	private Server server;

	/**
	 * A null yaml leaves no config file, so every setting falls back to the bundled defaults.
	 * Standard output is redirected before the server is built so that anything printed while the
	 * plugin enables is captured too.
	 */
	private void start(String yaml) throws Exception {
		config.delete();
		if (yaml != null) {
			config.getParentFile().mkdirs();
			Files.write(config.toPath(), yaml.getBytes());
		}
		System.setOut(new PrintStream(out = new ByteArrayOutputStream(), true, "UTF-8"));
		server = new Server(new File("target/plugins"));
		server.dispatch("join Steve 42");
	}

	/**
	 * Each tick sleeps 50 ms first, about 20 ticks per second, so tasks that measure elapsed time
	 * see real time pass. Commands run after all ticks, and the whole output since start is
	 * returned.
	 */
	private String run(int ticks, String... lines) throws Exception {
		for (int i = 0; i < ticks; i++) {
			Thread.sleep(50);
			server.getScheduler().tick();
		}
		for (String line : lines) {
			server.dispatch(line);
		}
		return out.toString("UTF-8");
	}

	@Test
	public void reportsServerToOp() throws Exception {
		System.setProperty("motd", "Hello");
		start(null);
		String report = run(60, "op Steve", "Steve ss");
		assertTrue(report.matches("(?s).*Motd: §eHello.*Ping: §e42.*TPS: §e[1-9].*"));
		// Two pieces means the marker occurs once with text after it.
		assertEquals(2, report.split("§e true").length);
		assertTrue(config.exists());
	}

	@Test
	public void refusesConsoleAndPlayerWithoutPermission() throws Exception {
		start(null);
		assertTrue(run(0, "console ss", "Steve ss")
				.matches("(?s).*\\[Console] This command only use Player.*\\[Steve] You dont Have a Permissions.*"));
	}

	@Test
	public void broadcastsHealthOnlyWhenNotifyOn() throws Exception {
		for (String yaml : new String[] {null, "NotifyOn: false"}) {
			start(yaml);
			((HLT) server.plugin).NotifyDetection(server.getOnlinePlayers().iterator().next());
			// Each start gives a fresh output buffer, so the default config must print Health once
			// in 100 ticks, and NotifyOn false must print it not at all.
			assertEquals(yaml == null ? 2 : 1, run(100).split("Health").length);
		}
	}

	@Test
	public void stopWritesBackMissingKeysKeepingAdminValues() throws Exception {
		start("Motd: Admin motd");
		run(0, "stop");
		// NotifyOn was never written by start, so it can only appear if defaults are copied when
		// the config is saved on stop.
		assertTrue(new String(Files.readAllBytes(config.toPath())).matches("(?s).*Motd: Admin motd.*NotifyOn: true.*"));
	}
}
