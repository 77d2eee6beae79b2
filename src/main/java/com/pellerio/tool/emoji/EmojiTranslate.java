/*
 * Two-way mapping between emoji characters and ":name:" codes, built once from the EMOJI table. A
 * static block parses each "u"+hex entry into a code point and fills one map in each direction.
 * emojiText walks code points and swaps known ones for codes, and demojizedText uses a regex to
 * swap codes back. isKnown gives EmojiFilter the same set the keyboard offers. The maps are filled
 * only during class initialisation and are private, so later static reads from any thread see them
 * complete.
 */
package com.pellerio.tool.emoji;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Emoji travel to the server as ":name:" codes (plain text) and are shown as the emoji characters
 * again. The keyboard offers exactly the emoji of {@link #EMOJI}; other emoji have no code.
 */
public class EmojiTranslate {
    /**
     * Code point (as "u" + hex) and name of each emoji the keyboard offers, in keyboard order.
     */
    public static final String[][] EMOJI = new String[][]{
            {"u1f60a", "blush"}, {"u1f628", "fearful"}, {"u1f60d", "heart_eyes"}, {"u1f633", "flushed"},
            {"u1f60e", "sunglasses"}, {"u1f62d", "sob"}, {"u1f60c", "relieved"}, {"u1f635", "dizzy_face"},
            {"u1f634", "sleeping"}, {"u1f622", "cry"}, {"u1f605", "sweat_smile"}, {"u1f621", "rage"},
            {"u1f61c", "stuck_out_tongue_winking_eye"}, {"u1f606", "laughing"}, {"u1f632", "astonished"}, {"u1f61f", "worried"},
            {"u1f624", "triumph"}, {"u1f61e", "disappointed"}, {"u1f629", "weary"}, {"u1f623", "persevere"},
            {"u1f608", "smiling_imp"}, {"u1f609", "wink"}, {"u1f62f", "hushed"}, {"u1f615", "confused"},
            {"u1f630", "cold_sweat"}, {"u1f60b", "yum"}, {"u1f61d", "stuck_out_tongue_closed_eyes"}, {"u1f613", "sweat"},
            {"u1f603", "smiley"}, {"u1f602", "joy"}, {"u1f618", "kissing_heart"}, {"u1f612", "unamused"},
            {"u1f611", "expressionless"}, {"u1f61a", "kissing_closed_eyes"}, {"u1f62a", "sleepy"}, {"u1f607", "innocent"},
            {"u1f64a", "speak_no_evil"}, {"u1f44a", "facepunch"}, {"u1f44e", "thumbsdown"}, {"u261d", "point_up"},
            {"u270c", "v"}, {"u1f62c", "grimacing"}, {"u1f637", "mask"}, {"u1f648", "see_no_evil"},
            {"u1f44c", "ok_hand"}, {"u1f44f", "clap"}, {"u1f4aa", "muscle"}, {"u263a", "relaxed"},
            {"u1f649", "hear_no_evil"}, {"u1f44d", "thumbsup"}, {"u1f64f", "pray"}, {"u270b", "raised_hand"},
            {"u2600", "sunny"}, {"u2615", "coffee"}, {"u26c4", "snowman"}, {"u1f4da", "books"},
            {"u1f381", "gift"}, {"u1f389", "tada"}, {"u1f366", "icecream"}, {"u2601", "cloud"},
            {"u2744", "snowflake"}, {"u26a1", "zap"}, {"u1f4b0", "moneybag"}, {"u1f382", "birthday"},
            {"u1f393", "mortar_board"}, {"u1f356", "meat_on_bone"}, {"u2614", "umbrella"}, {"u26c5", "partly_sunny"},
            {"u270f", "pencil2"}, {"u1f4a9", "poop"}, {"u1f384", "christmas_tree"}, {"u1f377", "wine_glass"},
            {"u1f3c0", "basketball"}, {"u1f004", "mahjong"}, {"u1f4a3", "bomb"}, {"u1f4e2", "loudspeaker"},
            {"u1f30f", "earth_asia"}, {"u1f36b", "chocolate_bar"}, {"u1f3b2", "game_die"}, {"u1f3c2", "snowboarder"},
            {"u1f4a1", "bulb"}, {"u1f4a4", "zzz"}, {"u1f6ab", "no_entry_sign"}, {"u1f33b", "sunflower"},
            {"u1f37b", "beers"}, {"u1f3b5", "musical_note"}, {"u1f3e1", "house_with_garden"}, {"u1f4a2", "anger"},
            {"u1f4de", "telephone_receiver"}, {"u1f6bf", "shower"}, {"u1f35a", "rice"}, {"u1f339", "rose"},
            {"u1f436", "dog"}, {"u1f484", "lipstick"}, {"u1f46b", "couple"}, {"u1f47d", "alien"},
            {"u1f48b", "kiss"}, {"u1f319", "crescent_moon"}, {"u1f349", "watermelon"}, {"u1f437", "pig"},
            {"u1f494", "broken_heart"}, {"u1f47b", "ghost"}, {"u1f47f", "imp"}, {"u1f48d", "ring"},
            {"u1f332", "evergreen_tree"}, {"u1f434", "horse"}, {"u1f451", "crown"}, {"u1f525", "fire"},
            {"u2b50", "star"}, {"u26bd", "soccer"}, {"u1f556", "clock7"}, {"u23f0", "alarm_clock"},
            {"u1f601", "grin"}, {"u1f680", "rocket"}, {"u23f3", "hourglass_flowing_sand"}, {"u1f600", "grinning"},
            {"u1f60f", "smirk"}, {"u1f636", "no_mouth"}, {"u1f631", "scream"}, {"u1f616", "confounded"},
            {"u1f614", "pensive"}, {"u270a", "fist"}, {"u1f46a", "family"}, {"u1f47c", "angel"},
            {"u1f48a", "pill"}, {"u1f52b", "gun"}, {"u1f3a4", "microphone"}
    };

    /**
     * Keyed by code point, e.g. 0x1F60A to "blush"; a code repeated in EMOJI would keep its last
     * name.
     */
    private static final Map<Integer, String> codeToName = new HashMap<>();
    /**
     * Reverse of codeToName, used by demojizedText; a repeated name would keep its last code.
     */
    private static final Map<String, Integer> nameToCode = new HashMap<>();
    /**
     * Only lowercase letters, digits and underscores between colons count as a code, which covers
     * every name in EMOJI, including "pencil2" and "clock7".
     */
    private static final Pattern NAME = Pattern.compile(":([a-z0-9_]+):");

    static {
        for (String[] each : EMOJI) {
            // substring(1) drops the "u": "u1f60a" becomes "1f60a", parsed as hex 0x1F60A
            // (128522).
            int code = Integer.parseInt(each[0].substring(1), 16);
            codeToName.put(code, each[1]);
            nameToCode.put(each[1], code);
        }
    }

    /**
     * The emoji character of a keyboard entry such as "u1f60a".
     */
    public static String toChars(String icon) {
        // Parses the same way as the static block. A code point above 0xFFFF comes back as a
        // two-char surrogate pair, and a string not of the "u"+hex form throws
        // NumberFormatException.
        return new String(Character.toChars(Integer.parseInt(icon.substring(1), 16)));
    }

    /**
     * True when the code point is one of the keyboard's emoji.
     */
    public static boolean isKnown(int codePoint) {
        // Expects a full code point, so callers must pass codePointAt results, not single chars,
        // for emoji above 0xFFFF.
        return codeToName.containsKey(codePoint);
    }

    /**
     * Replaces every keyboard emoji in the text by its ":name:" code. Other characters stay.
     */
    public static String emojiText(String text) {
        if (text == null) {
            // null passes through as null.
            return null;
        }
        StringBuilder sb = new StringBuilder();
        int i = 0;
        // codePointAt and charCount keep surrogate pairs together. "a" followed by U+1F60A is 3
        // chars, read as two code points, and becomes "a:blush:".
        while (i < text.length()) {
            int cp = text.codePointAt(i);
            String name = codeToName.get(cp);
            if (name != null) {
                sb.append(':').append(name).append(':');
            } else {
                // Any other code point is copied unchanged.
                sb.appendCodePoint(cp);
            }
            i += Character.charCount(cp);
        }
        return sb.toString();
    }

    /**
     * Turns ":name:" codes back into emoji characters. Unknown names stay as written.
     */
    public static String demojizedText(String text) {
        if (text == null) {
            return null;
        }
        // appendReplacement and appendTail copy the text between matches, so only the codes
        // change.
        Matcher m = NAME.matcher(text);
        StringBuffer sb = new StringBuffer();
        // Matches scan left to right without overlapping. ":blush::cry:" yields both emoji, but in
        // ":x:blush:" the unknown ":x:" takes the shared colon, so "blush:" stays text.
        while (m.find()) {
            // group(1) is the name without colons, e.g. "blush" from ":blush:".
            Integer code = nameToCode.get(m.group(1));
            // An unknown name keeps the whole match, colons included, so ":foo:" stays ":foo:".
            String replacement = code == null ? m.group() : new String(Character.toChars(code));
            // quoteReplacement stops appendReplacement from reading '$' or '\' in the replacement
            // as group references.
            m.appendReplacement(sb, Matcher.quoteReplacement(replacement));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
