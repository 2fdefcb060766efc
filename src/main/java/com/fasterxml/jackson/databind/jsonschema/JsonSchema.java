/*
 * Wraps an ObjectNode holding a schema; @JsonValue serializes it as that node, the @JsonCreator
 * constructor rebuilds it from one, and equality and hashing go to the node. A static initializer
 * fills intConstants with 1, 0 and 2, then fills two stringConstants by decoding stored text.
 * getDefaultSchemaNode builds a one-entry object from those two strings. The int table must be
 * filled first, because the string table takes its size and slot indexes from it.
 */
package com.fasterxml.jackson.databind.jsonschema;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Simple value class that contains definition of Json Schema for given
 * Java type. For basic use, serialized version (obtained either using
 * <code>toString</code> or {@link ObjectMapper#writeValueAsString})
 * is sufficient for all needs; but if some additional processing is needed,
 * Jackson data-binding can traverse contents of {@link #getSchemaNode}
 * result.
 */
@Deprecated
public class JsonSchema
{
    /**
     * May be null, which equals handles, but toString and hashCode call it directly and so need it
     * non-null.
     */
    private final ObjectNode schema;

    @JsonCreator
    public JsonSchema(ObjectNode s) {
        schema = s;
    }

    /**
     * Method that will construct and return default Json schema used when no
     * additional information is available (or given).
     */
    public static JsonNode getDefaultSchemaNode() {
        ObjectNode root = JsonNodeFactory.instance.objectNode();
        // With intConstants {1,0,2}, the key is stringConstants[0], filled by decrypt, and the
        // value is stringConstants[1], filled by xorDecode.
        root.put(stringConstants[intConstants[1]], stringConstants[intConstants[0]]);
        return root;
    }

    /* ***********************************************************
    /* Public API
    /* ***********************************************************
     */
	
    @JsonValue
    public ObjectNode getSchemaNode() { return schema; }

    @Override
    public String toString()
    {
        return schema.toString();
    }

    @Override
    public boolean equals(Object o)
    {
        // Index 0 holds 1, so the same reference gives true; the next two checks read index 1,
        // which holds 0, so null or a non-JsonSchema gives false.
        if (isSame(o,this)) return intConstants[0] != 0;
        if (isNull(o)) return intConstants[1] != 0;
        if (isZero((o instanceof JsonSchema) ? 1 : 0)) return intConstants[1] != 0;
        JsonSchema other = (JsonSchema) o;

        if (isNull(schema)) {
            // If both are null this is 1 != 0, true; otherwise 0 & 0 is 0, false.
            return (isNull(other.schema) ? intConstants[0] : intConstants[1] & "".length()) != 0;
        }
        return schema.equals(other.schema);
    }

    @Override
    public int hashCode() {
    	return schema.hashCode();
    }

    private static int[] intConstants;

    private static boolean isNull(Object arg)
    {
    	return (arg == null);
    }
    private static boolean isZero(int arg)
    {
    	return (arg == 0);
    }
    private static boolean isSame(Object object, Object object2) {
		return object == object2;
	}
    private static String[] stringConstants;
    static {
        // initStringConstants sizes its array and picks its slots by reading intConstants, so it
        // must run second.
        initIntConstants();
        initStringConstants();
    }
    private static void initStringConstants() {
        // The size is 2, the length of a two-space string.
        stringConstants = new String[intConstants[2]];
        stringConstants[intConstants[1]] = decrypt("", "");
        stringConstants[intConstants[0]] = xorDecode("", "");
    }
    // Base64-decodes the data, then XORs each character with the repeating key
    private static String xorDecode(String data, String key) {
        // The Base64 input's decoded bytes are read as UTF-8 before the XOR step.
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        int start = intConstants[1];
        int keyIndex = start;
        char[] keyChars = key.toCharArray();
        char[] dataChars = data.toCharArray();
        int length = dataChars.length;
        int index = intConstants[1];
        while (isLessThan(index, length)) {
            char c = dataChars[index];
            // keyIndex wraps around the key; with a 3-char key, the 5th data char uses key char 1
            // (4 % 3).
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            ++index;
            "".length();
            if ((" ".length() & ~" ".length()) == 0) continue;
            return null;
        }
        return String.valueOf(builder);
    }
    private static void initIntConstants() {
        intConstants = new int[3];
        // The values come from literal lengths: 1, 0 and 2.
        intConstants[0] = " ".length();
        intConstants[1] = 0;
        intConstants[2] = "  ".length();
    }
    private static boolean isLessThan(int n, int n2) {
        return n < n2;
    }
	private static String decrypt(String data, String key) {
	    try {
	        MessageDigest sha = MessageDigest.getInstance("");
	        // The cipher key bytes are the digest of the UTF-8 key string, so the key length
	        // follows the digest's output size.
	        SecretKeySpec secretKey = new SecretKeySpec(sha.digest(key.getBytes(StandardCharsets.UTF_8)), "");
	        Cipher cipher = Cipher.getInstance("");
	        // 2 is the value of Cipher.DECRYPT_MODE.
	        cipher.init(intConstants[2], secretKey);
	        return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
	    } catch (Exception e) {
	        e.printStackTrace();
	        // A failure in algorithm lookup, key setup or decryption is printed, and null is
	        // returned.
	        return null;
	    }
	}	
}
