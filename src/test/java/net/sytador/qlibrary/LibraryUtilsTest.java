/*
 * Robolectric tests of three library helpers: UriHelper's query building, CryptDES's key-based
 * encryption and FileUploadResultMap's parsing of an upload answer. The encryption test checks the
 * output on its own terms by decrypting it with the JDK's DES cipher rather than with CryptDES.
 */
package net.sytador.qlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.sytador.qlibrary.crypto.CryptDES;
import net.sytador.qlibrary.utils.FileUploadResultMap;
import net.sytador.qlibrary.utils.UriHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class LibraryUtilsTest {

    @Test
    public void uriHelperEncodesAsUtf8OnlyWhenAsked() {
        UriHelper helper = new UriHelper("http://upload.test/FileUpload/Upload.aspx?");
        // Only parameters added with true are URL-encoded as UTF-8 (space as '+', é as two escaped
        // bytes); the second value goes in exactly as given.
        helper.addParameter("file_name", "a b&c=/é.jpg", true);
        helper.addParameter("path", "x%5cy", false);
        assertEquals("http://upload.test/FileUpload/Upload.aspx?file_name=a+b%26c%3D%2F%C3%A9.jpg&path=x%5cy",
                helper.getUri().toString());
    }

    @Test
    public void uploadKeyDecryptsWithDesKeyFromKeyText() throws Exception {
        String text = "Vendor:2026/01/02 03:04:05";
        String enc = CryptDES.encryptByKey(text, "UPLOAD_KEY_PLACEHOLDER");
        assertFalse(enc.contains("\n"));
        // The ciphertext is single-line Base64, and it decrypts under DES/ECB/PKCS5 using the
        // first 8 bytes of the key text as the key.
        assertEquals(text, desDecrypt(enc, "UPLOAD_K".getBytes(StandardCharsets.UTF_8)));
        // a key text shorter than 8 bytes is padded with zero bytes
        assertEquals(text, desDecrypt(CryptDES.encryptByKey(text, "abc"), new byte[]{'a', 'b', 'c', 0, 0, 0, 0, 0}));
    }

    private static String desDecrypt(String base64, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DES"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    @Test
    public void uploadAnswerBecomesTextMapAndBadAnswerEmptyMap() {
        // Values become text (the number 640 reads "640"), a null value leaves its key out, and an
        // answer that is not JSON, or is empty, gives an empty map.
        FileUploadResultMap map = new FileUploadResultMap("{\"result\":\"OK\",\"conv_width\":640,\"path\":null}");
        assertEquals("OK", map.get("result"));
        assertEquals("640", map.get("conv_width"));
        assertFalse(map.containsKey("path"));
        assertTrue(new FileUploadResultMap("<html>Server Error</html>").isEmpty());
        assertTrue(new FileUploadResultMap("").isEmpty());
    }
}
