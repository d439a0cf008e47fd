/*
 * Paints the demo frame into an off-screen image after giving it two rows, idle at 0.1 and busy at
 * 0.9, and reads the pixels where their graphs are drawn. Each row has a ring buffer filled with
 * GRAPH_SAMPLES copies of its value, so its graph is level.
 */
package jc.systemoverwatch.processmonitor.demo;

import static jc.systemoverwatch.TestGui.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.jupiter.api.Test;

import jc.lib.collection.ring.JcRingBuffer_double;
import jc.systemoverwatch.processmonitor.ProcessMonitor;

/** The demo frame draws each row given to setDisplayData with its graph. */
class TestTransparentControlsTest {
	@Test
	void drawsRowsWithPercentAndGraph() throws Exception {
		TestTransparentControls.main(null);
		final TestTransparentControls w = window(TestTransparentControls.class, x -> true);
		assertNotNull(button(w, "Bier!"));
		final HashMap<String, Double> cpu = new HashMap<>();
		final HashMap<String, JcRingBuffer_double> graphs = new HashMap<>();
		cpu.put("idle", Double.valueOf(0.1));
		cpu.put("busy", Double.valueOf(0.9));
		for (final String name : cpu.keySet()) {
			graphs.put(name, new JcRingBuffer_double(ProcessMonitor.GRAPH_SAMPLES));
			for (int i = 0; i < ProcessMonitor.GRAPH_SAMPLES; i++)
				graphs.get(name).addSample(cpu.get(name).doubleValue());
		}
		w.setDisplayData(new ArrayList<>(Arrays.asList("idle", "busy")), cpu, graphs);
		final BufferedImage img = new BufferedImage(w.getWidth(), w.getHeight(), BufferedImage.TYPE_INT_ARGB);
		// Painting into a BufferedImage on the EDT lets the test read pixels without a screen
		// capture.
		onEdt(() -> w.paint(img.getGraphics()));
		final int lineHeight = (int) img.getGraphics().getFont().getStringBounds("|", new java.awt.font.FontRenderContext(null, false, false)).getHeight();
		// The graph's bars stand in the font's colour: green for the idle row, red for the busy one.
		final int x = w.getWidth() - 2 - ProcessMonitor.GRAPH_SAMPLES + 5;
		// x is 5 px into a graph that ends 2 px from the right edge; y 22 is one pixel below the
		// first baseline, 21, where even the low idle bars are drawn.
		assertEquals(Color.GREEN.getRGB(), img.getRGB(x, 21 + 1));
		// The point checked in the busy row; with line height 15 it is 21 + 15 + 2 - 12 = 26, high
		// enough that the bar must reach far up.
		assertEquals(Color.RED.getRGB(), img.getRGB(x, 21 + lineHeight + 2 - lineHeight * 8 / 10));
	}
}
