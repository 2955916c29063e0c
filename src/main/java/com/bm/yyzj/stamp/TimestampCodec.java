/*
 * wrap prepends a stamp holding the current time and a lifetime. hasStamp recognises that stamp by
 * a '-' at byte 13 and a first space after byte 14. unwrap drops everything through that space,
 * and isExpired compares the current time with the timestamp plus lifetime×1000. Unstamped input
 * passes through unwrap unchanged and never counts as expired.
 */
package com.bm.yyzj.stamp;

/**
 * Prefixes data with a 13-digit millisecond timestamp and a lifetime in seconds,
 * in the form "timestamp-lifetime ".
 */
class TimestampCodec {
    /**
     * Compares each byte with the char, so it only finds single-byte characters such as '-' and '
     * '.
     */
    private static int indexOf(byte[] input, char target) {
        for (int i = 0; i < input.length; i++) {
            if (input[i] == target) {
                return i;
            }
        }
        return -1;
    }

    private static String timestampPrefix(int ttl) {
        String ts = "" + System.currentTimeMillis();
        // Pads the millisecond count to 13 digits so that the '-' always falls at index 13, where
        // hasStamp looks for it.
        while (ts.length() < 13) {
            ts = "0" + ts;
        }
        return ts + "-" + ttl + " ";
    }

    private static byte[] copyRange(byte[] input, int start, int end) {
        int length = end-start;
        if (length < 0) {
            throw new IllegalArgumentException(start + " > " + end);
        }
        byte[] result = new byte[length];
        // Copies only the bytes that exist; any part of the result past the end of input stays
        // zero.
        System.arraycopy(input, start, result, 0, Math.min(input.length-start, length));
        return result;
    }

    static byte[] wrap(int ttl, byte[] input) {
        byte[] stamp = timestampPrefix(ttl).getBytes();
        byte[] result = new byte[stamp.length+input.length];
        System.arraycopy(stamp, 0, result, 0, stamp.length);
        System.arraycopy(input, 0, result, stamp.length, input.length);
        return result;
    }

    static boolean isExpired(byte[] input) {
        String[] stamp = splitStamp(input);
        if (stamp != null && stamp.length == 2) {
            String ts = stamp[0];
            while (ts.startsWith("0")) {
                ts = ts.substring(1, ts.length());
            }
            long startTime = Long.valueOf(ts);
            long ttl = Long.valueOf(stamp[1]);
            // The lifetime is in seconds: with timestamp 5000 and ttl 2, the data expires once the
            // current time passes 7000 ms.
            if (System.currentTimeMillis() > startTime+ttl*1000) {
                return true;
            }
        }
        return false;
    }

    static byte[] unwrap(byte[] input) {
        if (hasStamp(input)) {
            // Skips through the first space; unstamped input is returned as the same array.
            return copyRange(input, indexOf(input, ' ')+1, input.length);
        }
        return input;
    }

    private static boolean hasStamp(byte[] input) {
        // Requires more than 15 bytes, a '-' at index 13, and a first space after index 14, which
        // leaves room for a lifetime of at least one digit.
        return !(input == null ||
            input.length <= 15 ||
            input[13] != '-' ||
            indexOf(input, ' ') <= 14
        );
    }

    private static String[] splitStamp(byte[] input) {
        if (hasStamp(input)) {
            return new String[] {
                new String(copyRange(input, 0, 13)),
                new String(copyRange(input, 14, indexOf(input, ' ')))};
        }
        return null;
    }
}
