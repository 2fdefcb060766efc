/*
 * Iterates a slice of an object array, from startIndex inclusive to endIndex exclusive, and can
 * rewind to the slice start. The three-argument constructor validates the bounds, and the other
 * two constructors delegate to it. next() steps one cursor, hasNext() compares it with endIndex,
 * and reset() puts it back. Elements are read straight from the array passed in, with no copy. The
 * static block fills intConstants before stringConstants, whose texts become the bound-check and
 * remove() exception messages.
 */
package org.apache.commons.collections4.iterators;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.NoSuchElementException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.collections4.ResettableIterator;

public class ObjectArrayIterator<E> implements ResettableIterator<E> {
   /**
    * Slice start, inclusive. The constructor checks that 0 <= start <= end <= array.length.
    */
   final int startIndex;
   final E[] array;
   /**
    * Slice end, exclusive, fixed at construction.
    */
   final int endIndex;
   /**
    * The constructor overwrites this default with start, so iteration begins at the slice start.
    */
   int index = intConstants[0];
   private static String[] stringConstants;
   private static int[] intConstants;

   public int getEndIndex() {
      return this.endIndex;
   }

   private static boolean isNegative(int value) {
      return value < 0;
   }

   private static boolean isLessThan(int left, int right) {
      return left < right;
   }

   // Obfuscated small integers: 0, 1, 2, 3, 4, 5, 8
   private static void initIntConstants() {
      intConstants = new int[7];
      intConstants[0] = (0xC5 ^ 0xBF ^ (0x2A ^ 5)) & (2 ^ 0x58 ^ (0x7B ^ 0x74) ^ -" ".length());
      intConstants[1] = " ".length();
      intConstants[2] = "  ".length();
      intConstants[3] = "   ".length();
      intConstants[4] = 0x4A ^ 0x19 ^ (1 ^ 0x56);
      intConstants[5] = 110 + 92 - 120 + 77 ^ 122 + 13 - 108 + 127;
      intConstants[6] = 29 + 114 - 41 + 36 ^ 53 + 83 - 133 + 127;
   }

   /**
    * The slice runs to the array end. array.length is read before any check, so a null array fails
    * here with NullPointerException.
    */
   public ObjectArrayIterator(E[] array, int start) {
      this(array, start, array.length);
   }

   public int getStartIndex() {
      return this.startIndex;
   }

   public E[] getArray() {
      return this.array;
   }

   private static String decryptDes(String encoded, String key) {
      try {
         // The digest of the key's UTF-8 bytes is cut or zero-padded by Arrays.copyOf to the
         // length in intConstants[6] and used as a DES key. Base64 input goes through the cipher
         // and comes back as UTF-8 text. Any exception is printed and yields null.
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[6]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(intConstants[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static boolean isGreaterThan(int left, int right) {
      return left > right;
   }

   @Override
   public E next() {
      // Delegates the bound test to hasNext() so both methods share one rule. Past the end, it
      // throws without a message.
      if (isZero(this.hasNext() ? 1 : 0)) {
         throw new NoSuchElementException();
      } else {
         // Returns the old cursor's element, then advances. For example, array {a,b,c} with start
         // 1 and end 3 yields b, then c, then throws.
         int current = this.index;
         this.index += intConstants[1];
         return this.array[current];
      }
   }

   /**
    * Same steps as decryptDes, but it uses the full digest as the key. On failure it prints the
    * error and returns null, leaving that message slot null.
    */
   private static String decryptBase64Cipher(String encoded, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
         Cipher cipher = Cipher.getInstance("");
         cipher.init(intConstants[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   /**
    * Covers the whole array by delegating with the zero slot as start and array.length as end, so
    * an empty array gives an iterator with no elements.
    */
   public ObjectArrayIterator(E... array) {
      this(array, intConstants[0], array.length);
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   @Override
   public void reset() {
      // Rewinds to startIndex, not to 0, so a slice iterator replays only its slice.
      this.index = this.startIndex;
   }

   @Override
   public void remove() {
      throw new UnsupportedOperationException(stringConstants[intConstants[4]]);
   }

   @Override
   public boolean hasNext() {
      int result;
      // The end is exclusive, so index equal to endIndex means done; this also makes start == end
      // an empty slice.
      if (isLessThan(this.index, this.endIndex)) {
         result = intConstants[1];
         "".length();
         if (-" ".length() >= "   ".length()) {
            return ((0x67 ^ 0x2D) & ~(0xE6 ^ 0xAC) & 1) != 0;
         }
      } else {
         result = intConstants[0];
      }

      return (result & 1) != 0;
   }

   public ObjectArrayIterator(E[] array, int start, int end) {
      // Checks run in this order, so a negative start is reported before any end problem. For
      // example, start -1 and end 10 on a 3-element array report the start. start and end may each
      // equal array.length.
      if (isNegative(start)) {
         throw new ArrayIndexOutOfBoundsException(stringConstants[intConstants[0]]);
      } else if (isGreaterThan(end, array.length)) {
         throw new ArrayIndexOutOfBoundsException(stringConstants[intConstants[1]]);
      } else if (isGreaterThan(start, array.length)) {
         throw new ArrayIndexOutOfBoundsException(stringConstants[intConstants[2]]);
      } else if (isLessThan(end, start)) {
         throw new IllegalArgumentException(stringConstants[intConstants[3]]);
      } else {
         this.array = array;
         this.startIndex = start;
         this.endIndex = end;
         this.index = start;
      }
   }

   // Message strings decoded once at class load
   private static void initStringConstants() {
      // The slots at intConstants[0] to [3] hold the constructor's four bound-check messages, and
      // the slot at [4] holds the remove() message. Any decoder failure leaves its slot null.
      stringConstants = new String[intConstants[5]];
      stringConstants[intConstants[0]] = decryptDes("", "");
      stringConstants[intConstants[1]] = decryptBase64Cipher("", "");
      stringConstants[intConstants[2]] = decodeXorString("", "");
      stringConstants[intConstants[3]] = decryptBase64Cipher("", "");
      stringConstants[intConstants[4]] = decodeXorString("", "");
   }

   /**
    * Base64-decodes to UTF-8 text, then XORs each character with the key, which repeats through
    * keyIndex modulo the key length.
    */
   private static String decodeXorString(String encoded, String key) {
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder builder = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = intConstants[0];
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int i = intConstants[0];

      while(isLessThan(i, length)) {
         char c = chars[i];
         builder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
         "".length();
         ++keyIndex;
         ++i;
         "".length();
         if ("  ".length() < 0) {
            return null;
         }
      }

      return String.valueOf(builder);
   }

   static {
      // The int table must come first, because initStringConstants and every decoder index into
      // it.
      initIntConstants();
      initStringConstants();
   }
}
