/*
 * Encrypts text with a key derived from a passphrase and a fresh random IV for each call, and
 * packs the IV and the cipher text into one Base64 string that Decode splits again. Both methods
 * catch every exception, log it and return an empty string. An empty result therefore means
 * failure, or, from Decode, plain text that was empty.
 */
package com.teltario.sbinlibs.encrypt;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

// AES-128/CBC text encryption; output is Base64 of IV + cipher text
public class encryptAES
{
	private static final String TAG = "encryptAES";
	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
	private static final int IV_LEN = 16;
	
	public String Encode(String strKey, String strText)
	{
		try
		{
			byte[] btIV = new byte[IV_LEN];
			// Because the IV is random, the same text and key give a different output on every
			// call.
			new SecureRandom().nextBytes(btIV);
			
			Cipher m_Cipher = Cipher.getInstance(TRANSFORMATION);
			m_Cipher.init(Cipher.ENCRYPT_MODE, MakeKey(strKey), new IvParameterSpec(btIV));
			// PKCS5 padding rounds up to a whole 16-byte block, so 5 bytes of text become 16 and
			// 16 bytes become 32.
			byte[] btCipher = m_Cipher.doFinal(strText.getBytes(StandardCharsets.UTF_8));
			
			// The IV goes first so Decode can take it back out.
			byte[] btOut = new byte[IV_LEN + btCipher.length];
			System.arraycopy(btIV, 0, btOut, 0, IV_LEN);
			System.arraycopy(btCipher, 0, btOut, IV_LEN, btCipher.length);
			// NO_WRAP keeps the result on one line; Decode uses the same flag.
			return Base64.encodeToString(btOut, Base64.NO_WRAP);
		}
		catch (Exception e)
		{
			Log.e(TAG, "Encode failed", e);
			return "";
		}
	}
	
	public String Decode(String strKey, String strText)
	{
		try
		{
			byte[] btIn = Base64.decode(strText, Base64.NO_WRAP);
			// Valid input holds the IV plus at least one padded block, so input of 16 bytes or
			// fewer cannot be decrypted.
			if ( btIn.length <= IV_LEN )
				return "";
			
			Cipher m_Cipher = Cipher.getInstance(TRANSFORMATION);
			m_Cipher.init(Cipher.DECRYPT_MODE, MakeKey(strKey), new IvParameterSpec(btIn, 0, IV_LEN));
			// A wrong key usually fails the padding check here and ends up in the catch.
			byte[] btPlain = m_Cipher.doFinal(btIn, IV_LEN, btIn.length - IV_LEN);
			return new String(btPlain, StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			Log.e(TAG, "Decode failed", e);
			return "";
		}
	}
	
	// First 16 bytes of SHA-256 of the key text
	private SecretKeySpec MakeKey(String strKey) throws Exception
	{
		byte[] btHash = MessageDigest.getInstance("SHA-256").digest(strKey.getBytes(StandardCharsets.UTF_8));
		// Truncating the hash gives a 128-bit AES key, and the same key text always yields the
		// same key.
		return new SecretKeySpec(Arrays.copyOf(btHash, 16), "AES");
	}
}
