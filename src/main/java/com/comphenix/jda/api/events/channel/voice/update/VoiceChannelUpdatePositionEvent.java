/*
 * Carries a voice channel's old and new position as an update event, with the new position read
 * from the channel's raw position when the event is built. The getters unbox the Integer values
 * kept by the generic superclass. Static setup runs in order: the int table first, then a string
 * table filled by DES and Blowfish decryption helpers, then IDENTIFIER from that table.
 */
package com.comphenix.jda.api.events.channel.voice.update;

import com.comphenix.jda.api.JDA;
import com.comphenix.jda.api.entities.VoiceChannel;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.annotation.Nonnull;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Indicates that the position of a {@link VoiceChannel} has been changed
 *
 * <p>Can be used to retrieve old, and new position of this Channel.
 */
public class VoiceChannelUpdatePositionEvent extends GenericVoiceChannelUpdateEvent<Integer>
{
    private static int[] intConstants;
    public static final String IDENTIFIER;
    private static String[] strings;
    static {
        // Must run before initStrings, which takes its array size, its indices and the helpers'
        // cipher mode from this table.
        initIntConstants();
        initStrings();
        IDENTIFIER = strings[intConstants[1]];
    }
    private static void initStrings() {
        strings = new String[intConstants[2]];
        strings[intConstants[0]] = decryptDes("", "");
        strings[intConstants[1]] = decryptBlowfish("", "");
    }
    public int getNewPosition() {
        return this.getNewValue();
    }
    private static String decryptDes(String s, final String s2) {
        try {
            // The digest output is cut to intConstants[3] (8) bytes, the key length DES takes.
            // Arrays.copyOf would pad a shorter hash with zeros.
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), intConstants[3]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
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
    public VoiceChannelUpdatePositionEvent(@Nonnull final JDA api, final long responseNumber, @Nonnull final VoiceChannel voiceChannel, final int oldPosition) {
        // Uses the raw position as the new value, so the channel must already hold its updated
        // position when this runs.
        super(api, responseNumber, voiceChannel, oldPosition, voiceChannel.getPositionRaw(), strings[intConstants[0]]);
    }
    /**
     * Works like decryptDes but uses Blowfish, which accepts the whole digest as its key without
     * truncation.
     */
    private static String decryptBlowfish(String s, final String s2) {
        try {
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher instance = Cipher.getInstance("Blowfish");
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
    private static void initIntConstants() {
        intConstants = new int[4];
        intConstants[0] = ((0xB ^ 0x26 ^ (0x43 ^ 0x79)) & (0x11 ^ 0x4A ^ (0x39 ^ 0x75) ^ -" ".length()));
        intConstants[1] = " ".length();
        intConstants[2] = "  ".length();
        // This is 8, the byte length decryptDes keeps from the digest.
        intConstants[3] = (0x44 ^ 0x4C);
    }
    /**
     * Unboxes the Integer that the constructor stored from its int argument.
     */
    public int getOldPosition() {
        return this.getOldValue();
    }
}
