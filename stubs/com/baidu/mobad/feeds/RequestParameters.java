/*
 * Stand-in for the Baidu ads SDK's request parameters (not served): a request the stand-in
 * answers with no ad whatever it asks.
 */
package com.baidu.mobad.feeds;

public class RequestParameters {

    public static class Builder {
        /**
         * The policy is dropped in this stub; the Baidu SDK applies it to ads that download apps.
         */
        public Builder downloadAppConfirmPolicy(int policy) {
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}
