/*
 * Walks any Java array, primitive arrays included, through java.lang.reflect.Array, so one
 * iterator type serves every element type, over the half-open range from a start index up to an
 * end index. The constructors check both bounds against the array length before iteration begins.
 * The shared index field then advances on each next call until it reaches the end, and reset
 * rewinds it to the start. A static initializer fills an integer table first and then a message
 * table built from it; the bounds checks and remove take their exception texts from the message
 * table.
 */
package org.apache.commons.collections4.iterators;

import java.lang.reflect.Array;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.NoSuchElementException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.collections4.ResettableIterator;

/**
 * Reads elements in place, so changes made to the array after construction show up in later next
 * calls.
 */
public class ArrayIterator<E> implements ResettableIterator<E> {
    /**
     * Exclusive upper bound: hasNext turns false once index equals it.
     */
    final int endIndex;
    /**
     * Absolute array position of the next element, not an offset from startIndex; subclasses read
     * and change it directly.
     */
    int index;
    /**
     * Typed as Object so both object and primitive arrays fit; every access goes through
     * java.lang.reflect.Array.
     */
    final Object array;
    private static String[] messages;
    /**
     * Index table for array slots and small literals; constants[1] is 1 and serves as the step of
     * next.
     */
    private static int[] constants;
    final int startIndex;

    public int getStartIndex() {
        return this.startIndex;
    }

    private static boolean isGreaterThan(final int left, final int right) {
        return left > right;
    }

    /**
     * Accepts any bound from 0 up to length inclusive, because length itself is a valid exclusive
     * end. For a length of 5, bound 5 passes and bound 6 throws. The type argument is spliced into
     * the message to name the bound that failed.
     */
    protected void checkBound(final int bound, final int length, final String type) {
        if (isGreaterThan(bound, length)) {
            throw new ArrayIndexOutOfBoundsException(ArrayIterator.messages[ArrayIterator.constants[3]] + type + ArrayIterator.messages[ArrayIterator.constants[4]]);
        }
        if (isNegative(bound)) {
            throw new ArrayIndexOutOfBoundsException(ArrayIterator.messages[ArrayIterator.constants[5]] + type + ArrayIterator.messages[ArrayIterator.constants[6]]);
        }
    }

    public int getEndIndex() {
        return this.endIndex;
    }

    public ArrayIterator(final Object array) {
        // Takes the start from constants[0], and the two-argument constructor then sets the end to
        // the array length.
        this(array, ArrayIterator.constants[0]);
    }

    public ArrayIterator(final Object array, final int startIndex, final int endIndex) {
        this.index = ArrayIterator.constants[0];
        this.array = array;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        // Starting at startIndex makes the first next return array[startIndex].
        this.index = startIndex;
        // Array.getLength throws IllegalArgumentException when the argument is not an array.
        final int length = Array.getLength(array);
        this.checkBound(startIndex, length, ArrayIterator.messages[ArrayIterator.constants[0]]);
        this.checkBound(endIndex, length, ArrayIterator.messages[ArrayIterator.constants[1]]);
        // An end equal to the start is allowed and gives an empty iterator; only an end below the
        // start is rejected.
        if (isLessThan(endIndex, startIndex)) {
            throw new IllegalArgumentException(ArrayIterator.messages[ArrayIterator.constants[2]]);
        }
    }

    @Override
    public void remove() {
        // Always throws, because an array has a fixed length.
        throw new UnsupportedOperationException(ArrayIterator.messages[ArrayIterator.constants[7]]);
    }

    static {
        // Order matters: initMessages indexes the messages table through constants, so constants
        // must be filled first.
        initIntConstants();
        initMessages();
    }

    private static boolean isNegative(final int value) {
        return value < 0;
    }

    @Override
    public void reset() {
        // Rewinds to startIndex rather than to zero, so a sub-range iterator replays only its own
        // range.
        this.index = this.startIndex;
    }

    public ArrayIterator(final Object array, final int startIndex) {
        // The end defaults to the array length, so iteration runs from startIndex through the last
        // element.
        this(array, startIndex, Array.getLength(array));
    }

