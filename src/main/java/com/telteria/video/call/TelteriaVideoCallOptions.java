package com.telteria.video.call;

/**
 * Immutable call options, created only through Builder.
 */
public class TelteriaVideoCallOptions {
      private final String data;
      private final IceTransportPolicy iceTransportPolicy;

      public String getData() {
            return data;
      }

      public IceTransportPolicy getIceTransportPolicy() {
            return iceTransportPolicy;
      }

      /**
       * Choose different transport methods for stream when trying connect to peer.
       */
      public enum IceTransportPolicy {
            RELAY,
            ALL,
      }


      private TelteriaVideoCallOptions(Builder builder) {
            data = builder.data;
            iceTransportPolicy = builder.iceTransportPolicy;
      }

      /**
       * The builder class for {@link TelteriaVideoCallOptions}.
       */
      public static class Builder {
            /**
             * Defaults are an empty data string and ALL. call() also uses these when it is given
             * null options.
             */
            private String data = "";
            private IceTransportPolicy iceTransportPolicy = IceTransportPolicy.ALL;

            public TelteriaVideoCallOptions build() {
                  return new TelteriaVideoCallOptions(this);
            }

            /**
             * No null check; whatever is passed is stored as is.
             */
            public Builder data(String data) {
                  this.data = data;
                  return this;
            }

            /**
             * specific how to transport stream to peer.
             * Defaults to {@link IceTransportPolicy#ALL}.
             * @param iceTransportsType The transport type to use in transport media stream.
             * @return This builder.
             */
            public Builder iceTransportsPolicy(IceTransportPolicy iceTransportsType) {
                  // Null is stored unchanged and replaces the ALL default.
                  this.iceTransportPolicy = iceTransportsType;
                  return this;
            }
      }
}
