package org.bukkit;

/** Stands in for the Bukkit API, so that the plugins build and run here: chat colours as section-sign codes. */
public enum ChatColor {
    RED('c'), GREEN('a'), BLUE('9'), WHITE('f');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }

    /** Turns altColorChar before a colour or format code into the section sign; any other altColorChar stays. */
    public static String translateAlternateColorCodes(char altColorChar, String text) {
        return text.replaceAll(java.util.regex.Pattern.quote(String.valueOf(altColorChar))
                + "(?=[0-9a-fk-orA-FK-OR])", "\u00a7");
    }
}
