/*
 * Converts strings to and from an encrypted text form. encryptData encrypts the string's bytes
 * with DES in CBC mode with PKCS5 padding under a fixed key and IV, then Base64-encodes the result
 * with encodeBase64. decryptData reverses both steps, using decodeBase64 first. The encoder and
 * decoder share the legalChars alphabet, and the decoder skips the spaces the encoder inserts. All
 * state is static and constant, and both cipher methods return an empty string instead of throwing
 * when any step fails.
 */
package com.lanvenex.utils.guid;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/*
 * DES加密解密工具类
 */
public class GUIDDESCoder {
    /*
     * 密钥，可自定义
     */
    private static String privateKey = "KEY_HERE";

    /**
     * Encryption and decryption must use the same eight bytes, the DES block size, or decryption
     * fails or yields wrong output.
     */
    private static byte[] iv = {1,2,3,4,5,6,7,8};

    /*
     * BASE64的加密解密是双向的，可以求反解
     */

    private static final char legalChars[] = 
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
            .toCharArray();
    
    /**
     * Maps a Base64 character to its 6-bit value, e.g. 'a' gives 97 - 97 + 26 = 26 and '0' gives
     * 52; '=' counts as 0 so padding adds zero bits, and any other character throws.
     */
    private static int decode(char c) {

        if (c >= 'A' && c <= 'Z')
        {
            return ((int) c) - 65;
        }
        else if (c >= 'a' && c <= 'z')
        {
            return ((int) c) - 97 + 26;
        }
        else if (c >= '0' && c <= '9')
        {
            return ((int) c) - 48 + 26 + 26;
            }
        else {
            switch (c)
            {
                case '+':
                    return 62;
                case '/':
                    return 63;
                case '=':
                    return 0;
                default:
                    throw new RuntimeException("unexpected code: " + c);
            }
        }

    }

    /**
     * Decodes the given Base64 encoded String to a new byte array. The byte
     * array holding the decoded data is returned.
     */

    public static byte[] decodeBase64(String s) {

        // Invalid characters surface as the RuntimeException thrown by decode(char), not through
        // the IOException path.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try
        {
            decode(s, bos);
        }
        catch (IOException e)
        {
            throw new RuntimeException();
        }
        byte[] decodedBytes = bos.toByteArray();
        try
        {
            bos.close();
        }
        catch (IOException ex)
        {
            System.err.println("Error while decoding BASE64: " + ex.toString());
        }
        return decodedBytes;
    }

    private static void decode(String s, OutputStream os) throws IOException {
        int i = 0;
        int len = s.length();
        while (true)
        {
            // Whitespace and control characters are skipped only between four-character groups, so
            // the spaces encodeBase64 adds every 60 characters are ignored; a trailing group
            // shorter than four characters makes charAt throw StringIndexOutOfBoundsException.
            while (i < len && s.charAt(i) <= ' ')
                i++;
            if (i == len)
                break;
            // Packs four 6-bit values into 24 bits; for "TWE=" the values 19, 22, 4 and 0 give
            // 5,071,104, whose top two bytes are 77 and 97 ('M', 'a').
            int tri = (decode(s.charAt(i)) << 18)
                    + (decode(s.charAt(i + 1)) << 12) + (decode(s.charAt(i + 2)) << 6)
                    + (decode(s.charAt(i + 3)));
            os.write((tri >> 16) & 255);
            // A '=' in the third position means the group holds one data byte, and in the fourth
            // position two, so decoding stops without writing padding bytes.
            if (s.charAt(i + 2) == '=')
                break;
            os.write((tri >> 8) & 255);
            if (s.charAt(i + 3) == '=')
                break;
            os.write(tri & 255);
            i += 4;
        }
    }
    
