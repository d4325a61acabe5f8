/*
 * Fills each message field of Language with English text. Tokens in angle brackets, such as
 * <player>, <warns>, <msg>, <time> and the <days>, <hours>, <mins> and <secs> of FORMAT, are left
 * for callers to replace. The § codes are Minecraft color codes. Chat replies start with PREFIX,
 * while the ban screen texts, the info lines and FORMAT do not.
 */
package net.obrino.warn.language;

public class English extends Language{

	public English(){
		FORMAT = "§e<days> day(s) <hours> hour(s) <mins> minute(s) <secs> second(s)";
		BANNED = "§cYou have been banned!\nBantime: <time>!";
		// PREFIX already holds its value here because Language's field initializer runs before
		// this constructor body.
		CAN_NOT_FIND_PLAYER = PREFIX + "§cCan not find this player!";
		NO_PERM = PREFIX + "§cYou do not have enough permission!";
		TEMP_YES = "§6Temporary banned: §7Yes";
		TEMP_NO = "§6Temporary banned: §7No";
		NO_WARN_CONFIG = PREFIX + "§cThere is no warn-config for player '<player>'!";
		NO_WARN_CONFIG_CREATE_ONE = PREFIX + "§cThe player '<player>' has no warn-config. The config will be automatically created, when the player joins the server.";
		UNBANNED_PLAYER = PREFIX + "§aUnbanned '<player>'!";
		HAVE_WARNED_PLAYER = PREFIX + "§7You have warned the player §c<player>§7! §c<player> §7has now §c<warns> §7warn(s)!";
		// The 3 is fixed text, not a placeholder.
		HAVE_WARNED_AND_BANNED_PLAYER = PREFIX + "§7You have warned the player §c<player>§7! §c<player> §7has been banned because of §c3 §7warns!";
		ALREADY_THREE_WARNS = PREFIX + "§cThe player '<player>' has been banned 3 times! You can not warn him again!";
		WARN_INFO = "§6Warn-info for §2<player>§6:";
		NOT_BANNED = PREFIX + "§cThis player is not banned!";
		BAN_REASON = "§4You have been banned! Reason:\n You have §c3 §4warns! \nBantime:\n§6";
		YOU_HAVE_BEEN_WARNEDS = PREFIX + "§7You have been warned! Reason: §c<msg>§7You have now §c<warns> §7warn(s)!";
		RESET_WARN_CONFIG = PREFIX + "§aRecreated the warn-config of '<player>'!";
		FIXED = PREFIX + "§aIssues in the warn- and ban-config of '<player>' have been solved!";
		GET_OFFLINE = PREFIX + "§cPlayer is offline. Searching for Offline-Player-UUID...";
	}

}