    @Override
    public boolean hasNext() {
        int n;
        // True only while index is below endIndex; the result is read from the low bit of n.
        if (isLessThan(this.index, this.endIndex)) {
            n = ArrayIterator.constants[1];
            "".length();
            if (" ".length() != " ".length()) {
                return ((0x37 ^ 0x21 ^ (0x60 ^ 0x6f)) & (72 + 12 - 54 + 128 ^ 46 + 48 - 31 + 72 ^ -" ".length()) & 1) != 0;
            }
        }
        else {
            n = ArrayIterator.constants[0];
        }
        return (n & 1) != 0x0;
    }

    @Override
    public E next() {
        // Throws at the end instead of reading past endIndex. With a range from 2 to 4, it returns
        // elements 2 and 3; index is then 4, and a third call throws.
        if (isZero(this.hasNext() ? 1 : 0)) {
            throw new NoSuchElementException();
        }
        final int index = this.index;
        this.index = index + ArrayIterator.constants[1];
        // Unchecked cast: Array.get boxes primitive elements, so an int[] yields Integer values.
        return (E)Array.get(this.array, index);
    }

    private static void initIntConstants() {
        (ArrayIterator.constants = new int[9])[0] = (91 + 99 - 53 + 24 ^ 95 + 59 - 150 + 126) & (91 + 109 - 150 + 92 ^ 104 + 161 - 198 + 106 ^ -" ".length());
        ArrayIterator.constants[1] = " ".length();
        ArrayIterator.constants[2] = "  ".length();
        ArrayIterator.constants[3] = "   ".length();
        ArrayIterator.constants[4] = 0x53 ^ 0x57;
        ArrayIterator.constants[5] = 0xe2 ^ 0xa8 ^ (0x63 ^ 0x2c);
        ArrayIterator.constants[6] = 0x9b ^ 0x9d;
        ArrayIterator.constants[7] = 0 ^ 7;
        ArrayIterator.constants[8] = 0x2a ^ 0x22;
    }

    private static boolean isZero(final int value) {
        return value == 0;
    }

    private static void initMessages() {
        (ArrayIterator.messages = new String[ArrayIterator.constants[8]])[ArrayIterator.constants[0]] = decryptDes("", "");
        ArrayIterator.messages[ArrayIterator.constants[1]] = xorDecode("", "");
        ArrayIterator.messages[ArrayIterator.constants[2]] = decryptDes("", "");
        ArrayIterator.messages[ArrayIterator.constants[3]] = xorDecode("", "");
        ArrayIterator.messages[ArrayIterator.constants[4]] = decryptWithKey("", "");
        ArrayIterator.messages[ArrayIterator.constants[5]] = decryptDes("", "");
        ArrayIterator.messages[ArrayIterator.constants[6]] = xorDecode("", "");
        ArrayIterator.messages[ArrayIterator.constants[7]] = decryptDes("", "");
    }

    private static boolean isLessThan(final int left, final int right) {
        return left < right;
    }

    // Decodes Base64 text and XORs each char with the repeating key.
    private static String xorDecode(final String encoded, final String key) {
        final String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        // The key position wraps with a modulo, so a short key repeats: with a 3-char key, text
        // char 3 is XORed with key char 0.
        int keyIndex = ArrayIterator.constants[0];
        final char[] array = decoded.toCharArray();
        final int length = array.length;
        int i = ArrayIterator.constants[0];
        while (isLessThan(i, length)) {
            final char c = array[i];
            sb.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            ++i;
            "".length();
            if ((0x97 ^ 0xa3 ^ (0x3e ^ 0xf)) == 0) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    // Decrypts Base64 text with DES, keyed by the first bytes of the key's digest.
    private static String decryptDes(final String encoded, final String key) {
        try {
            // Arrays.copyOf truncates or zero-pads the digest to constants[8] bytes to form the
            // DES key.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ArrayIterator.constants[8]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(ArrayIterator.constants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // Any failure prints the trace and returns null, so callers get null instead of an
            // exception.
            ex.printStackTrace();
            return null;
        }
    }

    private static String decryptWithKey(final String encoded, final String key) {
        try {
            // Unlike decryptDes, this uses the whole digest as the key, without truncation.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(ArrayIterator.constants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the same reference the iterator reads from, so writes through it affect later next
     * calls.
     */
    public Object getArray() {
        return this.array;
    }
}
