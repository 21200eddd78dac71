/*
 * Computes a file's MD5 digest as lowercase hex text, streaming the file in 1 KB chunks so that
 * large files are never held in memory.
 */
package com.zenlelix.rocket.brirorex.utils;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public final class Md5Util {

    public static final Md5Util INSTANCE = new Md5Util();

    private Md5Util() {
    }

    /**
     * Returns null for a null or empty array; an MD5 digest is always 16 bytes, which gives 32 hex
     * characters.
     */
    private String toHex(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }

        StringBuilder md5str = new StringBuilder("");
        for (byte aByte : bytes) {
            // byte & 0xff 转为 0-255 的正整数，再由 Integer.toHexString() 转成十六进制字符串
            int v = (int) aByte & 0xFF;
            String intString = Integer.toHexString(v);
            // 不足两位时在前面补 0
            if (intString.length() < 2) {
                md5str.append(0);
            }
            md5str.append(intString);
        }
        return md5str.toString();
    }

    public final String md5(File file) {

        // Directories and missing paths return null without any reading.
        if (!file.isFile()) {
            return null;
        }
        byte[] buffer = new byte[1024];
        int len;
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            try (FileInputStream stream = new FileInputStream(file)) {

                while ((len = stream.read(buffer, 0, 1024)) != -1) {
                    digest.update(buffer, 0, len);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        byte[] bytes = digest.digest();
        return toHex(bytes);
    }
}
