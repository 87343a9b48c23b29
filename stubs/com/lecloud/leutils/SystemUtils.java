// Stand-in for the LeCloud SDK's SystemUtils (not served): the CPU's maximum clock, read from the
// kernel where it tells it, else "".
package com.lecloud.leutils;

import java.io.BufferedReader;
import java.io.FileReader;

public class SystemUtils {
    public static String getCPUClock() {
        try (BufferedReader in = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"))) {
            String line = in.readLine();
            return line == null ? "" : line.trim();
        } catch (Exception e) {
            return "";
        }
    }
}
