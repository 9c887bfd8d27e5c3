package com.cymelio.passenger.utils.aes;

import android.util.Base64;

import java.nio.charset.Charset;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 登录/设置密码时对密码加密，密钥为服务端系统参数 HYDZ_AESKEY 的值。
 * <p>
 * 加密方案（服务端按同一方案解密）：
 * <ul>
 * <li>算法 AES/ECB/PKCS5Padding（AES-128）；</li>
 * <li>密钥：key 的 UTF-8 字节，不足 16 字节在末尾补 0x00，超过 16 字节只取前 16 字节；
 * key 为 null 或空串时即 16 个 0x00；</li>
 * <li>明文按 UTF-8 编码；</li>
 * <li>密文用标准 Base64 字母表输出，带 '=' 填充，不换行（Base64.NO_WRAP）。</li>
 * </ul>
 * 例：服务端解密 = Base64 解码 → 同样方式得到的 16 字节密钥做 AES/ECB/PKCS5Padding 解密 → UTF-8 文本。
 */
public class AESUtil {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /**
     * @param text 明文，null 按空串处理
     * @param key  HYDZ_AESKEY
     * @return Base64 密文；加密失败时返回空串
     */
    public static String encrypt(String text, String key) {
        if (text == null) {
            text = "";
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes(key), "AES"));
            byte[] encrypted = cipher.doFinal(text.getBytes(UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 密钥字节补 0 / 截取到 16 字节。
     */
    private static byte[] keyBytes(String key) {
        byte[] raw = key == null ? new byte[0] : key.getBytes(UTF_8);
        return Arrays.copyOf(raw, 16);
    }
}
