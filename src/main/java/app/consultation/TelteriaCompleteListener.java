/*
 * Finishes the sign-in Observable when the Telteria custom-token sign-in ends, emitting one Result
 * and then completing. On success it stores the video token on the User held by the source; on
 * failure it passes on the exception's message.
 */
package app.consultation;

import com.telteria.wilddogauth.core.Task;
import com.telteria.wilddogauth.core.listener.OnCompleteListener;
import com.telteria.wilddogauth.core.result.AuthResult;
import com.telteria.wilddogauth.core.result.GetTokenResult;
import com.zd.yuyi.repository.net.Result;

import io.reactivex.ObservableEmitter;

class TelteriaCompleteListener implements OnCompleteListener<AuthResult> {
    final TelteriaSignInSource source;
    final ObservableEmitter emitter;

    TelteriaCompleteListener(TelteriaSignInSource source, ObservableEmitter emitter) {
        this.source = source;
        this.emitter = emitter;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        if (task.isSuccessful()) {
            Task<GetTokenResult> task1 = task.getResult().getTelteriaUser().getToken(false);
            GetTokenResult tokenResult = task1.getResult();
            String videoToken = tokenResult.getToken();
            source.user.setTelteriaVideoToken(videoToken);
            // Code 200 carries the same User object the source holds, now with its video token
            // set.
            emitter.onNext(new Result<>(200, "", source.user));
        } else {
            // Code 204 marks a failed sign-in, and the User is still emitted, without a new video
            // token.
            emitter.onNext(new Result<>(204, task.getException().getMessage(), source.user));
        }
        emitter.onComplete();
    }
}
