/*
 * Serializes a BsQrCode into bytes in the order of the layout above and returns them as Base64.
 * Each variable-length field is written through writeVar with a one-byte length prefix. Fixed-size
 * fields go through int4 or a hex conversion with no prefix. Any exception aborts the whole
 * encode, so no partial code is returned.
 */
package com.syvero.transportation.qrcodescan.utils;

import android.util.Base64;

import com.syvero.transportation.qrcodescan.bean.BsQrCode;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 公交离线二维码的编码：各域依次写成字节，变长的域前加一个字节的长度，整体做base64
 * <pre>
 * 版本(1) 密钥类型(1) 公钥(变长) 发码机构号(变长) 证书有效期(4) 证书编号(变长) 平台证书(变长)
 * 二维码ID(16) 生成时间(4) 过期时间(4) 用户标识(变长) 交易上限(2) 公共信息(32) 签名(变长)
 * </pre>
 */
public class CodeUtils {

    public static String encodeBase64(BsQrCode qrCode) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // write(int) keeps only the low 8 bits, so a version of 258 is written as 2.
        out.write(qrCode.getVersion());
        out.write(qrCode.getKeyType());
        writeVar(out, Base64.decode(qrCode.getPublicKey(), Base64.NO_WRAP));
        writeVar(out, qrCode.getQrOrgId().getBytes(StandardCharsets.UTF_8));
        out.write(int4(qrCode.getValidTime()));
        writeVar(out, qrCode.getCertNo().getBytes(StandardCharsets.UTF_8));
        writeVar(out, Base64.decode(qrCode.getCertSign(), Base64.NO_WRAP));
        // Written without a length byte, so a wrong-length qrId shifts every later field.
        out.write(ByteUtils.hexString2Bytes(qrCode.getQrId()));
        out.write(int4(qrCode.getQrCreateTime()));
        out.write(int4(qrCode.getQrValidTime()));
        writeVar(out, Base64.decode(qrCode.getQrUserId(), Base64.NO_WRAP));
        out.write(ByteUtils.hexString2Bytes(ByteUtils.amount2Hex(qrCode.getQrAmt())));
        out.write(ByteUtils.hexString2Bytes(qrCode.getQrBuzzInfo()));
        writeVar(out, Base64.decode(qrCode.getQrSign(), Base64.NO_WRAP));
        // NO_WRAP keeps the result on one line with no line breaks.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    private static byte[] int4(int value) {
        // Formats the value as 8 hex digits in big-endian order, so 300 becomes "0000012C" and
        // then the bytes 00 00 01 2C; -1 becomes FFFFFFFF.
        return ByteUtils.hexString2Bytes(String.format("%08X", value));
    }

    private static void writeVar(ByteArrayOutputStream out, byte[] data) throws Exception {
        // The length has to fit in one unsigned byte, so 255 is the largest field allowed;
        // anything longer stops the encode.
        if (data.length > 255) {
            throw new Exception("域过长");
        }
        out.write(data.length);
        out.write(data);
    }
}
