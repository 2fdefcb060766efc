/*
 * Reports a change in a guild's feature set, holding the old set passed in and the new set read
 * from the guild when the event is built. The static initializer fills an int table first, then a
 * two-slot string table whose entries come from Base64 text run through Blowfish or DES, and
 * entries of that table supply IDENTIFIER and the last superclass argument. The int table must
 * exist before initStrings runs, since the array size, cipher mode and DES key length are all read
 * from it.
 */
package com.comphenix.jda.api.events.guild.update;

import com.comphenix.jda.api.JDA;
import com.comphenix.jda.api.entities.Guild;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Indicates that the {@link Guild Guild} features have changed.
 *
 * @see Guild#getFeatures()
 */
public class GuildUpdateFeaturesEvent extends GenericGuildUpdateEvent<Set<String>>
{
    private static String[] strings;
    /**
     * Small ints used as array indexes, the cipher mode and the DES key length, filled by
     * initIntConstants before any other static code reads it.
     */
    private static int[] intConstants;
    public static final String IDENTIFIER;

    public GuildUpdateFeaturesEvent(@Nonnull JDA api, long responseNumber, @Nonnull Guild guild, @Nonnull Set<String> oldFeatures)
    {
        // The new value is taken from the guild at construction, so the guild must already hold
        // the updated features when this event is created.
        super(api, responseNumber, guild, oldFeatures, guild.getFeatures(), GuildUpdateFeaturesEvent.strings[GuildUpdateFeaturesEvent.intConstants[0]]);
    }

    /**
     * The new features that the {@link Guild Guild} now has.
     * <br>This is the same as {@link GuildUpdateFeaturesEvent#getNewValue()}
     *
     * @return The new set of features.
     *
     * @see Guild#getFeatures()
     */
    @Nonnull
    public Set<String> getNewFeatures()
    {
        return getNewValue();
    }

    /**
     * The old features that the {@link Guild Guild} used to have.
     * <br>This is the same as {@link GuildUpdateFeaturesEvent#getOldValue()}
     *
     * @return The old set of features.
     *
     * @see Guild#getFeatures()
     */
    @Nonnull
    public Set<String> getOldFeatures()
    {
        return getOldValue();
    }

    @Nonnull
    @Override
    public Set<String> getOldValue()
    {
        return super.getOldValue();
    }

    @Nonnull
    @Override
    public Set<String> getNewValue()
    {
        return super.getNewValue();
    }

    /**
     * Hashes the key text and uses the whole digest as the Blowfish key, then Base64-decodes the
     * input, runs it through the cipher and reads the result as UTF-8.
     */
    private static String decryptBlowfish(String encryptedText, String secretKey) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            // intConstants[2] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(GuildUpdateFeaturesEvent.intConstants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure, such as an unknown algorithm, a bad key, bad Base64 or bad padding,
            // ends here, so the string slot being filled becomes null.
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String encryptedText, String secretKey) {
        try {
            // Arrays.copyOf cuts or zero-pads the digest to intConstants[3] bytes before it is
            // used as the DES key.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance(
                    "").digest(secretKey.getBytes(StandardCharsets.UTF_8)), intConstants[3]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(GuildUpdateFeaturesEvent.intConstants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    static {
        // This order is required, because initStrings reads intConstants for the array size and
        // the cipher mode.
        GuildUpdateFeaturesEvent.initIntConstants();
        GuildUpdateFeaturesEvent.initStrings();
        IDENTIFIER = GuildUpdateFeaturesEvent.strings[GuildUpdateFeaturesEvent.intConstants[1]];
    }

    private static void initIntConstants() {
        GuildUpdateFeaturesEvent.intConstants = new int[4]; 
        GuildUpdateFeaturesEvent.intConstants[0] = (0x2b ^ 0xa) &
                ~(0x46 + 0xf + 12 + -37 ^ 0x19 + 0x3e + -0x28 + 0x2c);
        GuildUpdateFeaturesEvent.intConstants[1] = " ".length();
        GuildUpdateFeaturesEvent.intConstants[2] = "  ".length();
        GuildUpdateFeaturesEvent.intConstants[3] = 75 + 0 - -17 + 55 ^ 32 + 15 - 42 + 150;
    }

    private static void initStrings() {
        // The array has two slots, because intConstants[2] is 2.
        GuildUpdateFeaturesEvent.strings = new String[GuildUpdateFeaturesEvent.intConstants[2]];
        GuildUpdateFeaturesEvent.strings[GuildUpdateFeaturesEvent.intConstants[0]] =
                GuildUpdateFeaturesEvent.decryptBlowfish("", "");
        GuildUpdateFeaturesEvent.strings[GuildUpdateFeaturesEvent.intConstants[1]] =
                GuildUpdateFeaturesEvent.decryptDes("", "");
    }
}
