package jc.systemoverwatch;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** What the GUI tests share: waiting, finding components and dialogs, and child programs. */
public class TestGui {
	/** Waits up to pSeconds until pValue gives something other than null or false. */
	public static <T> T await(String pWhat, double pSeconds, Callable<T> pValue) throws Exception {
		final long end = System.currentTimeMillis() + (long) (pSeconds * 1000);
		while (System.currentTimeMillis() < end) {
			final T v = pValue.call();
			if (v != null && !Boolean.FALSE.equals(v)) return v;
			sleep(100);
		}
		return fail("timed out waiting for " + pWhat);
	}

	public static void sleep(long pMs) {
		try {
			Thread.sleep(pMs);
		} catch (final InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void onEdt(Runnable pRun) {
		try {
			SwingUtilities.invokeAndWait(pRun);
		} catch (InterruptedException | InvocationTargetException e) {
			throw new IllegalStateException(e);
		}
	}

	public static <T extends Component> List<T> findAll(Container pParent, Class<T> pType) {
		final ArrayList<T> ret = new ArrayList<>();
		for (final Component c : pParent.getComponents()) {
			if (pType.isInstance(c)) ret.add(pType.cast(c));
			if (c instanceof Container) ret.addAll(findAll((Container) c, pType));
		}
		return ret;
	}

	public static AbstractButton button(Container pParent, String pText) {
		return findAll(pParent, AbstractButton.class).stream().filter(b -> pText.equals(b.getText())).findFirst().orElseThrow();
	}

	/** A click that may open a modal dialog, so the test does not wait for it. */
	public static void click(AbstractButton pButton) {
		SwingUtilities.invokeLater(pButton::doClick);
	}

	@SuppressWarnings("unchecked")
	public static <T extends Window> T window(Class<T> pType, Predicate<T> pWhich) throws Exception {
		return await(pType.getSimpleName(), 10, () -> {
			for (final Window w : Window.getWindows())
				if (pType.isInstance(w) && w.isShowing() && pWhich.test((T) w)) return (T) w;
			return null;
		});
	}

	/** The option pane of the showing dialog. */
	public static JOptionPane optionPane() throws Exception {
		return findAll(window(JDialog.class, d -> !findAll(d, JOptionPane.class).isEmpty()), JOptionPane.class).get(0);
	}

	/** Presses the option pane's button with that index (0: OK or Yes, 1: Cancel or No). */
	public static void pressOption(int pIndex) throws Exception {
		click(findAll(optionPane(), javax.swing.JButton.class).stream().filter(b -> !(b.getParent() instanceof javax.swing.JComboBox)).toList().get(pIndex));
	}

	public static void disposeAll() {
		onEdt(() -> {
			for (final Window w : Window.getWindows())
				w.dispose();
		});
	}

	/** Starts a main class in a JVM of its own, with this one's class and library paths. */
	public static ProcessBuilder java(Class<?> pMain, File pDir) {
		return new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-Djava.library.path=" + System.getProperty("java.library.path"), "-cp", System.getProperty("java.class.path"), pMain.getName()).directory(pDir);
	}

	public static Process start(String... pCommand) throws IOException {
		return new ProcessBuilder(pCommand).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
	}
}
