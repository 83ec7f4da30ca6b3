// Stand-in for the app's backend REST API: the consultation data (consultations, follow-ups, payment charges, the banner; doctors are SignData's).
package com.zd.yuyi.stubserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Kept inside the Store's data (saved with it). Callers hold the store's lock while changing it.
 * A consultation is a phone (type 1) or video (type 2) request to a doctor: it waits for the
 * doctor's call (status 1) until it expires, is cancelled (4) or the doctor replies (3, waiting for
 * payment, with the call's duration and the price); paying its charge finishes it (2).
 */
public final class ConsultData {

    public static final int WAITING_REPLY = 1;
    public static final int FINISHED = 2;
    public static final int WAITING_PAYMENT = 3;
    public static final int CANCELLED = 4;

    public static final class Consultation {
        public String id;
        public String uid;
        public String doctorId;
        public int type;
        public String intro;
        public List<String> images = new ArrayList<>();
        public long addtime;
        public long expiresAt;
        public int status;
        public String duration;
        public String orderNo;
        public String price;

        /** Still waiting for the doctor's call past its lifetime. */
        public boolean expired(long nowSeconds) {
            return status == WAITING_REPLY && nowSeconds >= expiresAt;
        }
    }

    public static final class FollowUp {
        public String id;
        public String uid;
        public String doctorId;
        public int type;
        public String name;
        public String intro;
        public List<String> images = new ArrayList<>();
        public String duration;
        public long addtime;
    }

    /** A payment request handed to the billing service (Alipay or WeChat Pay). */
    public static final class Charge {
        public String id;
        public String orderNo;
        public String channel;
        public String amount;
        public boolean paid;
    }

    public int lastId = 0;
    public List<Consultation> consultations = new ArrayList<>();
    public List<FollowUp> followUps = new ArrayList<>();
    public List<Charge> charges = new ArrayList<>();
    /** The consultation tab's banner: picture paths, as published. */
    public List<String> banners = new ArrayList<>();

    public String nextId() {
        return String.valueOf(++lastId);
    }

    public Consultation consultation(String id) {
        for (Consultation c : consultations) if (c.id.equals(id)) return c;
        return null;
    }

    /**
     * The billing service's notice that a charge of this order was paid (what the payment
     * provider's callback does on a real server): the consultation is finished. The stand-ins of
     * the payment SDKs never pay; only test code calls this.
     */
    public boolean paid(String orderNo) {
        for (Charge ch : charges) {
            if (ch.orderNo.equals(orderNo)) {
                ch.paid = true;
                for (Consultation c : consultations) {
                    if (orderNo.equals(c.orderNo) && c.status == WAITING_PAYMENT) c.status = FINISHED;
                }
                return true;
            }
        }
        return false;
    }
}
