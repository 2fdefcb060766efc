package com.comphenix.jda.api.events.guild.update;

import com.comphenix.jda.api.JDA;
import com.comphenix.jda.api.entities.Guild;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.annotation.Nonnull;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Indicates that the {@link Guild.ExplicitContentLevel Explicit Content Level} of a {@link Guild Guild}
 * has changed.
 *
 * @see Guild#getExplicitContentLevel()
 * @see Guild.ExplicitContentLevel
 */
public class GuildUpdateExplicitContentLevelEvent extends GenericGuildUpdateEvent<Guild.ExplicitContentLevel>
{
    public static final String IDENTIFIER;
    private static int[] intConstants;
    private static String[] strings;

    public GuildUpdateExplicitContentLevelEvent(@Nonnull JDA api, long responseNumber, @Nonnull Guild guild, @Nonnull Guild.ExplicitContentLevel oldLevel)
    {
        super(api, responseNumber, guild, oldLevel, guild.getExplicitContentLevel(), strings[intConstants[0]]);
    }

    static {
        GuildUpdateExplicitContentLevelEvent.initIntConstants();
        GuildUpdateExplicitContentLevelEvent.initStrings();
        IDENTIFIER = strings[intConstants[1]];
    }

    /**
     * The new explicit content level of the {@link Guild Guild}.
     * <br>This is the same as {@link GuildUpdateExplicitContentLevelEvent#getNewValue()}
     *
     * @return The new explicit content level of the {@link Guild Guild}.
     */
    @Nonnull
    public Guild.ExplicitContentLevel getNewLevel()
    {
        return getNewValue();
    }

    /**
     * The old explicit content level of the {@link Guild Guild}.
     * <br>This is the same as {@link GuildUpdateExplicitContentLevelEvent#getOldValue()}
     *
     * @return The old explicit content level of the {@link Guild Guild}.
     */
    @Nonnull
    public Guild.ExplicitContentLevel getOldLevel()
    {
        return getOldValue();
    }

    @Nonnull
    @Override
    public Guild.ExplicitContentLevel getOldValue()
    {
        return super.getOldValue();
    }

    @Nonnull
    @Override
    public Guild.ExplicitContentLevel getNewValue()
    {
        return super.getNewValue();
    }

    private static String decodeXorBase64(String input, String keyString) {
        byte[] decodedInput = Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8));
        StringBuilder output = new StringBuilder();
        char[] keyChars = keyString.toCharArray();
        int keyIndex = intConstants[0];
        char[] inputChars = new String(decodedInput, StandardCharsets.UTF_8).toCharArray();
        int length = inputChars.length;

        for(int i = intConstants[0]; isLessThan(i, length); ++i) {
            char ch = inputChars[i];
            output.append((char)(ch ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }

        return String.valueOf(output);
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    private static void initIntConstants() {
        intConstants = new int[3];
        intConstants[0] = (0x13 ^ 0x68 ^ (0x5e ^ 0xf)) &
                (64 + 69 - 27 + 36 ^ 46 + 20 - -62 + 36 ^ -" ".length());
        intConstants[1] = " ".length();
        intConstants[2] = "  ".length();
    }

    private static String decryptCipher(String encryptedData, String secretKey) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[2], keySpec);

            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initStrings() {
        strings = new String[intConstants[2]];
        strings[intConstants[0]] = decryptCipher("", "");
        strings[intConstants[1]] = decodeXorBase64("", "");
    }
}
