// Stands in for the maker's jc.lib (not available): only what this project calls.
package jc.lib.lang;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public class JcUFile {
	public static String[] loadStringArray(String pFilename) throws IOException {
		return Files.readAllLines(Paths.get(pFilename), StandardCharsets.UTF_8).toArray(new String[0]);
	}

	/** Writes a temporary file beside the target and moves it over the target. Returns the failure, or null. */
	public static Exception runSecureSave(File pFile, String pText) {
		try {
			final File tmp = new File(pFile.getAbsoluteFile().getParentFile(), pFile.getName() + ".tmp");
			Files.write(tmp.toPath(), pText.getBytes(StandardCharsets.UTF_8));
			Files.move(tmp.toPath(), pFile.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
			return null;
		} catch (final Exception e) {
			return e;
		}
	}
}
