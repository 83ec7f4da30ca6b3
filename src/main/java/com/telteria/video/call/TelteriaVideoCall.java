package com.telteria.video.call;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.telteria.video.base.LocalStream;
import com.telteria.video.base.LocalStreamOptions;
import com.telteria.video.base.TelteriaVideoError;
import com.telteria.video.base.TelteriaVideoInitializer;
import com.telteria.video.base.core.TelteriaVideoErrors;
import com.telteria.video.call.rtc.CallingEvents;
import com.telteria.video.call.rtc.RTCClient;

import java.util.List;
import java.util.Map;

import org.webrtc.PeerConnection;

/**
 * Process-wide singleton. It owns one RTC client, at most one current conversation and at most one
 * listener.
 */
public class TelteriaVideoCall {
      public interface Listener {

            /**
             * Callback when someone calls me.
             * @param conversation The incoming conversation.
             * @param info Extra information passed along with the call.
             */
            void onCalled(Conversation conversation, String info);

            /**
             * Callback when token is expired or token is invalid. To reestablish the connection,
             * set a new token with {@link TelteriaVideoInitializer#setToken(String)}.
             * @param error Description about the error happened.
             */
            void onTokenError(TelteriaVideoError error);
      }

      /**
       * The field is volatile so that double-checked locking in getInstance() hands other threads
       * a fully constructed instance.
       */
      private static volatile TelteriaVideoCall instance;
      private RTCClient rtcClient = new RTCClient();
      private Conversation conversation;
      private Listener listener;
      private Handler handler = new Handler(Looper.getMainLooper());
      private volatile boolean started = false;
      private TelteriaVideoError tokenError;

      /**
       * Get an instance of TelteriaVideoCall.
       */
      public static TelteriaVideoCall getInstance() {
            // The unlocked check avoids taking the lock once the instance exists. The second check
            // inside the lock stops two threads that both passed the first check from creating two
            // instances.
            if (instance == null) {
                  synchronized (TelteriaVideoCall.class) {
                        if (instance == null) {
                              instance = new TelteriaVideoCall();
                        }
                  }
            }
            return instance;
      }
      /**
       * The client connects as soon as the instance is built, so started is already true after the
       * first getInstance().
       */
      private TelteriaVideoCall() {
            // Calling events are set before connect() so events from the new connection have a
            // receiver. The field initializer has already run by this point.
            rtcClient.setCallingEvents(callingEvents);
            rtcClient.connect();
            started = true;
            TelteriaVideoInitializer.getInstance().addTokenListener(new TelteriaVideoInitializer.TokenListener() {
                  @Override
                  public void onTokenChanged(String token) {
                        tokenError = null;
                        rtcClient.notifyTokenChanged();
                        started = true;
                  }
            });
      }
      /**
       * Initializes the SDK with an application id and a token.
       *
       * @deprecated Move to {@link com.telteria.video.base.TelteriaVideoInitializer}
       */
      @Deprecated
      public static void initialize(Context appContext, String id, String token) {
            TelteriaVideoInitializer.initialize(appContext, id, token);
      }

      @Deprecated
      public Conversation call(String calleeAccountId, LocalStream localStream, String data) {
            return call(calleeAccountId, localStream, new TelteriaVideoCallOptions.Builder().data(data).build());
      }

      /**
       * Create a {@link LocalStream} instance.
       *
       * @deprecated Move to {@link LocalStream#create(LocalStreamOptions)}
       */
      @Deprecated
      public LocalStream createLocalStream(LocalStreamOptions options) {
            return LocalStream.create(options);
      }

      /**
       * All events about income conversations or connection problems will be returned in listener setup.
       * Note that you can only setup one listener in your application.
       */
      public synchronized void setListener(Listener listener) {
            this.listener = listener;
            // deliver a token error that happened before a listener was set
            if (tokenError != null && listener != null) {
                  listener.onTokenError(tokenError);
                  // Cleared so the same error is not delivered again. This early delivery runs on
                  // the caller's thread, not through the main-thread handler.
                  tokenError = null;
            }
      }

      /**
       * Sets a new token.
       * @param token The new token
       * @deprecated Move to {@link TelteriaVideoInitializer#setToken(String)}
       */
      @Deprecated
      public void setToken(String token) {
            TelteriaVideoInitializer.getInstance().setToken(token);
      }

      /**
       * Connects the RTC client if it is not connected yet.
       */
      public void start() {
            // Repeated start() calls do not reconnect while started is true.
            if (!started) {
                  rtcClient.connect();
                  started = true;
            }
      }

      /**
       * stop() always disconnects. A later start() connects again.
       */
      public void stop() {
            rtcClient.disconnect();
            started = false;
      }

      public Conversation call(String calleeAccountId, LocalStream localStream,
                               TelteriaVideoCallOptions callOptions) {
            // A previous conversation with any status other than 5 is aborted before it is
            // replaced, because only one conversation is kept.
            if (conversation != null && conversation.getStatus() != 5) {
                  conversation.abortConversation();
            }
            conversation = Conversation.newInitiativeConversation(calleeAccountId, rtcClient, this);
            // Null options become the builder defaults: empty data and IceTransportPolicy.ALL.
            conversation.startCall(localStream, (callOptions == null ) ? new TelteriaVideoCallOptions.Builder().build() : callOptions);
            return conversation;
      }


      /**
       * Events from the RTC client; listener callbacks are posted to the main thread.
       */
      private CallingEvents callingEvents = new CallingEvents() {
            @Override
            public void onCalled(final String cid, String cuid, final String domain, List<PeerConnection.IceServer> servers,
                                 String data, Map<String, String> signalExtras) {
                  // reply busy while another conversation is still going on
                  if (conversation != null && conversation.getStatus() != 5) {
                        // The caller gets a busy reply and the current conversation is left
                        // untouched.
                        rtcClient.busy(cuid, cid);
                        return;
                  }
                  conversation = Conversation.newPassiveConversation(cid, cuid, rtcClient, TelteriaVideoCall.this, servers, data, signalExtras);

                  // With no listener, the incoming conversation is still stored but nobody is
                  // notified.
                  final Conversation incoming = conversation;
                  final Listener current = listener;
                  if (current != null) {
                        handler.post(new Runnable() {
                              @Override
                              public void run() {
                                    // The info argument carries the domain. The call data goes
                                    // into the conversation instead.
                                    current.onCalled(incoming, domain);
                              }
                        });
                  }
            }

            @Override
            public void onTokenExpired() {
                  TelteriaVideoCall.this.reportTokenError(TelteriaVideoErrors.TOKEN_EXPIRED);
            }

            @Override
            public void onTokenInvalid() {
                  TelteriaVideoCall.this.reportTokenError(TelteriaVideoErrors.TOKEN_INVALID);
            }
      };


      /**
       * With a listener set, the error is posted to the main thread. Otherwise only the latest
       * error is kept until setListener() runs.
       */
      synchronized void reportTokenError(final TelteriaVideoError error) {
            final Listener current = listener;
            if (current != null) {
                  handler.post(new Runnable() {
                        @Override
                        public void run() {
                              current.onTokenError(error);
                        }
                  });
            } else {
                  tokenError = error;
            }
      }
      private void resetToken() {
            tokenError = null;
            rtcClient.notifyTokenChanged();
            started = true;
      }
}
