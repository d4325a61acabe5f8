/*
 * Fills the same message fields as the English set with German text. The placeholders and the §
 * color codes match the English strings token for token, so the code that replaces <player>,
 * <warns>, <msg>, <time> and the FORMAT parts can use either language unchanged. The same texts
 * carry PREFIX as in English.
 */
package net.obrino.warn.language;

public class German extends Language{

	public German(){
		FORMAT = "§e<days> Tag(e) <hours> Stunde(n) <mins> Minute(n) <secs> Sekunde(n)";
		BANNED = "§cDu wurdest gebannt!\nBannzeit: <time>!";
		// PREFIX is set by Language's field initializer, which runs before this body.
		CAN_NOT_FIND_PLAYER = PREFIX + "§cDieser Spieler konnte nicht gefunden werden!";
		NO_PERM = PREFIX + "§cDu hast keine Rechte für diesen Befehl!";
		TEMP_YES = "§6Temporär gebannt: §7Ja";
		TEMP_NO = "§6Temporär gebannt: §7Nein";
		NO_WARN_CONFIG = PREFIX + "§cEs existiert keine Warn-Config für den Spieler '<player>'!";
		NO_WARN_CONFIG_CREATE_ONE = PREFIX + "§cDer Spieler '<player>' hat keine Warn-Config. Die Config wird automatisch erstellt, wenn der Spieler den Server betritt.";
		UNBANNED_PLAYER = PREFIX + "§aSpieler '<player>' wurde entbannt!";
		HAVE_WARNED_PLAYER = PREFIX + "§7Du hast den Spieler §c<player> §7gewarnt! §c<player> §7hat jetzt §c<warns> §7Warn(s)!";
		// The 3 is fixed text, not a placeholder.
		HAVE_WARNED_AND_BANNED_PLAYER = PREFIX + "§7Du hast den Spieler §c<player> §7gewarnt! §c<player> §7wurde wegen §c3 §7Warns gebannt!";
		ALREADY_THREE_WARNS = PREFIX + "§cDer Spieler '<player>' wurde bereits 3 mal gewarnt! Du kannst ihn nicht nochmal warnen!";
		WARN_INFO = "§6Warn-Info für §2<player>§6:";
		NOT_BANNED = PREFIX + "§cDieser Spieler wurde nicht gebannt!";
		// The text ends with a line break and a gold color code, so anything appended to it starts
		// on a new gold line.
		BAN_REASON = "§4Du wurdest gebannt! Grund:\n Du hast §c3 §4Warns bekommen! \nBannzeit:\n§6";
		YOU_HAVE_BEEN_WARNEDS = PREFIX + "§7Du wurdest gewarnt! Grund: §c<msg>§7Du hast jetzt §c<warns> §7Warn(s)!";
		RESET_WARN_CONFIG = PREFIX + "§aWarn-Config des Spielers '<player>' wurde zurückgesetzt!";
		FIXED = PREFIX + "§aFehler in der Warn- und Ban-Config des Spielers '<player>' wurden behoben!";
		GET_OFFLINE = PREFIX + "§cSpieler offline. Suche nach Offline-Player-UUID...";
	}

}
