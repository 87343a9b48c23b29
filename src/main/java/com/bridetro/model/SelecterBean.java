/*
 * Holds one DataBean whose three lists are filled through Gson's SerializedName, which maps the
 * digit-only JSON keys onto the _$ fields, as Java names cannot start with a digit. Each list
 * element is an empty subclass of RangeBean, so all three share the same minConfig and maxConfig
 * strings.
 */
package com.bridetro.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The kit list's filter choices: data holds the ranges under the keys "1" (return rate), "2" and "3".
 */
public class SelecterBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("1")
        private List<_$1Bean> _$1;
        @SerializedName("2")
        private List<_$2Bean> _$2;
        @SerializedName("3")
        private List<_$3Bean> _$3;

        public List<_$1Bean> get_$1() {
            return _$1;
        }

        public List<_$2Bean> get_$2() {
            return _$2;
        }

        public List<_$3Bean> get_$3() {
            return _$3;
        }

        public static class _$1Bean extends RangeBean {
        }

        public static class _$2Bean extends RangeBean {
        }

        public static class _$3Bean extends RangeBean {
        }
    }

    /**
     * minConfig and maxConfig are Strings, so a numeric range check must parse both ends first.
     */
    public static class RangeBean {
        private String minConfig;
        private String maxConfig;

        public String getMinConfig() {
            return minConfig;
        }

        public String getMaxConfig() {
            return maxConfig;
        }
    }
}
