/*
 * Builds a channel-ordering action limited to one category. The constructor takes the guild's
 * channels of the given type from the parent class, keeps those whose parent is this category,
 * sorts them and passes them to the superclass. validateInput accepts a channel only if it is
 * non-null, is a child of this category and is already in the order list. At class load, the
 * static block fills an index table and then a table of check messages, which are decoded by the
 * helper methods below.
 */
package com.comphenix.jda.internal.requests.restaction.order;

import com.comphenix.jda.api.entities.Category;
import com.comphenix.jda.api.entities.GuildChannel;
import com.comphenix.jda.api.requests.restaction.order.CategoryOrderAction;
import com.comphenix.jda.internal.utils.Checks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CategoryOrderActionImpl extends ChannelOrderActionImpl implements CategoryOrderAction
{
    /**
     * The category whose child channels are being ordered. It is assigned only after the
     * superclass has received the channel list.
     */
    protected final Category category;
    
    // Obfuscated integer constants used as array indices and cipher parameters
    private static int[] constants;
    // Encrypted messages used for argument checks
    private static String[] messages;
    static {
        // Must run before initMessages, because every message slot and the size of the message
        // array are read from the constants table.
        initConstants();
        initMessages();
    }
    
    @Nonnull
    @Override
    public Category getCategory() {
        return this.category;
    }
    
    @Override
    protected void validateInput(GuildChannel guildChannel) {
        Checks.notNull(guildChannel, CategoryOrderActionImpl.messages[CategoryOrderActionImpl.constants[0]]);
        // Rejects channels whose parent is not this exact category, so channels from another
        // category cannot be moved by this action.
        Checks.check(this.getCategory().equals(guildChannel.getParent()), CategoryOrderActionImpl.messages[CategoryOrderActionImpl.constants[1]]);
        Checks.check(this.orderList.contains(guildChannel), CategoryOrderActionImpl.messages[CategoryOrderActionImpl.constants[2]]);
    }
    
    @Nonnull
    private static Collection<GuildChannel> getChannelsOfType(final Category category, final int type) {
        Checks.notNull(category, CategoryOrderActionImpl.messages[CategoryOrderActionImpl.constants[3]]);
        // The parent class lists channels for the whole guild, so this keeps only this category's
        // children; sorted() relies on the channels' natural ordering to give the starting order.
        return ChannelOrderActionImpl.getChannelsOfType(category.getGuild(), type).stream().filter(guildChannel -> category.equals(guildChannel.getParent())).sorted().collect(Collectors.toList());
    }
    
    private static void initMessages() {
        (messages = new String[CategoryOrderActionImpl.constants[4]])[CategoryOrderActionImpl.constants[0]] = decryptDes("", "");
        CategoryOrderActionImpl.messages[CategoryOrderActionImpl.constants[1]] = decryptXor("", "");
        CategoryOrderActionImpl.messages[CategoryOrderActionImpl.constants[2]] = decryptXor("", "");
        CategoryOrderActionImpl.messages[CategoryOrderActionImpl.constants[3]] = decryptAes("", "");
    }
    
    public CategoryOrderActionImpl(final Category category, final int type) {
        super(category.getGuild(), type, getChannelsOfType(category, type));
        this.category = category;
    }
    
    private static String decryptXor(final String encoded, final String key) {
        // The input is Base64-decoded into UTF-8 text before the XOR step.
        final String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = CategoryOrderActionImpl.constants[0];
        final char[] decodedChars = decoded.toCharArray();
        int length = decodedChars.length;
        int i = CategoryOrderActionImpl.constants[0];
        while (lessThan(i, length)) {
            final char c = decodedChars[i];
            // The key repeats: with a three-character key, the character at index 4 is XORed with
            // keyChars[4 % 3], which is keyChars[1].
            sb.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            ++i;
            "".length();
            if ("  ".length() <= ((0x2e ^ 0x26 ^ (0x55 ^ 0x17)) & (0xfb ^ 0xa4 ^ (0x75 ^ 0x60) ^ -" ".length()))) {
                return null;
            }
        }
        return String.valueOf(sb);
    }
    
    private static boolean lessThan(final int n, final int n2) {
        return n < n2;
    }
    
    /**
     * Slots 1 to 3 hold 1, 2 and 3, taken from string lengths. They serve as message indices, and
     * constants[2] is also the mode given to Cipher.init, where 2 is Cipher.DECRYPT_MODE.
     */
    private static void initConstants() {
        (constants = new int[6])[0] = (0xca ^ 0xc6 ^ (0xa1 ^ 0x8b)) & (60 + 42 - 54 + 110 ^ 163 + 93 - 232 + 160 ^ -" ".length());
        CategoryOrderActionImpl.constants[1] = " ".length();
        CategoryOrderActionImpl.constants[2] = "  ".length();
        CategoryOrderActionImpl.constants[3] = "   ".length();
        CategoryOrderActionImpl.constants[4] = 0x7d ^ 0x79;
        CategoryOrderActionImpl.constants[5] = 0xe ^ 6;
    }
    
    private static String decryptDes(final String encoded, final String key) {
        try {
            // The key digest is cut to constants[5] bytes with Arrays.copyOf before it is used as
            // the DES key.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), CategoryOrderActionImpl.constants[5]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(CategoryOrderActionImpl.constants[2], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    private static String decryptAes(final String encoded, final String key) {
        try {
            // Unlike decryptDes, the full digest is used as the key without being truncated.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(CategoryOrderActionImpl.constants[2], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
