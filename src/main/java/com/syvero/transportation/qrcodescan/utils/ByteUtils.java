/*
 * Converts between bytes, hex strings and integers. It also converts between yyyyMMddHHmmss
 * strings and second counts, measured either from a fixed base moment parsed from "20170101000000"
 * or from the Unix epoch. The hex helpers return uppercase output, padded to even length where
 * they pad. Each date helper builds a fresh SimpleDateFormat in the default time zone and returns
 * -1 when parsing fails; hex2Time returns "" instead. amount2Hex pads to at least four hex digits
 * and throws for amounts above 50000.
 */
package com.syvero.transportation.qrcodescan.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ByteUtils {

    public static String bytes2HexString(String srcStr) {
        // Uses the platform default charset, so non-ASCII text can encode differently across
        // devices.
        byte[] bytes = srcStr.getBytes();
        return bytes2HexString(bytes);
    }

    /**
     * 字节数组转换成十六进制字符串
     *
     * @param b 字节数组
     */
    public static String bytes2HexString(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < b.length; i++) {
            // Masking with 0xFF stops sign extension, so byte -1 becomes "ff" rather than
            // "ffffffff".
            String hex = Integer.toHexString(b[i] & 0xFF);
            // Pads single-digit values, so byte 10 gives "a" and then "0a", which becomes "0A"
            // after uppercasing.
            if (hex.length() < 2) {
                sb.append(String.format("0%s", hex));
            } else {
                sb.append(hex);
            }
        }
        return sb.toString().toUpperCase();
    }

    /**
     * 十六进制转换字节数组
     *
     * @param hexstr 十六进制
     * @return byte[] 字节数组
     */
    public static byte[] hexString2Bytes(String hexstr) {

        // An odd-length input drops its last character; "ABC" yields one byte. Non-hex pairs throw
        // NumberFormatException, and the cast turns "FF" into byte -1.
        byte[] b = new byte[hexstr.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(hexstr.substring(i * 2, i * 2 + 2), 16);
        }

        return b;
    }

    public static String int2HexString(int num) {
        String hex = Integer.toHexString(num);
        // Pads to even length, so 255 gives "FF" and 256 gives "100" and then "0100". A negative
        // number gives its eight-digit two's-complement form.
        if(hex.length() % 2 == 1) {
            return String.format("0%s", hex).toUpperCase();
        }
        return hex.toUpperCase();
    }

    public static String long2HexString(long num) {
        String hex = Long.toHexString(num);
        if(hex.length() % 2 == 1) {
            return String.format("0%s", hex).toUpperCase();
        }
        return hex.toUpperCase();
    }

    public static Integer hex2Integer(String hex) {
        // Accepts an optional sign but throws NumberFormatException above 7FFFFFFF, for example on
        // "80000000".
        return Integer.parseInt(hex, 16);
    }

    /**
     * 从公钥中获取 时间 从2017年1月1日开始算起的时间
     * @param timeOfHex 十六进制的时间值
     */
    public static int getPublicKeyTime(String timeOfHex) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            Date date20170101 = format.parse("20170101000000");
            long time20170101 = date20170101.getTime();
            // The hex value is a seconds offset added to the base moment in epoch seconds; "3C"
            // adds 60. Bad hex throws and is mapped to -1, and the sum is narrowed with intValue.
            int second = Integer.valueOf(timeOfHex, 16);
            Long validTimeInt = Long.valueOf(time20170101 / 1000 + second);
            return validTimeInt.intValue();
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * 获取 createTime 从2017年1月1日以来的秒数
     * @param yyyyMMddHHmmss yyyyMMddHHmmss 的日期格式
     */
    public static int getCreateTime(String yyyyMMddHHmmss) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            Date date20170101 = format.parse("20170101000000");
            Date date = format.parse(yyyyMMddHHmmss);
            long time20170101 = date20170101.getTime();
            long time = date.getTime();
            // Milliseconds between the input and the base, divided by 1000. An input 90 seconds
            // after the base gives 90, and inputs before the base give negative values.
            int validTimeInt = Long.valueOf((time - time20170101) / 1000).intValue();
            return validTimeInt;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * 获取 createTime 从1970年1月1日以来的秒数
     * @param yyyyMMddHHmmss yyyyMMddHHmmss 的日期格式
     */
    public static int getCreateTime1970(String yyyyMMddHHmmss) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            Date date = format.parse(yyyyMMddHHmmss);
            long time = date.getTime();
            // Plain epoch seconds for the input, read in the default time zone and narrowed to
            // int.
            int validTimeInt = Long.valueOf(time / 1000).intValue();
            return validTimeInt;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * 获取 validTime 从2017年1月1日以来的秒数
     * @param yyyyMMddHHmmss yyyyMMddHHmmss 的日期格式
     */
    public static int getValidTime(String yyyyMMddHHmmss) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            Date date20170101 = format.parse("20170101000000");
            Date date = format.parse(yyyyMMddHHmmss);
            long time20170101 = date20170101.getTime();
            long time = date.getTime();
            // Same computation as getCreateTime, so both return identical values for the same
            // input.
            int validTimeInt = Long.valueOf((time - time20170101) / 1000).intValue();
            return validTimeInt;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * 十六进制的总时差，转换为 yyyyMMddHHmmss 的日期格式
     */
    public static String hex2Time(String hexTime) {
        // Parsed outside the try, so invalid hex throws NumberFormatException instead of returning
        // "".
        int intTime = hex2Integer(hexTime);
        // The long multiplier keeps the millisecond value from overflowing int; "10" gives 16
        // seconds, which is 16000 ms.
        long longTime = intTime * 1000L;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            Date date20170101 = format.parse("20170101000000");
            Date destDate = new Date(date20170101.getTime() + longTime);
            return format.format(destDate);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 十六进制的转换为 整形的金额
     */
    public static Integer hex2Amount(String hexAmount) {
        return hex2Integer(hexAmount);
    }

    public static String amount2Hex(Integer amount) throws Exception {
        // The bound admits zero and negative amounts. 0 gives "00" and then "0000"; 100 gives "64"
        // and then "0064"; 300 gives "012C", which is already four digits.
        if (amount <= 50000) {
            String hex = int2HexString(amount);
            if(hex.length() == 2) {
                hex = String.format("00%s",hex);
            }
            return hex;
        } else {
            throw new Exception("金额过大");
        }
    }

}
