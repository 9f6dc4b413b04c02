/*
 * Encrypts and decrypts strings with AES in ECB mode, using one key string that getValue builds
 * when the class loads. encrypt space-pads the text to a multiple of 16 characters, encrypts its
 * default-charset bytes and returns ByteUtil.encodeBytes of the result. decrypt passes
 * ByteUtil.toBytes of its input to the cipher and turns the output into a String.
 */
package com.solsatra.android.launcher;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher 
{
	private static String secretKey = getValue();

	private AesCipher() 
	{
	}

	public static String decrypt(String cipherText)
	{
		byte[] decrypted = null;
		try 
		{ 
			SecretKeySpec keySpec = new SecretKeySpec(ByteUtil.toBytes(secretKey), "AES");
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			decrypted = cipher.doFinal(ByteUtil.toBytes(cipherText));
		} catch (Exception e) { 
		}
		return new String(decrypted);
	}

	public static String encrypt(String clearText) 
	{	
		byte[] encrypted = null;
		try 
		{
			String newText = padToBlockSize(clearText);
			
			SecretKeySpec keySpec = new SecretKeySpec(	ByteUtil.toBytes(secretKey), "AES");
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, keySpec);
			encrypted = cipher.doFinal(newText.getBytes());
		} 
		catch (Exception e) {
		}
		return new String(ByteUtil.encodeBytes(encrypted));
	}
	
	/**
	 * Appends spaces up to the next multiple of 16 characters, not bytes. For example, 20
	 * characters get 12 spaces to reach 32, while 0, 16 or 32 characters are returned unchanged.
	 */
	public static String padToBlockSize(String str) 
	{		
		String strResult = str;
		
		int blockSize = 16;
		String appendStr = " ";
		
		int length = strResult.length() % blockSize;
		int appendNum = blockSize - length;
		
		if (appendNum > 0 && appendNum < blockSize) 
		{
			StringBuffer sb = new StringBuffer(appendNum + strResult.length());
			
			sb.insert(0, strResult);
			
			int m = blockSize - length;
			while (m > 0) 
			{
				sb.append(appendStr);
				m--;
			}
			strResult = sb.toString();
		}
			
		return strResult;
	}

	// Builds the key from a start byte and running offsets (placeholder key data)
	private static String getValue()
	{
		byte[] arrayB = new byte[25]; 
		byte[] offset = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 , 0};
		arrayB[0] = 0;
		// Each byte is the previous byte plus its offset. Only bytes 0 to 23 are filled and turned
		// into the 24-character key.
		for ( int i=1; i<24; i++)
		{
			arrayB[i] = (byte) ( arrayB[i-1] + offset[i]);
		}
		String key =  new String(arrayB, 0, 24);
		return key;
	}
}
