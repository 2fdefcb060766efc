/*
 * Extends the array iterator into a list iterator that can also move backward and overwrite
 * elements, sharing the parent's index and array fields. next and previous both record the
 * position they just read in lastItemIndex, and set writes to that position. numbers[0], which is
 * -1, marks that no element has been returned since construction or reset, so set throws until
 * next or previous has been called. nextIndex and previousIndex count from startIndex, not from
 * the start of the array. The static initializer builds numbers before messages2, which depends on
 * it.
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

import org.apache.commons.collections4.ResettableListIterator;

public class ArrayListIterator<E> extends ArrayIterator<E> implements ResettableListIterator<E> {
    /**
     * Absolute position of the element last returned by next or previous, or -1 when there is
     * none; only reset and the constructors put it back to -1.
     */
    private int lastItemIndex;
    private static String[] messages2;
    private static int[] numbers;

    // Decodes Base64 text and XORs each char with the repeating key.
    private static String xorDecodeString(final String encoded, final String key) {
        final String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        // Same repeating-key XOR as the parent's decoder, with the key position wrapping by
        // modulo.
        int keyIndex = ArrayListIterator.numbers[2];
        final char[] array = decoded.toCharArray();
        final int length = array.length;
        int i = ArrayListIterator.numbers[2];
        while (isLessThan2(i, length)) {
            final char c = array[i];
            sb.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            ++i;
            "".length();
            if (((0x9c ^ 0xbb) & ~(0x21 ^ 6)) != 0) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    public ArrayListIterator(final Object array) {
        super(array);
        // Set after the super call, so set is rejected before the first move.
        this.lastItemIndex = ArrayListIterator.numbers[0];
    }

    private static boolean isGreaterThan2(final int left, final int right) {
        return left > right;
    }

    @Override
    public void reset() {
        super.reset();
        // Must clear lastItemIndex as well, or set after a rewind would write to an element
        // returned before it.
        this.lastItemIndex = ArrayListIterator.numbers[0];
    }

    private static boolean isZero2(final int value) {
        return value == 0;
    }

    @Override
    public E next() {
        if (isZero2(this.hasNext() ? 1 : 0)) {
            throw new NoSuchElementException();
        }
        // Recorded before index advances, so set targets the element just returned.
        this.lastItemIndex = this.index;
        final int index = this.index;
        this.index = index + ArrayListIterator.numbers[1];
        return (E)Array.get(this.array, index);
    }

    public ArrayListIterator(final Object array, final int startIndex) {
        super(array, startIndex);
        this.lastItemIndex = ArrayListIterator.numbers[0];
    }

    private static boolean isEqual(final int left, final int right) {
        return left == right;
    }

    @Override
    public int nextIndex() {
        // Offset within the range: with startIndex 2 and index 5, this returns 3.
        return this.index - this.startIndex;
    }

    private static void initMessages2() {
        (ArrayListIterator.messages2 = new String[ArrayListIterator.numbers[3]])[ArrayListIterator.numbers[2]] = decryptDes2("", "");
        ArrayListIterator.messages2[ArrayListIterator.numbers[1]] = xorDecodeString("", "");
    }

    @Override
    public void add(final Object o) {
        // Always throws, because an array cannot grow.
        throw new UnsupportedOperationException(ArrayListIterator.messages2[ArrayListIterator.numbers[2]]);
    }

    public ArrayListIterator(final Object array, final int startIndex, final int endIndex) {
        super(array, startIndex, endIndex);
        this.lastItemIndex = ArrayListIterator.numbers[0];
    }

    private static boolean isLessThan2(final int left, final int right) {
        return left < right;
    }

    @Override
    public void set(final Object o) {
        // Rejects set while no element has been returned since construction or reset.
        if (isEqual(this.lastItemIndex, ArrayListIterator.numbers[0])) {
            throw new IllegalStateException(ArrayListIterator.messages2[ArrayListIterator.numbers[1]]);
        }
        // Array.set throws IllegalArgumentException if the value cannot be stored in the array's
        // component type.
        Array.set(this.array, this.lastItemIndex, o);
    }

    @Override
    public E previous() {
        if (isZero2(this.hasPrevious() ? 1 : 0)) {
            throw new NoSuchElementException();
        }
        // Decrements before reading, so next followed by previous returns the same element twice,
        // and lastItemIndex then points at it.
        this.index -= ArrayListIterator.numbers[1];
        this.lastItemIndex = this.index;
        return (E)Array.get(this.array, this.index);
    }

    @Override
    public boolean hasPrevious() {
        int n;
        // True only while index is above startIndex.
        if (isGreaterThan2(this.index, this.startIndex)) {
            n = ArrayListIterator.numbers[1];
            "".length();
            if (((9 ^ 0x27 ^ (0x97 ^ 0xad)) & (0x90 ^ 0xbe ^ (0x35 ^ 0xf) ^ -" ".length())) == "   ".length()) {
                return ((191 + 236 - 283 + 106 ^ 60 + 153 - 104 + 60) & (0x63 ^ 0x3c ^ (0xb0 ^ 0xbc) ^ -" ".length()) & 1) != 0;
            }
        }
        else {
            n = ArrayListIterator.numbers[2];
        }
        return (n & 1) != 0x0;
    }

    private static void initIntConstants2() {
        (ArrayListIterator.numbers = new int[5])[0] = -" ".length();
        ArrayListIterator.numbers[1] = " ".length();
        ArrayListIterator.numbers[2] = (6 + 34 - -29 + 63 ^ 126 + 50 - 167 + 150) & (0x27 ^ 0x65 ^ (0x10 ^ 0x49) ^ -" ".length());
        ArrayListIterator.numbers[3] = "  ".length();
        ArrayListIterator.numbers[4] = 0x8d ^ 0x85;
    }

    @Override
    public int previousIndex() {
        // One less than nextIndex: with startIndex 2 and index 5, this gives 2; at the start of
        // the range it gives -1.
        return this.index - this.startIndex - ArrayListIterator.numbers[1];
    }

    // Decrypts Base64 text with DES, keyed by the first bytes of the key's digest.
    private static String decryptDes2(final String encoded, final String key) {
        try {
            // The digest is cut or zero-padded to numbers[4] bytes to form the DES key.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ArrayListIterator.numbers[4]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // numbers[3] is 2, which is Cipher.DECRYPT_MODE.
            cipher.init(ArrayListIterator.numbers[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // Prints the trace and returns null rather than rethrowing.
            ex.printStackTrace();
            return null;
        }
    }

    static {
        // numbers must be filled before initMessages2 indexes messages2 through it.
        initIntConstants2();
        initMessages2();
    }
}
