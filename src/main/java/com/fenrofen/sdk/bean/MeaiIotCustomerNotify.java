package com.fenrofen.sdk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Customer-service notice pushed over the IoT channel: domain, brand and the message entries.
 */
public class MeaiIotCustomerNotify implements Serializable {
    public String domain;
    public String brand;
    public Param params;

    public static class Param implements Serializable {
        public String action;
        public List<InnerParam> params;

        public static class InnerParam implements Serializable {
            public String msgid;
            public int status;
            public String field1;
        }
    }
}
