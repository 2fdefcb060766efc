/*
 * Carries a voice channel's old and new parent category as an update event. The constructor reads
 * the new parent from the channel itself and hands both values and a name string to the generic
 * update superclass. The two getters read those values back. A static block fills an int table,
 * then a string table indexed by it, then takes IDENTIFIER from the string table, so these three
 * steps must run in that order.
 */
package com.comphenix.jda.api.events.channel.voice.update;

import com.comphenix.jda.api.JDA;
import com.comphenix.jda.api.entities.Category;
import com.comphenix.jda.api.entities.VoiceChannel;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Indicates that the parent category of a {@link VoiceChannel} has been changed
 *
 * <p>Can be used to retrieve old, and new parents of this Channel.
 */
public class VoiceChannelUpdateParentEvent extends GenericVoiceChannelUpdateEvent<Category>
{
    /**
     * Assigned once in the static block from the second string-table entry, and null if that
     * entry's decryption step threw.
     */
    public static final String IDENTIFIER;
    private static String[] strings;
    private static int[] intConstants;
    static {
        // Must run first, because initStrings sizes and indexes its array with these values and
        // decrypt takes its cipher mode from them.
        initIntConstants();
        initStrings();
        IDENTIFIER = strings[intConstants[1]];
    }
    private static boolean isLessThan(final int n2, final int n3) {
        return n2 < n3;
    }
    /**
     * Base64-decodes the first argument to UTF-8 text, then XORs each character with the key
     * characters in turn, wrapping round. Because i starts at -1, the pre-increment uses key index
     * 0 first, so a key "ab" pairs text positions 0, 1, 2 with a, b, a.
     */
    private static String xorDecode(String string, final String s) {
        string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        int i = -" ".length();
        final char[] charArray = s.toCharArray();
        final char[] charArray2 = string.toCharArray();
        final int length = charArray2.length;
        int n = 0;
        while (isLessThan(n, length)) {
            final char c = charArray2[n];
            sb.append((char)(c ^ charArray[++i % charArray.length]));
            ++n;
        }
        return String.valueOf(sb);
    }
    public VoiceChannelUpdateParentEvent(@Nonnull final JDA api, final long responseNumber, @Nonnull final VoiceChannel voiceChannel, @Nullable final Category oldParent) {
        // The new parent is read from the channel's current state, so the event has to be built
        // after the channel itself has changed.
        super(api, responseNumber, voiceChannel, oldParent, voiceChannel.getParent(), strings[intConstants[0]]);
    }
    @Nullable
    public Category getOldParent() {
        return this.getOldValue();
    }
    /**
     * Hashes the key string with the named digest and uses the hash as the cipher key. It then
     * decrypts the Base64 input in mode intConstants[2] (2, which Cipher treats as decrypt). Any
     * exception is printed and the method returns null.
     */
    private static String decrypt(String s, final String s2) {
        try {
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(intConstants[2], key);
            s = new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            return s;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            s = null;
            return s;
        }
    }
    @Nullable
    public Category getNewParent() {
        return this.getNewValue();
    }
    private static void initStrings() {
        strings = new String[intConstants[2]];
        strings[intConstants[0]] = xorDecode("", "");
        strings[intConstants[1]] = decrypt("", "");
    }
    private static void initIntConstants() {
        intConstants = new int[3];
        // This value is the string-table index of the name passed to the superclass constructor.
        intConstants[0] = ((0xFA ^ 0xA4 ^ (0x64 ^ 0xE)) & (21 + 53 - -7 + 46 ^ (0x49 ^ 0x2) ^ -" ".length()));
        intConstants[1] = " ".length();
        intConstants[2] = "  ".length();
    }
}
