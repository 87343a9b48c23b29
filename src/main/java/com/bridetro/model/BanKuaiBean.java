/*
 * Wraps a single DataBean holding three double amounts: hasConfigured, totalRevenue and
 * notConfigured.
 */
package com.bridetro.model;

public class BanKuaiBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Nothing here checks that the three values agree with each other; each is read back
         * exactly as filled.
         */
        private double hasConfigured;
        private double totalRevenue;
        private double notConfigured;

        public double getHasConfigured() {
            return hasConfigured;
        }

        public double getTotalRevenue() {
            return totalRevenue;
        }

        public double getNotConfigured() {
            return notConfigured;
        }
    }
}