    /**
     * @param dataEncrypted
     *            被BASE64加密的数据
     * @return 解DES加密和BASE64加密的字符串数据
     */
    public static String decryptData(String dataEncrypted) {
        // Returned unchanged when Base64 decoding, key setup or decryption throws, e.g. on
        // ciphertext with bad padding.
        String decryptedData = "";
        try 
        {
            new GUIDDESCoder();
            // BASE64解密
            byte[] dataEncryptedByte = decodeBase64(dataEncrypted);
            // iv 向量
            AlgorithmParameterSpec p = new IvParameterSpec(iv);
            // DES密钥
            SecretKeySpec key = new SecretKeySpec(privateKey.getBytes(), "DES");
            // 获取Cipher对象
            Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
            // 初始化
            c.init(Cipher.DECRYPT_MODE, key, p);
            // 执行解密操作
            decryptedData = new String(c.doFinal(dataEncryptedByte));
        }

        catch (Exception e)
        {
            e.printStackTrace();
        }
        return decryptedData;
    }

    /**
     * <p>Encodes the specified byte array into a String using the BASE64 encoding
     * scheme.</p>
     *
     * @param pArray a byte array containing binary data
     * @return A String containing the BASE64 encoded data
     */      
    public static String encodeBase64(byte[] pArray){
        int i;
        int iCharCount = 0;
        int iLen = pArray.length;
        StringBuffer lEncodedBuf = new StringBuffer(pArray.length*3/2);
    
        // Each full three-byte group becomes four characters; the loop leaves i at the first
        // unconsumed byte, so 0, 1 or 2 bytes remain.
        for (i=0; i <= iLen-3; i+=3){

            int lBuf = ((pArray[i] & 0xFF) << 16) |
                   ((pArray[i+1] & 0xFF) << 8) |
                   (pArray[i+2] & 0xFF);

            lEncodedBuf.append(legalChars[(lBuf >> 18) & 0x3F]).
                append(legalChars[(lBuf >> 12) & 0x3F]).
                append(legalChars[(lBuf >> 6) & 0x3F]).
                append(legalChars[lBuf & 0x3F]);

            iCharCount ++;
            // a space after every 15 groups of four characters
            if (iCharCount == 15){
                lEncodedBuf.append(" ");
                iCharCount = 0;
            }
        }

        // Two leftover bytes give three characters and one '=', e.g. {77, 97} yields "TWE="; one
        // leftover byte gives two characters and "=="; an empty array yields "".
        if (i == iLen - 2){
            int lBuf = ((pArray[i] & 0xFF) << 16) | ((pArray[i+1] & 0xFF) << 8);
            lEncodedBuf.append(legalChars[(lBuf >> 18) & 0x3F]).
                append(legalChars[(lBuf >> 12) & 0x3F]).
                append(legalChars[(lBuf >> 6) & 0x3F]).
                append("=");
        }else if (i == iLen - 1){
            int lBuf = (pArray[i] & 0xFF) << 16;
            lEncodedBuf.append(legalChars[(lBuf >> 18) & 0x3F]).
                append(legalChars[(lBuf >> 12) & 0x3F]).
                append("==");
        }
        return lEncodedBuf.toString();
    }

    /**
     * @param dataSourceStr
     *            要加密的字符串
     * @return 进行DES加密处理后进行BASE64加密处理
     */
    public static String encryptData(String dataSourceStr) {
        String encrybtedData = "";
        try {

            // iv 向量
            AlgorithmParameterSpec p = new IvParameterSpec(iv);
            // DES密钥
            SecretKeySpec key = new SecretKeySpec(privateKey.getBytes(), "DES");
            // 获取Cipher对象
            Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
            // 初始化
            c.init(Cipher.ENCRYPT_MODE, key, p);
            // 执行加密操作
            byte[] dataBeforeDecrypt = c.doFinal(dataSourceStr.getBytes());
            // BASE64加密
            encrybtedData = encodeBase64(dataBeforeDecrypt);
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
        }
        return encrybtedData;
    }

    /**
     * Prints the encrypted form of a sample string and the result of decrypting it again.
     */
    public static void main(String args[])
    {
        // 要加密的字符数据
        String str = "12345678";
        String toEncrypt = GUIDDESCoder.encryptData(str);
        String toDecripty = GUIDDESCoder.decryptData(toEncrypt);
        System.out.println(toEncrypt);
        System.out.println(toDecripty);
    }
}
