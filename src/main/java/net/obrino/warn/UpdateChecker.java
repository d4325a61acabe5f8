package net.obrino.warn;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.Charset;

/**
 * Compares the running version with the newest published one, read as the first line of the
 * address in the system property warn.updateurl.
 */
public class UpdateChecker {

	/**
	 * Always returns a console line, never null.
	 */
	public static String version(Warn plugin) {
		try (BufferedReader br = new BufferedReader(new InputStreamReader(new URL(System.getProperty("warn.updateurl")).openStream(), Charset.forName("UTF-8")))) {
			String newest = br.readLine().trim();
			// Only an exact match after trimming counts as current; any other answer is announced
			// as available, even an older one.
			if (newest.equals(plugin.getDescription().getVersion())) {
				return "§7[§6Warn§7] §aYou are using the newest version!";
			}
			return "§7[§6Warn§7] §6Version §e" + newest + " §6is available!";
		} catch (Exception e) {
			// An unset property, a failed read or an empty answer all end here.
			return "§7[§6Warn§7] §4Could not check for updates!";
		}
	}

}
