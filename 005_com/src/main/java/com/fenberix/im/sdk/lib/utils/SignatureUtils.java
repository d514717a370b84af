/*
 * Opens the file as a verifying JarFile and reads every non-directory entry outside META-INF to
 * the end, so its certificates become known. Each certificate is encoded as lowercase hex, and all
 * such entries must carry the same list. The agreed list is returned. A missing file, a jar with
 * no content entries, a mismatch, or a failure while reading, verifying or encoding each yields an
 * empty list.
 */
package com.fenberix.im.sdk.lib.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * 读取已签名 jar 的签名证书（十六进制）；未签名、各条目签名不一致、缺失或损坏的文件得到空列表
 */
public class SignatureUtils {

    public static List<String> getSignaturesFromApkByJava(File file) {
        List<String> signatures = new ArrayList<String>();
        if (file == null || !file.isFile()) {
            return signatures;
        }
        try {
            JarFile jar = new JarFile(file, true);
            try {
                Enumeration<JarEntry> entries = jar.entries();
                byte[] buf = new byte[8192];
                List<String> signed = null;
                while (entries.hasMoreElements()) {
                    JarEntry entry = entries.nextElement();
                    // Skipped because the signature files under META-INF are not themselves
                    // signed.
                    if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
                        continue;
                    }
                    // 证书要在读完整个条目之后才可取得
                    InputStream in = jar.getInputStream(entry);
                    while (in.read(buf) != -1) {
                    }
                    in.close();
                    // An unsigned entry gives an empty list, which then has to match every other
                    // entry's list.
                    List<String> entrySignatures = new ArrayList<String>();
                    Certificate[] certs = entry.getCertificates();
                    if (certs != null) {
                        for (Certificate cert : certs) {
                            entrySignatures.add(toHex(cert.getEncoded()));
                        }
                    }
                    // The first content entry sets the reference list; certificate order counts in
                    // the comparison.
                    if (signed == null) {
                        signed = entrySignatures;
                    } else if (!signed.equals(entrySignatures)) {
                        return new ArrayList<String>(); // 各条目签名不一致，视同未签名
                    }
                }
                if (signed != null) {
                    signatures.addAll(signed);
                }
            } finally {
                jar.close();
            }
        } catch (IOException | SecurityException | CertificateEncodingException e) {
            e.printStackTrace();
            signatures.clear();
        }
        return signatures;
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking keeps negative bytes positive: byte -1 becomes 255 and prints as ff.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
