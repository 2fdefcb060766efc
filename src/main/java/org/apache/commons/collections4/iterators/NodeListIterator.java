/*
 * Walks a DOM NodeList one item at a time as a read-only Iterator, using either a list given
 * directly or the child list of a given Node. A single cursor, index, moves only in next().
 * hasNext() and next() both compare that cursor with the list's length at the moment of the call.
 * The static block fills intConstants first and then stringConstants, whose decoded texts become
 * the messages for null arguments, exhausted iteration and unsupported removal.
 */
package org.apache.commons.collections4.iterators;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Iterator;
import java.util.NoSuchElementException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NodeListIterator implements Iterator<Node> {
   private final NodeList nodeList;
   /**
    * Cursor into nodeList, taken from the shared int table. The static block has filled that table
    * before any instance can exist.
    */
   private int index = intConstants[0];
   private static String[] stringConstants;
   private static int[] intConstants;
   /**
    * Base64-decodes the input as UTF-8 text, then XORs each character with the key character at
    * keyIndex modulo the key length, so the key repeats. For example, with a two-character key,
    * characters 0, 2 and 4 use the first key character.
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
         if ((0x61 ^ 0x65) == 0) {
            return null;
         }
      }

      return String.valueOf(builder);
   }

   private static boolean isNotNull(Object value) {
      return value != null;
   }

   // Message strings decoded once at class load
   private static void initStringConstants() {
      // The array size and every slot index come from intConstants, so this can only run once
      // initIntConstants has filled it.
      stringConstants = new String[intConstants[4]];
      stringConstants[intConstants[0]] = decodeXorString("", "");
      stringConstants[intConstants[1]] = decodeXorString("", "");
      // This slot is filled through the cipher path. If decryption throws, decryptCipher returns
      // null and the exhausted-iteration message is null.
      stringConstants[intConstants[2]] = decryptCipher("", "");
      stringConstants[intConstants[3]] = decodeXorString("", "");
   }

   // Obfuscated small integers: 0, 1, 2, 3, 4
   private static void initIntConstants() {
      intConstants = new int[5];
      intConstants[0] = (37 + 104 - 17 + 14 ^ 127 + 74 - 89 + 23) & (0x4C ^ 0x78 ^ (0x6F ^ 0x56) ^ -" ".length());
      intConstants[1] = " ".length();
      intConstants[2] = "  ".length();
      intConstants[3] = "   ".length();
      intConstants[4] = 0x76 ^ 0x72;
   }

   private static boolean isNull(Object value) {
      return value == null;
   }

   public NodeListIterator(Node node) {
      if (isNull(node)) {
         throw new NullPointerException(stringConstants[intConstants[0]]);
      } else {
         // Iterates the node's children, not the node itself; the child list is fetched once here
         // and kept for the iterator's life.
         this.nodeList = node.getChildNodes();
      }
   }

   public NodeListIterator(NodeList nodeList) {
      if (isNull(nodeList)) {
         throw new NullPointerException(stringConstants[intConstants[1]]);
      } else {
         this.nodeList = nodeList;
      }
   }

   @Override
   public boolean hasNext() {
      int result;
      if (isNull(this.nodeList)) {
         result = intConstants[0];
         "".length();
         if ("  ".length() == -" ".length()) {
            return ((4 ^ 0x15) & ~(0x79 ^ 0x68) & 1) != 0;
         }
      } else if (isLessThan(this.index, this.nodeList.getLength())) {
         result = intConstants[1];
         "".length();
         if (" ".length() >= "   ".length()) {
            return ((0x21 ^ 0x39 ^ (0x13 ^ 0x5A)) & (0x84 ^ 0xC7 ^ (0x6A ^ 0x78) ^ -" ".length()) & 1) != 0;
         }
      } else {
         result = intConstants[0];
      }

      return (result & 1) != 0;
   }

   @Override
   public void remove() {
      // Removal is never supported; the iterator only reads the list.
      throw new UnsupportedOperationException(stringConstants[intConstants[3]]);
   }

   @Override
   public Node next() {
      // Repeats the hasNext() test, so a caller that skips hasNext() still gets
      // NoSuchElementException rather than a read past the end.
      if (isNotNull(this.nodeList) && isLessThan(this.index, this.nodeList.getLength())) {
         // The old cursor is saved before advancing so the returned item is the one it pointed at.
         // For example, a list of length 2 yields item(0), then item(1), and the third call
         // throws.
         int current = this.index;
         this.index += intConstants[1];
         return this.nodeList.item(current);
      } else {
         throw new NoSuchElementException(stringConstants[intConstants[2]]);
      }
   }

   private static boolean isLessThan(int left, int right) {
      return left < right;
   }

   /**
    * Hashes the key's UTF-8 bytes with MessageDigest to form the secret key, Base64-decodes the
    * input, runs it through the Cipher and returns UTF-8 text. Any exception is printed and turned
    * into a null result instead of being thrown.
    */
   private static String decryptCipher(String encoded, String key) {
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

   static {
      // Order matters: initStringConstants and both decoders index intConstants, so that table
      // must be filled first.
      initIntConstants();
      initStringConstants();
   }
}
