/*
 * Groups a phone number and its operator with the plans offered, each Flow holding an amount and a
 * price as text. All values are set through setters and stay null until then.
 */
package com.ch999.topic.model;

import java.io.Serializable;
import java.util.List;

/**
 * A phone number's operator and its data plans.
 */
public class FrameData implements Serializable {
    private String phone;
    private String operator;
    /**
     * Null until set; Flow is Serializable as well, so the whole object, plans included, can be
     * serialized.
     */
    private List<FrameData.Flow> flows;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public List<FrameData.Flow> getFlows() {
        return flows;
    }

    public void setFlows(List<FrameData.Flow> flows) {
        this.flows = flows;
    }

    public static class Flow implements Serializable {
        private String flow;
        /**
         * Plan price as text, under the name prise, which its getter and setter share.
         */
        private String prise;

        public String getFlow() {
            return flow;
        }

        public void setFlow(String flow) {
            this.flow = flow;
        }

        public String getPrise() {
            return prise;
        }

        public void setPrise(String prise) {
            this.prise = prise;
        }
    }
}
